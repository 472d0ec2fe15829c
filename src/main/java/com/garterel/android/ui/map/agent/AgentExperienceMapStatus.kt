package com.garterel.android.ui.map.agent

/**
 * The agent map toggles. `category` is what api/agent/listing takes in category[].
 */
enum class AgentExperienceMapStatus(val category: String) {
    Bought("bought"),
    Listed("listed"),
    Toured("toured")
}
