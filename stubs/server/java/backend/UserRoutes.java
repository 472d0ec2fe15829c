// Part of the backend stand-in: the signed-in user's own lists (not interested).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class UserRoutes {
    private UserRoutes() {}

    static JsonArray array(JsonObject user, String name) {
        if (!user.has(name)) {
            user.add(name, new JsonArray());
        }
        return user.getAsJsonArray(name);
    }

    static void register(Backend b) {
        b.route("api/user/notinterested/listingids", call -> {
            JsonObject data = new JsonObject();
            data.add("not_interested_listings", array(call.user(), "not_interested_listings"));
            return data;
        });
        b.route("api/user/notinterested/update", call -> {
            JsonArray stored = array(call.user(), "not_interested_listings");
            for (JsonElement id : call.body.getAsJsonArray("id_listing")) {
                if (!stored.contains(id)) {
                    stored.add(id);
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("message", "ok");
            return data;
        });
    }
}
