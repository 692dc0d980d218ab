/*
 * Serves the viewerlib paths from viewerlib/viewer.json, which is read again on every request, by
 * matching regular expressions against the path. volume joins a viewer.json entry with the store
 * record from Paidlib.volume and gives null when either one is missing. The volume, EPUB,
 * clip-create and shelf-add answers therefore need both sources. Clips, clipbooks, clipbook
 * membership changes and shelf entries created while the server runs are kept in static
 * collections. When read, they are merged with the file's entries, and they are gone after a
 * restart. A session key counts only when it is listed under sessions in the file. PDF pages and
 * EPUB archives are built in memory.
 */
package stub;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static stub.StubServer.list;
import static stub.StubServer.map;
import static stub.StubServer.obj;
import static stub.StubServer.read;
import static stub.StubServer.send;
import static stub.StubServer.sendJson;

/**
 * The stub server's answers to the paths that the viewerlib package calls (see StubServer), from
 * data/viewerlib/viewer.json: viewer volumes, which are the store's (names, type, format and price
 * as Paidlib gives them from data/paidlib/, joined with what only the viewer needs, kept here under
 * the store's volume ids), and their pages (one-page PDF files, page images at
 * /images/viewerlib/...), EPUB archives built from the chapters (a preview holds the first
 * previewChapters), the HD renderer's lookup by ABI and its library zip, clips, clip categories,
 * clipbooks (for a known session key only), the shelf and feedback. Clips, clipbooks and shelves
 * made while the server runs are kept in memory.
 */
final class Viewerlib {
    private static final Pattern VOLUME = Pattern.compile(".*/content/viewervolume/volume_id/(\\d+)(?:/session_key/([^/]+))?");
    private static final Pattern PAGE = Pattern.compile(".*/content/page/volume_id/(\\d+)/page/(\\d+)\\.pdf");
    private static final Pattern EPUB = Pattern.compile(".*/content/epub/volume_id/(\\d+)(/preview/1)?");
    private static final Pattern LOOKUP = Pattern.compile(".*/androidlookup/architecture/([^/]+)/abis/([^/]+)");
    private static final Pattern LIBRARY = Pattern.compile(".*/library/([^/]+)/libmupdf_java\\.so\\.zip");
    private static final Pattern CLIPS = Pattern.compile(".*/clip/get/(vol_id|clip_id)/(\\d+)(?:/record/(\\d+))?");
    private static final Pattern CLIPBOOKS = Pattern.compile(".*/clipbook/getallbyuser/session_key/([^/]+)/clip_id/(\\d+)");
    private static final Pattern SHELF = Pattern.compile(".*/user/shelf/isissueexists/session_key/([^/]+)/vol_id/(\\d+)");
    private static final Pattern PROFILE = Pattern.compile(".*/user/profile/session_key/([^/]+)");
    private static final List<Map<String, Object>> newClips = new ArrayList<>();
    private static final List<Map<String, Object>> newClipbooks = new ArrayList<>();
    private static final Map<String, Boolean> membership = new LinkedHashMap<>();
    private static final List<String> shelf = new ArrayList<>();

    private Viewerlib() {
    }

    /** Answers {@code path} when it is one of this package's, and says whether it did. */
    static boolean route(HttpExchange ex, String path, Map<String, String> q, String base) throws Exception {
        Map<String, Object> data = map(read("viewerlib/viewer.json"));
        Matcher m;
        if ((m = VOLUME.matcher(path)).matches()) {
            Map<String, Object> v = volume(data, m.group(1));
            sendJson(ex, v == null ? Map.of("status", false, "message", "No such volume") : Map.of("status", true, "data", out(v, base)));
        } else if ((m = PAGE.matcher(path)).matches()) {
            send(ex, 200, "application/pdf", pdf(m.group(1), Integer.parseInt(m.group(2))));
        } else if ((m = EPUB.matcher(path)).matches()) {
            Map<String, Object> v = volume(data, m.group(1));
            if (v == null || !"epub".equals(v.get("format"))) {
                throw new StubServer.NotFound("no EPUB " + m.group(1));
            }
            List<Object> chapters = list(v.get("chapters"));
            int count = m.group(2) == null ? chapters.size() : ((Number) v.get("previewChapters")).intValue();
            send(ex, 200, "application/epub+zip", epub(String.valueOf(v.get("title_name")), chapters.subList(0, count)));
        } else if ((m = LOOKUP.matcher(path)).matches()) {
            String abi = null;
            for (String a : m.group(2).split(",")) {
                if (abi == null && list(data.get("abis")).contains(a)) {
                    abi = a;
                }
            }
            sendJson(ex, abi == null ? Map.of("status", false) : Map.of("status", true, "data", Map.of("url", base + "/v1/library/" + abi + "/")));
        } else if ((m = LIBRARY.matcher(path)).matches()) {
            // The libmupdf_java.so entry in this zip holds only a short line of text naming the
            // ABI, not a shared library, so it cannot be loaded as native code.
            send(ex, 200, "application/zip", zip(Map.of("libmupdf_java.so", ("renderer library for " + m.group(1)).getBytes(StandardCharsets.UTF_8))));
        } else if (path.endsWith("/clip/getcategories")) {
            sendJson(ex, Map.of("status", true, "data", data.get("categories")));
        } else if (path.endsWith("/clip/create")) {
            List<Object> clips = clips(data);
            int id = 1 + clips.stream().mapToInt(c -> ((Number) map(c).get("clip_id")).intValue()).max().orElse(0);
            String[] key = q.getOrDefault("page_key", "").split("-");
            if (key.length != 2 || volume(data, key[0]) == null) {
                sendJson(ex, Map.of("status", false, "message", "Unknown page"));
                return true;
            }
            Map<String, Object> clip = new LinkedHashMap<>(Map.of("clip_id", id, "vol_id", Integer.parseInt(key[0]), "page", Integer.parseInt(key[1]),
                    "category", category(data, q.get("category_id"))));
            synchronized (newClips) {
                newClips.add(clip);
            }
            sendJson(ex, Map.of("status", true, "data", Map.of("clipid", String.valueOf(id), "key", "clip-" + id)));
        } else if ((m = CLIPS.matcher(path)).matches()) {
            int n = Integer.parseInt(m.group(2));
            List<Object> found = new ArrayList<>();
            for (Object o : clips(data)) {
                int id = ((Number) map(o).get("clip_id")).intValue();
                if (m.group(1).equals("vol_id") ? ((Number) map(o).get("vol_id")).intValue() == n : id < n) {
                    found.add(0, clipOut(data, map(o), base));
                }
            }
            int records = m.group(3) == null ? found.size() : Math.min(found.size(), Integer.parseInt(m.group(3)));
            sendJson(ex, Map.of("status", true, "data", found.subList(0, records)));
        } else if ((m = CLIPBOOKS.matcher(path)).matches()) {
            if (!map(data.get("sessions")).containsKey(m.group(1))) {
                sendJson(ex, Map.of("status", false, "message", "Please login"));
                return true;
            }
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> book : clipbooks(data, m.group(1))) {
                out.add(Map.of("id", book.get("id"), "title", book.get("title"), "added", inClipbook(book, m.group(2))));
            }
            sendJson(ex, Map.of("status", true, "data", out));
        } else if (path.endsWith("/clipbook/addclip") || path.endsWith("/clipbook/removeclip")) {
            Map<String, Object> book = null;
            for (Map<String, Object> b : clipbooks(data, q.get("session_key"))) {
                if (b.get("id").equals(q.get("clipbook_id"))) {
                    book = b;
                }
            }
            if (book == null || q.get("clip_id") == null) {
                sendJson(ex, Map.of("status", false));
                return true;
            }
            synchronized (membership) {
                membership.put(book.get("id") + ":" + q.get("clip_id"), path.endsWith("/addclip"));
            }
            sendJson(ex, Map.of("status", true));
        } else if (path.endsWith("/clipbook/create")) {
            boolean known = map(data.get("sessions")).containsKey(q.get("session_key"));
            if (known && q.get("name") != null && !q.get("name").isBlank()) {
                synchronized (newClipbooks) {
                    newClipbooks.add(Map.of("id", "n" + (newClipbooks.size() + 1), "title", q.get("name"), "session", q.get("session_key"), "clips", List.of()));
                }
            }
            sendJson(ex, Map.of("status", known));
        } else if ((m = SHELF.matcher(path)).matches()) {
            boolean known = map(data.get("sessions")).containsKey(m.group(1));
            sendJson(ex, known ? Map.of("status", true, "data", Map.of("result", shelf.contains(m.group(1) + ":" + m.group(2)))) : Map.of("status", false));
        } else if (path.contains("/user/shelf/addfreeissuetoshelf")) {
            String session = q.getOrDefault("session_key", path.replaceAll(".*/session_key/([^/]+).*", "$1"));
            boolean ok = map(data.get("sessions")).containsKey(session) && volume(data, q.get("vol_id")) != null;
            if (ok) {
                synchronized (shelf) {
                    shelf.add(session + ":" + q.get("vol_id"));
                }
            }
            sendJson(ex, Map.of("status", ok));
        } else if ((m = PROFILE.matcher(path)).matches()) {
            Object email = map(data.get("sessions")).get(m.group(1));
            sendJson(ex, email == null ? Map.of("status", false) : Map.of("status", true, "data", Map.of("email", email)));
        } else if (path.endsWith("/feedback/sendfromdevice")) {
            sendJson(ex, Map.of("status", q.get("feedback_text") != null));
        } else {
            return false;
        }
        return true;
    }

    /** A volume the store lists, as the viewer reads it: the store's title and volume names, type, description, format and price, with the viewer's own fields. */
    private static Map<String, Object> volume(Map<String, Object> data, String id) throws Exception {
        Map<String, Object> store = Paidlib.volume(id, "");
        for (Object o : list(data.get("volumes"))) {
            if (store != null && String.valueOf(((Number) map(o).get("id")).intValue()).equals(id)) {
                Map<String, Object> v = new LinkedHashMap<>(map(o));
                v.putAll(obj("name", store.get("volume_name"), "desc", store.get("description"), "type", store.get("type"),
                        "format", store.get("format"), "title_id", store.get("title_id"), "title_name", store.get("publication_name"),
                        "price", String.format(Locale.ROOT, "%.2f", ((Number) store.get("price")).doubleValue())));
                return v;
            }
        }
        return null;
    }

    private static Map<String, Object> out(Map<String, Object> v, String base) {
        Map<String, Object> out = new LinkedHashMap<>(v);
        int id = ((Number) v.get("id")).intValue();
        out.remove("chapters");
        out.put("thumb_url", base + "/images/viewerlib/" + id + "/cover.png");
        if ("epub".equals(v.get("format"))) {
            out.put("file_url", base + "/v1/content/epub/volume_id/" + id);
        } else {
            List<Object> pages = new ArrayList<>();
            for (int n = 1; n <= ((Number) v.get("pages")).intValue(); n++) {
                pages.add(Map.of("page_no", n, "url", base + "/v1/content/page/volume_id/" + id + "/page/" + n + ".pdf",
                        "image_url", base + "/images/viewerlib/" + id + "/" + n + ".png",
                        "thumb_url", base + "/images/viewerlib/" + id + "/" + n + "_thumb.png", "page_key", id + "-" + n));
            }
            out.put("pages", pages);
        }
        return out;
    }

    private static List<Object> clips(Map<String, Object> data) {
        List<Object> clips = new ArrayList<>(list(data.get("clips")));
        synchronized (newClips) {
            clips.addAll(newClips);
        }
        return clips;
    }

    /** A clip under its volume's title. */
    private static Map<String, Object> clipOut(Map<String, Object> data, Map<String, Object> c, String base) throws Exception {
        Map<String, Object> out = new LinkedHashMap<>(c);
        Map<String, Object> v = volume(data, String.valueOf(c.get("vol_id")));
        out.put("clip_id", String.valueOf(c.get("clip_id")));
        out.put("title", v.get("title_name"));
        out.put("title_id", String.valueOf(v.get("title_id")));
        out.put("image_url", base + "/images/viewerlib/clips/" + c.get("clip_id") + ".png");
        return out;
    }

    private static Object category(Map<String, Object> data, String id) {
        for (Object o : list(data.get("categories"))) {
            if (String.valueOf(map(o).get("id")).equals(id)) {
                return map(o).get("name");
            }
        }
        return "";
    }

    private static List<Map<String, Object>> clipbooks(Map<String, Object> data, String session) {
        List<Map<String, Object>> books = new ArrayList<>();
        List<Object> all = new ArrayList<>(list(data.get("clipbooks")));
        synchronized (newClipbooks) {
            all.addAll(newClipbooks);
        }
        for (Object o : all) {
            if (map(o).get("session").equals(session)) {
                books.add(map(o));
            }
        }
        return books;
    }

    private static boolean inClipbook(Map<String, Object> book, String clipId) {
        Boolean changed = membership.get(book.get("id") + ":" + clipId);
        return changed != null ? changed : list(book.get("clips")).stream().anyMatch(c -> String.valueOf(((Number) c).intValue()).equals(clipId));
    }

    /** A one-page PDF whose page names the volume and page. */
    private static byte[] pdf(String volume, int page) {
        String text = "BT /F1 24 Tf 72 720 Td (Volume " + volume + " page " + page + ") Tj ET";
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream", "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /** An EPUB archive: container, package file with its spine, one page a chapter. */
    private static byte[] epub(String title, List<Object> chapters) throws IOException {
        Map<String, byte[]> files = new LinkedHashMap<>();
        files.put("mimetype", "application/epub+zip".getBytes(StandardCharsets.UTF_8));
        files.put("META-INF/container.xml", ("<?xml version=\"1.0\"?><container version=\"1.0\" xmlns=\"urn:oasis:names:tc:opendocument:xmlns:container\">"
                + "<rootfiles><rootfile full-path=\"OEBPS/content.opf\" media-type=\"application/oebps-package+xml\"/></rootfiles></container>").getBytes(StandardCharsets.UTF_8));
        StringBuilder manifest = new StringBuilder(), spine = new StringBuilder();
        for (int i = 0; i < chapters.size(); i++) {
            Map<String, Object> c = map(chapters.get(i));
            manifest.append("<item id=\"c").append(i + 1).append("\" href=\"chapter").append(i + 1).append(".xhtml\" media-type=\"application/xhtml+xml\"/>");
            spine.append("<itemref idref=\"c").append(i + 1).append("\"/>");
            files.put("OEBPS/chapter" + (i + 1) + ".xhtml", ("<html xmlns=\"http://www.w3.org/1999/xhtml\"><head><title>" + c.get("title") + "</title></head><body><h1>"
                    + c.get("title") + "</h1><p>" + c.get("text") + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
        }
        files.put("OEBPS/content.opf", ("<?xml version=\"1.0\"?><package xmlns=\"http://www.idpf.org/2007/opf\" version=\"2.0\"><metadata><dc:title xmlns:dc=\"http://purl.org/dc/elements/1.1/\">"
                + title + "</dc:title></metadata><manifest>" + manifest + "</manifest><spine>" + spine + "</spine></package>").getBytes(StandardCharsets.UTF_8));
        return zip(files);
    }

    private static byte[] zip(Map<String, byte[]> files) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (Map.Entry<String, byte[]> f : files.entrySet()) {
                zip.putNextEntry(new ZipEntry(f.getKey()));
                zip.write(f.getValue());
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }
}
