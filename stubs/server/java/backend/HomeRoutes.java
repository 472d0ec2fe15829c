// Part of the backend stand-in: the home tab and discovery (home page, recommendation lists, province, app init,
// address suggestions, personalized listings, onboarding areas and recommended communities), over data.json and home.json.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Registers closures on a Backend that answer home and discovery requests from two JSON sources:
 * listings read from the backend's data once at registration, and a home.json document that is
 * also parsed once and shared by every route. Most routes first resolve a province through one
 * shared function, which tries the form field, then the signed-in user's stored province, then a
 * per-token guest choice, then "ON"; they then filter, sort and page listings or communities and
 * return plain JsonObjects for Backend to wrap. setprovince and customize write their results into
 * the user objects in place and into a token-keyed map, which is also exposed through
 * GUEST_PROVINCES. Later homepage, list and filter calls therefore see those choices only after
 * those writes.
 */
final class HomeRoutes {
    private HomeRoutes() {}

    static final int PAGE_SIZE = 10;
    /** Each stand-in's guest-token provinces, for the access-token check. */
    static final Map<Backend, Map<String, String>> GUEST_PROVINCES = new java.util.WeakHashMap<>();

    /** The province a guest token chose with setprovince, else Ontario. */
    static String guestProvince(Backend b, String token) {
        Map<String, String> provinces = GUEST_PROVINCES.get(b);
        return provinces == null || token == null ? "ON" : provinces.getOrDefault(token, "ON");
    }
    static final int PERSONALIZE_BUTTON = 87;

    static JsonObject home() {
        return JsonParser.parseReader(new InputStreamReader(
                HomeRoutes.class.getResourceAsStream("home.json"), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    static String str(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static double num(JsonObject o, String name) {
        String s = str(o, name);
        try {
            return s.isEmpty() ? 0 : Double.parseDouble(s.replace(",", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A repeated form field (name[]) arrives once per value; the last one wins in call.body, so read the list form too. */
    static List<String> list(Backend.Call call, String name) {
        List<String> out = new ArrayList<>();
        JsonElement e = call.body.get(name + "[]");
        if (e == null) {
            e = call.body.get(name);
        }
        if (e == null || e.isJsonNull()) {
            return out;
        }
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                out.add(x.getAsString());
            }
        } else {
            for (String x : e.getAsString().split(",")) {
                if (!x.trim().isEmpty()) {
                    out.add(x.trim());
                }
            }
        }
        return out;
    }

    static void register(Backend b) {
        JsonObject home = home();
        // Listings the home lists choose from.
        List<JsonObject> pool = new ArrayList<>();
        for (JsonElement l : b.data.getAsJsonArray("listings")) {
            pool.add(l.getAsJsonObject());
        }
        // Guest sessions keep their province (see guestProvince) and A/B configuration by token.
        Map<String, String> tokenProvince = new LinkedHashMap<>();
        GUEST_PROVINCES.put(b, tokenProvince);
        Map<String, String> abConfig = new LinkedHashMap<>();

        // The province a call is about: the form's province (the app adds it to every form), else the user's or
        // the session's choice, else Ontario.
        java.util.function.Function<Backend.Call, String> provinceOf = call -> {
            String p = call.string("province");
            if (!p.isEmpty()) {
                return p;
            }
            JsonObject user = b.userOf(call.token);
            if (user != null && !str(user, "province").isEmpty()) {
                return str(user, "province");
            }
            return tokenProvince.getOrDefault(call.token == null ? "" : call.token, "ON");
        };

        b.route("api/init/app", call -> {
            JsonObject data = new JsonObject();
            String version = call.string("version");
            String latest = home.getAsJsonObject("app_version").get("latest").getAsString();
            boolean outdated = !version.isEmpty() && compareVersions(version, latest) < 0;
            data.addProperty("update", outdated);
            data.addProperty("force_update", false);
            data.addProperty("update_message", outdated ? "Version " + latest + " is available." : "");
            data.addProperty("update_url", home.getAsJsonObject("app_version").get("update_url").getAsString());
            data.add("provinces", home.getAsJsonArray("provinces"));
            JsonObject meta = new JsonObject();
            meta.addProperty("title", "Garterel");
            meta.addProperty("url_android", home.getAsJsonObject("app_version").get("update_url").getAsString());
            data.add("meta", meta);
            data.add("tos", AuthRoutes.initTos(b));
            data.add("native_config", home.getAsJsonObject("native_config"));
            data.addProperty("show_rae_map_tips", 0);
            data.addProperty("collect_location", 0);
            data.addProperty("location_collect_rate", 0);
            return data;
        });

        b.route("api/init/config/homepage", call -> {
            String province = provinceOf.apply(call);
            JsonArray sections = home.getAsJsonObject("sections").getAsJsonArray(province);
            if (sections == null) {
                throw new Backend.Failure(400, "Unknown province " + province);
            }
            JsonObject data = new JsonObject();
            data.add("recommendlist", sections);
            return data;
        });

        b.route("api/init/app/abtest_config", call -> {
            abConfig.put(call.token == null ? "" : call.token, call.string("data"));
            return message("");
        });

        b.route("api/auth/user/setprovince", call -> {
            String province = call.string("province");
            if (!home.getAsJsonObject("sections").has(province)) {
                throw new Backend.Failure(400, "Unknown province " + province);
            }
            if (call.token == null || !b.tokens.containsKey(call.token)) {
                throw new Backend.Failure(910, "Invalid access token");
            }
            JsonObject user = b.userOf(call.token);
            if (user != null) {
                user.addProperty("province", province);
            }
            tokenProvince.put(call.token, province);
            return message("");
        });

        b.route("api/stats/homepage", call -> {
            String province = provinceOf.apply(call);
            JsonObject data = home.getAsJsonObject("homepage").getAsJsonObject(province).deepCopy();
            data.add("chart", home.getAsJsonObject("chart").getAsJsonArray(province));
            JsonArray banners = new JsonArray();
            for (JsonElement e : home.getAsJsonArray("banners")) {
                JsonObject banner = e.getAsJsonObject();
                String only = str(banner, "province");
                if (only.isEmpty() || only.equals(province)) {
                    JsonObject copy = banner.deepCopy();
                    copy.remove("province");
                    banners.add(copy);
                }
            }
            JsonObject notification = new JsonObject();
            notification.add("native", banners);
            data.add("notification", notification);
            JsonObject user = b.userOf(call.token);
            data.addProperty("show_onboard", user == null ? 0 : (int) num(user, "show_onboard"));
            return data;
        });

        b.route("api/agent/info/agentlist", call -> {
            String province = provinceOf.apply(call);
            JsonArray agents = new JsonArray();
            for (JsonElement e : home.getAsJsonArray("agents")) {
                if (str(e.getAsJsonObject(), "province").equals(province)) {
                    JsonObject agent = e.getAsJsonObject().deepCopy();
                    agent.remove("province");
                    agents.add(agent);
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("title", home.get("agent_team_title").getAsString());
            data.add("agents", agents);
            data.addProperty("redirect_url", "https://homes.example/agents");
            return data;
        });

        b.route("api/search/homepage/recommendlist_v2", call -> {
            String province = provinceOf.apply(call);
            int type;
            try {
                type = Integer.parseInt(call.string("type"));
            } catch (NumberFormatException e) {
                throw new Backend.Failure(400, "Unknown list type");
            }
            int page = call.string("page").isEmpty() ? 1 : Integer.parseInt(call.string("page"));
            JsonObject user = b.userOf(call.token);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject l : pool) {
                if (str(l, "province").equals(province) && inList(type, l, user, home)) {
                    rows.add(l);
                }
            }
            rows.sort(listOrder(type));
            String head = "";
            for (JsonElement s : home.getAsJsonObject("sections").getAsJsonArray(province)) {
                if (s.getAsJsonObject().get("type").getAsInt() == type) {
                    head = str(s.getAsJsonObject(), "title");
                }
            }
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * PAGE_SIZE; i < Math.min(rows.size(), page * PAGE_SIZE); i++) {
                list.add(houseDetail(rows.get(i)));
            }
            JsonObject pagination = new JsonObject();
            pagination.addProperty("current_page", page);
            pagination.addProperty("rowCount", rows.size());
            JsonObject data = new JsonObject();
            data.addProperty("type", type);
            data.addProperty("head", head);
            data.add("list", list);
            data.add("pagination", pagination);
            data.addProperty("filter_is_default", user == null || !user.has("customize"));
            if (type == 10) {
                data.addProperty("recsys_version", "standin-1");
            }
            return data;
        });

        b.route("api/search/homepage/customizedFilter", call -> {
            JsonObject user = call.user();
            String province = provinceOf.apply(call);
            JsonObject data = new JsonObject();
            JsonObject active = user.has("customize") ? user.getAsJsonObject("customize").deepCopy() : new JsonObject();
            if (!active.has("municipality_id")) {
                active.add("municipality_id", new JsonArray());
                active.add("house_type", new JsonArray());
                active.addProperty("price_min", 0);
                active.addProperty("price_max", 0);
            }
            active.addProperty("province", province);
            data.add("active_filter", active);
            data.add("house_type_filter", home.getAsJsonArray("house_types"));
            data.add("municipality_filter", municipalityGroups(home, province));
            return data;
        });

        b.route("api/search/homepage/customize", call -> {
            JsonObject user = call.user();
            Set<String> known = new LinkedHashSet<>();
            for (JsonElement m : home.getAsJsonArray("municipalities")) {
                known.add(m.getAsJsonObject().get("id").getAsString());
            }
            JsonObject customize = new JsonObject();
            JsonArray municipalities = new JsonArray();
            for (String id : list(call, "municipality_id")) {
                if (!known.contains(id)) {
                    throw new Backend.Failure(400, "Unknown city " + id);
                }
                municipalities.add(Integer.parseInt(id));
            }
            JsonArray houseTypes = new JsonArray();
            for (String id : list(call, "house_type")) {
                houseTypes.add(id);
            }
            int min = (int) num(call.body, "price_min");
            int max = (int) num(call.body, "price_max");
            if (max != 0 && max < min) {
                throw new Backend.Failure(400, "The highest price is below the lowest");
            }
            customize.add("municipality_id", municipalities);
            customize.add("house_type", houseTypes);
            customize.addProperty("price_min", min);
            customize.addProperty("price_max", max);
            user.add("customize", customize);
            return message("Your preferences have been saved");
        });

        b.route("api/search/address_v2/suggest", call -> {
            String term = call.string("search_term").trim().toLowerCase(Locale.ROOT);
            if (term.length() < 3) {
                throw new Backend.Failure(400, "Please enter at least 3 characters");
            }
            Predicate<String> hit = s -> s != null && s.toLowerCase(Locale.ROOT).contains(term);
            JsonArray houses = new JsonArray();
            for (JsonObject l : pool) {
                if (hit.test(str(l, "address")) || hit.test(str(l, "address_navigation"))) {
                    houses.add(l);
                }
            }
            JsonArray cities = new JsonArray();
            for (JsonElement e : home.getAsJsonArray("municipalities")) {
                JsonObject m = e.getAsJsonObject();
                if (hit.test(str(m, "name"))) {
                    JsonObject city = new JsonObject();
                    city.addProperty("location_type", 0);
                    city.addProperty("address", str(m, "name") + ", " + str(m, "province"));
                    city.add("location", municipalityCentre(home, str(m, "id")));
                    city.addProperty("id_municipality", str(m, "id"));
                    cities.add(city);
                }
            }
            JsonArray communities = new JsonArray();
            for (JsonElement e : home.getAsJsonArray("communities")) {
                JsonObject c = e.getAsJsonObject();
                if (hit.test(str(c, "community_name"))) {
                    communities.add(community(home, c));
                }
            }
            JsonArray precon = new JsonArray();
            for (JsonElement e : b.data.getAsJsonArray("precon_projects")) {
                JsonObject p = e.getAsJsonObject();
                if (hit.test(str(p, "project_name")) || hit.test(str(p, "addr"))) {
                    precon.add(MapRoutes.precon(p));
                }
            }
            JsonArray places = new JsonArray();
            for (JsonElement e : home.getAsJsonArray("places")) {
                JsonObject p = e.getAsJsonObject();
                if (hit.test(str(p, "text"))) {
                    JsonObject place = p.deepCopy();
                    place.remove("province");
                    places.add(place);
                }
            }
            JsonObject data = new JsonObject();
            data.add("city_list", cities);
            data.add("community_list", communities);
            data.add("community_suggest", communities);
            data.add("house_list", houses);
            data.add("precon_list", precon);
            data.add("place_list", places);
            return data;
        });

        b.route("api/search/recommendv2/filter", call -> {
            String province = provinceOf.apply(call);
            JsonObject data = new JsonObject();
            JsonArray houseTypeIds = new JsonArray();
            for (JsonElement t : home.getAsJsonArray("house_types")) {
                houseTypeIds.add(t.getAsJsonObject().get("id"));
            }
            JsonArray investmentIds = new JsonArray();
            for (JsonElement t : home.getAsJsonArray("investments")) {
                investmentIds.add(t.getAsJsonObject().get("id"));
            }
            JsonArray municipalityIds = new JsonArray();
            for (JsonElement m : home.getAsJsonArray("municipalities")) {
                if (str(m.getAsJsonObject(), "province").equals(province)) {
                    municipalityIds.add(m.getAsJsonObject().get("id"));
                }
            }
            data.add("all_house_type_id", houseTypeIds);
            data.add("all_investment_id", investmentIds);
            data.add("all_municipality_id", municipalityIds);
            data.add("house_type_filter", home.getAsJsonArray("house_types"));
            data.add("investment_filter", home.getAsJsonArray("investments"));
            data.add("municipality_filter", municipalityGroups(home, province));
            return data;
        });

        b.route("api/search/recommendv2/start", call -> {
            List<String> municipalities = list(call, "municipality_id");
            List<String> houseTypes = list(call, "house_type");
            List<String> investments = list(call, "investment");
            if (municipalities.isEmpty()) {
                throw new Backend.Failure(400, "Please choose at least one city");
            }
            double min = num(call.body, "price_min");
            double max = num(call.body, "price_max");
            List<JsonObject> ranked = new ArrayList<>();
            Map<JsonObject, Integer> listingCount = new LinkedHashMap<>();
            for (JsonElement e : home.getAsJsonArray("communities")) {
                JsonObject c = e.getAsJsonObject();
                double median = num(c, "price_sold_median");
                if (!municipalities.contains(str(c, "id_municipality"))
                        || (!houseTypes.isEmpty() && !houseTypes.contains(str(c, "house_type")))
                        || median < min || (max > 0 && median > max)) {
                    continue;
                }
                ranked.add(c);
                listingCount.put(c, communityListings(pool, home, c, null, min, max).size());
            }
            ranked.sort(Comparator.comparingDouble((JsonObject c) -> -score(c, investments))
                    .thenComparing(c -> str(c, "community_name")));
            int page = call.string("page").isEmpty() ? 1 : Integer.parseInt(call.string("page"));
            int size = 5;
            JsonArray rows = new JsonArray();
            Set<String> cities = new LinkedHashSet<>();
            int listings = 0;
            for (JsonObject c : ranked) {
                cities.add(str(c, "id_municipality"));
                listings += listingCount.get(c);
            }
            for (int i = (page - 1) * size; i < Math.min(ranked.size(), page * size); i++) {
                JsonObject c = ranked.get(i);
                JsonObject item = new JsonObject();
                item.addProperty("community_plus", str(c, "community_name"));
                item.addProperty("municipality_plus", municipalityName(home, str(c, "id_municipality")));
                item.addProperty("price_sold_median", str(c, "price_sold_median"));
                item.addProperty("house_type", str(c, "house_type"));
                item.addProperty("house_type_name", houseTypeName(home, str(c, "house_type")));
                JsonArray pics = new JsonArray();
                for (JsonObject l : communityListings(pool, home, c, null, min, max)) {
                    if (pics.size() < 3) {
                        pics.add(str(l, "photo_url"));
                    }
                }
                item.add("pics", pics);
                item.addProperty("listing", listingCount.get(c));
                item.addProperty("id_community", str(c, "id_community"));
                item.addProperty("id_municipality", str(c, "id_municipality"));
                rows.add(item);
            }
            JsonObject data = new JsonObject();
            data.add("community_list", rows);
            data.addProperty("total_city", cities.size());
            data.addProperty("total_community", ranked.size());
            data.addProperty("total_listing", listings);
            data.addProperty("current_page", page);
            data.addProperty("total_page", Math.max(1, (ranked.size() + size - 1) / size));
            return data;
        });

        b.route("api/search/recommendv2/community", call -> {
            String id = call.string("id_community");
            JsonObject community = null;
            for (JsonElement e : home.getAsJsonArray("communities")) {
                if (str(e.getAsJsonObject(), "id_community").equals(id)) {
                    community = e.getAsJsonObject();
                }
            }
            if (community == null) {
                throw new Backend.Failure(404, "Community not found");
            }
            String houseType = call.string("community_house_type");
            List<JsonObject> rows = communityListings(pool, home, community, houseType.isEmpty() ? null : houseType,
                    num(call.body, "price_min"), num(call.body, "price_max"));
            int page = call.string("page").isEmpty() ? 1 : Integer.parseInt(call.string("page"));
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * PAGE_SIZE; i < Math.min(rows.size(), page * PAGE_SIZE); i++) {
                list.add(houseDetail(rows.get(i)));
            }
            JsonObject data = new JsonObject();
            data.add("house_list", list);
            data.addProperty("current_page", page);
            data.addProperty("total_page", Math.max(1, (rows.size() + PAGE_SIZE - 1) / PAGE_SIZE));
            data.add("community", community(home, community));
            return data;
        });
    }

    static JsonObject message(String text) {
        JsonObject data = new JsonObject();
        data.addProperty("message", text);
        return data;
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parse(x[i]) : 0;
            int q = i < y.length ? parse(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    static int parse(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static boolean live(JsonObject l) {
        return l.getAsJsonObject("list_status").get("live").getAsInt() == 1;
    }

    static boolean sold(JsonObject l) {
        return l.getAsJsonObject("list_status").get("sold").getAsInt() == 1;
    }

    static double scoreOf(JsonObject l, String name) {
        return num(l.getAsJsonObject("scores"), name);
    }

    /** Whether listing l belongs in recommendation list type (RecommendListingType on the app side). */
    static boolean inList(int type, JsonObject l, JsonObject user, JsonObject home) {
        JsonObject text = l.has("text") ? l.getAsJsonObject("text") : new JsonObject();
        switch (type) {
            case 1: // just sold
                return sold(l);
            case 2: // best for rental investment
                return live(l) && scoreOf(l, "rent") >= 7;
            case 3: // best for schools
                return live(l) && scoreOf(l, "school") >= 7;
            case 4: // 1 year price growth
                return live(l) && scoreOf(l, "growth") >= 7;
            case 5: // sold below bought
                return sold(l) && str(l, "price_change_yearly_text").startsWith("-");
            case 6: { // watched community updates
                if (user == null || !user.has("watched_communities")) {
                    return false;
                }
                for (JsonElement c : user.getAsJsonArray("watched_communities")) {
                    if (c.getAsString().equals(str(l, "community_name"))) {
                        return true;
                    }
                }
                return false;
            }
            case 7: // featured
                return live(l) && l.has("featured") && l.get("featured").getAsBoolean();
            case 8: // high returns
                return live(l) && str(l, "price_change_yearly_text").startsWith("+");
            case 9: // newly listed
                return live(l);
            case 10: { // recommended for you: the user's saved preferences, or every live listing
                if (!live(l)) {
                    return false;
                }
                if (user == null || !user.has("customize")) {
                    return true;
                }
                JsonObject c = user.getAsJsonObject("customize");
                JsonArray cities = c.getAsJsonArray("municipality_id");
                if (cities.size() > 0) {
                    boolean in = false;
                    for (JsonElement id : cities) {
                        in |= municipalityName(home, id.getAsString()).equals(str(l, "municipality_name"));
                    }
                    if (!in) {
                        return false;
                    }
                }
                JsonArray types = c.getAsJsonArray("house_type");
                if (types.size() > 0) {
                    boolean in = false;
                    for (JsonElement id : types) {
                        in |= houseTypeName(home, id.getAsString()).equals(str(l, "house_type_name"));
                    }
                    if (!in) {
                        return false;
                    }
                }
                double price = num(l, "price");
                return price >= c.get("price_min").getAsInt()
                        && (c.get("price_max").getAsInt() == 0 || price <= c.get("price_max").getAsInt());
            }
            case 11: // exclusive pre-construction assignments
                return !str(text, "hs_exclusive_tag").isEmpty();
            default:
                return false;
        }
    }

    static Comparator<JsonObject> listOrder(int type) {
        Comparator<JsonObject> newest = Comparator.comparing((JsonObject l) -> str(l, "date_preview")).reversed();
        switch (type) {
            case 2:
                return Comparator.comparingDouble((JsonObject l) -> -scoreOf(l, "rent")).thenComparing(newest);
            case 3:
                return Comparator.comparingDouble((JsonObject l) -> -scoreOf(l, "school")).thenComparing(newest);
            case 4:
                return Comparator.comparingDouble((JsonObject l) -> -scoreOf(l, "growth")).thenComparing(newest);
            default:
                return newest;
        }
    }

    /** A listing as the home cards read it (HouseDetail): the cards parse whole-number scores. */
    static JsonObject houseDetail(JsonObject l) {
        JsonObject copy = l.deepCopy();
        JsonObject scores = new JsonObject();
        for (Map.Entry<String, JsonElement> e : l.getAsJsonObject("scores").entrySet()) {
            scores.addProperty(e.getKey(), String.valueOf(Math.round(num(l.getAsJsonObject("scores"), e.getKey()))));
        }
        copy.add("scores", scores);
        JsonObject status = copy.getAsJsonObject("list_status");
        if (!status.has("watched")) {
            status.addProperty("watched", 0);
        }
        if (!status.has("agent_available")) {
            status.addProperty("agent_available", false);
        }
        if (!copy.has("ml_num")) {
            copy.addProperty("ml_num", str(l, "id_listing"));
        }
        return copy;
    }

    static double score(JsonObject community, List<String> investments) {
        if (investments.isEmpty()) {
            return num(community, "growth") + num(community, "rental") + num(community, "school");
        }
        double total = 0;
        for (String goal : investments) {
            total += num(community, goal);
        }
        return total;
    }

    static List<JsonObject> communityListings(List<JsonObject> pool, JsonObject home, JsonObject community,
                                              String houseType, double min, double max) {
        List<JsonObject> rows = new ArrayList<>();
        String municipality = municipalityName(home, str(community, "id_municipality"));
        for (JsonObject l : pool) {
            double price = num(l, "price");
            if (live(l) && str(l, "community_name").equals(str(community, "community_name"))
                    && str(l, "municipality_name").equals(municipality)
                    && (houseType == null || houseTypeName(home, houseType).equals(str(l, "house_type_name")))
                    && price >= min && (max <= 0 || price <= max)) {
                rows.add(l);
            }
        }
        rows.sort(Comparator.comparing((JsonObject l) -> str(l, "date_preview")).reversed());
        return rows;
    }

    static JsonArray municipalityGroups(JsonObject home, String province) {
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        for (JsonElement e : home.getAsJsonArray("municipalities")) {
            JsonObject m = e.getAsJsonObject();
            if (!str(m, "province").equals(province)) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.add("id", m.get("id"));
            item.addProperty("name", str(m, "name"));
            groups.computeIfAbsent(str(m, "region"), k -> new JsonArray()).add(item);
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, JsonArray> g : groups.entrySet()) {
            JsonObject group = new JsonObject();
            group.addProperty("title", g.getKey());
            group.add("list", g.getValue());
            out.add(group);
        }
        return out;
    }

    static String municipalityName(JsonObject home, String id) {
        for (JsonElement e : home.getAsJsonArray("municipalities")) {
            if (str(e.getAsJsonObject(), "id").equals(id)) {
                return str(e.getAsJsonObject(), "name");
            }
        }
        return "";
    }

    static String houseTypeName(JsonObject home, String id) {
        for (JsonElement e : home.getAsJsonArray("house_types")) {
            if (str(e.getAsJsonObject(), "id").equals(id)) {
                return str(e.getAsJsonObject(), "name");
            }
        }
        return "";
    }

    /** The centre of a municipality: the average position of its communities. */
    static JsonObject municipalityCentre(JsonObject home, String id) {
        double lat = 0;
        double lon = 0;
        int n = 0;
        for (JsonElement e : home.getAsJsonArray("communities")) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "id_municipality").equals(id)) {
                lat += num(c.getAsJsonObject("location"), "lat");
                lon += num(c.getAsJsonObject("location"), "lon");
                n++;
            }
        }
        JsonObject location = new JsonObject();
        location.addProperty("lat", n == 0 ? 0 : lat / n);
        location.addProperty("lon", n == 0 ? 0 : lon / n);
        return location;
    }

    /** A community as the app reads it (Community). */
    static JsonObject community(JsonObject home, JsonObject c) {
        JsonObject out = new JsonObject();
        String municipality = municipalityName(home, str(c, "id_municipality"));
        String province = "";
        for (JsonElement e : home.getAsJsonArray("municipalities")) {
            if (str(e.getAsJsonObject(), "id").equals(str(c, "id_municipality"))) {
                province = str(e.getAsJsonObject(), "province");
            }
        }
        out.addProperty("id_community", str(c, "id_community"));
        out.addProperty("community_name", str(c, "community_name"));
        out.addProperty("id_municipality", str(c, "id_municipality"));
        out.addProperty("municipality_name", municipality);
        out.addProperty("province_abbr", province);
        out.addProperty("community_plus", str(c, "community_name") + ", " + municipality);
        out.addProperty("municipality_plus", municipality);
        out.addProperty("house_type", str(c, "house_type"));
        out.addProperty("house_type_name", houseTypeName(home, str(c, "house_type")));
        out.addProperty("price_sold_median", str(c, "price_sold_median"));
        out.add("coordinate", c.getAsJsonObject("location"));
        out.add("map", c.getAsJsonObject("location"));
        return out;
    }
}
