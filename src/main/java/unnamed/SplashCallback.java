package unnamed;

import com.xm.ark.privacyAgreement.ResultCallback;

/** What the launcher page gives its SplashPresenter. */
public interface SplashCallback {

    /** Shows the privacy consent; the answer goes to {@code callback}. */
    void onPrivacyCallback(ResultCallback callback);

    /** Whether the start may go on (the page is still there). */
    boolean canProceed();

    /** Loads the splash ad. */
    void loadAd();
}
