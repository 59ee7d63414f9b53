/*
 * Static helpers that read device, SIM and network details through Android system services, Build
 * fields and /proc/meminfo, and that check for or recursively delete files. The methods share no
 * state, and each takes a Context only where it needs a system service or resources. The SIM and
 * device identifier getters catch their failures and return an empty string, except getIMSI and
 * getIccid, which give null when the lookup itself throws. The network, MAC and memory readers do
 * not catch what their calls throw.
 */
package com.talrinex.scoremin.libs.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public class MobilePhoneInfo {
    /**
     * True only for a non-null path naming an existing file with nonzero length, so an empty file
     * and a missing path both give false.
     */
    public static boolean checkFileExit(String strFile) {
        if (strFile != null) {
            File _file = new File(strFile);
            if (_file != null && _file.exists() && _file.length() > 0) {
                return true;
            }
        }
        return false;
    }

    public static void deleteFile(File file) {
        if (file == null || !file.exists())
            return;
        // A plain file or an empty directory is deleted directly; otherwise each child is handled
        // in turn and then the emptied directory itself is deleted.
        if (file.isFile() || file.list().length == 0) {
            file.delete();
        } else {
            File[] files = file.listFiles();
            if (files == null || files.length <= 0) {
                return;
            }
            for (int i = 0; i < files.length; i++) {
                File f = files[i];
                // Recursing removes the child, a subdirectory with all it holds.
                MobilePhoneInfo.deleteFile(f);
                f.delete();
            }
            // Once each child has been handled the directory can be deleted, and a false result
            // from delete is ignored, so a partial removal goes unreported.
            file.delete();
        }
    }

    /**
     * Builds a File from the path and passes it on. A null path does nothing, and any exception
     * thrown while deleting is swallowed.
     */
    public static void deleteFile(String strFile) {
        if (strFile != null) {
            File _file = new File(strFile);
            try {
                MobilePhoneInfo.deleteFile(_file);
            } catch (Exception ex) {

            }
        }
    }

    /**
     * getDeviceId needs the phone-state permission. The lint check is suppressed, and a
     * SecurityException, a null Context or any other failure leaves the empty string as the
     * result.
     */
    @SuppressLint("MissingPermission")
    public static String getIMEI(Context context) {
        String IMEI = "";
        if (context != null) {
	        try {
	             if (IMEI == null || "".equals(IMEI)) {
	                TelephonyManager telMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	                IMEI = telMgr.getDeviceId();
	                if (IMEI == null) {
	                    IMEI = "";
	                }
	            }
	        } catch (Throwable t) {
	
	        }
        }
        return IMEI;
    }

    /**
     * Gives the subscriber ID, or an empty string when the SIM reports none. If the lookup throws,
     * for example without permission or with a null Context, null is returned.
     */
    @SuppressLint("MissingPermission")
    public static String getIMSI(Context context) {
        String imsi = null;
        try {
            TelephonyManager mTelephonyMgr = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            imsi = mTelephonyMgr.getSubscriberId();
            if (imsi == null) {
                imsi = "";
            }
        } catch (Exception ex) {

        }
        return imsi;
    }

    /**
     * Reads the android_id key through Settings.System. A thrown failure leaves the empty string,
     * while a null from getString is passed through unchanged.
     */
    public static String getAndroid_Id(Context context) {
        String ANDROID_ID = "";
        try {
            ANDROID_ID = Settings.System.getString(context.getContentResolver(),
                    "android_id");
        } catch (Throwable t) {

        }
        return ANDROID_ID;
    }

    /**
     * Works like getIMSI: an empty string when the SIM serial is absent, and null when the lookup
     * throws.
     */
    @SuppressLint("MissingPermission")
    public static String getIccid(Context context) {
        String iccid = null;
        try {
            TelephonyManager mTelephonyMgr = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            iccid = mTelephonyMgr.getSimSerialNumber();
            if (iccid == null) {
                iccid = "";
            }
        } catch (Exception ex) {

        }
        return iccid;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getReleaseVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Joins the display's pixel width and height with an upper-case X, so 1080 by 2340 gives
     * "1080X2340".
     */
    public static String getResolution(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        StringBuilder sdata = new StringBuilder();
        sdata.append(screenWidth);
        sdata.append("X");
        sdata.append(screenHeight);
        return sdata.toString();
    }

    public static String getDeviceManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getDeviceBOARD() {
        return Build.BOARD;
    }

    /**
     * Build.VERSION.SDK holds the API level as a string; getSDKVersionInt parses the same value.
     */
    public static String getSDKVersion() {
        return Build.VERSION.SDK;
    }

    public static String getSDKVerName() {
        return Build.VERSION.RELEASE;
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * Parses the API level string, so "30" gives 30. If parsing throws, the starting 0 is
     * returned.
     */
    public static int getSDKVersionInt() {
        int _reply = 0;
        try {
            _reply = Integer.valueOf(Build.VERSION.SDK);
        } catch (Exception ex) {

        }
        return _reply;
    }

    /** Returns 1 for Wi-Fi, 0 for any other connection, -1 when there is no active network. */
    public static int getNetworkType(Context context) {
        int netType = -1;
        ConnectivityManager sConnMan = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = sConnMan.getActiveNetworkInfo();
        if (ni != null) {
            // getType gives a ConnectivityManager TYPE_ constant. Only TYPE_WIFI maps to 1, and
            // mobile, ethernet and every other type map to 0.
            netType = ni.getType();
            switch (netType) {
                case ConnectivityManager.TYPE_WIFI:
                    netType = 1;
                    break;
                default:
                    netType = 0;
            }
        }
        return netType;
    }

    /**
     * Takes the MAC from WifiManager's current connection info. It returns an empty string when
     * the Wi-Fi service, its info or the address is null, and exceptions propagate.
     */
    public static String getMacAddress(Context context) {
        String address = "";
        WifiManager wifiManager = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null)
            return address;

        WifiInfo wInfo = wifiManager.getConnectionInfo();

        if (wInfo != null && wInfo.getMacAddress() != null) {
            address = wInfo.getMacAddress();
        }

        return address;
    }

    private static String intToIp(int i) {
        return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF) + "." + (i >> 24 & 0xFF);
    }

    /** Reads the MemTotal value (in kB) from the first line of /proc/meminfo. */
    public static long getmem_TOLAL() {
        String path = "/proc/meminfo";
        String content = null;
        BufferedReader reader = null;
        try {
            // Only the first line is read, so an 8-char buffer is used, and the reader is closed
            // in finally whether or not the read failed.
            reader = new BufferedReader(new FileReader(path), 8);
            content = reader.readLine();
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }

        // The first line has the form "MemTotal:  3870672 kB". The number lies between the colon
        // and the first 'k', so the trimmed span is "3870672".
        int begin = content.indexOf(':');

        int end = content.indexOf('k');

        content = content.substring(begin + 1, end).trim();

        // The digits are parsed as an int and widened to the long return type, so "3870672"
        // returns 3870672 (kB).
        return Integer.parseInt(content);
    }
}
