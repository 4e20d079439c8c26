/*
 * Global mutable statics: a Context, plus drawable and layout resource IDs with defaults.
 */
package unnamed;

import android.content.Context;

import com.application.page.R;

public class PopupConfig {
    public static Context context;
    public static int popupDrawable = R.drawable.popup_sf;
    public static int popupLayout = R.layout.popup_wp1;
}
