/*
 * Answers hospital lookups from in-memory data lists. Each hospital query first runs hospitals(),
 * which filters deep copies of the records by Spec, Type and sSearch (empty or "0" means no
 * filter) and replaces each Specialities code list with the matching speciality records. It then
 * keeps the hospitals of the district looked up by Id, or those within the given kilometres of Lat
 * and Long on a 6371 km sphere, nearest first.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Hospitals and the health card dashboard: districts, specialities and hospital types (data files
 * healthDistricts, healthSpecialities, healthTypes), and the empanelled hospitals
 * (healthHospitals) found by district, speciality, type and name, or by distance from the device.
 * A parameter of "0" stands for "any".
 */
final class HealthApi {

    private HealthApi() {
    }

    static void register(BackendServer s) {
        s.on("GET", "Service/GetALLDistrict", r -> answer(s.list("healthDistricts")));
        s.on("GET", "Service/GetALLSpecialities", r -> answer(s.list("healthSpecialities")));
        s.on("GET", "Service/GetHospitalTypeMaster", r -> answer(s.list("healthTypes")));
        s.on("GET", "Service/GetALLHospitalBasedonDistrictAndSpec/*", r -> {
            JsonObject district = s.find("healthDistricts", "Id", r.arg(0));
            if (!any(r.arg(0)) && district == null) {
                return Map.of("output", "failed", "reason", "District not found", "data", List.of());
            }
            JsonArray found = new JsonArray();
            for (JsonObject h : hospitals(s, r)) {
                if (district == null || district.get("District").getAsString().equals(h.get("H_DISTRICT").getAsString())) {
                    found.add(h);
                }
            }
            return answer(found);
        });
        s.on("GET", "Service/GetALLHospitalBasedonKM/*", r -> {
            double km = Double.parseDouble(r.arg(0));
            double lat = Double.parseDouble(r.param("Lat"));
            double lon = Double.parseDouble(r.param("Long"));
            List<JsonObject> near = new ArrayList<>();
            for (JsonObject h : hospitals(s, r)) {
                if (distance(lat, lon, h) <= km) {
                    near.add(h);
                }
            }
            near.sort(Comparator.comparingDouble(h -> distance(lat, lon, h)));
            JsonArray found = new JsonArray();
            near.forEach(found::add);
            return answer(found);
        });
    }

    private static Object answer(JsonArray data) {
        return Map.of("output", "success", "reason", "", "data", data);
    }

    private static boolean any(String value) {
        return value.isEmpty() || value.equals("0");
    }

    /**
     * The hospitals of the speciality (Spec), type (Type) and name text (sSearch) asked for, each
     * with its specialities spelt out as OSpeciality.
     */
    private static List<JsonObject> hospitals(BackendServer s, BackendServer.Request r) {
        String spec = r.param("Spec");
        String type = r.param("Type");
        String search = r.param("sSearch").trim().toLowerCase();
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : s.list("healthHospitals")) {
            JsonObject h = e.getAsJsonObject().deepCopy();
            JsonArray codes = h.remove("Specialities").getAsJsonArray();
            if ((any(spec) || codes.contains(new JsonPrimitive(spec)))
                    && (any(type) || h.get("H_TYPE").getAsString().equals(type))
                    && (any(search) || h.get("H_NAME").getAsString().toLowerCase().contains(search))) {
                JsonArray specialities = new JsonArray();
                for (JsonElement code : codes) {
                    specialities.add(s.find("healthSpecialities", "Short_Code", code.getAsString()));
                }
                h.add("OSpeciality", specialities);
                found.add(h);
            }
        }
        return found;
    }

    /** Kilometres from the point to the hospital, along the earth's surface. */
    private static double distance(double lat, double lon, JsonObject h) {
        double lat2 = Math.toRadians(h.get("H_LAT").getAsDouble());
        double dLat = lat2 - Math.toRadians(lat);
        double dLon = Math.toRadians(h.get("H_LONG").getAsDouble() - lon);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat)) * Math.cos(lat2) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }
}
