/*
 * Reports whether the device has a connected Wi-Fi or mobile network by checking every network the
 * ConnectivityManager lists. The static check uses only the Context passed to it; the instance and
 * its stored context play no part in it.
 */
package com.cytavik.connectiondetector;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectionDetector {

    Context context;

    public ConnectionDetector( Context context)
    {
        this.context=context;
    }

    public static boolean isNetworkAvailable(Context context) {

        // A null context throws NullPointerException here.
        ConnectivityManager conectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo[] networkInfo = conectivityManager.getAllNetworkInfo();

        boolean wifiAvailable = false;
        boolean mobileAvailable = false;

        if (networkInfo != null)
        {
            // The loop keeps scanning after a match; any one network that is both connected and
            // available is enough.
            for (NetworkInfo netInfo : networkInfo)
            {

                if (netInfo.getType() == ConnectivityManager.TYPE_WIFI)
                {
                    if (netInfo.isConnected() && netInfo.isAvailable())
                    {
                        wifiAvailable = true;
                    }
                }

                // Only Wi-Fi and mobile types count, so a device whose sole connection is another
                // type, such as Ethernet, gets false.
                if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE)
                {
                    if (netInfo.isConnected() && netInfo.isAvailable())
                    {
                        mobileAvailable = true;
                    }
                }
            }
        }
        if (mobileAvailable || wifiAvailable)
            return true;
        return false;
    }



}
