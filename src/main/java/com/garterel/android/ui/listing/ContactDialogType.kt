package com.garterel.android.ui.listing

/** What the contact-an-agent dialog is opened for: it picks the dialog's texts and the request it sends. */
enum class ContactDialogType {
    ACCOUNT,
    PRECON,
    SCHEDULE,
    CONTACT,
}
