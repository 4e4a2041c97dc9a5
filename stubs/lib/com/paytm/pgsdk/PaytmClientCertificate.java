/* Stand-in for the payment-gateway SDK (this package): a client certificate (the app passes null). */
package com.paytm.pgsdk;

public class PaytmClientCertificate {
}
