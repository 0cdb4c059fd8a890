/*
 * Builds the Room NewsDatabase on the application context, so no Activity is held; a schema
 * version change drops and recreates the tables instead of migrating them.
 */
package de.pelroro.dlf24.database

import android.content.Context
import androidx.room.Room

object DatabaseProvider {
    private const val DATABASE_NAME = "news-room"

    fun provideDatabase(context: Context) = Room.databaseBuilder(context.applicationContext,
            NewsDatabase::class.java, DATABASE_NAME).fallbackToDestructiveMigration().build()
}
