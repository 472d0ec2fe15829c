/*
 * Tracks whether the user signs up as an agent: the switch sets agentFlag to "1" or "0" and shows
 * or hides the agent info section to match.
 */
package com.garterel.android.ui.signup

import android.view.View
import android.widget.CompoundButton

class VerifyCodeSwitchListener(private val activity: SignUpVerifyCodeActivity) : CompoundButton.OnCheckedChangeListener {


    override fun onCheckedChanged(p0: CompoundButton?, checked: Boolean) {
        if (checked) {
            activity.agentFlag = "1"//Yes
            activity.signupVerifyCodeBinding.agentInfoLayout.visibility = View.VISIBLE

        } else {
            activity.agentFlag = "0"//No
            activity.signupVerifyCodeBinding.agentInfoLayout.visibility = View.GONE
        }
    }


}
