/*
 * Checks the settings screens. Summaries show the stored values, and the language entries are
 * sorted by display name. Logout clears the login and then disables itself. Changing the
 * completed-lessons value recalculates word statuses while a dialog is shown. Toggles on the
 * exercises screen change the kinds that Prefs reports.
 */
package com.cyvalin.activities;

import static com.cyvalin.TestUtil.latestToast;
import static com.cyvalin.TestUtil.storeDictionary;
import static com.cyvalin.TestUtil.waitFor;
import static com.cyvalin.TestUtil.word;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;

import com.cyvalin.TestUtil;
import com.cyvalin.app.WsApp;
import com.cyvalin.model.Language;
import com.cyvalin.model.Word;
import com.cyvalin.provider.WsDbManager;
import com.cyvalin.widget.exercise.Exercise;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Before
    public void setUp() throws Exception {
        TestUtil.resetPrefs();
    }

    @SuppressWarnings("deprecation")
    @Test
    public void summariesShowValuesAndLanguagesAreSortedByName() {
        // The credentials are set before the activity is built, so the email summary and the
        // enabled logout item reflect them.
        WsApp.getPrefs().setCredentials("anna@example.org", "secret1");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();

        ListPreference learn = (ListPreference) settings.findPreference("learn.lng");
        // The entries are sorted by display name, so Arabic comes first and Turkish last.
        assertEquals("Arabic", learn.getEntries()[0].toString());
        assertEquals("Turkish", learn.getEntries()[learn.getEntries().length - 1].toString());
        // These are the values in effect after resetPrefs: English as the learning language and 10
        // words per lesson.
        assertEquals("English", learn.getSummary().toString());
        assertEquals("10 words", settings.findPreference("words.in.lesson").getSummary().toString());
        assertEquals("anna@example.org", settings.findPreference("email").getSummary().toString());
        assertTrue(settings.findPreference("lesson.exercises").getSummary().toString().startsWith("Show cards, Flash cards"));

        Preference logout = settings.findPreference("logout");
        assertTrue(logout.isEnabled());
        // The click listener is called directly rather than through a click on the list.
        logout.getOnPreferenceClickListener().onPreferenceClick(logout);
        assertFalse(WsApp.getPrefs().isLoggedIn());
        assertFalse(logout.isEnabled());
    }

    @SuppressWarnings("deprecation")
    @Test
    public void changingCompletedLessonsRecalculatesWordStatuses() {
        // A word that has had three lessons, all answered yes.
        Word w = word("cat", "Katze");
        w.setLessonsCount(3);
        w.setYesCount(3);
        storeDictionary(1, "Animals", Language.ENGLISH, Language.GERMAN, w);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();

        ((ListPreference) settings.findPreference("completed.lessons")).setValue("3");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitFor(() -> latestToast() != null);
        assertEquals("Word statuses updated", latestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // With the value lowered to 3, matching the word's three lessons, the stored status
        // becomes 3, and the summary shows the new value.
        assertEquals(3, WsDbManager.getWords(settings.getContentResolver(), 1).get(0).getStatus());
        assertEquals("3", ((ListPreference) settings.findPreference("completed.lessons")).getSummary().toString());
    }

    @SuppressWarnings("deprecation")
    @Test
    public void exercisesScreenTogglesTheKindsOfTheLesson() {
        ExercisesListActivity list = Robolectric.buildActivity(ExercisesListActivity.class).setup().get();
        ((CheckBoxPreference) list.findPreference("exercise.show.card")).setChecked(false);
        ((CheckBoxPreference) list.findPreference("exercise.write.word")).setChecked(false);
        assertEquals(Arrays.asList(Exercise.Type.FLASH_CARD, Exercise.Type.REVERSE_FLASH_CARD,
                Exercise.Type.TRANSLATION_VARIANTS, Exercise.Type.WORDS_VARIANTS, Exercise.Type.WRITE_TRANSLATION),
                WsApp.getPrefs().getExerciseTypes());
    }
}
