// Part of the backend stand-in: access tokens and the encryption secret.
package backend;

import com.google.gson.JsonObject;
import java.util.UUID;

final class InitRoutes {
    private InitRoutes() {}

    static void register(Backend b) {
        b.route("api/init/accesstoken/new", call -> {
            String token = UUID.randomUUID().toString();
            b.tokens.put(token, "");
            JsonObject data = new JsonObject();
            data.addProperty("access_token", token);
            return data;
        });
    }
}
