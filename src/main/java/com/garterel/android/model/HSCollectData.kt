/*
 * Stores one optional string per row in the Room table HSCollectData; a null id lets Room generate
 * the key on insert.
 */
package com.garterel.android.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "HSCollectData")
data class HSCollectData(
    @PrimaryKey(autoGenerate = true)
    var id: Long? = null,
    var data: String?
)
