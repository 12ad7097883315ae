/*
 * Exercises the home screen, started through the manifest's launcher entry: the dictionary list
 * filtered by learn language with progress, colour indicators and word counters, the welcome help
 * on first launch, the language grid, delete by long press with its confirm dialog, the menu
 * items, and the import grid that asks for sign-in first. Dictionaries are written straight
 * through the provider before launch, and each test waits on the main looper for the list to load.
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
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvalin.R;
import com.cyvalin.TestUtil;
import com.cyvalin.app.WsApp;
import com.cyvalin.model.Language;
import com.cyvalin.model.Word;
import com.cyvalin.provider.WsDbManager;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Lesson times in these words are in seconds, so the current time is divided down from
     * milliseconds once for the class.
     */
    private static final long NOW = System.currentTimeMillis() / 1000;

    @Before
    public void setUp() throws Exception {
        // Every test starts from fresh prefs, so learn language, login and first-launch state set
        // by another test do not carry over.
        TestUtil.resetPrefs();
    }

    /**
     * Builds a word whose translation is the text plus -t, with the given status, lesson count and
     * next lesson time in seconds.
     */
    private static Word scheduled(String text, int status, int lessons, long next) {
        Word w = word(text, text + "-t");
        w.setStatus(status);
        w.setLessonsCount(lessons);
        w.setNextLessonTime(next);
        return w;
    }

    /** Starts the launcher activity that the manifest names, as Android does. */
    private HomeActivity launch() {
        // Marking the app launched keeps the first-launch welcome help from being started, so the
        // next started activity in each test is the one it clicks for.
        WsApp.getPrefs().setLaunched();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(WsApp.getAppContext().getPackageName());
        ResolveInfo launcher = WsApp.getAppContext().getPackageManager().resolveActivity(main, 0);
        // Fails if the manifest's launcher entry is not HomeActivity.
        assertEquals(HomeActivity.class.getName(), launcher.activityInfo.name);
        main.setClassName(WsApp.getAppContext(), launcher.activityInfo.name);
        return Robolectric.buildActivity(HomeActivity.class, main).setup().get();
    }

    private static ListView list(Activity home) {
        return (ListView) home.findViewById(R.id.list_dics);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void listsDictionariesOfLearnLanguageWithProgressAndStats() {
        // Animals holds cat with status 3, dog due two hours ago and cow with no lessons; only cat
        // has status 3, matching 1 of 3 learned, and 1 / 3 shows as 33%.
        storeDictionary(1, "Animals", Language.ENGLISH, Language.GERMAN,
                scheduled("cat", 3, 5, NOW - 86400), scheduled("dog", 1, 1, NOW - 7200), scheduled("cow", 1, 0, 0));
        storeDictionary(2, "Colours", Language.ENGLISH, Language.GERMAN,
                scheduled("red", 1, 1, NOW + 3 * 86400), scheduled("blue", 4, 2, 0));
        // Tiere learns German and is the one left out, so the list waits for two rows.
        storeDictionary(3, "Tiere", Language.GERMAN, Language.ENGLISH, scheduled("Katze", 1, 0, 0));

        HomeActivity home = launch();
        waitFor(() -> list(home).getChildCount() == 2);

        View animals = list(home).getChildAt(0);
        assertEquals("Animals", text(animals, R.id.dictionary_name));
        assertEquals("1 of 3 learned", text(animals, R.id.dictionary_progress));
        assertEquals("33%", text(animals, R.id.progress_text));
        ImageView indicator = (ImageView) animals.findViewById(R.id.indicator);
        // Animals has words whose next lesson time is past and gets the red indicator; Colours'
        // only timed word is three days ahead and gets green.
        assertEquals(View.VISIBLE, indicator.getVisibility());
        assertEquals(R.drawable.indicator_red, shadowOf(indicator.getDrawable()).getCreatedFromResId());
        ImageView planned = (ImageView) list(home).getChildAt(1).findViewById(R.id.indicator);
        assertEquals(R.drawable.indicator_green, shadowOf(planned.getDrawable()).getCreatedFromResId());

        // The total of 5 counts the five words of the two English dictionaries, not Tiere's word;
        // each other counter expects one of them.
        assertEquals("5", text(home.getWindow().getDecorView(), R.id.stats_total));
        assertEquals("1", text(home.getWindow().getDecorView(), R.id.stats_today));
        assertEquals("1", text(home.getWindow().getDecorView(), R.id.stats_planned));
        assertEquals("1", text(home.getWindow().getDecorView(), R.id.stats_new));
        assertEquals("1", text(home.getWindow().getDecorView(), R.id.stats_learned));
        assertEquals("1", text(home.getWindow().getDecorView(), R.id.stats_postponed));
    }

    @Test
    public void firstLaunchShowsWelcomeHelpOnce() {
        // Without setLaunched, the first HomeActivity starts WebviewActivity with the welcome
        // title.
        HomeActivity first = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Intent help = shadowOf(first).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), help.getComponent().getClassName());
        assertEquals(R.string.label_welcome, help.getIntExtra("title", 0));
        // The first-launch flag is cleared asynchronously, so the second activity is built only
        // after it flips.
        waitFor(() -> !WsApp.getPrefs().isFirstLaunch());

        HomeActivity second = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertNull(shadowOf(second).getNextStartedActivity());
    }

    @Test
    public void languageGridChangesLearnLanguageFlagAndList() {
        storeDictionary(1, "Animals", Language.ENGLISH, Language.GERMAN, word("cat", "Katze"));
        storeDictionary(2, "Tiere", Language.GERMAN, Language.ENGLISH, word("Katze", "cat"));
        HomeActivity home = launch();
        waitFor(() -> list(home).getChildCount() == 1);

        ViewGroup actions = (ViewGroup) home.findViewById(R.id.ab_actions);
        // Child 1 of the action bar opens the language dialog; the grid position and id are the
        // language's ordinal, and a null view is enough for the click.
        actions.getChildAt(1).performClick();
        GridView grid = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.grid_dialog);
        grid.performItemClick(null, Language.GERMAN.ordinal(), Language.GERMAN.ordinal());

        assertEquals(Language.GERMAN, WsApp.getPrefs().getLearnLanguage());
        ImageView flag = (ImageView) actions.getChildAt(1).findViewById(R.id.ab_item_icon);
        assertEquals(R.drawable.flag_de, shadowOf(flag.getDrawable()).getCreatedFromResId());
        // The list reloads after the change, so the wait checks the row name until it becomes
        // Tiere.
        waitFor(() -> list(home).getChildCount() == 1
                && "Tiere".equals(text(list(home).getChildAt(0), R.id.dictionary_name)));
    }

    /** A real long press on the first row: down, the long-press timeout, up. */
    private static void longPress(ListView list) {
        View row = list.getChildAt(0);
        // The touch point is the middle of the first row in list coordinates.
        float x = row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Advancing the looper past the tap timeout plus the long-press timeout, with 100 ms to
        // spare, lets the long-press callback fire while the finger is still down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout() + 100));
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void longPressDeletesOnlyOnYes() {
        storeDictionary(1, "Animals", Language.ENGLISH, Language.GERMAN, word("cat", "Katze"));
        HomeActivity home = launch();
        waitFor(() -> list(home).getChildCount() == 1);
        ListView list = list(home);

        longPress(list);
        assertNull("a long press opens no dictionary", shadowOf(home).getNextStartedActivity());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Answering No leaves dictionary 1 in the provider.
        assertTrue(WsDbManager.dictionaryExists(home.getContentResolver(), 1));

        // The listener is then called directly and its dialog cancelled, which must drop the
        // pending delete of row 0.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        // Adding Colours while the screen is open shows up in the list, which the wait confirms.
        storeDictionary(2, "Colours", Language.ENGLISH, Language.GERMAN, word("red", "rot"));
        waitFor(() -> list(home).getChildCount() == 2);

        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Yes on row 1 deletes only dictionary 2 and its words, not the cancelled row 0, and the
        // total counter falls to Animals' single word.
        assertTrue("a cancelled delete is forgotten", WsDbManager.dictionaryExists(home.getContentResolver(), 1));
        assertFalse(WsDbManager.dictionaryExists(home.getContentResolver(), 2));
        assertTrue(WsDbManager.getWords(home.getContentResolver(), 2).isEmpty());
        waitFor(() -> list(home).getChildCount() == 1);
        assertEquals("1", text(home.getWindow().getDecorView(), R.id.stats_total));
    }

    @Test
    public void menuOpensSettingsHelpAndAbout() {
        HomeActivity home = launch();
        shadowOf(home).clickMenuItem(R.id.settings);
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Help and about start the web view with the html.res extra naming the raw page to show.
        shadowOf(home).clickMenuItem(R.id.help);
        assertEquals(R.raw.help, shadowOf(home).getNextStartedActivity().getIntExtra("html.res", 0));
        shadowOf(home).clickMenuItem(R.id.about);
        assertEquals(R.raw.about, shadowOf(home).getNextStartedActivity().getIntExtra("html.res", 0));
    }

    @Test
    public void importMenuSignsInFirstThenOpensTheChosenImport() {
        WsApp.getPrefs().setCredentials("anna@example.org", "secret1");
        // Credentials are stored but the session is marked signed out, so grid item 1 of the
        // import dialog starts AccessProfileActivity carrying them as extras.
        WsApp.getPrefs().setLoggedIn(false);
        HomeActivity home = launch();
        ((ViewGroup) home.findViewById(R.id.ab_actions)).getChildAt(0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((GridView) dialog.findViewById(R.id.grid_dialog)).performItemClick(null, 1, 1);

        Intent signIn = shadowOf(home).getNextStartedActivity();
        assertEquals(AccessProfileActivity.class.getName(), signIn.getComponent().getClassName());
        assertEquals("anna@example.org", signIn.getStringExtra("email"));
        assertEquals("secret1", signIn.getStringExtra("password"));
        // Feeding back RESULT_OK for that request makes the home screen continue to
        // CoursesActivity.
        shadowOf(home).receiveResult(signIn, Activity.RESULT_OK, null);
        assertEquals(CoursesActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // Once signed in, grid item 2 opens SearchImport directly.
        WsApp.getPrefs().setLoggedIn(true);
        ((ViewGroup) home.findViewById(R.id.ab_actions)).getChildAt(0).performClick();
        ((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.grid_dialog)).performItemClick(null, 2, 2);
        assertEquals(SearchImport.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertNotNull(home);
    }
}
