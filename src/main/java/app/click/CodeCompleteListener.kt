package app.click

/**
 * Told by VerifyCodeView when all of its slots are filled.
 */
interface CodeCompleteListener {
    fun onComplete()
}
