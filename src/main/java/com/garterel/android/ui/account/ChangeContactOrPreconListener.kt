/*
 * actionId 0 finishes ChangeContactActivity, and any other id collapses PreconMapActivity's bottom
 * sheet. The activity must be the matching type, or the cast throws on click.
 */
package com.garterel.android.ui.account

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.garterel.android.ui.map.precon.PreconMapActivity

class ChangeContactOrPreconListener(private val activity: AppCompatActivity, private val actionId: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (actionId) {
            0 -> { val t = activity as ChangeContactActivity;
                t.finish()
            }
            else -> { val t = activity as PreconMapActivity;
                t.collapseBottomSheet()
            }
        }
    }
}
