package com.xmbranch.toolwidgets.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.xmbranch.toolwidgets.R
import unnamed.ToolWidgetManager

/** Tells how to place the app's widgets; its button asks the launcher to pin them. */
class WidgetGuideActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_widget_guide)
        findViewById<android.view.View>(R.id.btn_add_widget).setOnClickListener {
            ToolWidgetManager().refreshWidgets(this, true) { finish() }
        }
        findViewById<android.view.View>(R.id.btn_close).setOnClickListener { finish() }
    }
}
