package de.pelroro.dlf24;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Gives the test JVM a default uncaught-exception handler before any test starts the app. App
 * Center's crash handler, which each test's DlfApplication installs, hands a crash on to the
 * handler it found instead of exiting the process, so that a late background error of a finished
 * test is printed rather than ending the whole run.
 */
public class TestJvmListener extends RunListener {
    @Override
    public void testRunStarted(Description description) {
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> error.printStackTrace());
    }
}
