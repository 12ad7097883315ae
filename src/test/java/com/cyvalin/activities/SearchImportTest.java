/*
 * Drives the search import screen. The search button is enabled only while there is a query. The
 * languages dialog sets the translation language. A search ends either in a "No dictionaries"
 * toast or in result rows, counted with ProfileImportTest's helpers.
 */
package com.cyvalin.activities;

import static com.cyvalin.TestUtil.latestToast;
import static com.cyvalin.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvalin.R;
import com.cyvalin.TestUtil;
import com.cyvalin.model.Language;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SearchImportTest {

    @Before
    public void setUp() throws Exception {
        TestUtil.startService();
        TestUtil.resetPrefs();
    }

    /** Opens the languages dialog, picks the language for row 0 (translation), then OK or Cancel. */
    private static void pickTranslation(SearchImport search, Language lng, int button) {
        // Action item 0 opens an AlertDialog of language settings. Clicking its row 0 opens a
        // second dialog that holds a grid of languages.
        ProfileImportTest.actionItem(search, 0).performClick();
        AlertDialog settings = (AlertDialog) ShadowDialog.getLatestDialog();
        settings.getListView().performItemClick(null, 0, 0);
        ((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.grid_dialog))
                .performItemClick(null, lng.ordinal(), lng.ordinal());
        // Row 0's subtitle already shows the picked language before the settings dialog is
        // confirmed or cancelled.
        assertEquals(search.getString(lng.getStringId()),
                ((TextView) settings.getListView().getAdapter().getView(0, null, settings.getListView())
                        .findViewById(R.id.li_subtitle)).getText().toString());
        settings.getButton(button).performClick();
        // Runs the work the button click posted, so the dialog's effect is applied before the
        // search.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void searchesInTheChosenLanguagesAndToastsWhenNothingMatches() {
        SearchImport search = Robolectric.buildActivity(SearchImport.class).setup().get();
        EditText query = (EditText) search.findViewById(R.id.input_search_query);
        assertFalse(search.findViewById(R.id.btn_search).isEnabled());
        query.setText("a");
        assertTrue(search.findViewById(R.id.btn_search).isEnabled());

        // French is picked but then cancelled; the search for "a" that follows ends in the "No
        // dictionaries" toast.
        pickTranslation(search, Language.FRENCH, DialogInterface.BUTTON_NEGATIVE);
        search.findViewById(R.id.btn_search).performClick();
        waitFor(() -> latestToast() != null);
        assertEquals("No dictionaries", latestToast());

        // With German confirmed, the same query returns four dictionaries.
        pickTranslation(search, Language.GERMAN, DialogInterface.BUTTON_POSITIVE);
        search.findViewById(R.id.btn_search).performClick();
        ListView list = search.getListView();
        waitFor(() -> ProfileImportTest.results(list) == 4 && list.getChildCount() > 0);
        assertEquals("Animals", ((TextView) list.getChildAt(0).findViewById(R.id.dictionary_name)).getText().toString());
        // The search button is enabled again once results are shown.
        assertTrue(search.findViewById(R.id.btn_search).isEnabled());
    }
}
