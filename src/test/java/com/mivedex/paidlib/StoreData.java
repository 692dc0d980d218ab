package com.mivedex.paidlib;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

/**
 * A test's own copy of the stub data (with its folders, the store's paidlib/ among them), served by the running
 * stub server until {@link #restore} hands the shared data back.
 */
final class StoreData {
    private StoreData() {
    }

    static File shared() {
        return new File(System.getProperty("stub.dir"), "server/data");
    }

    /** Copies the shared data into dir, overwrites one store file (paidlib/name) with the given JSON, and serves dir. */
    static void serve(File dir, String name, String json) throws Exception {
        Path from = shared().toPath();
        try (Stream<Path> files = Files.walk(from)) {
            for (Path f : (Iterable<Path>) files::iterator) {
                Path to = dir.toPath().resolve(from.relativize(f).toString());
                if (Files.isDirectory(f)) {
                    Files.createDirectories(to);
                } else {
                    Files.copy(f, to, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        Files.write(new File(dir, "paidlib/" + name).toPath(), json.getBytes("UTF-8"));
        start(dir);
    }

    static void restore() throws Exception {
        start(shared());
    }

    private static void start(File dir) throws Exception {
        ClassLoader.getSystemClassLoader().loadClass("stub.StubServer").getMethod("start", File.class, File.class, String.class)
                .invoke(null, dir, new File(System.getProperty("stub.keystore")), "changeit");
    }
}
