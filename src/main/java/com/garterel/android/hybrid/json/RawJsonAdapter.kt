package com.garterel.android.hybrid.json

import com.google.gson.JsonParser
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * Gson adapter for a String field holding raw JSON, written as JSON rather than as a quoted string.
 */
class RawJsonAdapter : TypeAdapter<String>() {

    // A null or blank value is written as JSON null; an empty raw value would break the output.
    override fun write(out: JsonWriter, value: String?) {
        if (value.isNullOrBlank()) {
            out.nullValue()
        } else {
            out.jsonValue(value)
        }
    }

    // Any JSON value is read back as its compact JSON text; JSON null gives null.
    override fun read(reader: JsonReader): String? {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return null
        }
        return JsonParser.parseReader(reader).toString()
    }
}
