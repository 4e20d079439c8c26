package com.calvevan.major.module.mine;

import androidx.fragment.app.Fragment;

/**
 * “我的” tab（id 3 / 119）的页面
 */
public class MineFrag extends Fragment {
}
