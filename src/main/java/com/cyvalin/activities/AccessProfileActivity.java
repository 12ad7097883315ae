package com.cyvalin.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.cyvalin.R;
import com.cyvalin.app.WsActivity;
import com.cyvalin.app.WsApp;
import com.cyvalin.network.HttpManager;
import com.cyvalin.util.LongTask;
import com.cyvalin.util.UIUtils;

/**
 * Activity for logging in to the user profile.
 */
public class AccessProfileActivity extends WsActivity implements View.OnClickListener
{
	/**
	 * Parameter name for email.
	 */
	public static final String PARAM_EMAIL = "email";
	
	/**
	 * Parameter name for password.
	 */
	public static final String PARAM_PASSWORD = "password";
	
	/**
	 * URL for sign up.
	 */
	private static final String REGISTER_URL = "https://vocab-service.example/register";
	
	/**
	 * Tag for logging.
	 */
	@SuppressWarnings("unused")
	private static final String TAG = AccessProfileActivity.class
			.getSimpleName();

	/**
	 * Edit for email.
	 */
	private EditText mEmailEdit;
	
	/**
	 * Edit for password.
	 */
	private EditText mPasswordEdit;
	
	/**
	 * Authentication task.
	 */
	private LongTask mAuthTask;
	
	/**
	 * Initializes a newly created activity.
	 * 
	 * @param savedInstanceState if the activity is being re-initialized after
	 *            previously being shut down then this Bundle contains the data it most recently
	 *            supplied in onSaveInstanceState(Bundle). Otherwise it is null.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// The layout must be set before setupViews() looks up the inputs and buttons by id.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_access_profile);
		
		setupActionBar();
		
		setupViews();
	}

	/**
	 * Setup action bar.
	 */
	private void setupActionBar()
	{
		setTitle(R.string.title_access_profile);
	}
	
	/**
	 * Setup views.
	 */
	private void setupViews()
	{
		Intent intent = getIntent();
		mEmailEdit = (EditText) findViewById(R.id.input_email);
		mPasswordEdit = (EditText) findViewById(R.id.input_pwd);
		
		// With no extras, getStringExtra returns null, and both fields start empty.
		mEmailEdit.setText(intent.getStringExtra(PARAM_EMAIL));
		mPasswordEdit.setText(intent.getStringExtra(PARAM_PASSWORD));
		
		Button signIn = (Button) findViewById(R.id.btn_sign_in);
		Button signUp = (Button) findViewById(R.id.btn_sign_up);
		
		signIn.setOnClickListener(this);
		signUp.setOnClickListener(this);
	}

	/**
	 * Performs any final cleanup before an activity is destroyed.
	 */
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		
		// Stops a login still in progress when the screen goes away.
		onCancelAuthenticate();
	}
	
	/**
	 * Cancels authentication.
	 */
	private void onCancelAuthenticate()
	{
		// Null when no login was started or it was already cancelled. Clearing the field makes a
		// second call, from dialog cancel and then onDestroy, do nothing.
		if (mAuthTask != null)
		{
			mAuthTask.cancel(true);
			mAuthTask = null;
		}
	}
	
	/**
	 * Handles click on sign in button.
	 */
	private void onSignIn()
	{
		final String email = mEmailEdit.getText().toString();
		final String password = mPasswordEdit.getText().toString();
		
		final boolean emptyEmail = TextUtils.isEmpty(email);
		final boolean emptyPassword = TextUtils.isEmpty(password);
		
		// Both fields are required. When one is empty no request is sent, and only one message is
		// shown, with email checked first.
		if (!emptyEmail && !emptyPassword)
		{
			mAuthTask = new LongTask(new LongTask.TaskListener()
			{
				/**
				 * Invoked before the task is executed.
				 */
				@Override
				protected void onPreExecute()
				{
					// onCreateDialog ignores the id, so id 0 always gives the authenticating
					// progress dialog.
					showDialog(0);
				}
				
				/**
				 * Invoked when instance of {@code LongTask} is completed
				 * successfully.
				 * 
				 * @param data the task instance data.
				 */
				@Override
				protected void onSuccess(LongTask.TaskData data)
				{
					dismissDialog(0);
					
					// Credentials are stored only after the server accepted them. RESULT_OK tells
					// the caller the login succeeded.
					WsApp.getPrefs().setCredentials(email, password);
					setResult(RESULT_OK);
					finish();
				}
				
				/**
				 * Invoked when an exception is occurred during task execution.
				 * 
				 * @param e the exception occurred during task execution.
				 */
				@Override
				protected void onException(Exception e)
				{
					dismissDialog(0);
					
					// toString() includes the exception class name as well as its message.
					UIUtils.showImageToast(AccessProfileActivity.this, e.toString(),
							android.R.drawable.ic_dialog_alert,
							Toast.LENGTH_LONG);
				}
			})
			{
				@Override
				protected void call() throws Exception
				{
					// call() is the work the task executes. A thrown exception goes to onException
					// instead of onSuccess.
					HttpManager.authenticate(email, password, AccessProfileActivity.this);
				}
			}.execute();
		}
		else
		{
			if (emptyEmail)
			{
				UIUtils.showImageToast(this, R.string.toast_missing_email,
						android.R.drawable.ic_dialog_alert, Toast.LENGTH_LONG);
			}
			else if (emptyPassword)
			{
				UIUtils.showImageToast(this, R.string.toast_missing_pwd,
						android.R.drawable.ic_dialog_alert, Toast.LENGTH_LONG);
			}
		}
	}

	/**
	 * Handles click on sign up button.
	 */
	private void onSignUp()
	{
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(REGISTER_URL));
		startActivity(i);
	}
	
	/**
	 * Create a Dialog managed by this Activity.
	 * 
	 * @param id The id of the dialog.
	 * @return the dialog.
	 */
	@Override
	protected Dialog onCreateDialog(int id)
	{
		// Every dialog id gets this progress dialog. The activity creates it once and reuses it on
		// later showDialog calls.
		ProgressDialog dialog =
				UIUtils.createProgressDialog(this, R.string.progress_dialog_authenticating);
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener()
		{
			@Override
			public void onCancel(DialogInterface dialog)
			{
				// Backing out of the dialog also cancels the login request.
				onCancelAuthenticate();
			}
		});
		
		return dialog;
	}
	
	/**
	 * Handles click event.
	 * 
	 * @param v click on view.
	 */
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.btn_sign_in:
			{
				onSignIn();
				break;
			}
			case R.id.btn_sign_up:
			{
				onSignUp();
				break;
			}
		}
	}
}
