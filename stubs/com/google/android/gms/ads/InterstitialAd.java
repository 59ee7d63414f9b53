// Stand-in for the Google Mobile Ads SDK, an ad service that is not rebuilt here: the members
// this library calls, answering later on the main looper.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	private String m_adUnitId = null;
	private AdListener m_listener = new AdListener() {
	};

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		m_adUnitId = adUnitId;
	}

	public void setImmersiveMode(boolean immersive) {
	}

	public void setAdListener(AdListener listener) {
		m_listener = listener;
	}

	public void loadAd(AdRequest request) {
		MobileAds.load(m_adUnitId, m_listener);
	}

	/** Plays the ad through: opened, then closed. */
	public void show() {
		MobileAds.post(new Runnable() {
			@Override
			public void run() {
				m_listener.onAdOpened();
				m_listener.onAdClosed();
			}
		});
	}
}
