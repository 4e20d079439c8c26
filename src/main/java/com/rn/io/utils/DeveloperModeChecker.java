/*
 * Reports whether developer options and USB debugging are both on, unless a shell probe has set a
 * static flag that forces false. Call probeShell first for the flag to count; nothing in this
 * class clears it once set.
 */
package com.rn.io.utils;

import android.content.Context;

import com.calvevan.app.StringDecoder;
import com.xm.ark.base.utils.device.Machine;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class DeveloperModeChecker {
    private static boolean adbShellActive;

    /**
     * Runs a shell command and sets the flag when its first output line matches.
     */
    public static void probeShell() {
        try {
            // A failure to run the command or read its output is printed and leaves the flag
            // unchanged.
            Process process = Runtime.getRuntime().exec(StringDecoder.decode(""));
            InputStreamReader inputStreamReader = new InputStreamReader(process.getInputStream());
            BufferedReader input = new BufferedReader(inputStreamReader);
            if (StringDecoder.decode("").equals(input.readLine())) {
                adbShellActive = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isDebugEnabled(Context context) {
        if (adbShellActive) {
            return false;
        }
        return Machine.isOpenDevelopmentSettings(context) && Machine.isOpenUsbDebug(context);
    }
}
