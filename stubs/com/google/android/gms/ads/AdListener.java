package com.google.android.gms.ads;

/**
 * Stand-in for Google's ad listener: told when an interstitial closes.
 */
public abstract class AdListener {
    public void onAdClosed() {
    }
}
