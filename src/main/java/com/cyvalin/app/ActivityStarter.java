/*
 * Static helpers that build explicit intents for the app's screens and for its reminder service,
 * attaching the extras each target reads under the EXTRA_ keys declared here. Each method takes
 * any Context and starts its target at once. Help and About both open WebviewActivity and differ
 * only in the title, icon and raw HTML resource they pass.
 */
package com.cyvalin.app;

import android.content.Context;
import android.content.Intent;

import com.cyvalin.R;
import com.cyvalin.activities.CoursesActivity;
import com.cyvalin.activities.LearnPreviewActivity;
import com.cyvalin.activities.LessonActivity;
import com.cyvalin.activities.SettingsActivity;
import com.cyvalin.activities.WebviewActivity;
import com.cyvalin.service.ReminderService;

public class ActivityStarter {

	/**
	 * These string values are the keys the receivers read extras under, so changing one breaks the
	 * match with any component that reads it by the old value.
	 */
	public static final String EXTRA_SEARCH_REQUEST_ID = "search.req.id";
	public static final String EXTRA_DICTIONARY_ID = "dic.id";
	public static final String EXTRA_DICTIONARY_INFO = "dict.info";
	public static final String EXTRA_IMPORT_ID = "import.id";
	public static final String EXTRA_REMINDER_SERVICE_BACKGROUND = "reminder.bkgrnd";
	

	public static void startLearnPreviewActivity(Context context, long dictionaryId) {
		Intent intent = new Intent(context, LearnPreviewActivity.class);
		// The ID is put as a long, so it has to be read back as a long extra.
		intent.putExtra(EXTRA_DICTIONARY_ID, dictionaryId);
		context.startActivity(intent);
	}
	
	public static void startLessonActivity(Context context, long dictionaryId) {
		Intent intent = new Intent(context, LessonActivity.class);
		intent.putExtra(EXTRA_DICTIONARY_ID, dictionaryId);
		context.startActivity(intent);
	}
	
	public static void startCoursePreviewActivity(Context context, String requestId) {
		Intent intent = new Intent(context, CoursesActivity.class);
		// The request ID travels as a String extra to CoursesActivity.
		intent.putExtra(EXTRA_SEARCH_REQUEST_ID, requestId);
		context.startActivity(intent);
	}
		
	public static void startReminderService(Context context, boolean background) {
		Intent intent = new Intent(context, ReminderService.class);
		intent.putExtra(EXTRA_REMINDER_SERVICE_BACKGROUND, background);
		// This uses startService rather than startActivity, and the background flag goes along as
		// a boolean extra.
		context.startService(intent);
	}
	
	public static void startLessonSettingsActivity(Context context) {
		Intent intent = new Intent(context, SettingsActivity.class);
		context.startActivity(intent);
	}

	public static void startHelpActivity(Context context) {
		Intent intent = new Intent(context, WebviewActivity.class);
		// Title, icon and page are passed as int resource IDs, not as loaded text, drawables or
		// HTML.
		intent.putExtra(WebviewActivity.PARAM_TITLE, R.string.label_help);
		intent.putExtra(WebviewActivity.PARAM_ICON, android.R.drawable.ic_menu_help);
		intent.putExtra(WebviewActivity.PARAM_HTML_RESOURCE, R.raw.help);
		context.startActivity(intent);
	}

	public static void startAboutActivity(Context context) {
		Intent intent = new Intent(context, WebviewActivity.class);
		intent.putExtra(WebviewActivity.PARAM_TITLE, R.string.label_about);
		intent.putExtra(WebviewActivity.PARAM_ICON, android.R.drawable.ic_menu_info_details);
		intent.putExtra(WebviewActivity.PARAM_HTML_RESOURCE, R.raw.about);
		context.startActivity(intent);
	}
}
