package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for Google's full-screen ad; there is no ad server here. A loaded ad is ready; showing
 * it uses it up, and the blank ad closes at once.
 */
public class InterstitialAd {
    private AdListener listener;
    private boolean loaded = false;

    public InterstitialAd(Context context) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        // Ready at once, unlike Google's network load.
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        if (listener != null) listener.onAdClosed();
    }
}
