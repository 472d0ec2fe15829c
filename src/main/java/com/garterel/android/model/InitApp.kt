/*
 * Startup configuration covering update prompts, provinces, terms and location-collection
 * settings.
 */
package com.garterel.android.model

import com.google.gson.annotations.SerializedName

data class InitApp(
    val force_update: Boolean = false,
    val meta: Meta = Meta(),
    val provinces: List<Province>,
    val update: Boolean = false,
    val update_message: String = "",
    val update_url: String = "",
    val tos: HashMap<String, Term> = hashMapOf(),
    val native_config: NativeConfig? = NativeConfig(),
    val timeout_explain: TimeoutExplain? = TimeoutExplain(),
    val revalidate_explain: TimeoutExplain? = TimeoutExplain(),
    val show_rae_map_tips: Int?,
    @SerializedName("collect_location")
    val collectLocation: Int? = 0,
    @SerializedName("location_collect_rate")
    val locationCollectRate: Int? = 0
)
