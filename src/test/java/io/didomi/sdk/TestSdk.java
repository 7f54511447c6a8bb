package io.didomi.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stubs.ApiStub;

/** Starts the SDK as a host app does, against the API stand-in, and waits on the main looper. */
public class TestSdk {
    public static ApiStub startStub() throws Exception {
        return new ApiStub(new File("target/test-classes/api")).start();
    }

    public static Didomi fresh() throws Exception {
        Field instance = Didomi.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        return Didomi.getInstance();
    }

    /** A ready SDK on the remote configuration, with the given country. */
    public static Didomi start(ApiStub stub, String country) throws Exception {
        return start(fresh(), stub, country);
    }

    public static Didomi start(Didomi didomi, ApiStub stub, String country) throws Exception {
        didomi.initialize(RuntimeEnvironment.getApplication(),
                new DidomiInitializeParameters("remote-key", "org", null, country, true, null, stub.url()));
        return await(didomi);
    }

    /** Waits for the background thread to finish what it has (initialization, syncs), then runs the main looper. */
    public static Didomi await(Didomi didomi) throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        BackgroundExecutor.getInstance().execute(done::countDown);
        done.await(10, TimeUnit.SECONDS);
        idle();
        return didomi;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the condition holds, running the main looper meanwhile. */
    public static void until(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(5);
        }
        idle();
    }
}
