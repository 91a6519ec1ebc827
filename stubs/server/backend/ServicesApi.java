/*
 * Builds its answers from BackendServer's shared data lists, and wraps list results in the
 * output/reason/data shape of answer, except on the sign-on routes and the HTML pages. Category
 * and department filters meet in inCategory and departments, so the main search lists a category
 * only when departments finds a department with a service in it. withPage turns service page paths
 * into full addresses on the request's Host, and portal/services returns a plain HTML page built
 * by page, or null for an unknown id. The two saral routes share a concurrent map of sign-on
 * tokens, and signon removes a token before checking it, so the token is used up even when the
 * service id or mode does not match.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Services, departments, search and the services' single sign-on (data files
 * services_categories.json, services_departments.json, services.json and services_signon.json).
 * Category "1" stands for every category, as the home's department lists ask for it. A service's
 * page address in services.json is a path on this server. The sign-on service ("saral/") issues a
 * token only to a client id and header parameter that services_signon.json registers; the token
 * opens its service's page once. The online services' filter keeps those of the body's Scheme_Service.
 */
final class ServicesApi {

    private ServicesApi() {
    }

    static void register(BackendServer s) {
        Map<String, String> tokens = new ConcurrentHashMap<>();
        s.on("GET", "Service/Get_MainScreenData", r -> {
            JsonObject data = new JsonObject();
            data.add("oCategory", s.list("services_categories"));
            data.addProperty("DepartmentCount", String.valueOf(s.list("services_departments").size()));
            data.addProperty("ServiceCount", String.valueOf(s.list("services").size()));
            return answer(data);
        });
        s.on("GET", "Service/Get_CategoryWiseDepartmentList/*", r -> answer(departments(s, r.arg(0))));
        s.on("GET", "Service/Get_CategoryWiseServices/*", r -> {
            JsonArray services = new JsonArray();
            for (JsonElement e : s.list("services")) {
                JsonObject o = e.getAsJsonObject();
                if (inCategory(o, r.arg(0)) && o.get("DeptId").getAsString().equals(r.param("DeptId"))
                        && matches(r.param("sSearch"), o.get("E_SerName"), o.get("H_SerName"))) {
                    services.add(withPage(r, o, "WebURL"));
                }
            }
            return answer(services);
        });
        s.on("GET", "Service/Get_MainSearch/*", r -> {
            JsonArray results = new JsonArray();
            for (JsonElement e : s.list("services_categories")) {
                JsonObject c = e.getAsJsonObject();
                // A category is a department-type result only when its department list has rows.
                if (c.get("Redirect").getAsString().equals("0") && matches(r.arg(0), c.get("Category"), c.get("Category_hindi"))
                        && departments(s, c.get("Id").getAsString()).size() > 0) {
                    JsonObject result = new JsonObject();
                    result.addProperty("Id", c.get("Id").getAsInt());
                    result.add("ServiceName", c.get("Category"));
                    result.addProperty("CategoryId", c.get("Id").getAsString());
                    result.addProperty("sKey", "D");
                    results.add(result);
                }
            }
            for (JsonElement e : s.list("services")) {
                JsonObject o = e.getAsJsonObject();
                if (matches(r.arg(0), o.get("E_SerName"), o.get("H_SerName"))) {
                    JsonObject result = new JsonObject();
                    result.add("Id", o.get("id"));
                    result.add("ServiceName", o.get("E_SerName"));
                    result.add("DepartmentId", o.get("DeptId"));
                    result.add("CategoryId", o.get("CategoryId"));
                    result.add("IsSaral_Service", o.get("IsSaral_Service"));
                    result.add("AvailableOnSaral", o.get("AvailableOnSaral"));
                    result.add("Client_ID", o.get("headerparameter1"));
                    result.add("Header_Parameter", o.get("headerparameter2"));
                    result.add("WebUrl", withPage(r, o, "WebURL").get("WebURL"));
                    result.addProperty("sKey", o.get("Scheme_Service").getAsString().equals("Y") ? "C" : "S");
                    results.add(result);
                }
            }
            return answer(results);
        });
        s.on("GET", "Service/GetSaralServices", r -> saralServices(s, "", null));
        s.on("GET", "Service/GetSaralServices/*", r -> saralServices(s, r.arg(0), null));
        s.on("POST", "Service/SaralFilterApi", r -> saralServices(s, "", r.json()));
        s.on("POST", "Service/SaralFilterApi/*", r -> saralServices(s, r.arg(0), r.json()));
        s.on("GET", "portal/services/*", r -> {
            JsonObject o = s.find("services", "id", r.arg(0));
            return o == null ? null : page(o.get("E_SerName").getAsString(), o.get("H_SerName").getAsString());
        });
        s.on("POST", "saral/authorisation", r -> {
            JsonObject client = s.find("services_signon", "client_id", r.header("client_id"));
            if (client == null || !client.get("header_parameter").getAsString().equals(r.header("header_parameter"))) {
                return Map.of("status_code", 401, "remarks", "Client " + r.header("client_id")
                        + " is not registered for single sign-on", "reference_no", s.newId());
            }
            String token = UUID.randomUUID().toString();
            tokens.put(token, client.get("client_id").getAsString());
            return Map.of("status_code", 200, "token", token, "remarks", "", "reference_no", s.newId());
        });
        s.on("GET", "saral/signon", r -> {
            String client = tokens.remove(r.param("token"));
            for (JsonElement e : s.list("services")) {
                JsonObject o = e.getAsJsonObject();
                if (client != null && client.equals(o.get("headerparameter1").getAsString()) && !r.param("mode").isEmpty()
                        && (r.param("serviceid").equals(o.get("SaralServiceID").getAsString())
                        || r.param("serviceid").equals(o.get("id").getAsString()))) {
                    return page("Signed on: " + o.get("E_SerName").getAsString(), o.get("H_SerName").getAsString());
                }
            }
            return page("Sign-on refused", "The token is not valid or has been used.");
        });
    }

    private static Object answer(Object data) {
        return Map.of("output", "success", "reason", "", "data", data);
    }

    /** The departments that have a service in the category. */
    private static JsonArray departments(BackendServer s, String categoryId) {
        JsonArray departments = new JsonArray();
        for (JsonElement d : s.list("services_departments")) {
            String deptId = d.getAsJsonObject().get("Id").getAsString();
            for (JsonElement e : s.list("services")) {
                if (inCategory(e.getAsJsonObject(), categoryId) && e.getAsJsonObject().get("DeptId").getAsString().equals(deptId)) {
                    departments.add(d);
                    break;
                }
            }
        }
        return departments;
    }

    private static boolean inCategory(JsonObject service, String categoryId) {
        return categoryId.equals("1") || service.get("CategoryId").getAsString().equals(categoryId);
    }

    /** True when the text is empty or found, without case, in one of the names. */
    private static boolean matches(String text, JsonElement... names) {
        for (JsonElement name : names) {
            if (name.getAsString().toLowerCase().contains(text.trim().toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    /** A copy of the service with its page path made a full address on this server. */
    private static JsonObject withPage(BackendServer.Request r, JsonObject service, String field) {
        JsonObject copy = service.deepCopy();
        String path = service.get(field).getAsString();
        copy.addProperty(field, path.isEmpty() ? "" : "http://" + r.header("Host") + path);
        return copy;
    }

    private static Object saralServices(BackendServer s, String search, JsonObject filter) {
        JsonArray services = new JsonArray();
        for (JsonElement e : s.list("services")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("AvailableOnSaral").getAsString().equals("Y") && matches(search, o.get("E_SerName"), o.get("H_SerName"))
                    && (filter == null || !filter.has("Scheme_Service") || filter.get("Scheme_Service").equals(o.get("Scheme_Service")))) {
                JsonObject department = s.find("services_departments", "Id", o.get("DeptId").getAsString());
                JsonObject item = new JsonObject();
                item.add("Id", o.get("id"));
                item.add("DeptID", o.get("DeptId"));
                item.add("ServiceID", o.get("SaralServiceID"));
                item.add("ServiceName", o.get("E_SerName"));
                item.add("ServiceNameHindi", o.get("H_SerName"));
                item.add("DeptName", department.get("Department"));
                item.add("DeptNameHindi", department.get("H_DepName"));
                item.add("Client_ID", o.get("headerparameter1"));
                item.add("Service_SerialNo", o.get("SaralServiceID"));
                item.add("Header_Parameter", o.get("headerparameter2"));
                services.add(item);
            }
        }
        return answer(services);
    }

    private static String page(String title, String text) {
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                + "</h1><p>" + text + "</p></body></html>";
    }
}
