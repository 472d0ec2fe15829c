/*
 * Finishes the held AgentChangeRequestActivity each time run is called.
 */
package com.garterel.android.ui.account

class FinishActivityRunnable(val activity: AgentChangeRequestActivity) : Runnable {
    override fun run() {
        activity.finish()
    }
}
