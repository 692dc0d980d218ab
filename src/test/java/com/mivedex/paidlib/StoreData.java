package com.mivedex.paidlib;

import java.io.File;
import java.nio.file.Files;

/**
 * A test's own copy of the store's stub data (stubs/server/data/paidlib), served by the running
 * stub server until {@link #restore} hands the shared data back.
 */
final class StoreData {
    private StoreData() {
    }

    static File shared() {
        return new File(System.getProperty("stub.dir"), "server/data");
    }

    /** Copies the store's data into dir/paidlib, overwrites one file with the given JSON, and serves dir. */
    static void serve(File dir, String name, String json) throws Exception {
        File store = new File(dir, "paidlib");
        store.mkdirs();
        for (File f : new File(shared(), "paidlib").listFiles()) {
            Files.copy(f.toPath(), new File(store, f.getName()).toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        }
        Files.write(new File(store, name).toPath(), json.getBytes("UTF-8"));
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
