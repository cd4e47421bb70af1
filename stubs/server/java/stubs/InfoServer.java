package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the SDK's info server, which can't be had here. It binds to 127.0.0.1 and answers
 * each action the SDK posts, in the reply format the SDK's parsers read, built from the request's
 * own values where the reply names them and plain fixed values otherwise. An unknown action, or
 * one missing the value it needs, gets flag 1.
 *
 * Alone: java -cp target/test-classes:target/classes stubs.InfoServer [port] (8080 by default).
 * In-process: InfoServer.start(0) on any free port, then getPort() and stop().
 */
public class InfoServer {

    private final HttpServer server;

    private volatile Map<String, String> lastRequest = Collections.emptyMap();

    private InfoServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static InfoServer start(int port) throws IOException {
        return new InfoServer(port);
    }

    public static void main(String[] args) throws IOException {
        InfoServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("info server on http://127.0.0.1:" + server.getPort());
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The form fields of the last request received. */
    public Map<String, String> lastRequest() {
        return lastRequest;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        lastRequest = form;
        Map<String, Object> reply;
        try {
            reply = obj("flag", 0, "msg", "ok", "msgcode", 0, "response", answer(String.valueOf(form.get("action")), form));
        } catch (RuntimeException e) {
            reply = obj("flag", 1, "msg", e.getMessage(), "msgcode", 1);
        }
        byte[] out = json(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static Object answer(String action, Map<String, String> q) throws IOException {
        switch (action) {
            case "addridentify": {
                List<String> addrs = new ArrayList<>();
                // An address runs from a piece's start, after punctuation or 在/到/于/去, to its road and number.
                for (String piece : need(q, "query").split("[\\s，。,;；：:！!？?、在到于去]+")) {
                    Matcher address = Pattern.compile("^[\\p{IsHan}\\d]+?(?:路|街|道|巷)(?:\\d+号)?").matcher(piece);
                    if (address.find()) {
                        addrs.add(address.group());
                    }
                }
                return obj("addrs", addrs);
            }
            case "getInternationalizationInfo": {
                need(q, "sign");
                String city = need(q, "cityName");
                String region = "&region=" + URLEncoder.encode(city, "UTF-8");
                return obj("cityName", city, "latitude", number(q.get("lat")), "longitude", number(q.get("lon")),
                        "nearbyAction", "baidumap://map/place/nearby?query=%E7%BE%8E%E9%A3%9F" + region,
                        "rateAction", "baidumap://map/component?comName=international&target=rate" + region,
                        "oralLanguageAction", "baidumap://map/component?comName=international&target=translate" + region,
                        "hotSpotAction", "baidumap://map/place/search?query=%E6%99%AF%E7%82%B9" + region,
                        "cityNearbyAction", "baidumap://map/place/nearby?query=%E5%91%A8%E8%BE%B9%E6%B8%B8" + region);
            }
            case "getExchangeRate": {
                List<Object> rows = new ArrayList<>();
                for (String side : new String[]{"ori", "dest"}) {
                    String code = q.get(side + "CountryCode");
                    if ((code == null || code.isEmpty()) && q.containsKey(side + "Latitude")) {
                        code = country(number(q.get(side + "Latitude")), number(q.get(side + "Longitude")));
                    }
                    if (code != null && !code.isEmpty()) {
                        String[] currency = CURRENCIES.getOrDefault(code, CURRENCIES.get("us"));
                        rows.add(obj("exchange", Double.parseDouble(currency[2]),
                                "updateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()),
                                "currency", currency[0], "rateab", currency[1],
                                "url", "baidumap://map/component?comName=international&target=rate&rateab=" + currency[1]));
                    }
                }
                if (rows.isEmpty()) {
                    throw new IllegalArgumentException("missing destination");
                }
                return rows;
            }
            case "getTrafficFeed": {
                String place = need(q, "latitude") + "," + need(q, "longitude");
                return Arrays.asList(obj("content", place + "附近道路施工，请绕行",
                        "url", "https://traffic.example/feed?center=" + place));
            }
            case "getRealTimeBus":
            case "getRealTimeBusArrival":
                need(q, "lineUids");
                need(q, "stationUids");
                return obj("supported", cityIds().containsValue(need(q, "cityId")) ? 1 : 0);
            case "getTrafficRestriction": {
                need(q, "destLatitude");
                Matcher tail = Pattern.compile("(\\d)\\D*$").matcher(need(q, "carnum"));
                boolean hit = tail.find() && "16".contains(tail.group(1));
                List<Object> restricted = Arrays.asList(obj("cityId", 131, "cityName", "北京", "limitData",
                        Arrays.asList(obj("date", new SimpleDateFormat("yyyy-MM-dd").format(new Date()),
                                "rule", "尾号1和6限行", "area", "五环路以内"))));
                return obj("hit", hit ? restricted : new ArrayList<>(), "unhit", hit ? new ArrayList<>() : restricted);
            }
            case "getLimitCarno": {
                String city = need(q, "cityname");
                String date = need(q, "date");
                int digit = Math.max(0, Character.digit(date.charAt(date.length() - 1), 10)) % 5;
                return obj("cityId", Integer.parseInt(cityIds().getOrDefault(city, "0")), "tailNum", digit + "," + (digit + 5));
            }
            case "roadTraffic": {
                String city = need(q, "city");
                List<Object> roads = new ArrayList<>();
                for (String road : need(q, "roadNames").split(";")) {
                    roads.add(obj("roadName", road, "description", city + road + "车多缓行", "overallDesc", "缓行",
                            "status", 2, "roadError", 0,
                            "sections", Arrays.asList(obj("description", road + "东段拥堵", "status", 3))));
                }
                return roads;
            }
            case "getScenery": {
                need(q, "sign");
                String x = need(q, "x");
                String y = need(q, "y");
                return obj("uid", "scenery" + Math.abs((x + y).hashCode()), "name", "景点", "desc", "距你" + q.get("distance") + "米内",
                        "x", number(x), "y", number(y),
                        "arAction", "baidumap://map/ar?center=" + y + "," + x,
                        "routeAction", "baidumap://map/direction?destination=latlng:" + y + "," + x,
                        "shootAction", "baidumap://map/component?comName=shoot&center=" + y + "," + x);
            }
            case "getCityInfo": {
                String city = need(q, "cityname");
                return obj("cityid", cityIds().getOrDefault(city, ""), "cityname", city, "citydesc", city + "城市概况");
            }
            case "getIndoorSearch": {
                String bid = need(q, "bid");
                return Arrays.asList(place(bid + "_1", bid, q.get("wd") + " " + q.get("floor"), q));
            }
            case "getTripDetail":
                return ticket(need(q, "smsContent"));
            case "getTripDynamics": {
                need(q, "type");
                String flight = q.get("flightno");
                if (flight == null || flight.isEmpty()) {
                    return obj("status", 2);
                }
                String date = q.get("month") + "-" + q.get("day") + " " + q.get("sTime");
                return obj("status", 0, "tripState", "计划", "flightCompany", flight.substring(0, 2),
                        "flightDeptimePlanDate", date, "flightDeptimeDate", date,
                        "flightDepAirport", q.get("sName"), "flightArrAirport", q.get("eName"),
                        "flightHTerminal", "T3", "flightTerminal", "T3", "checkinTable", "F", "boardGate", "12",
                        "boardState", "未登机");
            }
            case "isIndoorNavSupported":
            case "isIndoorDirectionSupported":
            case "isIndoorMapPoiSupported":
                need(q, "bid");
                return obj("supported", 1);
            case "nearIdentity": {
                need(q, "latitude");
                need(q, "longitude");
                List<Object> places = new ArrayList<>();
                for (String type : q.getOrDefault("placetype", "5").split(",")) {
                    String name = PLACE_TYPES[Integer.parseInt(type.trim())];
                    places.add(place("place" + type, "building" + type, name, q));
                }
                return places;
            }
            case "getNearestBusStation":
                return obj("uid", "station1", "name", "公交站", "latitude", number(need(q, "latitude")),
                        "longitude", number(need(q, "longitude")));
            case "taxiInformation": {
                double[] from = point(need(q, "sloc"));
                double[] to = point(need(q, "eloc"));
                double km = distanceKm(from, to);
                int price = (int) Math.round(10 + 2.5 * km);
                return obj("title", "打车", "describe", String.format("约%.1f公里", km), "price", price,
                        "duration", (int) Math.round(km * 120), "receiveDuration", q.containsKey("loc") ? 300 : 600,
                        "plans", Arrays.asList(
                                obj("planName", "快车", "minPrice", price, "maxPrice", price + 5,
                                        "partners", Arrays.asList(obj("name", "快车伙伴"))),
                                obj("planName", "专车", "minPrice", price * 2, "maxPrice", price * 2 + 10,
                                        "partners", Arrays.asList(obj("name", "专车伙伴")))));
            }
            case "uploadActionCount":
                return obj("received", need(q, "counts"));
            default:
                throw new IllegalArgumentException("unknown action " + action);
        }
    }

    /** Reads the ticket fields out of a booking text; no response when it holds no ticket. */
    private static Object ticket(String sms) {
        Matcher train = Pattern.compile("([GDCZTKYL]?\\d{1,4})次").matcher(sms);
        Matcher flight = Pattern.compile("([A-Z0-9]{2}\\d{3,4})").matcher(sms);
        boolean isTrain = train.find();
        if (!isTrain && !flight.find()) {
            return null;
        }
        Matcher date = Pattern.compile("(\\d{1,2})月(\\d{1,2})日").matcher(sms);
        boolean hasDate = date.find();
        List<String> times = new ArrayList<>();
        for (Matcher time = Pattern.compile("\\d{1,2}:\\d{2}").matcher(sms); time.find(); ) {
            times.add(time.group());
        }
        Matcher route = Pattern.compile("(\\p{IsHan}+?)(?:站)?[-—至到](\\p{IsHan}+?)(?:站)?[\\s,，]").matcher(sms);
        boolean hasRoute = route.find();
        Matcher seat = Pattern.compile("(\\d{1,2})车(\\d{1,3}[A-F]?)号").matcher(sms);
        boolean hasSeat = seat.find();
        return obj("type", isTrain ? "train" : "flight",
                "month", hasDate ? date.group(1) : "", "day", hasDate ? date.group(2) : "",
                "sTime", times.size() > 0 ? times.get(0) : "", "eTime", times.size() > 1 ? times.get(1) : "",
                "sName", hasRoute ? route.group(1) : "", "eName", hasRoute ? route.group(2) : "",
                "flightno", isTrain ? "" : flight.group(1), "trainNumber", isTrain ? train.group(1) : "",
                "trainCarriage", hasSeat ? seat.group(1) : "", "trainSeat", hasSeat ? seat.group(2) : "");
    }

    private static Map<String, Object> place(String uid, String poiId, String name, Map<String, String> q) {
        return obj("uid", uid, "poiId", poiId, "name", name, "cityName", "北京",
                "latitude", number(q.get("latitude")), "longitude", number(q.get("longitude")));
    }

    private static final String[] PLACE_TYPES = {"境外", "景区", "机场", "火车站", "汽车站", "商场", "医院", "商圈", "商铺"};

    /** Name, code and how many yuan one unit buys, by country code. */
    private static final Map<String, String[]> CURRENCIES = new HashMap<>();

    static {
        CURRENCIES.put("cn", new String[]{"人民币", "CNY", "1"});
        CURRENCIES.put("jp", new String[]{"日元", "JPY", "0.048"});
        CURRENCIES.put("kr", new String[]{"韩元", "KRW", "0.0052"});
        CURRENCIES.put("us", new String[]{"美元", "USD", "7.1"});
        CURRENCIES.put("gb", new String[]{"英镑", "GBP", "9.0"});
    }

    /** A rough country code for a position, from boxes of latitude and longitude. */
    private static String country(double lat, double lon) {
        double[][] boxes = {{33, 39, 124, 132}, {24, 46, 122, 146}, {18, 54, 73, 135}, {49, 61, -8, 2}, {24, 50, -125, -66}};
        String[] codes = {"kr", "jp", "cn", "gb", "us"};
        for (int i = 0; i < boxes.length; i++) {
            if (lat >= boxes[i][0] && lat <= boxes[i][1] && lon >= boxes[i][2] && lon <= boxes[i][3]) {
                return codes[i];
            }
        }
        return "us";
    }

    private static Map<String, String> cityIds() throws IOException {
        Map<String, String> ids = new HashMap<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                InfoServer.class.getResourceAsStream("/com/baidu/map/mecp/util/city_ids.txt"), StandardCharsets.UTF_8))) {
            for (String line; (line = reader.readLine()) != null; ) {
                String[] entry = line.split(",");
                if (entry.length == 2) {
                    ids.put(entry[0].trim(), entry[1].trim());
                }
            }
        }
        return ids;
    }

    /** "lon,lat" as {lat, lon}. */
    private static double[] point(String lonLat) {
        String[] parts = lonLat.split(",");
        return new double[]{number(parts[1]), number(parts[0])};
    }

    private static double distanceKm(double[] a, double[] b) {
        double dLat = Math.toRadians(b[0] - a[0]);
        double dLon = Math.toRadians(b[1] - a[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(h));
    }

    private static double number(String text) {
        try {
            return text == null ? 0 : Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String need(Map<String, String> q, String name) {
        String value = q.get(name);
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException("missing " + name);
        }
        return value;
    }

    private static Map<String, Object> obj(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    private static String json(Object value) {
        if (value == null) {
            return "null";
        }
        if (value instanceof Number || value instanceof Boolean) {
            return value.toString();
        }
        StringBuilder out = new StringBuilder();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                out.append(out.length() == 0 ? "{" : ",").append(json(entry.getKey())).append(':').append(json(entry.getValue()));
            }
            return out.length() == 0 ? "{}" : out.append('}').toString();
        }
        if (value instanceof List) {
            for (Object item : (List<?>) value) {
                out.append(out.length() == 0 ? "[" : ",").append(json(item));
            }
            return out.length() == 0 ? "[]" : out.append(']').toString();
        }
        out.append('"');
        for (char ch : value.toString().toCharArray()) {
            if (ch == '"' || ch == '\\') {
                out.append('\\').append(ch);
            } else if (ch < 0x20) {
                out.append(String.format("\\u%04x", (int) ch));
            } else {
                out.append(ch);
            }
        }
        return out.append('"').toString();
    }
}
