/*
 * One listener object serves three callbacks, each of which casts the same target to a different
 * type. A callback runs without a ClassCastException only when the target really has the type that
 * callback expects.
 */
package com.google.android.material.search

import android.widget.TextView
import com.donkingliang.labels.LabelsView
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.garterel.android.ui.account.ChangeContactActivity
import com.lxj.xpopup.interfaces.OnSelectListener
import java.util.concurrent.CountDownLatch

class a_2(private val target: Any) : OnSelectListener, Continuation<Any?, Any?>, LabelsView.OnLabelClickListener {
    override fun onSelect(code: Int, text: String) {
        val act = target as ChangeContactActivity
        // The picked index is used directly to read the activity's countrycodes list.
        act.binding.tvCountryCode.setText(act.countrycodes[code].countrycode)
    }

    override fun onLabelClick(label: TextView?, data: Any?, position: Int) {
        val labelView = target as LabelsView
        // Label 0 is an exclusive choice: picking it clears every other selection, while picking
        // any other label drops 0.
        if (position == 0) {
            labelView.setSelects(0)
        } else {
            val list = labelView.getSelectLabels()
            list.remove(0)
            labelView.setSelects(list)
        }

        val selectLabelDatas = labelView.getSelectLabelDatas<Any>()
        // An empty selection falls back to label 0.
        if (selectLabelDatas.size == 0) {
            labelView.setSelects(0)
        }

        val labels = labelView.getLabels<Any>()
        // Once every label except 0 is selected, for example 4 of 5, the selection collapses back
        // to label 0.
        if (selectLabelDatas.size - 1 == labels.size - 2) {
            labelView.setSelects(0)
        }
    }

    // Crashlytics' wait on a task: the latch is released once the task completes.
    override fun then(task: Task<Any?>): Any? {
        (target as CountDownLatch).countDown()
        // The continuation yields no result of its own.
        return null
    }
}
