package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.time.LocalDate;
import java.time.Year;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * News and the events calendar. Press releases (news.json) are dated by "days_ago", days before
 * the day the server answers, in "en" or "hi"; a translation keeps the item's nid under its own
 * vid. Holidays and events (events.json) repeat every year on their "date" (MM/dd) and are
 * answered for the current year; their pictures are plain coloured placeholders. An event with an
 * empty "time" has a start date without one.
 */
final class NewsApi {

    private NewsApi() {
    }

    static void register(BackendServer s) {
        s.on("POST", "dpro/api.php", r -> {
            JsonArray data = new JsonArray();
            for (JsonElement e : s.list("news")) {
                JsonObject news = e.getAsJsonObject();
                if (date(news).equals(r.param("news_press_date")) && news.get("lang").getAsString().equals(r.param("lang_code"))) {
                    JsonObject item = new JsonObject();
                    item.add("nid", news.get("nid"));
                    item.add("vid", news.get("vid"));
                    item.add("title", news.get("title"));
                    data.add(item);
                }
            }
            return Map.of("message", data.size() > 0 ? "success" : "No news for this date", "data", data);
        });
        s.on("POST", "dpro/get_news_detail.php", r -> {
            for (JsonElement e : s.list("news")) {
                JsonObject news = e.getAsJsonObject();
                if (news.get("nid").getAsString().equals(r.param("nid")) && news.get("vid").getAsString().equals(r.param("vid"))) {
                    return Map.of("message", "success", "data", Map.of("title", news.get("title").getAsString(),
                            "body_value", news.get("body_value").getAsString()));
                }
            }
            return Map.of("message", "News not found");
        });
        s.on("GET", "Service/GetHolidayEvents", r -> {
            JsonObject events = s.data.get("events").getAsJsonObject();
            String images = "http://" + r.header("Host") + "/Content/Events/";
            int year = Year.now().getValue();
            JsonArray list = new JsonArray();
            for (JsonElement e : events.getAsJsonArray("events")) {
                JsonObject event = e.getAsJsonObject().deepCopy();
                String day = event.remove("date").getAsString() + "/" + year;
                event.addProperty("event_start_date", day + " " + event.remove("time").getAsString());
                event.addProperty("event_end_date", day + " 11:59:59 PM");
                JsonElement image = event.remove("image");
                event.addProperty("UploadImage", image == null ? "" : images + image.getAsString());
                list.add(event);
            }
            JsonObject calendar = events.getAsJsonObject("calendar");
            return Map.of("output", "success", "reason", "", "data", Map.of("oEventModel", list, "oCalenderModel",
                    Map.of("Id", calendar.get("Id").getAsString(), "ImgUrl", images + calendar.get("image").getAsString())));
        });
        s.on("GET", "Content/Events/*", r -> {
            JsonObject events = s.data.get("events").getAsJsonObject();
            boolean known = events.getAsJsonObject("calendar").get("image").getAsString().equals(r.arg(0));
            for (JsonElement e : events.getAsJsonArray("events")) {
                JsonObject event = e.getAsJsonObject();
                known |= event.has("image") && event.get("image").getAsString().equals(r.arg(0));
            }
            return known ? png(new Color(r.arg(0).hashCode() & 0x7f7f7f)) : null;
        });
    }

    /** The news item's date, "yyyy-MM-dd", counted back from today. */
    private static String date(JsonObject news) {
        return LocalDate.now().minusDays(news.get("days_ago").getAsLong()).toString();
    }

    /** A small picture of one solid colour. */
    private static byte[] png(Color color) throws Exception {
        BufferedImage image = new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 32; y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
