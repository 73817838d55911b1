package com.dalromex.gentleharvest;

import android.app.Activity;
import android.content.Intent;

import com.dalromex.gentleharvest.stub.StubServer;

import java.io.IOException;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import rx.Observable;
import rx.observers.TestSubscriber;

/** Starts the stand-in server once and points the app at it; waits for work posted to the main looper. */
public final class TestSupport {

    private static StubServer server;

    private TestSupport() {
    }

    /** Call from @BeforeClass: GentleHarvestApp reads the settings when each test's app starts. */
    public static synchronized StubServer server() throws IOException {
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty("gentleharvest.endpoint", "http://localhost:" + server.port() + "/");
            System.setProperty("gentleharvest.stripe", "http://localhost:" + server.port());
        }
        server.acceptCharges(false);
        return server;
    }

    /** Starts the activity that the manifest names as launcher, as the home screen does. */
    @SuppressWarnings("unchecked")
    public static Activity launch() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> launcher =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(10);
        }
    }

    /** Subscribes and runs the main looper until the observable gives its first value or ends. */
    public static <T> TestSubscriber<T> await(Observable<T> observable) throws Exception {
        TestSubscriber<T> subscriber = new TestSubscriber<>();
        observable.subscribe(subscriber);
        waitFor(() -> !subscriber.getOnNextEvents().isEmpty() || !subscriber.getOnErrorEvents().isEmpty()
                || subscriber.getCompletions() > 0);
        return subscriber;
    }
}
