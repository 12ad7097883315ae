/*
 * Application subclass that keeps static references to itself and to a lazily created Prefs, so
 * any code can reach the context, resources and settings without being passed a Context. onCreate
 * stores the instance first, and the static getters that rely on it throw NullPointerException if
 * called before then.
 */
package com.cyvalin.app;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;

public class WsApp extends Application {

	private static final String TAG = "WsApp";
	
	private static final String APP_DIRECTORY = "/CyvaLin";
	private static WsApp sInstance; 
	private static Prefs sPrefs;
	
	@Override
	public void onCreate() {
		super.onCreate();
		sInstance = this;
		ensureAppDirectory();
	}
	
	public static WsApp getInstance() {
		return sInstance;
	}
	
	public static String getStorageDirectory() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}
	
	public static String getAppDirectory() {
		return getStorageDirectory() + APP_DIRECTORY;
	}

	private static void ensureAppDirectory() {
		File dir = new File(getAppDirectory());
		// The folder is created only when it is missing, and the empty .nomedia file tells the
		// media scanner to skip it.
		if (!dir.exists()) {
			dir.mkdirs();
			try {
				File nomedia = new File(dir, ".nomedia");
				nomedia.createNewFile();
			} catch (IOException e) {
				Log.e(TAG, e.getMessage(), e);
			}
		}
	}
	
	public static Resources getAppResources() {
		return sInstance.getResources();
	}
	
	public static boolean isMediaMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
	
	public static Context getAppContext() {
		return sInstance.getApplicationContext();
	}
	
	public static Prefs getPrefs() {
		// Built on the first call and then reused for the rest of the process.
		if (sPrefs == null) {
			sPrefs = new Prefs(getAppContext());
		}
		return sPrefs;
	}

}
