package com.xm.ark.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 通用标题栏：左侧返回键，居中标题，右侧菜单文字与菜单容器
 */
public class CommonActionBar extends RelativeLayout {

    private final ImageView backButton;
    private final TextView title;
    private final TextView menu;
    private final LinearLayout menuContainer;

    public CommonActionBar(Context context) {
        this(context, null);
    }

    public CommonActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts 48dp to pixels: at density 2.0 this is 96. The value serves as the back
        // button's width and height and as the bar's minimum height.
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        backButton = new ImageView(context);
        backButton.setImageResource(android.R.drawable.ic_media_previous);
        backButton.setScaleType(ImageView.ScaleType.CENTER);
        LayoutParams backLp = new LayoutParams(size, size);
        backLp.addRule(ALIGN_PARENT_START);
        backLp.addRule(CENTER_VERTICAL);
        addView(backButton, backLp);

        title = new TextView(context);
        title.setTextSize(17);
        title.setSingleLine(true);
        LayoutParams titleLp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Centred on the whole bar rather than on the space between the side views, so the title
        // stays centred whatever their widths.
        titleLp.addRule(CENTER_IN_PARENT);
        addView(title, titleLp);

        menuContainer = new LinearLayout(context);
        menuContainer.setGravity(Gravity.CENTER_VERTICAL);
        menu = new TextView(context);
        // Stays hidden until a caller shows it through getMenu. getMenuContainer lets callers add
        // further views beside it.
        menu.setVisibility(View.GONE);
        menuContainer.addView(menu);
        LayoutParams menuLp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        menuLp.addRule(ALIGN_PARENT_END);
        addView(menuContainer, menuLp);
        setMinimumHeight(size);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public TextView getTitle() {
        return title;
    }

    public TextView getMenu() {
        return menu;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public ViewGroup getMenuContainer() {
        return menuContainer;
    }

    public void setBackButtonOnClickListener(View.OnClickListener listener) {
        backButton.setOnClickListener(listener);
    }
}
