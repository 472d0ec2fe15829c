// Part of the backend stand-in: map search (listings, clusters, features, nearby sold, schools), the map filter,
// city summary, community boundary, listing and pre-construction previews, pre-construction projects, an agent's
// listings, saved map filters, listing photos and the profile coordinate. Seed data beyond data.json: maps.json.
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
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class MapRoutes {
    private final Backend b;
    private final JsonObject seed;
    /** Saved map filters of all users (each carries the owner's email). */
    private final JsonArray savedFilters;
    private int nextFilterId = 9100;

    private MapRoutes(Backend b) {
        this.b = b;
        seed = JsonParser.parseReader(new InputStreamReader(
                MapRoutes.class.getResourceAsStream("maps.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        savedFilters = seed.getAsJsonArray("saved_filters").deepCopy();
    }

    static void register(Backend b) {
        new MapRoutes(b).routes();
    }

    // ---- reading a call ----

    private static List<String> list(Backend.Call call, String name) {
        List<String> out = new ArrayList<>();
        JsonElement e = call.body.get(name);
        if (e == null) {
            e = call.body.get(name.replace("[]", ""));
        }
        if (e == null || e.isJsonNull()) {
            return out;
        }
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                if (!x.isJsonNull()) {
                    out.add(x.getAsString());
                }
            }
        } else if (!e.getAsString().isEmpty()) {
            out.add(e.getAsString());
        }
        return out;
    }

    private static double num(String s, double fallback) {
        try {
            return s == null || s.isEmpty() ? fallback : Double.parseDouble(s.replace(",", ""));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static double num(Backend.Call call, String name, double fallback) {
        return num(call.string(name), fallback);
    }

    /** [min, max] of a two-value range field, or null when the field is absent. */
    private static double[] range(Backend.Call call, String name) {
        List<String> v = list(call, name);
        if (v.size() < 2) {
            return null;
        }
        double a = num(v.get(0), 0), c = num(v.get(1), 0);
        return new double[] {Math.min(a, c), Math.max(a, c)};
    }

    private static boolean inBounds(Backend.Call call, JsonObject location) {
        if (!call.body.has("lat1")) {
            return true;
        }
        double lat1 = num(call, "lat1", 0), lat2 = num(call, "lat2", 0);
        double lon1 = num(call, "lon1", 0), lon2 = num(call, "lon2", 0);
        double lat = location.get("lat").getAsDouble(), lon = location.get("lon").getAsDouble();
        return lat >= Math.min(lat1, lat2) && lat <= Math.max(lat1, lat2)
                && lon >= Math.min(lon1, lon2) && lon <= Math.max(lon1, lon2);
    }

    // ---- listings ----

    private List<JsonObject> listings() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : b.data.getAsJsonArray("listings")) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    private JsonObject listing(String id) {
        for (JsonObject l : listings()) {
            if (l.get("id_listing").getAsString().equals(id)) {
                return l;
            }
        }
        return null;
    }

    private JsonObject extra(JsonObject l) {
        JsonObject all = seed.getAsJsonObject("listing_extra");
        JsonElement e = all.get(l.get("id_listing").getAsString());
        return e == null ? new JsonObject() : e.getAsJsonObject();
    }

    private static double extraNum(JsonObject extra, String name) {
        JsonElement e = extra.get(name);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    /** "active", "sold" or "de-listed", from list_status. */
    static String status(JsonObject l) {
        JsonObject s = l.getAsJsonObject("list_status");
        if (s.get("sold").getAsInt() == 1) {
            return "sold";
        }
        return s.get("live").getAsInt() == 1 ? "active" : "de-listed";
    }

    static boolean isLease(JsonObject l) {
        return "Lease".equalsIgnoreCase(l.get("s_r").getAsString());
    }

    /** The list_type code of a listing: 1 for sale, 3 sold, 5 de-listed; 2, 4, 6 the same for lease. */
    static String listType(JsonObject l) {
        int code;
        switch (status(l)) {
            case "sold": code = 3; break;
            case "de-listed": code = 5; break;
            default: code = 1;
        }
        return String.valueOf(isLease(l) ? code + 1 : code);
    }

    private static double price(JsonObject l) {
        return num(l.get("price").getAsString(), 0);
    }

    private static int leadingInt(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return 0;
        }
        String s = e.getAsString().replaceAll("^\\D*(\\d+).*$", "$1");
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    /** Short price for a marker: 789K, 2.45M. */
    static String shortPrice(double p) {
        if (p >= 1_000_000) {
            String s = String.format(Locale.US, "%.2f", p / 1_000_000).replaceAll("0+$", "").replaceAll("\\.$", "");
            return s + "M";
        }
        if (p >= 1000) {
            String s = String.format(Locale.US, "%.1f", p / 1000).replaceAll("\\.0$", "");
            return s + "K";
        }
        return String.valueOf((long) p);
    }

    /** Does a listing pass the filters of a map search? Bounds only when the call has them and withBounds. */
    private boolean passes(Backend.Call call, JsonObject l, boolean withListType) {
        JsonObject x = extra(l);
        if (!inBounds(call, l.getAsJsonObject("location"))) {
            return false;
        }
        List<String> listTypes = list(call, "list_type[]");
        if (withListType && !listTypes.isEmpty() && !listTypes.contains(listType(l))) {
            return false;
        }
        List<String> houseTypes = list(call, "house_type[]");
        if (!houseTypes.isEmpty() && !houseTypes.contains("all")) {
            JsonElement id = seed.getAsJsonObject("house_types").get(l.get("house_type_name").getAsString());
            if (id == null || !houseTypes.contains(id.getAsString())) {
                return false;
            }
        }
        double[] price = range(call, "price[]");
        if (price != null) {
            double p = price(l);
            if (p < price[0] || (price[1] > 0 && p > price[1])) {
                return false;
            }
        }
        List<String> beds = list(call, "bedroom_range[]");
        if (!beds.isEmpty() && !beds.contains("0")) {
            int n = leadingInt(l.get("bedroom_string"));
            boolean hit = false;
            for (String bed : beds) {
                int want = (int) num(bed, 0);
                hit |= want >= 5 ? n >= 5 : n == want;
            }
            if (!hit) {
                return false;
            }
        }
        if (leadingInt(l.get("washroom")) < num(call, "bathroom_min", 0)) {
            return false;
        }
        if (leadingInt(l.get("garage")) < num(call, "garage_min", 0)) {
            return false;
        }
        String openHouse = call.string("open_house_date");
        if (!openHouse.isEmpty() && !"0".equals(openHouse)
                && (!x.has("open_house") || x.getAsJsonArray("open_house").size() == 0)) {
            return false;
        }
        String description = call.string("description").trim().toLowerCase(Locale.ROOT);
        if (!description.isEmpty() && !x.has("description")) {
            return false;
        }
        if (!description.isEmpty() && !x.get("description").getAsString().toLowerCase(Locale.ROOT).contains(description)) {
            return false;
        }
        double fee = num(call, "max_maintenance_fee", 0);
        if (fee > 0 && extraNum(x, "fee") > fee) {
            return false;
        }
        double[] front = range(call, "front_feet[]");
        if (front != null && (extraNum(x, "lot_front") < front[0]
                || (front[1] > 0 && front[1] < 100 && extraNum(x, "lot_front") > front[1]))) {
            return false;
        }
        double[] sqft = range(call, "square_footage[]");
        if (sqft != null && (extraNum(x, "sqft") < sqft[0]
                || (sqft[1] > 0 && sqft[1] < 4000 && extraNum(x, "sqft") > sqft[1]))) {
            return false;
        }
        List<String> basements = list(call, "basement[]");
        if (!basements.isEmpty()) {
            boolean hit = false;
            if (x.has("basement")) {
                for (JsonElement e : x.getAsJsonArray("basement")) {
                    hit |= basements.contains(e.getAsString());
                }
            }
            if (!hit) {
                return false;
            }
        }
        List<String> listingTypes = list(call, "listing_type[]");
        if (!listingTypes.isEmpty() && !listingTypes.contains("0")
                && !listingTypes.contains(x.has("listing_type") ? x.get("listing_type").getAsString() : "")) {
            return false;
        }
        double[] lot = range(call, "lot_size[]");
        if (lot != null && (extraNum(x, "lot_size") < lot[0]
                || (lot[1] > 0 && lot[1] < 10_000_000 && extraNum(x, "lot_size") > lot[1]))) {
            return false;
        }
        double[] age = range(call, "building_age[]");
        if (age != null && (extraNum(x, "building_age") < age[0]
                || (age[1] < 999 && extraNum(x, "building_age") > age[1]))) {
            return false;
        }
        double[] yield = range(call, "rental_yield[]");
        // The app sends fractions (FilterUtils.getRentalYieldFilter: 0.0 to 0.1, 0.1 being "Max"); maps.json keeps percent.
        if (yield != null && (extraNum(x, "rental_yield") / 100 < yield[0]
                || (yield[1] > 0 && yield[1] < 0.1 && extraNum(x, "rental_yield") / 100 > yield[1]))) {
            return false;
        }
        double[] school = range(call, "school_score[]");
        if (school != null) {
            double s = num(l.getAsJsonObject("scores").get("school").getAsString(), 0);
            if (s < school[0] || (school[1] > 0 && school[1] < 10 && s > school[1])) {
                return false;
            }
        }
        String status = status(l);
        double listingDays = num(call, "listing_days", 0);
        if ("active".equals(status) && listingDays > 0 && extraNum(x, "days") > listingDays) {
            return false;
        }
        double soldDays = num(call, "sold_days", num(call, "de_list_days", 0));
        if (!"active".equals(status) && soldDays > 0 && extraNum(x, "sold_days") > soldDays) {
            return false;
        }
        return true;
    }

    private List<JsonObject> search(Backend.Call call, boolean withListType) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject l : listings()) {
            if (passes(call, l, withListType)) {
                out.add(l);
            }
        }
        return out;
    }

    private static JsonObject marker(String marker, List<String> ids, String label, JsonObject location, String type) {
        JsonObject m = new JsonObject();
        m.addProperty("count", ids.size());
        JsonArray a = new JsonArray();
        ids.forEach(a::add);
        m.add("ids", a);
        m.addProperty("label", label);
        m.add("location", location.deepCopy());
        m.addProperty("marker", marker);
        m.addProperty("type", type);
        return m;
    }

    private static JsonObject listingMarker(JsonObject l, String marker) {
        List<String> ids = new ArrayList<>();
        ids.add(l.get("id_listing").getAsString());
        JsonObject m = marker(marker, ids, shortPrice(price(l)), l.getAsJsonObject("location"), "listing");
        m.addProperty("ml_num", l.get("id_listing").getAsString());
        return m;
    }

    /** A listing as the app's House model reads it, with the details kept in maps.json. */
    private JsonObject house(JsonObject l) {
        JsonObject h = l.deepCopy();
        JsonObject x = extra(l);
        JsonObject area = new JsonObject();
        area.addProperty("display_area", x.has("square_footage") ? x.get("square_footage").getAsString() : null);
        h.add("house_area", area);
        h.add("open_house_date", x.has("open_house") ? x.getAsJsonArray("open_house").deepCopy() : new JsonArray());
        h.addProperty("marker_label", shortPrice(price(l)));
        return h;
    }

    private static boolean defaultFilters(Backend.Call call) {
        return call.string("description").isEmpty() && num(call, "bathroom_min", 0) == 0
                && num(call, "garage_min", 0) == 0 && list(call, "basement[]").isEmpty()
                && (list(call, "house_type[]").isEmpty() || list(call, "house_type[]").contains("all"));
    }

    // ---- routes ----

    private void routes() {
        b.route("api/search/mapsearchv3/listing", this::mapListing);
        b.route("api/search/mapsearchv3/list", this::mapList);
        b.route("api/search/mapsearchv3/feature", this::features);
        b.route("api/search/mapsearchv2/feature", this::features);
        b.route("api/search/mapsearchv3/nearbysold", this::nearbySold);
        b.route("api/search/mapsearch/school", this::schools);
        b.route("api/search/mapsearch/schoolDetails", this::schoolDetails);
        b.route("api/search/mapsearchv2/mapfilter", call -> seed.getAsJsonObject("map_filter").deepCopy());
        b.route("api/stats/trend/citysummary", this::citySummary);
        b.route("api/community/detail", this::communityDetail);
        b.route("api/listing/preview/many", this::previewMany);
        b.route("api/listing/preview/precon_many", this::preconPreviews);
        b.route("api/search/preconmap/filter", call -> seed.getAsJsonObject("precon_filter").deepCopy());
        b.route("api/search/preconmap/projects", this::preconProjects);
        b.route("api/agent/listing", this::agentListing);
        b.route("api/user/mapfilter/save", this::saveFilter);
        b.route("api/user/mapfilter/list", this::listFilters);
        b.route("api/user/mapfilter/delete", this::deleteFilter);
        b.route("api/listing/info/photos", this::photos);
        b.route("api/listing/info/precon_photos", this::preconPhotos);
    }

    /** Markers of the listings in the camera's bounds that pass the filters; grouped by city when zoomed out. */
    private Object mapListing(Backend.Call call) {
        List<JsonObject> hits = search(call, true);
        JsonArray list = new JsonArray();
        if (num(call, "zoom", 14) < 12) {
            Map<String, List<JsonObject>> byCity = new LinkedHashMap<>();
            for (JsonObject l : hits) {
                byCity.computeIfAbsent(l.get("municipality_name").getAsString(), k -> new ArrayList<>()).add(l);
            }
            for (List<JsonObject> group : byCity.values()) {
                if (group.size() == 1) {
                    list.add(listingMarker(group.get(0), status(group.get(0))));
                    continue;
                }
                double lat = 0, lon = 0;
                List<String> ids = new ArrayList<>();
                for (JsonObject l : group) {
                    lat += l.getAsJsonObject("location").get("lat").getAsDouble();
                    lon += l.getAsJsonObject("location").get("lon").getAsDouble();
                    ids.add(l.get("id_listing").getAsString());
                }
                JsonObject location = new JsonObject();
                location.addProperty("lat", lat / group.size());
                location.addProperty("lon", lon / group.size());
                list.add(marker("normal", ids, String.valueOf(ids.size()), location, "cluster"));
            }
        } else {
            for (JsonObject l : hits) {
                list.add(listingMarker(l, status(l)));
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        boolean none = hits.isEmpty();
        data.addProperty("alert_message", none ? "No listings in this area match your filters" : "");
        data.addProperty("alert_steps", none && !defaultFilters(call) ? 1 : 0);
        return data;
    }

    /** One page (10 rows) of the listings in bounds that pass the filters, sorted by sort_type. */
    private Object mapList(Backend.Call call) {
        List<JsonObject> hits = search(call, true);
        String sort = call.string("sort_type");
        Comparator<JsonObject> order;
        if ("2".equals(sort)) {
            order = Comparator.comparingDouble(MapRoutes::price);
        } else if ("3".equals(sort)) {
            order = Comparator.comparingDouble(MapRoutes::price).reversed();
        } else {
            order = Comparator.comparingDouble(l -> extraNum(extra(l), "days"));
        }
        hits.sort(order);
        int page = (int) Math.max(1, num(call, "page", 1));
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * 10; i < Math.min(hits.size(), page * 10); i++) {
            rows.add(house(hits.get(i)));
        }
        JsonObject data = new JsonObject();
        data.add("houseList", rows);
        data.addProperty("total", hits.size());
        data.addProperty("rowCount", rows.size());
        return data;
    }

    /** Feature areas with the listings of each that pass the filters (no bounds). */
    private Object features(Backend.Call call) {
        JsonArray out = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("features")) {
            JsonObject f = e.getAsJsonObject();
            List<String> ids = new ArrayList<>();
            for (JsonElement id : f.getAsJsonArray("ids")) {
                JsonObject l = listing(id.getAsString());
                if (l != null && passes(call, l, true)) {
                    ids.add(id.getAsString());
                }
            }
            if (!ids.isEmpty()) {
                out.add(marker("feature", ids, f.get("label").getAsString() + " " + ids.size(),
                        f.getAsJsonObject("location"), "feature"));
            }
        }
        return out;
    }

    /** Sold (or leased) listings in bounds that pass the other filters. */
    private Object nearbySold(Backend.Call call) {
        boolean lease = false;
        for (String t : list(call, "list_type[]")) {
            lease |= num(t, 1) % 2 == 0;
        }
        JsonArray list = new JsonArray();
        for (JsonObject l : search(call, false)) {
            if ("sold".equals(status(l)) && isLease(l) == lease) {
                list.add(listingMarker(l, "sold"));
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("alert_message", "");
        data.addProperty("alert_steps", 0);
        return data;
    }

    private JsonObject school(int id) throws Backend.Failure {
        for (JsonElement e : seed.getAsJsonArray("schools")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        throw new Backend.Failure(404, "School not found");
    }

    /** Schools in bounds, by the kinds the call switches on. */
    private Object schools(Backend.Call call) {
        JsonArray list = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("schools")) {
            JsonObject s = e.getAsJsonObject();
            JsonObject location = new JsonObject();
            location.add("lat", s.get("lat"));
            location.add("lon", s.get("lng"));
            if (!inBounds(call, location)) {
                continue;
            }
            if (num(call, "catholic", 1) == 0 && s.get("catholic").getAsInt() == 1
                    || num(call, "public", 1) == 0 && s.get("public").getAsInt() == 1
                    || num(call, "elementary", 1) == 0 && s.get("elementary").getAsInt() == 1
                    || num(call, "secondary", 1) == 0 && s.get("secondary").getAsInt() == 1
                    || num(call, "match_score", 0) == 1 && s.get("score").getAsDouble() < 8) {
                continue;
            }
            JsonObject info = new JsonObject();
            info.add("id", s.get("id"));
            info.add("lat", s.get("lat"));
            info.add("lng", s.get("lng"));
            info.add("score", s.get("score"));
            list.add(info);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    private Object schoolDetails(Backend.Call call) throws Backend.Failure {
        JsonObject s = school((int) num(call, "id", 0));
        JsonObject d = new JsonObject();
        for (String k : new String[] {"address", "board", "city", "name", "phone", "board_type", "region", "school_type", "web"}) {
            d.add(k, s.get(k));
        }
        d.addProperty("score", s.get("score").getAsString());
        JsonObject geo = new JsonObject();
        JsonArray polygons = new JsonArray();
        polygons.add(s.getAsJsonArray("boundary").deepCopy());
        geo.add("coordinates", polygons);
        d.add("geo_json_v2", geo);
        d.add("score_json_v2", s.getAsJsonArray("scores").deepCopy());
        return d;
    }

    /** Market numbers of a city (or of the province when no city is given) and the cities to pick from. */
    private Object citySummary(Backend.Call call) throws Backend.Failure {
        String id = call.string("id_municipality");
        JsonObject city = null;
        for (JsonElement e : seed.getAsJsonArray("municipalities")) {
            if (e.getAsJsonObject().get("municipality_id").getAsString().equals(id)) {
                city = e.getAsJsonObject();
            }
        }
        if (!id.isEmpty() && city == null) {
            throw new Backend.Failure(404, "Municipality not found");
        }
        JsonObject user = b.userOf(call.token);
        String province = city != null ? city.get("province").getAsString()
                : user != null && user.has("province") ? user.get("province").getAsString() : "ON";
        JsonObject stats = city;
        JsonArray municipalities = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("municipalities")) {
            JsonObject m = e.getAsJsonObject();
            if (!m.get("province").getAsString().equals(province)) {
                continue;
            }
            if (stats == null) {
                stats = m;
            }
            JsonObject row = new JsonObject();
            row.add("municipality_id", m.get("municipality_id"));
            row.add("municipality_name", m.get("municipality_name"));
            row.add("location", m.get("location"));
            municipalities.add(row);
        }
        int active = 0, sold = 0;
        double soldTotal = 0;
        for (JsonObject l : listings()) {
            boolean here = city != null ? l.get("municipality_name").getAsString().equals(city.get("municipality_name").getAsString())
                    : l.get("province").getAsString().equals(province);
            if (!here || isLease(l)) {
                continue;
            }
            if ("active".equals(status(l))) {
                active++;
            } else if ("sold".equals(status(l))) {
                sold++;
                soldTotal += price(l);
            }
        }
        JsonObject current = new JsonObject();
        current.addProperty("list_new", String.valueOf(active));
        current.addProperty("sold_count", String.valueOf(sold));
        current.addProperty("period_name", "90 days");
        current.addProperty("price_sold", sold == 0 ? null : String.format(Locale.US, "%,d", (long) (soldTotal / sold)));
        if (stats != null) {
            current.add("price_sold_change_year", stats.get("change_year"));
            current.add("price_sold_change_5_years", stats.get("change_5_years"));
            current.add("price_sold_change_10_years", stats.get("change_10_years"));
        }
        JsonObject active2 = new JsonObject();
        active2.addProperty("current_province", province);
        active2.addProperty("current_province_name", "ON".equals(province) ? "Ontario" : "BC".equals(province) ? "British Columbia" : province);
        active2.addProperty("municipality_id", id);
        active2.addProperty("municipality_name", city != null ? city.get("municipality_name").getAsString()
                : active2.get("current_province_name").getAsString());
        JsonObject data = new JsonObject();
        data.add("current", current);
        data.add("filter_active", active2);
        data.add("municipalities", municipalities);
        return data;
    }

    private Object communityDetail(Backend.Call call) throws Backend.Failure {
        String id = call.string("id_community");
        for (JsonElement e : seed.getAsJsonArray("communities")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("id_community").getAsString().equals(id)) {
                JsonObject boundary = new JsonObject();
                boundary.add("coordinates", c.getAsJsonArray("boundary").deepCopy());
                JsonObject data = new JsonObject();
                data.add("boundary", boundary);
                return data;
            }
        }
        throw new Backend.Failure(404, "Community not found");
    }

    private Object previewMany(Backend.Call call) {
        JsonArray rows = new JsonArray();
        for (String id : list(call, "id_listing[]")) {
            JsonObject l = listing(id);
            if (l != null) {
                rows.add(house(l));
            }
        }
        JsonObject data = new JsonObject();
        data.add("houseList", rows);
        return data;
    }

    // ---- pre-construction ----

    private List<JsonObject> projects() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : b.data.getAsJsonArray("precon_projects")) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    private static String preconMarker(JsonObject p) {
        switch (p.get("status").getAsString()) {
            case "2": return "precon_upcoming";
            case "3": return "precon_sold";
            default: return "precon_selling_now";
        }
    }

    static JsonObject precon(JsonObject p) {
        JsonObject out = new JsonObject();
        double min = p.get("price_min").getAsDouble();
        out.addProperty("price", String.format(Locale.US, "%,d", (long) min));
        for (String k : new String[] {"project_name", "addr", "property_type_text", "completion_date", "id_project",
                "province", "municipality", "project_status_text"}) {
            out.add(k, p.get(k));
        }
        out.addProperty("bedroom_text", p.get("bedroom_min").getAsInt() + " - " + p.get("bedroom_max").getAsInt() + " Beds");
        out.addProperty("sqft_text", p.get("sqft_min").getAsInt() + " - " + p.get("sqft_max").getAsInt() + " sqft");
        out.addProperty("photo_url", "https://homes.example/precon/" + p.get("id_project").getAsString() + ".jpg");
        out.addProperty("marker_label", shortPrice(min) + "+");
        out.add("location", p.get("location"));
        return out;
    }

    private Object preconProjects(Backend.Call call) {
        List<String> status = list(call, "project_status[]");
        List<String> beds = list(call, "bedroom[]");
        List<String> types = list(call, "property_type[]");
        List<String> construction = list(call, "construction_status[]");
        List<String> years = list(call, "est_completion_year[]");
        double bath = num(call, "bathroom", 0);
        double priceMin = num(call, "price_min", 0), priceMax = num(call, "price_max", 0);
        double sqftMin = num(call, "square_footage_min", 0), sqftMax = num(call, "square_footage_max", 0);
        String description = call.string("description").trim().toLowerCase(Locale.ROOT);
        JsonArray out = new JsonArray();
        for (JsonObject p : projects()) {
            if (!inBounds(call, p.getAsJsonObject("location"))
                    || !status.isEmpty() && !status.contains(p.get("status").getAsString())
                    || !types.isEmpty() && !types.contains("all") && !types.contains(p.get("property_type").getAsString())
                    || !construction.isEmpty() && !construction.contains("all")
                            && !construction.contains(p.get("construction_status").getAsString())
                    || !years.isEmpty() && !years.contains("0") && !years.contains(p.get("completion_year").getAsString())
                    || p.get("bathroom_max").getAsDouble() < bath
                    || p.get("price_max").getAsDouble() < priceMin
                    || priceMax > 0 && p.get("price_min").getAsDouble() > priceMax
                    || p.get("sqft_max").getAsDouble() < sqftMin
                    || sqftMax > 0 && sqftMax < 4000 && p.get("sqft_min").getAsDouble() > sqftMax
                    || !description.isEmpty() && !p.get("description").getAsString().toLowerCase(Locale.ROOT).contains(description)) {
                continue;
            }
            if (!beds.isEmpty() && !beds.contains("0")) {
                boolean hit = false;
                for (String bed : beds) {
                    int want = (int) num(bed, 0);
                    hit |= want >= 3 ? p.get("bedroom_max").getAsInt() >= 3
                            : want >= p.get("bedroom_min").getAsInt() && want <= p.get("bedroom_max").getAsInt();
                }
                if (!hit) {
                    continue;
                }
            }
            List<String> ids = new ArrayList<>();
            ids.add(p.get("id_project").getAsString());
            out.add(marker(preconMarker(p), ids, shortPrice(p.get("price_min").getAsDouble()) + "+",
                    p.getAsJsonObject("location"), "precon"));
        }
        return out;
    }

    private Object preconPreviews(Backend.Call call) {
        JsonArray out = new JsonArray();
        for (String id : list(call, "id_project[]")) {
            for (JsonObject p : projects()) {
                if (p.get("id_project").getAsString().equals(id)) {
                    out.add(precon(p));
                }
            }
        }
        return out;
    }

    // ---- agent ----

    private Object agentListing(Backend.Call call) throws Backend.Failure {
        String id = call.string("id_agent"), slug = call.string("slug");
        for (JsonElement e : seed.getAsJsonArray("agents")) {
            JsonObject a = e.getAsJsonObject();
            if (!a.get("slug").getAsString().equals(slug) && !a.get("id_agent").getAsString().equals(id)) {
                continue;
            }
            List<String> categories = list(call, "category[]");
            if (categories.isEmpty()) {
                categories.add("bought");
            }
            JsonArray list = new JsonArray();
            for (String category : categories) {
                JsonArray ids = a.getAsJsonArray(category.toLowerCase(Locale.ROOT));
                if (ids == null) {
                    continue;
                }
                for (JsonElement lid : ids) {
                    JsonObject l = listing(lid.getAsString());
                    if (l != null) {
                        JsonObject m = listingMarker(l, status(l));
                        m.addProperty("type_own_srch", category.toLowerCase(Locale.ROOT));
                        list.add(m);
                    }
                }
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            data.addProperty("alert_message", "");
            data.addProperty("alert_steps", 0);
            return data;
        }
        throw new Backend.Failure(404, "Agent not found");
    }

    // ---- saved map filters ----

    private Object saveFilter(Backend.Call call) throws Backend.Failure {
        JsonObject user = call.user();
        String name = call.string("filter_name").trim();
        if (name.isEmpty()) {
            throw new Backend.Failure(400, "Please enter a filter name");
        }
        String category = call.string("category");
        String email = user.get("email").getAsString();
        JsonObject stored = null;
        for (JsonElement e : savedFilters) {
            JsonObject f = e.getAsJsonObject();
            boolean mine = f.get("email").getAsString().equals(email) && f.get("category").getAsString().equals(category);
            if (mine && (f.get("id").getAsString().equals(call.string("id")) || f.get("filter_name").getAsString().equals(name))) {
                stored = f;
            }
        }
        if (stored == null) {
            stored = new JsonObject();
            stored.addProperty("id", String.valueOf(nextFilterId++));
            stored.addProperty("email", email);
            savedFilters.add(stored);
        }
        stored.addProperty("filter_name", name);
        stored.addProperty("category", category);
        stored.add("filter", call.body.has("filter") ? call.body.get("filter").deepCopy() : new JsonObject());
        JsonObject data = new JsonObject();
        data.addProperty("message", "Filter saved");
        return data;
    }

    private Object listFilters(Backend.Call call) throws Backend.Failure {
        String email = call.user().get("email").getAsString();
        String category = call.string("category");
        JsonArray out = new JsonArray();
        for (JsonElement e : savedFilters) {
            JsonObject f = e.getAsJsonObject();
            if (f.get("email").getAsString().equals(email) && f.get("category").getAsString().equals(category)) {
                JsonObject row = f.deepCopy();
                row.remove("email");
                out.add(row);
            }
        }
        return out;
    }

    private Object deleteFilter(Backend.Call call) throws Backend.Failure {
        String email = call.user().get("email").getAsString();
        for (int i = 0; i < savedFilters.size(); i++) {
            JsonObject f = savedFilters.get(i).getAsJsonObject();
            if (f.get("email").getAsString().equals(email) && f.get("id").getAsString().equals(call.string("id"))) {
                savedFilters.remove(i);
                JsonObject data = new JsonObject();
                data.addProperty("message", "Filter deleted");
                return data;
            }
        }
        throw new Backend.Failure(404, "Filter not found");
    }

    // ---- photos ----

    private static JsonObject picture(String prefix, int count) {
        JsonArray photos = new JsonArray(), thumbs = new JsonArray();
        for (int i = 1; i <= count; i++) {
            photos.add("https://homes.example/photos/" + prefix + "-" + i + ".jpg");
            thumbs.add("https://homes.example/photos/" + prefix + "-" + i + "-thumb.jpg");
        }
        JsonObject picture = new JsonObject();
        picture.add("photo_list", photos);
        picture.add("thumb_photo_list", thumbs);
        picture.addProperty("photo_url", photos.get(0).getAsString());
        picture.addProperty("virtual_tour", "");
        return picture;
    }

    private Object photos(Backend.Call call) throws Backend.Failure {
        JsonObject l = listing(call.string("id_listing"));
        if (l == null) {
            throw new Backend.Failure(404, "Listing not found");
        }
        String id = l.get("id_listing").getAsString();
        JsonObject data = new JsonObject();
        JsonObject picture = picture(id, 4);
        picture.addProperty("virtual_tour", "L1001".equals(id) ? "https://homes.example/tour/" + id : "");
        data.add("picture", picture);
        JsonObject status = l.getAsJsonObject("list_status").deepCopy();
        status.addProperty("agent_available", true);
        JsonObject user = b.userOf(call.token);
        boolean watched = false;
        if (user != null && user.has("watchlists")) {
            for (JsonElement w : user.getAsJsonArray("watchlists")) {
                watched |= WatchedRoutes.contains(w.getAsJsonObject().getAsJsonArray("listings"), id);
            }
        }
        status.addProperty("watched", watched ? 1 : 0);
        data.add("list_status", status);
        data.addProperty("ml_num", id);
        data.add("municipality_name", l.get("municipality_name"));
        data.addProperty("contact_message", "I would like more information about " + l.get("address").getAsString());
        data.addProperty("schedule_message", "I would like to book a showing of " + l.get("address").getAsString());
        // The listing's agent (maps.json listing_extra names one by slug), whom a showing is booked with.
        for (JsonElement e : seed.getAsJsonArray("agents")) {
            JsonObject a = e.getAsJsonObject();
            if (extra(l).has("agent") && a.get("slug").equals(extra(l).get("agent"))) {
                JsonObject agent = new JsonObject();
                agent.addProperty("id", a.get("id_agent").getAsInt());
                agent.add("name", a.get("name"));
                agent.add("slug", a.get("slug"));
                data.add("agent_user", agent);
                data.add("bind_agent_user", agent);
            }
        }
        JsonObject meta = new JsonObject();
        meta.addProperty("title_share", l.get("address").getAsString() + " - " + l.get("municipality_name").getAsString());
        meta.addProperty("url_share_android", "https://homes.example/listing/" + id + "/" + l.get("seo_suffix").getAsString());
        data.add("meta", meta);
        return data;
    }

    private Object preconPhotos(Backend.Call call) throws Backend.Failure {
        String id = call.string("id_project");
        for (JsonObject p : projects()) {
            if (p.get("id_project").getAsString().equals(id)) {
                JsonObject data = new JsonObject();
                data.add("picture", picture(id, 3));
                JsonObject status = new JsonObject();
                status.addProperty("agent_available", true);
                status.addProperty("live", "3".equals(p.get("status").getAsString()) ? 0 : 1);
                status.addProperty("public", 1);
                status.addProperty("sold", "3".equals(p.get("status").getAsString()) ? 1 : 0);
                status.addProperty("status", p.get("status").getAsString());
                status.add("text", p.get("project_status_text"));
                status.addProperty("watched", 0);
                data.add("list_status", status);
                data.add("municipality_name", p.get("municipality"));
                data.addProperty("contact_message", "I would like more information about " + p.get("project_name").getAsString());
                JsonObject meta = new JsonObject();
                meta.addProperty("title_share", p.get("project_name").getAsString());
                meta.addProperty("url_share_android", "https://homes.example/precon/" + id);
                data.add("meta", meta);
                return data;
            }
        }
        throw new Backend.Failure(404, "Project not found");
    }
}
