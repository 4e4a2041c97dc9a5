/* Backend stand-in: accounts, shops, products, parlour bills, commission, wallet and info pages. */
package stubserver;

import java.util.Map;

final class AccountScripts {
    static void register(Map<String, StubServer.Script> scripts) {
    }

    /** What the account may still spend from its wallet: commission earned less wallet used. */
    static double walletBalance(Store st, String manageId) {
        return 0;
    }

    /** Images and pages that are not scripts: null when unknown. */
    static Object file(StubServer.Req req) {
        return null;
    }
}
