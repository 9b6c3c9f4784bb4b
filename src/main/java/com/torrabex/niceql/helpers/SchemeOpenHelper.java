/*
 * Builds a database from a SqlScheme. Creation runs all of the scheme's SQL and then inserts each
 * table's seed rows. A version higher than the stored one drops the scheme's tables and rebuilds
 * them, so existing rows are lost and the seeds come back.
 */
package com.torrabex.niceql.helpers;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.torrabex.niceql.interfaces.SqlScheme;
import com.torrabex.niceql.interfaces.SqlTable;

/**
 * Creates the database from a scheme, seeds included; an upgrade drops the scheme's tables and
 * creates them again.
 */
public class SchemeOpenHelper extends SQLiteOpenHelper {
	private final SqlScheme scheme;
	
	public SchemeOpenHelper (Context context, String name, SqlScheme scheme) {
		super(context, name, null, scheme.getVersion());
		this.scheme = scheme;
	}
	
	public void onCreate (SQLiteDatabase db) {
		// All statements run before any seed is inserted, so every table exists by the time it is
		// seeded.
		for (String sql : scheme.getSql()) db.execSQL(sql);
		for (SqlTable table : scheme.getTables()) {
			for (ContentValues seed : table.getSeeds()) db.insert(table.getName(), null, seed);
		}
	}
	
	public void onUpgrade (SQLiteDatabase db, int oldVersion, int newVersion) {
		for (SqlTable table : scheme.getTables()) db.execSQL("DROP TABLE IF EXISTS " + table.getName());
		onCreate(db);
	}
	
}
