/*
 * Changes the title bar of whichever activity is currently on top, for H5 pages. Every method
 * looks the bar up again through actionBar and does nothing when the top activity has no
 * CommonActionBar with the id actionbar.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.xm.ark.R;
import com.xm.ark.widget.CommonActionBar;

/**
 * H5页面设置前台页面的标题栏
 */
public final class TitleBarHelper {

    private TitleBarHelper() {
    }

    /**
     * Returns null when there is no top activity, when the view is missing, or when the view is
     * some other type. Callers therefore only need one null check.
     */
    private static CommonActionBar actionBar() {
        Activity activity = ActivityUtils.getTopActivity();
        View view = activity == null ? null : activity.findViewById(R.id.actionbar);
        return view instanceof CommonActionBar ? (CommonActionBar) view : null;
    }

    /** 设置标题，showBack 为是否显示返回按钮 */
    public static void setTitle(String title, boolean showBack) {
        CommonActionBar bar = actionBar();
        if (bar != null) {
            bar.setTitle(title);
            // GONE, not INVISIBLE, so the hidden back button takes no space in the bar.
            bar.getBackButton().setVisibility(showBack ? View.VISIBLE : View.GONE);
        }
    }

    /** 显示标题栏 */
    public static void showTitle(String title, boolean showBack) {
        // Sets the title first and then shows the bar. This looks the bar up twice, and each
        // lookup can fail on its own.
        setTitle(title, showBack);
        CommonActionBar bar = actionBar();
        if (bar != null) {
            bar.setVisibility(View.VISIBLE);
        }
    }

    /** 隐藏标题栏 */
    public static void hideTitle(String title) {
        CommonActionBar bar = actionBar();
        if (bar != null) {
            // The title is still updated while the bar is hidden, so it shows the new text when
            // the bar is shown again.
            bar.setTitle(title);
            bar.setVisibility(View.GONE);
        }
    }

    /** 副标题接在标题的下一行 */
    public static void setSubTitle(String subTitle) {
        CommonActionBar bar = actionBar();
        if (bar != null) {
            // Keeps only the text before the first line break and replaces whatever follows it.
            // For example, "News\nOld" with subTitle "Today" becomes "News\nToday", and a title
            // with no break simply gains a second line.
            String text = String.valueOf(bar.getTitle().getText());
            int lineEnd = text.indexOf('\n');
            String title = lineEnd >= 0 ? text.substring(0, lineEnd) : text;
            bar.getTitle().setText(title + "\n" + subTitle);
        }
    }

    /** 标题栏右侧的文字 */
    public static void setRightText(String text) {
        CommonActionBar bar = actionBar();
        if (bar != null) {
            bar.getMenu().setText(text);
            // Setting the text also makes the right-hand menu visible. No method here hides it
            // again.
            bar.getMenu().setVisibility(View.VISIBLE);
        }
    }
}
