/*
 * Checks the answer rules of several exercise types directly, with mCorrectAnswer set by hand and
 * no views involved: which typed answers WriteTranslation and WriteWord accept, how
 * TranslationVariants builds its choices, and how answer() records a result and notifies the
 * listener.
 */
package com.cyvalin.widget.exercise;

import static com.cyvalin.TestUtil.word;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cyvalin.model.Dictionary;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ExerciseTest {

    @Test
    public void writeTranslationPassesOnAnyAlternative() {
        WriteTranslation ex = new WriteTranslation();
        // Two comma-separated alternatives plus one in brackets; any of cat, kitty or pet must
        // pass, ignoring case and surrounding spaces, while a blank answer must fail.
        ex.mCorrectAnswer = "cat, kitty (pet)";
        assertTrue(ex.checkAnswer(" KITTY "));
        assertTrue(ex.checkAnswer("Pet"));
        assertFalse(ex.checkAnswer("dog"));
        assertFalse(ex.checkAnswer("   "));
    }

    @Test
    public void writeWordNeedsEveryPieceInOrder() {
        WriteWord ex = new WriteWord();
        // Here every comma-separated piece is required, in the given order, while case and spaces
        // around the comma do not matter.
        ex.mCorrectAnswer = "run, go";
        assertTrue(ex.checkAnswer("Run , go"));
        assertFalse(ex.checkAnswer("go, run"));
        assertFalse(ex.checkAnswer("run"));
    }

    @Test
    public void variantsHoldTheAnswerOnceAndMatchExactly() {
        // Seven words whose translations are their upper-case forms, plus "kitten", which shares
        // the translation CAT with "cat", so picking translations from other words could add CAT a
        // second time.
        Dictionary d = new Dictionary();
        String[] words = {"cat", "dog", "cow", "pig", "hen", "fox", "owl"};
        for (String w : words) {
            d.addWord(word(w, w.toUpperCase()));
        }
        d.addWord(word("kitten", "CAT"));
        TranslationVariants ex = new TranslationVariants();
        ex.mCorrectAnswer = "CAT";
        // Five choices are expected from the eight words, with the correct CAT among them exactly
        // once.
        List<String> variants = ex.getVariants(d, d.getWords().get(0));
        assertEquals(5, variants.size());
        assertEquals(1, variants.stream().filter("CAT"::equals).count());
        assertTrue(ex.checkAnswer("CAT"));
        // Choices are matched exactly, so case counts here, unlike in the typed exercises.
        assertFalse(ex.checkAnswer("cat"));
    }

    @Test
    public void answerRecordsTheLatestResultAndNotifies() {
        FlashCard ex = new FlashCard();
        final int[] calls = new int[2];
        ex.setExerciseListener(new Exercise.ExerciseListener() {
            public void onSpeakWord() {}
            public void onCorrectAnswer() { calls[0]++; }
            public void onIncorrectAnswer() { calls[1]++; }
            public void onFinish() {}
        });
        // A wrong answer and then a right one: isPassed follows only the latest answer, and each
        // answer calls its own listener method once.
        ex.answer(false);
        assertFalse(ex.isPassed());
        ex.answer(true);
        assertTrue(ex.isPassed());
        assertEquals(1, calls[0]);
        assertEquals(1, calls[1]);
        // A ShowCard counts as passed without any answer.
        assertTrue(new ShowCard().isPassed());
    }
}
