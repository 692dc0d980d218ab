package com.mivedex;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

import java.io.File;

import stub.StubServer;

/**
 * Prepares the JVM as the app's host before any Robolectric sandbox starts: starts the stub news
 * server (before a sandbox installs its TLS provider), and reports the VM name that Android
 * reports, so that libraries which look for it (Retrofit, OkHttp) deliver callbacks on the main
 * thread as they do on a device.
 */
public class AppHost extends RunListener {
    @Override
    public void testRunStarted(Description description) throws Exception {
        System.setProperty("java.vm.name", "Dalvik");
        StubServer.start(new File(System.getProperty("stub.dir"), "server/data"),
                new File(System.getProperty("stub.keystore")), "changeit");
    }
}
