/*
 * Keeps login state in the guest and family records themselves. Guests go through three calls:
 * Check_UserExist sends an OTP to any number, Insert_GuestUserInfo needs a pending OTP and creates
 * or updates the guest, and Verify_GuestUser_Request logs a guest in by mobile and OTP. A member
 * with a UserId gets an OTP on their mobile and logs in through Verify_PPPID_UserID_Code_Request.
 * A member without one gets an OTP keyed by a transaction id that is stored on the member as Txn;
 * GetMemberDetail, given that id and the OTP, drops Txn and issues a UserId. member() matches ids
 * ignoring case and the asked id's surrounding spaces.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

/**
 * Login and registration: guests by mobile number, and family members by family ID (data files
 * guests.json and families.json). A member who has used the app has a "UserId"; one with no
 * "Mobile" can be sent no OTP.
 */
final class LoginApi {

    private LoginApi() {
    }

    static void register(BackendServer s) {
        s.on("GET", "Service/Check_UserExist/*", r -> {
            String mobile = r.arg(0);
            s.sendOtp(mobile);
            boolean registered = s.find("guests", "Mobile", mobile) != null;
            return Map.of("status", "Success", "message", registered ? "Registered" : "Not Registered");
        });
        s.on("POST", "Service/Insert_GuestUserInfo/*", r -> {
            String mobile = r.arg(0);
            // no OTP was sent to this number, so no registration is pending: 404
            if (s.otp(mobile) == null) {
                return null;
            }
            if (!s.checkOtp(mobile, r.param("Code"))) {
                return Map.of("output", "failed", "reason", "Invalid OTP", "data", List.of());
            }
            JsonObject guest = s.find("guests", "Mobile", mobile);
            if (guest == null) {
                guest = new JsonObject();
                guest.addProperty("Id", s.newId());
                guest.addProperty("Mobile", mobile);
                s.list("guests").add(guest);
            }
            guest.addProperty("Name", r.param("Name"));
            guest.addProperty("Email", r.param("Email"));
            guest.addProperty("Address", r.param("District"));
            guest.addProperty("DOB", r.param("dob"));
            guest.addProperty("Gender", r.param("Gender"));
            return guestAnswer(guest);
        });
        s.on("POST", "Service/Verify_GuestUser_Request/*", r -> {
            JsonObject guest = s.find("guests", "Mobile", r.param("Mobile_Email"));
            if (guest == null || !s.checkOtp(guest.get("Mobile").getAsString(), r.arg(0))) {
                return Map.of("output", "failed", "reason", "Invalid OTP", "data", List.of());
            }
            return guestAnswer(guest);
        });
        s.on("GET", "Service/GetMemberbasicdetailsfromFIDUID/*", r -> {
            // a blank family ID names no family: 404
            if (r.arg(0).isBlank()) {
                return null;
            }
            JsonObject family = s.find("families", "PPPID", r.arg(0));
            if (family == null) {
                return Map.of("Status", "Failed", "Message", "Family ID not found");
            }
            JsonArray dropdown = new JsonArray();
            for (JsonElement e : family.getAsJsonArray("members")) {
                JsonObject item = new JsonObject();
                item.add("Text", e.getAsJsonObject().get("Name"));
                item.add("Value", e.getAsJsonObject().get("Memberid"));
                dropdown.add(item);
            }
            return Map.of("Status", "Successfull", "Message", "", "Result", Map.of("Dropdown", dropdown));
        });
        s.on("GET", "Service/OTPRequestforMEMID/*", r -> {
            JsonObject family = s.find("families", "PPPID", r.param("PPPID"));
            JsonObject member = family == null ? null : member(family, r.arg(0));
            if (member == null) {
                return Map.of("Status", "Failed", "Message",
                        family == null ? "Family ID not found" : "Member is not in this family");
            }
            // no mobile number on record to send the OTP to: 404
            if (!member.has("Mobile")) {
                return null;
            }
            String mobile = member.get("Mobile").getAsString();
            if (member.has("UserId")) {
                s.sendOtp(mobile);
                return Map.of("Status", "Success", "Message", "", "Result", Map.of("MobileNo", mobile));
            }
            // a resend keeps the transaction the screen already holds
            String txn = member.has("Txn") ? member.get("Txn").getAsString() : s.newId();
            s.sendOtp(txn);
            member.addProperty("Txn", txn);
            return Map.of("Status", "Successfull", "Message", "", "Result", Map.of(
                    "Message", "OTP sent to the mobile number ending in " + mobile.substring(mobile.length() - 4),
                    "Txn", txn));
        });
        s.on("POST", "Service/Verify_PPPID_UserID_Code_Request/*", r -> {
            for (JsonElement f : s.list("families")) {
                for (JsonElement m : f.getAsJsonObject().getAsJsonArray("members")) {
                    JsonObject member = m.getAsJsonObject();
                    if (member.has("UserId") && member.get("Mobile").getAsString().equals(r.param("Mobile_Email"))
                            && s.checkOtp(r.param("Mobile_Email"), r.arg(0))) {
                        return familyAnswer(f.getAsJsonObject(), "success");
                    }
                }
            }
            return Map.of("output", "failed", "reason", "Invalid OTP");
        });
        s.on("GET", "Service/GetMemberDetail/*", r -> {
            for (JsonElement f : s.list("families")) {
                JsonObject member = member(f.getAsJsonObject(), r.arg(0));
                if (member != null && member.has("Txn")
                        && member.get("Txn").getAsString().equals(r.param("TranactionId"))
                        && s.checkOtp(r.param("TranactionId"), r.param("OTP"))) {
                    member.remove("Txn");
                    member.addProperty("UserId", s.newId());
                    return familyAnswer(f.getAsJsonObject(), "Success");
                }
            }
            return Map.of("output", "failed", "reason", "Invalid OTP");
        });
    }

    static JsonObject member(JsonObject family, String memberId) {
        for (JsonElement e : family.getAsJsonArray("members")) {
            if (e.getAsJsonObject().get("Memberid").getAsString().equalsIgnoreCase(memberId.trim())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static Object guestAnswer(JsonObject guest) {
        return Map.of("output", "success", "reason", "", "data", List.of(guest));
    }

    /** The family's members who use the app, as the login record lists them. */
    private static Object familyAnswer(JsonObject family, String output) {
        JsonArray data = new JsonArray();
        for (JsonElement e : family.getAsJsonArray("members")) {
            JsonObject m = e.getAsJsonObject();
            if (!m.has("UserId")) {
                continue;
            }
            JsonObject entity = new JsonObject();
            entity.add("Memberid", m.get("Memberid"));
            entity.add("DOB", m.get("DOB"));
            entity.add("Gender", m.get("Gender"));
            entity.add("PPPID", family.get("PPPID"));
            entity.add("UserId", m.get("UserId"));
            entity.add("Address", family.get("Address"));
            entity.add("FamilyName", m.get("Name"));
            entity.add("FamilyEmail", m.get("Email"));
            entity.add("FamilyMobile", m.get("Mobile"));
            data.add(entity);
        }
        return Map.of("output", output, "reason", "", "data", data);
    }
}
