package com.calvevan.major.module.fragment;

import androidx.fragment.app.Fragment;

/**
 * 占位 tab（type 4）：空白页
 */
public class EmptyFragment extends Fragment {
}
