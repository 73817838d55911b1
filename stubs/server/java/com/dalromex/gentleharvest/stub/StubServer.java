// Stand-in for the Gentle Harvest REST backend (the paths data/web/api names) and for the Stripe API paths that
// stripe-java 3.2.0 calls: one in-memory HTTP server working from /seed.json. It is also the billing stand-in: it
// declines every charge unless acceptCharges(true) was called.
package com.dalromex.gentleharvest.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StubServer {

    private static final long LOGIN_TTL = 1209600; // seconds, two weeks
    private static final long RESET_TTL = 900;
    private static final String NEAR = "filter[where][location][near]";
    private static final String INCLUDE = "filter[include]";
    private static final String ORDER = "filter[order]";
    private static final String[] PROFILE = {"firstName", "lastName", "username", "email", "phone", "birthday"};
    private static final String BASE = "{base}"; // seed image URLs point at this server
    private static final DateTimeFormatter ISO =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);
    private static final String ALPHABET = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

    private record Token(String id, String userId, long created, long ttl) {
        JsonObject json() {
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            o.addProperty("ttl", ttl);
            o.addProperty("created", ISO.format(Instant.ofEpochMilli(created)));
            o.addProperty("userId", userId);
            return o;
        }
    }

    private static class Fail extends RuntimeException {
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private final JsonObject seed;
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, Token> tokens = new HashMap<>();
    private final Map<String, String> facebookUsers = new HashMap<>(); // facebook token -> user id
    private final List<JsonObject> orders = new ArrayList<>();
    private final Map<String, JsonObject> installations = new HashMap<>();
    private final Map<String, JsonObject> customers = new HashMap<>();
    private final Map<String, JsonObject> cardTokens = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextId = 1;
    private volatile boolean acceptCharges;
    private volatile long clockOffset;
    private boolean log;
    private HttpServer http;

    private StubServer() {
        seed = new JsonParser().parse(new InputStreamReader(
                StubServer.class.getResourceAsStream("/seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer();
        server.http = HttpServer.create(new InetSocketAddress(port), 0);
        server.http.createContext("/", server::handle); // no executor: one request at a time
        server.http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 3000);
        server.log = true;
        System.out.println("Gentle Harvest stand-in server on http://localhost:" + server.port() + "/");
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Billing stand-in: charges are declined until a test switches this on. */
    public void acceptCharges(boolean accept) {
        acceptCharges = accept;
    }

    /** Lets time pass for the server's clock (token expiry, timestamps). */
    public void advanceClock(long seconds) {
        clockOffset += seconds * 1000;
    }

    private long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    // ---- HTTP plumbing ----

    private static class Req {
        final String method, body, auth;
        final String[] seg;
        final Map<String, String> query;
        final List<String> vars = new ArrayList<>();

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            seg = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "").split("/");
            query = decode(ex.getRequestURI().getRawQuery());
            body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            auth = ex.getRequestHeaders().getFirst("Authorization");
        }

        /** Matches "METHOD a/b/*"; each * is bound to vars. */
        boolean is(String route) {
            String[] parts = route.split(" ");
            String[] pattern = parts[1].split("/");
            if (!parts[0].equals(method) || pattern.length != seg.length) return false;
            vars.clear();
            for (int i = 0; i < seg.length; i++) {
                if (pattern[i].equals("*")) vars.add(seg[i]);
                else if (!pattern[i].equals(seg[i])) return false;
            }
            return true;
        }

        String v(int i) {
            return vars.get(i);
        }

        String q(String key) {
            return query.get(key);
        }

        JsonObject json() {
            return body.isEmpty() ? new JsonObject() : new JsonParser().parse(body).getAsJsonObject();
        }

        Map<String, String> form() {
            return decode(body);
        }
    }

    private static Map<String, String> decode(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            map.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return map;
    }

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        JsonElement out;
        try {
            out = route(new Req(ex));
            if (out == null) status = 204;
        } catch (Fail f) {
            status = f.status;
            out = error(f.status, f.getMessage());
        } catch (RuntimeException e) {
            status = 500;
            out = error(500, e.toString());
        }
        if (log) System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + status);
        byte[] bytes = out == null ? new byte[0]
                : out.toString().replace(BASE, "http://" + ex.getRequestHeaders().getFirst("Host"))
                .getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, status == 204 ? -1 : bytes.length);
        if (status != 204) ex.getResponseBody().write(bytes);
        ex.close();
    }

    /** One error shape for both APIs: ErrorResponse/PayError read error.code and error.message, stripe-java error.type. */
    private static JsonObject error(int status, String message) {
        JsonObject e = new JsonObject();
        // Stripe sends code as a short string such as card_declined; here it holds the HTTP status
        // number.
        e.addProperty("code", status);
        // A 500 is also typed invalid_request_error here, where Stripe uses api_error.
        e.addProperty("type", status == 402 ? "card_error" : "invalid_request_error");
        e.addProperty("message", message);
        JsonObject o = new JsonObject();
        o.add("error", e);
        return o;
    }

    private JsonElement route(Req r) {
        if (r.seg[0].equals("v1")) return stripe(r);
        // users
        if (r.is("POST api/users")) return createUser(r.json());
        if (r.is("POST api/users/login")) return login(r.json());
        if (r.is("POST api/users/logout")) {
            tokens.remove(auth(r).id());
            return null;
        }
        if (r.is("POST api/users/reset")) return requestReset(r.json());
        if (r.is("GET api/users/*")) return users.get(owner(r, r.v(0)));
        if (r.is("PUT api/users/*")) return updateUser(owner(r, r.v(0)), r.json());
        if (r.is("POST reset-password")) return resetPassword(auth(r), r.json());
        if (r.is("GET auth/facebook-token/callback")) return facebook(r.q("access_token"));
        // restaurants and menu
        if (r.is("GET api/restaurants")) return array(nearest(r.q(NEAR)), r.q(INCLUDE), "hours", "taxes");
        if (r.is("GET api/restaurants/findOne")) {
            List<JsonObject> found = nearest(r.q(NEAR));
            if (found.isEmpty()) throw new Fail(404, "No restaurant found");
            return view(found.get(0), r.q(INCLUDE), "hours", "taxes");
        }
        if (r.is("GET api/restaurants/*")) return view(find("restaurants", r.v(0)), r.q(INCLUDE), "hours", "taxes");
        if (r.is("GET api/restaurants/*/categories")) {
            find("restaurants", r.v(0));
            return array(sorted(select("categories", "restaurantId", r.v(0)), r.q(ORDER)), r.q(INCLUDE));
        }
        if (r.is("GET api/categories/*/products")) {
            find("categories", r.v(0));
            return array(sorted(select("products", "categoryId", r.v(0)), r.q(ORDER)), r.q(INCLUDE), "addons");
        }
        if (r.is("GET api/products/*")) return view(find("products", r.v(0)), r.q(INCLUDE), "addons");
        // orders and coupons
        if (r.is("POST api/orders/validate")) return price(auth(r).userId(), r.json());
        if (r.is("POST api/orders")) return placeOrder(auth(r).userId(), r.json());
        if (r.is("GET api/orders/findOne")) return lastOrder(auth(r).userId(), r.q(ORDER));
        if (r.is("GET api/coupons/findOne")) {
            List<JsonObject> found = select("coupons", "code", r.q("filter[where][code]"));
            if (found.isEmpty()) throw new Fail(404, "Unknown coupon");
            return found.get(0);
        }
        // installations
        if (r.is("POST api/installations")) {
            JsonObject in = r.json();
            JsonObject inst = new JsonObject();
            inst.addProperty("id", newId("i"));
            for (String key : new String[]{"appId", "deviceToken", "deviceType"}) inst.add(key, in.get(key));
            installations.put(str(inst, "id"), inst);
            return inst;
        }
        if (r.is("PUT api/installations/*")) {
            JsonObject inst = installations.get(r.v(0));
            if (inst == null) throw new Fail(404, "Unknown installation id " + r.v(0));
            JsonObject in = r.json();
            for (String key : new String[]{"appVersion", "userId"}) if (in.has(key)) inst.add(key, in.get(key));
            return inst;
        }
        throw new Fail(404, "Cannot " + r.method + " /" + String.join("/", r.seg));
    }

    // ---- users and tokens ----

    private Token newToken(String userId, long ttl) {
        Token t = new Token(randomString(64), userId, now(), ttl);
        tokens.put(t.id(), t);
        return t;
    }

    /** The valid token of the request's access_token, or 401. */
    private Token auth(Req r) {
        Token t = tokens.get(r.q("access_token"));
        if (t == null || now() >= t.created() + t.ttl() * 1000) throw new Fail(401, "Authorization Required");
        return t;
    }

    /** The user id when the request's token belongs to that user, or 401. */
    private String owner(Req r, String userId) {
        if (!auth(r).userId().equals(userId)) throw new Fail(401, "Authorization Required");
        return userId;
    }

    private JsonObject userByEmail(String email) {
        return users.values().stream().filter(u -> str(u, "email").equals(email)).findFirst().orElse(null);
    }

    private JsonObject createUser(JsonObject in) {
        String email = str(in, "email");
        if (email == null || email.isEmpty() || str(in, "password") == null) {
            throw new Fail(422, "Email and password are required");
        }
        if (userByEmail(email) != null) throw new Fail(422, "Email already exists");
        JsonObject user = new JsonObject();
        String id = newId("u");
        user.addProperty("id", id);
        for (String key : PROFILE) if (in.has(key)) user.add(key, in.get(key));
        user.addProperty("stripeId", str(newCustomer(email), "id"));
        user.addProperty("createdAt", ISO.format(Instant.ofEpochMilli(now())));
        user.addProperty("updatedAt", ISO.format(Instant.ofEpochMilli(now())));
        users.put(id, user);
        passwords.put(id, str(in, "password"));
        return user;
    }

    private JsonObject updateUser(String id, JsonObject in) {
        JsonObject user = users.get(id);
        for (String key : PROFILE) if (in.has(key)) user.add(key, in.get(key));
        if (in.has("password")) passwords.put(id, str(in, "password"));
        user.addProperty("updatedAt", ISO.format(Instant.ofEpochMilli(now())));
        return user;
    }

    private JsonObject login(JsonObject in) {
        JsonObject user = userByEmail(str(in, "email"));
        if (user == null || !passwords.get(str(user, "id")).equals(str(in, "password"))) {
            throw new Fail(401, "login failed");
        }
        return newToken(str(user, "id"), LOGIN_TTL).json();
    }

    private JsonObject facebook(String facebookToken) {
        if (facebookToken == null || facebookToken.isEmpty()) throw new Fail(401, "Authorization Required");
        String userId = facebookUsers.computeIfAbsent(facebookToken, t -> {
            String name = "facebook." + (facebookUsers.size() + 1);
            JsonObject profile = new JsonObject();
            profile.addProperty("firstName", "Facebook");
            profile.addProperty("lastName", "User");
            profile.addProperty("username", name);
            profile.addProperty("email", name + "@loopback.facebook.com");
            profile.addProperty("password", randomString(16));
            return str(createUser(profile), "id");
        });
        return newToken(userId, LOGIN_TTL).json();
    }

    private JsonElement requestReset(JsonObject in) {
        JsonObject user = userByEmail(str(in, "email"));
        if (user == null) throw new Fail(404, "Email not found");
        Token t = newToken(str(user, "id"), RESET_TTL);
        System.out.println("Password reset link for " + str(user, "email")
                + ": gentleharvest://reset-password?access_token=" + t.id());
        return null;
    }

    private JsonObject resetPassword(Token t, JsonObject in) {
        String password = str(in, "password");
        if (password == null || password.isEmpty() || !password.equals(str(in, "confirmation"))) {
            throw new Fail(422, "Passwords do not match");
        }
        passwords.put(t.userId(), password);
        tokens.remove(t.id());
        return users.get(t.userId());
    }

    // ---- restaurants and menu (seed data) ----

    private JsonObject find(String table, String id) {
        List<JsonObject> found = select(table, "id", id);
        if (found.isEmpty()) throw new Fail(404, "Unknown " + table + " id " + id);
        return found.get(0);
    }

    private List<JsonObject> select(String table, String key, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(table)) {
            if (String.valueOf(value).equals(str(e.getAsJsonObject(), key))) found.add(e.getAsJsonObject());
        }
        return found;
    }

    /** All restaurants, or sorted by distance from "lat,lng". */
    private List<JsonObject> nearest(String near) {
        List<JsonObject> all = new ArrayList<>();
        seed.getAsJsonArray("restaurants").forEach(e -> all.add(e.getAsJsonObject()));
        if (near == null) return all;
        String[] latLng = near.split(",");
        double lat = Double.parseDouble(latLng[0].trim()), lng = Double.parseDouble(latLng[1].trim());
        all.sort(Comparator.comparingDouble(rest -> {
            JsonObject loc = rest.getAsJsonObject("location");
            return distance(lat, lng, loc.get("lat").getAsDouble(), loc.get("lng").getAsDouble());
        }));
        return all;
    }

    /** Great-circle distance in metres. */
    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** Sorts by a LoopBack order filter such as "displayOrder ASC" or "createdAt DESC". */
    private static List<JsonObject> sorted(List<JsonObject> list, String order) {
        if (order == null) return list;
        String[] parts = order.trim().split("\\s+");
        list.sort(Comparator.comparing(o -> o.get(parts[0]), Comparator.nullsFirst((a, b) ->
                a.getAsJsonPrimitive().isNumber() ? Double.compare(a.getAsDouble(), b.getAsDouble())
                        : a.getAsString().compareTo(b.getAsString()))));
        if (parts.length > 1 && parts[1].equalsIgnoreCase("DESC")) Collections.reverse(list);
        return list;
    }

    /** A copy without the relations that the include filter does not name. */
    private static JsonObject view(JsonObject o, String include, String... relations) {
        JsonObject copy = copy(o);
        List<String> included = include == null ? List.of() : Arrays.asList(include.split(","));
        for (String relation : relations) if (!included.contains(relation)) copy.remove(relation);
        return copy;
    }

    private static JsonArray array(List<JsonObject> list, String include, String... relations) {
        JsonArray out = new JsonArray();
        list.forEach(o -> out.add(view(o, include, relations)));
        return out;
    }

    // ---- orders ----

    /** Prices the order from the seed data: lines, subtotal, coupon discount, tax on the rest, total. */
    private JsonObject price(String userId, JsonObject in) {
        JsonObject restaurant = find("restaurants", str(in, "restaurantId"));
        JsonArray lines = new JsonArray();
        BigDecimal subtotal = BigDecimal.ZERO;
        for (JsonElement e : in.getAsJsonArray("lineItems")) {
            JsonObject item = e.getAsJsonObject();
            JsonObject product = find("products", str(item.getAsJsonObject("product"), "id"));
            if (!str(find("categories", str(product, "categoryId")), "restaurantId").equals(str(restaurant, "id"))) {
                throw new Fail(422, str(product, "name") + " is not on the menu of " + str(restaurant, "name"));
            }
            BigDecimal unit = product.get("price").getAsBigDecimal();
            JsonArray addons = new JsonArray();
            for (JsonElement a : item.has("addons") ? item.getAsJsonArray("addons") : new JsonArray()) {
                JsonObject addon = byId(product.getAsJsonArray("addons"), str(a.getAsJsonObject(), "id"), "addon");
                JsonArray options = new JsonArray();
                for (JsonElement chosen : a.getAsJsonObject().getAsJsonArray("options")) {
                    JsonObject option = byId(addon.getAsJsonArray("options"), str(chosen.getAsJsonObject(), "id"), "option");
                    unit = unit.add(option.get("price").getAsBigDecimal());
                    options.add(copy(option));
                }
                JsonObject chosenAddon = view(addon, null, "options");
                chosenAddon.add("options", options);
                addons.add(chosenAddon);
            }
            int quantity = item.get("quantity").getAsInt();
            BigDecimal total = money(unit.multiply(BigDecimal.valueOf(quantity)));
            subtotal = subtotal.add(total);
            JsonObject line = new JsonObject();
            line.add("product", view(product, null, "addons"));
            line.addProperty("quantity", quantity);
            line.addProperty("comments", item.has("comments") && !item.get("comments").isJsonNull()
                    ? item.get("comments").getAsString() : "");
            line.add("addons", addons);
            line.addProperty("total", total);
            lines.add(line);
        }
        BigDecimal discount = BigDecimal.ZERO;
        if (str(in, "couponId") != null) {
            discount = find("coupons", str(in, "couponId")).get("discount").getAsBigDecimal().min(subtotal);
        }
        BigDecimal rate = BigDecimal.ZERO;
        for (JsonElement tax : restaurant.getAsJsonArray("taxes")) {
            rate = rate.add(tax.getAsJsonObject().get("rate").getAsBigDecimal());
        }
        BigDecimal taxAmount = money(subtotal.subtract(discount).multiply(rate));
        JsonObject order = new JsonObject();
        order.addProperty("userId", userId);
        order.addProperty("restaurantId", str(restaurant, "id"));
        if (str(in, "couponId") != null) order.addProperty("couponId", str(in, "couponId"));
        order.add("lineItems", lines);
        order.addProperty("subtotal", money(subtotal));
        order.addProperty("discountAmount", money(discount));
        order.addProperty("taxAmount", taxAmount);
        order.addProperty("total", money(subtotal.subtract(discount).add(taxAmount)));
        return order;
    }

    private JsonObject placeOrder(String userId, JsonObject in) {
        JsonObject order = price(userId, in);
        String card = str(in.getAsJsonObject("paymentConfirmation"), "paymentMethod");
        String charge = charge(str(users.get(userId), "stripeId"), card, order.get("total").getAsBigDecimal());
        JsonObject payment = new JsonObject();
        payment.addProperty("paymentMethod", card);
        payment.addProperty("chargeId", charge);
        order.addProperty("id", newId("o"));
        order.addProperty("status", 1);
        order.addProperty("createdAt", ISO.format(Instant.ofEpochMilli(now())));
        order.add("paymentConfirmation", payment);
        orders.add(order);
        return order;
    }

    private JsonObject lastOrder(String userId, String order) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject o : orders) if (str(o, "userId").equals(userId)) mine.add(o);
        sorted(mine, order == null ? "createdAt DESC" : order);
        if (mine.isEmpty()) throw new Fail(404, "No order found");
        return mine.get(0);
    }

    // ---- Stripe ----

    private JsonElement stripe(Req r) {
        // Any non-empty Bearer key is accepted; Stripe checks the key itself and also takes it
        // through HTTP Basic auth.
        if (r.auth == null || !r.auth.startsWith("Bearer ") || r.auth.substring(7).trim().isEmpty()) {
            throw new Fail(401, "You did not provide an API key.");
        }
        Map<String, String> form = r.form();
        if (r.is("POST v1/tokens")) return cardToken(form);
        if (r.is("GET v1/customers/*")) return customer(r.v(0));
        if (r.is("POST v1/customers/*/sources")) return attach(customer(r.v(0)), form.get("source"));
        if (r.is("POST v1/customers/*")) {
            JsonObject customer = customer(r.v(0));
            // Only default_source is applied; Stripe's customer update also changes fields such as
            // email, description and metadata, which are ignored here.
            if (form.containsKey("default_source")) {
                customer.addProperty("default_source", str(source(customer, form.get("default_source")), "id"));
            }
            return customer;
        }
        throw new Fail(404, "Unrecognized request URL (" + r.method + ": /" + String.join("/", r.seg) + ")");
    }

    private JsonObject newCustomer(String email) {
        String id = "cus_" + randomString(14);
        JsonObject sources = new JsonObject();
        sources.addProperty("object", "list");
        sources.add("data", new JsonArray());
        sources.addProperty("has_more", false);
        sources.addProperty("total_count", 0);
        sources.addProperty("url", "/v1/customers/" + id + "/sources");
        JsonObject customer = new JsonObject();
        customer.addProperty("id", id);
        customer.addProperty("object", "customer");
        customer.addProperty("created", now() / 1000);
        customer.addProperty("email", email);
        customer.addProperty("livemode", false);
        customer.addProperty("default_source", (String) null);
        customer.add("sources", sources);
        customers.put(id, customer);
        return customer;
    }

    private JsonObject customer(String id) {
        JsonObject customer = customers.get(id);
        if (customer == null) throw new Fail(404, "No such customer: " + id);
        return customer;
    }

    private JsonObject source(JsonObject customer, String cardId) {
        for (JsonElement card : customer.getAsJsonObject("sources").getAsJsonArray("data")) {
            if (str(card.getAsJsonObject(), "id").equals(cardId)) return card.getAsJsonObject();
        }
        throw new Fail(404, "No such source: " + cardId);
    }

    private JsonObject cardToken(Map<String, String> form) {
        String number = form.getOrDefault("card[number]", "").replaceAll("\\D", "");
        // Only a length check: Stripe also rejects numbers that fail the Luhn checksum and expiry
        // dates in the past.
        if (number.length() < 12) throw new Fail(402, "Your card number is incorrect.");
        JsonObject card = new JsonObject();
        card.addProperty("id", "card_" + randomString(24));
        card.addProperty("object", "card");
        // Stripe recognizes more brands, such as JCB and Diners Club, and more number ranges than
        // these prefixes.
        card.addProperty("brand", number.startsWith("4") ? "Visa" : number.matches("5[1-5].*") ? "MasterCard"
                : number.matches("3[47].*") ? "American Express" : number.startsWith("6") ? "Discover" : "Unknown");
        card.addProperty("last4", number.substring(number.length() - 4));
        card.addProperty("exp_month", Integer.parseInt(form.get("card[exp_month]")));
        card.addProperty("exp_year", Integer.parseInt(form.get("card[exp_year]")));
        card.addProperty("name", form.get("card[name]"));
        // Always credit here; Stripe reports credit, debit, prepaid or unknown according to the
        // card.
        card.addProperty("funding", "credit");
        card.addProperty("customer", (String) null);
        JsonObject token = new JsonObject();
        token.addProperty("id", "tok_" + randomString(24));
        token.addProperty("object", "token");
        token.addProperty("type", "card");
        token.add("card", card);
        token.addProperty("used", false);
        token.addProperty("livemode", false);
        token.addProperty("created", now() / 1000);
        cardTokens.put(str(token, "id"), token);
        return token;
    }

    /** Attaches the token's card to the customer; the first card becomes the default source. */
    private JsonObject attach(JsonObject customer, String tokenId) {
        JsonObject token = cardTokens.get(tokenId);
        if (token == null) throw new Fail(400, "No such token: " + tokenId);
        if (token.get("used").getAsBoolean()) throw new Fail(400, "You cannot use a Stripe token more than once: " + tokenId);
        token.addProperty("used", true);
        JsonObject card = copy(token.getAsJsonObject("card"));
        card.addProperty("customer", str(customer, "id"));
        JsonObject sources = customer.getAsJsonObject("sources");
        sources.getAsJsonArray("data").add(card);
        sources.addProperty("total_count", sources.getAsJsonArray("data").size());
        if (str(customer, "default_source") == null) customer.addProperty("default_source", str(card, "id"));
        return card;
    }

    /** Charges one of the customer's cards; declined unless charges are accepted. Answers the charge id. */
    private String charge(String customerId, String cardId, BigDecimal amount) {
        JsonObject customer = customers.get(customerId);
        if (customer == null || cardId == null) throw new Fail(402, "Cannot charge a customer that has no active card");
        source(customer, cardId);
        // Every charge is declined until acceptCharges(true) is called, whatever the card; Stripe
        // decides for each card.
        if (!acceptCharges) throw new Fail(402, "Your card was declined.");
        if (log) System.out.println("Charged " + amount + " USD to " + cardId);
        return "ch_" + randomString(24);
    }

    // ---- small helpers ----

    private static String str(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? null : o.get(key).getAsString();
    }

    private static JsonObject byId(JsonArray list, String id, String what) {
        for (JsonElement e : list) if (String.valueOf(id).equals(str(e.getAsJsonObject(), "id"))) return e.getAsJsonObject();
        throw new Fail(422, "Unknown " + what + " id " + id);
    }

    private static JsonObject copy(JsonObject o) {
        return new JsonParser().parse(o.toString()).getAsJsonObject();
    }

    private static BigDecimal money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP);
    }

    private String newId(String prefix) {
        return prefix + nextId++;
    }

    private String randomString(int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) sb.append(ALPHABET.charAt(random.nextInt(ALPHABET.length())));
        return sb.toString();
    }
}
