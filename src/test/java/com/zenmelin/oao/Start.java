package com.zenmelin.oao;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The program's start (README): runs StartRun, the real AppController and LauncherActivity under
 * Robolectric, against the stand-in server on 127.0.0.1.
 */
public class Start {
    public static void main(String[] args) {
        Screens.server();
        Result result = new JUnitCore().run(StartRun.class);
        for (Failure failure : result.getFailures()) System.err.println(failure.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
