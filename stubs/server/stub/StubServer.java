package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

/**
 * Stand-in for the app's back-end hosts (every host the code names is a placeholder and none is
 * reachable here). One server, JDK only, on 127.0.0.1 port 80 (http) and 443 (https), answers the
 * paths the app calls whatever host was asked, and computes each answer from the JSON files of
 * its data folder, read again on every request: drawer menu, home tabs, paged category and city
 * feeds, single stories, image redirects, cities, weather, air quality, fuel, currency and crypto
 * prices. Images are plain solid PNGs.
 *
 * Bodies are always plain JSON with no Content-Encoding: several calls set Accept-Encoding by hand,
 * so OkHttp would hand gzip bytes to the Gson converter unopened.
 *
 * Run: java stubs/server/stub/StubServer.java <data dir> [<keystore.p12> <password>]
 * (or system properties stub.data, or stub.dir naming the stubs folder, stub.keystore,
 * stub.password; ports stub.httpPort, stub.httpsPort).
 * Tests call {@link #start}, which may be called again: a port already bound counts as running.
 */
public class StubServer {

    private static volatile File data;
    private static boolean started;

    static final Pattern CATEGORY = Pattern.compile(".*/category_json_gz/category(\\d+)\\.json\\.gz");
    static final Pattern FEED = Pattern.compile(".*/category_json_gz/([a-z][a-z0-9-]*?)(\\d+)\\.json\\.gz");
    static final Pattern STORY = Pattern.compile(".*/storyjson/(\\w+)/story(\\w+)\\.json\\.gz");
    static final Map<Object, Long> WEATHER_IDS = Map.of("Thunderstorm", 211L, "Drizzle", 301L, "Rain", 500L, "Snow", 600L,
            "Mist", 701L, "Clear", 800L, "Clouds", 802L);
    static final DateTimeFormatter UPDATED = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");

    public static void main(String[] args) throws Exception {
        String dir = args.length > 0 ? args[0] : System.getProperty("stub.data", System.getProperty("stub.dir", "stubs") + "/server/data");
        String ks = args.length > 1 ? args[1] : System.getProperty("stub.keystore");
        String pw = args.length > 2 ? args[2] : System.getProperty("stub.password", "changeit");
        start(new File(dir), ks == null ? null : new File(ks), pw);
        System.out.println("StubServer: data " + data.getAbsolutePath());
        Thread.currentThread().join();
    }

    /**
     * Starts both servers once; without a keystore only http runs. Call it before Conscrypt is
     * installed in the JVM: the JDK's TLS server takes its key-exchange classes from the first
     * provider, and Conscrypt's cannot make an x25519 key for it, so the server also offers only
     * the NIST curves (which the clients under Robolectric accept) unless jdk.tls.namedGroups is set.
     */
    public static synchronized void start(File dataDir, File keystore, String password) throws Exception {
        data = dataDir;
        if (started) {
            return;
        }
        if (System.getProperty("jdk.tls.namedGroups") == null) {
            System.setProperty("jdk.tls.namedGroups", "secp256r1,secp384r1");
        }
        SSLContext ssl = keystore == null ? null : sslContext(keystore, password);
        ExecutorService pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        Exception[] failure = new Exception[1];
        boolean[] ownTls = new boolean[1];
        // The servers' dispatcher threads inherit the daemon flag of the thread that starts them.
        Thread starter = new Thread(() -> {
            try {
                bind(HttpServer.create(), Integer.getInteger("stub.httpPort", 80), pool);
                if (ssl != null) {
                    HttpsServer https = HttpsServer.create();
                    https.setHttpsConfigurator(new HttpsConfigurator(ssl));
                    ownTls[0] = bind(https, Integer.getInteger("stub.httpsPort", 443), pool);
                }
            } catch (Exception e) {
                failure[0] = e;
            }
        });
        starter.setDaemon(true);
        starter.start();
        starter.join();
        if (failure[0] != null) {
            throw failure[0];
        }
        if (ownTls[0]) {
            warmUp(ssl, Integer.getInteger("stub.httpsPort", 443));
        }
        started = true;
    }

    private static boolean bind(HttpServer server, int port, ExecutorService pool) throws IOException {
        try {
            server.bind(new InetSocketAddress("127.0.0.1", port), 50);
        } catch (BindException e) {
            System.out.println("StubServer: port " + port + " in use, taken as already running");
            return false;
        }
        server.createContext("/", StubServer::handle);
        server.setExecutor(pool);
        server.start();
        return true;
    }

    private static SSLContext sslContext(File keystore, String password) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            ks.load(in, password.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, password.toCharArray());
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(ks);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
        return ctx;
    }

    /** One handshake with itself, so the JDK's TLS code sets itself up while its own providers rule. */
    private static void warmUp(SSLContext ssl, int port) {
        try (SSLSocket s = (SSLSocket) ssl.getSocketFactory().createSocket("127.0.0.1", port)) {
            s.startHandshake();
            OutputStream out = s.getOutputStream();
            out.write("GET /json/all_cities.json HTTP/1.1\r\nHost: localhost\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            out.flush();
            s.getInputStream().readAllBytes();
        } catch (IOException e) {
            System.out.println("StubServer: https self-check failed: " + e);
        }
    }

    // ---------------------------------------------------------------- requests

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = params(ex.getRequestURI().getRawQuery());
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                q.putAll(params(new String(body, StandardCharsets.UTF_8)));
            }
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = (ex instanceof HttpsExchange ? "https://" : "http://") + (host == null ? "localhost" : host);
            route(ex, path, q, base);
        } catch (NotFound e) {
            send(ex, 404, "application/json", json(Map.of("error", e.getMessage())));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "application/json", json(Map.of("error", String.valueOf(e))));
        } finally {
            ex.close();
        }
    }

    private static void route(HttpExchange ex, String path, Map<String, String> q, String base) throws Exception {
        Matcher m;
        if (path.endsWith("/category_json_gz/jbapp_menu.json.gz")) {
            sendJson(ex, menu(base));
        } else if (path.endsWith("/category_json_gz/tabs_menu.json.gz")) {
            sendJson(ex, tabs(base));
        } else if ((m = CATEGORY.matcher(path)).matches()) {
            sendJson(ex, categoryPage(m.group(1), base));
        } else if ((m = FEED.matcher(path)).matches()) {
            sendJson(ex, cityPage(m.group(1), Integer.parseInt(m.group(2)), base));
        } else if ((m = STORY.matcher(path)).matches()) {
            Map<String, Object> story = story(m.group(2));
            if (story == null || !m.group(1).equals(m.group(2).length() > 4 ? m.group(2).substring(0, 3) : m.group(2))) {
                throw new NotFound("no story " + m.group(2));
            }
            sendJson(ex, List.of(out(story, base)));
        } else if (path.endsWith("/search.aspx")) {
            sendJson(ex, search(q.getOrDefault("keyword", ""), Integer.parseInt(q.getOrDefault("page", "1")), base));
        } else if (path.endsWith("/mobilefeeds.aspx") && "relatednews".equals(q.get("type"))) {
            sendJson(ex, related(q.get("news_id"), q.get("subcat_id"), base));
        } else if (path.endsWith("/mobilefeed.aspx") && "imgredirect".equals(q.get("contenttype"))) {
            Map<String, Object> story = story(q.get("newsid"));
            if (story == null) {
                throw new NotFound("no story " + q.get("newsid"));
            }
            ex.getResponseHeaders().set("Location", abs((String) story.get("img_name"), base));
            send(ex, 302, "text/plain", new byte[0]);
        } else if (path.startsWith("/images/")) {
            send(ex, 200, "image/png", png(path));
        } else if (path.endsWith("/json/all_cities.json")) {
            sendJson(ex, cities(base));
        } else if (path.endsWith("/data/2.5/forecast/daily")) {
            sendJson(ex, weather(q));
        } else if (path.endsWith("/v2/nearest_city")) {
            sendJson(ex, air(q));
        } else if (path.endsWith("/json/oilprice.json")) {
            sendJson(ex, oil(q));
        } else if (path.endsWith("/json/currency.json")) {
            sendJson(ex, currency(base));
        } else if (path.endsWith("/json/crypto.json")) {
            sendJson(ex, crypto(q, base));
        } else {
            throw new NotFound("no such path " + path);
        }
    }

    // ---------------------------------------------------------------- answers

    /** Drawer menu: menu.json with each news category's feed address filled in when it has none. */
    static List<Object> menu(String base) throws IOException {
        List<Object> menu = list(read("menu.json"));
        for (Object o : menu) {
            Map<String, Object> item = map(o);
            Object id = item.get("CategoryId");
            if (!item.containsKey("MobUrl") && "news".equals(item.get("Type"))) {
                item.put("MobUrl", base + "/category_json_gz/category" + id + "1.json.gz");
            }
            item.put("CategoryIcon", abs((String) item.getOrDefault("CategoryIcon", ""), base));
            if (!item.containsKey("SubcategoryId")) {
                item.put("SubcategoryId", new ArrayList<>());
            }
            for (Object s : list(item.get("SubcategoryId"))) {
                Map<String, Object> sub = map(s);
                if (!sub.containsKey("cat_url")) {
                    sub.put("cat_url", base + "/category_json_gz/category" + sub.get("SubCategoryId") + "1.json.gz");
                }
                sub.put("SubCategoryImageUrl", abs((String) sub.getOrDefault("SubCategoryImageUrl", ""), base));
            }
        }
        return menu;
    }

    /** Home tabs: tabs.json, each tab's first feed page computed from its id when not given. */
    static List<Object> tabs(String base) throws IOException {
        List<Object> tabs = list(read("tabs.json"));
        for (Object o : tabs) {
            Map<String, Object> tab = map(o);
            if (!tab.containsKey("cat_url")) {
                tab.put("cat_url", base + "/category_json_gz/category" + tab.get("cat_id") + "1.json.gz");
            }
        }
        return tabs;
    }

    /**
     * "category2531" is category 253, page 1: the longest category id (of the stories, tabs and
     * menu) that leaves a page number of 1 or more. Page N is the Nth slice of that category's
     * stories, newest first, as {"allNews": [...]}: the feed calls read one TopStoriesModel.
     */
    static Map<String, Object> categoryPage(String digits, String base) throws IOException {
        Map<String, Object> all = map(read("stories.json"));
        List<Object> stories = list(all.get("stories"));
        Set<String> ids = new HashSet<>();
        stories.forEach(o -> list(map(o).get("cat_ids")).forEach(c -> ids.add(String.valueOf(c))));
        list(read("tabs.json")).forEach(t -> ids.add(String.valueOf(map(t).get("cat_id"))));
        for (Object m : list(read("menu.json"))) {
            ids.add(String.valueOf(map(m).get("CategoryId")));
            list(map(m).get("SubcategoryId")).forEach(sub -> ids.add(String.valueOf(map(sub).get("SubCategoryId"))));
        }
        String id = null;
        for (String cid : ids) {
            if (digits.startsWith(cid) && digits.length() > cid.length() && Integer.parseInt(digits.substring(cid.length())) > 0
                    && (id == null || cid.length() > id.length())) {
                id = cid;
            }
        }
        if (id == null) {
            throw new NotFound("no category in " + digits);
        }
        String cid = id;
        return page(all, stories.stream().filter(o -> list(map(o).get("cat_ids")).stream().anyMatch(c -> String.valueOf(c).equals(cid))).toList(),
                Integer.parseInt(digits.substring(id.length())), base);
    }

    /** City feed "sample-town2": page 2 of the stories whose city is "Sample Town". */
    static Map<String, Object> cityPage(String slug, int pageNo, String base) throws IOException {
        Map<String, Object> all = map(read("stories.json"));
        List<Object> stories = list(all.get("stories")).stream()
                .filter(o -> map(o).get("city") != null && slug(map(o).get("city")).equals(slug)).toList();
        if (stories.isEmpty() && list(read("cities.json")).stream().noneMatch(c -> slug(map(c).get("cityname")).equals(slug))) {
            throw new NotFound("no city " + slug);
        }
        return page(all, stories, pageNo, base);
    }

    private static Map<String, Object> page(Map<String, Object> all, List<Object> stories, int pageNo, String base) {
        Map<String, Object> feed = new LinkedHashMap<>();
        feed.put("allNews", slice(stories, ((Number) all.getOrDefault("pageSize", 10L)).intValue(), pageNo, base));
        return feed;
    }

    /** Page pageNo (from 1) of the stories, newest first, numbered by row. */
    private static List<Object> slice(List<Object> stories, int size, int pageNo, String base) {
        List<Object> sorted = new ArrayList<>(stories);
        sorted.sort((a, b) -> String.valueOf(map(b).get("crtd_date")).compareTo(String.valueOf(map(a).get("crtd_date"))));
        List<Object> items = new ArrayList<>();
        for (int i = Math.max(0, (pageNo - 1) * size); i < Math.min(sorted.size(), pageNo * size); i++) {
            Map<String, Object> story = out(map(sorted.get(i)), base);
            story.put("rownumber", (long) i + 1);
            items.add(story);
        }
        return items;
    }

    /** Stories whose headline, tags or text hold every word of the keyword, a page at a time. */
    static List<Object> search(String keyword, int pageNo, String base) throws IOException {
        Map<String, Object> all = map(read("stories.json"));
        String[] words = keyword.toLowerCase().trim().split("\\s+");
        List<Object> found = list(all.get("stories")).stream().filter(o -> {
            Map<String, Object> st = map(o);
            String text = (st.get("head_line") + " " + st.get("tags_keys") + " " + st.get("dtls")).toLowerCase();
            for (String w : words) {
                if (w.isEmpty() || !text.contains(w)) {
                    return false;
                }
            }
            return true;
        }).toList();
        return slice(found, ((Number) all.getOrDefault("pageSize", 10L)).intValue(), pageNo, base);
    }

    /** Up to five other stories of the same subcategory, newest first. */
    static List<Object> related(String newsId, String subcatId, String base) throws IOException {
        List<Object> same = list(map(read("stories.json")).get("stories")).stream()
                .filter(o -> !String.valueOf(map(o).get("news_id")).equals(newsId)
                        && (String.valueOf(map(o).get("subcategory_id")).equals(subcatId)
                        || list(map(o).get("cat_ids")).stream().anyMatch(c -> String.valueOf(c).equals(subcatId))))
                .toList();
        return slice(same, 5, 1, base);
    }

    static Map<String, Object> story(String id) throws IOException {
        for (Object o : list(map(read("stories.json")).get("stories"))) {
            if (String.valueOf(map(o).get("news_id")).equals(id)) {
                return map(o);
            }
        }
        return null;
    }

    /** A story as the app gets it: no data-only keys, image paths made absolute on the asked host. */
    private static Map<String, Object> out(Map<String, Object> story, String base) {
        Map<String, Object> s = new LinkedHashMap<>(story);
        s.remove("cat_ids");
        s.remove("city");
        for (String k : new String[]{"img_name", "OptimizeThumbnail", "auth_img"}) {
            if (s.get(k) instanceof String) {
                s.put(k, abs((String) s.get(k), base));
            }
        }
        if (s.get("gall_imgs") instanceof List) {
            s.put("gall_imgs", list(s.get("gall_imgs")).stream().map(g -> (Object) abs((String) g, base)).toList());
        }
        return s;
    }

    static List<Object> cities(String base) throws IOException {
        List<Object> cities = list(read("cities.json"));
        for (Object o : cities) {
            Map<String, Object> c = map(o);
            c.remove("lat");
            c.remove("lon");
            if (!c.containsKey("feedurl")) {
                c.put("feedurl", base.replace("http://", "https://") + "/category_json_gz/" + slug(c.get("cityname")) + "1.json.gz");
            }
        }
        return cities;
    }

    /** City from q (its part before a comma) or else the city nearest lat/lon, as in cities.json. */
    static Map<String, Object> city(Map<String, String> q) throws IOException {
        List<Object> cities = list(read("cities.json"));
        String name = q.getOrDefault("q", q.get("city"));
        if (name != null) {
            String n = name.split(",")[0].trim();
            for (Object o : cities) {
                if (String.valueOf(map(o).get("cityname")).equalsIgnoreCase(n)) {
                    return map(o);
                }
            }
            throw new NotFound("city not found");
        }
        double lat, lon;
        try {
            lat = Double.parseDouble(q.get("lat"));
            lon = Double.parseDouble(q.get("lon"));
        } catch (NumberFormatException | NullPointerException e) {
            throw new NotFound("city not found");
        }
        Map<String, Object> best = null;
        double bestD = Double.MAX_VALUE;
        for (Object o : cities) {
            Map<String, Object> c = map(o);
            double d = Math.pow(num(c.get("lat")) - lat, 2) + Math.pow(num(c.get("lon")) - lon, 2);
            if (d < bestD) {
                bestD = d;
                best = c;
            }
        }
        if (best == null) {
            throw new NotFound("city not found");
        }
        return best;
    }

    /** Daily forecast of cnt days from today, cycling the city's days in weather.json. */
    static Map<String, Object> weather(Map<String, String> q) throws IOException {
        Map<String, Object> c = city(q);
        String name = (String) c.get("cityname");
        List<Object> days = list(map(map(read("weather.json")).get(name)).get("days"));
        if (days.isEmpty()) {
            throw new NotFound("no weather for " + name);
        }
        int cnt = Integer.parseInt(q.getOrDefault("cnt", "7"));
        long today = LocalDate.now(ZoneOffset.UTC).atStartOfDay(ZoneOffset.UTC).toEpochSecond() + 6 * 3600;
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < cnt; i++) {
            Map<String, Object> d = map(days.get(i % days.size()));
            double max = num(d.get("max")), min = num(d.get("min"));
            Map<String, Object> temp = new LinkedHashMap<>();
            temp.put("day", max);
            temp.put("min", min);
            temp.put("max", max);
            temp.put("night", min);
            temp.put("eve", Math.round((max + min) * 5) / 10.0);
            temp.put("morn", min);
            Map<String, Object> w = new LinkedHashMap<>();
            w.put("id", WEATHER_IDS.getOrDefault(d.get("main"), 800L));
            w.put("main", d.get("main"));
            w.put("description", d.get("description"));
            w.put("icon", d.get("icon"));
            Map<String, Object> day = new LinkedHashMap<>();
            day.put("dt", today + i * 86400L);
            day.put("temp", temp);
            day.put("pressure", d.getOrDefault("pressure", 1010L));
            day.put("humidity", d.getOrDefault("humidity", 50L));
            day.put("weather", List.of(w));
            day.put("speed", d.getOrDefault("speed", 3.0));
            day.put("deg", d.getOrDefault("deg", 180L));
            day.put("clouds", d.getOrDefault("clouds", 0L));
            list.add(day);
        }
        Map<String, Object> coord = new LinkedHashMap<>();
        coord.put("lon", c.get("lon"));
        coord.put("lat", c.get("lat"));
        Map<String, Object> city = new LinkedHashMap<>();
        city.put("id", c.get("cityid"));
        city.put("name", name);
        city.put("coord", coord);
        city.put("country", c.get("country"));
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("city", city);
        res.put("cod", "200");
        res.put("message", 0.0);
        res.put("cnt", (long) cnt);
        res.put("list", list);
        return res;
    }

    /** Air quality of the city nearest lat/lon, from air.json. */
    static Map<String, Object> air(Map<String, String> q) throws IOException {
        Map<String, Object> c = city(q);
        String name = (String) c.get("cityname");
        Map<String, Object> a = map(map(read("air.json")).get(name));
        if (a.isEmpty()) {
            throw new NotFound("no air data for " + name);
        }
        String ts = UPDATED.format(Instant.now().atOffset(ZoneOffset.UTC).withMinute(0).withSecond(0).withNano(0));
        Map<String, Object> pollution = new LinkedHashMap<>();
        pollution.put("ts", ts);
        pollution.put("aqius", a.get("aqius"));
        pollution.put("mainus", a.getOrDefault("mainus", "p2"));
        pollution.put("aqicn", a.getOrDefault("aqicn", a.get("aqius")));
        pollution.put("maincn", a.getOrDefault("maincn", "p2"));
        Map<String, Object> weather = new LinkedHashMap<>();
        weather.put("ts", ts);
        weather.put("tp", a.getOrDefault("tp", 25L));
        weather.put("pr", a.getOrDefault("pr", 1010L));
        weather.put("hu", a.getOrDefault("hu", 50L));
        weather.put("ws", a.getOrDefault("ws", 2.0));
        weather.put("wd", a.getOrDefault("wd", 180L));
        weather.put("ic", a.getOrDefault("ic", "01d"));
        Map<String, Object> current = new LinkedHashMap<>();
        current.put("weather", weather);
        current.put("pollution", pollution);
        Map<String, Object> location = new LinkedHashMap<>();
        location.put("type", "Point");
        location.put("coordinates", List.of(c.get("lon"), c.get("lat")));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("city", name);
        d.put("state", c.get("citystate"));
        d.put("country", c.get("country"));
        d.put("location", location);
        d.put("current", current);
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("status", "success");
        res.put("data", d);
        return res;
    }

    /** Fuel prices of the district asked (name matched ignoring case), one object, from oil.json. */
    static Map<String, Object> oil(Map<String, String> q) throws IOException {
        String district = q.getOrDefault("district", "");
        for (Object o : list(read("oil.json"))) {
            Map<String, Object> d = map(o);
            if (slug(d.get("district")).equals(slug(district))) {
                return d;
            }
        }
        throw new NotFound("no fuel prices for " + district);
    }

    /** Rupee rates: currency.json's rates as a list, each flag made absolute, stamped now. */
    static Map<String, Object> currency(String base) throws IOException {
        Map<String, Object> cur = map(read("currency.json"));
        List<Object> rates = new ArrayList<>();
        for (Object o : list(cur.get("rates"))) {
            Map<String, Object> r = new LinkedHashMap<>(map(o));
            r.put("flag", abs((String) r.getOrDefault("flag", ""), base));
            rates.add(r);
        }
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("success", true);
        res.put("timestamp", Instant.now().getEpochSecond());
        res.put("base", cur.getOrDefault("base", "INR"));
        res.put("rates", rates);
        return res;
    }

    /** Page N of the coins, largest market value first, quoted as of this minute. */
    static List<Object> crypto(Map<String, String> q, String base) throws IOException {
        Map<String, Object> all = map(read("crypto.json"));
        List<Object> coins = new ArrayList<>(list(all.get("coins")));
        coins.sort((a, b) -> Double.compare(num(map(b).get("market_cap")), num(map(a).get("market_cap"))));
        int size = ((Number) all.getOrDefault("pageSize", 10L)).intValue();
        int pageNo = Integer.parseInt(q.getOrDefault("page", "1"));
        String updated = UPDATED.format(Instant.now().atOffset(ZoneOffset.UTC).withSecond(0).withNano(0));
        List<Object> page = new ArrayList<>();
        for (int i = Math.max(0, (pageNo - 1) * size); i < Math.min(coins.size(), pageNo * size); i++) {
            Map<String, Object> coin = new LinkedHashMap<>(map(coins.get(i)));
            coin.remove("market_cap");
            coin.put("icon", abs((String) coin.getOrDefault("icon", ""), base));
            coin.put("last_updated", updated);
            page.add(coin);
        }
        return page;
    }

    /** A 320x180 PNG of one colour, picked from the file name. */
    static byte[] png(String path) throws IOException {
        BufferedImage img = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
        float hue = (path.hashCode() & 0xffff) / 65536f;
        int rgb = Color.HSBtoRGB(hue, 0.35f, 0.75f);
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- helpers

    static class NotFound extends RuntimeException {
        NotFound(String message) {
            super(message);
        }
    }

    private static String abs(String url, String base) {
        return url != null && url.startsWith("/") ? base + url : url;
    }

    private static String slug(Object name) {
        return String.valueOf(name).toLowerCase().trim().replace(" ", "-");
    }

    private static double num(Object o) {
        return o instanceof Number ? ((Number) o).doubleValue() : Double.parseDouble(String.valueOf(o));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Object o) {
        return o instanceof Map ? (Map<String, Object>) o : new LinkedHashMap<>();
    }

    @SuppressWarnings("unchecked")
    private static List<Object> list(Object o) {
        return o instanceof List ? (List<Object>) o : new ArrayList<>();
    }

    private static Object read(String name) throws IOException {
        File f = new File(data, name);
        if (!f.isFile()) {
            throw new NotFound("no data file " + name);
        }
        return new Json(Files.readString(f.toPath())).value();
    }

    private static Map<String, String> params(String raw) {
        Map<String, String> p = new LinkedHashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) {
                    p.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return p;
    }

    private static void sendJson(HttpExchange ex, Object value) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", json(value));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    static byte[] json(Object value) {
        StringBuilder sb = new StringBuilder();
        write(sb, value);
        return sb.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static void write(StringBuilder sb, Object v) {
        if (v instanceof Map) {
            sb.append('{');
            boolean first = true;
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                if (!first) {
                    sb.append(',');
                }
                first = false;
                write(sb, String.valueOf(e.getKey()));
                sb.append(':');
                write(sb, e.getValue());
            }
            sb.append('}');
        } else if (v instanceof List) {
            sb.append('[');
            for (int i = 0; i < ((List<?>) v).size(); i++) {
                if (i > 0) {
                    sb.append(',');
                }
                write(sb, ((List<?>) v).get(i));
            }
            sb.append(']');
        } else if (v instanceof String) {
            sb.append('"');
            for (char c : ((String) v).toCharArray()) {
                if (c == '"' || c == '\\') {
                    sb.append('\\').append(c);
                } else if (c < 0x20) {
                    sb.append(String.format("\\u%04x", (int) c));
                } else {
                    sb.append(c);
                }
            }
            sb.append('"');
        } else {
            sb.append(v);
        }
    }

    /** Reads JSON into LinkedHashMap, ArrayList, String, Long, Double, Boolean and null. */
    static class Json {
        private final String s;
        private int i;

        Json(String s) {
            this.s = s;
        }

        Object value() {
            skip();
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> m = new LinkedHashMap<>();
                i++;
                skip();
                if (s.charAt(i) == '}') {
                    i++;
                    return m;
                }
                do {
                    skip();
                    String k = (String) value();
                    skip();
                    i++; // ':'
                    m.put(k, value());
                    skip();
                } while (s.charAt(i++) == ',');
                return m;
            }
            if (c == '[') {
                List<Object> l = new ArrayList<>();
                i++;
                skip();
                if (s.charAt(i) == ']') {
                    i++;
                    return l;
                }
                do {
                    l.add(value());
                    skip();
                } while (s.charAt(i++) == ',');
                return l;
            }
            if (c == '"') {
                StringBuilder sb = new StringBuilder();
                for (i++; s.charAt(i) != '"'; i++) {
                    char ch = s.charAt(i);
                    if (ch == '\\') {
                        ch = s.charAt(++i);
                        switch (ch) {
                            case 'n' -> sb.append('\n');
                            case 't' -> sb.append('\t');
                            case 'r' -> sb.append('\r');
                            case 'b' -> sb.append('\b');
                            case 'f' -> sb.append('\f');
                            case 'u' -> {
                                sb.append((char) Integer.parseInt(s.substring(i + 1, i + 5), 16));
                                i += 4;
                            }
                            default -> sb.append(ch);
                        }
                    } else {
                        sb.append(ch);
                    }
                }
                i++;
                return sb.toString();
            }
            int start = i;
            while (i < s.length() && ",}] \t\r\n".indexOf(s.charAt(i)) < 0) {
                i++;
            }
            String word = s.substring(start, i);
            switch (word) {
                case "true":
                    return true;
                case "false":
                    return false;
                case "null":
                    return null;
                default:
                    return word.matches("-?\\d+") ? (Object) Long.parseLong(word) : (Object) Double.parseDouble(word);
            }
        }

        private void skip() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) {
                i++;
            }
        }
    }
}
