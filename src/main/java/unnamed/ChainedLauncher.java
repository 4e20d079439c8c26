/*
 * Chain-of-responsibility launcher: doLaunch tries this link's tryLaunch and, on false, passes the
 * same context and URI to nextLauncher, returning false when no link succeeds.
 */
package unnamed;

import android.content.Context;

public abstract class ChainedLauncher implements Launcher {
    protected Launcher nextLauncher;

    @Override
    public boolean doLaunch(Context context, String uri) {

        if (tryLaunch(context, uri)) {
            return true;
        }

        if (nextLauncher != null) {
            return nextLauncher.doLaunch(context, uri);
        }

        return false;
    }

    public void setNextLauncher(Launcher nextLauncher) {
        this.nextLauncher = nextLauncher;
    }

    public abstract boolean tryLaunch(Context context, String uri);
}
