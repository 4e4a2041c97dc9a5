/* Stand-in for the payment-gateway SDK (this package): its log helper, writing to the system log. */
package com.paytm.pgsdk;

public class Log {
    public static void v(String tag, String message) {
        android.util.Log.v(tag, message);
    }
}
