package com.android.vending.billing;

/**
 * Stand-in for Google Play's billing service, which is not rebuilt here. A purchase answers the
 * user-cancelled code, so nothing is paid, unless a test's own call to setPaysForTest lets it pay.
 */
public class BillingService {
    public static final int RESULT_OK = 0;
    public static final int RESULT_USER_CANCELED = 1;

    private static boolean pays = false;

    /** For tests only: nothing in the app or its start command calls this. */
    public static void setPaysForTest(boolean paying) {
        pays = paying;
    }

    /** Buys the product with the given id, e.g. coins_100, and answers the billing response code. */
    public static int purchase(String productId) {
        return pays ? RESULT_OK : RESULT_USER_CANCELED;
    }
}
