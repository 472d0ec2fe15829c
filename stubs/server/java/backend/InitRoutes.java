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

    /** Every route the app's Router opens. */
    static final java.util.Set<String> APP_ROUTES = java.util.Set.of("about_garterel", "account", "add_watched_area",
            "agent_detail", "agent_experience_listings", "agent_experience_map", "agents", "blog", "change_account",
            "change_contact_phone", "change_email", "change_name", "change_password", "community", "contact_agent",
            "customize_preference", "delete_account", "estimate", "forgot_password", "give_us_feedback", "homepage",
            "just_sold_listings_of_community", "listing_detail", "listing_list", "listing_photos", "listings_of_watched_area",
            "map", "market", "newly_listed_listings_of_community", "notification_setting", "onboarding", "open_url",
            "precon_detail", "precon_map", "precon_photos", "recently_viewed", "recommend_communities",
            "recommended_communities", "search", "sell_with_garterel", "shared_watchlist", "sign-up", "similar_rented",
            "similar_sold", "user_profile", "watched", "watched_areas", "watched_communities", "watched_listings",
            "watched_lists", "watched_notes");

    /**
     * The app route a site link stands for: a listing page; a link whose path ends in a route's name, with its query
     * as the params (name[]=a&name[]=b gives a list, e.g. map?lat=43.65&lon=-79.38&zoom=12&map_type[]=for-sale);
     * else the page itself.
     */
    static JsonObject urlTransform(Backend b, String url) {
        JsonObject route = new JsonObject();
        JsonObject params = new JsonObject();
        java.util.regex.Matcher listing = java.util.regex.Pattern.compile("/listing/([A-Za-z0-9]+)").matcher(url);
        String[] link = url.split("#")[0].split("\\?", 2);
        String path = link[0].replaceAll("/+$", "");
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (listing.find() && listingExists(b, listing.group(1))) {
            route.addProperty("action", "listing_detail");
            params.addProperty("listing_id", listing.group(1));
        } else if (APP_ROUTES.contains(name)) {
            route.addProperty("action", name);
            for (String pair : link.length > 1 ? link[1].split("&") : new String[0]) {
                String[] kv = pair.split("=", 2);
                String key = java.net.URLDecoder.decode(kv[0], java.nio.charset.StandardCharsets.UTF_8);
                String value = kv.length > 1 ? java.net.URLDecoder.decode(kv[1], java.nio.charset.StandardCharsets.UTF_8) : "";
                if (key.endsWith("[]")) {
                    key = key.substring(0, key.length() - 2);
                    if (!params.has(key)) {
                        params.add(key, new com.google.gson.JsonArray());
                    }
                    params.getAsJsonArray(key).add(value);
                } else if (!key.isEmpty()) {
                    params.addProperty(key, value);
                }
            }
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
