package com.gallerio.shoppingguide;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stub.api.ApiStubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests: a fresh API stand-in on the sample catalogue for each test, with the app
 * pointed at it, and waiting on the paused main looper for answers computed on other threads.
 */
public class ApiStub {

    protected ApiStubServer server;
    /** What the main looper threw outside the test's own calls, such as an answer landing on views gone. */
    private final List<Throwable> thrown = new ArrayList<>();

    @Before
    public void startApiStub() throws Exception {
        server = start();
        Thread.currentThread().setUncaughtExceptionHandler((thread, throwable) -> thrown.add(throwable));
    }

    @After
    public void stopApiStub() {
        stop(server);
        assertEquals(new ArrayList<Throwable>(), thrown);
    }

    public static final String PROPERTY = "shopping.api.url";

    public static ApiStubServer start() throws Exception {
        ApiStubServer server = new ApiStubServer(new File("stubs/catalogue.json"));
        System.setProperty(PROPERTY, server.start(0));
        return server;
    }

    /** Points the app at a port where nothing answers, so every request fails. */
    public static void fail() {
        System.setProperty(PROPERTY, "http://127.0.0.1:9/");
    }

    /** Points the app back at the running stand-in. */
    public static void restore(ApiStubServer server) {
        System.setProperty(PROPERTY, server.baseUrl());
    }

    public static void stop(ApiStubServer server) {
        System.clearProperty(PROPERTY);
        if (server != null) {
            server.stop();
        }
    }

    /** Runs the main looper until the condition holds, failing after a few seconds. */
    public static void idleUntil(String what, Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                org.junit.Assert.fail("timed out waiting for: " + what);
            }
            Thread.sleep(10);
        }
    }

    /** Runs the main looper for a short while, for answers that are expected not to change anything. */
    public static void idleFor(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
