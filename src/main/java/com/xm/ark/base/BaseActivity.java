/*
 * Gives SDK activities a loading dialog that is built on first use, cannot be cancelled and has a
 * transparent background, plus a flag telling whether the activity is finishing or destroyed.
 */
package com.xm.ark.base;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

/**
 * SDK 页面基类：加载中弹窗与销毁状态
 */
public class BaseActivity extends AppCompatActivity {

    private Dialog mLoadingDialog;
    private boolean mIsDestroy;

    public void showDialog() {
        // Showing a dialog on a finishing or destroyed activity can fail with a window token
        // error, so it is skipped.
        if (isDestory()) {
            return;
        }
        // Built once and reused; later calls only show it again.
        if (mLoadingDialog == null) {
            mLoadingDialog = new Dialog(this);
            mLoadingDialog.setContentView(new ProgressBar(this));
            mLoadingDialog.setCancelable(false);
            if (mLoadingDialog.getWindow() != null) {
                mLoadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
        mLoadingDialog.show();
    }

    public void hideDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    public boolean isDestory() {
        return mIsDestroy || isFinishing();
    }

    @Override
    protected void onDestroy() {
        // Set first so that showDialog calls from here on are refused, then the dialog is
        // dismissed so its window does not outlive the activity.
        mIsDestroy = true;
        hideDialog();
        super.onDestroy();
    }
}
