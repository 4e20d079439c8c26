/*
 * Collects memory figures for the current process and offers a separate static helper for input
 * method state. The constructor resolves the ActivityManager service and a reflected method that
 * takes an int[]. It swallows any failure, so fields may stay null. getMemoryReport returns null
 * unless readMemoryInfo yields a Debug.MemoryInfo. When it does, the report joins those fields
 * with Java heap figures from Runtime and native heap figures from Debug. clearInputMethodLeak
 * does not depend on instance state.
 */
package com.telravik.tool.statistics.internal.crashreport;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;

import com.calvevan.app.StringDecoder;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class MemoryUtil {
	private Method getMemoryInfoMethod = null;
	private ActivityManager activityManager = null;
	private int[] pidArray = null;

	public MemoryUtil(Context c)
	{
		try
		{
			activityManager = (ActivityManager) c.getSystemService(StringDecoder.lookup(""));
			// The array holds only this process's id, so readMemoryInfo takes the result at index
			// 0.
			pidArray = new int[] { android.os.Process.myPid() };
			Class<?> activityManagerClass = Class.forName(StringDecoder.lookup(""));
			// If any step here throws, getMemoryInfoMethod stays null and every report is null.
			getMemoryInfoMethod = activityManagerClass.getDeclaredMethod(StringDecoder.lookup(""), int[].class);
		}
		catch (Exception e)
		{
		}
	}

	// Reads the memory info of this process through the reflected method; null if unavailable.
	private Debug.MemoryInfo readMemoryInfo()
	{
		if (getMemoryInfoMethod != null)
		{
			try
			{
				Debug.MemoryInfo[] result = (Debug.MemoryInfo[]) getMemoryInfoMethod.invoke(activityManager, (Object) pidArray);
				// An empty result array throws here and is caught, so it also yields null.
				return result[0];
			}
			catch (Exception e)
			{
			}
		}
		return null;
	}
	
	// Tries a few times to release the input method manager's hold on the activity's window.
	public static void clearInputMethodLeak(Activity activity)
	{
		if (activity == null)
		{
			return;
		}
		
		// The counter is pre-incremented before the check against 5, so passes 1 to 4 run and the
		// fifth increment breaks. That gives at most four attempts, and a continue also uses one
		// up.
		int LEAK_FIX_COUNT = 0;
		while (true)
		{
			if (++LEAK_FIX_COUNT == 5)
			{
				break;
			}
			
			try
			{
				InputMethodManager imm = (InputMethodManager) activity.getSystemService(StringDecoder.lookup(""));
				if (imm == null)
				{
					continue;
				}
				
				// getMethod and getDeclaredField throw when the member is missing rather than
				// returning null, so a missing member ends in the catch block and the next
				// attempt.
				Method windowDismissedMethod = InputMethodManager.class.getMethod(StringDecoder.lookup(""), new Class[] {IBinder.class});
				if (windowDismissedMethod != null)
				{
					windowDismissedMethod.invoke(imm, new Object[] { activity.getWindow().getDecorView().getWindowToken() });
				}
				
				Field servedViewField = InputMethodManager.class.getDeclaredField(StringDecoder.lookup(""));
				if (servedViewField == null)
				{
					continue;
				}
				
				// setAccessible lets a non-public declared field be written. The return after
				// clearing it ends the retries on the first success.
				servedViewField.setAccessible(true);
				servedViewField.set(imm, null);
				
				return;
			}
			catch (Exception e)
			{
				// The failure is only printed. After four failed attempts the method returns
				// without signalling anything.
				e.printStackTrace();
			}
		}
	}

	public String getMemoryReport()
	{
		StringBuilder header = new StringBuilder();
		Debug.MemoryInfo mi = readMemoryInfo();
		// The Runtime and native figures are gathered only inside this branch, so they are lost
		// too when no MemoryInfo is available.
		if (mi != null)
		{
			header.append(StringDecoder.lookup("") + mi.dalvikPss + StringDecoder.lookup("") + mi.dalvikSharedDirty + StringDecoder.lookup("") + mi.dalvikPrivateDirty + StringDecoder.lookup("") + mi.nativePss + StringDecoder.lookup("") + mi.nativeSharedDirty + StringDecoder.lookup("") + mi.nativePrivateDirty + StringDecoder.lookup("") + mi.otherPss + StringDecoder.lookup("") + mi.otherSharedDirty + StringDecoder.lookup("") + mi.otherPrivateDirty + StringDecoder.lookup(""));
						
			long total = Runtime.getRuntime().totalMemory();
			long free = Runtime.getRuntime().freeMemory();
			// Float division by 1024 twice turns bytes into megabytes, so 8388608 gives 8.0. The
			// free figure is divided only once, giving kilobytes.
			header.append(StringDecoder.lookup("") + total / 1024f / 1024f + StringDecoder.lookup("") + StringDecoder.lookup("") + (total - free) / 1024f / 1024f + StringDecoder.lookup("") + StringDecoder.lookup("") + free / 1024f + StringDecoder.lookup(""));
			
			// Shifting right by 10 divides bytes by 1024 and drops the remainder, so 5000 becomes
			// 4.
			long nativeSize = Debug.getNativeHeapSize() >> 10;
			long nativeAllocatedSize = Debug.getNativeHeapAllocatedSize() >> 10;
			long nativeFreeSize = Debug.getNativeHeapFreeSize() >> 10;
			header.append(StringDecoder.lookup("") + nativeSize + StringDecoder.lookup("") + nativeAllocatedSize + StringDecoder.lookup("") + nativeFreeSize + StringDecoder.lookup(""));
			return header.toString();
		}
		return null;
	}
}
