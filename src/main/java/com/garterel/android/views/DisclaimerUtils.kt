/*
 * Turns a region-specific HTML disclaimer into clickable styled text, shown either in a given
 * TextView or in a footer added to a BaseQuickAdapter. The disclaimer is stored as JSON in the
 * default MMKV store under "disclaimers_v2". Both methods follow the same path: parse the JSON
 * into DisclaimerInfo, pick the entry for the stored "province" (falling back to "ON"), render its
 * default HTML, swap each URLSpan for a UrlClickableSpan, and enable LinkMovementMethod.
 * Exceptions are printed and swallowed rather than passed to callers.
 */
package com.garterel.android.views

import android.app.Activity
import android.os.Build
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.binding.FooterDisclaimerBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.garterel.android.model.DisclaimerInfo
import com.garterel.android.utils.HtmlImageGetter
import com.garterel.android.utils.HtmlUtils
import com.garterel.android.utils.UrlClickableSpan
import com.tencent.mmkv.MMKV

object DisclaimerUtils {
    
    /**
     * 从 MMKV 中读取免责声明内容并绑定到指定的 TextView
     * @param activity 当前的 Activity
     * @param tvDisclaimer 显示免责声明的 TextView
     */
    @JvmStatic
    fun bindDisclaimer(activity: FragmentActivity, tvDisclaimer: TextView) {
        // If nothing is stored under the key, Gson returns null and the property access below
        // throws. The catch then leaves the TextView untouched, as the early return does for a
        // missing map.
        try {
            val disclaimer = Gson().fromJson(
                MMKV.defaultMMKV().decodeString("disclaimers_v2"),
                DisclaimerInfo::class.java
            )
            if (disclaimer.disclaimer == null) return
            
            // 根据 province 获取地区的免责声明
            val province = MMKV.defaultMMKV().decodeString("province") ?: "ON"
            // A province missing from the map, or an entry without default text, yields an empty
            // string; for example, a stored "QC" with only "ON" present ends with the view set to
            // GONE below.
            val disclaimerText = disclaimer.disclaimer[province]?.default ?: ""
            
            // 将免责声明内容显示到 tvDisclaimer
            val spanned: CharSequence = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                HtmlUtils.fromHtml(
                    disclaimerText,
                    HtmlImageGetter(activity, tvDisclaimer)
                )
            } else {
                @Suppress("DEPRECATION")
                Html.fromHtml(
                    disclaimerText,
                    HtmlImageGetter(activity, tvDisclaimer),
                    null
                )
            }
            val span = SpannableStringBuilder(spanned)
            val urls = span.getSpans(0, spanned.length, URLSpan::class.java)
            // Each new span is set before its URLSpan is removed, because its start, end and flags
            // are read from the URLSpan while it is still attached.
            for (url in urls) {
                span.setSpan(
                    UrlClickableSpan(activity, url.url),
                    span.getSpanStart(url),
                    span.getSpanEnd(url),
                    span.getSpanFlags(url)
                )
                span.removeSpan(url)
            }
            // Visibility follows the rendered text, so empty HTML hides the view instead of
            // leaving a blank area.
            if (!TextUtils.isEmpty(span)) {
                tvDisclaimer.visibility = View.VISIBLE
            } else {
                tvDisclaimer.visibility = View.GONE
            }
            tvDisclaimer.text = span
            // Without LinkMovementMethod, taps on the UrlClickableSpan ranges would not reach
            // their click handlers.
            tvDisclaimer.movementMethod = LinkMovementMethod.getInstance()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 从 MMKV 中读取免责声明内容，生成 footer view 并添加到 adapter
     */
    @JvmStatic
    fun addDisclaimerFooter(adapter: BaseQuickAdapter<*, *>, activity: Activity) {
        try {
            // The footer is built and added only when adapter.hasFooterLayout() returns false.
            if (!adapter.hasFooterLayout()) {
                adapter.removeAllFooterView()

                val binding = FooterDisclaimerBinding.inflate(activity.layoutInflater)
                val tvDisclaimer = binding.tvDisclaimer
                val disclaimer = Gson().fromJson(
                    MMKV.defaultMMKV().decodeString("disclaimers_v2"),
                    DisclaimerInfo::class.java
                )
                // When the map is missing, no footer is added, although adapter.removeAllFooterView() has already
                // run.
                if (disclaimer.disclaimer != null) {
                    // 根据 province 获取地区的免责声明
                    val province = MMKV.defaultMMKV().decodeString("province") ?: "ON"
                    // This is the same lookup as in bindDisclaimer, but nothing checks the result
                    // for emptiness afterwards, so an empty text still produces and adds a footer.
                    val disclaimerText = disclaimer.disclaimer[province]?.default ?: ""

                    val spanned: CharSequence = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        HtmlUtils.fromHtml(
                            disclaimerText,
                            HtmlImageGetter(activity, tvDisclaimer)
                        )
                    } else {
                        @Suppress("DEPRECATION")
                        Html.fromHtml(
                            disclaimerText,
                            HtmlImageGetter(activity, tvDisclaimer),
                            null
                        )
                    }
                    // This is the same URLSpan replacement as in bindDisclaimer, here bound to the
                    // plain Activity.
                    val span = SpannableStringBuilder(spanned)
                    val urls = span.getSpans(0, spanned.length, URLSpan::class.java)
                    for (url in urls) {
                        span.setSpan(
                            UrlClickableSpan(activity, url.url),
                            span.getSpanStart(url),
                            span.getSpanEnd(url),
                            span.getSpanFlags(url)
                        )
                        span.removeSpan(url)
                    }
                    tvDisclaimer.text = span
                    tvDisclaimer.movementMethod = LinkMovementMethod.getInstance()

                    // 添加到 adapter
                    adapter.addFooterView(binding.root)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
