/*
 * Whole database schema: version, tables, extra raw SQL and seed rows, which can be rendered as
 * SQL statements.
 */
package com.torrabex.niceql.interfaces;

import android.content.ContentValues;

import java.util.List;

public interface SqlScheme extends SqlMultiStatement {
	public int getVersion ();
	public void addTable (SqlTable table);
	public void addArbitrarySql (String sql);
	public List<SqlTable> getTables ();
	public List<String> getArbitrarySql ();
	public List<ContentValues> getSeeds ();
}
