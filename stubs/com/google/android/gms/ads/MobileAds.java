// Stand-in for the Google Mobile Ads SDK, an ad service that is not rebuilt here: the members
// this library calls, answering later on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {
	private static String s_appId = null;

	public static void initialize(Context context, String appId) {
		s_appId = appId;
	}

	public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
		return new RewardedVideoAd();
	}

	/**
	 * The stand-in's own: the error code a load of this ad unit gets, 0 before a well-formed app id
	 * was given, 1 for a malformed ad unit id, or -1 when it loads.
	 */
	public static int loadError(String adUnitId) {
		if (s_appId == null || !s_appId.matches("ca-app-pub-\\d+~\\d+")) {
			return 0;
		}
		if (adUnitId == null || !adUnitId.matches("ca-app-pub-\\d+/\\d+")) {
			return 1;
		}
		return -1;
	}

	/** The stand-in's own: answers later, on the main looper. */
	public static void post(Runnable answer) {
		new Handler(Looper.getMainLooper()).post(answer);
	}

	static void load(String adUnitId, final AdListener listener) {
		final int error = loadError(adUnitId);
		post(new Runnable() {
			@Override
			public void run() {
				if (error < 0) {
					listener.onAdLoaded();
				} else {
					listener.onAdFailedToLoad(error);
				}
			}
		});
	}
}
