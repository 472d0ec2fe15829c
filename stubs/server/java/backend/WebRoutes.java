// Part of the backend stand-in: contact-agent and book-a-showing messages, marking a listing not interested, and the
// app review prompt (asked for users listed in web.json until they tell it to stop).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

final class WebRoutes {
    private WebRoutes() {}

    /** A stored contact message: the form's fields, the sender's account (or "" for a guest). */
    private static JsonObject store(Backend b, String list, Backend.Call call) throws Backend.Failure {
        String name = call.string("name").trim();
        String email = call.string("email").trim();
        String phone = call.string("phone").trim();
        if (email.isEmpty() && phone.isEmpty()) {
            throw new Backend.Failure(1001, "Please enter your email or phone number");
        }
        JsonObject message = call.body.deepCopy();
        JsonObject user = b.userOf(call.token);
        message.addProperty("account", user == null ? "" : user.get("email").getAsString());
        if (!b.data.has(list)) {
            b.data.add(list, new JsonArray());
        }
        b.data.getAsJsonArray(list).add(message);
        JsonObject data = new JsonObject();
        data.addProperty("message", "Thanks " + (name.isEmpty() ? "" : name + ", ") + "an agent will contact you soon.");
        data.addProperty("ga_event", list.equals("contact_schedules") ? "schedule_viewing_submit" : "contact_agent_submit");
        data.addProperty("ga_hs_label", call.string("id_listing"));
        return data;
    }

    static JsonObject listing(Backend b, String id) {
        for (JsonElement l : b.data.getAsJsonArray("listings")) {
            if (id.equals(l.getAsJsonObject().get("id_listing").getAsString())) {
                return l.getAsJsonObject();
            }
        }
        return null;
    }

    static void register(Backend b) {
        JsonObject seed = JsonParser.parseReader(new InputStreamReader(
                WebRoutes.class.getResourceAsStream("web.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonArray promptUsers = seed.getAsJsonArray("review_prompt_users");

        b.route("api/user/contact", call -> store(b, "contact_messages", call));
        b.route("api/user/contact/schedule", call -> store(b, "contact_schedules", call));

        b.route("api/listing/info/not_interested", call -> {
            JsonObject user = call.user();
            String id = call.string("id_listing");
            JsonObject house = listing(b, id);
            if (house == null) {
                throw new Backend.Failure(404, "No such listing: " + id);
            }
            JsonArray stored = UserRoutes.array(user, "not_interested_listings");
            JsonElement key = new JsonPrimitive(id);
            if ("1".equals(call.string("not_interested"))) {
                if (!stored.contains(key)) {
                    stored.add(key);
                }
            } else {
                stored.remove(key);
            }
            JsonObject data = new JsonObject();
            data.add("house", house);
            return data;
        });

        b.route("api/user/review/check", call -> {
            JsonObject user = b.userOf(call.token);
            JsonObject data = new JsonObject();
            String stopped = user != null && user.has("review_stopped") ? user.get("review_stopped").getAsString() : null;
            boolean asked = user != null && promptUsers.contains(user.get("email"));
            data.addProperty("review", asked && stopped == null);
            data.addProperty("stopreview", stopped);
            return data;
        });
        b.route("api/user/review/stop", call -> {
            JsonObject user = call.user();
            user.addProperty("review_stopped", call.string("review_rating"));
            JsonObject data = new JsonObject();
            data.addProperty("message", "ok");
            return data;
        });
    }
}
