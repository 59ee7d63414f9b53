package com.dalvoza.Shell.Core;

/** A loaded interstitial held for showing; m_AdTp 2 is AdMob's. */
public class IntAdInfos {
	public int m_AdTp = 0;
	public Object m_admAd = null;
}
