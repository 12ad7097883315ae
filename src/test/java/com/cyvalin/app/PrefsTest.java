/*
 * Checks that Prefs.getExerciseTypes returns all seven kinds by default, starting with show card.
 * After five kinds are switched off in the preferences file, it returns only the remaining two in
 * their fixed order, and the summary string joins their names with commas.
 */
package com.cyvalin.app;

import static org.junit.Assert.assertEquals;

import com.cyvalin.TestUtil;
import com.cyvalin.widget.exercise.Exercise;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PrefsTest {

    @Test
    public void exercisesComeInTheirFixedOrderWithoutTheDisabledOnes() throws Exception {
        TestUtil.resetPrefs();
        Prefs prefs = WsApp.getPrefs();
        assertEquals(7, prefs.getExerciseTypes().size());
        assertEquals(Exercise.Type.SHOW_CARD, prefs.getExerciseTypes().get(0));
        // Writes directly to the file that Prefs reads, using commit so the values are stored
        // before the next read. The same Prefs instance then reports the change, so the list is
        // read from the preferences on each call.
        WsApp.getAppContext().getSharedPreferences(Prefs.NAME, 0).edit()
                .putBoolean(Prefs.KEY_EX_SHOW_CARDS, false)
                .putBoolean(Prefs.KEY_EX_REVERSE_FLASH_CARDS, false)
                .putBoolean(Prefs.KEY_EX_WORDS_VARIANTS, false)
                .putBoolean(Prefs.KEY_EX_WRITE_WORD, false)
                .putBoolean(Prefs.KEY_EX_WRITE_TRANSLATION, false).commit();
        assertEquals(Arrays.asList(Exercise.Type.FLASH_CARD, Exercise.Type.TRANSLATION_VARIANTS),
                prefs.getExerciseTypes());
        assertEquals("Flash cards, Translation variants", prefs.getExercisesListAsString());
    }
}
