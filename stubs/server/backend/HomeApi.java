/*
 * Serves home-screen data and a family-detail flow from in-memory lists. A family OTP takes two
 * calls in order. OTPPP takes the first member's mobile as the head's, sends an OTP to it and maps
 * a new transaction id to the family ID; that map is local to register and shared only by these
 * handlers. GetFamilyDetail then needs that transaction, the same family ID in its path and the
 * OTP, and removes the transaction on success, so each transaction works once. Notifications and
 * feedback accept only a known guest id or member id. Feedback rated outside 1 to 5 is refused;
 * accepted feedback goes into a home_feedback list that is created on first use. GetDocument
 * returns a Base64-encoded PDF of the family and its members.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Homes, the Home and Settings tabs, notifications, downloads and the family's own details: the
 * home menu (home_menu.json), notifications per user (home_notifications.json, "to" a member id, a
 * guest id or "all"), the downloads list (home_downloads.json), feedback stored as it comes, and
 * the family record and document behind an OTP (families.json with home_families.json).
 */
final class HomeApi {

    private HomeApi() {
    }

    static void register(BackendServer s) {
        // transaction id -> family ID, for the family OTPs sent to the head's mobile
        Map<String, String> txns = new ConcurrentHashMap<>();

        s.on("GET", "Service/Main_MenuAPI", r -> Map.of("output", "success", "reason", "", "data", s.list("home_menu")));
        s.on("GET", "Service/GetAllNotifications/*", r -> {
            String user = r.arg(0);
            if (!knownUser(s, user)) {
                return Map.of("output", "failed", "reason", "Unknown user", "data", List.of());
            }
            JsonArray data = new JsonArray();
            for (JsonElement e : s.list("home_notifications")) {
                String to = e.getAsJsonObject().get("to").getAsString();
                if (to.equals("all") || to.equalsIgnoreCase(user)) {
                    data.add(e);
                }
            }
            return Map.of("output", data.isEmpty() ? "failed" : "success", "reason", "", "data", data);
        });
        s.on("GET", "Service/Download", r -> {
            JsonArray data = new JsonArray();
            for (JsonElement e : s.list("home_downloads")) {
                if (e.getAsJsonObject().get("status").getAsBoolean()) {
                    data.add(e);
                }
            }
            return Map.of("output", "success", "reason", "", "data", data);
        });
        s.on("POST", "Service/Insert_Appfeedabck_Request/*", r -> {
            if (!knownUser(s, r.arg(0))) {
                return Map.of("output", "failed", "reason", "Unknown user");
            }
            float rating = Float.parseFloat(r.param("Rating").isEmpty() ? "0" : r.param("Rating"));
            if (rating < 1 || rating > 5) {
                return Map.of("output", "failed", "reason", "Please give a rating");
            }
            JsonObject feedback = new JsonObject();
            feedback.addProperty("User_id", r.arg(0));
            feedback.addProperty("Rating", r.param("Rating"));
            feedback.addProperty("Appfeedback", r.param("Appfeedback"));
            s.data.computeIfAbsent("home_feedback", k -> new JsonArray()).getAsJsonArray().add(feedback);
            return Map.of("output", "success", "reason", "");
        });
        s.on("GET", "Service/OTPPP/*", r -> {
            JsonObject family = s.find("families", "PPPID", r.arg(0));
            if (family == null) {
                return Map.of("Status", "Failed", "Message", "Family ID not found");
            }
            String mobile = headMobile(family);
            String txn = s.newId();
            txns.put(txn, family.get("PPPID").getAsString());
            s.sendOtp(mobile);
            return Map.of("Status", "Successfull", "Message", "", "Result", Map.of(
                    "Message", "OTP sent to the family head's mobile number ending in " + mobile.substring(mobile.length() - 4),
                    "Txn", txn));
        });
        s.on("GET", "Service/GetFamilyDetail/*", r -> {
            String txn = r.param("TranactionId");
            JsonObject family = s.find("families", "PPPID", txns.getOrDefault(txn, ""));
            if (family == null || !r.arg(0).equalsIgnoreCase(txns.get(txn)) || !s.checkOtp(headMobile(family), r.param("OTP"))) {
                return Map.of("Status", "Failed", "Message", "Invalid OTP");
            }
            txns.remove(txn);
            return Map.of("Status", "Successfull", "Message", "", "Result", familyRecord(s, r.arg(0)));
        });
        s.on("GET", "Service/GetDocument/*", r -> {
            JsonObject family = s.find("families", "PPPID", r.arg(0));
            if (family == null) {
                return Map.of("Status", "Failed", "Result", Map.of());
            }
            JsonObject details = s.find("home_families", "PPPID", r.arg(0));
            List<String> lines = new ArrayList<>(List.of("Parivar Pehchan Patra - Government of Haryana",
                    "Family ID: " + family.get("PPPID").getAsString(),
                    "Address: " + family.get("Address").getAsString() + ", " + details.get("FamilyDName").getAsString(),
                    "Annual income: Rs " + details.get("FamilyIncome").getAsString(), "Members:"));
            for (JsonElement e : family.getAsJsonArray("members")) {
                JsonObject m = e.getAsJsonObject();
                lines.add(m.get("Memberid").getAsString() + "  " + m.get("Name").getAsString() + "  "
                        + m.get("Gender").getAsString() + "  " + m.get("DOB").getAsString());
            }
            String document = Base64.getEncoder().encodeToString(BackendServer.pdf(lines.toArray(new String[0])));
            return Map.of("Status", "Successfull", "Result", Map.of("Document", document));
        });
    }

    /** The family head's mobile number, where the family's OTPs go. */
    private static String headMobile(JsonObject family) {
        return family.getAsJsonArray("members").get(0).getAsJsonObject().get("Mobile").getAsString();
    }

    /** A family member by member id or a guest by guest id. */
    private static boolean knownUser(BackendServer s, String id) {
        if (s.find("guests", "Id", id) != null) {
            return true;
        }
        for (JsonElement f : s.list("families")) {
            if (LoginApi.member(f.getAsJsonObject(), id) != null) {
                return true;
            }
        }
        return false;
    }

    /** The family and its members as the family detail record lists them. */
    private static JsonObject familyRecord(BackendServer s, String pppid) {
        JsonObject family = s.find("families", "PPPID", pppid);
        JsonObject details = s.find("home_families", "PPPID", pppid);
        JsonObject result = new JsonObject();
        result.add("FamilyID", family.get("PPPID"));
        JsonArray members = new JsonArray();
        for (JsonElement e : family.getAsJsonArray("members")) {
            JsonObject m = e.getAsJsonObject();
            JsonObject extra = LoginApi.member(details, m.get("Memberid").getAsString());
            JsonObject member = new JsonObject();
            member.add("FirstName", m.get("Name"));
            member.add("DOB", m.get("DOB"));
            member.add("Gender", m.get("Gender"));
            member.add("MobileNo", m.get("Mobile"));
            for (String key : List.of("FatherFirstName", "FatherLastName", "MotherFirstName", "MotherLastName",
                    "RelationshipWithHH_Name", "AadhaarNo", "OccupationName", "CasteCategoryName", "IsDivyang")) {
                member.add(key, extra.get(key));
            }
            for (String key : List.of("IsDivyangVerified", "IsCasteVerified", "IsGenderVerified", "IsMobileVerified",
                    "IsDOBVerified", "IsMNameVerified", "IsFNameVerified", "IsRelationWithHeadVerified")) {
                member.add(key, extra.get("Verified"));
            }
            members.add(member);
        }
        result.add("FamilyHeadName", members.get(0).getAsJsonObject().get("FirstName"));
        result.add("FamilyLandmark", details.get("FamilyLandmark"));
        result.add("FamilyWName", details.get("FamilyWName"));
        result.add("FamilyDName", details.get("FamilyDName"));
        result.add("FamilyIncome", details.get("FamilyIncome"));
        result.add("PPPMemberDetails", members);
        return result;
    }
}
