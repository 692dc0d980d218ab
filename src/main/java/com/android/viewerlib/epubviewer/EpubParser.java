/*
 * Turns a downloaded EPUB archive into a chapter list and a first page to show, all inside the
 * constructor. It unzips the archive into the volume's folder under the app's files and reads the
 * package file's path from container.xml. It then maps each manifest item id to its href and walks
 * the spine's itemrefs in order, titling each chapter by its page's <title>. The list is stored in
 * the index database and read back from it; any failure is logged and leaves htmlPath and chapters
 * null.
 */
package com.android.viewerlib.epubviewer;

import android.content.Context;
import android.net.Uri;

import com.android.viewerlib.coredownloader.FileDownloader;
import com.android.viewerlib.utility.MyLog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Opens an EPUB archive: extracts it into the volume's internal folder, follows
 * META-INF/container.xml to the package file and reads its spine into chapters (each titled by
 * its page's title), which it keeps in the archive's index.
 */
public class EpubParser {
    /**
     * These patterns match raw markup text rather than parsed XML, so attribute values must be in
     * double quotes to be found.
     */
    private static final Pattern ROOTFILE = Pattern.compile("full-path=\"([^\"]+)\"");
    private static final Pattern ITEM = Pattern.compile("<item\\b[^>]*>");
    private static final Pattern ITEMREF = Pattern.compile("<itemref\\b[^>]*idref=\"([^\"]+)\"");
    private static final Pattern TITLE = Pattern.compile("<title>([^<]*)</title>");
    private String htmlPath;
    private List<Chapter> chapters;

    public EpubParser(Context context, int volumeId, EpubDbHelper reader) {
        try {
            File dir = new File(context.getFilesDir(), EpubStorage.getInternalPath(Integer.toString(volumeId)));
            new FileDownloader(context, null, null, null).unzip(reader.getEpubPath(), dir.getPath());
            String opfPath = find(ROOTFILE, read(new File(dir, "META-INF/container.xml")));
            File opf = new File(dir, opfPath);
            String pkg = read(opf);
            Map<String, String> hrefs = new HashMap<>();
            for (Matcher m = ITEM.matcher(pkg); m.find(); ) {
                // Each manifest item adds id to href; a later item with the same id replaces the
                // earlier one.
                hrefs.put(find(Pattern.compile("id=\"([^\"]+)\""), m.group()), find(Pattern.compile("href=\"([^\"]+)\""), m.group()));
            }
            List<Chapter> list = new ArrayList<>();
            for (Matcher m = ITEMREF.matcher(pkg); m.find(); ) {
                String href = hrefs.get(m.group(1));
                // Spine entries whose idref names no manifest item are skipped, and the parse goes
                // on.
                if (href == null) {
                    continue;
                }
                int hash = href.indexOf('#');
                // The fragment is dropped and percent-escapes are decoded only to open the page
                // file; the chapter keeps the raw href. For "text/ch%201.xhtml#s2" the file read
                // is text/ch 1.xhtml.
                String path = Uri.decode(hash < 0 ? href : href.substring(0, hash));
                // Hrefs are relative to the package file's folder, not the archive root. A page
                // without a <title> gets its href as its name.
                String title = find(TITLE, read(new File(opf.getParentFile(), path)));
                list.add(new Chapter(title == null ? href : title, href));
            }
            reader.saveChapters(list);
            // Reading back from the database gives the list in stored position order.
            chapters = reader.getChapters();
            if (!chapters.isEmpty()) {
                // The href is resolved against the package folder, as for the titles above; an
                // empty spine leaves htmlPath null.
                htmlPath = new File(opf.getParentFile(), chapters.get(0).fileName).getAbsolutePath();
            }
        } catch (Exception e) {
            MyLog.e("EpubParser", "parse " + e);
        }
    }

    private static String read(File file) throws java.io.IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    private static String find(Pattern pattern, String text) {
        Matcher m = pattern.matcher(text);
        return m.find() ? m.group(1) : null;
    }

    /** The first chapter's page, or null when the archive could not be read. */
    public String getHtmlPath() {
        return htmlPath;
    }

    public List<Chapter> getChapters() {
        return chapters;
    }
}
