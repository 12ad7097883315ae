/*
 * Test helpers shared across the activity tests: one local vocab service per JVM whose URL is kept
 * in a system property, reflection to drop cached preferences, a loop that drives the main looper
 * until a condition holds, toast reading, and building words and dictionaries stored through the
 * app's provider.
 */
package com.cyvalin;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.shadows.ShadowToast;

import android.util.Pair;

import com.cyvalin.app.WsApp;
import com.cyvalin.model.Dictionary;
import com.cyvalin.model.Language;
import com.cyvalin.model.Word;
import com.cyvalin.provider.WsDbManager;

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
        // The system property doubles as the once-per-JVM guard: after the first call it is set
        // and later calls do nothing.
        if (System.getProperty("ws.endpoint.url") == null) {
            VocabService s = VocabService.start(0, new File("stubs/vocab-service/data"));
            System.setProperty("ws.endpoint.url", "http://127.0.0.1:" + s.getPort() + "/ws/server.php");
        }
    }

    /** Forgets the Prefs of an earlier test's application, as a new process would. */
    public static void resetPrefs() throws Exception {
        // Clears the static sPrefs field of WsApp, so the Prefs object cached while an earlier
        // test ran is dropped.
        java.lang.reflect.Field f = WsApp.class.getDeclaredField("sPrefs");
        f.setAccessible(true);
        f.set(null, null);
    }

    /** Runs the main looper until the condition holds: LongTask posts its callbacks there. */
    public static void waitFor(BooleanSupplier condition) {
        // Gives up after 15 seconds of wall time; fail throws an AssertionError, which ends the
        // loop.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("condition not reached");
            }
            // Advancing the paused main looper by 10 ms runs its due callbacks, and the real sleep
            // gives background threads time to post them.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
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
        // A toast with a custom view keeps its text in that view's R.id.text, so it is read from
        // there; otherwise the shadow's plain text is returned.
        return v == null ? ShadowToast.getTextOfLatestToast() : ((TextView) v.findViewById(R.id.text)).getText().toString();
    }

    /** A word as the service sends it, not yet learnt. */
    public static Word word(String word, String translation) {
        Word w = new Word();
        w.setWord(word);
        w.setTranslation(translation);
        w.setTranscription("[" + word + "]");
        return w;
    }

    /** Stores a dictionary of these words through the app's own WsDbManager. */
    public static Dictionary storeDictionary(long id, String name, Language learn, Language trans, Word... words) {
        Dictionary d = new Dictionary();
        d.getInfo().setId(id);
        d.getInfo().setName(name);
        // The declared size is the number of words passed in.
        d.getInfo().setSize(words.length);
        d.getInfo().setLanguages(new Pair<Language, Language>(learn, trans));
        for (Word w : words) {
            d.addWord(w);
        }
        WsDbManager.addOrUpdateDictionary(WsApp.getAppContext().getContentResolver(), d);
        return d;
    }
}
