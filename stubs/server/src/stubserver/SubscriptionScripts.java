/* Backend stand-in: the vendor card, subscriptions, live streams and offer checkout. */
package stubserver;

import java.util.Map;

final class SubscriptionScripts {
    static void register(Map<String, StubServer.Script> scripts) {
    }
}
