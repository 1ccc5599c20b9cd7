package com.cyrarex.app.aiphoto.best;

import billing.Billing;

/**
 * Whether the user holds a subscription, as the billing service says.
 */
public final class SubscribeUtil {
    public static boolean isSubscribed() {
        return Billing.isPaid();
    }
}
