package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Stand-in for the weather server (https://weather-api.example/) of the lock screen's weather
 * widget: regions searched by name (v1/cities) or found by coordinates (v1/city), the current
 * weather (v1/weather) and the three-hourly and daily forecasts (v1/forecasts/...) of a region.
 * It knows a few cities; their weather follows each city's climate, the season and the hour, with
 * the sky of each day picked from the city and the date, so the same place and time give the same
 * answer.
 */
public final class WeatherApi {
    static final String BASE = "/weather-api.example/";

    /** code, "name_region", latitude, longitude, time zone, yearly mean and swing (°C), air quality. */
    private static final Object[][] CITIES = {
            {"226081", "Seoul_South Korea", 37.57, 126.98, "Asia/Seoul", 12.5, 14.0, 42},
            {"226125", "Busan_South Korea", 35.18, 129.08, "Asia/Seoul", 14.7, 10.5, 35},
            {"226094", "Incheon_South Korea", 37.46, 126.71, "Asia/Seoul", 12.3, 13.5, 45},
            {"226396", "Tokyo_Japan", 35.68, 139.69, "Asia/Tokyo", 15.8, 10.5, 28},
            {"349727", "New York_United States", 40.71, -74.01, "America/New_York", 12.9, 12.5, 22},
            {"328328", "London_United Kingdom", 51.51, -0.13, "Europe/London", 11.3, 6.5, 18},
            {"22889", "Sydney_Australia", -33.87, 151.21, "Australia/Sydney", 18.4, 5.0, 12},
    };

    /** Weather types (AccuWeather-style icon numbers) with their descriptions. */
    private static final int SUNNY = 1, CLOUDY = 7, RAIN = 12, SNOW = 22, CLEAR_NIGHT = 33;

    public static void register(LocalServer server) {
        WeatherApi api = new WeatherApi();
        server.route(BASE + "v1/cities", api::cities);
        server.route(BASE + "v1/city", api::city);
        server.route(BASE + "v1/weather", api::weather);
        server.route(BASE + "v1/forecasts/3hourly", api::hourly);
        server.route(BASE + "v1/forecasts/daily", api::daily);
    }

    private LocalServer.Response cities(LocalServer.Request request) {
        String query = request.param("query") == null ? "" : request.param("query").trim().toLowerCase(Locale.ROOT);
        JsonArray regions = new JsonArray();
        for (Object[] city : CITIES) {
            if (!query.isEmpty() && ((String) city[1]).toLowerCase(Locale.ROOT).contains(query)) regions.add(region(city));
        }
        JsonObject body = new JsonObject();
        body.add("regions", regions);
        return LocalServer.Response.json(body.toString());
    }

    /** The known city nearest to the coordinates. */
    private LocalServer.Response city(LocalServer.Request request) {
        double latitude = Double.parseDouble(request.param("latitude"));
        double longitude = Double.parseDouble(request.param("longitude"));
        Object[] nearest = null;
        double best = Double.MAX_VALUE;
        for (Object[] city : CITIES) {
            double dLat = (Double) city[2] - latitude;
            double dLng = Math.abs((Double) city[3] - longitude);
            dLng = Math.min(dLng, 360 - dLng) * Math.cos(Math.toRadians(latitude));
            double distance = dLat * dLat + dLng * dLng;
            if (distance < best) {
                best = distance;
                nearest = city;
            }
        }
        return LocalServer.Response.json(region(nearest).toString());
    }

    private LocalServer.Response weather(LocalServer.Request request) {
        Object[] city = find(request.param("region_code"));
        if (city == null) return LocalServer.Response.status(404, "{}");
        Calendar now = Calendar.getInstance(TimeZone.getTimeZone((String) city[4]));
        int type = sky(city, now, true);
        JsonObject body = new JsonObject();
        body.addProperty("temperature", round(temperature(city, now)));
        body.addProperty("min_temperature", round(dayMean(city, now) - 4));
        body.addProperty("max_temperature", round(dayMean(city, now) + 4));
        body.addProperty("air_quality", airQuality(city, now));
        body.addProperty("precipitation", precipitation(type));
        body.addProperty("description", description(type));
        body.addProperty("weather_type", type);
        return LocalServer.Response.json(body.toString());
    }

    private LocalServer.Response hourly(LocalServer.Request request) {
        Object[] city = find(request.param("region_code"));
        if (city == null) return LocalServer.Response.status(404, "{}");
        TimeZone zone = TimeZone.getTimeZone((String) city[4]);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HHZ", Locale.ENGLISH);
        format.setTimeZone(zone);
        Calendar slot = Calendar.getInstance(zone);
        slot.set(Calendar.MINUTE, 0);
        slot.set(Calendar.SECOND, 0);
        slot.set(Calendar.MILLISECOND, 0);
        slot.add(Calendar.HOUR_OF_DAY, 3 - slot.get(Calendar.HOUR_OF_DAY) % 3);
        JsonArray forecasts = new JsonArray();
        for (int i = 0; i < count(request); i++) {
            JsonObject item = new JsonObject();
            item.addProperty("date", format.format(slot.getTime()));
            item.addProperty("temperature", round(temperature(city, slot)));
            item.addProperty("weather_type", sky(city, slot, true));
            forecasts.add(item);
            slot.add(Calendar.HOUR_OF_DAY, 3);
        }
        return LocalServer.Response.json(forecast(city, "hourly", forecasts).toString());
    }

    private LocalServer.Response daily(LocalServer.Request request) {
        Object[] city = find(request.param("region_code"));
        if (city == null) return LocalServer.Response.status(404, "{}");
        TimeZone zone = TimeZone.getTimeZone((String) city[4]);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd E Z", Locale.ENGLISH);
        format.setTimeZone(zone);
        Calendar day = Calendar.getInstance(zone);
        JsonArray forecasts = new JsonArray();
        for (int i = 0; i < count(request); i++) {
            day.add(Calendar.DAY_OF_YEAR, 1);
            JsonObject item = new JsonObject();
            item.addProperty("date", format.format(day.getTime()));
            item.addProperty("min_temperature", round(dayMean(city, day) - 4));
            item.addProperty("max_temperature", round(dayMean(city, day) + 4));
            item.addProperty("air_quality", airQuality(city, day));
            item.addProperty("weather_type", sky(city, day, false));
            forecasts.add(item);
        }
        return LocalServer.Response.json(forecast(city, "daily", forecasts).toString());
    }

    private static Object[] find(String code) {
        for (Object[] city : CITIES) {
            if (city[0].equals(code)) return city;
        }
        return null;
    }

    private static JsonObject region(Object[] city) {
        JsonObject region = new JsonObject();
        region.addProperty("name", (String) city[1]);
        region.addProperty("code", (String) city[0]);
        return region;
    }

    private static JsonObject forecast(Object[] city, String kind, JsonArray forecasts) {
        JsonObject body = new JsonObject();
        body.addProperty("url", "https://weather-api.example/forecast/" + kind + "/" + city[0]);
        body.add("forecasts", forecasts);
        return body;
    }

    private static int count(LocalServer.Request request) {
        String maxCount = request.param("max_count");
        int count = maxCount == null || maxCount.isEmpty() ? 0 : Integer.parseInt(maxCount);
        return count <= 0 ? 4 : Math.min(count, 12);
    }

    /** The mean of the day: the yearly mean plus the season (coldest in mid-January, mid-July south of the equator). */
    private static double dayMean(Object[] city, Calendar when) {
        double phase = 2 * Math.PI * (when.get(Calendar.DAY_OF_YEAR) - 15) / 365.0;
        double season = -Math.cos(phase) * (Double) city[6];
        return (Double) city[5] + ((Double) city[2] < 0 ? -season : season);
    }

    /** The day's mean plus the hour: coldest at 3, warmest at 15. */
    private static double temperature(Object[] city, Calendar when) {
        return dayMean(city, when) - 4 * Math.cos(2 * Math.PI * (when.get(Calendar.HOUR_OF_DAY) - 3) / 24.0);
    }

    /** Sunny, cloudy or wet, picked from the city and the date; wet below 1 °C is snow; clear nights. */
    private static int sky(Object[] city, Calendar when, boolean byHour) {
        int seed = (((String) city[0]).hashCode() * 31 + when.get(Calendar.YEAR) * 400 + when.get(Calendar.DAY_OF_YEAR)) & 0x7fffffff;
        int pick = seed % 10;
        int type = pick < 5 ? SUNNY : pick < 8 ? CLOUDY : (dayMean(city, when) < 1 ? SNOW : RAIN);
        int hour = when.get(Calendar.HOUR_OF_DAY);
        if (byHour && type == SUNNY && (hour < 6 || hour >= 19)) type = CLEAR_NIGHT;
        return type;
    }

    private static int airQuality(Object[] city, Calendar when) {
        int base = (Integer) city[7];
        return Math.max(0, base + (when.get(Calendar.DAY_OF_YEAR) * 7 % 21) - 10);
    }

    private static float precipitation(int type) {
        return type == RAIN || type == SNOW ? 80 : type == CLOUDY ? 30 : 0;
    }

    private static String description(int type) {
        switch (type) {
            case SUNNY: return "Sunny";
            case CLEAR_NIGHT: return "Clear";
            case CLOUDY: return "Cloudy";
            case RAIN: return "Rain";
            default: return "Snow";
        }
    }

    private static float round(double value) {
        return Math.round(value * 10) / 10f;
    }
}
