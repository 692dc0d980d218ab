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
 * Usage: AarUnpack <target dir> <app res dir>
 */
public class AarUnpack {
    static final Pattern NEW_ID = Pattern.compile("@\\+id/([A-Za-z0-9_.]+)");
    static final Pattern HIGH_API = Pattern.compile(".*-v(\\d+)$");

    final Path target;
    final Path merged;
    final Map<String, Map<String, Element>> values = new LinkedHashMap<>(); // folder -> key -> element
    final Map<String, Document> docs = new HashMap<>();
    final Set<String> definedAttrs = new HashSet<>();
    final Set<String> ids = new TreeSet<>();
    final DocumentBuilder builder;

    AarUnpack(Path target) throws Exception {
        this.target = target;
        this.merged = target.resolve("merged-res");
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        builder = f.newDocumentBuilder();
    }

    public static void main(String[] args) throws Exception {
        Path target = Paths.get(args[0]);
        AarUnpack u = new AarUnpack(target);
        List<Path> main = aars(target.resolve("aar/main"));
        List<Path> test = aars(target.resolve("aar/test"));
        u.unpackClasses(main, target.resolve("classes"));
        u.unpackClasses(test, target.resolve("test-classes"));
        deleteTree(u.merged);
        Files.createDirectories(u.merged);
        u.addRes(Paths.get(args[1]));
        Set<String> packages = new TreeSet<>();
        for (Path aar : main) u.addAar(aar, packages);
        for (Path aar : test) u.addAar(aar, packages);
        u.writeValues();
        Files.createDirectories(target.resolve("aapt"));
        Files.writeString(target.resolve("aapt/aar-packages.txt"), String.join(":", packages));
    }

    static List<Path> aars(Path dir) throws IOException {
        List<Path> out = new ArrayList<>();
        if (!Files.isDirectory(dir)) return out;
        try (DirectoryStream<Path> s = Files.newDirectoryStream(dir, "*.aar")) {
            for (Path p : s) out.add(p);
        }
        // the support library first, so androidx overwrites the classes both ship
        out.sort(Comparator.comparing((Path p) -> !p.getFileName().toString().startsWith("support-")
                && !p.getFileName().toString().matches("^(appcompat-v7|design|recyclerview-v7|cardview-v7|customtabs|animated-vector-drawable|support-.*)-2\\d\\..*"))
                .thenComparing(Path::toString));
        return out;
    }

    void unpackClasses(List<Path> aars, Path out) throws IOException {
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
                    if (name.equals("classes.jar") || (name.startsWith("libs/") && name.endsWith(".jar"))) {
                        try (ZipInputStream jar = new ZipInputStream(zip.getInputStream(entry))) {
                            unzip(jar, out);
                        }
                    }
                }
            }
        }
        Files.writeString(stamp, aars.toString());
    }

    static void unzip(ZipInputStream jar, Path out) throws IOException {
        for (ZipEntry e; (e = jar.getNextEntry()) != null; ) {
            String name = e.getName();
            if (e.isDirectory() || name.equals("META-INF/MANIFEST.MF") || name.matches("META-INF/.*\\.(SF|RSA|DSA)")) continue;
            Path dest = out.resolve(name).normalize();
            if (!dest.startsWith(out)) continue;
            Files.createDirectories(dest.getParent());
            Files.copy(jar, dest, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    void addAar(Path aar, Set<String> packages) throws Exception {
        Path tmp = target.resolve("aar-res").resolve(aar.getFileName().toString());
        deleteTree(tmp);
        boolean hasRes = false;
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
                ZipEntry entry = e.nextElement();
                String name = entry.getName();
                if (entry.isDirectory() || !(name.startsWith("res/") || name.equals("AndroidManifest.xml"))) continue;
                Path dest = tmp.resolve(name);
                Files.createDirectories(dest.getParent());
                try (InputStream in = zip.getInputStream(entry)) {
                    Files.copy(in, dest);
                }
                hasRes |= name.startsWith("res/");
            }
        }
        if (!hasRes) return;
        Path manifest = tmp.resolve("AndroidManifest.xml");
        if (Files.exists(manifest)) {
            String pkg = builder.parse(manifest.toFile()).getDocumentElement().getAttribute("package");
            if (!pkg.isEmpty()) packages.add(pkg);
        }
        addRes(tmp.resolve("res"));
    }

    void addRes(Path res) throws Exception {
        if (!Files.isDirectory(res)) return;
        List<Path> folders = new ArrayList<>();
        try (DirectoryStream<Path> s = Files.newDirectoryStream(res)) {
            for (Path p : s) if (Files.isDirectory(p)) folders.add(p);
        }
        Collections.sort(folders);
        for (Path folder : folders) {
            String dir = folder.getFileName().toString();
            Matcher m = HIGH_API.matcher(dir);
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
        if (Files.exists(dest)) return;
        Files.createDirectories(dest.getParent());
        Files.copy(file, dest);
        if (file.toString().endsWith(".xml")) {
            Matcher m = NEW_ID.matcher(Files.readString(file));
            while (m.find()) ids.add(m.group(1));
        }
    }

    void addValues(String dir, Path file) throws Exception {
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
            Element e = (Element) out.importNode(nodes.item(i), true);
            String tag = e.getTagName();
            String name = e.getAttribute("name");
            if (tag.equals("eat-comment") || tag.equals("public") || tag.equals("java-symbol")) continue;
            Matcher m = NEW_ID.matcher(nodeText(e));
            while (m.find()) ids.add(m.group(1));
            if (tag.equals("attr")) {
                if (definesAttr(e)) {
                    if (!definedAttrs.add(name)) continue;
                } else if (known.containsKey("attr:" + name) || definedAttrs.contains(name)) continue;
                known.put("attr:" + name, e);
                out.getDocumentElement().appendChild(e);
                continue;
            }
            if (tag.equals("declare-styleable")) {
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
                    if (!have.add(an)) continue;
                    if (!an.startsWith("android:") && definesAttr(a) && !definedAttrs.add(an)) a = foldToReference(a);
                    into.appendChild(a);
                }
                continue;
            }
            String type = tag.equals("item") && e.hasAttribute("type") ? e.getAttribute("type") : tag;
            if (type.equals("string-array") || type.equals("integer-array")) type = "array";
            if (type.equals("id")) { ids.add(name); continue; }
            String key = type + ":" + name;
            if (known.containsKey(key)) continue;
            known.put(key, e);
            out.getDocumentElement().appendChild(e);
        }
    }

    static boolean definesAttr(Element a) {
        return a.hasAttribute("format") || !children(a).isEmpty();
    }

    static Element foldToReference(Element a) {
        Element ref = a.getOwnerDocument().createElement("attr");
        ref.setAttribute("name", a.getAttribute("name"));
        return ref;
    }

    static List<Element> children(Element e) {
        List<Element> out = new ArrayList<>();
        NodeList list = e.getChildNodes();
        for (int i = 0; i < list.getLength(); i++) if (list.item(i) instanceof Element) out.add((Element) list.item(i));
        return out;
    }

    static String nodeText(Element e) {
        StringBuilder sb = new StringBuilder(e.getTextContent());
        NamedNodeMap attrs = e.getAttributes();
        for (int i = 0; i < attrs.getLength(); i++) sb.append(' ').append(attrs.item(i).getNodeValue());
        return sb.toString();
    }

    void writeValues() throws Exception {
        Document base = docs.computeIfAbsent("values", d -> {
            Document doc = builder.newDocument();
            doc.appendChild(doc.createElement("resources"));
            return doc;
        });
        for (String id : ids) {
            Element item = base.createElement("item");
            item.setAttribute("type", "id");
            item.setAttribute("name", id);
            base.getDocumentElement().appendChild(item);
        }
        Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
        for (Map.Entry<String, Document> d : docs.entrySet()) {
            Path dir = merged.resolve(d.getKey());
            Files.createDirectories(dir);
            t.transform(new DOMSource(d.getValue()), new StreamResult(dir.resolve("merged_values.xml").toFile()));
        }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (var walk = Files.walk(p)) {
            walk.sorted(Comparator.reverseOrder()).forEach(x -> x.toFile().delete());
        }
    }
}
