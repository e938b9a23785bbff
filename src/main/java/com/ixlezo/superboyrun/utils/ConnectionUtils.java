/*
 * Tells whether the device has a connected network, trying Wi-Fi first, then mobile, then whatever
 * network is active. It records which one matched in the static connectType string.
 */
package com.ixlezo.superboyrun.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectionUtils {

    public static final String CONNECTED_WIFI = "Wifi Connected";
    public static final String CONNECTED_MOBI = "Mobile Connected";
    public static final String CONNECTED_DEFA = "Default Connected";
    public static final String NO_CONNECTED = "No Connected";
    /**
     * Shared static state: it stays empty until isConnected runs, then each call overwrites it
     * with one of the four constants above.
     */
    public static String connectType = "";

    public static boolean isConnected(Context context) {
		/*
		 * function: 检测网络连接状态connmag.getNetworkInfo(1)获取WIFI网络状态
		 * connmag.getNetworkInfo(0)获取MOBILE网络状态其他参数可查询标准文档。
		 */
        boolean isConnection = true;
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (info != null && info.isConnected()) {
            connectType = CONNECTED_WIFI;
        } else {
            info = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (info != null && info.isConnected()) {
                connectType = CONNECTED_MOBI;
            } else {
                // The fallback to the active network lets network types other than Wi-Fi and
                // mobile still count as connected.
                info = connectivity.getActiveNetworkInfo();
                if (info != null && info.isConnected()) {
                    connectType = CONNECTED_DEFA;
                } else {
                    // Reached only when all three lookups are null or disconnected.
                    isConnection = false;
                    connectType = NO_CONNECTED;
                }
            }
        }
        return isConnection;
    }

}
