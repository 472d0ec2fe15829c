/*
 * Forwards bottom-navigation selections to MainActivity's navListener and keeps a labels view from
 * being left with nothing selected. target must be the MainActivity for the first role and the
 * LabelsView for the second.
 */
package com.garterel.android.ui.main

import android.view.MenuItem
import android.widget.TextView
import com.donkingliang.labels.LabelsView
import com.google.android.material.bottomnavigation.BottomNavigationView

class LabelSelectListener(val target: Any) : BottomNavigationView.OnNavigationItemSelectedListener, LabelsView.OnLabelClickListener {

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        return (target as MainActivity).navListener.onNavigationItemSelected(item)
    }

    override fun onLabelClick(label: TextView?, data: Any?, position: Int) {
        val labelsView = target as LabelsView
        // Keep at least one label selected
        if (labelsView.getSelectLabelDatas<Any>().size == 0) {
            // When a click clears the last selected label, the first label, index 0, is selected
            // again.
            labelsView.setSelects(*intArrayOf(0))
        }
    }
}
