/*
 * Checks how Dictionary.assignWords picks a lesson. Twelve words are given statuses and next
 * lesson times, and the lesson must hold ten of them: due words first, then new ones, then planned
 * ones. Words with the other two statuses are left out, and the dictionary keeps all twelve.
 */
package com.cyvalin.model;

import static com.cyvalin.TestUtil.word;
import static org.junit.Assert.assertEquals;

import com.cyvalin.TestUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DictionaryTest {

    @Before
    public void setUp() throws Exception {
        TestUtil.resetPrefs();
    }

    /**
     * The text is used as both word and translation. The next lesson time is in Unix seconds.
     */
    private static Word scheduled(String text, int status, long next) {
        Word w = word(text, text);
        w.setStatus(status);
        w.setNextLessonTime(next);
        return w;
    }

    @Test
    public void assignWordsTakesDueThenNewThenPlannedUpToTheLessonSize() {
        long now = System.currentTimeMillis() / 1000;
        Dictionary d = new Dictionary();
        for (int i = 0; i < 4; i++) {
            // planned0 to planned3 fall due 1 to 4 days from now, so they are chosen last and in
            // that order.
            d.addWord(scheduled("planned" + i, 1, now + 86400 * (i + 1)));
        }
        for (int i = 0; i < 4; i++) {
            // A next lesson time of 0 marks these as new words.
            d.addWord(scheduled("new" + i, 1, 0));
        }
        // Statuses 3 and 4 keep these words out of the lesson even though their time is 0.
        d.addWord(scheduled("learned", 3, 0));
        d.addWord(scheduled("postponed", 4, 0));
        // overdue is three days late and today is 60 seconds late. Both are due, and overdue comes
        // before today.
        d.addWord(scheduled("overdue", 1, now - 3 * 86400));
        d.addWord(scheduled("today", 1, now - 60));

        List<String> lesson = new ArrayList<String>();
        for (Word w : d.assignWords()) {
            lesson.add(w.getWord());
        }
        // 10 words in a lesson by default
        assertEquals(10, lesson.size());
        assertEquals(List.of("overdue", "today", "new0", "new1", "new2", "new3", "planned0", "planned1",
                "planned2", "planned3"), lesson);
        // Assigning a lesson does not remove words from the dictionary.
        assertEquals(12, d.getWords().size());
    }
}
