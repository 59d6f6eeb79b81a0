package com.telvevo.adamasma;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;

public class ConsentUtils {
    /**
     * A new ad request when a network is up, else null, so that no ad is asked for offline.
     */
    public static AdRequest getAdRequest(Activity activity) {
        // Callers must check for null before loading, as loadInterstitial does.
        if (!Utils.haveNetworkConnection(activity))
            return null;
        return new AdRequest.Builder().build();
    }
}
