// Part of the backend stand-in: contact-agent and book-a-showing messages, and marking a listing not interested
// (the review prompt's check and stop are served by AccountRoutes).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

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
    }
}
