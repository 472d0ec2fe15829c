/*
 * Declares an app-level Glide module without overrides.
 */
package com.garterel.android.base

class HSGlideModule : com.bumptech.glide.module.AppGlideModule()
