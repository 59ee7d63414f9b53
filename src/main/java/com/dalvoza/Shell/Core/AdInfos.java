package com.dalvoza.Shell.Core;

/** An ad as the app fills it in: size type, ad type ("2" banner, "3" interstitial, "4" rewarded), ad unit id and position. */
public class AdInfos {
	public int sizeTp = 0;
	public String m_AdUTp = "";
	public String m_AdPara = "";
	public int m_PosId = 0;
}
