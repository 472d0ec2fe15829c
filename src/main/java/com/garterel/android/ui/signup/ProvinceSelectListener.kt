/*
 * Applies a chosen province to the sign-up screen, storing its code and showing its display text,
 * and clears any earlier board choice, both the stored value and the label.
 */
package com.garterel.android.ui.signup

import com.garterel.android.model.AgentBoard
import com.garterel.android.views.selectlistdialog.SelectListDialog

class ProvinceSelectListener(private val activity: SignUpVerifyCodeActivity) :
    SelectListDialog.OnSelectListener<AgentBoard> {
    override fun onItemSelected(selectItem: AgentBoard) {
        activity.crackLicensedProvince = selectItem.province
        activity.signupVerifyCodeBinding.tvProvince.text = selectItem.province_text
        activity.crackBoardName = ""
        activity.signupVerifyCodeBinding.tvBoard.text = ""
    }
}
