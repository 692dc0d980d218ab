package stub;

import static stub.StubServer.abs;
import static stub.StubServer.list;
import static stub.StubServer.map;
import static stub.StubServer.obj;
import static stub.StubServer.read;
import static stub.StubServer.send;
import static stub.StubServer.sendJson;

import com.sun.net.httpserver.HttpExchange;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The stub server's answers to the paths that the paidlib package (the e-paper store) calls, from
 * data/paidlib/: the library's deprecation switch and each host package's config ({@code config.json}),
 * titles and their volumes ({@code titles.json}, {@code volumes.json}), sign-in of stored users
 * ({@code users.json}), what each session bought ({@code purchases.json}: none in the shared data)
 * and its subscriptions ({@code subscriptions.json}). Carts are kept in memory per session while
 * the server runs. Checkout is a payment page that takes no payment.
 */
final class Paidlib {
    private Paidlib() {
    }

    private static final Pattern P = Pattern.compile("/v[12]/([a-z]+/[a-z]+)((?:/[^/]+/[^/]+)*)");
    private static final Map<String, List<String>> CARTS = new HashMap<>();
    private static final int PAGE = 10;

    /** Answers {@code path} when it is one of this package's, and says whether it did. */
    static boolean route(HttpExchange ex, String path, Map<String, String> q, String base) throws Exception {
        if (path.equals("/m/checkoutv2")) {
            send(ex, 200, "text/html; charset=utf-8", checkout(q).getBytes(StandardCharsets.UTF_8));
            return true;
        }
        Matcher m = P.matcher(path);
        if (!m.matches()) {
            return false;
        }
        Map<String, String> a = new HashMap<>(q);
        String[] parts = m.group(2).split("/");
        for (int i = 1; i + 1 < parts.length; i += 2) {
            a.put(parts[i], parts[i + 1]);
        }
        Object answer = answer(m.group(1), a, base);
        if (answer == null) {
            return false;
        }
        sendJson(ex, answer);
        return true;
    }

    private static Object answer(String call, Map<String, String> a, String base) throws Exception {
        Map<String, Object> config = map(read("paidlib/config.json"));
        String session = a.get("session_key");
        switch (call) {
            case "library/deprecated":
                return ok(obj("deprecated", Boolean.TRUE.equals(config.get("deprecated"))));
            case "library/config":
                Object app = map(config.get("apps")).get(a.get("package"));
                return app == null ? fail(404, "No store for this app") : ok(app);
            case "content/collections":
                return ok(collections(a.get("publisher_id"), base));
            case "content/titledetail": {
                Map<String, Object> latest = latest(a.get("title_id"), base);
                return latest == null ? fail(404, "No such title") : ok(latest);
            }
            case "content/issues":
                return issues(a.get("title_id"), Integer.parseInt(a.get("month")), Integer.parseInt(a.get("page")), base);
            case "content/volume": {
                Map<String, Object> v = volume(a.get("volume_id"), base);
                return v == null ? fail(404, "No such volume") : ok(v);
            }
            case "content/search":
                return ok(search(a.get("publisher_id"), a.getOrDefault("q", ""), base));
            case "content/publisherdetail":
                return ok(obj("publisher_id", a.get("publisher_id"), "types", types(a.get("publisher_id"))));
            case "user/login":
                for (Object u : list(read("paidlib/users.json"))) {
                    Map<String, Object> user = map(u);
                    if (String.valueOf(user.get("provider")).equals(a.get("provider"))
                            && String.valueOf(user.get("access_token")).equals(a.get("access_token"))) {
                        return ok(obj("session_key", user.get("session_key")));
                    }
                }
                return fail(1001, "Unable to login");
            default:
                break;
        }
        if (!known(session)) {
            return fail(1001, "Please login");
        }
        switch (call) {
            case "user/purchasestatus":
                return ok(obj("result", bought(session, a.get("volume_id"))));
            case "user/shelf":
                return ok(shelf(session, a.get("type"), "1".equals(a.get("archive")), base));
            case "user/subscriptions":
                return ok(subscriptions(session, base));
            case "cart/get":
                return ok(cart(session, base));
            case "cart/add":
                return addToCart(session, a.get("id"));
            case "cart/delete":
                synchronized (CARTS) {
                    return CARTS.computeIfAbsent(session, k -> new ArrayList<>()).remove(a.get("item_id"))
                            ? ok(cart(session, base)) : fail(1204, "No such item in cart");
                }
            default:
                return null;
        }
    }

    private static Map<String, Object> ok(Object data) {
        return obj("status", true, "code", 200, "data", data);
    }

    private static Map<String, Object> fail(int code, String message) {
        return obj("status", false, "code", code, "message", message);
    }

    private static boolean known(String session) throws Exception {
        for (Object u : list(read("paidlib/users.json"))) {
            if (String.valueOf(map(u).get("session_key")).equals(session)) {
                return true;
            }
        }
        return false;
    }

    private static Map<String, Object> title(String titleId) throws Exception {
        for (Object t : list(read("paidlib/titles.json"))) {
            if (String.valueOf(map(t).get("title_id")).equals(titleId)) {
                return map(t);
            }
        }
        return null;
    }

    /** A volume as the library reads it: its own fields with its title's. */
    private static Map<String, Object> out(Map<String, Object> v, String base) throws Exception {
        Map<String, Object> t = title(String.valueOf(v.get("title_id")));
        Map<String, Object> o = new LinkedHashMap<>(v);
        o.put("title", t.get("name") + " " + v.get("volume_name"));
        o.put("publication_name", t.get("name"));
        o.put("collection", t.get("collection"));
        o.put("type", t.get("type"));
        o.put("publisher_id", t.get("publisher_id"));
        o.putIfAbsent("description", t.get("description"));
        o.put("image_url", abs("/images/paidlib/" + v.get("id") + ".png", base));
        return o;
    }

    /** A title's volumes (or a publisher's), newest first. */
    private static List<Map<String, Object>> volumes(String titleId, String publisherId, String base) throws Exception {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object v : list(read("paidlib/volumes.json"))) {
            Map<String, Object> o = out(map(v), base);
            if ((titleId == null || String.valueOf(o.get("title_id")).equals(titleId))
                    && (publisherId == null || String.valueOf(o.get("publisher_id")).equals(publisherId))) {
                out.add(o);
            }
        }
        out.sort(Comparator.comparing((Map<String, Object> o) -> String.valueOf(o.get("publish_date"))).reversed());
        return out;
    }

    static Map<String, Object> volume(String id, String base) throws Exception {
        for (Map<String, Object> v : volumes(null, null, base)) {
            if (String.valueOf(v.get("id")).equals(id)) {
                return v;
            }
        }
        return null;
    }

    private static Map<String, Object> latest(String titleId, String base) throws Exception {
        List<Map<String, Object>> all = volumes(titleId, null, base);
        return all.isEmpty() ? null : all.get(0);
    }

    /** One collection per title collection, each with its titles' latest issues; a publisher of one title gets that title's issues. */
    private static List<Object> collections(String publisherId, String base) throws Exception {
        Map<String, List<Object>> byCollection = new LinkedHashMap<>();
        List<Object> titles = new ArrayList<>();
        for (Object t : list(read("paidlib/titles.json"))) {
            if (String.valueOf(map(t).get("publisher_id")).equals(publisherId)) {
                titles.add(t);
            }
        }
        if (titles.size() == 1) {
            Map<String, Object> t = map(titles.get(0));
            return List.of(obj("title", t.get("name"), "issues", volumes(String.valueOf(t.get("title_id")), null, base)));
        }
        for (Object t : titles) {
            Map<String, Object> latest = latest(String.valueOf(map(t).get("title_id")), base);
            if (latest != null) {
                byCollection.computeIfAbsent(String.valueOf(map(t).get("collection")), k -> new ArrayList<>()).add(latest);
            }
        }
        List<Object> out = new ArrayList<>();
        byCollection.forEach((name, issues) -> out.add(obj("title", name, "issues", issues)));
        return out;
    }

    /** A page of a title's issues; month 1-12 keeps that month's only. */
    private static Map<String, Object> issues(String titleId, int month, int page, String base) throws Exception {
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> v : volumes(titleId, null, base)) {
            if (month == 0 || LocalDate.parse(String.valueOf(v.get("publish_date"))).getMonthValue() == month) {
                all.add(v);
            }
        }
        int from = Math.min(all.size(), (page - 1) * PAGE);
        int to = Math.min(all.size(), from + PAGE);
        return ok(obj("issues", all.subList(from, to), "has_more", to < all.size()));
    }

    private static List<Object> search(String publisherId, String query, String base) throws Exception {
        List<Object> out = new ArrayList<>();
        String needle = query.toLowerCase(Locale.ROOT);
        for (Map<String, Object> v : volumes(null, publisherId, base)) {
            if (String.valueOf(v.get("title")).toLowerCase(Locale.ROOT).contains(needle)) {
                out.add(v);
            }
        }
        return out;
    }

    /** The publisher's number of titles of each type, as text. */
    private static Map<String, Object> types(String publisherId) throws Exception {
        Map<String, Object> counts = new LinkedHashMap<>();
        for (String type : List.of("newspapers", "magazines", "comics", "books", "journals")) {
            counts.put(type, "0");
        }
        for (Object t : list(read("paidlib/titles.json"))) {
            Map<String, Object> title = map(t);
            if (String.valueOf(title.get("publisher_id")).equals(publisherId)) {
                counts.merge(String.valueOf(title.get("type")), "1", (x, y) -> String.valueOf(Integer.parseInt((String) x) + 1));
            }
        }
        return counts;
    }

    private static List<Map<String, Object>> purchases(String session) throws Exception {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object p : list(read("paidlib/purchases.json"))) {
            if (String.valueOf(map(p).get("session_key")).equals(session)) {
                out.add(map(p));
            }
        }
        return out;
    }

    private static boolean bought(String session, String volumeId) throws Exception {
        for (Map<String, Object> p : purchases(session)) {
            if (String.valueOf(p.get("volume_id")).equals(volumeId)) {
                return true;
            }
        }
        return false;
    }

    /** The bought volumes of one type ("all": every type); the archive holds those marked archived. */
    private static List<Object> shelf(String session, String type, boolean archive, String base) throws Exception {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> p : purchases(session)) {
            Map<String, Object> v = volume(String.valueOf(p.get("volume_id")), base);
            if (v != null && archive == Boolean.TRUE.equals(p.get("archived")) && ("all".equals(type) || type.equals(v.get("type")))) {
                out.add(v);
            }
        }
        return out;
    }

    /** The latest issue of each title the session subscribes to until today or later. */
    private static List<Object> subscriptions(String session, String base) throws Exception {
        List<Object> out = new ArrayList<>();
        for (Object s : list(read("paidlib/subscriptions.json"))) {
            Map<String, Object> sub = map(s);
            if (String.valueOf(sub.get("session_key")).equals(session)
                    && !LocalDate.parse(String.valueOf(sub.get("valid_till"))).isBefore(LocalDate.now())) {
                Map<String, Object> latest = latest(String.valueOf(sub.get("title_id")), base);
                if (latest != null) {
                    out.add(latest);
                }
            }
        }
        return out;
    }

    /** The cart's lines; price is the sum of the prices, original_price what is to be paid after offers. */
    private static Map<String, Object> cart(String session, String base) throws Exception {
        List<Object> items = new ArrayList<>();
        double price = 0;
        double pay = 0;
        synchronized (CARTS) {
            for (String id : CARTS.getOrDefault(session, List.of())) {
                Map<String, Object> v = volume(id, base);
                double p = ((Number) v.get("price")).doubleValue();
                double promo = v.get("promo_price") == null ? p : ((Number) v.get("promo_price")).doubleValue();
                price += p;
                pay += Math.min(p, promo);
                items.add(obj("id", id, "title", v.get("title"), "code", "vol-" + id, "price", String.format(Locale.ROOT, "%.2f", p)));
            }
        }
        return obj("cart_id", "cart-" + session, "price", String.format(Locale.ROOT, "%.2f", price),
                "original_price", String.format(Locale.ROOT, "%.2f", pay), "items", items);
    }

    private static Map<String, Object> addToCart(String session, String id) throws Exception {
        if (volume(id, "") == null) {
            return fail(404, "No such volume");
        }
        if (bought(session, id)) {
            return fail(1203, "Already purchased");
        }
        synchronized (CARTS) {
            List<String> cart = CARTS.computeIfAbsent(session, k -> new ArrayList<>());
            if (cart.contains(id)) {
                return fail(1202, "Item already in cart");
            }
            cart.add(id);
        }
        return obj("status", true, "code", 1201, "message", "Item added in cart");
    }

    /** The payment page: it takes no payment, so paying reports the purchase as not done. */
    private static String checkout(Map<String, String> q) {
        boolean session = q.get("session_key") != null && !"null".equals(q.get("session_key"));
        return "<html><body><h3>Checkout</h3><p>" + (session ? "No payment can be taken here." : "Please login.") + "</p>"
                + "<button onclick='Android.getUserData(JSON.stringify({status:false}))'>Pay</button> "
                + "<button onclick='Android.continueShopping()'>Continue shopping</button></body></html>";
    }
}
