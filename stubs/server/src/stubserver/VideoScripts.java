/* Backend stand-in: videos, comments, cart orders, offers and payments checksums. */
package stubserver;

import java.util.Map;

final class VideoScripts {
    static void register(Map<String, StubServer.Script> scripts) {
    }
}
