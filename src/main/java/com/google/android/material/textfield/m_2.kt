package com.google.android.material.textfield

import android.content.Intent
import android.view.View
import com.garterel.android.ui.home.HomeFragment
import com.garterel.android.ui.webview.WebViewActivity

/**
 * The app's own merged click listener (an R8 merge that landed in this package). Kind 2 is the
 * home page's FAQ link.
 */
class m_2(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            2 -> {
                val homeFragment = target as HomeFragment
                homeFragment.startActivity(Intent(homeFragment.activity, WebViewActivity::class.java).apply {
                    putExtra("web_view_url", "https://www.company.example/blog-en/faq/")
                })
            }
        }
    }
}
