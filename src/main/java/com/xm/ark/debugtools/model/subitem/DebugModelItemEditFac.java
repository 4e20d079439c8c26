/*
 * Builds edit items for debug sections. create, createSettingItem and the static
 * createJumpTestItem all produce a DebugModelItemEdit. The setting supplies the title, the current
 * value, the dialog title and the button text, and it judges each new value in onChangeValue.
 * ISettingEditAdapter reuses the item title for the dialog and leaves the button to the system.
 * JumpTestISettingEdit takes all four texts in its constructor.
 */
package com.xm.ark.debugtools.model.subitem;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 输入项：显示设置的当前值，点击弹出输入框，确定后把输入交给设置；设置接受时重新读取显示的值
 */
public class DebugModelItemEditFac {

    public DebugModelItem create(DebugModelItemEdit.ISettingEdit setting) {
        return new DebugModelItemEdit(setting);
    }

    public DebugModelItem createSettingItem(DebugModelItemEdit.ISettingEdit setting) {
        return create(setting);
    }

    public static DebugModelItem createJumpTestItem(DebugModelItemEdit.ISettingEdit setting) {
        return new DebugModelItemEditFac().create(setting);
    }

    public static class DebugModelItemEdit extends DebugModelItem {

        public interface ISettingEdit {
            String showTitle();

            String defaultValue();

            String editDialogTitleShow();

            String rightButtonShow();

            boolean onChangeValue(Context context, String value);
        }

        /** 输入框的标题用项的标题，确定按钮用系统的文字 */
        public abstract static class ISettingEditAdapter implements ISettingEdit {
            @Override
            public String editDialogTitleShow() {
                return showTitle();
            }

            @Override
            public String rightButtonShow() {
                // Null makes createView fall back to the system OK label.
                return null;
            }
        }

        /** 各文字在构造时给定的输入项 */
        public abstract static class JumpTestISettingEdit implements ISettingEdit {
            /**
             * Fixed at construction, so an accepted edit resets the shown text to this same value.
             */
            private final String defaultValue;
            private final String title;
            private final String dialogTitle;
            private final String buttonText;

            public JumpTestISettingEdit(String defaultValue, String title, String dialogTitle, String buttonText) {
                this.defaultValue = defaultValue;
                this.title = title;
                this.dialogTitle = dialogTitle;
                this.buttonText = buttonText;
            }

            @Override
            public String showTitle() {
                return title;
            }

            @Override
            public String defaultValue() {
                return defaultValue;
            }

            @Override
            public String editDialogTitleShow() {
                return dialogTitle;
            }

            @Override
            public String rightButtonShow() {
                return buttonText;
            }
        }

        private final ISettingEdit setting;

        DebugModelItemEdit(ISettingEdit setting) {
            this.setting = setting;
        }

        @Override
        public View createView(Context context) {
            TextView valueView = textView(context, setting.defaultValue());
            LinearLayout row = row(context, setting.showTitle(), valueView);
            row.setOnClickListener(v -> {
                EditText input = new EditText(context);
                // The input starts with the text on screen, not a fresh defaultValue.
                input.setText(valueView.getText());
                String button = setting.rightButtonShow();
                new AlertDialog.Builder(context)
                        .setTitle(setting.editDialogTitleShow())
                        .setView(input)
                        .setPositiveButton(TextUtils.isEmpty(button) ? context.getString(android.R.string.ok) : button, (dialog, which) -> {
                            // Runs on the main thread when OK is tapped. If it returns false the
                            // old text stays; if true, the value is read again from defaultValue.
                            if (setting.onChangeValue(context, input.getText().toString())) {
                                valueView.setText(setting.defaultValue());
                            }
                        })
                        .show();
            });
            return row;
        }
    }
}
