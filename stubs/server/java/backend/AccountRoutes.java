// Part of the backend stand-in: the account tab's endpoints (access token check, profile, contact changes, sign out,
// delete, feedback, notification settings, my agent and agent change requests, review prompt), done on the stored
// users; the add-email prompt's stopprompt is in WatchedRoutes. Extra seed
// data (users with an agent, the agents, notification defaults, change reasons) comes from account.json.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Random;

final class AccountRoutes {
    private AccountRoutes() {}

    private static final Random RANDOM = new Random();

    static JsonObject message(String text) {
        JsonObject data = new JsonObject();
        data.addProperty("message", text);
        return data;
    }

    static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** The contact email the user shows; the stored "email" stays the key its tokens point at. */
    static String contactEmail(JsonObject user) {
        return user.has("email_removed") && user.get("email_removed").getAsBoolean() ? "" : str(user, "email");
    }

    /** The user as the app reads it (User): no password, no stand-in bookkeeping, the shown email. */
    static JsonObject view(JsonObject user) {
        JsonObject copy = user.deepCopy();
        for (String hidden : new String[] {"password", "email_removed", "my_agent", "notification", "agent_change",
                "stop_review", "stop_prompt"}) {
            copy.remove(hidden);
        }
        copy.addProperty("email", contactEmail(user));
        return copy;
    }

    static JsonObject findUser(Backend b, String key, String value) {
        for (JsonElement u : b.data.getAsJsonArray("users")) {
            JsonObject user = u.getAsJsonObject();
            if (!value.isEmpty() && value.equals(str(user, key))) {
                return user;
            }
        }
        return null;
    }

    static JsonObject agentOf(JsonObject seed, JsonObject user) {
        if (!user.has("my_agent")) {
            return null;
        }
        int id = user.get("my_agent").getAsInt();
        for (JsonElement a : seed.getAsJsonArray("agents")) {
            if (a.getAsJsonObject().get("id").getAsInt() == id) {
                return a.getAsJsonObject();
            }
        }
        return null;
    }

    /** Codes sent by changecontactsendcode, by contact (email, or country code + phone number). */
    static JsonObject codes(Backend b) {
        if (!b.data.has("contact_codes")) {
            b.data.add("contact_codes", new JsonObject());
        }
        return b.data.getAsJsonObject("contact_codes");
    }

    static void checkCode(Backend b, String contact, String code) throws Backend.Failure {
        JsonObject codes = codes(b);
        if (contact.isEmpty() || code.isEmpty() || !code.equals(str(codes, contact))) {
            throw new Backend.Failure(400, "The verification code is incorrect");
        }
        codes.remove(contact);
    }

    /** Every token of this user becomes a guest token, as after signing out. */
    static void signOut(Backend b, JsonObject user) {
        String email = str(user, "email");
        b.tokens.replaceAll((token, owner) -> owner.equals(email) ? "" : owner);
    }

    static JsonArray list(Backend b, String name) {
        if (!b.data.has(name)) {
            b.data.add(name, new JsonArray());
        }
        return b.data.getAsJsonArray(name);
    }

    static int flag(Backend.Call call, String name) throws Backend.Failure {
        String value = call.string(name);
        if (!value.equals("0") && !value.equals("1")) {
            throw new Backend.Failure(400, "Invalid value of " + name);
        }
        return Integer.parseInt(value);
    }

    /** The stand-in cannot read encrypted payloads, so its secret says they are not encrypted. */
    static JsonObject secret() {
        JsonObject secret = new JsonObject();
        secret.addProperty("is_encrypted", 0);
        secret.addProperty("secret_key", Long.toHexString(RANDOM.nextLong()));
        secret.addProperty("expired_at", System.currentTimeMillis() / 1000 + 3600);
        return secret;
    }

    static JsonObject enabled(int value) {
        JsonObject o = new JsonObject();
        o.addProperty("enabled", value);
        return o;
    }

    static void register(Backend b) {
        JsonObject seed = JsonParser.parseReader(new InputStreamReader(
                AccountRoutes.class.getResourceAsStream("account.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement u : seed.getAsJsonArray("users")) {
            b.data.getAsJsonArray("users").add(u.deepCopy());
        }

        b.route("api/init/accesstoken/check", call -> {
            String token = call.string("access_token");
            if (!b.tokens.containsKey(token)) {
                throw new Backend.Failure(910, "Invalid access token");
            }
            JsonObject user = b.userOf(token);
            JsonObject data = new JsonObject();
            data.add("user", user == null ? JsonNull.INSTANCE : view(user));
            data.addProperty("province", user == null ? HomeRoutes.guestProvince(b, token) : str(user, "province"));
            JsonObject agent = user == null ? null : agentOf(seed, user);
            data.add("agent", agent == null ? JsonNull.INSTANCE : agent);
            data.add("secret", secret());
            data.addProperty("is_hs_employee", false);
            return data;
        });

        b.route("api/user/profile/update", call -> {
            JsonObject user = call.user();
            if (call.body.has("name")) {
                String name = call.string("name").trim();
                if (name.isEmpty()) {
                    throw new Backend.Failure(400, "Name cannot be empty");
                }
                user.addProperty("name", name);
                return message("Your name has been updated");
            }
            // Before lang: the app adds lang and province to every form it posts.
            if (call.body.has("show_onboard")) {
                user.addProperty("show_onboard", call.string("show_onboard"));
                return message("");
            }
            if (call.body.has("lang") && !call.body.has("referral_code")) {
                String lang = call.string("lang");
                if (!lang.equals("en_US") && !lang.equals("zh_CN")) {
                    throw new Backend.Failure(400, "Unsupported language");
                }
                user.addProperty("lang", lang);
                return message("");
            }
            if (call.body.has("referral_code")) {
                String code = call.string("referral_code").trim();
                if (!str(user, "referral_code").isEmpty()) {
                    throw new Backend.Failure(400, "A referral code has already been entered");
                }
                if (!code.matches("[A-Za-z0-9]{4,16}")) {
                    throw new Backend.Failure(400, "Invalid referral code");
                }
                user.addProperty("referral_code", code.toUpperCase());
                return message("Referral code saved");
            }
            if (call.body.has("lat") || call.body.has("coordinate") || call.body.has("province")) {
                for (String field : new String[] {"lat", "lon", "coordinate", "province"}) {
                    if (call.body.has(field)) {
                        user.add(field, call.body.get(field));
                    }
                }
                return message("");
            }
            throw new Backend.Failure(400, "Nothing to update");
        });

        b.route("api/user/profile/changepassword", call -> {
            JsonObject user = call.user();
            String password = call.string("password");
            // The old password is checked when one is sent; the new one may not repeat it.
            if (call.body.has("old_password") && !call.string("old_password").equals(str(user, "password"))) {
                throw new Backend.Failure(401, "The old password is incorrect");
            }
            if (password.equals(str(user, "password"))) {
                throw new Backend.Failure(400, "The new password must be different from the old one");
            }
            if (password.length() < 8) {
                throw new Backend.Failure(400, "The password is too short");
            }
            user.addProperty("password", password);
            return message("Your password has been changed");
        });

        b.route("api/auth/user/changecontactsendcode", call -> {
            JsonObject user = call.user();
            String email = call.string("email").trim();
            String phone = call.string("phonenumber").trim();
            String countryCode = call.string("countrycode").trim().replace("+", "");
            String contact;
            if (!email.isEmpty()) {
                if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                    throw new Backend.Failure(400, "Invalid email address");
                }
                JsonObject other = findUser(b, "email", email);
                if (other != null && other != user) {
                    throw new Backend.Failure(400, "This email is already in use");
                }
                contact = email;
            } else if (!phone.isEmpty()) {
                if (!phone.matches("[0-9]{6,15}") || countryCode.isEmpty()) {
                    throw new Backend.Failure(400, "Invalid phone number");
                }
                JsonObject other = findUser(b, "phonenumber", phone);
                if (other != null && other != user) {
                    throw new Backend.Failure(400, "This phone number is already in use");
                }
                contact = countryCode + phone;
            } else {
                throw new Backend.Failure(400, "Enter an email or a phone number");
            }
            String code = String.format("%04d", RANDOM.nextInt(10000));
            codes(b).addProperty(contact, code);
            return message("A verification code has been sent to " + (email.isEmpty() ? "+" + contact : contact));
        });

        b.route("api/user/profile/updateemail", call -> {
            JsonObject user = call.user();
            String email = call.string("email").trim();
            checkCode(b, email, call.string("code"));
            String old = str(user, "email");
            // The stored email is the key the user's tokens point at, so they move with it.
            b.tokens.replaceAll((token, owner) -> owner.equals(old) ? email : owner);
            if (str(user, "login_name").equals(old)) {
                user.addProperty("login_name", email);
            }
            user.addProperty("email", email);
            user.remove("email_removed");
            return message("Your email has been updated");
        });

        b.route("api/user/profile/updatephonenumber", call -> {
            JsonObject user = call.user();
            String phone = call.string("phonenumber").trim();
            String countryCode = call.string("countrycode").trim().replace("+", "");
            checkCode(b, countryCode + phone, call.string("code"));
            if (str(user, "login_name").equals(str(user, "phonenumber"))) {
                user.addProperty("login_name", phone);
            }
            user.addProperty("phonenumber", phone);
            user.addProperty("country_code", countryCode);
            return message("Your phone number has been updated");
        });

        b.route("api/user/profile/changesigninuser", call -> {
            JsonObject user = call.user();
            String email = call.string("email").trim();
            String phone = call.string("phonenumber").trim();
            String countryCode = call.string("countrycode").trim().replace("+", "");
            if (!email.isEmpty()) {
                checkCode(b, email, call.string("code"));
                String old = str(user, "email");
                b.tokens.replaceAll((token, owner) -> owner.equals(old) ? email : owner);
                user.addProperty("email", email);
                user.remove("email_removed");
                user.addProperty("login_name", email);
            } else {
                checkCode(b, countryCode + phone, call.string("code"));
                user.addProperty("phonenumber", phone);
                user.addProperty("country_code", countryCode);
                user.addProperty("login_name", phone);
            }
            return message("Your sign-in account has been changed");
        });

        b.route("api/user/profile/removemail", call -> {
            JsonObject user = call.user();
            if (contactEmail(user).isEmpty()) {
                throw new Backend.Failure(400, "There is no email to remove");
            }
            if (str(user, "login_name").equals(str(user, "email"))) {
                throw new Backend.Failure(400, "The email you sign in with cannot be removed");
            }
            user.addProperty("email_removed", true);
            return message("Your email has been removed");
        });

        b.route("api/user/profile/removephonenumber", call -> {
            JsonObject user = call.user();
            if (str(user, "phonenumber").isEmpty()) {
                throw new Backend.Failure(400, "There is no phone number to remove");
            }
            if (str(user, "login_name").equals(str(user, "phonenumber"))) {
                throw new Backend.Failure(400, "The phone number you sign in with cannot be removed");
            }
            user.addProperty("phonenumber", "");
            user.addProperty("country_code", "");
            return message("Your phone number has been removed");
        });

        b.route("api/user/profile/delete", call -> {
            JsonObject user = call.user();
            // A password, when sent, must be the account's; the app may confirm the deletion itself instead.
            String pass = call.string("pass");
            if (!pass.isEmpty() && !pass.equals(str(user, "password"))) {
                throw new Backend.Failure(401, "The password is incorrect");
            }
            signOut(b, user);
            b.data.getAsJsonArray("users").remove(user);
            return message("Your account has been deleted");
        });

        b.route("api/auth/user/signout", call -> {
            signOut(b, call.user());
            return message("You have signed out");
        });

        b.route("api/user/contact/feedback", call -> {
            JsonObject user = b.userOf(call.token);
            String text = call.string("message").trim();
            if (text.isEmpty()) {
                throw new Backend.Failure(400, "Please enter your feedback");
            }
            JsonObject entry = new JsonObject();
            entry.addProperty("user_id", user == null ? 0 : user.get("user_id").getAsInt());
            entry.addProperty("message", text);
            entry.addProperty("contact", call.string("contact"));
            list(b, "feedback").add(entry);
            return message("Thank you for your feedback");
        });

        b.route("api/user/watch/getNotificationType", call -> {
            JsonObject user = call.user();
            JsonObject settings = user.has("notification") ? user.getAsJsonObject("notification")
                    : seed.getAsJsonObject("notification_defaults");
            JsonObject email = new JsonObject();
            email.add("recommend", enabled(settings.get("email_recommend").getAsInt()));
            email.add("watched_area", enabled(settings.get("email_watched_area").getAsInt()));
            email.add("watched_community", enabled(settings.get("email_watched_community").getAsInt()));
            email.add("watched_listing", enabled(settings.get("email_watched_listing").getAsInt()));
            JsonObject push = new JsonObject();
            push.add("watched_listing", enabled(settings.get("push_watched_listing").getAsInt()));
            JsonObject v2 = new JsonObject();
            v2.add("email", email);
            v2.add("push_notification", push);
            JsonObject data = new JsonObject();
            data.addProperty("contact_email", contactEmail(user));
            data.add("notification_v2", v2);
            return data;
        });

        b.route("api/user/watch/saveNotificationType", call -> {
            JsonObject user = call.user();
            JsonObject settings = new JsonObject();
            for (String name : new String[] {"email_recommend", "email_watched_listing", "email_watched_community",
                    "email_watched_area", "push_watched_listing"}) {
                settings.addProperty(name, flag(call, name));
            }
            user.add("notification", settings);
            return message("Your notification settings have been saved");
        });

        b.route("api/init/config/myagent", call -> {
            JsonObject data = new JsonObject();
            data.add("reason", seed.getAsJsonArray("agent_change_reasons"));
            return data;
        });

        b.route("api/user/agent/change/latest", call -> {
            JsonObject user = call.user();
            JsonObject data = new JsonObject();
            data.add("status", user.has("agent_change")
                    ? user.getAsJsonObject("agent_change").get("status") : JsonNull.INSTANCE);
            return data;
        });

        b.route("api/user/agent/change", call -> {
            JsonObject user = call.user();
            String reason = call.string("reason");
            if (agentOf(seed, user) == null) {
                throw new Backend.Failure(400, "You have no agent to change");
            }
            if (!seed.getAsJsonArray("agent_change_reasons").contains(call.body.get("reason"))) {
                throw new Backend.Failure(400, "Please select a reason");
            }
            if (user.has("agent_change")) {
                String status = str(user.getAsJsonObject("agent_change"), "status");
                if (status.equals("submitted") || status.equals("underReview")) {
                    throw new Backend.Failure(400, "A request is already pending review");
                }
            }
            JsonObject request = new JsonObject();
            request.addProperty("status", "submitted");
            request.addProperty("reason", reason);
            user.add("agent_change", request);
            return message("Your request has been submitted");
        });

        b.route("api/user/review/check", call -> {
            JsonObject user = b.userOf(call.token);
            JsonObject data = new JsonObject();
            String stopped = user == null ? "" : str(user, "stop_review");
            data.addProperty("stopreview", stopped);
            data.addProperty("review", user != null && stopped.isEmpty());
            return data;
        });

        b.route("api/user/review/stop", call -> {
            JsonObject user = call.user();
            String rating = call.string("review_rating");
            if (rating.isEmpty()) {
                throw new Backend.Failure(400, "Missing rating");
            }
            user.addProperty("stop_review", rating);
            return message("");
        });
    }
}
