/*
 * Holds the listing data behind a house's photo view: picture, messages, status and agent details.
 * Only list_status and municipality_name must be supplied, because every other field has a
 * default.
 */
package com.garterel.android.model

data class HousePhotosInfo(
    val picture : Picture = Picture(),
    val contact_message : String? = "",
    val schedule_message : String? = "",
    val list_status : HouseListStatus,
    val agent_user : AgentUser? = null,
    val bind_agent_user : BindAgent? = null,
    val ml_num : String? = "",
    val municipality_name : String,
    val meta : PhotoMeta? = null,
    val show_trustpilot: Boolean? = false,
    val transactions: Transactions? = null,
    val contact_form_id: String? = null
) {

    /**
     * True when either the direct agent_user or the transaction's agent is present;
     * bind_agent_user is never checked.
     */
    fun agentAvailable(): Boolean {
        return agent_user != null ||
                transactions?.agent != null
    }

    /**
     * Reads the flag from list_status and falls back to false when it is null.
     */
    fun isForSellType(): Boolean {
        return this.list_status?.isForSellType?:false
    }
}
