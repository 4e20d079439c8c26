/*
 * A factory for copy items, where create and buildItem do the same thing. A copy item shows
 * setting.defaultValue beside its title. A tap copies the text currently shown to the clipboard.
 */
package com.xm.ark.debugtools.model.subitem;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 复制项：显示一个值，点击把它复制到剪贴板；getUpdateListener().update() 重新读取显示的值
 */
public class DebugModelItemCopyFac {

    public DebugModelItem create(DebugModelItemCopy.ISettingCopy setting) {
        return new DebugModelItemCopy(setting);
    }

    public DebugModelItem buildItem(DebugModelItemCopy.ISettingCopy setting) {
        return create(setting);
    }

    public static class DebugModelItemCopy extends DebugModelItem {

        public interface ISettingCopy {
            String showTitle();

            String defaultValue();
        }

        public interface UpdateListener {
            void update();
        }

        private final ISettingCopy setting;
        /**
         * A no-op until createView runs, so calling update earlier does nothing.
         */
        private UpdateListener updateListener = () -> {
        };

        DebugModelItemCopy(ISettingCopy setting) {
            this.setting = setting;
        }

        public UpdateListener getUpdateListener() {
            return updateListener;
        }

        @Override
        public View createView(Context context) {
            TextView valueView = textView(context, setting.defaultValue());
            LinearLayout row = row(context, setting.showTitle(), valueView);
            // Each createView replaces this listener, so update refreshes only the row built most
            // recently. View.post moves the setText onto the UI thread, so update can be called
            // from any thread.
            updateListener = () -> valueView.post(() -> valueView.setText(setting.defaultValue()));
            row.setOnClickListener(v -> {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the text on screen, which can lag behind defaultValue until update is
                // called.
                clipboard.setPrimaryClip(ClipData.newPlainText(setting.showTitle(), valueView.getText()));
            });
            return row;
        }
    }
}
