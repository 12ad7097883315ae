package com.cyvalin;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import vocabservice.VocabService;

/**
 * Helpers shared by the tests: the web service stand-in and waiting for the app's background tasks.
 */
public final class TestUtil {

    private TestUtil() {
    }

    /**
     * Starts stubs/vocab-service once per JVM and points the app's endpoint setting at it; call it
     * before the app's network code runs.
     */
    public static void startService() throws IOException {
        if (System.getProperty("ws.endpoint.url") == null) {
            VocabService s = VocabService.start(0, new File("stubs/vocab-service/data"));
            System.setProperty("ws.endpoint.url", "http://127.0.0.1:" + s.getPort() + "/ws/server.php");
        }
    }

    /** Runs the main looper until the condition holds: LongTask posts its callbacks there. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("condition not reached");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The text of the latest toast, plain or with an image (layout image_notification). */
    public static String latestToast() {
        if (ShadowToast.getLatestToast() == null) {
            return null;
        }
        View v = ShadowToast.getLatestToast().getView();
        return v == null ? ShadowToast.getTextOfLatestToast() : ((TextView) v.findViewById(R.id.text)).getText().toString();
    }
}
