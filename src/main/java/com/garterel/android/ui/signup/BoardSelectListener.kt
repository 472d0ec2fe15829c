package com.garterel.android.ui.signup

import com.garterel.android.model.Board
import com.garterel.android.views.selectlistdialog.SelectListDialog

class BoardSelectListener(private val activity: SignUpVerifyCodeActivity) :
    SelectListDialog.OnSelectListener<Board> {
    override fun onItemSelected(selectItem: Board) {
        // crackBoardName keeps the board's value, while the label shows its display text instead.
        activity.crackBoardName = selectItem.value
        activity.signupVerifyCodeBinding.tvBoard.text = selectItem.text
    }
}
