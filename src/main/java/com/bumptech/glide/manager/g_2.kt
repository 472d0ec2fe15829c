package com.bumptech.glide.manager

/**
 * The app's own marker (an R8 merge that landed in this package): the completion callback a rename
 * dialog must be given before it reports its result.
 */
class g_2
