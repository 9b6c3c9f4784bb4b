/*
 * Base for a table column that renders its own SQL definition; it also holds shared type codes,
 * type names, the primary key column name and an identifier-quoting helper.
 */
package com.torrabex.niceql.interfaces;

public abstract class SqlColumn implements SqlStatement {
	/**
	 * Integer codes paired with the type-name strings below, as returned by getIntType.
	 */
	public final static int TYPE_UNDEFINED = 0;
	public final static int TYPE_INTEGER = 1;
	public final static int TYPE_TEXT = 2;
	public final static int TYPE_REAL = 3;
	public final static int TYPE_BLOB = 4;
	
	public final static String INTEGER = "INTEGER";
	public final static String TEXT = "TEXT";
	public final static String REAL = "REAL";
	public final static String BLOB = "BLOB";
	
	public final static String PRIMARY_KEY = "_id";
	
	public abstract String getName();
	
	public abstract String getNameEscaped();
		
	public abstract String getType();
	
	public abstract int getIntType();
	
	public abstract boolean isNotNull();
	
	public static String escape (String name) {
		// Wraps a name in double quotes, for example note becomes "note".
		return '"' + name + '"';
	}
	
}
