// Part of the backend stand-in: the Watched tab. Watchlists (own and shared), notes, toured listings, watched areas
// (polygons), watched communities, recently viewed, the add-email prompt and community trend listings, kept per user
// and seeded from watched.json.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class WatchedRoutes {
    private static final int PAGE_SIZE = 20;

    private WatchedRoutes() {}

    static void register(Backend b) {
        JsonObject seed = JsonParser.parseReader(new InputStreamReader(
                WatchedRoutes.class.getResourceAsStream("watched.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        State s = new State(b, seed);

        // ---- watchlists ----
        b.route("api/user/watchlist/list", call -> {
            JsonObject user = s.user(call);
            String idListing = call.string("id_listing");
            JsonArray out = new JsonArray();
            for (JsonElement e : s.ownLists(user)) {
                JsonObject list = e.getAsJsonObject();
                JsonObject item = s.listItem(user, list, 0);
                item.addProperty("is_watched", !idListing.isEmpty() && contains(list.getAsJsonArray("listings"), idListing) ? 1 : 0);
                out.add(item);
            }
            return out;
        });
        b.route("api/user/watchlist/add", call -> {
            JsonObject user = s.user(call);
            String name = call.string("name").trim();
            if (name.isEmpty()) {
                throw new Backend.Failure(400, "Please enter a watchlist name");
            }
            JsonObject list = new JsonObject();
            list.addProperty("id", "wl-" + (++s.sequence));
            list.addProperty("name", name);
            list.addProperty("privacy", intOf(call.string("privacy"), 0));
            list.addProperty("is_default", 0);
            list.add("listings", new JsonArray());
            s.ownLists(user).add(list);
            return message("Watchlist created");
        });
        b.route("api/user/watchlist/update", call -> {
            JsonObject user = s.user(call);
            JsonObject list = s.ownList(user, call.string("id_user_watchlist"));
            String name = call.string("name").trim();
            if (!name.isEmpty()) {
                list.addProperty("name", name);
            }
            list.addProperty("privacy", intOf(call.string("privacy"), list.get("privacy").getAsInt()));
            return message("Watchlist updated");
        });
        b.route("api/user/watchlist/update_listings", call -> {
            JsonObject user = s.user(call);
            String idListing = call.string("id_listing");
            s.listing(idListing);
            List<String> ids = strings(call, "ids_user_watchlist");
            for (JsonElement e : s.ownLists(user)) {
                JsonObject list = e.getAsJsonObject();
                JsonArray listings = list.getAsJsonArray("listings");
                boolean wanted = ids.contains(list.get("id").getAsString());
                if (wanted && !contains(listings, idListing)) {
                    listings.add(idListing);
                } else if (!wanted) {
                    remove(listings, idListing);
                }
            }
            return message(ids.isEmpty() ? "Removed from your watchlists" : "Saved to your watchlists");
        });
        b.route("api/user/watchlist/delete", call -> {
            JsonObject user = s.user(call);
            JsonObject list = s.ownList(user, call.string("id_user_watchlist"));
            if (list.get("is_default").getAsInt() == 1) {
                throw new Backend.Failure(400, "The default watchlist cannot be deleted");
            }
            s.ownLists(user).remove(list);
            return message("Watchlist deleted");
        });
        b.route("api/user/watchlist/photo", call -> {
            JsonObject user = s.user(call);
            JsonObject list = s.anyList(user, call.string("id_user_watchlist"));
            return photo(s, list.getAsJsonArray("listings"));
        });
        b.route("api/user/watchlist/listings", call -> {
            JsonObject user = s.user(call);
            String id = call.string("id_user_watchlist");
            JsonObject list = id.isEmpty() ? s.ownLists(user).get(0).getAsJsonObject() : s.anyList(user, id);
            boolean own = s.isOwn(user, list);
            List<String> types = strings(call, "list_type");
            return s.watchList(user, list, own ? types : null, call, own);
        });
        b.route("api/user/watchlist/subscribe_listings", call -> {
            JsonObject user = s.user(call);
            JsonObject list = s.anyList(user, call.string("id_user_watchlist"));
            return s.watchList(user, list, null, call, s.isOwn(user, list));
        });
        b.route("api/user/watchlist/subscribe_list", call -> {
            JsonObject user = s.user(call);
            JsonArray out = new JsonArray();
            for (JsonElement id : UserRoutes.array(user, "subscribed_watchlists")) {
                JsonObject list = s.sharedList(id.getAsString());
                if (list != null) {
                    out.add(s.listItem(user, list, 1));
                }
            }
            return out;
        });
        b.route("api/user/watchlist/subscribe", call -> {
            JsonObject user = s.user(call);
            JsonObject list = s.sharedList(call.string("id_user_watchlist"));
            if (list == null || list.get("privacy").getAsInt() != 1) {
                throw new Backend.Failure(404, "This watchlist has been deleted or set to private");
            }
            JsonArray subscribed = UserRoutes.array(user, "subscribed_watchlists");
            if (!contains(subscribed, list.get("id").getAsString())) {
                subscribed.add(list.get("id").getAsString());
            }
            return message("You are following this watchlist");
        });
        b.route("api/user/watchlist/unsubscribe", call -> {
            JsonObject user = s.user(call);
            remove(UserRoutes.array(user, "subscribed_watchlists"), call.string("id_user_watchlist"));
            return message("Watchlist removed");
        });
        b.route("api/user/watchlist/remove_listing", call -> {
            JsonObject user = s.user(call);
            JsonObject list = s.ownList(user, call.string("id_user_watchlist"));
            if (!remove(list.getAsJsonArray("listings"), call.string("id_listing"))) {
                throw new Backend.Failure(404, "This listing is not in the watchlist");
            }
            return message("Removed from watchlist");
        });
        b.route("api/user/watchlist/listingids", call -> {
            JsonObject user = s.user(call);
            JsonArray ids = new JsonArray();
            for (JsonElement e : s.ownLists(user)) {
                for (JsonElement id : e.getAsJsonObject().getAsJsonArray("listings")) {
                    if (!ids.contains(id)) {
                        ids.add(id);
                    }
                }
            }
            JsonObject data = new JsonObject();
            data.add("watched_listings", ids);
            return data;
        });

        // ---- notes and toured ----
        b.route("api/user/note/list", call -> {
            JsonObject user = s.user(call);
            List<String> types = strings(call, "list_type");
            List<String> watched = new ArrayList<>();
            for (JsonElement e : s.ownLists(user)) {
                for (JsonElement id : e.getAsJsonObject().getAsJsonArray("listings")) {
                    if (!watched.contains(id.getAsString())) {
                        watched.add(id.getAsString());
                    }
                }
            }
            for (String id : s.notes(user).keySet()) {
                if (!watched.contains(id)) {
                    watched.add(id);
                }
            }
            JsonArray houses = s.page(s.cards(user, watched, types), call);
            JsonObject data = new JsonObject();
            data.add("houselist", houses);
            if (houses.size() == 0) {
                data.addProperty("message", "No notes yet. Watch a listing to pin a note on it.");
            }
            return data;
        });
        b.route("api/user/watch/addNote", call -> {
            JsonObject user = s.user(call);
            String id = call.string("id_listing");
            s.listing(id);
            s.notes(user).addProperty(id, call.string("note"));
            return message("Note saved");
        });
        b.route("api/user/tour/list", call -> {
            JsonObject user = s.user(call);
            List<String> toured = new ArrayList<>();
            for (JsonElement id : UserRoutes.array(user, "tours")) {
                toured.add(id.getAsString());
            }
            JsonArray houses = s.page(s.cards(user, toured, strings(call, "list_type")), call);
            JsonObject data = new JsonObject();
            data.add("list", houses);
            if (houses.size() == 0) {
                data.addProperty("message", "Listings you toured with an agent show here.");
            }
            return data;
        });

        // ---- watched areas ----
        b.route("api/user/watch_polygon/list_v2", call -> {
            JsonObject user = s.user(call);
            JsonArray list = new JsonArray();
            for (JsonElement e : UserRoutes.array(user, "watch_polygons")) {
                JsonObject area = e.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.addProperty("id", area.get("id").getAsInt());
                item.addProperty("description", area.get("description").getAsString());
                int count = s.areaListings(area).size();
                item.addProperty("notification_text", count == 1 ? "1 listing in this area" : count + " listings in this area");
                item.add("polygon", area.get("polygon"));
                list.add(item);
            }
            JsonObject data = new JsonObject();
            data.addProperty("show_add_email", s.promptAddEmail(user) && list.size() > 0 ? 1 : 0);
            data.add("list", list);
            return data;
        });
        b.route("api/user/watch_polygon/get", call -> s.area(s.user(call), intOf(call.string("id"), -1)).deepCopy());
        b.route("api/user/watch_polygon/save", call -> {
            JsonObject user = s.user(call);
            JsonObject area = s.areaFrom(call.body);
            area.addProperty("id", ++s.sequence);
            UserRoutes.array(user, "watch_polygons").add(area);
            JsonObject data = new JsonObject();
            data.add("data", area.deepCopy());
            data.addProperty("show_add_email", s.promptAddEmail(user) ? 1 : 0);
            return data;
        });
        b.route("api/user/watch_polygon/update", call -> {
            JsonObject user = s.user(call);
            JsonObject area = s.area(user, intOf(call.string("id"), -1));
            JsonObject changed = s.areaFrom(call.body);
            for (String key : changed.keySet()) {
                area.add(key, changed.get(key));
            }
            return message("Watched area saved");
        });
        b.route("api/user/watch_polygon/area", call -> {
            JsonObject user = s.user(call);
            JsonObject area = s.area(user, intOf(call.string("id"), -1));
            return s.page(s.cards(user, s.areaListings(area), null), call);
        });
        b.route("api/user/watch_polygon/photo", call -> {
            JsonObject user = s.user(call);
            JsonObject area = s.area(user, intOf(call.string("id"), -1));
            JsonArray ids = new JsonArray();
            for (String id : s.areaListings(area)) {
                ids.add(id);
            }
            return photo(s, ids);
        });
        b.route("api/user/watch/deletePolygon", call -> {
            JsonObject user = s.user(call);
            JsonObject area = s.area(user, intOf(call.string("id"), -1));
            UserRoutes.array(user, "watch_polygons").remove(area);
            return message("Watched area deleted");
        });
        b.route("api/user/profile/stopprompt", call -> {
            s.user(call).addProperty("stop_prompt", true);
            return message("OK");
        });

        // ---- watched communities ----
        b.route("api/community/list/init", call -> s.communityFilter());
        b.route("api/user/watch/communityList", call -> {
            JsonObject user = s.user(call);
            JsonArray out = new JsonArray();
            for (JsonElement e : UserRoutes.array(user, "watch_communities")) {
                JsonObject watch = e.getAsJsonObject();
                out.add(s.communityRow(watch));
            }
            JsonObject data = new JsonObject();
            data.add("community", out);
            data.addProperty("show_add_email", s.promptAddEmail(user) && out.size() > 0 ? 1 : 0);
            return data;
        });
        b.route("api/user/watch/addCommunity", call -> {
            JsonObject user = s.user(call);
            int id = intOf(call.string("id"), -1);
            String houseType = call.string("house_type");
            s.community(id);
            if (s.watchedCommunity(user, id, houseType) != null) {
                throw new Backend.Failure(400, "You already watch this community");
            }
            JsonObject watch = new JsonObject();
            watch.addProperty("id", id);
            watch.addProperty("house_type", houseType);
            JsonArray types = new JsonArray();
            for (String t : new String[] {"new", "sold", "delisted", "price_change"}) {
                types.add(t);
            }
            watch.add("watch_types", types);
            UserRoutes.array(user, "watch_communities").add(watch);
            return message("Community watched");
        });
        b.route("api/user/watch/updateCommunity", call -> {
            JsonObject user = s.user(call);
            JsonObject watch = s.watchedCommunity(user, intOf(call.string("id"), -1), call.string("house_type"));
            if (watch == null) {
                throw new Backend.Failure(404, "This community is not watched");
            }
            JsonArray types = new JsonArray();
            for (String t : strings(call, "watch_type")) {
                types.add(t);
            }
            watch.add("watch_types", types);
            return message("Saved");
        });
        b.route("api/user/watch/removeCommunity", call -> {
            JsonObject user = s.user(call);
            JsonObject watch = s.watchedCommunity(user, intOf(call.string("id"), -1), call.string("house_type"));
            if (watch == null) {
                throw new Backend.Failure(404, "This community is not watched");
            }
            UserRoutes.array(user, "watch_communities").remove(watch);
            return message("Removed");
        });

        // ---- recently viewed and trend listings ----
        b.route("api/user/recent/viewed", call -> {
            JsonObject user = s.user(call);
            List<JsonObject> viewed = new ArrayList<>();
            for (JsonElement e : UserRoutes.array(user, "recent_viewed")) {
                viewed.add(e.getAsJsonObject());
            }
            viewed.sort(Comparator.comparingLong((JsonObject v) -> v.get("viewed_at").getAsLong()).reversed());
            List<String> ids = new ArrayList<>();
            for (JsonObject v : viewed) {
                ids.add(v.get("id_listing").getAsString());
            }
            return s.cards(user, ids, null);
        });
        b.route("api/stats/trend/trendhouselist", call -> {
            String community = call.string("community");
            String municipality = call.string("municipality");
            String houseType = call.string("house_type");
            String type = call.string("type");
            List<String> ids = new ArrayList<>();
            for (JsonElement e : b.data.getAsJsonArray("listings")) {
                JsonObject l = e.getAsJsonObject();
                JsonObject status = l.getAsJsonObject("list_status");
                boolean inPlace = (community.isEmpty() || community.equals(l.get("community_name").getAsString())
                        || community.equals(String.valueOf(s.communityIdOf(l))))
                        && (municipality.isEmpty() || municipality.equals(l.get("municipality_name").getAsString())
                        || municipality.equals(String.valueOf(s.municipalityIdOf(l))));
                boolean ofType = houseType.isEmpty() || "all".equals(houseType)
                        || l.get("house_type_name").getAsString().toLowerCase().startsWith(houseType.toLowerCase());
                boolean ofKind = "1".equals(type) ? status.get("sold").getAsInt() == 1 : status.get("live").getAsInt() == 1;
                if (inPlace && ofType && ofKind) {
                    ids.add(l.get("id_listing").getAsString());
                }
            }
            JsonObject data = new JsonObject();
            data.add("list", s.page(s.cards(null, ids, null), call));
            String place = community.isEmpty() ? municipality : s.placeName(community);
            data.addProperty("head", ("1".equals(type) ? "Sold in " : "Newly listed in ") + place);
            return data;
        });
    }

    /** The per-user state and the seed it starts from. */
    private static final class State {
        final Backend b;
        final JsonObject seed;
        final JsonArray shared;
        int sequence = 100;

        State(Backend b, JsonObject seed) {
            this.b = b;
            this.seed = seed;
            this.shared = seed.getAsJsonArray("shared_watchlists");
        }

        /** The signed-in user, given the seeded watched data on first use. */
        JsonObject user(Backend.Call call) throws Backend.Failure {
            JsonObject user = call.user();
            if (!user.has("watched_seeded")) {
                user.addProperty("watched_seeded", true);
                JsonObject mine = seed.getAsJsonObject("seed").getAsJsonObject(user.get("email").getAsString());
                if (mine != null) {
                    for (String key : mine.keySet()) {
                        user.add(key, mine.get(key).deepCopy());
                    }
                }
                JsonArray lists = UserRoutes.array(user, "watchlists");
                if (lists.size() == 0) {
                    JsonObject list = new JsonObject();
                    list.addProperty("id", "wl-" + (++sequence));
                    list.addProperty("name", "Default");
                    list.addProperty("privacy", 0);
                    list.addProperty("is_default", 1);
                    list.add("listings", new JsonArray());
                    lists.add(list);
                }
            }
            return user;
        }

        JsonArray ownLists(JsonObject user) {
            return UserRoutes.array(user, "watchlists");
        }

        JsonObject ownList(JsonObject user, String id) throws Backend.Failure {
            for (JsonElement e : ownLists(user)) {
                if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                    return e.getAsJsonObject();
                }
            }
            throw new Backend.Failure(404, "Watchlist not found");
        }

        JsonObject sharedList(String id) {
            for (JsonElement e : shared) {
                if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                    return e.getAsJsonObject();
                }
            }
            return null;
        }

        JsonObject anyList(JsonObject user, String id) throws Backend.Failure {
            JsonObject list = sharedList(id);
            return list != null ? list : ownList(user, id);
        }

        boolean isOwn(JsonObject user, JsonObject list) {
            return ownLists(user).contains(list);
        }

        JsonObject meta(JsonObject list) {
            JsonObject meta = new JsonObject();
            meta.addProperty("title", "Take a look at my watchlist \"" + list.get("name").getAsString() + "\"");
            meta.addProperty("url", seed.get("share_base_url").getAsString() + list.get("id").getAsString());
            return meta;
        }

        /** A row of the watchlists tab: itemType 0 for an own list, 1 for a followed one. */
        JsonObject listItem(JsonObject user, JsonObject list, int itemType) {
            JsonObject item = new JsonObject();
            item.addProperty("id", list.get("id").getAsString());
            item.addProperty("is_default", list.has("is_default") ? list.get("is_default").getAsInt() : 0);
            item.addProperty("name", list.get("name").getAsString());
            item.addProperty("watched_count", list.getAsJsonArray("listings").size());
            item.addProperty("privacy", list.get("privacy").getAsInt());
            item.add("meta", meta(list));
            item.addProperty("owner_name", list.has("owner_name") ? list.get("owner_name").getAsString() : user.get("name").getAsString());
            if (list.has("updated_on")) {
                item.addProperty("status_chg_date_text", "Updated " + list.get("updated_on").getAsString());
            }
            item.addProperty("itemType", itemType);
            return item;
        }

        /** One page of a list's listings, filtered by status type and sorted as asked (and remembered when asked). */
        JsonObject watchList(JsonObject user, JsonObject list, List<String> types, Backend.Call call, boolean own) {
            String sortBy = call.string("sort_by");
            String direction = call.string("sort_direction");
            if ("1".equals(call.string("save_sort")) && !sortBy.isEmpty()) {
                list.addProperty("sort", sortBy);
                list.addProperty("sort_direction", direction);
            }
            if (sortBy.isEmpty() && list.has("sort")) {
                sortBy = list.get("sort").getAsString();
                direction = list.get("sort_direction").getAsString();
            }
            List<String> ids = new ArrayList<>();
            for (JsonElement id : list.getAsJsonArray("listings")) {
                ids.add(id.getAsString());
            }
            // The order of the stored ids is the order they were added in.
            if ("price".equals(sortBy)) {
                ids.sort(Comparator.comparingDouble(id -> price(listingOrNull(id))));
                if ("desc".equals(direction)) {
                    java.util.Collections.reverse(ids);
                }
            } else if (!"asc".equals(direction)) {
                java.util.Collections.reverse(ids);
            }
            boolean disabled = !own && list.get("privacy").getAsInt() != 1;
            JsonArray all = disabled ? new JsonArray() : cards(user, ids, types);
            JsonObject data = new JsonObject();
            data.add("houselist", page(all, call));
            data.addProperty("watchlist_name", list.get("name").getAsString());
            data.addProperty("is_default", list.has("is_default") ? list.get("is_default").getAsInt() : 0);
            data.add("meta", meta(list));
            data.addProperty("privacy", list.get("privacy").getAsInt());
            data.addProperty("owner_name", list.has("owner_name") ? list.get("owner_name").getAsString() : user.get("name").getAsString());
            data.addProperty("is_owner", own ? 1 : 0);
            data.addProperty("is_disabled", disabled ? 1 : 0);
            data.addProperty("is_subscribed", contains(UserRoutes.array(user, "subscribed_watchlists"), list.get("id").getAsString()) ? 1 : 0);
            if (list.has("updated_on")) {
                data.addProperty("updated_on", list.get("updated_on").getAsString());
            }
            if (list.has("sort")) {
                data.addProperty("sort", list.get("sort").getAsString());
                data.addProperty("sort_direction", list.get("sort_direction").getAsString());
            }
            data.addProperty("total", all.size());
            return data;
        }

        JsonObject listingOrNull(String id) {
            for (JsonElement e : b.data.getAsJsonArray("listings")) {
                if (e.getAsJsonObject().get("id_listing").getAsString().equals(id)) {
                    return e.getAsJsonObject();
                }
            }
            return null;
        }

        JsonObject listing(String id) throws Backend.Failure {
            JsonObject l = listingOrNull(id);
            if (l == null) {
                throw new Backend.Failure(404, "Listing not found");
            }
            return l;
        }

        JsonObject notes(JsonObject user) {
            if (!user.has("notes")) {
                user.add("notes", new JsonObject());
            }
            return user.getAsJsonObject("notes");
        }

        /** Listing cards of the given ids that are of one of the status types ("sale", "sold", "other"; null: all). */
        JsonArray cards(JsonObject user, List<String> ids, List<String> types) {
            JsonArray out = new JsonArray();
            for (String id : ids) {
                JsonObject l = listingOrNull(id);
                if (l == null || !ofTypes(l, types)) {
                    continue;
                }
                JsonObject card = l.deepCopy();
                // Cards show whole scores out of ten.
                JsonObject scores = card.getAsJsonObject("scores");
                if (scores != null) {
                    for (String key : scores.keySet()) {
                        scores.addProperty(key, String.valueOf(Math.round(Double.parseDouble(scores.get(key).getAsString()))));
                    }
                }
                if (!card.has("ml_num")) {
                    card.addProperty("ml_num", id);
                }
                if (!card.has("price_change_yearly_text")) {
                    card.addProperty("price_change_yearly_text", "");
                }
                String note = user == null ? null : notes(user).has(id) ? notes(user).get(id).getAsString() : null;
                card.addProperty("note", note == null ? "" : note);
                card.addProperty("isEdit", false);
                out.add(card);
            }
            return out;
        }

        static boolean ofTypes(JsonObject l, List<String> types) {
            if (types == null || types.isEmpty()) {
                return true;
            }
            JsonObject status = l.getAsJsonObject("list_status");
            boolean live = status.get("live").getAsInt() == 1;
            boolean sold = status.get("sold").getAsInt() == 1;
            return (types.contains("sale") && live) || (types.contains("sold") && sold)
                    || (types.contains("other") && !live && !sold);
        }

        JsonArray page(JsonArray all, Backend.Call call) {
            int page = Math.max(1, intOf(call.string("page"), 1));
            JsonArray out = new JsonArray();
            for (int i = (page - 1) * PAGE_SIZE; i < Math.min(all.size(), page * PAGE_SIZE); i++) {
                out.add(all.get(i));
            }
            return out;
        }

        // ---- areas ----

        JsonObject area(JsonObject user, int id) throws Backend.Failure {
            for (JsonElement e : UserRoutes.array(user, "watch_polygons")) {
                if (e.getAsJsonObject().get("id").getAsInt() == id) {
                    return e.getAsJsonObject();
                }
            }
            throw new Backend.Failure(404, "Watched area not found");
        }

        /** The stored fields of an area from a save or update body. */
        JsonObject areaFrom(JsonObject body) throws Backend.Failure {
            JsonObject area = new JsonObject();
            if (body.has("description")) {
                String description = body.get("description").getAsString().trim();
                if (description.isEmpty()) {
                    throw new Backend.Failure(400, "Please name the area");
                }
                area.addProperty("description", description);
            }
            if (body.has("polygon")) {
                JsonArray polygon = body.getAsJsonArray("polygon");
                if (polygon.size() < 3) {
                    throw new Backend.Failure(400, "An area needs at least three points");
                }
                area.add("polygon", polygon.deepCopy());
            }
            if (body.has("filter")) {
                area.add("filter", body.get("filter").deepCopy());
            }
            return area;
        }

        /** Ids of the listings inside the area's polygon that its filter's list types take in. */
        List<String> areaListings(JsonObject area) {
            List<double[]> ring = new ArrayList<>();
            for (JsonElement p : area.getAsJsonArray("polygon")) {
                ring.add(new double[] {p.getAsJsonObject().get("lat").getAsDouble(), p.getAsJsonObject().get("lon").getAsDouble()});
            }
            List<Integer> listTypes = new ArrayList<>();
            JsonObject filter = area.has("filter") ? area.getAsJsonObject("filter") : null;
            if (filter != null && filter.has("list_type")) {
                for (JsonElement t : filter.getAsJsonArray("list_type")) {
                    listTypes.add(t.getAsInt());
                }
            }
            List<String> ids = new ArrayList<>();
            for (JsonElement e : b.data.getAsJsonArray("listings")) {
                JsonObject l = e.getAsJsonObject();
                JsonObject at = l.getAsJsonObject("location");
                if (!inside(ring, at.get("lat").getAsDouble(), at.get("lon").getAsDouble())) {
                    continue;
                }
                JsonObject status = l.getAsJsonObject("list_status");
                boolean live = status.get("live").getAsInt() == 1;
                boolean sold = status.get("sold").getAsInt() == 1;
                if (listTypes.isEmpty() || (listTypes.contains(1) && live) || (listTypes.contains(3) && sold)
                        || (listTypes.contains(5) && !live && !sold)) {
                    ids.add(l.get("id_listing").getAsString());
                }
            }
            return ids;
        }

        static boolean inside(List<double[]> ring, double lat, double lon) {
            boolean in = false;
            for (int i = 0, j = ring.size() - 1; i < ring.size(); j = i++) {
                double[] a = ring.get(i);
                double[] c = ring.get(j);
                if ((a[1] > lon) != (c[1] > lon) && lat < (c[0] - a[0]) * (lon - a[1]) / (c[1] - a[1]) + a[0]) {
                    in = !in;
                }
            }
            return in;
        }

        /** The add-email prompt shows for a user without an email who has not asked to stop it. */
        boolean promptAddEmail(JsonObject user) {
            boolean hasEmail = user.has("email") && !user.get("email").getAsString().isEmpty()
                    && !user.has("email_unverified");
            return !hasEmail && !(user.has("stop_prompt") && user.get("stop_prompt").getAsBoolean());
        }

        // ---- communities ----

        JsonObject communityFilter() {
            JsonObject data = seed.getAsJsonObject("community_filter").deepCopy();
            JsonArray byMunicipality = new JsonArray();
            for (JsonElement m : data.getAsJsonArray("municipality_filter")) {
                for (JsonElement mu : m.getAsJsonObject().getAsJsonArray("municipality_list")) {
                    int id = mu.getAsJsonObject().get("id").getAsInt();
                    JsonObject group = new JsonObject();
                    group.addProperty("id_municipality", id);
                    JsonArray items = new JsonArray();
                    for (JsonElement c : seed.getAsJsonArray("communities")) {
                        if (c.getAsJsonObject().get("id_municipality").getAsInt() == id) {
                            items.add(c.deepCopy());
                        }
                    }
                    group.add("list", items);
                    byMunicipality.add(group);
                }
            }
            data.add("community_filter", byMunicipality);
            return data;
        }

        JsonObject community(int id) throws Backend.Failure {
            for (JsonElement c : seed.getAsJsonArray("communities")) {
                if (c.getAsJsonObject().get("id").getAsInt() == id) {
                    return c.getAsJsonObject();
                }
            }
            throw new Backend.Failure(404, "Community not found");
        }

        String municipalityName(int id) {
            for (JsonElement m : seed.getAsJsonObject("community_filter").getAsJsonArray("municipality_filter")) {
                for (JsonElement mu : m.getAsJsonObject().getAsJsonArray("municipality_list")) {
                    if (mu.getAsJsonObject().get("id").getAsInt() == id) {
                        return mu.getAsJsonObject().get("name").getAsString();
                    }
                }
            }
            return "";
        }

        int communityIdOf(JsonObject listing) {
            for (JsonElement c : seed.getAsJsonArray("communities")) {
                if (c.getAsJsonObject().get("name").getAsString().equals(listing.get("community_name").getAsString())) {
                    return c.getAsJsonObject().get("id").getAsInt();
                }
            }
            return -1;
        }

        int municipalityIdOf(JsonObject listing) {
            for (JsonElement m : seed.getAsJsonObject("community_filter").getAsJsonArray("municipality_filter")) {
                for (JsonElement mu : m.getAsJsonObject().getAsJsonArray("municipality_list")) {
                    if (mu.getAsJsonObject().get("name").getAsString().equals(listing.get("municipality_name").getAsString())) {
                        return mu.getAsJsonObject().get("id").getAsInt();
                    }
                }
            }
            return -1;
        }

        String placeName(String community) {
            for (JsonElement c : seed.getAsJsonArray("communities")) {
                if (String.valueOf(c.getAsJsonObject().get("id").getAsInt()).equals(community)) {
                    return c.getAsJsonObject().get("name").getAsString();
                }
            }
            return community;
        }

        JsonObject watchedCommunity(JsonObject user, int id, String houseType) {
            for (JsonElement e : UserRoutes.array(user, "watch_communities")) {
                JsonObject w = e.getAsJsonObject();
                if (w.get("id").getAsInt() == id && w.get("house_type").getAsString().equals(houseType)) {
                    return w;
                }
            }
            return null;
        }

        /** A watched-communities row with the community's recent listings and sold prices. */
        JsonObject communityRow(JsonObject watch) throws Backend.Failure {
            JsonObject c = community(watch.get("id").getAsInt());
            String name = c.get("name").getAsString();
            int municipality = c.get("id_municipality").getAsInt();
            JsonArray pics = new JsonArray();
            List<Double> sold = new ArrayList<>();
            int newCount = 0;
            for (JsonElement e : b.data.getAsJsonArray("listings")) {
                JsonObject l = e.getAsJsonObject();
                if (!name.equals(l.get("community_name").getAsString())) {
                    continue;
                }
                if (pics.size() < 3) {
                    pics.add(l.get("photo_url").getAsString());
                }
                JsonObject status = l.getAsJsonObject("list_status");
                if (status.get("sold").getAsInt() == 1) {
                    sold.add(price(l));
                } else if (status.get("live").getAsInt() == 1) {
                    newCount++;
                }
            }
            sold.sort(Double::compare);
            String median = sold.isEmpty() ? "" : String.format("%,d", Math.round(sold.get(sold.size() / 2)));
            JsonObject row = new JsonObject();
            row.addProperty("id", c.get("id").getAsInt());
            row.addProperty("id_community", String.valueOf(c.get("id").getAsInt()));
            row.addProperty("id_municipality", String.valueOf(municipality));
            row.addProperty("community_name", name);
            row.addProperty("community_plus", name);
            row.addProperty("municipality_name", municipalityName(municipality));
            row.addProperty("municipality_plus", municipalityName(municipality));
            row.addProperty("province_abbr", "ON");
            row.addProperty("house_type", watch.get("house_type").getAsString());
            row.addProperty("house_type_name", houseTypeName(watch.get("house_type").getAsString()));
            row.addProperty("new_listing_count", String.valueOf(newCount));
            row.addProperty("sold_count", String.valueOf(sold.size()));
            row.addProperty("period", "Last 30 days");
            row.add("pics", pics);
            row.addProperty("price_sold_median", median);
            row.add("watch_types", watch.get("watch_types").deepCopy());
            row.add("map", c.get("map").deepCopy());
            row.add("coordinate", c.get("map").deepCopy());
            return row;
        }

        String houseTypeName(String id) {
            for (JsonElement t : seed.getAsJsonObject("community_filter").getAsJsonArray("housetype_filter")) {
                if (t.getAsJsonObject().get("id").getAsString().equals(id)) {
                    return t.getAsJsonObject().get("name").getAsString();
                }
            }
            return id;
        }
    }

    // ---- helpers ----

    static JsonObject message(String text) {
        JsonObject data = new JsonObject();
        data.addProperty("message", text);
        return data;
    }

    static JsonObject photo(State s, JsonArray ids) {
        JsonObject data = new JsonObject();
        String url = "";
        for (JsonElement id : ids) {
            JsonObject l = s.listingOrNull(id.getAsString());
            if (l != null) {
                url = l.get("photo_url").getAsString();
                break;
            }
        }
        data.addProperty("photo_url", url);
        return data;
    }

    static double price(JsonObject l) {
        if (l == null) {
            return 0;
        }
        String p = l.get("price").getAsString();
        try {
            return Double.parseDouble(p.replace(",", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static int intOf(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** A list field, sent as repeated "name[]" form fields, a JSON array, or one value. */
    static List<String> strings(Backend.Call call, String name) {
        List<String> out = new ArrayList<>();
        for (String key : new String[] {name + "[]", name}) {
            JsonElement e = call.body.get(key);
            if (e == null || e.isJsonNull()) {
                continue;
            }
            if (e.isJsonArray()) {
                for (JsonElement x : e.getAsJsonArray()) {
                    out.add(x.getAsString());
                }
            } else if (!e.getAsString().isEmpty()) {
                out.add(e.getAsString());
            }
        }
        return out;
    }

    static boolean contains(JsonArray array, String value) {
        return array.contains(new JsonPrimitive(value));
    }

    static boolean remove(JsonArray array, String value) {
        return array.remove(new JsonPrimitive(value));
    }
}
