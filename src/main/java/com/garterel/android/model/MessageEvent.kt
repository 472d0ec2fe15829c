package com.garterel.android.model

/**
 * EventBus payload: what happened, and an optional value (e.g. the server code of a ReLogin).
 */
class MessageEvent(val type: MessageType) {
    var value: Any? = null

    fun put(value: Any?): MessageEvent {
        this.value = value
        return this
    }
}
