/*
 * Builds a debug-panel row holding a Switch. The factory wraps an ISettingSwitch. The row's view
 * reads the checked state and enabled flag from that setting once, then passes every toggle back
 * to it along with the switch's own context.
 */
package com.xm.ark.debugtools.model.subitem;

import android.content.Context;
import android.view.View;
import android.widget.Switch;

/**
 * 开关项：显示设置的当前值，拨动时交给设置保存
 */
public class DebugModelItemSwitchFac {

    public DebugModelItem create(DebugModelItemSwitch.ISettingSwitch setting) {
        return new DebugModelItemSwitch(setting);
    }

    public static class DebugModelItemSwitch extends DebugModelItem {

        public interface ISettingSwitch {
            String showTitle();

            boolean canClick();

            boolean defaultValue();

            void onChangeValue(Context context, boolean isChecked);
        }

        private final ISettingSwitch setting;

        DebugModelItemSwitch(ISettingSwitch setting) {
            this.setting = setting;
        }

        @Override
        public View createView(Context context) {
            Switch switchView = new Switch(context);
            // The checked state is set before the listener is attached, so applying the initial
            // value does not fire onChangeValue.
            switchView.setChecked(setting.defaultValue());
            switchView.setEnabled(setting.canClick());
            switchView.setOnCheckedChangeListener((view, isChecked) -> setting.onChangeValue(view.getContext(), isChecked));
            return row(context, setting.showTitle(), switchView);
        }
    }
}
