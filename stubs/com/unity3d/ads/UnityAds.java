// Stand-in for the Unity Ads SDK, an ad service that is not rebuilt here: the members this
// library calls, answering later on the main looper.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class UnityAds {
	public enum FinishState { ERROR, SKIPPED, COMPLETED }

	public enum UnityAdsError { }

	// The one placement the stand-in serves.
	private static final String PLACEMENT = "video";
	private static boolean s_debug = false;
	private static boolean s_initialized = false;
	private static boolean s_ready = false;
	private static IUnityAdsListener s_listener = null;

	public static void setDebugMode(boolean debug) {
		s_debug = debug;
	}

	public static boolean isInitialized() {
		return s_initialized;
	}

	/** Makes the placement ready, later. */
	public static void initialize(Activity activity, final String gameId, final IUnityAdsListener listener) {
		s_initialized = true;
		s_listener = listener;
		post(new Runnable() {
			@Override
			public void run() {
				if (s_debug) {
					Log.d("UnityAds", "ready for game " + gameId);
				}
				s_ready = true;
				listener.onUnityAdsReady(PLACEMENT);
			}
		});
	}

	public static boolean isReady() {
		return s_ready;
	}

	/** Plays the placement through: start, then finish COMPLETED. */
	public static void show(Activity activity) {
		post(new Runnable() {
			@Override
			public void run() {
				s_listener.onUnityAdsStart(PLACEMENT);
				s_listener.onUnityAdsFinish(PLACEMENT, FinishState.COMPLETED);
			}
		});
	}

	private static void post(Runnable answer) {
		new Handler(Looper.getMainLooper()).post(answer);
	}
}
