// Stands in for the HearX REST API (the 11 endpoints of HearXService): a local HTTP server that keeps
// users, tokens, tests, IDA answers, shares and bookings in memory and reads clinics and adverts from
// stubs/data. Every answer is {"code": "ok" | error code, "timestamp": ..., "data": ...} as BaseResponse reads it.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.imageio.ImageIO;

public final class HearXServer {

    /** Credits a share adds: each provider pays once per calendar day per user. */
    static final int SHARE_CREDITS = 1;
    /** With lat/lng, clinics within this many miles (or in the asked zip code) are listed; else those in the zip code. */
    static final double CLINIC_RADIUS_MILES = 100;
    /** Slots are offered from now to the end of this many days, today included. */
    static final int SLOT_DAYS = 7;
    static final DateTimeFormatter SLOT_FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private static final String[] TEST_FIELDS = {"test_date", "software_version", "language_competency", "snr",
            "score", "birth_year", "duration", "self_test", "volume", "hearing_view", "lat", "lng", "triplets"};

    private final HttpServer http;
    private final int[] minVersion;
    private final JsonArray clinics = StubHttp.readData("clinics.json").getAsJsonArray();
    private final JsonArray adverts = StubHttp.readData("adverts.json").getAsJsonArray();
    private final SecureRandom random = new SecureRandom();

    private final Map<String, User> usersByUid = new HashMap<>();
    private final Map<String, User> usersByToken = new HashMap<>();
    private final Map<Long, JsonObject> tests = new LinkedHashMap<>();
    private final Map<Long, JsonObject> idaByTest = new HashMap<>();
    private final Map<String, Set<String>> bookedSlots = new HashMap<>();
    private final List<JsonObject> bookings = new ArrayList<>();
    private long nextUserId = 1;
    private long nextDeviceId = 1;
    private long nextTestId = 1;
    private long nextIdaId = 1;
    private long nextBookingId = 1;

    private static final class User {
        long id;
        String uid;
        String name;
        String email;
        int credits;
        long createdAt;
        long updatedAt;
        final Map<String, JsonObject> devices = new HashMap<>();
        final Map<String, LocalDate> lastShare = new HashMap<>();
    }

    private HearXServer(int port, String minVersion) throws IOException {
        this.minVersion = minVersion == null || minVersion.isEmpty() ? null : parseVersion(minVersion);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts on the port (0 = any free one); the minimum app version comes from "hearx.minVersion", if set. */
    public static HearXServer start(int port) throws IOException {
        return start(port, System.getProperty("hearx.minVersion"));
    }

    /** Starts on the port (0 = any free one); apps below minVersion (null = none) get FORCE_UPDATE from v1/user. */
    public static HearXServer start(int port, String minVersion) throws IOException {
        return new HearXServer(port, minVersion);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** Gives credits to the user of a token. Only tests call it: new users start with none and the app earns them by sharing. */
    public synchronized void addCredits(String token, int credits) {
        usersByToken.get(token).credits += credits;
    }

    /** Usage: server.HearXServer [port [minVersion]] (default port 8081). */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8081;
        HearXServer server = args.length > 1 ? start(port, args[1]) : start(port);
        System.out.println("HearX stand-in at " + server.url());
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            if (method.equals("GET") && path.startsWith("/images/advert/") && path.endsWith(".png")) {
                advertImage(ex, path.substring("/images/advert/".length(), path.length() - 4));
                return;
            }
            if (method.equals("POST") && path.equals("/v1/auth/firebase")) {
                signIn(ex);
                return;
            }
            if (!path.startsWith("/v1/")) {
                error(ex, 404, "NOT_FOUND");
                return;
            }
            User user = authorised(ex);
            if (user == null) {
                error(ex, 401, "UNAUTHORIZED");
                return;
            }
            String[] p = path.substring("/v1/".length()).split("/");
            String route = p.length == 3 && p[0].equals("clinic")
                    ? method + " clinic/{id}/" + p[2] : method + " " + String.join("/", p);
            if (p[0].equals("share") && p.length == 2 && method.equals("POST")) {
                share(ex, user, p[1]);
                return;
            }
            switch (route) {
                case "GET user": getUser(ex, user); break;
                case "GET adverts": getAdverts(ex); break;
                case "GET tests": getTests(ex, user); break;
                case "POST test": postTest(ex, user); break;
                case "GET share/providers/available": sharingStatus(ex, user); break;
                case "POST ida_tool": postIda(ex, user); break;
                case "GET clinics": getClinics(ex); break;
                case "GET clinic/{id}/slots": getSlots(ex, p[1]); break;
                case "POST clinic/{id}/book": book(ex, user, p[1]); break;
                default: error(ex, 404, "NOT_FOUND");
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            error(ex, 500, "SERVER_ERROR");
        } finally {
            ex.close();
        }
    }

    // --- POST v1/auth/firebase ---

    private void signIn(HttpExchange ex) throws IOException {
        JsonObject body = StubHttp.readJsonObject(ex);
        JsonObject claims = decodeIdToken(StubHttp.string(body, "token"));
        String uid = StubHttp.string(claims, "uid");
        if (uid == null || uid.isEmpty()) {
            error(ex, 401, "INVALID_TOKEN");
            return;
        }
        long now = now();
        User user = usersByUid.get(uid);
        if (user == null) {
            user = new User();
            user.id = nextUserId++;
            user.uid = uid;
            user.createdAt = now;
            usersByUid.put(uid, user);
        }
        if (StubHttp.string(claims, "name") != null) user.name = StubHttp.string(claims, "name");
        if (StubHttp.string(claims, "email") != null) user.email = StubHttp.string(claims, "email");
        user.updatedAt = now;

        JsonObject postedDevice = body.get("device") != null && body.get("device").isJsonObject()
                ? body.getAsJsonObject("device") : null;
        String identifier = StubHttp.string(postedDevice, "identifier");
        String key = identifier == null ? "" : identifier;
        JsonObject device = user.devices.get(key);
        if (device == null) {
            device = new JsonObject();
            device.addProperty("id", nextDeviceId++);
            device.addProperty("identifier", identifier);
            device.addProperty("user_id", user.id);
            device.addProperty("created_at", now);
            user.devices.put(key, device);
        }
        device.addProperty("push_key", StubHttp.string(postedDevice, "push_key"));
        device.addProperty("metadata", ex.getRequestHeaders().getFirst("HearX-App"));
        device.addProperty("updated_at", now);

        String token = newToken();
        usersByToken.put(token, user);
        JsonObject data = new JsonObject();
        data.addProperty("credits", user.credits);
        data.add("device", device);
        data.addProperty("token", token);
        data.add("user", userJson(user));
        ok(ex, data);
    }

    /** "stub." + base64url(JSON claims), as the Firebase stand-in's getIdToken makes it; null if malformed. */
    private static JsonObject decodeIdToken(String token) {
        // Only tokens written as "stub." plus base64url JSON are read, and their claims are taken
        // as they stand with no signature check, unlike real Firebase ID tokens, which are
        // three-part signed JWTs that a server verifies against Google's public keys before
        // trusting any claim.
        if (token == null || !token.startsWith("stub.")) {
            return null;
        }
        try {
            String json = new String(Base64.getUrlDecoder().decode(token.substring("stub.".length())),
                    StandardCharsets.UTF_8);
            JsonElement e = JsonParser.parseString(json);
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private String newToken() {
        byte[] bytes = new byte[20];
        random.nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    private User authorised(HttpExchange ex) {
        String header = ex.getRequestHeaders().getFirst("Authorization");
        if (header == null || !header.startsWith("token ")) {
            return null;
        }
        return usersByToken.get(header.substring("token ".length()).trim());
    }

    private static JsonObject userJson(User user) {
        JsonObject o = new JsonObject();
        o.addProperty("id", user.id);
        o.addProperty("identifier", user.uid);
        o.addProperty("name", user.name);
        o.addProperty("email", user.email);
        o.addProperty("updated_at", user.updatedAt);
        o.addProperty("created_at", user.createdAt);
        return o;
    }

    // --- GET v1/user ---

    private void getUser(HttpExchange ex, User user) throws IOException {
        JsonObject data = new JsonObject();
        data.addProperty("credits", user.credits);
        data.add("user", userJson(user));
        boolean outdated = false;
        if (minVersion != null) {
            int[] version = appVersion(ex.getRequestHeaders().getFirst("HearX-App"));
            // An app whose version cannot be read counts as below the minimum.
            outdated = version == null || compare(version, minVersion) < 0;
        }
        send(ex, 200, outdated ? "FORCE_UPDATE" : "ok", data);
    }

    /** "hearscreenusa/1.0.3 (Android ...)" gives {1, 0, 3}; null when there is no readable version. */
    static int[] appVersion(String header) {
        if (header == null || header.indexOf('/') < 0) {
            return null;
        }
        String rest = header.substring(header.indexOf('/') + 1).trim();
        int end = 0;
        while (end < rest.length() && (Character.isDigit(rest.charAt(end)) || rest.charAt(end) == '.')) {
            end++;
        }
        return end == 0 ? null : parseVersion(rest.substring(0, end));
    }

    private static int[] parseVersion(String version) {
        String[] parts = version.split("\\.");
        int[] result = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            result[i] = parts[i].isEmpty() ? 0 : Integer.parseInt(parts[i]);
        }
        return result;
    }

    private static int compare(int[] a, int[] b) {
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? a[i] : 0;
            int y = i < b.length ? b[i] : 0;
            if (x != y) {
                return Integer.compare(x, y);
            }
        }
        return 0;
    }

    // --- GET /v1/adverts and the advert images ---

    private void getAdverts(HttpExchange ex) throws IOException {
        JsonArray list = new JsonArray();
        for (JsonElement e : adverts) {
            JsonObject advert = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.add("id", advert.get("id"));
            o.addProperty("source", url() + "images/advert/" + advert.get("id").getAsString() + ".png");
            o.add("background_colour", advert.get("background_colour"));
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("adverts", list);
        ok(ex, data);
    }

    /** Served without a token: the app downloads the images with a plain URL connection. */
    private void advertImage(HttpExchange ex, String id) throws IOException {
        for (JsonElement e : adverts) {
            JsonObject advert = e.getAsJsonObject();
            if (advert.get("id").getAsString().equals(id)) {
                BufferedImage image = new BufferedImage(320, 100, BufferedImage.TYPE_INT_RGB);
                int rgb = Color.decode(advert.get("image_colour").getAsString()).getRGB();
                for (int y = 0; y < image.getHeight(); y++) {
                    for (int x = 0; x < image.getWidth(); x++) {
                        image.setRGB(x, y, rgb);
                    }
                }
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                ImageIO.write(image, "png", png);
                StubHttp.send(ex, 200, "image/png", png.toByteArray());
                return;
            }
        }
        error(ex, 404, "NOT_FOUND");
    }

    // --- POST v1/test, GET v1/tests ---

    private void postTest(HttpExchange ex, User user) throws IOException {
        JsonObject body = StubHttp.readJsonObject(ex);
        if (body == null || body.get("test") == null || !body.get("test").isJsonObject()) {
            error(ex, 400, "BAD_REQUEST");
            return;
        }
        if (user.credits < 1) {
            error(ex, 402, "NO_CREDITS");
            return;
        }
        user.credits--;
        long id = nextTestId++;
        JsonObject test = body.getAsJsonObject("test").deepCopy();
        test.addProperty("id", String.valueOf(id));
        test.addProperty("user_id", user.id);
        test.addProperty("created_at", now());
        test.addProperty("updated_at", now());
        tests.put(id, test);
        JsonObject data = new JsonObject();
        data.add("test", testView(test));
        ok(ex, data);
    }

    private void getTests(HttpExchange ex, User user) throws IOException {
        JsonArray list = new JsonArray();
        for (JsonObject test : tests.values()) {
            if (test.get("user_id").getAsLong() == user.id) {
                list.add(testView(test));
            }
        }
        JsonObject data = new JsonObject();
        data.add("tests", list);
        ok(ex, data);
    }

    /** The stored test in the fields of TestResponseData. */
    private static JsonObject testView(JsonObject test) {
        JsonObject o = new JsonObject();
        o.add("id", test.get("id"));
        for (String field : TEST_FIELDS) {
            if (test.has(field)) {
                o.add(field, test.get(field));
            }
        }
        o.add("user_id", test.get("user_id"));
        o.add("updated_at", test.get("updated_at"));
        o.add("created_at", test.get("created_at"));
        return o;
    }

    // --- POST /v1/share/{provider}, GET /v1/share/providers/available ---

    private void share(HttpExchange ex, User user, String provider) throws IOException {
        if (!provider.equals("facebook") && !provider.equals("twitter")) {
            error(ex, 400, "UNKNOWN_PROVIDER");
            return;
        }
        // A repeat on the same day is accepted but adds nothing.
        if (!LocalDate.now().equals(user.lastShare.get(provider))) {
            user.credits += SHARE_CREDITS;
            user.lastShare.put(provider, LocalDate.now());
        }
        JsonObject data = new JsonObject();
        data.addProperty("credits", user.credits);
        ok(ex, data);
    }

    private void sharingStatus(HttpExchange ex, User user) throws IOException {
        JsonObject data = new JsonObject();
        data.addProperty("facebook", !LocalDate.now().equals(user.lastShare.get("facebook")));
        data.addProperty("twitter", !LocalDate.now().equals(user.lastShare.get("twitter")));
        ok(ex, data);
    }

    // --- POST v1/ida_tool ---

    private void postIda(HttpExchange ex, User user) throws IOException {
        JsonObject body = StubHttp.readJsonObject(ex);
        if (body == null || body.get("ida_tool") == null || !body.get("ida_tool").isJsonObject()) {
            error(ex, 400, "BAD_REQUEST");
            return;
        }
        JsonElement testId = body.get("test_id");
        JsonObject test = null;
        try {
            test = testId == null || testId.isJsonNull() ? null : tests.get(testId.getAsLong());
        } catch (NumberFormatException e) {
            test = null;
        }
        if (test == null || test.get("user_id").getAsLong() != user.id) {
            error(ex, 404, "TEST_NOT_FOUND");
            return;
        }
        long id = testId.getAsLong();
        JsonObject ida = body.getAsJsonObject("ida_tool");
        JsonObject record = idaByTest.get(id);
        if (record == null) {
            record = new JsonObject();
            record.addProperty("id", nextIdaId++);
            record.addProperty("user_id", user.id);
            record.addProperty("test_id", id);
            record.addProperty("created_at", now());
            idaByTest.put(id, record);
        }
        JsonObject answer = new JsonObject();
        for (String field : new String[]{"importance", "situations", "feedback_improve", "feedback_continue"}) {
            if (ida.has(field)) {
                answer.add(field, ida.get(field).deepCopy());
            }
        }
        record.add("answer", answer);
        if (test.has("lat") && test.has("lng") && !test.get("lat").isJsonNull() && !test.get("lng").isJsonNull()) {
            JsonObject location = new JsonObject();
            location.add("lat", test.get("lat"));
            location.add("lng", test.get("lng"));
            record.add("location", location);
        }
        record.addProperty("updated_at", now());
        JsonObject data = new JsonObject();
        data.add("ida_tool", record);
        ok(ex, data);
    }

    // --- GET /v1/clinics ---

    private void getClinics(HttpExchange ex) throws IOException {
        Map<String, String> q = StubHttp.query(ex);
        Double lat;
        Double lng;
        try {
            lat = q.containsKey("lat") ? Double.valueOf(q.get("lat")) : null;
            lng = q.containsKey("lng") ? Double.valueOf(q.get("lng")) : null;
        } catch (NumberFormatException e) {
            error(ex, 400, "BAD_REQUEST");
            return;
        }
        String zip = q.get("zip_code");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : clinics) {
            JsonObject clinic = e.getAsJsonObject().deepCopy();
            clinic.remove("opening");
            boolean sameZip = zip != null && zip.equals(StubHttp.string(clinic, "zip_code"));
            if (lat != null && lng != null) {
                double miles = StubHttp.miles(lat, lng, clinic.get("lat").getAsDouble(), clinic.get("lng").getAsDouble());
                if (miles <= CLINIC_RADIUS_MILES || sameZip) {
                    clinic.addProperty("distance", Math.round(miles * 100) / 100.0);
                    found.add(clinic);
                }
            } else if (sameZip) {
                found.add(clinic);
            }
        }
        if (lat != null && lng != null) {
            found.sort((a, b) -> Double.compare(a.get("distance").getAsDouble(), b.get("distance").getAsDouble()));
            if (!found.isEmpty()) {
                found.get(0).addProperty("nearest", true);
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject clinic : found) {
            list.add(clinic);
        }
        JsonObject data = new JsonObject();
        data.add("clinics", list);
        ok(ex, data);
    }

    // --- GET /v1/clinic/{id}/slots, POST v1/clinic/{id}/book ---

    private JsonObject clinic(String id) {
        for (JsonElement e : clinics) {
            if (id.equals(StubHttp.string(e.getAsJsonObject(), "id"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Free slots of an instant-book clinic: its opening hours from now to the end of SLOT_DAYS days, less the booked ones. */
    private JsonArray freeSlots(JsonObject clinic) {
        JsonArray slots = new JsonArray();
        JsonObject opening = clinic.getAsJsonObject("opening");
        if (opening == null || !clinic.has("instant_book") || !clinic.get("instant_book").getAsBoolean()) {
            return slots;
        }
        Set<String> booked = bookedSlots.getOrDefault(StubHttp.string(clinic, "id"), new HashSet<String>());
        Set<Integer> days = new HashSet<>();
        for (JsonElement d : opening.getAsJsonArray("days")) {
            days.add(d.getAsInt());
        }
        int open = minutes(opening.get("open").getAsString());
        int close = minutes(opening.get("close").getAsString());
        int length = opening.get("slot_minutes").getAsInt();
        LocalDateTime now = LocalDateTime.now();
        for (int d = 0; d < SLOT_DAYS; d++) {
            LocalDate date = now.toLocalDate().plusDays(d);
            if (!days.contains(date.getDayOfWeek().getValue())) {
                continue;
            }
            for (int m = open; m + length <= close; m += length) {
                LocalDateTime start = date.atStartOfDay().plusMinutes(m);
                String slot = start.format(SLOT_FORMAT);
                if (start.isAfter(now) && !booked.contains(slot)) {
                    JsonObject o = new JsonObject();
                    o.addProperty("slot", slot);
                    o.addProperty("duration", length);
                    slots.add(o);
                }
            }
        }
        return slots;
    }

    private static int minutes(String hhmm) {
        String[] parts = hhmm.split(":");
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }

    private void getSlots(HttpExchange ex, String clinicId) throws IOException {
        JsonObject clinic = clinic(clinicId);
        if (clinic == null) {
            error(ex, 404, "CLINIC_NOT_FOUND");
            return;
        }
        JsonObject data = new JsonObject();
        data.add("slots", freeSlots(clinic));
        ok(ex, data);
    }

    private void book(HttpExchange ex, User user, String clinicId) throws IOException {
        JsonObject clinic = clinic(clinicId);
        if (clinic == null) {
            error(ex, 404, "CLINIC_NOT_FOUND");
            return;
        }
        JsonObject body = StubHttp.readJsonObject(ex);
        if (body == null) {
            error(ex, 400, "BAD_REQUEST");
            return;
        }
        String slot = StubHttp.string(body, "slot");
        if (slot != null) {
            boolean free = false;
            for (JsonElement e : freeSlots(clinic)) {
                free |= slot.equals(e.getAsJsonObject().get("slot").getAsString());
            }
            if (!free) {
                error(ex, 409, "SLOT_UNAVAILABLE");
                return;
            }
            bookedSlots.computeIfAbsent(clinicId, k -> new HashSet<String>()).add(slot);
        }
        // Without a slot it is a contact-me request, recorded the same way.
        long id = nextBookingId++;
        JsonObject booking = new JsonObject();
        booking.addProperty("id", id);
        booking.addProperty("clinic_id", clinicId);
        booking.addProperty("user_id", user.id);
        booking.addProperty("slot", slot);
        booking.add("patient", body.get("patient"));
        booking.add("test", body.get("test"));
        booking.addProperty("created_at", now());
        bookings.add(booking);
        send(ex, 200, "ok", new JsonPrimitive(String.valueOf(id)));
    }

    // --- answers ---

    private static long now() {
        return Instant.now().getEpochSecond();
    }

    private static void ok(HttpExchange ex, JsonElement data) throws IOException {
        send(ex, 200, "ok", data);
    }

    private static void error(HttpExchange ex, int status, String code) throws IOException {
        send(ex, status, code, null);
    }

    private static void send(HttpExchange ex, int status, String code, JsonElement data) throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("timestamp", Instant.now().toString());
        o.addProperty("code", code);
        if (data != null) {
            o.add("data", data);
        }
        StubHttp.sendJson(ex, status, o);
    }
}
