package com.briravio.qingyang;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.briravio.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under Robolectric: the stand-in server on a free port with the app pointed at it, then the launcher
 * activity from the manifest, the splash countdown, and the activity that then shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    private static StandInServer server;

    /** Starts the stand-in server once and points the app at it. */
    public static StandInServer server() throws Exception {
        if (server == null) {
            server = StandInServer.start(0);
            System.setProperty("briravio.server", server.url());
        }
        return server;
    }

    /** Starts the launcher activity and returns it, the splash still counting down. */
    public static Activity launch() throws Exception {
        server();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
        return Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), launcher).setup().get();
    }

    /** Starts the app, lets the splash count down and returns the activity that then shows. */
    public static Activity start() throws Exception {
        Activity splash = launch();
        idle(Duration.ofSeconds(5));
        return next(splash);
    }

    /** Builds and shows the activity that the given one started last. */
    public static Activity next(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
    }

    public static void idle(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    /** Runs the main looper until the condition holds (server answers arrive from other threads), at most 10 s. */
    public static boolean waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            Thread.sleep(20);
        }
        return false;
    }

    public interface Steps {
        void run() throws Exception;
    }

    /** Runs the steps with every request of the app sent to this server instead; then points the app back. */
    public static void through(String server, Steps steps) throws Exception {
        String served = System.getProperty("briravio.server");
        System.setProperty("briravio.server", server);
        try {
            steps.run();
        } finally {
            System.setProperty("briravio.server", served);
        }
    }

    /** Runs the steps with the app's server out of reach, as when the network drops (no server on port 1). */
    public static void offline(Steps steps) throws Exception {
        through("http://127.0.0.1:1", steps);
    }

    @Test
    public void start_showsMain() throws Exception {
        System.out.println("Showing: " + start().getClass().getName());
    }

    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(AppStart.class).wasSuccessful() ? 0 : 1);
    }
}
