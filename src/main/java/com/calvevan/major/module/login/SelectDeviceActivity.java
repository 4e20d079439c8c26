package com.calvevan.major.module.login;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 登录时选择设备的页面（页面时长统计按它的类名识别）
 */
public class SelectDeviceActivity extends AppCompatActivity {
}
