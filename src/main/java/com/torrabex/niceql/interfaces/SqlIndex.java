/*
 * Index definition that renders its CREATE statement and collects its columns either as objects or
 * as names.
 */
package com.torrabex.niceql.interfaces;

public interface SqlIndex extends SqlStatement {
	public boolean isUnique ();
	public String getName();
	public String getTableName();
	public void addColumn(SqlColumn column);
	public void addColumn(String column);
}
