/*
 * Shows a single non-interactive tip overlay near the top of the current top activity, built from
 * an inflated layout with a message and an icon. One lazily created instance is shared. It keeps
 * the shown view behind a weak reference so it can be removed later. Each new tip first dismisses
 * the previous one, so at most one is tracked at a time. The overlay is added through the top
 * activity's window manager with fixed layout params.
 */
package unnamed;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.telravik.tool.base.R;
import com.telravik.tool.utils.ThreadUtils;
import com.bumptech.glide.Glide;
import com.calvevan.app.StringDecoder;

import java.lang.ref.WeakReference;

public class VideoTipWindow {

    /**
     * Computed once when the class loads: 100 dp converted to pixels for the current screen
     * density.
     */
    private static final int topMargin = SizeUtils.dp2px(100.0f);

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built object to
     * other threads.
     */
    private volatile static VideoTipWindow instance;

    /**
     * Null when no tip is tracked; dismiss resets it to null after removal.
     */
    private WeakReference<View> tipView;

    private VideoTipWindow() {
    }

    /**
     * An empty message always aborts. In image mode an empty URL aborts too, and nothing already
     * shown is touched.
     */
    private void showTip(boolean isUseImg, CharSequence message, String imgUrl, @DrawableRes int imgId) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        if (isUseImg) {
            if (TextUtils.isEmpty(imgUrl)) {
                return;
            }
        }
        // Removes any earlier tip before a new one replaces the tracked reference.
        dismiss();
        Activity topActivity = ActivityUtils.getTopActivity();
        tipView = new WeakReference<>(LayoutInflater.from(topActivity).inflate(R.layout.huyi_window_video_tip, null));
        TextView tv_message = tipView.get().findViewById(R.id.tv_message);

        tv_message.setText(message);
        ImageView iv_icon = tipView.get().findViewById(R.id.iv_icon);
        if (isUseImg) {
            Glide.with(topActivity).load(imgUrl).into(iv_icon);
        } else {
            // -1 means no drawable was given, so the layout's default icon is kept.
            if (imgId != -1) {
                iv_icon.setImageResource(imgId);
            }
        }
        tipView.get().setLayoutParams(createLayoutParams());
        try {
            WindowManager manager = getWindowManager();
            // Without a manager the view is inflated and tracked but never attached; dismiss later
            // sees no parent and only clears the reference.
            if (null == manager) {
                return;
            }

            manager.addView(tipView.get(), createLayoutParams());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static VideoTipWindow getInstance() {

        if (instance == null) {
            synchronized (VideoTipWindow.class) {
                if (instance == null) {
                    instance = new VideoTipWindow();
                }
            }
        }

        return instance;
    }

    /**
     * Anchors the window top-start, topMargin pixels down, sized to content. It cannot take focus
     * or touches, so input passes to the activity beneath.
     */
    private WindowManager.LayoutParams createLayoutParams() {

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.format = PixelFormat.TRANSPARENT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.y = topMargin;
        params.gravity = Gravity.TOP | Gravity.START;
        params.windowAnimations = 0;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION;

        return params;
    }

    private WindowManager getWindowManager() {
        Activity topActivity = ActivityUtils.getTopActivity();
        if (topActivity != null) {
            return ((WindowManager) topActivity.getSystemService(StringDecoder.decode("")));
        }
        return null;
    }

    /**
     * Always uses the image path, so a non-empty URL is required as well as a message.
     */
    public void show(CharSequence message, String url) {
        showTip(true, message, url, -1);
    }

    /**
     * The view is only removed when it still exists, has a parent and a manager is available.
     * Removal errors are printed rather than thrown.
     */
    public void dismiss() {
        if (tipView == null) {
            return;
        }
        WindowManager manager = getWindowManager();
        if (tipView.get() != null) {
            if (tipView.get().getParent() != null) {
                if (manager != null) {
                    try {
                        manager.removeView(tipView.get());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        tipView.clear();
        tipView = null;
        ThreadUtils.runOnMainThread(this::dismiss);
    }
}
