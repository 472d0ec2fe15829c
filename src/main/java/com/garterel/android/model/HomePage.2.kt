package com.garterel.android.model

/**
 * False when params is null or has no kind; the comparison is case-sensitive.
 */
fun NativeRouter.isBlogItem() = "blog" == url.params?.get("kind")
