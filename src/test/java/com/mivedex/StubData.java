package com.mivedex;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * A test's own copy of the stub server's data: the test may add files to it, and the running
 * server (started by AppHost, outside the Robolectric sandbox, so reached through the class loader
 * that started it) reads it until the test hands the shared data back.
 */
final class StubData {
    private StubData() {
    }

    static File shared() {
        return new File(System.getProperty("stub.dir"), "server/data");
    }

    /** Copies the shared data into the given (test's temporary) folder and serves it from there. */
    static File serveCopy(File dir) throws Exception {
        for (File f : shared().listFiles()) {
            Files.copy(f.toPath(), new File(dir, f.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        serve(dir);
        return dir;
    }

    /** Points the running server at a data folder. */
    static void serve(File dir) throws Exception {
        ClassLoader.getSystemClassLoader().loadClass("stub.StubServer").getMethod("start", File.class, File.class, String.class)
                .invoke(null, dir, new File(System.getProperty("stub.keystore")), "changeit");
    }

    static void write(File dir, String name, String text) throws IOException {
        Files.write(new File(dir, name).toPath(), text.getBytes("UTF-8"));
    }
}
