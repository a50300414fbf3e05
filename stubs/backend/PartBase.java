/* Stand-in back-end: the calls every screen's HTTP client makes (see Backend). */
package backend;

import java.util.UUID;

final class PartBase {

    static void register(final Backend b) {
        // net.BaseClient and net.BaseHttpClient fetch a session key when an answer isn't "success"
        b.on("/controller.do?login", r -> {
            String key = UUID.randomUUID().toString();
            b.data.addProperty("sessionkey", key);
            return Backend.ok("sessionkey", key);
        });
    }
}
