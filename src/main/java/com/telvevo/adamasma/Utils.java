/*
 * Reports whether the device has a connected Wi-Fi or mobile network by checking every network the
 * connectivity service lists and matching each by its type name, ignoring case.
 */
package com.telvevo.adamasma;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Utils
{
    public static boolean haveNetworkConnection (Activity ui) 
    {
            boolean haveConnectedWifi = false;
            boolean haveConnectedMobile = false;
            
            ConnectivityManager cm = (ConnectivityManager) ui.getSystemService(Context.CONNECTIVITY_SERVICE);
            
            for (NetworkInfo ni : cm.getAllNetworkInfo()) 
            {
                    if (ni.getTypeName().equalsIgnoreCase("WIFI"))
                            if (ni.isConnected())
                                    haveConnectedWifi = true;
                    if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
                            if (ni.isConnected())
                                    haveConnectedMobile = true;
            }
            
            // Other network types never count, and one connected network of either kind is enough
            // for true.
            return haveConnectedWifi || haveConnectedMobile;
    }
}
