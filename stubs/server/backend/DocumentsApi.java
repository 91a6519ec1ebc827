package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

/**
 * Documents: ration cards, property, marriage, certificates and DigiLocker. Each family's and
 * member's records are in documents_*.json; a document itself is a small PDF made from its record.
 * DigiLocker's sign-in (documents_digilocker.json users, mobile number and PIN) issues a code to the
 * authorize URL's redirect_uri, which trades it for a token and sends the page on to
 * "digilocker/sd?Token=...?RefreshToken=...", the address the app watches for.
 */
final class DocumentsApi {

    private DocumentsApi() {
    }

    static void register(BackendServer s) {
        s.on("GET", "Service/GetRationCardData/*", r -> {
            JsonObject card = s.find("documents_rationcards", "pppFamilyId", r.arg(0));
            if (card == null) {
                return Map.of("pppFamilyId", r.arg(0));
            }
            JsonObject answer = card.deepCopy();
            answer.addProperty("hash", base64(pdf("Ration Card " + card.get("srcNo").getAsString(),
                    "Family ID: " + card.get("pppFamilyId").getAsString(), "Head of family: " + card.get("hoFName").getAsString(),
                    "Card type: " + card.get("cardType").getAsString(), "Members: " + String.join(", ", BackendServer.GSON.fromJson(card.get("members"), String[].class)),
                    "Depot: " + card.get("fpsName").getAsString(), card.get("wardVillage").getAsString() + ", "
                            + card.get("block").getAsString() + ", " + card.get("district").getAsString())));
            return answer;
        });
        // The app sends the family ID in place of the property ID.
        s.on("GET", "Service/ViewDoc/*", r -> {
            JsonObject p = s.find("documents_property", "PropertyId", r.arg(0));
            p = p != null ? p : s.find("documents_property", "PPPID", r.arg(0));
            if (p == null) {
                return Map.of("success", false, "message", "No property record for " + r.arg(0));
            }
            return Map.of("success", true, "message", base64(pdf("SVAMITVA Property Card", "Property ID: " + text(p, "PropertyId"),
                    "Owner: " + text(p, "Owner"), "Village: " + text(p, "Village") + ", Tehsil " + text(p, "Tehsil")
                            + ", District " + text(p, "District"), "Area: " + text(p, "Area"), text(p, "Survey"))));
        });
        s.on("GET", "Service/HFFA/*", r -> {
            JsonObject a = member(s.list("documents_hffa"), "PPPID", r.arg(0), "MemberId", r.param("MemberId"), null);
            if (a == null) {
                return Map.of("output", "Failed", "reason", "No housing application for this member");
            }
            int number = a.get("application_number").getAsInt();
            return Map.of("output", "Success", "reason", "", "data", Map.of("application_number", number,
                    "url", "http://" + r.header("Host") + "/hffa/application/" + number));
        });
        s.on("GET", "hffa/application/*", r -> {
            JsonObject a = s.find("documents_hffa", "application_number", r.arg(0));
            return a == null ? null : "<html><body><h2>Housing For All</h2><p>Application " + r.arg(0) + "</p><p>"
                    + text(a, "Applicant") + ", " + text(a, "City") + "</p><p>" + text(a, "Scheme") + "</p><p>Status: "
                    + text(a, "Status") + "</p></body></html>";
        });
        s.on("GET", "Service/ULBMaster", r -> Map.of("output", "success", "reason", "", "data", s.list("documents_ulb_bodies")));
        s.on("GET", "Service/ULBPropertyData/*", r -> {
            JsonObject p = member(s.list("documents_ulb_properties"), "PID", r.arg(0), "ULBCode", r.param("mccode"), null);
            return p == null ? null : Map.of("success", true, "message", p);
        });
        s.on("POST", "java/api/janSahayak/getMarriageData", r -> {
            JsonObject body = r.json();
            JsonObject m = member(s.list("documents_marriage"), "familyID", text(body, "familyID"), "memberID", text(body, "memberID"), null);
            if (m == null) {
                return Map.of("message", "No marriage registration found", "link", "");
            }
            return Map.of("message", "success", "link", "http://" + r.header("Host") + "/shadi/certificate/" + text(m, "CertificateNo"));
        });
        s.on("GET", "shadi/certificate/*", r -> {
            JsonObject m = s.find("documents_marriage", "CertificateNo", r.arg(0));
            return m == null ? null : pdf("Certificate of Marriage Registration", "Certificate No. " + r.arg(0),
                    "Husband: " + text(m, "Husband"), "Wife: " + text(m, "Wife"), "Date of marriage: " + text(m, "MarriageDate"),
                    "Registered by: " + text(m, "Registered"));
        });
        // A family that the service does not know is an error status.
        s.on("GET", "Service/GetCerDataRecievedFromSaral/*", r -> {
            if (s.find("families", "PPPID", r.arg(0)) == null) {
                return null;
            }
            JsonObject c = member(s.list("documents_certificates"), "PPPID", r.arg(0), "MemberId", r.param("MemberId"), r.param("type"));
            if (c == null) {
                return Map.of("Status", "Failed", "Message", "No " + r.param("type") + " certificate for this member");
            }
            return Map.of("Status", "Success", "Message", "", "Result",
                    Map.of("Data", "http://" + r.header("Host") + "/Service/SaralCertificate/" + text(c, "CertificateNo") + ".pdf"));
        });
        // A certificate not yet signed (no "Issued") has no PDF.
        s.on("GET", "Service/SaralCertificate/*", r -> {
            JsonObject c = s.find("documents_certificates", "CertificateNo", r.arg(0).replaceFirst("\\.pdf$", ""));
            return c == null || text(c, "Issued").isEmpty() ? null : pdf(text(c, "type").replace("Domicle", "Residence") + " Certificate",
                    "Certificate No. " + text(c, "CertificateNo"), "Name: " + text(c, "Name"), "Family ID: " + text(c, "PPPID"),
                    text(c, "Detail"), "Issued by " + text(c, "Issued"));
        });
        registerDigiLocker(s);
    }

    private static void registerDigiLocker(BackendServer s) {
        s.on("GET", "digilocker/oauth2/1/authorize", r -> signInPage(r.param("redirect_uri"), r.param("state"), ""));
        s.on("POST", "digilocker/oauth2/1/signin", r -> {
            JsonObject user = s.find("documents_digilocker", "mobile", r.param("username"));
            if (user == null || !text(user, "pin").equals(r.param("pin"))) {
                return signInPage(r.param("redirect_uri"), r.param("state"), "Wrong mobile number or PIN");
            }
            String code = s.newId();
            user.addProperty("Code", code);
            return redirect(r.param("redirect_uri") + "?code=" + code + "&state=" + r.param("state"));
        });
        // The redirect_uri: trades the code for a token once.
        s.on("GET", "digilocker/TestResponse.aspx", r -> {
            JsonObject user = s.find("documents_digilocker", "Code", r.param("code"));
            if (user == null || r.param("code").isEmpty()) {
                return null;
            }
            user.remove("Code");
            user.addProperty("Token", s.newId() + s.newId());
            user.addProperty("RefreshToken", s.newId() + s.newId());
            return redirect("http://" + r.header("Host") + "/digilocker/sd?Token=" + text(user, "Token")
                    + "?RefreshToken=" + text(user, "RefreshToken"));
        });
        s.on("GET", "digilocker/sd", r -> "<html><body><p>Signed in to DigiLocker.</p></body></html>");
        s.on("GET", "digilocker/1/user", r -> {
            JsonObject user = signedIn(s, r);
            return user == null ? null : Map.of("digilockerid", text(user, "digilockerid"), "name", text(user, "name"),
                    "dob", text(user, "dob"), "gender", text(user, "gender"), "eaadhaar", text(user, "eaadhaar"));
        });
        s.on("GET", "digilocker/2/files/issued", r -> {
            JsonObject user = signedIn(s, r);
            if (user == null) {
                return null;
            }
            JsonArray items = new JsonArray();
            for (JsonElement e : user.getAsJsonArray("documents")) {
                JsonObject item = e.getAsJsonObject().deepCopy();
                item.remove("lines");
                item.addProperty("type", "file");
                item.addProperty("mime", "application/pdf");
                items.add(item);
            }
            return Map.of("items", items, "resource", "issued");
        });
        s.on("GET", "digilocker/1/file/*", r -> {
            JsonObject user = signedIn(s, r);
            JsonObject doc = user == null ? null : member(user.getAsJsonArray("documents"), "uri", r.arg(0), null, null, null);
            if (doc == null) {
                return null;
            }
            List<String> lines = new ArrayList<>(List.of(text(doc, "name"), "Issued by " + text(doc, "issuer")));
            doc.getAsJsonArray("lines").forEach(l -> lines.add(l.getAsString()));
            return pdf(lines.toArray(new String[0]));
        });
    }

    /** The DigiLocker user whose token the request carries as "Authorization: Bearer ...", or null. */
    private static JsonObject signedIn(BackendServer s, BackendServer.Request r) {
        String auth = r.header("Authorization");
        if (auth == null || !auth.startsWith("Bearer ") || auth.length() <= 7) {
            return null;
        }
        return s.find("documents_digilocker", "Token", auth.substring(7));
    }

    private static String signInPage(String redirectUri, String state, String error) {
        return "<html><body><h2>DigiLocker</h2><p style=\"color:red\">" + error + "</p>"
                + "<form method=\"post\" action=\"/digilocker/oauth2/1/signin\">"
                + "<input name=\"username\" placeholder=\"Mobile number\"/><input name=\"pin\" type=\"password\" placeholder=\"6 digit PIN\"/>"
                + "<input type=\"hidden\" name=\"redirect_uri\" value=\"" + redirectUri + "\"/>"
                + "<input type=\"hidden\" name=\"state\" value=\"" + state + "\"/><button>Sign In</button></form></body></html>";
    }

    /** A page that sends the browser on to the address at once. */
    private static String redirect(String url) {
        return "<html><head><meta http-equiv=\"refresh\" content=\"0;url=" + url + "\"/></head><body></body></html>";
    }

    /**
     * The first record of a list with the family (or other key) and, when given, the member and
     * type; a member field of null matches any member.
     */
    private static JsonObject member(JsonArray list, String keyField, String key, String memberField, String memberId, String type) {
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            if (text(o, keyField).equalsIgnoreCase(key.trim())
                    && (memberField == null || text(o, memberField).equalsIgnoreCase(memberId.trim()))
                    && (type == null || text(o, "type").equalsIgnoreCase(type))) {
                return o;
            }
        }
        return null;
    }

    private static String text(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

    private static byte[] pdf(String... lines) {
        return BackendServer.pdf(lines);
    }

    private static String base64(byte[] bytes) {
        return Base64.getEncoder().encodeToString(bytes);
    }
}
