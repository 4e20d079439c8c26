/*
 * Contract for opening a page by its path string: check whether it maps to the shell activity,
 * open it there, or try doLaunch.
 */
package com.xm.wifi.page;

public interface ActivityLauncher {

    boolean checkLaunchARouterShellActivity(String page);

    void launchARouterShellActivity(String page);

    boolean doLaunch(String page);

}
