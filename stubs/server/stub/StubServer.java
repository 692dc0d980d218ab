/*
 * Serves canned back-end answers over HTTP and HTTPS from the JSON files in the data folder. Each
 * request goes through handle. It merges the query string with any url-encoded or multipart form
 * body into one parameter map and builds the base address from the scheme and the Host header.
 * route then takes the first path rule that matches, in the order written, and offers anything
 * left to Lannovex, Talvoro, Viewerlib and Paidlib in turn. A NotFound thrown anywhere becomes a
 * 404 with an error object, and any other exception becomes a 500. Accounts signed up or edited
 * are held only in ACCOUNTS, and the gateway key pair only in gatewayKeys, for the life of the
 * process.
 */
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
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

/**
 * Stand-in for the app's back-end hosts (every host the code names is a placeholder and none is
 * reachable here). One server, JDK only, on 127.0.0.1 port 80 (http) and 443 (https), answers the
 * paths the app calls whatever host was asked, and computes each answer from the JSON files of
 * its data folder, read again on every request: drawer menu, home and briefs tabs, web pages, paged category and city
 * feeds, single stories, the Notification Hub list, image redirects, cities, weather, air quality, fuel, currency and crypto
 * prices, TV channels and their videos, photo galleries and their albums, the e-paper, its
 * subscriptions and orders, and a payment gateway that takes no payment. Images are plain solid PNGs;
 * the radio stream (any .mp3) is silent MP3 frames.
 *
 * Bodies are always plain JSON with no Content-Encoding: several calls set Accept-Encoding by hand,
 * so OkHttp would hand gzip bytes to the Gson converter unopened.
 *
 * Run: javac -d <classes> stubs/server/stub/*.java, then java -cp <classes> stub.StubServer <data dir> [<keystore.p12> <password>]
 * (or system properties stub.data, or stub.dir naming the stubs folder, stub.keystore,
 * stub.password; ports stub.httpPort, stub.httpsPort).
 * Tests call {@link #start}, which may be called again: a port already bound counts as running.
 */
public class StubServer {

    private static volatile File data;
    private static boolean started;

    static final Pattern CATEGORY = Pattern.compile(".*/category_json_gz/category(\\d+)\\.json\\.gz");
    static final Pattern FEED = Pattern.compile(".*/category_json_gz/([a-z][a-z0-9-]*?)(\\d+)\\.json\\.gz");
    static final Pattern TV_FEED = Pattern.compile(".*/dukrs/videos/(\\w+)/(\\d+)\\.json");
    static final Pattern GALLERY = Pattern.compile(".*/category_json_gz/photo_gallery(\\w+)\\.json\\.gz");
    static final DateTimeFormatter VIDEO_DATE = DateTimeFormatter.ofPattern("MM/dd/yyyy hh:mm:ss a", Locale.ENGLISH);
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
            } else if (type != null && type.startsWith("multipart/form-data")) {
                q.putAll(multipart(type, body));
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
        } else if (path.endsWith("/category_json_gz/noti_alert.json.gz")) {
            sendJson(ex, notifications(base));
        } else if (path.endsWith("/category_json_gz/inshot_menu.json.gz")) {
            sendJson(ex, briefs(base));
        } else if ((m = CATEGORY.matcher(path)).matches()) {
            sendJson(ex, categoryPage(m.group(1), base));
        } else if ((m = FEED.matcher(path)).matches()) {
            sendJson(ex, cityPage(m.group(1), Integer.parseInt(m.group(2)), base));
        } else if ((m = STORY.matcher(path)).matches()) {
            Map<String, Object> story = story(m.group(2));
            if (story == null || !m.group(1).equals(m.group(2).length() > 4 ? m.group(2).substring(0, 3) : m.group(2))) {
                throw new NotFound("no story " + m.group(2));
            }
            sendJson(ex, List.of(slashDated(out(story, base))));
        } else if (path.endsWith("/search.aspx")) {
            sendJson(ex, search(q.getOrDefault("keyword", ""), Integer.parseInt(q.getOrDefault("page", "1")), base));
        } else if (path.endsWith("/mobilefeeds.aspx") && "relatednews".equals(q.get("type"))) {
            sendJson(ex, related(q.get("news_id"), q.get("subcat_id"), base));
        } else if (path.endsWith("/fbcmnt.aspx")) {
            send(ex, 200, "text/html; charset=utf-8", comments(q.get("newsurl")));
        } else if (path.endsWith("/mobilefeed.aspx") && "imgredirect".equals(q.get("contenttype"))) {
            Map<String, Object> story = story(q.get("newsid"));
            if (story == null) {
                throw new NotFound("no story " + q.get("newsid"));
            }
            ex.getResponseHeaders().set("Location", abs((String) story.get("img_name"), base));
            send(ex, 302, "text/plain", new byte[0]);
        } else if (path.endsWith(".html")) {
            send(ex, 200, "text/html; charset=utf-8", page(path.substring(path.lastIndexOf('/') + 1)));
        } else if (path.endsWith("/dukrs/mobileapp_menu.json")) {
            sendJson(ex, channels(base));
        } else if ((m = TV_FEED.matcher(path)).matches()) {
            sendJson(ex, videos(m.group(1), Integer.parseInt(m.group(2)), base));
        } else if (path.endsWith("/category_json_gz/gallery_menu.json.gz")) {
            sendJson(ex, galleries(base));
        } else if ((m = GALLERY.matcher(path)).matches()) {
            sendJson(ex, albums(m.group(1), base));
        } else if (path.endsWith(".mp3")) {
            send(ex, 200, "audio/mpeg", silence(2));
        } else if (path.endsWith("/mobilefeeds.aspx") && EPAPER_FEEDS.contains(q.get("type"))) {
            sendJson(ex, epaper(q, base));
        } else if (path.endsWith("/mobilefeeds.aspx") && SUBSCRIPTION_FEEDS.contains(q.get("type"))) {
            sendJson(ex, subscriptions(q, base));
        } else if ((m = INVOICE.matcher(path)).matches()) {
            send(ex, 200, "application/pdf", invoice(m.group(1)));
        } else if (path.endsWith("/android_app/subs_countrylist.json")) {
            sendJson(ex, Map.of("CountryList", map(read("countries.json")).get("countries")));
        } else if (path.endsWith("/android_app/subs_statelist.json")) {
            sendJson(ex, Map.of("StateLists", map(read("countries.json")).get("states")));
        } else if (path.endsWith("/register/reg_user.aspx") && base.endsWith("//cms.newsportal.example")) {
            sendJson(ex, billingProfile(q, base));
        } else if (path.endsWith("/register/reg_user.aspx")) {
            sendJson(ex, account(q, base));
        } else if (path.endsWith("/payment/GetRSA.aspx")) {
            send(ex, 200, "text/plain", Base64.getEncoder().encodeToString(gatewayKeys().getPublic().getEncoded()).getBytes(StandardCharsets.US_ASCII));
        } else if (path.endsWith("/transaction/initTrans")) {
            ex.getResponseHeaders().set("Location", gateway(q));
            send(ex, 302, "text/plain", new byte[0]);
        } else if (path.endsWith("/payment/ccavResponseHandlerMobile.aspx")) {
            send(ex, 200, "text/html; charset=utf-8", paymentResult(q));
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
        } else if (Lannovex.route(ex, path, q, base)) {
            return;
        } else if (Talvoro.route(ex, path, q, base)) {
            return;
        } else if (Viewerlib.route(ex, path, q, base)) {
            return;
        } else if (Paidlib.route(ex, path, q, base)) {
            return;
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

    /** Briefs tabs: briefs.json, each tab's briefs feed (its category's first page) computed from its id when not given. */
    static List<Object> briefs(String base) throws IOException {
        List<Object> tabs = list(read("briefs.json"));
        for (Object o : tabs) {
            Map<String, Object> tab = map(o);
            if (!tab.containsKey("cat_url")) {
                tab.put("cat_url", base + "/category_json_gz/category" + tab.get("cat_id") + "1.json.gz");
            }
        }
        return tabs;
    }

    /** A web page (about us, help, ...) built from its title and paragraphs in pages.json. */
    static byte[] page(String name) throws IOException {
        Map<String, Object> p = map(map(read("pages.json")).get(name));
        if (p.isEmpty()) {
            throw new NotFound("no page " + name);
        }
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + p.get("title")
                + "</title></head><body><h1>" + p.get("title") + "</h1>");
        list(p.get("paragraphs")).forEach(t -> html.append("<p>").append(t).append("</p>"));
        return html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8);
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
        list(read("briefs.json")).forEach(t -> ids.add(String.valueOf(map(t).get("cat_id"))));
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
        return Lannovex.category(page(all, stories.stream().filter(o -> list(map(o).get("cat_ids")).stream().anyMatch(c -> String.valueOf(c).equals(cid))).toList(),
                Integer.parseInt(digits.substring(id.length())), base), id);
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

    /** Notification Hub: the newest stories (a page's worth), newest first. */
    static List<Object> notifications(String base) throws IOException {
        Map<String, Object> all = map(read("stories.json"));
        List<Object> items = slice(list(all.get("stories")), ((Number) all.getOrDefault("pageSize", 10L)).intValue(), 1, base);
        items.forEach(o -> Lannovex.hub(slashDated(map(o))));
        return items;
    }

    /** A story dated as the single-story and notification screens read dates ("05/20/2024 09:30:00 AM"). */
    private static Map<String, Object> slashDated(Map<String, Object> story) {
        story.put("crtd_date", VIDEO_DATE.format(LocalDateTime.parse((String) story.get("crtd_date"))));
        return story;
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

    /** A story's comment page (fbcmnt.aspx?newsurl=): the story found by its newsUrl, with no comments yet. */
    static byte[] comments(String newsUrl) throws IOException {
        for (Object o : list(map(read("stories.json")).get("stories"))) {
            if (String.valueOf(map(o).get("newsUrl")).equals(newsUrl)) {
                return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Comments</title></head><body><h1>"
                        + map(o).get("head_line") + "</h1><div id=\"comments\"></div></body></html>").getBytes(StandardCharsets.UTF_8);
            }
        }
        throw new NotFound("no story at " + newsUrl);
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
            // An unknown city name gives a 404 whose body is {"error": "city not found"}, unlike
            // the real daily forecast service, which answers a missing city with cod "404" and a
            // message in its own body.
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
            // Only max and min come from the data. day copies max, night and morn copy min, and
            // eve is their mean to one decimal: max 31 and min 24 give round(275) / 10 = 27.5. The
            // real daily forecast reports each part of the day separately.
            temp.put("day", max);
            temp.put("min", min);
            temp.put("max", max);
            temp.put("night", min);
            temp.put("eve", Math.round((max + min) * 5) / 10.0);
            temp.put("morn", min);
            Map<String, Object> w = new LinkedHashMap<>();
            // Each main condition maps to one fixed code, so every Rain day gets 500 whatever its
            // description, and an unlisted condition gets 800. The real service gives a specific
            // code for each condition.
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
        // Readings that air.json leaves out come out as fixed values (25, 1010, 50, 2.0, 180 and
        // "01d"), where the real service reports measured ones.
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

    /** TV channels: tv.json's channels, each with its video feed (page 1) when not given. */
    static List<Object> channels(String base) throws IOException {
        List<Object> channels = list(map(read("tv.json")).get("channels"));
        for (Object o : channels) {
            Map<String, Object> ch = map(o);
            if (!ch.containsKey("jsonfeed_url")) {
                ch.put("jsonfeed_url", base + "/dukrs/videos/" + ch.get("channelId") + "/1.json");
            }
        }
        return channels;
    }

    /** Page pageNo of a channel's videos, newest first, each naming its channel; addresses made absolute. */
    static List<Object> videos(String channelId, int pageNo, String base) throws IOException {
        Map<String, Object> tv = map(read("tv.json"));
        Map<String, Object> channel = list(tv.get("channels")).stream().map(StubServer::map)
                .filter(c -> String.valueOf(c.get("channelId")).equals(channelId)).findFirst()
                .orElseThrow(() -> new NotFound("no channel " + channelId));
        List<Object> videos = new ArrayList<>(list(tv.get("videos")).stream()
                .filter(v -> String.valueOf(map(v).get("channel_id")).equals(channelId)).toList());
        videos.sort((a, b) -> LocalDateTime.parse((String) map(b).get("crtd_date"), VIDEO_DATE)
                .compareTo(LocalDateTime.parse((String) map(a).get("crtd_date"), VIDEO_DATE)));
        int size = ((Number) tv.getOrDefault("pageSize", 10L)).intValue();
        List<Object> page = new ArrayList<>();
        for (int i = Math.max(0, (pageNo - 1) * size); i < Math.min(videos.size(), pageNo * size); i++) {
            Map<String, Object> v = new LinkedHashMap<>(map(videos.get(i)));
            v.put("channel_name", channel.get("channel_name"));
            v.put("channel_name_english", channel.get("englishName"));
            for (String k : new String[]{"thumbnail_url", "hlsurl"}) {
                v.put(k, abs((String) v.get(k), base));
            }
            page.add(v);
        }
        return page;
    }

    /** Photo gallery tabs: photos.json's tabs, each with its album list when not given. */
    static List<Object> galleries(String base) throws IOException {
        List<Object> tabs = list(map(read("photos.json")).get("tabs"));
        for (Object o : tabs) {
            Map<String, Object> tab = map(o);
            if (!tab.containsKey("cat_url")) {
                tab.put("cat_url", base + "/category_json_gz/photo_gallery" + tab.get("cat_id") + ".json.gz");
            }
        }
        return tabs;
    }

    /** The albums of one gallery tab, newest first, with their images; addresses made absolute. */
    static List<Object> albums(String catId, String base) throws IOException {
        Map<String, Object> photos = map(read("photos.json"));
        if (list(photos.get("tabs")).stream().noneMatch(t -> String.valueOf(map(t).get("cat_id")).equals(catId))) {
            throw new NotFound("no gallery " + catId);
        }
        List<Object> albums = new ArrayList<>();
        for (Object o : list(photos.get("albums"))) {
            Map<String, Object> a = new LinkedHashMap<>(map(o));
            if (list(a.remove("cat_ids")).stream().anyMatch(c -> String.valueOf(c).equals(catId))) {
                a.put("thumbimage", abs((String) a.get("thumbimage"), base));
                List<Object> images = new ArrayList<>();
                for (Object g : list(a.get("gallery_images"))) {
                    Map<String, Object> img = new LinkedHashMap<>(map(g));
                    img.put("GalleryFileName", abs((String) img.get("GalleryFileName"), base));
                    images.add(img);
                }
                a.put("gallery_images", images);
                albums.add(a);
            }
        }
        albums.sort((a, b) -> String.valueOf(map(b).get("pubDate")).compareTo(String.valueOf(map(a).get("pubDate"))));
        return albums;
    }

    /**
     * The radio stream: silent MPEG-1 Layer III frames (128 kbit/s, 44.1 kHz, 417 bytes each; all
     * side information zero, so every frame decodes to silence), as many as fill the seconds asked.
     */
    static byte[] silence(int seconds) {
        int frames = seconds * 44100 / 1152 + 1;
        byte[] out = new byte[frames * 417];
        for (int f = 0; f < frames; f++) {
            out[f * 417] = (byte) 0xFF;
            out[f * 417 + 1] = (byte) 0xFB;
            out[f * 417 + 2] = (byte) 0x90;
            out[f * 417 + 3] = (byte) 0x64;
        }
        return out;
    }

    // ---------------------------------------------------------------- e-paper and subscriptions

    /** Issue dates and server times are Indian Standard Time, written like 2025-01-31T00:00:00+0530. */
    static final ZoneOffset IST = ZoneOffset.ofHoursMinutes(5, 30);
    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxx");
    static final DateTimeFormatter ORDER_STAMP = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
    static final Set<String> EPAPER_FEEDS = Set.of("edition", "subedition", "pagelist", "cliplist");
    static final Set<String> SUBSCRIPTION_FEEDS = Set.of("subscribelist", "verifypaymentstatus", "chooseplan", "verifyemail",
            "subsinfo", "orderlist", "orderstatus", "downloadinvoice");
    /** An order made through chooseplan: user, plan, currency and time are part of its id. */
    static final Pattern NEW_ORDER = Pattern.compile("(\\d+)-(\\d+)-([A-Z]{3})-(\\d{14})");
    static final Pattern INVOICE = Pattern.compile(".*/invoices/([\\w-]+)\\.pdf");
    private static KeyPair gatewayKeys;

    /**
     * E-paper feeds from epaper.json: edition tabs, one edition's sub-editions, a sub-edition's
     * pages (each shared as the shareUrl pattern names it) and its clips (10 a result page), for
     * the issue of epaper_date (y-M-d, or a full date) or today's ("latest"). Every edition comes out each day; the archive reaches
     * archiveDays back, and a day outside it has no issue (empty list).
     */
    static List<Object> epaper(Map<String, String> q, String base) throws IOException {
        Map<String, Object> paper = map(read("epaper.json"));
        LocalDate today = LocalDate.now(IST);
        String picked = q.get("epaper_date");
        LocalDate day = picked == null ? today : LocalDate.parse(picked.split("T")[0], DateTimeFormatter.ofPattern("y-M-d"));
        long back = ChronoUnit.DAYS.between(day, today);
        List<Object> out = new ArrayList<>();
        if (back < 0 || back >= num(paper.get("archiveDays"))) {
            return out;
        }
        String type = q.get("type");
        String folder = base + "/images/epaper/" + day + "/";
        for (Object e : list(paper.get("editions"))) {
            Map<String, Object> edition = map(e);
            if ("edition".equals(type)) {
                out.add(obj("id", edition.get("id"), "title", edition.get("title")));
            }
            for (Object s : list(edition.get("subeditions"))) {
                Map<String, Object> sub = map(s);
                String id = String.valueOf(sub.get("id"));
                if ("subedition".equals(type) && String.valueOf(edition.get("id")).equals(q.get("ed_id"))) {
                    out.add(obj("id", sub.get("id"), "title", sub.get("title"), "date", day.atStartOfDay(IST).format(STAMP),
                            "thumbnailUrl", folder + id + "/thumb.png"));
                } else if ("pagelist".equals(type) && id.equals(q.get("sub_ed_id"))) {
                    for (int n = 1; n <= num(sub.get("pages")); n++) {
                        out.add(obj("id", Long.parseLong(id) * 100 + n, "largethumbnail", folder + id + "/page" + n + ".png",
                                "shareUrl", ((String) paper.get("shareUrl")).replace("{date}", day.toString()).replace("{subedition}", id)
                                        .replace("{page}", String.valueOf(n))));
                    }
                } else if ("cliplist".equals(type) && id.equals(q.get("sub_ed_id"))) {
                    List<Object> clips = new ArrayList<>();
                    for (int n = 1; n <= num(sub.get("pages")); n++) {
                        for (int k = 1; k <= num(sub.get("clipsPerPage")); k++) {
                            clips.add(obj("clippingImageUrl", folder + id + "/page" + n + "-clip" + k + ".png"));
                        }
                    }
                    int pageNo = Integer.parseInt(q.getOrDefault("page_no", "1"));
                    out.addAll(clips.subList(Math.min(clips.size(), (pageNo - 1) * 10), Math.min(clips.size(), pageNo * 10)));
                }
            }
        }
        return out;
    }

    /** The subscription feeds of mobilefeeds.aspx, from subscription.json and subscribers.json. */
    static Map<String, Object> subscriptions(Map<String, String> q, String base) throws IOException {
        Map<String, Object> plans = map(read("subscription.json"));
        String userId = q.getOrDefault("user_id", "");
        Map<String, Object> user = accountById(userId);
        List<Map<String, Object>> orders = orders(userId, plans);
        ZonedDateTime now = ZonedDateTime.now(IST).withNano(0);
        switch (q.get("type")) {
            case "subscribelist": {
                String cur = "USD".equals(q.get("curtype")) ? "USD" : "INR";
                Map<String, Object> out = obj("imgUrl", abs((String) plans.get("imgUrl"), base));
                for (int i = 1; i <= 3; i++) {
                    out.put("section" + i + "Title", plans.get("section" + i + "Title"));
                    out.put("section" + i + "Detail", plans.get("section" + i + "Detail"));
                }
                List<Object> options = new ArrayList<>();
                for (Object p : list(plans.get("plans"))) {
                    Map<String, Object> option = plan(plans, map(p).get("id"), cur);
                    option.remove("days");
                    options.add(option);
                }
                out.put("subscriptionOptions", options);
                return out;
            }
            case "verifypaymentstatus": {
                ZonedDateTime[] period = period(orders, plans);
                return obj("success", period != null, "end_date", period == null ? "" : period[1].format(STAMP), "todaydate", now.format(STAMP),
                        "last_order_status", orders.isEmpty() ? "" : orders.get(orders.size() - 1).get("status"));
            }
            case "chooseplan": {
                String cur = "USD".equals(q.get("curtype")) ? "USD" : "INR";
                String email = q.getOrDefault("emailid", "");
                if (user == null || plan(plans, q.get("planid"), cur) == null) {
                    return obj("success", false, "orderId", "", "msg", "No such plan for this account");
                } else if (!email.isEmpty() && !String.valueOf(plans.get("otp")).equals(q.get("otp"))) {
                    return obj("success", false, "orderId", "", "msg", "The OTP does not match the one sent to " + email);
                } else if (email.isEmpty() && String.valueOf(user.get("email")).isEmpty()) {
                    return obj("success", false, "orderId", "", "msg", "An email ID is needed for the invoice");
                }
                return obj("success", true, "orderId", userId + "-" + q.get("planid") + "-" + cur + "-" + now.format(ORDER_STAMP), "msg", "");
            }
            case "verifyemail": {
                String email = q.getOrDefault("email_id", "");
                boolean taken = list(read("users.json")).stream().map(StubServer::map)
                        .anyMatch(u -> email.equalsIgnoreCase((String) u.get("email")) && !String.valueOf(u.get("id")).equals(userId));
                if (user == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[a-z]+")) {
                    return obj("success", false, "message", "Enter a valid email ID");
                }
                return taken ? obj("success", false, "message", "This email ID belongs to another account")
                        : obj("success", true, "message", "An OTP has been sent to " + email);
            }
            case "subsinfo": {
                Matcher m = NEW_ORDER.matcher(q.getOrDefault("order_id", ""));
                if (!m.matches() || !m.group(1).equals(userId) || !m.group(2).equals(q.get("plan_id"))) {
                    return obj("success", false, "message", "No such order");
                }
                Map<String, Object> plan = plan(plans, m.group(2), m.group(3));
                long price = (long) plan.get("discountedPrice");
                long gst = "INR".equals(m.group(3)) ? Math.round(price * num(plans.get("gstPercent")) / 100) : 0;
                List<Object> tax = new ArrayList<>(List.of(obj("title", "Price", "value", String.valueOf(price))));
                if (gst > 0) {
                    tax.add(obj("title", "GST (" + (long) num(plans.get("gstPercent")) + "%)", "value", String.valueOf(gst)));
                }
                tax.addAll(List.of(obj("title", "line", "value", ""), obj("title", "Total", "value", String.valueOf(price + gst)),
                        obj("title", "Duration", "value", plan.get("days") + " Days")));
                return obj("success", true, "amount", String.valueOf(price + gst), "tax", tax);
            }
            case "orderlist": {
                int size = (int) num(plans.get("pageSize"));
                int pageNo = Integer.parseInt(q.getOrDefault("page_no", "1"));
                List<Object> page = new ArrayList<>();
                for (int i = orders.size() - 1 - (pageNo - 1) * size; i >= 0 && i > orders.size() - 1 - pageNo * size; i--) {
                    Map<String, Object> o = orders.get(i);
                    Map<String, Object> plan = plan(plans, o.get("plan"), (String) o.get("currency"));
                    ZonedDateTime date = (ZonedDateTime) o.get("date");
                    page.add(obj("orderId", o.get("orderId"), "planName", plan.get("name"), "plan_cost", String.valueOf(plan.get("price")),
                            "transamount", o.get("amount"), "currency_type", o.get("currency"), "orderStatus", o.get("status"),
                            "startDate", date.format(STAMP), "endDate", date.plusDays((long) num(plan.get("days"))).format(STAMP)));
                }
                ZonedDateTime[] period = period(orders, plans);
                return obj("success", true, "orderList", page, "subscriptionStartDate", period == null ? "" : period[0].format(STAMP),
                        "subscriptionEndDate", period == null ? "" : period[1].format(STAMP));
            }
            case "orderstatus": {
                // an order the gateway had not answered for is asked again: it reports what it was paid
                Map<String, Object> order = orders.stream().filter(o -> o.get("orderId").equals(q.get("order_id"))).findFirst().orElse(null);
                Map<String, Object> paid = paid(q.get("order_id"));
                Object status = order == null ? "" : !"Noresponse".equals(order.get("status")) ? order.get("status") : paid == null ? "Failure" : paid.get("orderStatus");
                return obj("success", order != null, "status", status);
            }
            default: {
                Map<String, Object> order = orders.stream().filter(o -> o.get("orderId").equals(q.get("order_id"))).findFirst().orElse(null);
                boolean paid = order != null && "Success".equals(order.get("status"));
                return obj("success", paid, "pdf_link", paid ? base + "/invoices/" + order.get("orderId") + ".pdf" : "");
            }
        }
    }

    /** The account of that id (users.json, as changed since the server started), or null. */
    static Map<String, Object> accountById(String userId) throws IOException {
        synchronized (StubServer.class) {
            if (ACCOUNTS.containsKey(userId)) {
                return ACCOUNTS.get(userId);
            }
        }
        return list(read("users.json")).stream().map(StubServer::map)
                .filter(u -> String.valueOf(u.get("id")).equals(userId)).findFirst().orElse(null);
    }

    /** A plan of subscription.json in one currency, with its discounted price; null when there is none. */
    static Map<String, Object> plan(Map<String, Object> plans, Object planId, String cur) {
        for (Object p : list(plans.get("plans"))) {
            Map<String, Object> plan = map(p);
            if (String.valueOf(plan.get("id")).equals(String.valueOf(planId)) && plan.containsKey(cur)) {
                long price = (long) num(map(plan.get(cur)).get("price"));
                long discount = (long) num(map(plan.get(cur)).get("discount"));
                return obj("id", plan.get("id"), "name", plan.get("name"), "price", price, "discount", discount,
                        "discountedPrice", Math.round(price * (100 - discount) / 100.0), "days", plan.get("days"));
            }
        }
        return null;
    }

    /**
     * A user's orders, oldest first, each {orderId, plan, currency, status, date, amount}: those
     * subscribers.json lists for the account (dated daysAgo, at 10:00) and the chooseplan orders that payments.json
     * reports paid. Only a test writes payments.json, in its own copy of the data; without it the
     * gateway is paid for nothing.
     */
    static List<Map<String, Object>> orders(String userId, Map<String, Object> plans) throws IOException {
        List<Map<String, Object>> orders = new ArrayList<>();
        Map<String, Object> user = list(read("subscribers.json")).stream().map(StubServer::map)
                .filter(u -> String.valueOf(u.get("user_id")).equals(userId)).findFirst().orElse(null);
        ZonedDateTime today = ZonedDateTime.now(IST).withHour(10).withMinute(0).withSecond(0).withNano(0);
        for (Object o : user == null ? List.of() : list(user.get("orders"))) {
            Map<String, Object> order = new LinkedHashMap<>(map(o));
            order.put("date", today.minusDays((long) num(order.remove("daysAgo"))));
            orders.add(order);
        }
        for (Object o : new File(data, "payments.json").isFile() ? list(read("payments.json")) : List.of()) {
            Matcher m = NEW_ORDER.matcher(String.valueOf(map(o).get("orderId")));
            if (m.matches() && m.group(1).equals(userId)) {
                orders.add(obj("orderId", m.group(), "plan", m.group(2), "currency", m.group(3), "status", map(o).get("orderStatus"),
                        "date", LocalDateTime.parse(m.group(4), ORDER_STAMP).atZone(IST)));
            }
        }
        for (Map<String, Object> order : orders) {
            long price = (long) plan(plans, order.get("plan"), (String) order.get("currency")).get("discountedPrice");
            long gst = "INR".equals(order.get("currency")) ? Math.round(price * num(plans.get("gstPercent")) / 100) : 0;
            order.put("amount", String.valueOf(price + gst));
        }
        orders.sort((a, b) -> ((ZonedDateTime) a.get("date")).compareTo((ZonedDateTime) b.get("date")));
        return orders;
    }

    /** {start, end} of the subscription the paid orders buy, each running on from the one before; null when none was paid. */
    static ZonedDateTime[] period(List<Map<String, Object>> orders, Map<String, Object> plans) {
        ZonedDateTime[] period = null;
        for (Map<String, Object> o : orders) {
            if ("Success".equals(o.get("status"))) {
                ZonedDateTime date = (ZonedDateTime) o.get("date");
                long days = (long) num(plan(plans, o.get("plan"), (String) o.get("currency")).get("days"));
                if (period == null || period[1].isBefore(date)) {
                    period = new ZonedDateTime[]{date, date};
                }
                period[1] = period[1].plusDays(days);
            }
        }
        return period;
    }

    /** The invoice of a paid order, as a one-page PDF. */
    static byte[] invoice(String orderId) throws IOException {
        Map<String, Object> plans = map(read("subscription.json"));
        Matcher made = NEW_ORDER.matcher(orderId);
        List<String> userIds = new ArrayList<>(made.matches() ? List.of(made.group(1)) : List.of());
        list(read("subscribers.json")).forEach(u -> userIds.add(String.valueOf(map(u).get("user_id"))));
        for (String userId : userIds) {
            for (Map<String, Object> o : orders(userId, plans)) {
                if (o.get("orderId").equals(orderId) && "Success".equals(o.get("status"))) {
                    Map<String, Object> plan = plan(plans, o.get("plan"), (String) o.get("currency"));
                    return pdf("Mivedex e-paper: invoice", "Order " + orderId, "Customer " + accountById(userId).get("fullName") + " (" + userId + ")",
                            "Plan " + plan.get("name") + ", " + plan.get("days") + " days",
                            "Paid " + o.get("currency") + " " + o.get("amount") + " on " + ((ZonedDateTime) o.get("date")).format(STAMP));
                }
            }
        }
        throw new NotFound("no invoice " + orderId);
    }

    /** A one-page PDF (Helvetica, one line per string; ASCII text). */
    static byte[] pdf(String... lines) {
        StringBuilder text = new StringBuilder("BT /F1 12 Tf 50 790 Td 18 TL");
        for (String line : lines) {
            text.append(" (").append(line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") '");
        }
        text.append(" ET");
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        offsets.forEach(o -> pdf.append(String.format("%010d 00000 n \n", o)));
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /**
     * The billing profile on the CMS host (register/reg_user.aspx there): Profile_Withsubs gives
     * the account's details, updateprofile_withsubs takes the billing form (a country of
     * countries.json), keeps it on the account and answers the user as sign-in does.
     */
    static Object billingProfile(Map<String, String> q, String base) throws IOException {
        Map<String, Object> user = accountById(q.get("user_id"));
        if ("Profile_Withsubs".equals(q.get("type"))) {
            return user == null ? List.of() : List.of(accountUser(user, base));
        } else if (user == null) {
            return obj("success", false, "message", "No such account");
        } else if (list(map(read("countries.json")).get("countries")).stream().noneMatch(c -> String.valueOf(map(c).get("CountryID")).equals(q.get("country_id")))) {
            return obj("success", false, "message", "Choose your country from the list");
        }
        user = new LinkedHashMap<>(user);
        user.putAll(obj("fullName", q.get("name"), "email", q.get("emailid"), "age", q.getOrDefault("age", "").matches("\\d+") ? Long.parseLong(q.get("age")) : null,
                "phoneNumber", q.get("phone_no"), "state", q.get("state"), "city", q.get("city"), "profilePicture", q.get("picture_url"),
                "country_id", q.get("country_id"), "zipcode", q.get("zipcode"), "compName", q.get("comp_name"), "compAddress", q.get("comp_address"),
                "compContactno", q.get("comp_phone_no"), "compEmailid", q.get("comp_emailid"), "compGSTnum", q.get("comp_gst")));
        synchronized (StubServer.class) {
            ACCOUNTS.put(q.get("user_id"), user);
        }
        Map<String, Object> answer = accountUser(user, base);
        for (String k : List.of("compName", "compAddress", "compContactno", "compEmailid", "compGSTnum")) {
            answer.put(k, user.get(k));
        }
        return obj("success", true, "message", "Profile updated successfully", "user", answer);
    }

    // ---------------------------------------------------------------- accounts

    /** The key text the app encrypts its account forms with. */
    static final String ACCOUNT_KEY = "ENCRYPTION_KEY_PLACEHOLDER";
    /** Accounts signed up or changed since the server started, by id; they stand over those of users.json. */
    static final Map<String, Map<String, Object>> ACCOUNTS = new LinkedHashMap<>();

    /**
     * The accounts of register/reg_user.aspx, checked against the users of users.json (and
     * ACCOUNTS). Sign-in, sign-up and social sign-in send their form as data (hex) and iv: JSON
     * encrypted with AES-256-CBC, the key being the SHA-256 of ACCOUNT_KEY and the IV the iv's text.
     */
    static synchronized Object account(Map<String, String> q, String base) throws Exception {
        Map<String, Object> form = new LinkedHashMap<>(q);
        if (q.containsKey("data")) {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(ACCOUNT_KEY.getBytes(StandardCharsets.UTF_8)), "AES"),
                    new IvParameterSpec(q.get("iv").getBytes(StandardCharsets.UTF_8)));
            form = map(new Json(new String(cipher.doFinal(HexFormat.of().parseHex(q.get("data"))), StandardCharsets.UTF_8)).value());
        }
        Map<String, Map<String, Object>> users = new LinkedHashMap<>();
        list(read("users.json")).forEach(u -> users.put(String.valueOf(map(u).get("id")), map(u)));
        users.putAll(ACCOUNTS);
        String email = String.valueOf(form.getOrDefault("emailid", ""));
        Map<String, Object> user = q.containsKey("user_id") ? users.get(q.get("user_id")) : users.values().stream()
                .filter(u -> !email.isEmpty() && email.equalsIgnoreCase(String.valueOf(u.get("email")))).findFirst().orElse(null);
        switch (q.getOrDefault("type", "")) {
            case "v2login_withsubs":
                return user == null || !form.get("password").equals(user.get("password")) ? obj("success", false, "message", "Invalid email or password")
                        : obj("success", true, "message", "Successfully logged in", "user", accountUser(user, base));
            case "v3login_withsubs":
                // Google or Facebook: the account of that id, else of that e-mail (which gets the id), else a new one
                for (String social : List.of("gmailid", "fb_id")) {
                    Object id = form.get(social);
                    user = id == null || "".equals(id) ? user : users.values().stream().filter(u -> id.equals(u.get(social))).findFirst().orElse(user);
                }
                if (user != null) {
                    user.put("gmailid", "".equals(form.get("gmailid")) ? user.get("gmailid") : form.get("gmailid"));
                    user.put("fb_id", "".equals(form.get("fb_id")) ? user.get("fb_id") : form.get("fb_id"));
                    ACCOUNTS.put(String.valueOf(user.get("id")), user);
                    return obj("success", true, "message", "Successfully logged in", "user", accountUser(user, base));
                }
                // fall through: a new account
            case "v2reg_withsubs":
                if (user != null) {
                    return obj("success", false, "message", "This email is already registered");
                }
                long id = users.keySet().stream().mapToLong(Long::parseLong).max().orElse(0) + 1;
                user = obj("id", id, "fullName", form.get("name"), "email", email, "password", form.get("password"), "phoneNumber", form.get("phone_no"),
                        "profilePicture", "".equals(form.get("profile_pic")) ? null : form.get("profile_pic"), "gmailid", form.get("gmailid"), "fb_id", form.get("fb_id"));
                ACCOUNTS.put(String.valueOf(id), user);
                return obj("success", true, "message", "Successfully registered", "user", accountUser(user, base));
            case "forgotpswd_withsubs":
                return obj("success", user != null, "message", user != null ? "Mail sent to " + email : "No account has this email");
            case "updateprofile_withsubs":
                if (user == null) {
                    return obj("success", false, "message", "No such account");
                }
                user.putAll(obj("fullName", q.get("name"), "age", q.getOrDefault("age", "").matches("\\d+") ? Long.parseLong(q.get("age")) : null,
                        "phoneNumber", q.get("phone_no"), "state", q.get("state"), "city", q.get("city"),
                        "profilePicture", q.containsKey("image") ? "/images/users/" + q.get("user_id") + "/" + q.get("image") : q.get("picture_url")));
                ACCOUNTS.put(q.get("user_id"), user);
                return obj("success", true, "message", "Profile updated successfully", "user", accountUser(user, base));
            case "changepwd_withsubs":
                if (user == null || !q.get("current_password").equals(user.get("password"))) {
                    return obj("success", false, "message", "The current password is wrong");
                }
                user.put("password", q.get("new_password"));
                ACCOUNTS.put(q.get("user_id"), user);
                return obj("success", true, "message", "Password changed");
            default:
                throw new NotFound("no account request " + q.get("type"));
        }
    }

    /** An account as the replies give it (no password). */
    static Map<String, Object> accountUser(Map<String, Object> u, String base) {
        return obj("id", u.get("id"), "fullName", u.get("fullName"), "email", u.get("email"), "age", u.get("age"), "phoneNumber", u.get("phoneNumber"),
                "state", u.get("state"), "city", u.get("city"), "profilePicture", abs((String) u.get("profilePicture"), base), "gmailid", u.getOrDefault("gmailid", ""));
    }

    /** The payment gateway's RSA key (made once per run), Base64 of its X.509 form, as GetRSA.aspx hands it out. */
    static synchronized KeyPair gatewayKeys() throws GeneralSecurityException {
        if (gatewayKeys == null) {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            gatewayKeys = generator.generateKeyPair();
        }
        return gatewayKeys;
    }

    /**
     * Stand-in for the payment gateway (a billing service): it reads the encrypted amount, takes no
     * payment and sends the payer back to the shop's redirect_url with the result. The order is
     * unpaid ("Failure") unless payments.json (which only a test writes) reports it paid.
     */
    static String gateway(Map<String, String> q) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, gatewayKeys().getPrivate());
        Map<String, String> charge = params(new String(cipher.doFinal(Base64.getMimeDecoder().decode(q.get("enc_val"))), StandardCharsets.UTF_8));
        Map<String, Object> paid = paid(q.get("order_id"));
        Map<String, Object> result = obj("order_id", q.get("order_id"), "order_status", paid == null ? "Failure" : paid.get("orderStatus"),
                "status_message", paid == null ? "Unpaid: the gateway took no payment" : "Paid", "amount", charge.get("amount"),
                "currency", charge.get("currency"), "payment_mode", paid == null ? "null" : paid.getOrDefault("payment_mode", "Net Banking"),
                "merchant_param1", q.get("merchant_param1"), "merchant_param2", q.get("merchant_param2"));
        StringBuilder url = new StringBuilder(q.get("redirect_url"));
        result.forEach((k, v) -> url.append(url.indexOf("?") < 0 ? '?' : '&').append(k).append('=').append(URLEncoder.encode(String.valueOf(v), StandardCharsets.UTF_8)));
        return url.toString();
    }

    /** What payments.json (only a test writes it) reports paid for the order, or null: the gateway was paid nothing. */
    static Map<String, Object> paid(String orderId) throws IOException {
        Map<String, Object> paid = null;
        for (Object o : new File(data, "payments.json").isFile() ? list(read("payments.json")) : List.of()) {
            paid = String.valueOf(map(o).get("orderId")).equals(orderId) ? map(o) : paid;
        }
        return paid;
    }

    /** The shop's payment result page: the gateway's answer as JSON inside the page. */
    static byte[] paymentResult(Map<String, String> q) {
        return ("<html><head><title>Payment</title></head><body>" + new String(json(q), StandardCharsets.UTF_8) + "</body></html>")
                .getBytes(StandardCharsets.UTF_8);
    }

    /** A JSON object of the given keys and values, in that order. */
    static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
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

    static String abs(String url, String base) {
        return url != null && url.startsWith("/") ? base + url : url;
    }

    private static String slug(Object name) {
        return String.valueOf(name).toLowerCase().trim().replace(" ", "-");
    }

    private static double num(Object o) {
        return o instanceof Number ? ((Number) o).doubleValue() : Double.parseDouble(String.valueOf(o));
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(Object o) {
        return o instanceof Map ? (Map<String, Object>) o : new LinkedHashMap<>();
    }

    @SuppressWarnings("unchecked")
    static List<Object> list(Object o) {
        return o instanceof List ? (List<Object>) o : new ArrayList<>();
    }

    static Object read(String name) throws IOException {
        File f = new File(data, name);
        if (!f.isFile()) {
            throw new NotFound("no data file " + name);
        }
        return new Json(Files.readString(f.toPath())).value();
    }

    static Map<String, String> params(String raw) {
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

    /** The text fields of a multipart/form-data body; a file part gives its file name. */
    private static Map<String, String> multipart(String type, byte[] body) {
        Map<String, String> p = new LinkedHashMap<>();
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, Math.max(head, 0)));
            if (head > 0 && name.find()) {
                String value = file.find() ? file.group(1) : part.substring(head + 4, Math.max(head + 4, part.length() - 2));
                p.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return p;
    }

    static void sendJson(HttpExchange ex, Object value) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", json(value));
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        body = Lannovex.body(ex, body);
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
