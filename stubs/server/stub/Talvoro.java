/*
 * Serves the talvoro app's feed paths and the YouTube Data API paths from talvoro/news.json, which
 * is read again on every request. route picks a branch from the part of the path after /feeds/ and
 * builds the XML by hand, passing every data value through esc. feed writes the shared rss,
 * channel and item shape used by the home, category, search and single-story answers. live.json is
 * sent as JSON, and an unknown feed name returns false. The home feed is split into pages of four
 * stories; every other feed reports a single page.
 */
package stub;

import static stub.StubServer.list;
import static stub.StubServer.map;
import static stub.StubServer.read;
import static stub.StubServer.send;
import static stub.StubServer.sendJson;

import com.sun.net.httpserver.HttpExchange;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The stub server's answers to the paths that the talvoro package calls (see StubServer), computed from
 * talvoro/news.json: the drawer's menu, the home screen's headline pages, category rows and apps, category
 * and search feeds, single stories, photo albums, past notifications and the live status (XML or JSON as
 * the app reads them), and the YouTube Data API calls of its TV screens.
 */
final class Talvoro {
    private static final int HOME_PAGE_SIZE = 4;

    private Talvoro() {
    }

    /** Answers {@code path} when it is one of this package's, and says whether it did. */
    static boolean route(HttpExchange ex, String path, Map<String, String> q, String base) throws Exception {
        if (path.startsWith("/youtube/v3/")) {
            sendJson(ex, youtube(path.substring(12), q, base));
            return true;
        }
        if (!path.startsWith("/feeds/")) {
            return false;
        }
        Map<String, Object> data = map(read("talvoro/news.json"));
        List<Object> stories = list(data.get("stories"));
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        switch (path.substring(7)) {
            case "menu.xml":
                xml.append("<menus>");
                for (Object o : list(data.get("menu"))) {
                    xml.append("<menu title=\"").append(esc(map(o).get("title"))).append("\">");
                    for (Object c : list(map(o).get("categories"))) {
                        xml.append("<category id=\"").append(esc(map(c).get("id"))).append("\" title=\"")
                                .append(esc(map(c).get("title"))).append("\"/>");
                    }
                    xml.append("</menu>");
                }
                xml.append("</menus>");
                break;
            case "home.xml": {
                List<Object> home = new ArrayList<>();
                for (Object s : stories) {
                    if (Boolean.TRUE.equals(map(s).get("home"))) {
                        home.add(s);
                    }
                }
                int page = Integer.parseInt(q.getOrDefault("page", "1"));
                int pages = Math.max(1, (home.size() + HOME_PAGE_SIZE - 1) / HOME_PAGE_SIZE);
                List<Object> slice = home.subList(Math.min(home.size(), (page - 1) * HOME_PAGE_SIZE),
                        Math.min(home.size(), page * HOME_PAGE_SIZE));
                feed(xml, q.get("catid"), "Top Stories", page, pages, slice, data, base);
                break;
            }
            case "category.xml": {
                String id = q.getOrDefault("id", "");
                List<Object> rows = new ArrayList<>();
                for (Object s : stories) {
                    if (id.equals(map(s).get("category"))) {
                        rows.add(s);
                    }
                }
                feed(xml, id, categoryName(data, id), 1, 1, rows, data, base);
                break;
            }
            case "search.xml": {
                String query = q.getOrDefault("q", "").toLowerCase(Locale.ROOT);
                List<Object> rows = new ArrayList<>();
                for (Object s : stories) {
                    String text = (map(s).get("title") + " " + map(s).get("description")).toLowerCase(Locale.ROOT);
                    if (!query.isEmpty() && text.contains(query)) {
                        rows.add(s);
                    }
                }
                feed(xml, "Search", "Search", 1, 1, rows, data, base);
                break;
            }
            case "news.xml": {
                List<Object> rows = new ArrayList<>();
                for (Object s : stories) {
                    if (String.valueOf(map(s).get("id")).equals(q.get("id"))) {
                        rows.add(s);
                    }
                }
                feed(xml, "", "", 1, 1, rows, data, base);
                break;
            }
            case "categories.xml":
                xml.append("<categories>");
                for (Object c : list(data.get("categories"))) {
                    xml.append("<category><id>").append(esc(map(c).get("id"))).append("</id><name>")
                            .append(esc(map(c).get("name"))).append("</name><type>1</type></category>");
                }
                xml.append("</categories>");
                break;
            case "page.xml":
                xml.append("<albums>");
                for (Object a : list(data.get("albums"))) {
                    Map<String, Object> album = map(a);
                    xml.append("<album><id>").append(esc(album.get("id"))).append("</id><title>").append(esc(album.get("title")))
                            .append("</title><image>").append(base).append("/images/album").append(esc(album.get("id")))
                            .append(".png</image><count>").append(photos(album)).append("</count></album>");
                }
                xml.append("</albums>");
                break;
            case "content.xml":
                xml.append("<album>");
                for (Object a : list(data.get("albums"))) {
                    if (String.valueOf(map(a).get("id")).equals(q.get("id"))) {
                        for (int i = 1; i <= photos(map(a)); i++) {
                            xml.append("<img>").append(base).append("/images/album").append(esc(q.get("id"))).append('-')
                                    .append(i).append(".png</img>");
                        }
                    }
                }
                xml.append("</album>");
                break;
            case "gallery.xml":
                if ("apps".equals(q.get("type"))) {
                    xml.append("<apps>");
                    for (Object a : list(data.get("apps"))) {
                        xml.append("<app name=\"").append(esc(map(a).get("name"))).append("\" icon=\"").append(base)
                                .append("/images/app").append(esc(map(a).get("id"))).append(".png\" link=\"")
                                .append(esc(map(a).get("link"))).append("\"/>");
                    }
                    xml.append("</apps>");
                } else {
                    xml.append("<notifications>");
                    for (Object n : list(data.get("notifications"))) {
                        xml.append("<notification><message>").append(esc(map(n).get("message"))).append("</message><newsid>")
                                .append(esc(map(n).get("newsid"))).append("</newsid></notification>");
                    }
                    xml.append("</notifications>");
                }
                break;
            case "live.json":
                sendJson(ex, data.get("live"));
                return true;
            default:
                return false;
        }
        send(ex, 200, "text/xml; charset=utf-8", xml.toString().getBytes(StandardCharsets.UTF_8));
        return true;
    }

    private static void feed(StringBuilder xml, Object catId, Object catName, int page, int pages, List<Object> rows,
            Map<String, Object> data, String base) {
        xml.append("<rss><channel><catid>").append(esc(catId)).append("</catid><catname>").append(esc(catName))
                .append("</catname><page>").append(page).append("</page><totalpages>").append(pages).append("</totalpages>");
        for (Object o : rows) {
            Map<String, Object> s = map(o);
            String id = String.valueOf(s.get("id"));
            String image = base + "/images/news" + id + ".png?w=";
            xml.append("<item><id>").append(esc(id)).append("</id><title>").append(esc(s.get("title")))
                    .append("</title><description>").append(esc(s.get("description"))).append("</description><shortdesc>")
                    .append(esc(s.get("summary"))).append("</shortdesc><image>").append(image).append("</image><thumb>")
                    .append(image).append("</thumb><pubDate>").append(esc(s.get("date"))).append("</pubDate><section>")
                    .append(esc(categoryName(data, String.valueOf(s.get("category"))))).append("</section><type>news</type><link>").append(base).append("/news/")
                    .append(esc(id)).append("</link>");
            if (s.get("youtube") != null) {
                xml.append("<videotype>youtube</videotype><youtubeid>").append(esc(s.get("youtube"))).append("</youtubeid>");
            }
            for (int i = 1; i <= (s.get("images") == null ? 0 : ((Number) s.get("images")).intValue()); i++) {
                xml.append("<img>").append(base).append("/images/news").append(esc(id)).append('-').append(i).append(".png</img>");
            }
            xml.append("</item>");
        }
        xml.append("</channel></rss>");
    }

    /**
     * Answers only from the playlists in news.json. Unlike the YouTube Data API, it checks no API
     * key, ignores every parameter except relatedToVideoId and playlistId, returns no
     * nextPageToken, kind or etag, and matches relatedToVideoId against playlist ids rather than
     * videos. Every call except channelSections and search gets the snippet shape.
     */
    private static Object youtube(String call, Map<String, String> q, String base) throws Exception {
        List<Object> items = new ArrayList<>();
        for (Object p : list(map(read("talvoro/news.json")).get("playlists"))) {
            Map<String, Object> playlist = map(p);
            if (call.equals("channelSections")) {
                items.add(Map.of("contentDetails", Map.of("videoIds", List.of(playlist.get("id")))));
            } else if (playlist.get("id").equals(q.get("relatedToVideoId")) || playlist.get("id").equals(q.get("playlistId"))) {
                for (Object v : list(playlist.get("videos"))) {
                    Map<String, Object> video = map(v);
                    if (call.equals("search")) {
                        items.add(Map.of("id", Map.of("videoId", video.get("id"))));
                    } else {
                        Map<String, Object> snippet = new LinkedHashMap<>();
                        snippet.put("title", video.get("title"));
                        snippet.put("thumbnails", Map.of("medium", Map.of("url", base + "/images/video" + video.get("id") + ".png")));
                        snippet.put("resourceId", Map.of("videoId", video.get("id")));
                        items.add(Map.of("snippet", snippet));
                    }
                }
            }
        }
        return Map.of("items", items);
    }

    private static int photos(Map<String, Object> album) {
        return ((Number) album.get("photos")).intValue();
    }

    private static String categoryName(Map<String, Object> data, String id) {
        for (Object c : list(data.get("categories"))) {
            if (id.equals(map(c).get("id"))) {
                return String.valueOf(map(c).get("name"));
            }
        }
        return id;
    }

    private static String esc(Object value) {
        return value == null ? "" : String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;");
    }
}
