// Part of the backend stand-in: accounts. Sign-in (email, phone, Google), sign-up with a sent code, reset password,
// terms of use (sign-up terms, per-source agreements, VOW text of a listing), country codes and agent boards.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Locale;
import java.util.Random;

final class AuthRoutes {
    private AuthRoutes() {}

    private static final Random RANDOM = new Random();

    /** Codes sent by sendcode and resetcode, by contact ("email" lower-cased, or "+<country code><phone>"). */
    static JsonObject sentCodes(Backend b) {
        if (!b.data.has("sent_codes")) {
            b.data.add("sent_codes", new JsonObject());
        }
        return b.data.getAsJsonObject("sent_codes");
    }

    /** Terms accepted with settos by a token that has no account yet, moved onto the account at sign-up. */
    static JsonObject pendingTos(Backend b) {
        if (!b.data.has("pending_tos")) {
            b.data.add("pending_tos", new JsonObject());
        }
        return b.data.getAsJsonObject("pending_tos");
    }

    static String digits(String s) {
        return s.replaceAll("[^0-9]", "");
    }

    /** The contact a call names: its email, else its phone with country code; "" when it names neither. */
    static String contact(Backend.Call call) {
        String email = call.string("email").trim().toLowerCase(Locale.ROOT);
        if (!email.isEmpty()) {
            return email;
        }
        String phone = digits(call.string("phonenumber"));
        return phone.isEmpty() ? "" : "+" + digits(call.string("countrycode")) + phone;
    }

    static JsonObject findUser(Backend b, String contact) {
        for (JsonElement e : b.data.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            String email = u.has("email") ? u.get("email").getAsString().toLowerCase(Locale.ROOT) : "";
            String phone = phoneKey(u);
            if (!contact.isEmpty() && (contact.equals(email) || contact.equals(phone))) {
                return u;
            }
        }
        return null;
    }

    /** "+<country code><phone>" of a user with a phone number, else "". */
    static String phoneKey(JsonObject u) {
        String phone = str(u, "phonenumber");
        return phone.isEmpty() ? "" : "+" + digits(str(u, "country_code")) + digits(phone);
    }

    static String str(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }

    /** The user as the app reads it (model User): no password. */
    static JsonObject userJson(JsonObject u) {
        JsonObject out = new JsonObject();
        out.addProperty("user_id", u.get("user_id").getAsInt());
        out.addProperty("name", str(u, "name"));
        out.addProperty("email", str(u, "email"));
        String phone = str(u, "phonenumber");
        out.addProperty("phonenumber", phone.isEmpty() ? "" : "+" + str(u, "country_code") + phone);
        out.addProperty("login_name", !str(u, "login_name").isEmpty() ? str(u, "login_name") : !str(u, "email").isEmpty() ? str(u, "email") : out.get("phonenumber").getAsString());
        out.addProperty("province", str(u, "province"));
        out.addProperty("lang", str(u, "lang"));
        out.addProperty("create_date", str(u, "create_date"));
        out.addProperty("referral_code", str(u, "referral_code"));
        if (u.has("agent")) {
            out.add("agent", u.get("agent"));
        }
        return out;
    }

    /** Binds the call's access token to the user: later calls with it are that user's. */
    static JsonObject signedIn(Backend.Call call, JsonObject u) {
        if (call.token != null) {
            call.backend.tokens.put(call.token, str(u, "email").isEmpty() ? phoneKey(u) : str(u, "email"));
        }
        JsonObject data = new JsonObject();
        data.add("user", userJson(u));
        return data;
    }

    static JsonObject message(String text) {
        JsonObject data = new JsonObject();
        data.addProperty("message", text);
        return data;
    }

    static String newCode() {
        return String.format(Locale.ROOT, "%04d", RANDOM.nextInt(10000));
    }

    /** The email a Google credential stands for: an email as is, or the "email" claim of an ID token (JWT). */
    static String googleEmail(String credential) throws Backend.Failure {
        if (credential.contains("@")) {
            return credential.trim().toLowerCase(Locale.ROOT);
        }
        String[] parts = credential.split("\\.");
        if (parts.length >= 2) {
            try {
                JsonObject claims = JsonParser.parseString(new String(
                        Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
                if (claims.has("email")) {
                    return claims.get("email").getAsString().toLowerCase(Locale.ROOT);
                }
            } catch (RuntimeException ignored) {
                // not a token
            }
        }
        throw new Backend.Failure(401, "Invalid Google credential");
    }

    static JsonObject newUser(Backend b, String name, String email, String password, String phone, String countryCode) {
        JsonArray users = b.data.getAsJsonArray("users");
        int id = 1;
        for (JsonElement e : users) {
            id = Math.max(id, e.getAsJsonObject().get("user_id").getAsInt() + 1);
        }
        JsonObject u = new JsonObject();
        u.addProperty("user_id", id);
        u.addProperty("name", name);
        u.addProperty("email", email);
        u.addProperty("password", password);
        u.addProperty("phonenumber", phone);
        u.addProperty("login_name", email.isEmpty() ? "+" + countryCode + phone : email);
        u.addProperty("country_code", countryCode);
        u.addProperty("province", "ON");
        u.addProperty("lang", "en");
        u.addProperty("create_date", java.time.LocalDate.now().toString());
        users.add(u);
        return u;
    }

    /** Agent details of a sign-up form, stored on the user as the app's Agent model reads them. */
    static void setAgent(Backend b, JsonObject u, String isAgent, String province, String board, String brokerage) {
        if (!"1".equals(isAgent)) {
            return;
        }
        JsonObject agent = new JsonObject();
        agent.addProperty("licensed_province", province);
        agent.addProperty("board_name", board);
        agent.addProperty("brokerage_name", brokerage);
        for (JsonElement p : b.data.getAsJsonObject("agent_boards").getAsJsonArray("provinces")) {
            JsonObject prov = p.getAsJsonObject();
            if (prov.get("province").getAsString().equals(province)) {
                agent.addProperty("licensed_province_text", prov.get("province_text").getAsString());
                for (JsonElement bd : prov.getAsJsonArray("boards")) {
                    if (bd.getAsJsonObject().get("value").getAsString().equals(board)) {
                        agent.addProperty("board_name_text", bd.getAsJsonObject().get("text").getAsString());
                    }
                }
            }
        }
        u.add("agent", agent);
    }

    /** Records accepted terms sources on the user. */
    static void acceptTos(JsonObject u, JsonArray sources) {
        JsonArray accepted = UserRoutes.array(u, "tos_accepted");
        for (JsonElement s : sources) {
            if (!accepted.contains(s)) {
                accepted.add(s);
            }
        }
    }

    /** The terms of each board as api/init/app answers them (model InitApp.tos): source -> {term_text: {header, body}}. */
    static JsonObject initTos(Backend b) {
        JsonObject tos = new JsonObject();
        for (JsonElement e : b.data.getAsJsonObject("tos").getAsJsonArray("data_source")) {
            JsonObject text = e.getAsJsonObject().deepCopy();
            text.remove("id");
            JsonObject term = new JsonObject();
            term.add("term_text", text);
            tos.add(str(e.getAsJsonObject(), "id"), term);
        }
        return tos;
    }

    /** An answer as the call's user sees it: listings of a board whose terms the user accepted are not masked (-5). */
    static JsonElement unmaskAccepted(Backend b, String token, JsonElement answer) {
        JsonObject u = b.userOf(token);
        if (u != null && u.has("tos_accepted")) {
            unmask(answer, u.getAsJsonArray("tos_accepted"));
        }
        return answer;
    }

    private static void unmask(JsonElement e, JsonArray accepted) {
        if (e.isJsonArray()) {
            e.getAsJsonArray().forEach(x -> unmask(x, accepted));
        } else if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            JsonElement status = o.get("list_status");
            if (status != null && status.isJsonObject() && "-5".equals(str(status.getAsJsonObject(), "public"))
                    && accepted.contains(o.get("tos_source"))) {
                status.getAsJsonObject().addProperty("public", 1);
            }
            o.entrySet().forEach(x -> unmask(x.getValue(), accepted));
        }
    }

    /** The values of a form list field ("name[]"): the form parser keeps the last one, a JSON body may hold all. */
    static JsonArray list(Backend.Call call, String name) {
        JsonElement e = call.body.get(name);
        if (e == null || e.isJsonNull()) {
            return new JsonArray();
        }
        if (e.isJsonArray()) {
            return e.getAsJsonArray();
        }
        JsonArray one = new JsonArray();
        one.add(e);
        return one;
    }

    static void register(Backend b) {
        b.route("api/auth/user/initcountrycode", call -> {
            JsonObject data = new JsonObject();
            data.add("countrycode", b.data.getAsJsonArray("country_codes"));
            return data;
        });

        b.route("api/auth/user/agentboard", call -> b.data.getAsJsonObject("agent_boards"));

        b.route("api/auth/user/signin", call -> {
            String contact = contact(call);
            if (contact.isEmpty() || call.string("pass").isEmpty()) {
                throw new Backend.Failure(400, "Please enter your email or phone number and password");
            }
            JsonObject u = findUser(b, contact);
            if (u == null || !str(u, "password").equals(call.string("pass"))) {
                throw new Backend.Failure(401, "Incorrect account or password");
            }
            return signedIn(call, u);
        });

        b.route("api/auth/user/refresh_signin", call -> {
            call.user();
            return message("Signed in again");
        });

        b.route("api/user/profile/sendtemppassword", call -> {
            JsonObject u = call.user();
            String temp = "tmp" + newCode();
            u.addProperty("password", temp);
            sentCodes(b).addProperty(str(u, "email").isEmpty() ? phoneKey(u) : str(u, "email").toLowerCase(Locale.ROOT), temp);
            return message("A temporary password has been sent to you");
        });

        b.route("api/auth/user/sendcode", call -> {
            String contact = contact(call);
            if (contact.isEmpty()) {
                throw new Backend.Failure(400, "Please enter your email or phone number");
            }
            if (findUser(b, contact) != null) {
                throw new Backend.Failure(409, "This account is already registered, please sign in");
            }
            sentCodes(b).addProperty(contact, newCode());
            return message("A verification code has been sent to " + contact);
        });

        b.route("api/auth/user/gettos", call -> b.data.getAsJsonObject("tos"));

        b.route("api/auth/user/settos", call -> {
            JsonArray sources = list(call, "sources[]");
            JsonObject u = b.userOf(call.token);
            if (u != null) {
                acceptTos(u, sources);
            } else if (call.token != null) {
                pendingTos(b).add(call.token, sources);
            }
            return message("Terms of use accepted");
        });

        b.route("api/auth/user/signup", call -> {
            String contact = contact(call);
            if (contact.isEmpty()) {
                throw new Backend.Failure(400, "Please enter your email or phone number");
            }
            if (findUser(b, contact) != null) {
                throw new Backend.Failure(409, "This account is already registered, please sign in");
            }
            JsonElement sent = sentCodes(b).get(contact);
            // An email sign-up without a phone skips the code step (the app's SignUpActivity): no code was sent, none asked.
            boolean codeStep = sent != null || call.string("email").trim().isEmpty();
            if (codeStep && (sent == null || !sent.getAsString().equals(call.string("code").trim()))) {
                throw new Backend.Failure(422, "The verification code is incorrect");
            }
            if (call.string("pass").isEmpty()) {
                throw new Backend.Failure(400, "Please set a password");
            }
            sentCodes(b).remove(contact);
            String email = call.string("email").trim().toLowerCase(Locale.ROOT);
            String phone = email.isEmpty() ? digits(call.string("phonenumber")) : "";
            String cc = email.isEmpty() ? digits(call.string("countrycode")) : "";
            JsonObject u = newUser(b, call.string("name"), email, call.string("pass"), phone, cc);
            u.addProperty("referral_code", call.string("referral_code"));
            setAgent(b, u, call.string("is_agent"), call.string("licensed_province"), call.string("board_name"),
                    call.string("brokerage_name"));
            if (call.token != null && pendingTos(b).has(call.token)) {
                acceptTos(u, pendingTos(b).remove(call.token).getAsJsonArray());
            }
            return signedIn(call, u);
        });

        b.route("api/auth/user/googlesignin", call -> {
            String email = googleEmail(call.string("credential"));
            JsonObject u = findUser(b, email);
            JsonObject data;
            if (u != null) {
                data = signedIn(call, u);
                data.addProperty("registered", true);
            } else {
                data = new JsonObject();
                JsonObject user = new JsonObject();
                user.addProperty("email", email);
                data.add("user", user);
                data.addProperty("registered", false);
            }
            return data;
        });

        b.route("api/auth/user/googlesignup", call -> {
            String email = googleEmail(call.string("id_token"));
            if (findUser(b, email) != null) {
                throw new Backend.Failure(409, "This account is already registered, please sign in");
            }
            JsonObject u = newUser(b, email.substring(0, email.indexOf('@')), email, call.string("pass"), "", "");
            u.addProperty("referral_code", call.string("referral_code"));
            JsonObject cracking = call.body.has("cracking") && call.body.get("cracking").isJsonObject()
                    ? call.body.getAsJsonObject("cracking") : null;
            if ("1".equals(call.string("is_agent"))) {
                setAgent(b, u, "1", call.string("licensed_province"), call.string("board_name"),
                        call.string("brokerage_name"));
            } else if (cracking != null) {
                setAgent(b, u, str(cracking, "is_agent"), str(cracking, "licensed_province"),
                        str(cracking, "board_name"), str(cracking, "brokerage_name"));
            }
            return signedIn(call, u);
        });

        b.route("api/auth/user/resetcode", call -> {
            String contact = contact(call);
            if (contact.isEmpty()) {
                throw new Backend.Failure(400, "Please enter your email or phone number");
            }
            if (findUser(b, contact) == null) {
                throw new Backend.Failure(404, "No account found for " + contact);
            }
            sentCodes(b).addProperty(contact, newCode());
            return message("A verification code has been sent to " + contact);
        });

        b.route("api/auth/user/resetpassword", call -> {
            String contact = contact(call);
            JsonObject u = findUser(b, contact);
            JsonElement sent = sentCodes(b).get(contact);
            if (u == null || sent == null || !sent.getAsString().equals(call.string("code").trim())) {
                throw new Backend.Failure(422, "The verification code is incorrect");
            }
            if (call.string("pass").length() < 6) {
                throw new Backend.Failure(400, "The password must have at least 6 characters");
            }
            sentCodes(b).remove(contact);
            u.addProperty("password", call.string("pass"));
            return message("Your password has been reset, please sign in");
        });

        b.route("api/auth/user/tos", call -> {
            JsonObject u = call.user();
            String token = call.string("token");
            if (!token.startsWith("local-recaptcha-")) {
                throw new Backend.Failure(951, "reCAPTCHA validation failed");
            }
            if (call.string("source").isEmpty()) {
                throw new Backend.Failure(400, "Missing source");
            }
            JsonArray one = new JsonArray();
            one.add(call.string("source"));
            acceptTos(u, one);
            return message("Agreement accepted");
        });

        b.route("api/listing/info/tos_v2", call -> {
            String id = call.string("id_listing");
            JsonObject vow = b.data.getAsJsonObject("vow_tos");
            JsonObject text = vow.getAsJsonObject("default").deepCopy();
            if (b.data.has("listings")) {
                for (JsonElement l : b.data.getAsJsonArray("listings")) {
                    JsonObject listing = l.getAsJsonObject();
                    if (id.equals(str(listing, "id_listing"))) {
                        text.addProperty("header", text.get("header").getAsString() + " (" + str(listing, "address") + ")");
                    }
                }
            }
            return text;
        });
    }
}
