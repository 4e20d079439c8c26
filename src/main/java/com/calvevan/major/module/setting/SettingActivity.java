package com.calvevan.major.module.setting;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 设置页（页面时长统计按它的类名识别）
 */
public class SettingActivity extends AppCompatActivity {
}
