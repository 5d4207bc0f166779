package support;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import stubs.StubServer;

/** The host's part in tests: the stand-in server, and waiting for answers on the main looper. */
public final class Host {

    private Host() {
    }

    public static void startServer() {
        StubServer.start();
    }

    /** Runs the main looper until done holds or 10 s have passed; returns done's last value. */
    public static boolean await(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean())
                return true;
            if (System.currentTimeMillis() > deadline)
                return false;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }
}
