package com.dalvoza.Shell.Core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dalvoza.AdMobMul.proto.AmLaunchService;
import com.google.android.gms.ads.InterstitialAd;

import java.util.HashMap;

/**
 * The shell core. The app's activity hands itself over in init; the ad services read the context
 * and flags from here, and hand loaded and failed ads back for holding and retrying.
 */
public class CoreMain {
	// Loads tried for one ShowInfos before it is given up.
	private static final int MAX_ED = 3;
	private static Activity m_activity = null;
	private static boolean m_adEnable = false;
	private static boolean m_fbTest = false;
	private static HashMap<String, ShowInfos> m_intInfos = new HashMap<String, ShowInfos>();
	private static IntAdInfos m_intAd = null;
	public static String m_admTestId = "";
	public static boolean m_IsCatchIntAd = false;

	public static void init(Activity activity, boolean adEnable, boolean fbTest){
		m_activity = activity;
		m_adEnable = adEnable;
		m_fbTest = fbTest;
	}

	public static Context getContext(){
		return m_activity;
	}

	public static Activity getActivity(){
		return m_activity;
	}

	public static boolean getAdEnable(){
		return m_adEnable;
	}

	public static boolean getFbTest(){
		return m_fbTest;
	}

	/**
	 * Keeps the info under its position id, so that a later close or failure can find it, and
	 * starts a load unless one is under way.
	 */
	public static void catchIntAd(ShowInfos showInfo){
		m_intInfos.put(""+showInfo.m_adInfo.m_PosId, showInfo);
		if(m_adEnable && !m_IsCatchIntAd){
			m_IsCatchIntAd = true;
			AmLaunchService.getAdObj(showInfo, null);
		}
	}

	public static void catchIntAd(Intent intent){
		ShowInfos showInfo = m_intInfos.get(intent.getStringExtra("id"));
		if(showInfo != null && intent.getIntExtra("ed", 0) < MAX_ED){
			catchIntAd(showInfo);
		}
	}

	public static void onCatchIntAd(IntAdInfos adInfo){
		m_intAd = adInfo;
		m_IsCatchIntAd = false;
	}

	/** Shows the held AdMob interstitial once; false when none is held. */
	public static boolean showIntAd(){
		if(m_intAd != null && m_intAd.m_AdTp == 2){
			((InterstitialAd)m_intAd.m_admAd).show();
			m_intAd = null;
			return true;
		}
		return false;
	}

	public static void catchRwdAd(){
		ShowInfos showInfo = AmLaunchService.getInstance().m_RwshowInfo;
		if(showInfo != null){
			catchRwdAd(showInfo);
		}
	}

	public static void catchRwdAd(ShowInfos showInfo){
		if(showInfo.m_ed < MAX_ED){
			AmLaunchService.getAdObj(showInfo, null);
		}
	}
}
