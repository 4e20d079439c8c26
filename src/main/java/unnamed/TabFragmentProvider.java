package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.calvevan.major.base.utils.ext.NavigationHelper;
import com.calvevan.major.module.main.MainActivity;

/**
 * The pages of this app's skin for the main tabs the server lists, by tab id: 228 is the Wuyou
 * home, 229 (and 231) the meme gallery; the skin has no page of its own for 232. The current tab
 * carries the skin's key, which picks its privacy dialog.
 */
public class TabFragmentProvider {
    private static final TabFragmentProvider INSTANCE = new TabFragmentProvider();

    /** The skin keys of the privacy dialogs are hidden (empty) strings; this skin's key is one of them. */
    private final Tab currentTab = new Tab("");

    public static TabFragmentProvider getInstance() {
        return INSTANCE;
    }

    public Tab getCurrentTab() {
        return currentTab;
    }

    /** The tab page of this skin, as the JS bridge asks for it to switch to it. */
    public Tab getFragment() {
        return currentTab;
    }

    public Fragment getFragment228() {
        return NavigationHelper.getFragment("/wuyoushangwang/WuyoushangwangHomeFragment");
    }

    public Fragment getFragment229() {
        return NavigationHelper.getFragment("/wuyoushangwang/WuyoushangwangMemeFragment");
    }

    public Fragment getFragment232() {
        return null;
    }

    public static class Tab {
        private final String key;

        Tab(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }

        /** Brings the main screen, which holds this tab, to the front. */
        public void select(Context context) {
            Intent intent = new Intent(context, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(intent);
        }
    }
}
