/* Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): the classic header, a line of text for each state. */
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class ClassicsHeader extends TextView implements RefreshHeader {
    private final String[] texts;

    public ClassicsHeader(Context context) {
        this(context, new String[]{"下拉可以刷新", "释放立即刷新", "正在刷新...", "刷新完成"});
    }

    /** The texts of the states PULLING, RELEASE_TO_START, RUNNING and FINISHED. */
    protected ClassicsHeader(Context context, String[] texts) {
        super(context);
        this.texts = texts;
        setGravity(Gravity.CENTER);
        setHeight((int) (60 * context.getResources().getDisplayMetrics().density));
        onStateChanged(PULLING);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStateChanged(int state) {
        setText(texts[state]);
    }
}
