/*
 * Checks the word preview of a dictionary: it is opened as the home list opens it, shows each
 * word's schedule text and colour, starts a lesson for the dictionary id, refuses to start when
 * every exercise is turned off, and closes with a toast for an unknown id.
 */
package com.cyvalin.activities;

import static com.cyvalin.TestUtil.latestToast;
import static com.cyvalin.TestUtil.storeDictionary;
import static com.cyvalin.TestUtil.waitFor;
import static com.cyvalin.TestUtil.word;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvalin.R;
import com.cyvalin.TestUtil;
import com.cyvalin.app.WsApp;
import com.cyvalin.model.Language;
import com.cyvalin.model.Word;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LearnPreviewActivityTest {

    private static final long NOW = System.currentTimeMillis() / 1000;

    @Before
    public void setUp() throws Exception {
        TestUtil.resetPrefs();
        // Marking the app launched keeps HomeActivity from starting the welcome help, so the next
        // started activity in openFromHome is the preview.
        WsApp.getPrefs().setLaunched();
    }

    /** Opens the preview as the home list does on a click on the first row. */
    private LearnPreviewActivity openFromHome() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ListView list = (ListView) home.findViewById(R.id.list_dics);
        waitFor(() -> list.getChildCount() == 1);
        // The click carries the row's real item id, as a user's tap would.
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        Intent intent = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(LearnPreviewActivity.class, intent).setup().get();
    }

    private static TextView row(ListView list, int position, int id) {
        // Passing no convertView makes the adapter build a fresh row, so rows can be checked
        // without the list laying them out.
        return (TextView) list.getAdapter().getView(position, null, list).findViewById(id);
    }

    @Test
    public void showsWordsWithScheduleAndColourThenStartsTheLesson() {
        // dog's next lesson was ten minutes ago and is asserted as today in red; cat's is two days
        // and one hour ahead, asserted as in 2 days in green; cow has no lessons and is asserted
        // as not started in black.
        Word due = word("dog", "Hund");
        due.setLessonsCount(1);
        due.setNextLessonTime(NOW - 600);
        Word planned = word("cat", "Katze");
        planned.setLessonsCount(1);
        planned.setNextLessonTime(NOW + 2 * 86400 + 3600);
        storeDictionary(5, "Animals", Language.ENGLISH, Language.GERMAN, due, planned, word("cow", "Kuh"));

        LearnPreviewActivity preview = openFromHome();
        assertEquals("Animals", ((TextView) preview.findViewById(R.id.ab_title)).getText().toString());
        ListView words = (ListView) preview.findViewById(R.id.dp_words);
        assertEquals(3, words.getAdapter().getCount());
        // rows come in the provider's order: cat, cow, dog
        assertEquals("cat", row(words, 0, R.id.word).getText().toString());
        assertEquals(0xff54a450, row(words, 0, R.id.word).getCurrentTextColor());
        assertEquals("in 2 days", row(words, 0, R.id.schedule).getText().toString());
        assertEquals("Katze", row(words, 0, R.id.translation).getText().toString());
        assertEquals("[cat]", row(words, 0, R.id.transcription).getText().toString());
        assertEquals("not started", row(words, 1, R.id.schedule).getText().toString());
        assertEquals(0xff000000, row(words, 1, R.id.word).getCurrentTextColor());
        assertEquals("today", row(words, 2, R.id.schedule).getText().toString());
        assertEquals(0xfff0604c, row(words, 2, R.id.word).getCurrentTextColor());

        ((ViewGroup) preview.findViewById(R.id.ab_actions)).getChildAt(0).performClick();
        // Child 0 of the preview's action bar is the learn button, whose click starts the lesson
        // for dictionary 5.
        Intent lesson = shadowOf(preview).getNextStartedActivity();
        assertEquals(LessonActivity.class.getName(), lesson.getComponent().getClassName());
        assertEquals(5L, lesson.getLongExtra("dic.id", 0));
    }

    @Test
    public void learnWithoutExercisesShowsToast() {
        storeDictionary(5, "Animals", Language.ENGLISH, Language.GERMAN, word("cat", "Katze"));
        // All seven exercise switches are written false into the ws.prefs file; commit writes them
        // before the preview is opened.
        android.content.SharedPreferences.Editor e = WsApp.getAppContext().getSharedPreferences("ws.prefs", 0).edit();
        for (String key : new String[] {"exercise.show.card", "exercise.flash.cards", "exercise.reverse.flash.cards",
                "exercise.translation.variants", "exercise.words.variants", "exercise.write.word",
                "exercise.write.translation"}) {
            e.putBoolean(key, false);
        }
        e.commit();
        LearnPreviewActivity preview = openFromHome();
        View learn = ((ViewGroup) preview.findViewById(R.id.ab_actions)).getChildAt(0);
        learn.performClick();
        // With no exercise enabled no lesson starts and the no-exercises toast appears instead.
        assertNull(shadowOf(preview).getNextStartedActivity());
        assertEquals(preview.getString(R.string.toast_no_exercises), latestToast());
    }

    @Test
    public void unknownDictionaryShowsToastAndCloses() {
        Intent intent = new Intent().putExtra("dic.id", 99L);
        // Only create is run: the activity already finishes there when id 99 has no dictionary.
        LearnPreviewActivity preview = Robolectric.buildActivity(LearnPreviewActivity.class, intent).create().get();
        assertTrue(preview.isFinishing());
        assertEquals("Dictionary 99 not found", latestToast());
    }

}
