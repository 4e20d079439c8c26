/*
 * Packages a user's attribution time and creation time into a JSON event and hands it to the
 * SensorsDataTracker singleton when the task is run. run acts as a gate: reportData is called only
 * when the attribution time is non-negative, so a value such as -1 sends nothing.
 */
package com.xm.ark.common;

import android.os.Build;

import com.calvevan.app.StringDecoder;
import com.xm.ark.sensorsdata.SensorsDataTracker;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportTask implements Runnable {

    /**
     * Both values are fixed at construction, so a task reports the values it was created with, not
     * later changes.
     */
    private final long attributionTime;
    private final int cTime;

    public ReportTask(long attributionTime, int ctime) {
        this.attributionTime = attributionTime;
        this.cTime = ctime;
    }

    private void reportData() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.lookup(""), attributionTime);
            jsonObject.put(StringDecoder.lookup(""), cTime);
            StringDecoder.lookup("");
            String message = StringDecoder.lookup("")
                    + attributionTime
                    + StringDecoder.lookup("")
                    + cTime;

            // The track call is reached only after both put calls succeed; if either throws
            // JSONException, control goes to the catch, the stack trace is printed and no event is
            // sent.
            SensorsDataTracker.getInstance().track(StringDecoder.lookup(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if(67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void run() {
        if (this.attributionTime >= 0) {
            reportData();
        }

        if(Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }
}
