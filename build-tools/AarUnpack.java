/*
 * Runs in one of two modes, chosen by the first argument. The default mode copies each AAR's jars
 * into the class output folders. It then merges the app's res and every AAR's res into merged-res
 * and writes the package lists. "--fix-r" runs later and rewrites generated R.java files from the
 * list that the default mode wrote. In the default mode, main fixes the order: app res, then
 * non-support and test AARs, then support AARs through findShared and addSupport, then
 * writeValues. The fields values, docs, definedAttrs and ids build up across every addRes call, so
 * the first definition added keeps its place and writeValues must run last.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;
import javax.xml.parsers.*;
import javax.xml.transform.*;
import javax.xml.transform.dom.*;
import javax.xml.transform.stream.*;
import org.w3c.dom.*;

/**
 * The build's own tool (JDK only), run before the app is compiled. Maven puts no AAR on a class path and
 * aapt1 can't take several res folders that define the same attr, so this:
 *  1. unzips each AAR's classes.jar and libs/*.jar from target/aar/main into target/classes and from
 *     target/aar/test into target/test-classes;
 *  2. merges the app's res with every AAR's res into target/merged-res: the first definition of a
 *     resource wins (the app's come first), repeated attr definitions fold to references,
 *     declare-styleables of one name are united, every @+id is declared up front, -v30+ folders go;
 *  3. writes the AARs' packages (for aapt's --extra-packages) to target/aapt/aar-packages.txt.
 * The support library (com.android.support) and androidx share resources whose files name their own
 * classes (abc_screen_toolbar, design_layout_snackbar, behaviour strings, ...): the support copies are
 * merged under the name + "_support", and once aapt has written R, "AarUnpack --fix-r <target dir>" points
 * the support packages' R at those copies.
 * Usage: AarUnpack <target dir> <app res dir>
 */
public class AarUnpack {
    /**
     * Captures the name after "@+id/", e.g. "@+id/title" gives "title"; only letters, digits,
     * underscores and dots are taken, so the match stops at a closing quote.
     */
    static final Pattern NEW_ID = Pattern.compile("@\\+id/([A-Za-z0-9_.]+)");
    /**
     * Matches a folder name that ends in a -v qualifier and captures its number, e.g. "values-v31"
     * gives 31; addRes drops folders whose number is 30 or more.
     */
    static final Pattern HIGH_API = Pattern.compile(".*-v(\\d+)$");

    final Path target;
    final Path merged;
    /**
     * Keys inside a folder are "type:name", such as "string:app_name", "attr:x" or "styleable:x".
     * A key already present means a later definition in that same folder is dropped. findShared
     * reads this map to see whether a string is already merged.
     */
    final Map<String, Map<String, Element>> values = new LinkedHashMap<>(); // folder -> key -> element
    /**
     * One output document per values folder, each with a resources root; writeValues saves each as
     * merged_values.xml in its folder.
     */
    final Map<String, Document> docs = new HashMap<>();
    /**
     * Names of attrs already given a full definition (a format or child elements) in any folder. A
     * second full definition is dropped, or folded to a bare reference inside a declare-styleable.
     */
    final Set<String> definedAttrs = new HashSet<>();
    /**
     * Every name seen as @+id in merged files or values, plus every item of type id; the sorted
     * set gives writeValues one declaration per name in a fixed order.
     */
    final Set<String> ids = new TreeSet<>();
    /**
     * Namespace-aware parser, reused for every manifest and values file and to create the output
     * documents.
     */
    final DocumentBuilder builder;
    /**
     * Entries carry no folder qualifiers and no extension, e.g. "layout/abc_screen_toolbar" or
     * "string/x". findShared fills it, addSupport reads it, and fixR reads it back through
     * support-renamed.txt.
     */
    final Set<String> renamed = new TreeSet<>(); // support resources merged as name_support: "layout/name"
    /**
     * Manifest packages of the support AARs; fixR rewrites R.java only under these packages.
     */
    final Set<String> supportPackages = new TreeSet<>();
    /**
     * Finds a string element whose text mentions "android.support." and captures its name. The
     * text must contain no markup, because [^<]* stops at the first '<'. Example: <string
     * name="x">android.support.design.widget.Foo</string> gives x.
     */
    static final Pattern SUPPORT_STRING = Pattern.compile("<string name=\"(\\w+)\"[^>]*>[^<]*android\\.support\\.[^<]*</string>");

    /**
     * Stores only paths and the parser; no file is touched until main calls the other methods.
     */
    AarUnpack(Path target) throws Exception {
        this.target = target;
        this.merged = target.resolve("merged-res");
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        builder = f.newDocumentBuilder();
    }

    public static void main(String[] args) throws Exception {
        // This mode reads only support-renamed.txt and the R files, so it runs as a separate
        // invocation after aapt has written R; args[1] is then the target dir.
        if (args[0].equals("--fix-r")) {
            fixR(Paths.get(args[1]));
            return;
        }
        Path target = Paths.get(args[0]);
        AarUnpack u = new AarUnpack(target);
        // Both lists are sorted support-first, then by path (see aars), which fixes the order in
        // which classes overwrite each other and resources are merged.
        List<Path> main = aars(target.resolve("aar/main"));
        List<Path> test = aars(target.resolve("aar/test"));
        u.unpackClasses(main, target.resolve("classes"));
        u.unpackClasses(test, target.resolve("test-classes"));
        // The merged tree is rebuilt each run, because addFile skips any file that already exists,
        // so a stale file would otherwise win.
        deleteTree(u.merged);
        Files.createDirectories(u.merged);
        // The app's res is merged first, so its files and values beat any AAR's of the same name
        // and folder.
        u.addRes(Paths.get(args[1]));
        Set<String> packages = new TreeSet<>();
        List<Path> support = new ArrayList<>();
        for (Path aar : main) {
            // Support AARs are only extracted here. Their res is merged after every other AAR, so
            // findShared can see which of their resources androidx has already placed.
            if (isSupport(aar)) support.add(u.extract(aar));
            else u.addAar(aar, packages);
        }
        for (Path aar : test) u.addAar(aar, packages);
        // Every findShared call must finish before the first addSupport. addSupport rewrites
        // references using the whole renamed set, and once support files are merged, findShared
        // would find them present and mark them too.
        for (Path res : support) u.findShared(res);
        for (Path res : support) u.addSupport(res, packages);
        // Runs after all merging, so the id declarations cover every file and values entry.
        u.writeValues();
        Files.createDirectories(target.resolve("aapt"));
        // Sorted packages joined with ':', e.g. "a.b:c.d"; empty when no AAR has res and a
        // manifest package.
        Files.writeString(target.resolve("aapt/aar-packages.txt"), String.join(":", packages));
        // Format is the support packages one per line, a "--" line, then the renamed entries, e.g.
        // "a.b\n--\nlayout/abc_screen_toolbar"; fixR splits on that marker.
        Files.writeString(target.resolve("aapt/support-renamed.txt"),
                String.join("\n", u.supportPackages) + "\n--\n" + String.join("\n", u.renamed));
    }

    static boolean isSupport(Path aar) {
        // Decided by file name only: a name starting with "com.android.support." marks a support
        // AAR.
        return aar.getFileName().toString().startsWith("com.android.support.");
    }

    /** Notes the support resources that name support classes and that androidx (merged first) also defines. */
    void findShared(Path res) throws IOException {
        // A support AAR without res has nothing to rename.
        if (!Files.isDirectory(res)) return;
        try (var walk = Files.walk(res)) {
            for (Path file : (Iterable<Path>) walk.filter(Files::isRegularFile)::iterator) {
                // The folder name with its qualifiers, e.g. "layout-v21" or "values-de".
                String dir = file.getParent().getFileName().toString();
                // ISO_8859_1 maps every byte to one char, so decoding never fails whatever the
                // file's encoding.
                String text = Files.readString(file, java.nio.charset.StandardCharsets.ISO_8859_1);
                if (dir.startsWith("values")) {
                    // Each matching string counts as shared only if the same folder's values
                    // already hold "string:" plus its name, that is, the app or an earlier AAR
                    // defined it.
                    Matcher m = SUPPORT_STRING.matcher(text);
                    while (m.find()) if (values.getOrDefault(dir, Map.of()).containsKey("string:" + m.group(1))) renamed.add("string/" + m.group(1));
                } else if (text.contains("android.support.") && Files.exists(merged.resolve(dir).resolve(file.getFileName()))) {
                    // A non-values file counts as shared when it mentions a support class and a
                    // file of the same name is already in the same merged folder.
                    String name = file.getFileName().toString();
                    // The key drops the qualifiers and everything after the first dot, e.g.
                    // layout-v21/abc_screen_toolbar.xml gives "layout/abc_screen_toolbar" and
                    // foo.9.png gives "drawable/foo" from a drawable folder.
                    renamed.add(dir.replaceAll("-.*", "") + "/" + name.substring(0, name.indexOf('.')));
                }
            }
        }
    }

    /** Merges a support AAR's res with the shared resources renamed, and its references pointed at them. */
    void addSupport(Path res, Set<String> packages) throws Exception {
        if (!Files.isDirectory(res)) return;
        try (var walk = Files.walk(res)) {
            // The file list is collected before the loop, because the loop renames files inside
            // the tree being walked.
            for (Path file : (Iterable<Path>) walk.filter(Files::isRegularFile).toList()::iterator) {
                // Non-XML files are neither rewritten nor renamed and merge under their own names.
                if (!file.toString().endsWith(".xml")) continue;
                String dir = file.getParent().getFileName().toString();
                String text = Files.readString(file, java.nio.charset.StandardCharsets.ISO_8859_1);
                // Every XML file gets every renamed reference rewritten, including files that are
                // not shared themselves, so support layouts and styles point at the _support
                // copies.
                for (String r : renamed) {
                    String name = r.substring(r.indexOf('/') + 1);
                    // The lookahead stops "@layout/abc_x" from matching inside
                    // "@layout/abc_x_more" or "@layout/abc_x.y"; a match becomes
                    // "@layout/abc_x_support".
                    text = text.replaceAll("@" + r + "(?![\\w.])", "@" + r + "_support");
                    // Strings are renamed where they are defined, because they live inside a
                    // values file; other types are renamed by moving their file below.
                    if (r.startsWith("string/")) text = text.replace("<string name=\"" + name + "\"", "<string name=\"" + name + "_support\"");
                }
                // Written back in place under aar-res, which extract recreates each run; the same
                // charset returns the untouched bytes unchanged.
                Files.writeString(file, text, java.nio.charset.StandardCharsets.ISO_8859_1);
                String base = file.getFileName().toString();
                // The same "type/name" key that findShared builds, so only files it marked are
                // renamed.
                if (!dir.startsWith("values") && renamed.contains(dir.replaceAll("-.*", "") + "/" + base.substring(0, base.indexOf('.')))) {
                    // Only the first dot is replaced, e.g. abc_screen_toolbar.xml becomes
                    // abc_screen_toolbar_support.xml, which matches the rewritten references.
                    Files.move(file, file.resolveSibling(base.replaceFirst("\\.", "_support.")));
                }
            }
        }
        Path manifest = res.resolveSibling("AndroidManifest.xml");
        if (Files.exists(manifest)) {
            // getAttribute returns "" when the manifest has no package, and such AARs are left out
            // of both lists.
            String pkg = builder.parse(manifest.toFile()).getDocumentElement().getAttribute("package");
            if (!pkg.isEmpty()) {
                packages.add(pkg);
                // Kept apart from packages, because only these R files need fixR.
                supportPackages.add(pkg);
            }
        }
        // Merged after renaming, so the _support copies come in as new resources while unrenamed
        // support resources still lose to earlier definitions.
        addRes(res);
    }

    /** Points the support packages' R fields for the renamed resources at their _support copies. */
    static void fixR(Path target) throws IOException {
        // The limit of 2 keeps the newlines of the renamed part intact. "a.b\n--\nlayout/x" gives
        // ["a.b", "layout/x"]. With no support packages, the first part is "" and the blank check
        // below skips it.
        String[] parts = Files.readString(target.resolve("aapt/support-renamed.txt")).split("\n--\n?", 2);
        for (String pkg : parts[0].split("\n")) {
            if (pkg.isBlank()) continue;
            // The package maps to a path under generated-sources/r, e.g. a.b gives
            // generated-sources/r/a/b/R.java.
            Path r = target.resolve("generated-sources/r").resolve(pkg.replace('.', '/')).resolve("R.java");
            String text = Files.readString(r);
            for (String entry : parts[1].split("\n")) {
                if (entry.isBlank()) continue;
                // "layout/abc_screen_toolbar" splits into type "layout" and name
                // "abc_screen_toolbar".
                String type = entry.substring(0, entry.indexOf('/')), name = entry.substring(entry.indexOf('/') + 1);
                int start = text.indexOf("public static final class " + type + " {");
                // The block runs from the nested class header of that type to the first line that
                // holds only a brace indented four spaces, so field searches stay within one type.
                int end = text.indexOf("\n    }", start);
                String block = text.substring(start, end);
                // Reads the value of the copy's field, e.g. "int
                // abc_screen_toolbar_support=0x7f0b0012;" gives 0x7f0b0012. A package whose R
                // lacks the copy is left as it is.
                Matcher copy = Pattern.compile("int " + name + "_support=(0x[0-9a-f]+);").matcher(block);
                if (!copy.find()) continue;
                // The plain field takes the copy's value, so R.layout.abc_screen_toolbar in that
                // package loads the support file. The pattern needs lowercase hex and no spaces
                // around '='.
                block = block.replaceFirst("int " + name + "=0x[0-9a-f]+;", "int " + name + "=" + copy.group(1) + ";");
                text = text.substring(0, start) + block + text.substring(end);
            }
            // Each R.java is written once, after all entries are applied.
            Files.writeString(r, text);
        }
    }

    static List<Path> aars(Path dir) throws IOException {
        List<Path> out = new ArrayList<>();
        // A missing folder gives an empty list, so builds with no test AARs go on.
        if (!Files.isDirectory(dir)) return out;
        try (DirectoryStream<Path> s = Files.newDirectoryStream(dir, "*.aar")) {
            for (Path p : s) out.add(p);
        }
        // the support library first, so androidx overwrites the classes both ship
        out.sort(Comparator.comparing((Path p) -> !isSupport(p)).thenComparing(Path::toString));
        return out;
    }

    void unpackClasses(List<Path> aars, Path out) throws IOException {
        // The stamp holds the AAR list as text. Unpacking is skipped when the stamp is at least as
        // new as the newest AAR and the list text is identical, so adding or removing an AAR
        // forces a rerun. With no AARs, newest stays 0.
        Path stamp = out.resolve(".aar-stamp");
        long newest = 0;
        for (Path aar : aars) newest = Math.max(newest, Files.getLastModifiedTime(aar).toMillis());
        if (Files.exists(stamp) && Files.getLastModifiedTime(stamp).toMillis() >= newest
                && Files.readString(stamp).equals(aars.toString())) return;
        Files.createDirectories(out);
        for (Path aar : aars) {
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
                    ZipEntry entry = e.nextElement();
                    String name = entry.getName();
                    // Only classes.jar and jars under libs/ are taken; each nested jar is read as
                    // a stream and not written to disk.
                    if (name.equals("classes.jar") || (name.startsWith("libs/") && name.endsWith(".jar"))) {
                        try (ZipInputStream jar = new ZipInputStream(zip.getInputStream(entry))) {
                            unzip(jar, out);
                        }
                    }
                }
            }
        }
        // Written only after every jar is unpacked, so a failure part-way leaves the old stamp and
        // the next run tries again.
        Files.writeString(stamp, aars.toString());
    }

    static void unzip(ZipInputStream jar, Path out) throws IOException {
        for (ZipEntry e; (e = jar.getNextEntry()) != null; ) {
            String name = e.getName();
            // Directory entries are created as needed below. Each jar's manifest and its .SF, .RSA
            // and .DSA files are skipped, so none of them lands in the shared output folder.
            if (e.isDirectory() || name.equals("META-INF/MANIFEST.MF") || name.matches("META-INF/.*\\.(SF|RSA|DSA)")) continue;
            Path dest = out.resolve(name).normalize();
            // An entry whose normalized path leaves the output folder, e.g. "../x", is skipped.
            if (!dest.startsWith(out)) continue;
            Files.createDirectories(dest.getParent());
            // Later jars replace earlier classes of the same name; this is how the support-first
            // order lets androidx win. Files.copy reads the current entry to its end.
            Files.copy(jar, dest, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    void addAar(Path aar, Set<String> packages) throws Exception {
        Path res = extract(aar);
        // An AAR without res adds neither its package nor any resources.
        if (!Files.isDirectory(res)) return;
        Path manifest = res.resolveSibling("AndroidManifest.xml");
        if (Files.exists(manifest)) {
            String pkg = builder.parse(manifest.toFile()).getDocumentElement().getAttribute("package");
            if (!pkg.isEmpty()) packages.add(pkg);
        }
        addRes(res);
    }

    /** Unzips an AAR's res and manifest into target/aar-res/<aar>; returns its res folder. */
    Path extract(Path aar) throws Exception {
        // Each AAR gets its own folder named after its file, e.g. target/aar-res/x.aar.
        Path tmp = target.resolve("aar-res").resolve(aar.getFileName().toString());
        // Cleared first, because Files.copy below fails on an existing file, and addSupport's
        // in-place edits must start from the zip each run.
        deleteTree(tmp);
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
                ZipEntry entry = e.nextElement();
                String name = entry.getName();
                // Only res entries and the manifest are needed; class jars are handled by
                // unpackClasses.
                if (entry.isDirectory() || !(name.startsWith("res/") || name.equals("AndroidManifest.xml"))) continue;
                Path dest = tmp.resolve(name).normalize();
                if (!dest.startsWith(tmp)) continue;
                Files.createDirectories(dest.getParent());
                try (InputStream in = zip.getInputStream(entry)) {
                    Files.copy(in, dest);
                }
            }
        }
        // The res path is returned even if the AAR had no res; every caller checks isDirectory.
        return tmp.resolve("res");
    }

    void addRes(Path res) throws Exception {
        if (!Files.isDirectory(res)) return;
        List<Path> folders = new ArrayList<>();
        try (DirectoryStream<Path> s = Files.newDirectoryStream(res)) {
            for (Path p : s) if (Files.isDirectory(p)) folders.add(p);
        }
        // Sorted folders and files give a repeatable merge order, and with it a repeatable
        // first-wins result.
        Collections.sort(folders);
        for (Path folder : folders) {
            String dir = folder.getFileName().toString();
            Matcher m = HIGH_API.matcher(dir);
            // E.g. "drawable-v31" is skipped and "layout-v21" is kept.
            if (m.matches() && Integer.parseInt(m.group(1)) >= 30) continue;
            List<Path> files = new ArrayList<>();
            try (DirectoryStream<Path> s = Files.newDirectoryStream(folder)) {
                for (Path p : s) files.add(p);
            }
            Collections.sort(files);
            for (Path file : files) {
                if (dir.startsWith("values")) addValues(dir, file);
                else addFile(dir, file);
            }
        }
    }

    void addFile(String dir, Path file) throws IOException {
        Path dest = merged.resolve(dir).resolve(file.getFileName().toString());
        // The first file of a name in a folder wins; later copies are dropped together with their
        // ids.
        if (Files.exists(dest)) return;
        Files.createDirectories(dest.getParent());
        Files.copy(file, dest);
        if (file.toString().endsWith(".xml")) {
            Matcher m = NEW_ID.matcher(Files.readString(file));
            while (m.find()) ids.add(m.group(1));
        }
    }

    void addValues(String dir, Path file) throws Exception {
        // Non-XML files in a values folder are ignored.
        if (!file.toString().endsWith(".xml")) return;
        Document in = builder.parse(file.toFile());
        Document out = docs.computeIfAbsent(dir, d -> {
            Document doc = builder.newDocument();
            doc.appendChild(doc.createElement("resources"));
            return doc;
        });
        Map<String, Element> known = values.computeIfAbsent(dir, d -> new LinkedHashMap<>());
        NodeList nodes = in.getDocumentElement().getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            if (!(nodes.item(i) instanceof Element)) continue;
            // A deep copy into the output document, so it can be appended there.
            Element e = (Element) out.importNode(nodes.item(i), true);
            String tag = e.getTagName();
            String name = e.getAttribute("name");
            // These tags define no resource and never reach the output.
            if (tag.equals("eat-comment") || tag.equals("public") || tag.equals("java-symbol")) continue;
            // Ids come from the element's whole text content and from its own attribute values.
            Matcher m = NEW_ID.matcher(nodeText(e));
            while (m.find()) ids.add(m.group(1));
            // A full attr definition is kept only the first time in any folder. A bare reference
            // is kept only if this folder has no entry for it and no folder has defined it fully.
            if (tag.equals("attr")) {
                if (definesAttr(e)) {
                    if (!definedAttrs.add(name)) continue;
                } else if (known.containsKey("attr:" + name) || definedAttrs.contains(name)) continue;
                known.put("attr:" + name, e);
                out.getDocumentElement().appendChild(e);
                continue;
            }
            if (tag.equals("declare-styleable")) {
                // All declare-styleables of one name in a folder go into one element, created the
                // first time that name appears.
                Element old = known.get("styleable:" + name);
                Element into = old;
                if (into == null) {
                    into = out.createElement("declare-styleable");
                    into.setAttribute("name", name);
                    known.put("styleable:" + name, into);
                    out.getDocumentElement().appendChild(into);
                }
                Set<String> have = new HashSet<>();
                for (Element a : children(into)) have.add(a.getAttribute("name"));
                for (Element a : children(e)) {
                    String an = a.getAttribute("name");
                    // A child whose name the styleable already has is dropped, so the first one
                    // wins.
                    if (!have.add(an)) continue;
                    // E.g. <attr name="color" format="color"/> becomes <attr name="color"/> once
                    // color is defined elsewhere; the first full definition inside a styleable is
                    // recorded, so a later top-level one is dropped. android: attrs are never
                    // folded.
                    if (!an.startsWith("android:") && definesAttr(a) && !definedAttrs.add(an)) a = foldToReference(a);
                    into.appendChild(a);
                }
                continue;
            }
            // An item with a type attribute is keyed by it, e.g. <item type="dimen" name="x">
            // gives "dimen:x"; string-array and integer-array share "array", so two of one name
            // count as one.
            String type = tag.equals("item") && e.hasAttribute("type") ? e.getAttribute("type") : tag;
            if (type.equals("string-array") || type.equals("integer-array")) type = "array";
            // Ids are not copied here; writeValues declares each once in values.
            if (type.equals("id")) { ids.add(name); continue; }
            String key = type + ":" + name;
            // Keys are per folder, so values-de keeps its own string after values has one of the
            // same name.
            if (known.containsKey(key)) continue;
            known.put(key, e);
            out.getDocumentElement().appendChild(e);
        }
    }

    static boolean definesAttr(Element a) {
        // A format attribute or any child element (enum or flag values) makes a full definition;
        // <attr name="x"/> is only a reference.
        return a.hasAttribute("format") || !children(a).isEmpty();
    }

    static Element foldToReference(Element a) {
        // Created in the same document and keeps only the name, dropping format and children.
        Element ref = a.getOwnerDocument().createElement("attr");
        ref.setAttribute("name", a.getAttribute("name"));
        return ref;
    }

    static List<Element> children(Element e) {
        List<Element> out = new ArrayList<>();
        NodeList list = e.getChildNodes();
        // Only element children; text and comment nodes are skipped.
        for (int i = 0; i < list.getLength(); i++) if (list.item(i) instanceof Element) out.add((Element) list.item(i));
        return out;
    }

    static String nodeText(Element e) {
        StringBuilder sb = new StringBuilder(e.getTextContent());
        NamedNodeMap attrs = e.getAttributes();
        // The element's own attribute values are appended with spaces; attributes of descendants
        // are not included.
        for (int i = 0; i < attrs.getLength(); i++) sb.append(' ').append(attrs.item(i).getNodeValue());
        return sb.toString();
    }

    void writeValues() throws Exception {
        // A base values document is created if no values folder was merged, so the ids always have
        // a place.
        Document base = docs.computeIfAbsent("values", d -> {
            Document doc = builder.newDocument();
            doc.appendChild(doc.createElement("resources"));
            return doc;
        });
        // Each id becomes <item type="id" name="..."/> in sorted order.
        for (String id : ids) {
            Element item = base.createElement("item");
            item.setAttribute("type", "id");
            item.setAttribute("name", id);
            base.getDocumentElement().appendChild(item);
        }
        Transformer t = TransformerFactory.newInstance().newTransformer();
        // The default transformer copies the DOM unchanged and writes UTF-8.
        t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
        for (Map.Entry<String, Document> d : docs.entrySet()) {
            Path dir = merged.resolve(d.getKey());
            Files.createDirectories(dir);
            // Each folder gets a single merged_values.xml.
            t.transform(new DOMSource(d.getValue()), new StreamResult(dir.resolve("merged_values.xml").toFile()));
        }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (var walk = Files.walk(p)) {
            // Reverse path order puts children before their parents, so files are deleted before
            // their folders.
            walk.sorted(Comparator.reverseOrder()).forEach(x -> x.toFile().delete());
        }
    }
}
