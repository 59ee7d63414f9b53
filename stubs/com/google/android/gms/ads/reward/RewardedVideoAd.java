// Stand-in for the Google Mobile Ads SDK, an ad service that is not rebuilt here: the members
// this library calls, answering later on the main looper.
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

public class RewardedVideoAd {
	private RewardedVideoAdListener m_listener = null;
	private boolean m_loaded = false;

	public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
		m_listener = listener;
	}

	public void loadAd(String adUnitId, AdRequest request) {
		final int error = MobileAds.loadError(adUnitId);
		MobileAds.post(new Runnable() {
			@Override
			public void run() {
				m_loaded = error < 0;
				if (m_loaded) {
					m_listener.onRewardedVideoAdLoaded();
				} else {
					m_listener.onRewardedVideoAdFailedToLoad(error);
				}
			}
		});
	}

	public boolean isLoaded() {
		return m_loaded;
	}

	/** Plays a loaded ad through to the end: opened, started, completed, rewarded, closed. */
	public void show() {
		if (!m_loaded) {
			return;
		}
		m_loaded = false;
		MobileAds.post(new Runnable() {
			@Override
			public void run() {
				m_listener.onRewardedVideoAdOpened();
				m_listener.onRewardedVideoStarted();
				m_listener.onRewardedVideoCompleted();
				m_listener.onRewarded(new RewardItem() {
				});
				m_listener.onRewardedVideoAdClosed();
			}
		});
	}
}
