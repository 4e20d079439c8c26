/*
 * Sets up crash reporting for an app and lets a boolean shared preference turn it on and off.
 * install builds an instance, keeps the given context and its default SharedPreferences, and
 * registers the instance as a change listener. When the preference reads true (the default),
 * scheduleReport calls CrashDumper.dump and then configures and enables the CrashNotifier
 * singleton. When it reads false, only the dump call runs. Later changes to that preference either
 * run scheduleReport again or disable the notifier.
 */
package com.telravik.tool.statistics;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.telravik.tool.statistics.internal.crashreport.CrashDumper;
import com.telravik.tool.statistics.internal.crashreport.CrashNotifier;
import com.telravik.tool.statistics.internal.crashreport.ReportingInteractionMode;
import com.calvevan.app.StringDecoder;

public class CrashReportManager implements SharedPreferences.OnSharedPreferenceChangeListener{
	
	/**
	 * Each call builds a new instance, and each instance registers itself as a listener, so two
	 * calls leave two listeners.
	 */
	public static void install(Context context)
	{
		new CrashReportManager().attachContext(context);
	}
    
	public static final String BASE_DIR = StringDecoder.lookup("");
	public static final String KEY_ICON_ERROR     = StringDecoder.lookup("");
	public static final String KEY_TICKER_TEXT    = StringDecoder.lookup("");
	public static final String KEY_NOTIF_TITLE    = StringDecoder.lookup("");
	public static final String KEY_NOTIF_TEXT     = StringDecoder.lookup("");
	public static final String KEY_ICON_INFO      = StringDecoder.lookup("");
	public static final String KEY_DIALOG_TITLE   = StringDecoder.lookup("");
	public static final String KEY_DIALOG_TEXT    = StringDecoder.lookup("");
	public static final String KEY_UNUSED_A    = StringDecoder.lookup("");
	public static final String KEY_UNUSED_B    = StringDecoder.lookup("");
	public static final String KEY_UNUSED_C    = StringDecoder.lookup("");
	private static final String PREF_ENABLED = StringDecoder.lookup("");
	private Context appContext = null;
	SharedPreferences prefs = null;

	/**
	 * Puts a resource id under seven of the key constants: two platform drawables and five string
	 * resources of this module. The other key constants get no entry.
	 */
	public Bundle getResourceBundle()
	{
		Bundle bundle = new Bundle();
		bundle.putInt(KEY_ICON_ERROR,   android.R.drawable.stat_notify_error);
		bundle.putInt(KEY_TICKER_TEXT,  com.telravik.tool.statistics.R.string.crash_notif_ticker_text);
		bundle.putInt(KEY_NOTIF_TITLE,  com.telravik.tool.statistics.R.string.crash_notif_title);
		bundle.putInt(KEY_NOTIF_TEXT,   com.telravik.tool.statistics.R.string.crash_notif_text);
		bundle.putInt(KEY_ICON_INFO,    android.R.drawable.ic_dialog_info);
		bundle.putInt(KEY_DIALOG_TITLE, com.telravik.tool.statistics.R.string.crash_dialog_title);
		bundle.putInt(KEY_DIALOG_TEXT,  com.telravik.tool.statistics.R.string.crash_dialog_text);

		return bundle;
	}

	ReportingInteractionMode getInteractionMode()
	{
		return ReportingInteractionMode.NOTIFICATION;
	}
	
	public Uri getReportUri()
	{
		// The URI is a decoded prefix, then getReportPath(), then a decoded suffix, parsed as one
		// string.
		final String urlString = StringDecoder.lookup("") + getReportPath() + StringDecoder.lookup("");
        return Uri.parse(urlString);
	}
	
	public String getReportPath()
	{
		return StringDecoder.lookup("");
	}
	
	private void scheduleReport()
	{
		// The dump comes first and enable comes last, so the notifier gets its URI, mode, bundle
		// and context before it is switched on.
		CrashDumper.dump(BASE_DIR, StringDecoder.lookup("") + appContext.getPackageName() + StringDecoder.lookup(""));
		CrashNotifier b = CrashNotifier.getInstance();
		b.setUri(getReportUri());
		b.setInteractionMode(getInteractionMode());
		b.setResourceBundle(getResourceBundle());
		b.setContext(appContext.getApplicationContext());
		b.enable();
	}

	private void attachContext(Context c)
	{
		this.appContext = c;
		prefs = PreferenceManager.getDefaultSharedPreferences(c);
		prefs.registerOnSharedPreferenceChangeListener(this);
		
		boolean enabled = false;
		try{
			// A missing preference counts as enabled. Any exception on the read, such as a value
			// stored with another type, counts as disabled.
			enabled = prefs.getBoolean(PREF_ENABLED, true);
		}catch (Exception e){
			enabled = false;
		}
		
		if (enabled){
			scheduleReport();
		}else {
			// The disabled path makes the same dump call as scheduleReport but leaves the notifier
			// untouched.
			CrashDumper.dump(BASE_DIR, StringDecoder.lookup("") + appContext.getPackageName() + StringDecoder.lookup(""));
		}
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		// Changes to other keys are ignored. The value is read through the prefs field rather than
		// the sharedPreferences argument.
		if (PREF_ENABLED.equals(key)){
			Boolean enabled = false;
			try{
				enabled = prefs.getBoolean(PREF_ENABLED, true);
			}catch (Exception e){
				enabled = false;
			}
			
			if (enabled){
				 scheduleReport();
			}else{
				// Turning the preference back on runs scheduleReport again, which repeats the dump
				// and reconfigures the singleton.
				CrashNotifier.getInstance().disable();
			}
			
		}
	}
}
