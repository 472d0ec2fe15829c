package com.bumptech.glide.load.resource.bitmap

/**
 * The app's own pair (an R8 merge that landed in this package): what a listing menu acts on, the
 * screen in [a] and the listing in [b].
 */
class b_2(@JvmField val a: Any, @JvmField val b: Any)
