package unnamed;

import android.content.Context;

import com.telravik.tool.utils.PrefsUtils;

/** Marks the app active for the day (SensorsHelper, on the first start or end event of a day). */
public class SessionManager {
    private static final String KEY_LAST_ACTIVE = "session_last_active";
    private static SessionManager instance;

    private SessionManager() {
    }

    public static synchronized SessionManager getInstance(Context context) {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    public void markActive() {
        PrefsUtils.putLong(KEY_LAST_ACTIVE, System.currentTimeMillis());
    }
}
