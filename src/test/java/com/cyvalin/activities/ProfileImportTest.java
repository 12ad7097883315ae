/*
 * Tests the profile import screen against the test service that TestUtil starts, logged in with
 * the stored credentials. The static helpers count result rows in the adapter, read a row's status
 * label by its adapter position, and fetch action bar items. SearchImportTest reuses these
 * helpers. The tests page through the list, import checked rows together with their sounds, show
 * the error row and its Retry button on a fault, and go through the dictionary preview and back to
 * the list.
 */
package com.cyvalin.activities;

import static com.cyvalin.TestUtil.storeDictionary;
import static com.cyvalin.TestUtil.waitFor;
import static com.cyvalin.TestUtil.word;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvalin.R;
import com.cyvalin.TestUtil;
import com.cyvalin.app.WsApp;
import com.cyvalin.model.Language;
import com.cyvalin.model.Word;
import com.cyvalin.provider.WsDbManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProfileImportTest {

    @Before
    public void setUp() throws Exception {
        // The service has to run before any activity is built, because the list starts loading as
        // soon as the activity is created.
        TestUtil.startService();
        TestUtil.resetPrefs();
        WsApp.getPrefs().setCredentials("anna@example.org", "secret1");
    }

    /**
     * Only ResultInfo items are counted, so other rows the adapter holds, such as loading or error
     * rows, are left out.
     */
    static int results(ListView list) {
        ListAdapter a = list.getAdapter();
        int n = 0;
        for (int i = 0; i < a.getCount(); i++) {
            if (a.getItem(i) instanceof ImportActivity.ResultInfo) n++;
        }
        return n;
    }

    /**
     * getChildAt is indexed by visible child, so the adapter position is shifted by the first
     * visible position. A row that is off screen gives null, and the chained call then throws.
     */
    static String status(ListView list, int position) {
        return ((TextView) list.getChildAt(position - list.getFirstVisiblePosition())
                .findViewById(R.id.dictionary_status)).getText().toString();
    }

    /**
     * Returns a child of the ab_actions container by index. In these tests index 0 is the screen's
     * main action button.
     */
    static View actionItem(Activity a, int position) {
        return ((ViewGroup) a.findViewById(R.id.ab_actions)).getChildAt(position);
    }

    @Test
    public void pagesThroughTheProfileAndImportsCheckedRowsWithSounds() {
        // Dictionary 102 is stored with one word beforehand, which is why row 1 already shows
        // "Imported".
        storeDictionary(102, "Food", Language.ENGLISH, Language.GERMAN, word("bread", "Brot"));
        // Turns on sound downloads directly in the "ws.prefs" file, so the import also fetches the
        // sounds.
        WsApp.getAppContext().getSharedPreferences("ws.prefs", 0).edit().putBoolean("download.sounds", true).commit();
        ProfileImport profile = Robolectric.buildActivity(ProfileImport.class).setup().get();
        ListView list = profile.getListView();
        // The first page brings 10 results. Waiting for more than two laid-out children makes sure
        // rows 0 and 1 can be read.
        waitFor(() -> results(list) == 10 && list.getChildCount() > 2);
        assertEquals("Animals", ((TextView) list.getChildAt(0).findViewById(R.id.dictionary_name)).getText().toString());
        assertEquals("3 words", ((TextView) list.getChildAt(0).findViewById(R.id.dictionary_size)).getText().toString());
        assertEquals("New", status(list, 0));
        assertEquals("Imported", status(list, 1));

        // Selecting the last row of the first page loads the next page, which adds one result (11
        // in total).
        list.setSelection(9);
        waitFor(() -> results(list) == 11);
        list.setSelection(10);
        waitFor(() -> list.getLastVisiblePosition() == 10);
        // The adapter count equals the result count, so no loading row is left once every page is
        // in.
        assertEquals(11, list.getAdapter().getCount());

        list.setSelection(0);
        waitFor(() -> list.getFirstVisiblePosition() == 0);
        // The import action stays disabled until at least one row is checked.
        assertFalse(actionItem(profile, 0).isEnabled());
        list.getChildAt(0).findViewById(R.id.checkbox).performClick();
        list.getChildAt(1).findViewById(R.id.checkbox).performClick();
        waitFor(() -> actionItem(profile, 0).isEnabled());
        actionItem(profile, 0).performClick();

        // After the import both checked rows read "Imported" and the action is disabled again.
        waitFor(() -> "Imported".equals(status(list, 0)) && !actionItem(profile, 0).isEnabled());
        assertEquals("Imported", status(list, 1));
        List<Word> words = WsDbManager.getWords(profile.getContentResolver(), 101);
        assertEquals(3, words.size());
        // The local copy of 102 grows from one word to the server's three.
        assertEquals(3, WsDbManager.getWords(profile.getContentResolver(), 102).size());
        // A local sound path on an imported word shows the sounds were downloaded during the
        // import.
        assertEquals("/en/c/cat.wav", words.get(0).getSoundLocalPath());
    }

    @Test
    public void faultShowsTheErrorRowAndRetryLoadsAgain() {
        // A wrong password makes the service answer with a fault. The list then shows one error
        // row with a message and a Retry button.
        WsApp.getPrefs().setCredentials("anna@example.org", "wrong");
        ProfileImport profile = Robolectric.buildActivity(ProfileImport.class).setup().get();
        ListView list = profile.getListView();
        waitFor(() -> list.getChildCount() == 1 && list.getChildAt(0).findViewById(R.id.li_button) != null);
        View error = list.getChildAt(0);
        assertEquals("Wrong email or password", ((TextView) error.findViewById(R.id.li_text)).getText().toString());
        assertEquals("Retry", ((TextView) error.findViewById(R.id.li_button)).getText().toString());
        // Clicking the error row as a list item starts no activity.
        list.performItemClick(error, 0, 0);
        assertNull("the error row opens nothing", shadowOf(profile).getNextStartedActivity());

        // The correct password is set back before Retry, so the reload succeeds and brings the
        // first page of 10.
        WsApp.getPrefs().setCredentials("anna@example.org", "secret1");
        error.findViewById(R.id.li_button).performClick();
        waitFor(() -> results(list) == 10);
    }

    @Test
    public void previewImportsTheDictionaryAndHandsItBackToTheList() {
        ProfileImport profile = Robolectric.buildActivity(ProfileImport.class).setup().get();
        ListView list = profile.getListView();
        waitFor(() -> results(list) == 10 && list.getChildCount() > 2);
        // Row 2 is not stored locally, so the intent carries exists=false. The default passed is
        // true, so a missing extra fails.
        list.performItemClick(list.getChildAt(2), 2, 2);
        Intent intent = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertFalse(intent.getBooleanExtra("exists", true));

        // The preview is built from the very intent the profile screen started it with.
        DictionaryPreviewActivity preview = Robolectric.buildActivity(DictionaryPreviewActivity.class, intent).setup().get();
        assertEquals("Colours", ((TextView) preview.findViewById(R.id.ab_title)).getText().toString());
        ListView words = preview.getListView();
        waitFor(() -> words.getAdapter().getCount() == 3 && words.getChildCount() == 3);
        assertEquals("red", ((TextView) words.getChildAt(0).findViewById(R.id.wpi_word)).getText().toString());
        assertEquals("rot", ((TextView) words.getChildAt(0).findViewById(R.id.wpi_translation)).getText().toString());
        // The third word has no sound, so its sound icon is gone.
        assertEquals(View.GONE, words.getChildAt(2).findViewById(R.id.sound).getVisibility());

        // Sound downloads are turned on only now, so the preview's import fetches them.
        WsApp.getAppContext().getSharedPreferences("ws.prefs", 0).edit().putBoolean("download.sounds", true).commit();
        actionItem(preview, 0).performClick();
        waitFor(() -> "Sounds downloaded".equals(TestUtil.latestToast()));
        assertEquals("/en/r/red.wav", WsDbManager.getWords(preview.getContentResolver(), 103).get(2).getSoundLocalPath());
        // Once the dictionary exists locally, the preview's action text changes to "Update".
        waitFor(() -> "Update".contentEquals(((TextView) actionItem(preview, 0).findViewById(R.id.ab_item_text)).getText()));
        preview.finish();
        Intent result = shadowOf(preview).getResultIntent();
        assertNotNull(result);
        // Delivers the preview's result to the profile screen, as the platform would. This is what
        // makes row 2 switch to "Imported".
        shadowOf(profile).receiveResult(intent, Activity.RESULT_OK, result);
        waitFor(() -> "Imported".equals(status(list, 2)));
        assertTrue(WsDbManager.getWords(profile.getContentResolver(), 103).size() == 3);
    }
}
