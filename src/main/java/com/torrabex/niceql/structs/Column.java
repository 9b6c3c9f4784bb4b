/*
 * Describes one column and writes its definition for a CREATE TABLE statement; the int type is an
 * index into TYPES, which XmlScheme also uses to turn type names into ints.
 */
package com.torrabex.niceql.structs;

import com.torrabex.niceql.interfaces.SqlColumn;

/**
 * One column of a table; the no-argument form is the primary key "_id". Example:
 * "created_at" INTEGER NOT NULL.
 */
public class Column extends SqlColumn {
	/**
	 * Index 0 is empty, so type 0 writes the name with no type after it.
	 */
	static final String[] TYPES = {"", INTEGER, TEXT, REAL, BLOB};
	
	private final String name;
	private final int type;
	private final boolean notNull;
	private boolean primaryKey = false;
	
	public Column () {
		this(PRIMARY_KEY, TYPE_INTEGER, false);
		primaryKey = true;
	}
	
	public Column (String name, int type, boolean notNull) {
		this.name = name;
		this.type = type;
		this.notNull = notNull;
	}
	
	public String getName () {
		return name;
	}
	
	public String getNameEscaped () {
		return escape(name);
	}
	
	public String getType () {
		return TYPES[type];
	}
	
	public int getIntType () {
		return type;
	}
	
	public boolean isNotNull () {
		return notNull;
	}
	
	public String getSql () {
		// The primary key wins over notNull. For example, title as non-null TEXT gives the quoted
		// name then TEXT NOT NULL, and rank as nullable REAL gives the quoted name then REAL.
		return getNameEscaped() + " " + getType() + (primaryKey ? " PRIMARY KEY AUTOINCREMENT" : notNull ? " NOT NULL" : "");
	}
	
}
