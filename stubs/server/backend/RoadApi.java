/*
 * Serves the road complaint routes from in-process data. register reads the passphrase from
 * settings.xml once and throws IllegalStateException if it is absent. It then binds seven routes
 * that share that passphrase, the map settings object and two in-memory stores. Each POST handler
 * opens the request envelope with decrypt, and every route except the photo route seals its reply,
 * errors included, with encrypt, so both sides must use the same passphrase and the key derivation
 * in cipher. A citizen is known only by the Bearer token that registerUser sets and replaces on
 * each call, so the calls must run in order: getOTP, then registerUser, then the signed-in calls.
 * Complaints and photos are held in memory only and are gone once the server stops.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Road problem reports ("harpath/..."): citizens sign in by OTP (roadCitizens.json), the map
 * service settings (roadMap.json), the road nearest a tapped point (roads.json, each with its path
 * of [lat, lon] points) and the complaints filed, kept in memory with their photos. Every request
 * and answer is the passphrase AES envelope {"ct", "iv", "s"} (OpenSSL "Salted__" scheme,
 * EVP_BytesToKey with MD5, AES-256-CBC), with the harpath_passphrase of settings.xml.
 */
final class RoadApi {

    private static final SecureRandom RANDOM = new SecureRandom();

    private RoadApi() {
    }

    static void register(BackendServer s) throws IOException {
        String settings = Files.readString(Paths.get("src", "main", "res", "values", "settings.xml"));
        Matcher m = Pattern.compile("name=\"harpath_passphrase\"[^>]*>([^<]*)<").matcher(settings);
        if (!m.find()) {
            throw new IllegalStateException("settings.xml names no harpath_passphrase");
        }
        byte[] pass = m.group(1).replace("&amp;", "&").getBytes(StandardCharsets.UTF_8);
        JsonObject map = s.data.get("roadMap").getAsJsonObject();
        // complaints filed since the server started (newest last) and their photos, by complaint id
        List<JsonObject> complaints = new ArrayList<>();
        Map<String, byte[]> photos = new ConcurrentHashMap<>();

        s.on("POST", "harpath/getOTP", r -> {
            JsonObject q = decrypt(pass, r);
            String name = text(q, "name");
            String mobile = text(q, "mobile");
            if (name.isEmpty() || !mobile.matches("[6-9]\\d{9}")) {
                return encrypt(pass, Map.of("status", "0", "message", "Name and a valid mobile number are required"));
            }
            s.sendOtp(mobile);
            // the OTP goes only to the phone; registerUser checks what the user types
            return encrypt(pass, Map.of("status", "1", "message", "OTP sent",
                    "sms_msg", "OTP sent to the mobile number ending in " + mobile.substring(6)));
        });
        s.on("POST", "harpath/registerUser", r -> {
            JsonObject q = decrypt(pass, r);
            String mobile = text(q, "mobile");
            if (text(q, "name").isEmpty() || !s.checkOtp(mobile, text(q, "otp"))) {
                return encrypt(pass, Map.of("status", "0", "Message", "Invalid OTP", "citizen_id", "", "access_token", ""));
            }
            JsonObject citizen = s.find("roadCitizens", "mobile", mobile);
            if (citizen == null) {
                citizen = new JsonObject();
                citizen.addProperty("citizen_id", "HRC" + s.newId());
                citizen.addProperty("mobile", mobile);
                s.list("roadCitizens").add(citizen);
            }
            citizen.addProperty("name", text(q, "name"));
            citizen.addProperty("uuid", text(q, "uuid"));
            citizen.addProperty("access_token", hex(bytes(16)));
            return encrypt(pass, Map.of("status", "1", "Message", "Welcome " + text(q, "name"),
                    "citizen_id", citizen.get("citizen_id").getAsString(),
                    "access_token", citizen.get("access_token").getAsString()));
        });
        s.on("GET", "harpath/mapService", r -> {
            JsonObject settingsMap = map.deepCopy();
            settingsMap.remove("reachMetres");
            settingsMap.addProperty("roadlayers", "http://" + r.header("Host") + "/harpath/" + map.get("roadlayers").getAsString());
            return encrypt(pass, Map.of("status", "1", "Message", "", "map", List.of(settingsMap)));
        });
        s.on("POST", "harpath/getRoadAttributes", r -> {
            JsonObject q = decrypt(pass, r);
            if (citizen(s, r) == null) {
                return encrypt(pass, Map.of("status", "0", "message", "Please sign in again", "road_count", "0"));
            }
            JsonObject road = nearest(s, q.get("lat").getAsDouble(), q.get("lon").getAsDouble(),
                    map.get("reachMetres").getAsDouble());
            if (road == null) {
                return encrypt(pass, Map.of("status", "1", "message", "No road at this location", "road_count", "0", "roads", List.of()));
            }
            Map<String, String> found = Map.of("id", road.get("id").getAsString(), "name", road.get("name").getAsString(),
                    "categ", road.get("categ").getAsString(), "dept", road.get("dept").getAsString());
            return encrypt(pass, Map.of("status", "1", "message", found.get("categ") + " of " + found.get("dept"),
                    "road_count", "1", "roads", List.of(found)));
        });
        s.on("POST", "harpath/registerComplaint", r -> {
            JsonObject q = decrypt(pass, r);
            JsonObject citizen = citizen(s, r);
            JsonObject road = s.find("roads", "id", text(q, "road_id"));
            String image = text(q, "image64").replaceFirst("^data:image/\\w+;base64,", "");
            String error = citizen == null || !citizen.get("citizen_id").getAsString().equals(text(q, "citizen_id"))
                    ? "Please sign in again" : road == null ? "Please tap a road on the map"
                    : text(q, "remarks").isEmpty() ? "Please select the problem type"
                    : image.isEmpty() || image.equals("null") ? "Please attach a photo of the problem"
                    : text(q, "name").isEmpty() || text(q, "mobile").isEmpty() ? "Name and mobile are required" : null;
            if (error != null) {
                return encrypt(pass, Map.of("status", "0", "Message", error));
            }
            String id = s.newId();
            photos.put(id, Base64.getMimeDecoder().decode(image));
            String now = new SimpleDateFormat("dd-MM-yyyy HH:mm").format(new Date());
            JsonObject c = new JsonObject();
            c.addProperty("id", id);
            c.addProperty("citizen_id", text(q, "citizen_id"));
            c.addProperty("timestamp", now);
            c.addProperty("feedback_type", text(q, "remarks"));
            c.addProperty("feedback", text(q, "remarks") + " reported by " + text(q, "name") + " (" + text(q, "mobile")
                    + ") at " + text(q, "map_lat") + ", " + text(q, "map_lon")
                    + (text(q, "photo_source").equals("0") ? ", photo taken on the spot" : ", photo from gallery"));
            c.addProperty("status", "0");
            c.addProperty("reopen", "0");
            c.addProperty("complaint_photo", "http://" + r.header("Host") + "/harpath/photos/" + id + ".png");
            c.addProperty("road_name", road.get("name").getAsString());
            c.addProperty("completed_photo", "");
            c.addProperty("dept", road.get("dept").getAsString());
            c.addProperty("engineer_name", road.get("engineer").getAsString());
            c.addProperty("status_date", now);
            c.addProperty("status_message", "Forwarded to " + road.get("engineer").getAsString());
            c.addProperty("action_detail", "");
            c.addProperty("complaint_can_reopen", "0");
            c.addProperty("complaint_resolution_time", road.get("resolution").getAsString());
            synchronized (complaints) {
                complaints.add(c);
            }
            return encrypt(pass, Map.of("status", "1", "Message", "Your complaint no. " + id + " about "
                    + road.get("name").getAsString() + " has been sent to " + road.get("dept").getAsString()));
        });
        s.on("POST", "harpath/getComplaint", r -> {
            JsonObject q = decrypt(pass, r);
            JsonObject citizen = citizen(s, r);
            if (citizen == null || !citizen.get("citizen_id").getAsString().equals(text(q, "citizen_id"))) {
                return encrypt(pass, Map.of("status", "0", "Message", "Please sign in again"));
            }
            JsonArray list = new JsonArray();
            synchronized (complaints) {
                for (int i = complaints.size() - 1; i >= 0; i--) {
                    if (complaints.get(i).get("citizen_id").getAsString().equals(text(q, "citizen_id"))) {
                        list.add(complaints.get(i));
                    }
                }
            }
            return encrypt(pass, Map.of("status", "1", "Message", list.size() + " complaints", "complaints", list));
        });
        s.on("GET", "harpath/photos/*", r -> photos.get(r.arg(0).replaceFirst("\\.png$", "")));
    }

    /** The citizen whose access token the request carries as "Authorization: Bearer ...", or null. */
    private static JsonObject citizen(BackendServer s, BackendServer.Request r) {
        String auth = r.header("Authorization");
        return auth == null || !auth.startsWith("Bearer ") ? null : s.find("roadCitizens", "access_token", auth.substring(7));
    }

    /** The road whose path passes nearest the point, if within reach (metres); else null. */
    private static JsonObject nearest(BackendServer s, double lat, double lon, double reach) {
        JsonObject best = null;
        double bestDistance = reach;
        for (JsonElement e : s.list("roads")) {
            JsonArray path = e.getAsJsonObject().getAsJsonArray("path");
            for (int i = 0; i + 1 < path.size(); i++) {
                double d = toSegment(lat, lon, path.get(i).getAsJsonArray(), path.get(i + 1).getAsJsonArray());
                if (d <= bestDistance) {
                    bestDistance = d;
                    best = e.getAsJsonObject();
                }
            }
        }
        return best;
    }

    /** Metres from the point to the segment a-b, on a local flat projection around the point. */
    private static double toSegment(double lat, double lon, JsonArray a, JsonArray b) {
        double my = 111320, mx = 111320 * Math.cos(Math.toRadians(lat));
        double ax = (a.get(1).getAsDouble() - lon) * mx, ay = (a.get(0).getAsDouble() - lat) * my;
        double bx = (b.get(1).getAsDouble() - lon) * mx, by = (b.get(0).getAsDouble() - lat) * my;
        double dx = bx - ax, dy = by - ay;
        double t = dx == 0 && dy == 0 ? 0 : Math.max(0, Math.min(1, -(ax * dx + ay * dy) / (dx * dx + dy * dy)));
        return Math.hypot(ax + t * dx, ay + t * dy);
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString().trim() : "";
    }

    /** The JSON object sealed in the request's envelope. */
    private static JsonObject decrypt(byte[] pass, BackendServer.Request r) throws Exception {
        JsonObject envelope = r.json();
        byte[] cipherText = Base64.getMimeDecoder().decode(envelope.get("ct").getAsString());
        byte[] salt;
        byte[] header = "Salted__".getBytes(StandardCharsets.US_ASCII);
        if (cipherText.length >= 16 && Arrays.equals(Arrays.copyOf(cipherText, 8), header)) {
            salt = Arrays.copyOfRange(cipherText, 8, 16);
            cipherText = Arrays.copyOfRange(cipherText, 16, cipherText.length);
        } else {
            String hex = envelope.get("s").getAsString();
            salt = new byte[hex.length() / 2];
            for (int i = 0; i < salt.length; i++) {
                salt[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
            }
        }
        byte[] plain = cipher(Cipher.DECRYPT_MODE, pass, salt).doFinal(cipherText);
        return JsonParser.parseString(new String(plain, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** The answer sealed in an envelope with a new salt. */
    private static Map<String, String> encrypt(byte[] pass, Object answer) throws Exception {
        byte[] salt = bytes(8);
        Cipher cipher = cipher(Cipher.ENCRYPT_MODE, pass, salt);
        byte[] cipherText = cipher.doFinal(BackendServer.GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        return Map.of("ct", Base64.getEncoder().encodeToString(cipherText), "iv", hex(cipher.getIV()), "s", hex(salt));
    }

    /** AES-256-CBC with key and IV from OpenSSL's EVP_BytesToKey (MD5, one round). */
    private static Cipher cipher(int mode, byte[] pass, byte[] salt) throws Exception {
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        byte[] derived = new byte[48];
        byte[] block = new byte[0];
        for (int filled = 0; filled < derived.length; filled += block.length) {
            md5.update(block);
            md5.update(pass);
            md5.update(salt);
            block = md5.digest();
            System.arraycopy(block, 0, derived, filled, block.length);
        }
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(derived, 0, 32, "AES"), new IvParameterSpec(derived, 32, 16));
        return cipher;
    }

    private static byte[] bytes(int n) {
        byte[] b = new byte[n];
        RANDOM.nextBytes(b);
        return b;
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
