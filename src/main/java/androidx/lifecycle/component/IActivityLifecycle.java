package androidx.lifecycle.component;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

/**
 * The lifecycle of a shell activity (com.elveto...Activity), handed on to a proxy that does the
 * page's work: the shell forwards each callback it gets.
 */
public interface IActivityLifecycle {
    void setActivity(Activity activity);

    void finish();

    Resources getResources(Resources resources);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onAttachedToWindow();

    /** True when the proxy has handled the back press itself. */
    boolean onBackPressed();

    void onCreate(Bundle savedInstanceState);

    void onDestroy();

    void onDetachedFromWindow();

    void onNewIntent(Intent intent);

    void onPause();

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onRestart();

    void onRestoreInstanceState(Bundle savedInstanceState);

    void onResume();

    void onSaveInstanceState(Bundle outState);

    void onStart();

    void onStop();

    void onWindowFocusChanged(boolean hasFocus);
}
