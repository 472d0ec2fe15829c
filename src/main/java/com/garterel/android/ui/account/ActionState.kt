package com.garterel.android.ui.account

/** Outcome of deleting the account from the password dialog (DeleteAccountFragment). */
enum class ActionState {
    DELETE_ACCOUNT,
    DELETE_ACCOUNT_FAIL,
}
