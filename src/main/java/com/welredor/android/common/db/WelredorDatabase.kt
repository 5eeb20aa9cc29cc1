/*
 * Creates the SDK's SQLite schema on first open: aliases keyed by tag, and metrics stored under
 * deduplicated context rows. A null name gives an in-memory database instead of the default file.
 */
package com.welredor.android.common.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * The SDK's tables in the app's SQLite.
 */
class WelredorDatabase @JvmOverloads constructor(context: Context, name: String? = "welredor.db") : SQLiteOpenHelper(context, name, null, 1) {
    override fun onCreate(db: SQLiteDatabase) {
        // One row per tag: the primary key lets AliasDaoImpl replace a tag's row when inserting it
        // again.
        db.execSQL(
            "CREATE TABLE aliases (tag TEXT PRIMARY KEY NOT NULL, stringifiedAlias TEXT NOT NULL, " +
                "properties TEXT NOT NULL, welredorId TEXT NOT NULL, hasUnpublishedProperties INTEGER NOT NULL)"
        )
        // The UNIQUE triple lets MetricsDaoImpl insert a context with conflicts ignored, then find
        // its id by the same three values.
        db.execSQL(
            "CREATE TABLE metric_contexts (id INTEGER PRIMARY KEY AUTOINCREMENT, userAgent TEXT NOT NULL, " +
                "sdkVersion TEXT NOT NULL, environment TEXT NOT NULL, UNIQUE (userAgent, sdkVersion, environment))"
        )
        db.execSQL(
            "CREATE TABLE metrics (id INTEGER PRIMARY KEY AUTOINCREMENT, contextId INTEGER NOT NULL, " +
                "name TEXT NOT NULL, date INTEGER NOT NULL, value REAL NOT NULL, labels TEXT NOT NULL)"
        )
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }
}
