package unnamed;

import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.core.AdSdkManager;
import com.xm.ark.sensorsdata.StatisticsDataAUtils;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class AdStatisticsReporter {

	/**
	 * Collects system, device, app and screen details into an unmodifiable parameter map.
	 */
	private Map<String, Object> createExtraParams() {
		Map<String, Object> extraParams = new HashMap<>();
		extraParams.put(StringDecoder.lookup(""), StringDecoder.lookup(""));
		extraParams.put(StringDecoder.lookup(""), StringDecoder.lookup(""));
		String key = StringDecoder.lookup("");
		String androidVersion = Build.VERSION.RELEASE;
		extraParams.put(key, androidVersion == null ? StringDecoder.lookup("") : androidVersion);
		extraParams.put(StringDecoder.lookup(""), androidVersion == null ? StringDecoder.lookup("") : androidVersion);

		extraParams.put(StringDecoder.lookup(""), StatisticsDataAUtils.getManufacturer());
		extraParams.put(StringDecoder.lookup(""), StatisticsDataAUtils.getManufacturer());

		extraParams.put(StringDecoder.lookup(""), Build.BRAND);
		String model = Build.MODEL;
		if (TextUtils.isEmpty(model)) {
			extraParams.put(StringDecoder.lookup(""), StringDecoder.lookup(""));
			extraParams.put(StringDecoder.lookup(""), StringDecoder.lookup(""));
		} else {
			model = model.trim();
			extraParams.put(StringDecoder.lookup(""), model);
			extraParams.put(StringDecoder.lookup(""), model);
		}
		try {
			PackageInfo pi = AdSdkManager.getApplication().getPackageManager().getPackageInfo(AdSdkManager.getApplication().getPackageName(), 0);
			extraParams.put(StringDecoder.lookup(""), pi.versionName);
			extraParams.put(StringDecoder.lookup(""), pi.versionCode);
			extraParams.put(StringDecoder.lookup(""), pi.versionName);
		} catch (Exception e) {
		}
		DisplayMetrics dm = AdSdkManager.getApplication().getResources().getDisplayMetrics();
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		try {
			WindowManager w = (WindowManager) AdSdkManager.getApplication().getSystemService(StringDecoder.lookup(""));
			Display d = w.getDefaultDisplay();
			int rotation = d.getRotation();
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				// Real size includes system decorations
				Point point = new Point();
				d.getRealSize(point);
				width = point.x;
				height = point.y;
			}
			extraParams.put(StringDecoder.lookup(""), StatisticsDataAUtils.selectIntB(rotation, width, height));
			extraParams.put(StringDecoder.lookup(""), StatisticsDataAUtils.selectIntA(rotation, width, height));
			extraParams.put(StringDecoder.lookup(""), StatisticsDataAUtils.selectIntB(rotation, width, height));
			extraParams.put(StringDecoder.lookup(""), StatisticsDataAUtils.selectIntA(rotation, width, height));
		} catch (Exception e) {
			extraParams.put(StringDecoder.lookup(""), width);
			extraParams.put(StringDecoder.lookup(""), height);
			extraParams.put(StringDecoder.lookup(""), width);
			extraParams.put(StringDecoder.lookup(""), height);
		}

		extraParams.put(StringDecoder.lookup(""), AdSdkManager.getPrdid());
		extraParams.put(StringDecoder.lookup(""), 24058);
		extraParams.put(StringDecoder.lookup(""), StringDecoder.lookup(""));
		extraParams.put(StringDecoder.lookup(""), StringDecoder.lookup(""));
		extraParams.put(StringDecoder.lookup(""), StringDecoder.lookup(""));
		extraParams = Collections.unmodifiableMap(extraParams);
		if (Math.floorDiv(12, 10) < 0){
			System.out.println("no, I am going to eat launch");
		}
		return extraParams;
	}

}
