/*
 * Table definition that collects columns, indices and seed rows, and renders its creation SQL as a
 * list of statements.
 */
package com.torrabex.niceql.interfaces;

import android.content.ContentValues;

import java.util.List;

public interface SqlTable extends SqlMultiStatement {
	public String getName();
	public void addColumn(SqlColumn column);
	public void addIndex(SqlIndex index);
	public void addSeed(ContentValues seed);
	public List<SqlColumn> getColumns();
	public List<SqlIndex> getIndices();
	public List<ContentValues> getSeeds();
}
