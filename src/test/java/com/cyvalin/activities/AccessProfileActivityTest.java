/*
 * Drives the sign-in screen against the local service: fills the email and password fields and
 * clicks sign in, then checks the result code, the stored login and credentials, the fault toast,
 * the missing-field toasts and the register link.
 */
package com.cyvalin.activities;

import static com.cyvalin.TestUtil.latestToast;
import static com.cyvalin.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.cyvalin.R;
import com.cyvalin.TestUtil;
import com.cyvalin.app.WsApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccessProfileActivityTest {

    private AccessProfileActivity mActivity;

    @Before
    public void setUp() throws Exception {
        TestUtil.startService();
        // setup takes the activity through create, start and resume so its views can be clicked.
        mActivity = Robolectric.buildActivity(AccessProfileActivity.class).setup().get();
    }

    private void signIn(String email, String password) {
        ((EditText) mActivity.findViewById(R.id.input_email)).setText(email);
        ((EditText) mActivity.findViewById(R.id.input_pwd)).setText(password);
        mActivity.findViewById(R.id.btn_sign_in).performClick();
    }

    @Test
    public void rightCredentialsAreStoredAndReturnOk() {
        signIn("anna@example.org", "secret1");
        // Sign-in runs in the background, so the test waits for the activity to finish before
        // reading its result code.
        waitFor(() -> mActivity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(mActivity).getResultCode());
        assertTrue(WsApp.getPrefs().isLoggedIn());
        assertEquals("anna@example.org", WsApp.getPrefs().getCredentials().first);
    }

    @Test
    public void wrongPasswordShowsTheServiceFault() {
        signIn("anna@example.org", "nope");
        waitFor(() -> latestToast() != null);
        assertEquals("Wrong email or password", latestToast());
        assertFalse(mActivity.isFinishing());
        assertFalse(WsApp.getPrefs().isLoggedIn());
    }

    @Test
    public void emptyFieldsShowTheirToastAndSendNothing() {
        signIn("", "secret1");
        // No waitFor here: the empty-field checks show their toast during the click, before any
        // request.
        assertEquals(mActivity.getString(R.string.toast_missing_email), latestToast());
        signIn("anna@example.org", "");
        assertEquals(mActivity.getString(R.string.toast_missing_pwd), latestToast());
        // Neither empty field lets the screen finish.
        assertFalse(mActivity.isFinishing());
    }

    @Test
    public void signUpOpensTheRegisterPage() {
        mActivity.findViewById(R.id.btn_sign_up).performClick();
        Intent intent = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // Only the scheme and the path ending are checked, not the host.
        assertTrue(intent.getDataString().startsWith("https://") && intent.getDataString().endsWith("/register"));
    }
}
