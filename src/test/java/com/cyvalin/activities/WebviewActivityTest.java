/*
 * Opens the about page from the home screen's menu and checks that the web view activity gets the
 * about title, loads data containing the expected text, and finishes when its button is clicked.
 */
package com.cyvalin.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.cyvalin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebviewActivityTest {

    @Test
    public void aboutPageLoadsWithTitleAndTheButtonCloses() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Discards the activity that home starts on launch, so the next read returns the one
        // started by the menu item.
        shadowOf(home).getNextStartedActivity();
        shadowOf(home).clickMenuItem(R.id.about);
        // The captured intent is used to build WebviewActivity, as the platform would start it.
        Intent intent = shadowOf(home).getNextStartedActivity();
        WebviewActivity activity = Robolectric.buildActivity(WebviewActivity.class, intent).setup().get();
        // Runs posted work so the page has been loaded before it is inspected.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(activity.getString(R.string.label_about), activity.getTitle().toString());
        ShadowWebView web = shadowOf((android.webkit.WebView) activity.findViewById(R.id.webview));
        // Checks the data string passed to loadDataWithBaseURL.
        assertTrue(web.getLastLoadDataWithBaseURL().data.contains("vocabulary trainer"));

        activity.findViewById(R.id.button).performClick();
        assertTrue(activity.isFinishing());
    }
}
