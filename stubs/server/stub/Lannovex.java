package stub;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import static stub.StubServer.list;
import static stub.StubServer.map;
import static stub.StubServer.read;
import static stub.StubServer.sendJson;

/** The stub server's answers to the paths that the lannovex package calls (see StubServer). */
final class Lannovex {
    private Lannovex() {
    }

    /** Answers {@code path} when it is one of this package's, and says whether it did. */
    static boolean route(HttpExchange ex, String path, Map<String, String> q, String base) throws Exception {
        if (path.endsWith("/category_json_gz/app_version.json")) {
            sendJson(ex, list(read("lannovex/app_version.json")));
            return true;
        }
        return false;
    }

    /**
     * A ".json.gz" feed is a gzip file. This package reads the feeds through Ion (AndroidAsync, the
     * one client here that asks for "gzip, deflate"), takes each file as it is and opens it itself;
     * the other clients get the plain JSON.
     */
    static byte[] body(HttpExchange ex, byte[] body) throws IOException {
        if (!ex.getRequestURI().getPath().endsWith(".json.gz") || !"gzip, deflate".equals(ex.getRequestHeaders().getFirst("Accept-Encoding"))) {
            return body;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gz = new GZIPOutputStream(out)) {
            gz.write(body);
        }
        return out.toByteArray();
    }

    /** A category page names its category, as this package's lists title each block of stories. */
    static Map<String, Object> category(Map<String, Object> page, String id) throws IOException {
        page.put("subcategory_id", Long.parseLong(id));
        for (Object t : list(read("tabs.json"))) {
            if (id.equals(String.valueOf(map(t).get("cat_id")))) {
                page.put("subcategory_name", map(t).get("cat_name"));
            }
        }
        for (Object m : list(read("menu.json"))) {
            if (id.equals(String.valueOf(map(m).get("CategoryId")))) {
                page.putIfAbsent("subcategory_name", map(m).get("Category"));
            }
        }
        return page;
    }

    /** The Notification Hub's row as this package reads it (id, headline, its image as url, cat_name), beside the story's own keys. */
    static Map<String, Object> hub(Map<String, Object> story) {
        story.put("id", story.get("news_id"));
        story.put("headline", story.get("head_line"));
        story.put("url", story.get("img_name"));
        story.put("cat_name", String.join(", ", StubServer.list(story.get("categories")).stream().map(String::valueOf).toList()));
        return story;
    }
}
