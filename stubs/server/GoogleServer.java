// Stands in for Google's Geocoding and Places web services (the 4 calls of GoogleService): a local HTTP
// server answering geocode (by postal code or lat/lng), place query autocomplete and place details from
// stubs/data/places.json, in Google's JSON shapes and statuses ("OK", "ZERO_RESULTS", ...). Any key is accepted.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Locale;
import java.util.Map;

public final class GoogleServer {

    /** A point takes the address of the nearest place within this many miles; farther, it has none. */
    static final double PLACE_RADIUS_MILES = 10;

    private final HttpServer http;
    private final JsonArray places = StubHttp.readData("places.json").getAsJsonArray();

    private GoogleServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts on the port (0 = any free one). */
    public static GoogleServer start(int port) throws IOException {
        return new GoogleServer(port);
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

    /** Usage: server.GoogleServer [port] (default 8082). */
    public static void main(String[] args) throws IOException {
        GoogleServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8082);
        System.out.println("Google stand-in at " + server.url());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            Map<String, String> q = StubHttp.query(ex);
            JsonObject answer;
            switch (ex.getRequestURI().getPath()) {
                case "/maps/api/geocode/json": answer = geocode(q); break;
                case "/maps/api/place/queryautocomplete/json": answer = autocomplete(q.get("input")); break;
                case "/maps/api/place/details/json": answer = details(q.get("placeid")); break;
                default:
                    answer = new JsonObject();
                    answer.addProperty("status", "NOT_FOUND");
                    StubHttp.sendJson(ex, 404, answer);
                    return;
            }
            StubHttp.sendJson(ex, 200, answer);
        } catch (RuntimeException e) {
            e.printStackTrace();
            JsonObject answer = new JsonObject();
            answer.addProperty("status", "UNKNOWN_ERROR");
            StubHttp.sendJson(ex, 500, answer);
        } finally {
            ex.close();
        }
    }

    /** components=postal_code:ZIP gives the places with that zip; latlng=LAT,LNG gives that point with the nearest place's address. */
    private JsonObject geocode(Map<String, String> q) {
        JsonObject invalid = status("INVALID_REQUEST");
        invalid.add("results", new JsonArray());
        JsonArray results = new JsonArray();
        if (q.get("components") != null) {
            String zip = null;
            // Only the postal_code filter is read, and every other component filter, such as
            // country, is ignored, where Google would apply all of them together.
            for (String filter : q.get("components").split("\\|")) {
                if (filter.startsWith("postal_code:")) {
                    zip = filter.substring("postal_code:".length()).trim();
                }
            }
            if (zip == null || zip.isEmpty()) {
                return invalid;
            }
            // Each place with the zip becomes its own result, so a zip that three places share
            // gives three results; Google gives one result for the postal code area.
            for (JsonElement e : places) {
                if (zip.equals(e.getAsJsonObject().get("zip").getAsString())) {
                    results.add(result(e.getAsJsonObject(), true));
                }
            }
        } else if (q.get("latlng") != null) {
            String[] parts = q.get("latlng").split(",");
            double lat;
            double lng;
            try {
                lat = Double.parseDouble(parts[0].trim());
                lng = Double.parseDouble(parts[1].trim());
            } catch (RuntimeException e) {
                return invalid;
            }
            JsonObject nearest = null;
            double best = Double.MAX_VALUE;
            for (JsonElement e : places) {
                JsonObject place = e.getAsJsonObject();
                double miles = StubHttp.miles(lat, lng, place.get("lat").getAsDouble(), place.get("lng").getAsDouble());
                if (miles < best) {
                    best = miles;
                    nearest = place;
                }
            }
            // Reverse lookup gives at most one result, the nearest place's address with the
            // queried point as its location. A point 12 miles from every place gives ZERO_RESULTS,
            // whereas Google has no such radius and returns several results of differing
            // granularity.
            if (nearest != null && best <= PLACE_RADIUS_MILES) {
                JsonObject result = result(nearest, false);
                JsonObject location = result.getAsJsonObject("geometry").getAsJsonObject("location");
                location.addProperty("lat", lat);
                location.addProperty("lng", lng);
                results.add(result);
            }
        } else {
            return invalid;
        }
        JsonObject answer = status(results.size() == 0 ? "ZERO_RESULTS" : "OK");
        answer.add("results", results);
        return answer;
    }

    /** Places whose description contains the input, ignoring case. */
    private JsonObject autocomplete(String input) {
        JsonArray predictions = new JsonArray();
        if (input == null || input.trim().isEmpty()) {
            JsonObject answer = status("INVALID_REQUEST");
            answer.add("predictions", predictions);
            return answer;
        }
        String needle = input.trim().toLowerCase(Locale.US);
        for (JsonElement e : places) {
            JsonObject place = e.getAsJsonObject();
            String description = place.get("description").getAsString();
            if (description.toLowerCase(Locale.US).contains(needle)) {
                // Each prediction holds only description, id, place_id and types; Google's
                // predictions also carry matched_substrings and terms, which this server never
                // sends.
                JsonObject p = new JsonObject();
                p.addProperty("description", description);
                p.add("id", place.get("id"));
                p.add("place_id", place.get("place_id"));
                p.add("types", place.get("types"));
                predictions.add(p);
            }
        }
        JsonObject answer = status(predictions.size() == 0 ? "ZERO_RESULTS" : "OK");
        answer.add("predictions", predictions);
        return answer;
    }

    private JsonObject details(String placeId) {
        if (placeId == null || placeId.isEmpty()) {
            return status("INVALID_REQUEST");
        }
        for (JsonElement e : places) {
            if (placeId.equals(e.getAsJsonObject().get("place_id").getAsString())) {
                JsonObject answer = status("OK");
                answer.add("result", result(e.getAsJsonObject(), false));
                return answer;
            }
        }
        return status("NOT_FOUND");
    }

    private static JsonObject status(String status) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        return o;
    }

    /** A place as a Google result: address_components, formatted_address, geometry.location, place_id, types. */
    private static JsonObject result(JsonObject place, boolean asPostalCode) {
        JsonArray components = new JsonArray();
        String name = place.get("name").getAsString();
        String city = place.get("city").getAsString();
        if (!name.equals(city)) {
            components.add(component(name, name, "neighborhood", "political"));
        }
        components.add(component(city, city, "locality", "political"));
        components.add(component(place.get("state").getAsString(), place.get("state_code").getAsString(),
                "administrative_area_level_1", "political"));
        // The country is always the United States here, whatever the place data holds.
        components.add(component("United States", "US", "country", "political"));
        String zip = place.get("zip").getAsString();
        components.add(component(zip, zip, "postal_code"));

        JsonObject location = new JsonObject();
        location.add("lat", place.get("lat"));
        location.add("lng", place.get("lng"));
        JsonObject geometry = new JsonObject();
        geometry.add("location", location);

        JsonObject o = new JsonObject();
        o.add("address_components", components);
        o.add("formatted_address", place.get("description"));
        o.add("geometry", geometry);
        o.add("place_id", place.get("place_id"));
        if (asPostalCode) {
            JsonArray types = new JsonArray();
            types.add("postal_code");
            o.add("types", types);
        } else {
            o.add("types", place.get("types"));
        }
        return o;
    }

    private static JsonObject component(String longName, String shortName, String... types) {
        JsonObject o = new JsonObject();
        o.addProperty("long_name", longName);
        o.addProperty("short_name", shortName);
        JsonArray list = new JsonArray();
        for (String type : types) {
            list.add(type);
        }
        o.add("types", list);
        return o;
    }
}
