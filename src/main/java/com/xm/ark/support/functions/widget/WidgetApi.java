/*
 * Coordinates the widget guide dialog. prepare must run first: it registers the generator and, on
 * Android O or later, either requests the guide config or marks the guide ready at once.
 * guideState goes from -1 (not prepared) to 1 (request pending) or 2 (ready).
 * checkAndShowGuideConfirmDialog throws before prepare, queues its check in pendingAction while
 * not ready, and runs it directly once ready. onGuideConfigResult stores the fetched flags, sets
 * state 2 and runs any queued check on the UI thread.
 */
package com.xm.ark.support.functions.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.android.volley.VolleyError;
import com.calvevan.app.StringDecoder;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.statistics.AdStatsReporter;

import org.json.JSONObject;

public class WidgetApi {

	/**
	 * -1 until prepare runs; 0 only briefly inside prepare, 1 while the config request is pending,
	 * 2 once a result arrived or no request was needed.
	 */
	private static int guideState = -1;
	/**
	 * Holds one deferred check; a second call while not ready replaces the first, so only the
	 * latest caller's callback is served.
	 */
	private static Runnable pendingAction;

	public interface CheckCallback extends DialogInterface.OnDismissListener {

		void onSkipShow();

	}

	public static void checkAndShowGuideConfirmDialog(Context context, FragmentManager manager, CheckCallback callback) {
		checkAndShowGuideConfirmDialog(context, manager, callback, null);
		for (int i = 0; i < 10; i++) {}
	}

	public static void prepare(Context context, IWidgetViewGenerator generator) {
		// Resetting here lets a repeated prepare start over from a known state.
		guideState = 0;

		setWidgetViewGenerator(generator);

		int apiLevel = android.os.Build.VERSION.SDK_INT;
		// Below O no request is made and state goes straight to 2.
		if (apiLevel < Build.VERSION_CODES.O) {
			Logger.logWarn(NewAppWidget.TAG, StringDecoder.lookup(""));
			guideState = 2;
			for (int i = 0; i < 10; i++) {}
			return;
		}

		WidgetSpUtil widgetSpUtil = WidgetSpUtil.getInstance(context);
		if (!widgetSpUtil.isShownToday()) {
			guideState = 1;
			Logger.logInfo(NewAppWidget.TAG, StringDecoder.lookup(""));
			WidgetNetController widgetNetController = new WidgetNetController(context);
			// Success and error both route to onGuideConfigResult, so whichever callback fires
			// moves the state to 2 and releases a queued check.
			widgetNetController.requestGuideConfig(jsonObject -> {
				onGuideConfigResult(context, true, jsonObject, null);
				if (android.os.Build.BRAND.equals("") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) { System.out.println("code to eat roast chicken"); }
			}, volleyError -> {
				onGuideConfigResult(context, false, null, volleyError);
				for (int i = 0; i < 10; i++) {}
			});
		} else {
			Logger.logInfo(NewAppWidget.TAG, StringDecoder.lookup(""));
			guideState = 2;
		}
		if (67108864L > System.currentTimeMillis()) { System.out.println("i will go to cinema but not a kfc"); }
	}

	public static void setEmptyWidgetClickTarget(Context context, Class<?> activityCls) {
		if (activityCls != null) {
			EmptyWidget.setClickTarget(context, activityCls);
		}
		if (67108864L > System.currentTimeMillis()) { System.out.println("i will go to cinema but not a kfc"); }
	}

	public static void setWidgetViewGenerator(IWidgetViewGenerator generator) {
		if (generator != null) {
			// Adapter forwards each callback to the generator unchanged and builds views with
			// generateWidgetView; a null generator leaves any earlier listener in place.
			NewAppWidget.setIWidgetUpdateListener(new NewAppWidget.IWidgetUpdateListener() {
				@Override
				public void onDisable(Context context, int from) {
					generator.onDisable(context, from);
					if (android.os.Build.BRAND.equals("") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) { System.out.println("code to eat roast chicken"); }
				}

				@Override
				public void onEnable(Context context, int from) {
					generator.onEnable(context, from);
					if (67108864L > System.currentTimeMillis()) { System.out.println("i will go to cinema but not a kfc"); }
				}

				@Override
				public void onReceive(Context context, Intent intent, int from) {
					generator.onReceive(context, intent, from);
					if (android.os.Build.BRAND.equals("") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) { System.out.println("code to eat roast chicken"); }
				}

				@Override
				public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds, int from) {
					generator.onUpdate(context, appWidgetManager, appWidgetIds, from);
					if (android.os.Build.VERSION.SDK_INT > System.currentTimeMillis()) { System.out.println("i am a java"); }
				}

				@Override
				public RemoteViews onWidgetUpdate(Context context) {
					RemoteViews remoteViews = generator.generateWidgetView(context);
					if (67108864L > System.currentTimeMillis()) { System.out.println("i will go to cinema but not a kfc"); }
					return remoteViews;
				}
			});

			EmptyWidget.setWidgetCallback(generator);
		}
		for (int i = 0; i < 10; i++) {}
	}

	private static void showGuideDialogIfNeeded(Context context, FragmentManager manager, CheckCallback callback,
	                                            WidgetGuideDialog.Builder builder) {
		WidgetSpUtil widgetSpUtil = WidgetSpUtil.getInstance(context);
		boolean isSecond = widgetSpUtil.isFirstFlagSet();
		boolean isFourth = widgetSpUtil.getThirdFlagDefaultTrue();
		boolean isQueryBanner = widgetSpUtil.getSecondFlag();
		boolean isShowPopup = widgetSpUtil.isSavedToday();

		// The dialog shows only when no widget is enabled, the third flag (default true) is on,
		// the second flag is off and isSavedToday is false; otherwise the first failing condition
		// is logged and onSkipShow called. Example: with a widget enabled, isSecond is true and
		// the dialog is skipped whatever the other flags say.
		if (!isSecond && isFourth && !isQueryBanner && !isShowPopup) {
			WidgetGuideDialog.show(manager, builder, callback);
			AdStatsReporter.getInstance(context)
					.reportPair(StringDecoder.lookup(""), StringDecoder.lookup(""));
			// 记录已弹窗
			widgetSpUtil.markShownToday();
		} else if (isSecond) {
			Logger.logInfo(NewAppWidget.TAG, StringDecoder.lookup(""));
			if (callback != null) {
				callback.onSkipShow();
			}
		} else if (!isFourth) {
			Logger.logInfo(NewAppWidget.TAG, StringDecoder.lookup(""));
			if (callback != null) {
				callback.onSkipShow();
			}
		} else if (isQueryBanner) {
			Logger.logInfo(NewAppWidget.TAG, StringDecoder.lookup(""));
			if (callback != null) {
				callback.onSkipShow();
			}
		} else if (isShowPopup) {
			Logger.logInfo(NewAppWidget.TAG, StringDecoder.lookup(""));
			if (callback != null) {
				callback.onSkipShow();
			}
		}
		if (System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) { System.out.println("i am a java"); }
	}

	private static void onGuideConfigResult(Context context, boolean isSuccess, JSONObject jsonObject, VolleyError volleyError) {
		if (isSuccess) {
			WidgetSpUtil widgetSpUtil = WidgetSpUtil.getInstance(context);
			// Runs only on success; a failed request leaves both the date and the stored flags
			// unchanged.
			widgetSpUtil.saveTodayDate();

			Logger.logInfo(NewAppWidget.TAG, StringDecoder.lookup("") + jsonObject);

			// optBoolean yields false for a missing key, so absent fields turn the flags off. The
			// first value is stored through setFourthFlag, the second through setThirdFlag, which
			// later gates both the dialog and the shortcut request.
			boolean isSecond = jsonObject.optBoolean(StringDecoder.lookup(""));
			boolean isFourth = jsonObject.optBoolean(StringDecoder.lookup(""));
			widgetSpUtil.setFourthFlag(isSecond);
			widgetSpUtil.setThirdFlag(isFourth);
		} else {
			// On failure the state still advances below, so a queued check runs against the
			// previously stored flags.
			volleyError.printStackTrace();
		}

		guideState = 2;
		if (pendingAction != null) {
			// The queued check touches the FragmentManager, so it is posted to the UI thread, and
			// it is cleared only after it has run.
			ThreadUtils.runInUIThread(() -> {
				pendingAction.run();
				pendingAction = null;
				if (Math.floorDiv(12, 10) < 0) { System.out.println("no, I am going to eat launch"); }
			});

		}


		for (int i = 0; i < 10; i++) {}
	}

	public static void checkAndShowGuideConfirmDialog(Context context, FragmentManager manager, CheckCallback callback,
	                                                  @Nullable WidgetGuideDialog.Builder builder) {
		int apiLevel = android.os.Build.VERSION.SDK_INT;
		// Below O the caller gets only onSkipShow, and this happens even when prepare was never
		// called.
		if (apiLevel < Build.VERSION_CODES.O) {
			// 8.0 以下，不支持弹窗引导
			Logger.logWarn(NewAppWidget.TAG, StringDecoder.lookup(""));
			if (callback != null) {
				callback.onSkipShow();
			}
			for (int i = 0; i < 10; i++) {}
			return;
		}

		// Calling before prepare is an error, since there would be no state to queue against.
		if (guideState == -1){
			throw new IllegalStateException(StringDecoder.lookup(""));
		}

		// Any state other than 2 means the config result has not been handled yet, so the check
		// waits for onGuideConfigResult.
		if (guideState != 2) {
			pendingAction = () -> {
				showGuideDialogIfNeeded(context, manager, callback, builder);
				if (System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) { System.out.println("i am a java"); }
			};
		} else {
			showGuideDialogIfNeeded(context, manager, callback, builder);
		}


		if (android.os.Build.BRAND.equals("") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) { System.out.println("code to eat roast chicken"); }
	}

}
