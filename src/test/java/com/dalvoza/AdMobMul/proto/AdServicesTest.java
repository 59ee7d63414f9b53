/*
 * Drives AmLaunchService, CoreMain and UnityLaunchService against ad SDK classes that post every
 * answer to the main looper. Each test queues requests and runs the looper with idle(). It then
 * checks the what codes that callBack recorded, plus the failure counter and flags left in
 * ShowInfos and CoreMain. setUp gives each test a new activity with ads enabled.
 */
package com.dalvoza.AdMobMul.proto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dalvoza.AdUnyMul.proto.UnyLaunchService;
import com.dalvoza.Shell.Core.AdInfos;
import com.dalvoza.Shell.Core.CoreMain;
import com.dalvoza.Shell.Core.ShowInfos;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.unity3d.ads.UnityAds;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdServicesTest {
	/**
	 * These ids match the pattern ca-app-pub-digits/digits that MobileAds.loadError accepts, so
	 * they load. "not-an-id" fails that pattern and gets error code 1.
	 */
	static final String BANNER = "ca-app-pub-3940256099942544/6300978111";
	static final String INTER = "ca-app-pub-3940256099942544/1033173712";
	static final String REWARD = "ca-app-pub-3940256099942544/5224354917";

	private Activity activity;
	private final List<Message> msgs = new ArrayList<Message>();
	/**
	 * Records every message in arrival order; List.add returns true, so each message counts as
	 * handled.
	 */
	private final Handler.Callback callBack = msg -> msgs.add(msg);

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		CoreMain.init(activity, true, false);
	}

	private static ShowInfos info(String utp, String para, int sizeTp, int posId) {
		ShowInfos showInfo = new ShowInfos();
		showInfo.m_adInfo = new AdInfos();
		showInfo.m_adInfo.m_AdUTp = utp;
		showInfo.m_adInfo.m_AdPara = para;
		showInfo.m_adInfo.sizeTp = sizeTp;
		showInfo.m_adInfo.m_PosId = posId;
		return showInfo;
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private List<Integer> whats() {
		List<Integer> whats = new ArrayList<Integer>();
		for (Message msg : msgs) {
			whats.add(msg.what);
		}
		return whats;
	}

	/** The manifest's app id started AdMob, so a banner loads; a click leaves the app. */
	@Test
	public void bannerLoadsAndReportsLeavingTheApp() {
		// The list is still empty straight after the call, because the load answer waits on the
		// main looper until idle().
		AmLaunchService.getAdObj(info("2", BANNER, 2, 1), callBack);
		assertTrue(msgs.isEmpty());
		idle();
		assertEquals(Arrays.asList(1), whats());
		assertEquals(2, msgs.get(0).arg1);
		assertEquals(2, msgs.get(0).arg2);
		AdView view = (AdView) msgs.get(0).obj;
		assertSame(AdSize.BANNER, view.getAdSize());
		// A click fires onAdClicked, onAdOpened and onAdLeftApplication on the AdView's listener,
		// and the test expects these to add exactly one message, what 3.
		view.performClick();
		assertEquals(Arrays.asList(1, 3), whats());
	}

	@Test
	public void bannerSizeTypeFailureAndEmptyId() {
		// Five requests are made. sizeTp 3 gives MEDIUM_RECTANGLE, sizeTp 0 gives FULL_WIDTH by
		// AUTO_HEIGHT, and the malformed id fails with what -1. The empty id and ad type "9" add
		// no message, which leaves 1, 1, -1.
		AmLaunchService.getAdObj(info("2", BANNER, 3, 1), callBack);
		AmLaunchService.getAdObj(info("2", BANNER, 0, 1), callBack);
		AmLaunchService.getAdObj(info("2", "not-an-id", 2, 1), callBack);
		AmLaunchService.getAdObj(info("2", "", 2, 1), callBack);
		AmLaunchService.getAdObj(info("9", BANNER, 2, 1), callBack);
		idle();
		assertEquals(Arrays.asList(1, 1, -1), whats());
		assertSame(AdSize.MEDIUM_RECTANGLE, ((AdView) msgs.get(0).obj).getAdSize());
		AdSize full = ((AdView) msgs.get(1).obj).getAdSize();
		assertEquals(AdSize.FULL_WIDTH, full.getWidth());
		assertEquals(AdSize.AUTO_HEIGHT, full.getHeight());
	}

	/** The loaded interstitial is held, shown once, and its close caches the next. */
	@Test
	public void interstitialIsHeldShownAndCachedAgain() {
		// The loading flag is set before the call returns and is cleared once the posted load
		// answer reaches CoreMain.
		CoreMain.catchIntAd(info("3", INTER, 0, 21));
		assertTrue(CoreMain.m_IsCatchIntAd);
		idle();
		assertFalse(CoreMain.m_IsCatchIntAd);
		assertTrue(CoreMain.showIntAd());
		assertFalse(CoreMain.showIntAd());
		// Showing posts opened then closed. The close starts a new load, which idle() also
		// completes, so a second ad is held again.
		idle();
		assertTrue(CoreMain.showIntAd());
	}

	@Test
	public void interstitialFailuresRetryUnderTheCap() {
		// Every load of this id fails, and the failures are retried within the one idle(). The
		// test expects the count to stop at 3, with the flag cleared.
		ShowInfos bad = info("3", "not-an-id", 0, 22);
		CoreMain.catchIntAd(bad);
		idle();
		assertEquals(3, bad.m_ed);
		assertFalse(CoreMain.m_IsCatchIntAd);
	}

	@Test
	public void adsDisabledStopBannerAndInterstitialButNotRewarded() {
		// With ads disabled, the banner and interstitial requests add no message and leave m_ed at
		// 0. The rewarded request still loads and fails three times.
		CoreMain.init(activity, false, false);
		AmLaunchService.getAdObj(info("2", BANNER, 2, 1), callBack);
		ShowInfos inter = info("3", "not-an-id", 0, 23);
		AmLaunchService.getAdObj(inter, null);
		ShowInfos reward = info("4", "not-an-id", 0, 24);
		AmLaunchService.getAdObj(reward, null);
		idle();
		assertTrue(msgs.isEmpty());
		assertEquals(0, inter.m_ed);
		assertEquals(3, reward.m_ed);
	}

	/**
	 * Loads a rewarded ad under posId 31, checks that it is ready, shows it to callBack and plays
	 * it through with idle().
	 */
	private void loadAndShowReward() {
		AmLaunchService.getAdObj(info("4", REWARD, 0, 31), null);
		idle();
		assertTrue(AmLaunchService.getInstance().IsReadyAd());
		assertTrue(AmLaunchService.getInstance().ShowRewardAd(callBack));
		idle();
	}

	/** A rewarded ad plays through, and its close fetches the next. */
	@Test
	public void rewardedPlaysThroughAndCachesTheNext() {
		loadAndShowReward();
		// The full play yields 1, 2 and 3, and after the close a new ad is ready, loaded within
		// the same idle().
		assertEquals(Arrays.asList(1, 2, 3), whats());
		assertTrue(AmLaunchService.getInstance().IsReadyAd());
	}

	@Test
	public void rewardedEarlyCloseAndFailuresUnderTheCap() throws Exception {
		loadAndShowReward();
		msgs.clear();
		// Reads the private listener by reflection, so the test can fire opened then closed with
		// no completion. The test expects that early close to give what 4.
		Field field = AmLaunchService.class.getDeclaredField("m_RwAdListener");
		field.setAccessible(true);
		RewardedVideoAdListener listener = (RewardedVideoAdListener) field.get(AmLaunchService.getInstance());
		listener.onRewardedVideoAdOpened();
		listener.onRewardedVideoAdClosed();
		ShowInfos bad = info("4", "not-an-id", 0, 32);
		AmLaunchService.getAdObj(bad, null);
		idle();
		assertEquals(Arrays.asList(4, -1, -1, -1), whats());
		assertEquals(3, bad.m_ed);
		assertEquals("2", bad.m_erStr);
		assertFalse(AmLaunchService.getInstance().IsReadyAd());
		// A further idle() leaves m_ed at 3, so nothing more is retried once the cap is reached.
		idle();
		assertEquals(3, bad.m_ed);
	}

	/** Unity Ads, with the manifest's numeric game id. */
	@Test
	public void unityInitShowsAndCompletes() {
		// Initialization posts ready, and ShowAd posts start then finish COMPLETED. The test
		// expects these to map to what 1 and 3.
		UnyLaunchService uny = UnyLaunchService.getInstance();
		uny.InitAd();
		idle();
		assertTrue(uny.IsReadyAd());
		assertTrue(uny.ShowAd(callBack));
		idle();
		assertEquals(Arrays.asList(1, 3), whats());
	}

	@Test
	public void unityGameIdsAndFinishStates() {
		UnyLaunchService uny = UnyLaunchService.getInstance();
		uny.InitAd();
		idle();
		// Reaches into Robolectric's package info so GM_UNITY_APPID can be rewritten between
		// getDefaultId calls. Of the two text ids and two numeric ids, only the first text id is
		// expected to leave the service ready.
		Bundle metaData = shadowOf(activity.getPackageManager())
				.getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData;
		String[] texts = {"abcd1234", "abc"};
		int[] numbers = {123, 42};
		boolean[] ready = {true, false, false, false};
		for (int i = 0; i < 4; i++) {
			if (i < 2) {
				metaData.putString("GM_UNITY_APPID", texts[i]);
			} else {
				metaData.putInt("GM_UNITY_APPID", numbers[i - 2]);
			}
			uny.getDefaultId();
			assertEquals(ready[i], uny.IsReadyAd());
			assertEquals(ready[i], uny.ShowAd(callBack));
		}
		// The ShowAd calls in this test are never followed by idle(), so only the two finish
		// callbacks fired directly below add messages. SKIPPED gives 4 and ERROR gives -1.
		metaData.putInt("GM_UNITY_APPID", 1234567);
		uny.getDefaultId();
		uny.ShowAd(callBack);
		uny.m_IUnityAdsListener.onUnityAdsFinish("video", UnityAds.FinishState.SKIPPED);
		uny.m_IUnityAdsListener.onUnityAdsFinish("video", UnityAds.FinishState.ERROR);
		assertEquals(Arrays.asList(4, -1), whats());
	}
}
