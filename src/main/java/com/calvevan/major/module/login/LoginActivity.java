package com.calvevan.major.module.login;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 登录页（页面时长统计按它的类名识别）
 */
public class LoginActivity extends AppCompatActivity {
}
