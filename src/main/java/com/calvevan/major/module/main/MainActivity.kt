/*
 * Main screen that MainTabFragmentHelper drives through MainTabView: onCreate creates the helper
 * and asks it to refresh, and the helper answers with setTabs and the float and loading calls.
 * setTabs builds equal-width labels and a matching page list. A label click goes to openAdTab
 * first and changes page only when that returns false.
 */
package com.calvevan.major.module.main

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.calvevan.major.R
import com.calvevan.major.module.main.bean.MainTabBean
import com.calvevan.major.module.main.view.MainTabView
import unnamed.MainTabFragmentHelper

/** The main screen: the tabs the app's server lists, each a page that MainTabFragmentHelper hands out. */
class MainActivity : AppCompatActivity(), MainTabView {

    private lateinit var helper: MainTabFragmentHelper
    private lateinit var tabBar: LinearLayout
    private var fragments: List<Fragment> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main_activity)
        // tabBar and helper are both set before refreshTabs, so setTabs can use them whenever it
        // is called.
        tabBar = findViewById(R.id.main_tab_bar)
        helper = MainTabFragmentHelper(this, this)
        helper.refreshTabs(true)
    }

    override fun setTabs(tabs: List<MainTabBean>?, hasTabs: Boolean) {
        // Loading is hidden first, so a null tab list still clears it and leaves the shown tabs as
        // they were.
        findViewById<View>(R.id.main_loading).visibility = View.GONE
        // one call a tab, so that a tab whose page can't be had leaves out its label too
        val pages = (tabs ?: return).sortedBy { it.index }
            .mapNotNull { tab -> helper.createFragments(arrayListOf(tab))?.firstOrNull()?.let { tab to it } }
        // fragments and labels share positions. With indexes 2, 0, 1 and no page for index 1,
        // labels 0 and 1 open the pages of indexes 0 and 2.
        fragments = pages.map { it.second }
        tabBar.removeAllViews()
        pages.forEachIndexed { index, (tab, _) ->
            val label = TextView(this)
            label.text = tab.title
            label.gravity = android.view.Gravity.CENTER
            label.setOnClickListener { if (!helper.openAdTab(tab, this)) selectTab(index) }
            tabBar.addView(label, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f))
        }
        selectTab(0)
    }

    private fun selectTab(index: Int) {
        // An index past the pages does nothing, which covers selectTab(0) when no tab got a page.
        val fragment = fragments.getOrNull(index) ?: return
        helper.setTabPosition(index)
        supportFragmentManager.beginTransaction().replace(R.id.main_container, fragment).commitAllowingStateLoss()
        for (i in 0 until tabBar.childCount) {
            tabBar.getChildAt(i).isSelected = i == index
        }
    }

    override fun setFloatVisible(visible: Boolean) {
        findViewById<View>(R.id.main_float).visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setFloatTimes(times: Int) {
        findViewById<TextView>(R.id.main_float).text = times.toString()
        setFloatVisible(true)
    }

    override fun showLoading() {
        findViewById<View>(R.id.main_loading).visibility = View.VISIBLE
    }
}
