// Part of the backend stand-in: access tokens, the payload secret and the collect host's behaviour events.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.UUID;

final class InitRoutes {
    private InitRoutes() {}

    /** The stand-in has no key to read encrypted payloads, so its secrets say they are not encrypted. */
    static JsonObject secret() {
        JsonObject secret = new JsonObject();
        secret.addProperty("is_encrypted", 0);
        secret.addProperty("secret_key", UUID.randomUUID().toString().replace("-", "").substring(0, 16));
        secret.addProperty("expired_at", System.currentTimeMillis() / 1000 + 3600);
        return secret;
    }

    static void register(Backend b) {
        b.route("api/init/accesstoken/new", call -> {
            String token = UUID.randomUUID().toString();
            b.tokens.put(token, "");
            JsonObject data = new JsonObject();
            data.addProperty("access_token", token);
            data.add("secret", secret());
            return data;
        });
        b.route("api/init/accesstoken/refresh", call -> {
            if (call.token == null || !b.tokens.containsKey(call.token)) {
                throw new Backend.Failure(910, "Invalid access token");
            }
            JsonObject data = new JsonObject();
            data.add("secret", secret());
            return data;
        });
        b.route("api/init/app/pushtoken", call -> {
            JsonObject info = call.body.getAsJsonObject("push_info");
            String token = info == null ? "" : info.get("token").getAsString();
            if (token.isEmpty()) {
                throw new Backend.Failure(400, "No push token");
            }
            b.pushTokens.put(call.token == null ? "" : call.token, token);
            JsonObject data = new JsonObject();
            data.addProperty("message", "ok");
            return data;
        });
        b.route("api/listing/info/disclaimer_v2", call -> {
            JsonObject text = new JsonObject();
            text.addProperty("default", "Listing data is provided by the local real estate boards and is deemed reliable but not guaranteed.");
            JsonObject disclaimer = new JsonObject();
            disclaimer.add("ON", text);
            disclaimer.add("BC", text);
            JsonObject data = new JsonObject();
            data.add("disclaimer", disclaimer);
            return data;
        });
        b.route("api/init/app/url_transform", call -> urlTransform(b, call.string("url")));
        b.route("collect", call -> {
            for (JsonElement event : call.body.getAsJsonArray("data")) {
                b.collected.add(event);
            }
            return null;
        });
    }

    /** The app route a site link stands for: a listing page, the map, the watched lists, sign-up; else the page itself. */
    static JsonObject urlTransform(Backend b, String url) {
        JsonObject route = new JsonObject();
        JsonObject params = new JsonObject();
        java.util.regex.Matcher listing = java.util.regex.Pattern.compile("/listing/([A-Za-z0-9]+)").matcher(url);
        if (listing.find() && listingExists(b, listing.group(1))) {
            route.addProperty("action", "listing_detail");
            params.addProperty("listing_id", listing.group(1));
        } else if (url.matches(".*/map(\\?.*)?$")) {
            route.addProperty("action", "map");
            params.addProperty("lat", 43.6532);
            params.addProperty("lon", -79.3832);
            params.addProperty("zoom", 12);
            com.google.gson.JsonArray type = new com.google.gson.JsonArray();
            type.add("for-sale");
            params.add("map_type", type);
        } else if (url.contains("/watched")) {
            route.addProperty("action", "watched_lists");
        } else if (url.contains("/sign-up")) {
            route.addProperty("action", "sign-up");
        } else {
            route.addProperty("action", "open_url");
            params.addProperty("url", url);
            params.addProperty("open_method", 1);
        }
        route.add("params", params);
        return route;
    }

    static boolean listingExists(Backend b, String id) {
        for (JsonElement l : b.data.getAsJsonArray("listings")) {
            if (id.equals(l.getAsJsonObject().get("id_listing").getAsString())) {
                return true;
            }
        }
        return false;
    }
}
