/*
 * Looks up views by id and attaches click listeners to several ids or views at once.
 */
package app.host

import android.view.View

interface ViewHost : View.OnClickListener {
    fun <V : View?> findViewById(id: Int): V?
    fun setOnClickListener(listener: View.OnClickListener?, vararg ids: Int)
    fun setOnClickListener(listener: View.OnClickListener?, vararg views: View?)
}
