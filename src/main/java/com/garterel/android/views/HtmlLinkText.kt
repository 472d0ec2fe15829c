/*
 * Renders an HTML string into a TextView with inline images and clickable links. The class itself
 * is an empty SpannableStringBuilder subclass, and the work happens in the companion
 * HtmlLinkHelper. Its setHtmlWithLinks method parses the HTML according to the Android version,
 * replaces each URLSpan with a UrlClickableSpan over the same range and flags, and sets
 * LinkMovementMethod so taps reach those spans.
 */
package com.garterel.android.views

import android.content.Context
import android.os.Build
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.widget.TextView
import com.garterel.android.utils.HtmlImageGetter
import com.garterel.android.utils.HtmlUtils
import com.garterel.android.utils.UrlClickableSpan

class HtmlLinkText : SpannableStringBuilder {
    constructor() : super()

    companion object HtmlLinkHelper {
        fun setHtmlWithLinks(
            context: Context,
            str: String,
            textView: TextView
        ) {
            val spanned: CharSequence = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                HtmlUtils.fromHtml(str, HtmlImageGetter(context, textView))
            } else {
                @Suppress("DEPRECATION")
                Html.fromHtml(str, HtmlImageGetter(context, textView), null)
            }

            val span = SpannableStringBuilder(spanned)
            val urls = span.getSpans(0, spanned.length, URLSpan::class.java)
            for (url in urls) {
                span.setSpan(
                    UrlClickableSpan(context, url.url),
                    span.getSpanStart(url),
                    span.getSpanEnd(url),
                    span.getSpanFlags(url)
                )
                // Removal comes after setSpan because the new span's range and flags are read from
                // this URLSpan.
                span.removeSpan(url)
            }
            textView.text = span
            textView.movementMethod = LinkMovementMethod.getInstance()
        }
    }

}
