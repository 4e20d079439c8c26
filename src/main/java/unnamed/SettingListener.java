package unnamed;

/** Told when an observed system setting changes (SettingObserver). */
public interface SettingListener {
    void onSettingChanged(int observedId, String uriString);
}
