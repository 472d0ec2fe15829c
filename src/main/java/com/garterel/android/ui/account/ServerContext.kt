package com.garterel.android.ui.account

/** Addresses of the site's help pages that account screens link to. */
class ServerContext {
    val faq: String = "https://realty.example/blog-en/faq/"
}
