package com.telvevo.adamasma.billingutil;

/**
 * The outcome of a billing call; the message also tells the response code.
 */
public class IabResult {
    String mMessage;

    public IabResult(int response, String message) {
        // e.g. "Hata" and 6 give "Hata (response: 6)".
        mMessage = message + " (response: " + response + ")";
    }

    public String getMessage() { return mMessage; }
}
