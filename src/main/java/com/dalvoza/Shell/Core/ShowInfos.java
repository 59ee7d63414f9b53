package com.dalvoza.Shell.Core;

/** One ad request: the ad's info, the loads that failed on it and the last error. */
public class ShowInfos {
	public AdInfos m_adInfo = null;
	public int m_ed = 0;
	public String m_erStr = "";
}
