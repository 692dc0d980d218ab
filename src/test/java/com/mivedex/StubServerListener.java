package com.mivedex;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

import java.io.File;

import stub.StubServer;

/** Starts the stub news server before any Robolectric sandbox installs its TLS provider. */
public class StubServerListener extends RunListener {
    @Override
    public void testRunStarted(Description description) throws Exception {
        StubServer.start(new File(System.getProperty("stub.dir"), "server/data"),
                new File(System.getProperty("stub.keystore")), "changeit");
    }
}
