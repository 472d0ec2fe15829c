package com.garterel.android.ui.listing

/**
 * What the contact form is about: the user's own agent (account), a pre-construction project, a
 * showing to book, or a listing's agent. The dialog stores the name in its arguments.
 */
enum class ContactDialogType {
    ACCOUNT,
    PRECON,
    SCHEDULE,
    CONTACT
}
