/*
 * Parses HTML into styled text, separating headings, lists, list items, blockquotes, divs and
 * paragraphs by a single line break, and loads images through the given HtmlImageGetter.
 */
package com.garterel.android.utils;

import android.text.Html;
import android.text.Spanned;

public final class HtmlUtils {
    public static Spanned fromHtml(String source, HtmlImageGetter htmlImageGetter) {
        return Html.fromHtml(source, Html.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING | Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST | Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM | Html.FROM_HTML_SEPARATOR_LINE_BREAK_BLOCKQUOTE | Html.FROM_HTML_SEPARATOR_LINE_BREAK_DIV | Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH, htmlImageGetter, null);
    }
}
