package backend;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

/**
 * Profiles, linking a family ID and adding a family member. A guest's profile (guests.json) is
 * changed in place; linking and adding a member go through the login endpoints of LoginApi.
 */
final class ProfileApi {

    private ProfileApi() {
    }

    static void register(BackendServer s) {
        s.on("POST", "Service/Update_Profile/*", r -> {
            JsonObject guest = s.find("guests", "Mobile", r.arg(0));
            if (guest == null) {
                return Map.of("output", "failed", "reason", "Mobile number is not registered", "data", List.of());
            }
            if (r.param("Name").trim().isEmpty() || r.param("Email").trim().isEmpty()) {
                return Map.of("output", "failed", "reason", "Name and email are required", "data", List.of());
            }
            guest.addProperty("Name", r.param("Name").trim());
            guest.addProperty("Email", r.param("Email").trim());
            guest.addProperty("Address", r.param("District"));
            guest.addProperty("DOB", r.param("dob"));
            guest.addProperty("Gender", r.param("Gender"));
            return Map.of("output", "success", "reason", "", "data", List.of(guest));
        });
    }
}
