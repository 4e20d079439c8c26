/*
 * Forwards each content change to a listener with the id and URI string given at construction.
 */
package unnamed;

import android.database.ContentObserver;

public class SettingObserver extends ContentObserver {

    private SettingListener listener;
    private int observedId;
    private String uriString;

    SettingObserver(SettingListener listener, int observedId, String uriString) {
        // A null handler means onChange runs on the delivering thread.
        super(null);

        this.listener = listener;
        this.observedId = observedId;
        this.uriString = uriString;
    }

    @Override
    public void onChange(boolean selfChange) {
        if (listener != null) {
            listener.onSettingChanged(observedId, uriString);
        }
    }
}
