/*
 * Builds in-app web page addresses for agent, blog, estimate, listing, pre-construction and
 * community trend pages, and opens each in WebViewActivity by putting the address in the
 * "web_view_url" extra. Province-scoped pages use the caller's abbreviation, or else the one
 * stored in the default MMKV store under "province", or else "ON", and lowercase it with
 * Locale.ROOT. openUrl first hands the address to whatever app handles ACTION_VIEW and falls back
 * to WebViewActivity only when that launch throws. Listing and pre-construction pages also play a
 * custom open animation when the context is an Activity.
 */
package com.garterel.android.ui.webview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import com.garterel.android.R
import com.garterel.android.model.RecommendListingType
import com.tencent.mmkv.MMKV
import java.util.HashMap
import java.util.Locale
import logging.Logger

/**
 * Holds no state, so every call reads MMKV again and a changed stored province takes effect on the
 * next call.
 */
object WebViewLauncher {
    fun openAgentPage(context: Context, slug: String, abbr: String? = null) {
        // TextUtils.isEmpty treats null and "" alike, so both fall back to the stored province;
        // for example, abbr "" with "BC" stored gives "BC".
        val provinceAbbr = if (TextUtils.isEmpty(abbr)) {
            MMKV.defaultMMKV().decodeString("province") ?: "ON"
        } else {
            abbr
        }
        val intent = Intent(context, WebViewActivity::class.java)
        // Locale.ROOT keeps the case mapping independent of the device language, so a Turkish
        // locale cannot turn "I" into a dotless i.
        val provinceLower = provinceAbbr?.lowercase(Locale.ROOT)
        // For example, abbr "BC" and slug "some-agent" give the path h5/en/bc/agents/some-agent.
        val url = "https://homes.example/h5/en/${provinceLower}/agents/${slug}"
        intent.putExtra("web_view_url", url)
        context.startActivity(intent)
    }

    fun openAgentListings(
        context: Context,
        abbr: String? = null,
        slug: String,
        status: String
    ) {
        val provinceAbbr = if (TextUtils.isEmpty(abbr)) {
            MMKV.defaultMMKV().decodeString("province") ?: "ON"
        } else {
            abbr
        }
        val intent = Intent(context, WebViewActivity::class.java)
        val provinceLower = provinceAbbr?.lowercase(Locale.ROOT)
        // status becomes the last path segment as given; for example, "sold" gives
        // agents/some-agent/listings/sold.
        val url = "https://homes.example/h5/en/$provinceLower/agents/$slug/listings/$status"
        intent.putExtra("web_view_url", url)
        context.startActivity(intent)
    }

    /**
     * 进入所有经纪人页面
     * @param abbr 经纪人页面的城市，缺省为当前选中城市
     */
    fun openAgents(context: Context, abbr: String? = null) {
        // Same province fallback as openAgentPage; the address ends at the agents list without a
        // slug.
        val provinceAbbr = if (TextUtils.isEmpty(abbr)) {
            MMKV.defaultMMKV().decodeString("province") ?: "ON"
        } else {
            abbr
        }
        val intent = Intent(context, WebViewActivity::class.java)
        val provinceLower = provinceAbbr?.lowercase(Locale.ROOT)
        val builder = "https://homes.example/h5/en/$provinceLower/agents"
        intent.putExtra("web_view_url", builder)
        context.startActivity(intent)
    }

    /**
     * 进入博客页面
     * @param abbr 博客页面的省份，缺省为当前选中省份
     */
    fun openBlog(context: Context, abbr: String? = null) {
        // Unlike the other methods, null and "" both become "" through orEmpty and then trigger
        // ifEmpty, so the result is always a non-null lowercase abbreviation; "QC" gives "qc".
        val provinceLower = abbr?.lowercase(Locale.ROOT).orEmpty()
            .ifEmpty { (MMKV.defaultMMKV().decodeString("province") ?: "ON").lowercase(Locale.ROOT) }
        val intent = Intent(context, WebViewActivity::class.java)
        intent.putExtra("web_view_url", "https://homes.example/h5/en/" + provinceLower + "/blog")
        context.startActivity(intent)
    }

    /**
     * Estimate H5
     */
    fun openEstimate(context: Context, params: HashMap<String, Any>? = null) {
        val intent = Intent(context, WebViewActivity::class.java)

        // 提取 URL 参数
        val urlParams = params?.let {
            // Each entry becomes key=value with only the value URI-encoded, followed by "&"; for
            // example, {"addr": "1 Main"} gives "addr=1%20Main&". HashMap iteration gives no fixed
            // key order.
            val sbur = StringBuffer()
            for ((key, value) in it) {
                sbur.append("${key}=${Uri.encode(value.toString())}").append("&")
            }
            sbur.toString()
        } ?: ""
        
        Logger.d("Estimate urlParams $urlParams")

        // 构建拼接参数后的 URL
        val value = if (!TextUtils.isEmpty(urlParams)) {
            "https://homes.example/h5/en/estimate?$urlParams"
        } else {
            "https://homes.example/h5/en/estimate"
        }

        // 设置数据
        intent.putExtra("web_view_url", value)
        // Sets web_view_tool to false, the same flag that openUrl's fallback passes to hide the
        // tool content.
        intent.putExtra("web_view_tool", false)

        context.startActivity(intent)
    }

    /**
     * The event_source query value comes from type when type is nonzero and from source only when
     * type is 0. A nonzero type that matches no RecommendListingType constant in the chain leaves
     * event_source empty.
     */
    fun openListing(
        context: Context,
        id_listing: String,
        slug: String? = "",
        type: Int = 0,
        source: String? = ""
    ) {
        var sousce = ""
        val intent = Intent(context, WebViewActivity::class.java)
        if (type != 0) {
            if (type == RecommendListingType.watchedCommunityUpdates) {
                sousce = "watchedareacommunity"
            } else if (type == RecommendListingType.soldBelowBought) {
                sousce = "soldbelowbought"
            } else if (type == RecommendListingType.featuredListings) {
                sousce = "featuredlistings"
            } else if (type == RecommendListingType.justSold) {
                sousce = "justsold"
            } else if (type == RecommendListingType.highReurnsType) {
                sousce = "highreturns"
            } else if (type == RecommendListingType.bestForRentalInvestment) {
                sousce = "bestforrental"
            } else if (type == RecommendListingType.bestForSchool) {
                sousce = "bestforschool"
            } else if (type == RecommendListingType.oneYearPriceGrowth) {
                sousce = "1yearpricegrowth"
            } else if (type == RecommendListingType.newlyListed) {
                sousce = "newlylisted"
            } else if (type == RecommendListingType.recommendForYou) {
                sousce = "recommendforyou"
            } else if (type == RecommendListingType.exclusivePreconAssignment) {
                sousce = "preconassignment"
            }
            // For example, id "123", slug "main-st" and type recommendForYou give
            // listing/123/main-st?event_source=recommendforyou.
            val url = "https://homes.example/h5/en/listing/$id_listing/$slug?event_source=$sousce"
            intent.putExtra("web_view_url", url)
        } else {
            // A null source falls back to sousce, which is still "" on this branch, so
            // event_source is empty.
            val event_source = source ?: sousce
            val url = "https://homes.example/h5/en/listing/$id_listing/$slug?event_source=$event_source"
            intent.putExtra("web_view_url", url)
        }

        context.startActivity(intent)
        // overridePendingTransition belongs to Activity, so a non-Activity context opens the page
        // with the default transition; the call comes right after startActivity so that it applies
        // to that launch.
        if (context is Activity) {
            context.overridePendingTransition(R.anim.anim_open_enter, R.anim.anim_open_exit)
        }
    }

    fun openUrl(context: Context, url: String) {
        try {
            // An empty address returns without launching anything, and it does not reach the web
            // view fallback either.
            if (TextUtils.isEmpty(url)) return
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            intent.setData(Uri.parse(url))
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            // Any launch failure, such as no app handling the scheme, opens the address in
            // WebViewActivity instead.
            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra("web_view_url", url)
            // 隐藏工具内容
            intent.putExtra("web_view_tool", false)
            context.startActivity(intent)
        }

    }

    fun openPrecon(context: Context, id_project: String, eventSource: String?) {
        val intent = Intent(context, WebViewActivity::class.java)
        // eventSource null or "" leaves out the query, so the address is just precon/<id>.
        if (!TextUtils.isEmpty(eventSource)) {
            val url = "https://homes.example/h5/en/precon/$id_project?event_source=$eventSource"
            intent.putExtra("web_view_url", url)
        } else {
            val url = "https://homes.example/h5/en/precon/$id_project"
            intent.putExtra("web_view_url", url)
        }

        context.startActivity(intent)
        if (context is Activity) {
            context.overridePendingTransition(R.anim.anim_open_enter, R.anim.anim_open_exit)
        }
    }

    /**
     * 打开社区趋势页面
     */
    fun openCommunityTrend(
        context: Context, community: String, house_type: String,
        municipality: String, type: String
    ) {
        // Values are appended as given; for example, type "price" gives
        // trend/price?municipality=...&community=...&property=...&from=community_watched.
        val url = StringBuilder()
        url.append("https://homes.example/h5/en/trend/${type}")
        url.append("?municipality=${municipality}")
        url.append("&community=${community}")
        url.append("&property=${house_type}")
        url.append("&from=community_watched")

        val intent = Intent(context, WebViewActivity::class.java)
        intent.putExtra("web_view_url", url.toString())
        context.startActivity(intent)
    }
}
