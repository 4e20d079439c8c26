/*
 * Forces one manifest component on or off through the package manager; false writes the disabled
 * state, not the manifest default.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

/** Switches a manifest component (a widget provider) on or off. */
public class ComponentToggler {
    public static void setComponentEnabled(Context context, ComponentName component, boolean enabled) {
        // DONT_KILL_APP lets the change apply without the system stopping the app's running
        // process.
        context.getPackageManager().setComponentEnabledSetting(component,
                enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }
}
