package com.calvevan.major.base.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;

import unnamed.BasePresenter;

/**
 * A page from a layout, driven by its presenter: the @Autowired extras are injected, the layout
 * is shown, the presenter made, then initViews() runs. The presenter lets the page go when it is
 * destroyed.
 */
public abstract class BaseSimpleActivity<P extends BasePresenter> extends AppCompatActivity {

    protected P presenter;

    protected abstract int getLayoutId();

    protected abstract P createPresenter();

    /** Whether a touch outside a dialog-styled page closes it. */
    protected abstract boolean isCancelableOnTouchOutside();

    protected abstract void initViews();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        setContentView(getLayoutId());
        setFinishOnTouchOutside(isCancelableOnTouchOutside());
        presenter = createPresenter();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }
}
