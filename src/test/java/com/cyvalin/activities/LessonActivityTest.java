/*
 * Drives LessonActivity under Robolectric. A dictionary is stored through TestUtil, and the
 * activity is started with that dictionary's id in the "dic.id" extra. Each exercise sits as the
 * first child of the task container and is answered through its own buttons or answer field. The
 * two maps built in setUp let the answer helper find the right option in either direction. The
 * first test checks the order of exercise kinds, the progress and result labels, the repeat of a
 * wrong flash card, the statistics written back and the reminder service start. The second checks
 * that the sound button stores the file locally and then plays it.
 */
package com.cyvalin.activities;

import static com.cyvalin.TestUtil.storeDictionary;
import static com.cyvalin.TestUtil.waitFor;
import static com.cyvalin.TestUtil.word;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvalin.R;
import com.cyvalin.TestUtil;
import com.cyvalin.app.WsApp;
import com.cyvalin.model.Language;
import com.cyvalin.model.Word;
import com.cyvalin.provider.WsDbManager;
import com.cyvalin.service.ReminderService;
import com.cyvalin.widget.exercise.view.FlashCardExView;
import com.cyvalin.widget.exercise.view.ShowCardExView;
import com.cyvalin.widget.exercise.view.TranslationVariantsExView;
import com.cyvalin.widget.exercise.view.WordsVariantsExView;
import com.cyvalin.widget.exercise.view.WriteTranslationExView;
import com.cyvalin.widget.exercise.view.WriteWordExView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class LessonActivityTest {

    /**
     * Word to translation, filled in setUp. mWords below is its inverse, translation to word,
     * built from the same entries so the two maps always agree.
     */
    private final Map<String, String> mTranslations = new HashMap<String, String>();
    private final Map<String, String> mWords = new HashMap<String, String>();

    @Before
    public void setUp() throws Exception {
        TestUtil.resetPrefs();
        // Must match the words the tests pass to storeDictionary, or the answer helper looks up
        // null and cannot answer.
        mTranslations.put("cat", "Katze");
        mTranslations.put("dog", "Hund");
        for (Map.Entry<String, String> e : mTranslations.entrySet()) {
            mWords.put(e.getValue(), e.getKey());
        }
    }

    /**
     * setup() runs the activity through create, start and resume, so the views exist before the
     * test reads them; the id must be one already given to storeDictionary.
     */
    private LessonActivity start(long id) {
        Intent intent = new Intent().putExtra("dic.id", id);
        return Robolectric.buildActivity(LessonActivity.class, intent).setup().get();
    }

    /**
     * Casts without a check, so id must name a TextView inside v.
     */
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static void click(View v, int id) {
        v.findViewById(id).performClick();
    }

    /** Answers the shown exercise through its own view; returns its kind. */
    private String answer(View ex, boolean right) {
        // The top area holds the prompt, which is the word or the translation; only the variant
        // and writing branches read it.
        View top = ex.findViewById(R.id.top);
        // Only four branches exist. The words-variant kind is matched inside the
        // translation-variants branch, and the write-word kind inside the write-translation
        // branch, so the nested instanceof checks pick their direction. A view matching no branch
        // is left unanswered, and only its name is returned.
        if (ex instanceof ShowCardExView) {
            click(ex, R.id.btn_next);
        } else if (ex instanceof FlashCardExView) {
            // A right answer is yes then correct; a wrong one is no then next. The test relies on
            // the wrong path to make the card come back later.
            if (right) {
                click(ex, R.id.btn_yes);
                click(ex, R.id.btn_correct);
            } else {
                click(ex, R.id.btn_no);
                click(ex, R.id.btn_next);
            }
        } else if (ex instanceof TranslationVariantsExView) {
            // For the words-variant kind the prompt is a translation and the wanted option is its
            // word from mWords; otherwise the prompt is a word and the wanted option is its
            // translation.
            String wanted = ex instanceof WordsVariantsExView
                    ? mWords.get(text(top, R.id.translation)) : mTranslations.get(text(top, R.id.word));
            ViewGroup rows = (ViewGroup) ex.findViewById(R.id.bottom);
            // Every child of bottom is cast to TextView and treated as an option. The first exact
            // text match is clicked; if none matches, nothing is clicked.
            for (int i = 0; i < rows.getChildCount(); i++) {
                if (((TextView) rows.getChildAt(i)).getText().toString().equals(wanted)) {
                    rows.getChildAt(i).performClick();
                    break;
                }
            }
            // Moves the main looper clock forward 1600 ms, so work the view posted with a delay
            // after the choice runs before the next exercise is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        } else if (ex instanceof WriteTranslationExView) {
            String wanted = ex instanceof WriteWordExView
                    ? mWords.get(text(top, R.id.translation)) : mTranslations.get(text(top, R.id.word));
            ((EditText) ex.findViewById(R.id.answer)).setText(" " + wanted.toUpperCase() + " ");
            click(ex, R.id.btn_submit);
            click(ex, R.id.btn_next);
        }
        // The simple class name is the kind that the test collects.
        return ex.getClass().getSimpleName();
    }

    @Test
    public void runsEveryExerciseKindAndWritesStatsBack() {
        storeDictionary(7, "Animals", Language.ENGLISH, Language.GERMAN, word("cat", "Katze"), word("dog", "Hund"));
        LessonActivity lesson = start(7);
        ViewGroup task = (ViewGroup) lesson.findViewById(R.id.lesson_view_task);

        Set<String> kinds = new LinkedHashSet<String>();
        // The task's first child is read again on every turn because each answer replaces the
        // exercise view.
        kinds.add(answer(task.getChildAt(0), true));
        // One answer out of 15 is 1 * 100 / 15 ≈ 6.7, shown rounded as "7%".
        assertEquals("7%", text(lesson.getWindow().getDecorView(), R.id.lesson_progress_percents));
        // the first flash card is answered wrong, so it is asked again after the other word
        kinds.add(answer(task.getChildAt(0), true));
        kinds.add(answer(task.getChildAt(0), false));
        assertEquals("0/1", text(lesson.getWindow().getDecorView(), R.id.lesson_view_results));
        int asked = 3;
        // The activity finishes itself after the last exercise, which ends the loop; if it never
        // finished, the loop would not end.
        while (!lesson.isFinishing()) {
            kinds.add(answer(task.getChildAt(0), true));
            asked++;
        }
        // 15 is 7 kinds × 2 words plus one repeat of the flash card answered wrong.
        assertEquals(15, asked);
        List<String> expected = new ArrayList<String>();
        for (String k : new String[] {"ShowCardExView", "FlashCardExView", "ReverseFlashCardExView",
                "TranslationVariantsExView", "WordsVariantsExView", "WriteWordExView", "WriteTranslationExView"}) {
            expected.add(k);
        }
        // A LinkedHashSet keeps first-seen order and drops repeats, so this asserts the order in
        // which the kinds first appear.
        assertEquals(expected, new ArrayList<String>(kinds));

        // Each word's results were written back: one lesson counted, and a next lesson time in
        // Unix seconds that lies in the future.
        for (Word w : WsDbManager.getWords(lesson.getContentResolver(), 7)) {
            assertEquals(1, w.getLessonsCount());
            assertTrue(w.getNextLessonTime() > System.currentTimeMillis() / 1000);
        }
        Intent reminder = shadowOf(lesson.getApplication()).getNextStartedService();
        assertEquals(ReminderService.class.getName(), reminder.getComponent().getClassName());
        // The default passed here is true, so a missing extra fails this assertion instead of
        // passing.
        assertEquals(false, reminder.getBooleanExtra("reminder.bkgrnd", true));
    }

    @Test
    public void soundButtonDownloadsThenPlaysTheSound() throws Exception {
        TestUtil.startService();
        List<DataSource> played = new ArrayList<DataSource>();
        // The media player shadow records each data source it is asked about and reports media
        // info for it, so playback can be observed without real audio.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> {
            played.add(ds);
            return new ShadowMediaPlayer.MediaInfo(100, 0);
        });
        Word cat = word("cat", "Katze");
        // Points the sound at the files path on the same test server as the web service endpoint.
        cat.setSoundUrl(System.getProperty("ws.endpoint.url").replace("/ws/server.php", "/files/cat.wav"));
        storeDictionary(8, "Animals", Language.ENGLISH, Language.GERMAN, cat);
        LessonActivity lesson = start(8);
        View sound = ((ViewGroup) lesson.findViewById(R.id.lesson_view_task)).getChildAt(0).findViewById(R.id.btn_sound);
        assertEquals(View.VISIBLE, sound.getVisibility());

        sound.performClick();
        // Waits until a data source reaches the player; the assertions that follow show the file
        // was already stored locally by then.
        waitFor(() -> !played.isEmpty());
        // The stored path is relative to the app directory: the language code, the first letter of
        // the word, then the file name.
        assertEquals("/en/c/cat.wav", WsDbManager.getWords(lesson.getContentResolver(), 8).get(0).getSoundLocalPath());
        assertTrue(new File(WsApp.getAppDirectory() + "/en/c/cat.wav").length() > 0);
    }
}
