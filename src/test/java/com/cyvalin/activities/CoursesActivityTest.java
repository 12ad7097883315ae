/*
 * Checks the course list and the course import screen against the local service: with valid
 * credentials two courses with loaded pictures appear and clicking the first opens its
 * dictionaries, while a wrong password leaves a single error row whose click starts nothing.
 */
package com.cyvalin.activities;

import static com.cyvalin.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvalin.R;
import com.cyvalin.TestUtil;
import com.cyvalin.app.WsApp;
import com.cyvalin.model.Language;
import com.cyvalin.util.ImageUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CoursesActivityTest {

    @Before
    public void setUp() throws Exception {
        TestUtil.startService();
        // Fresh prefs come before the credentials and translation language, so earlier tests leave
        // nothing behind.
        TestUtil.resetPrefs();
        WsApp.getPrefs().setCredentials("anna@example.org", "secret1");
        WsApp.getPrefs().setTranslationLanguage(Language.GERMAN);
    }

    private static ImageUtils.ImageDrawable picture(ListView list, int position) {
        return (ImageUtils.ImageDrawable) ((ImageView) list.getChildAt(position).findViewById(R.id.course_image)).getDrawable();
    }

    @Test
    public void listsCoursesWithPicturesAndOpensACourseForImport() {
        CoursesActivity courses = Robolectric.buildActivity(CoursesActivity.class).setup().get();
        ListView list = courses.getListView();
        // Rows appear before their pictures load, so the wait also covers both bitmaps.
        waitFor(() -> list.getChildCount() == 2 && picture(list, 0).getBitmap() != null
                && picture(list, 1).getBitmap() != null);
        assertEquals("Basics", ((TextView) list.getChildAt(0).findViewById(R.id.course_name)).getText().toString());
        // The decoded picture of the first course is 64 pixels wide.
        assertEquals(64, picture(list, 0).getIntrinsicWidth());

        list.performItemClick(list.getChildAt(0), 0, 0);
        // Robolectric only records the started intent, so it is built by hand as CourseImport to
        // check the next screen.
        Intent intent = shadowOf(courses).getNextStartedActivity();
        CourseImport course = Robolectric.buildActivity(CourseImport.class, intent).setup().get();
        assertEquals("Basics", ((TextView) course.findViewById(R.id.ab_title)).getText().toString());
        ListView dicts = course.getListView();
        // Both the result count and the two visible rows are awaited before the names are read.
        waitFor(() -> ProfileImportTest.results(dicts) == 2 && dicts.getChildCount() == 2);
        assertEquals("Animals", ((TextView) dicts.getChildAt(0).findViewById(R.id.dictionary_name)).getText().toString());
        assertEquals("Colours", ((TextView) dicts.getChildAt(1).findViewById(R.id.dictionary_name)).getText().toString());
        assertNotNull(course);
    }

    @Test
    public void tappingTheErrorRowOpensNothing() {
        // The wrong password makes the list show one row carrying li_button instead of courses.
        WsApp.getPrefs().setCredentials("anna@example.org", "wrong");
        CoursesActivity courses = Robolectric.buildActivity(CoursesActivity.class).setup().get();
        ListView list = courses.getListView();
        waitFor(() -> list.getChildCount() == 1 && list.getChildAt(0).findViewById(R.id.li_button) != null);
        list.performItemClick(list.getChildAt(0), 0, 0);
        // No activity is recorded for a click on that row.
        assertNull(shadowOf(courses).getNextStartedActivity());
    }
}
