package com.garterel.android.ui.account

import android.content.Intent
import androidx.fragment.app.Fragment
import com.garterel.android.model.MsgRes
import com.garterel.android.ui.login.LoginFragment
import com.garterel.android.ui.main.MainActivity

class DeleteAccountFragment: Fragment() {

    private fun onDeleteResult(res: MsgRes) {

        LoginFragment.logout(activity)

        val intent = Intent(activity, MainActivity::class.java)
        // CLEAR_TASK only works together with NEW_TASK. With both set, MainActivity becomes the
        // root of a fresh task and Back cannot return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }
}
