package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Farmer procurement and crop registrations. Procurement (farmer client, base "ekharid/"): the
 * sessions (farmerSessions.json), each session's farmer records by family and member with their
 * crops, gate passes and J-forms (farmers.json), and the payment of each J-form
 * (farmerPayments.json). Crop registrations (main client): the plots each member has registered,
 * by farmer and crop (farmerCrops.json).
 */
final class FarmerApi {

    private FarmerApi() {
    }

    static void register(BackendServer s) {
        s.on("GET", "ekharid/GetSessionMaster", r -> {
            // SessionID names the current session: the sessions up to it, oldest first
            JsonArray data = new JsonArray();
            for (JsonElement e : s.list("farmerSessions")) {
                if (r.param("SessionID").isEmpty() || number(e.getAsJsonObject(), "Value") <= Integer.parseInt(r.param("SessionID"))) {
                    data.add(e);
                }
            }
            return Map.of("data", data);
        });
        s.on("GET", "ekharid/GetFarmerDetailsByPPPID", r -> {
            // MemID is the end of the member id (the app sends its last four characters)
            String memId = r.param("MemID");
            return Map.of("data", farmers(s, r.param("SessionID"), "FarmerPPPID", r.param("PPPID"),
                    f -> !memId.isEmpty() && f.get("MemberID").getAsString().toUpperCase().endsWith(memId.toUpperCase())));
        });
        s.on("GET", "ekharid/GetFarmerDetails", r -> {
            // Category "F": FarmerSearch is the farmer id
            if (!r.param("Category").equals("F")) {
                return Map.of("data", List.of());
            }
            return Map.of("data", farmers(s, r.param("SessionID"), "FarmerID", r.param("FarmerSearch"), f -> true));
        });
        s.on("GET", "ekharid/GetFamilyDetailsByPPPID", r -> {
            if (s.find("families", "PPPID", r.param("PPPID")) == null) {
                return Map.of("output", "failed", "reason", "Family ID not found", "data", List.of());
            }
            JsonArray data = new JsonArray();
            for (JsonElement e : farmers(s, r.param("SessionID"), "FarmerPPPID", r.param("PPPID"), f -> true)) {
                JsonObject farmer = e.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.add("FarmerID", farmer.get("FarmerID"));
                item.add("FarmerName", farmer.get("FarmerName"));
                item.add("FarmerMobile", farmer.get("FarmerMobileNo"));
                item.add("MemID", farmer.get("MemberID"));
                item.add("eKharidIsActive", farmer.get("eKharidIsActive"));
                data.add(item);
            }
            return Map.of("output", "success", "reason", "", "data", data);
        });
        s.on("GET", "ekharid/GetPaymentDetails", r -> {
            for (JsonElement e : s.list("farmerPayments")) {
                JsonObject payment = e.getAsJsonObject();
                if (payment.get("SessionID").getAsString().equals(r.param("SessionID"))
                        && payment.get("JFormID").getAsString().equals(r.param("JFormID").trim())) {
                    return Map.of("output", "success", "reason", "", "data", List.of(payment));
                }
            }
            return Map.of("output", "failed", "reason", "No payment found for this J-form");
        });
        s.on("GET", "Service/MFMBCropData/*", r -> {
            boolean known = false;
            for (JsonElement f : s.list("families")) {
                known |= LoginApi.member(f.getAsJsonObject(), r.arg(0)) != null;
            }
            if (!known) {
                return Map.of("success", false, "message", "Member ID not found");
            }
            return crops(s, "MemberID", r.arg(0), null);
        });
        s.on("GET", "Service/MFMBCropDetailData/*", r -> crops(s, "FarmerID", r.arg(0), r.param("cropid")));
    }

    private static int number(JsonObject o, String field) {
        return Integer.parseInt(o.get(field).getAsString().trim());
    }

    /** The session's farmer records whose field has that value and that the test accepts. */
    private static JsonArray farmers(BackendServer s, String session, String field, String value,
                                     Predicate<JsonObject> test) {
        JsonArray found = new JsonArray();
        for (JsonElement e : s.list("farmers")) {
            JsonObject farmer = e.getAsJsonObject();
            if (farmer.get("SessionID").getAsString().equals(session)
                    && farmer.get(field).getAsString().equalsIgnoreCase(value.trim()) && test.test(farmer)) {
                found.add(farmer);
            }
        }
        return found;
    }

    /** The registered plots whose field has that value, of one crop when a crop id is given. */
    private static Object crops(BackendServer s, String field, String value, String cropId) {
        JsonArray table = new JsonArray();
        for (JsonElement e : s.list("farmerCrops")) {
            JsonObject plot = e.getAsJsonObject();
            if (plot.get(field).getAsString().equalsIgnoreCase(value.trim())
                    && (cropId == null || plot.get("SownCommodityID").getAsString().equals(cropId.trim()))) {
                table.add(plot);
            }
        }
        return Map.of("success", true, "message", "", "Payload", Map.of("Table", table));
    }
}
