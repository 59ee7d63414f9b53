// Stand-in for the Google Mobile Ads SDK, an ad service that is not rebuilt here: the members
// this library calls, answering later on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	private String m_adUnitId = null;
	private AdSize m_adSize = null;
	private AdListener m_listener = new AdListener() {
	};

	public AdView(Context context) {
		super(context);
		// A click on the banner takes the user out of the app, to the ad's page.
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				m_listener.onAdClicked();
				m_listener.onAdOpened();
				m_listener.onAdLeftApplication();
			}
		});
	}

	public void setAdUnitId(String adUnitId) {
		m_adUnitId = adUnitId;
	}

	public void setAdSize(AdSize adSize) {
		m_adSize = adSize;
	}

	public AdSize getAdSize() {
		return m_adSize;
	}

	public void setAdListener(AdListener listener) {
		m_listener = listener;
	}

	public void loadAd(AdRequest request) {
		MobileAds.load(m_adUnitId, m_listener);
	}
}
