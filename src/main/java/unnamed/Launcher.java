/*
 * Contract for opening a launch string; true means it was handled.
 */
package unnamed;

import android.content.Context;

/**
 * 按调起参数打开页面，能处理时返回true
 */
public interface Launcher {
    boolean doLaunch(Context context, String uri);
}
