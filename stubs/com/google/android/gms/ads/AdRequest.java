// Stand-in for the Google Mobile Ads SDK, an ad service that is not rebuilt here: the members
// this library calls, answering later on the main looper.
package com.google.android.gms.ads;

public class AdRequest {
	public static class Builder {
		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
