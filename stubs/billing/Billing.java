package billing;

/**
 * Stand-in for the app store's billing service, which can't be had here: there is no store to pay
 * through, so it answers unpaid. Only a test's own call to setPaid makes it answer paid.
 */
public final class Billing {
    public static final String MONTH = "month";
    public static final String YEAR = "year";
    private static boolean paid;

    public static boolean isPaid() {
        return paid;
    }

    public static void setPaid(boolean paid) {
        Billing.paid = paid;
    }

    /**
     * Buys plan; true once the store says it is paid.
     */
    public static boolean purchase(String plan) {
        return paid;
    }

    /**
     * Restores earlier purchases; true when there is one.
     */
    public static boolean restore() {
        return paid;
    }
}
