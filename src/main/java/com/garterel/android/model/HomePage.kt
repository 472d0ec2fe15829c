/*
 * Holds home screen data: charts and their texts, a notification, an onboarding flag and a slogan.
 */
package com.garterel.android.model

data class HomePage(
    val chart: List<Chart>? = arrayListOf(),
    val notification: Notification = Notification(),
    val show_onboard: Int = 0,
    val chart_title: String? = "",
    val chart_tips: String? = "",
    val chart_subtitle: String? = "",
    val bottom_slogan: String? = ""
)

/**
 * Returns true only when the url params hold kind "blog"; null params give false.
 */
fun NativeRouter.isBlogItem() = "blog" == url.params?.get("kind")
