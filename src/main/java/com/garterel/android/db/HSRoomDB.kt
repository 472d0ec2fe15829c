/*
 * Room database base type; its one abstract method yields the collect-data DAO.
 */
package com.garterel.android.db

import androidx.room.RoomDatabase
import app.collect.CollectDataDao

abstract class HSRoomDB: RoomDatabase() {
    abstract fun getCollectDao(): CollectDataDao
}
