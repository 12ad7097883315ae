/*
 * Checks that storing a dictionary under an id that already exists replaces it in place: the
 * second storeDictionary call with id 1 must rename it, keep only its new word list, overwrite a
 * kept word's translation and leave that word's lesson count untouched. It runs under Robolectric,
 * so the application's content resolver is available without a device.
 */
package com.cyvalin.provider;

import static com.cyvalin.TestUtil.storeDictionary;
import static com.cyvalin.TestUtil.word;
import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;

import com.cyvalin.model.Language;
import com.cyvalin.model.Word;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WsDbManagerTest {

    @Test
    public void updateInsertsNewWordsUpdatesKeptOnesAndDeletesTheRest() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Word learnt = word("dog", "Hund");
        // Marks "dog" as already studied, so the last assert can tell whether an update keeps this
        // count instead of taking the one from the replacement word.
        learnt.setLessonsCount(4);
        storeDictionary(1, "Animals", Language.ENGLISH, Language.GERMAN, word("cat", "Katze"), learnt);

        // Same id 1 with a new name and word list: "cat" is left out and must be deleted, "dog"
        // stays with a new translation, and "cow" is new.
        storeDictionary(1, "Animals 2", Language.ENGLISH, Language.GERMAN, word("dog", "der Hund"), word("cow", "Kuh"));

        assertEquals("Animals 2", WsDbManager.getDictionary(resolver, 1, false).getInfo().getName());
        List<Word> words = WsDbManager.getWords(resolver, 1);
        assertEquals(2, words.size());
        // The indexes assume getWords lists "cow" ahead of "dog", the reverse of the order in
        // which they were passed in.
        Word cow = words.get(0);
        Word dog = words.get(1);
        assertEquals("cow", cow.getWord());
        assertEquals("der Hund", dog.getTranslation());
        assertEquals("an update keeps the word's schedule", 4, dog.getLessonsCount());
    }
}
