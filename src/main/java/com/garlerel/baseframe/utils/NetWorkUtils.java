/*
 * Answers connectivity questions through ConnectivityManager. isConnected scans every known
 * network for the CONNECTED state, and isWifi checks only the active network's type.
 */
package com.garlerel.baseframe.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

public class NetWorkUtils {
    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean connected = false;
        if (cm != null) {
            NetworkInfo[] networkInfo = null;
            // Before API 21 the array comes from getAllNetworkInfo. From API 21 on it is rebuilt
            // from getAllNetworks, one getNetworkInfo call per network.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                networkInfo = cm.getAllNetworkInfo();
            } else {
                Network[] netArray = cm.getAllNetworks();
                if (netArray != null || netArray.length > 0) {
                    networkInfo = new NetworkInfo[netArray.length];
                    for (int i = 0; i < netArray.length; i++) {
                        networkInfo[i] = cm.getNetworkInfo(netArray[i]);
                    }
                }
            }

            if (networkInfo != null && networkInfo.length > 0) {
                for (int i = 0; i < networkInfo.length; i++) {
                    // getNetworkInfo can return null for a network that has gone away, so those
                    // entries are skipped.
                    if (networkInfo[i] == null) {
                        continue;
                    }
                    System.out.println(i + "===状态===" + networkInfo[i].getState());
                    System.out.println(i + "===类型===" + networkInfo[i].getTypeName());
                    // Stops at the first connected entry. For example, [mobile DISCONNECTED, wifi
                    // CONNECTED] returns true at index 1, and state and type are printed only for
                    // the entries scanned up to that point.
                    if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        connected = true;
                        break;
                    }
                }
            }
            return connected;
        }
        // Reached only when the system gives no ConnectivityManager.
        return false;
    }

    /**
     * 当前网络类型是否wifi
     *
     * @param mContext
     * @return
     */

    public static boolean isWifi(Context mContext) {
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        // With no connection the active info is null, and the result is false.
        if (activeNetInfo != null
                && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        }
        return false;
    }
}
