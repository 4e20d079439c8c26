package com.calvevan.major.module.aboutus;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 关于我们页（页面时长统计按它的类名识别）
 */
public class AboutusActivity extends AppCompatActivity {
}
