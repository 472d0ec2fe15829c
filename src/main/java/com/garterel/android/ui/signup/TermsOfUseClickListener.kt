/*
 * On click, shows a loading dialog, gathers the non-null ids of the current terms data sources and
 * passes them to setTos; a null terms value sends an empty list.
 */
package com.garterel.android.ui.signup

import android.view.View

class TermsOfUseClickListener(private val activity: SignUpTermsOfUseActivity) :
    View.OnClickListener {

    override fun onClick(p0: View?) {
        activity.showLoadingDialog()

        val dataSourceList: ArrayList<String> = ArrayList()

        dataSourceList.clear()
        activity.signupModel.tos.value?.dataSource?.let {
            for (ds in it) {
                ds?.id?.let {
                    dataSourceList.add(it)
                }
            }
        }

        activity.signupModel.setTos(dataSourceList)
    }
}
