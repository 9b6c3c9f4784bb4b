/*
 * Mutable table definition: columns, indices and seed rows are appended in order, and getSql turns
 * them into a CREATE TABLE statement followed by one statement per index. Seeds are stored but are
 * not part of the generated SQL.
 */
package com.torrabex.niceql.structs;

import android.content.ContentValues;
import android.text.TextUtils;

import com.torrabex.niceql.interfaces.SqlColumn;
import com.torrabex.niceql.interfaces.SqlIndex;
import com.torrabex.niceql.interfaces.SqlTable;

import java.util.LinkedList;
import java.util.List;

public class Table implements SqlTable {
	/**
	 * Insertion order is the column order in the generated CREATE TABLE.
	 */
	private final List<SqlColumn> columns = new LinkedList<SqlColumn>();
	private final List<SqlIndex> indices = new LinkedList<SqlIndex>();
	private final List<ContentValues> seeds = new LinkedList<ContentValues>();
	private final String name;
	
	public Table (String name, boolean withPrimaryKey) {
		this.name = name;
		// With withPrimaryKey, a default Column is added before any other column, so it leads the
		// column list.
		if (withPrimaryKey) {
			columns.add(new Column());
		}
	}
	
	public Table (String name) {
		this(name, true);
	}
	
	public String getName () {
		return name;
	}
	
	public void addColumn (SqlColumn column) {
		columns.add(column);
	}
	
	public void addIndex (SqlIndex index) {
		indices.add(index);
	}
	
	public void addSeed (ContentValues seed) {
		seeds.add(seed);
	}
	
	public List<SqlColumn> getColumns () {
		// Returns the internal list itself, so changes made by callers alter the table.
		return columns;
	}
	
	public List<SqlIndex> getIndices () {
		return indices;
	}
	
	public List<ContentValues> getSeeds () {
		return seeds;
	}
	
	public List<String> getSql() {
		List<String> queryList = new LinkedList<String>();
		// The name is inserted unquoted. Example: for a table named notes whose columns render as
		// a INTEGER and b TEXT, the result is CREATE TABLE notes(a INTEGER, b TEXT);
		StringBuilder result = new StringBuilder("CREATE TABLE " + name + "(");

		String[] columnSql = new String[columns.size()];
		for (int i = 0, n = columnSql.length; i < n; i++) columnSql[i] = columns.get(i).getSql();
		result.append(TextUtils.join(", ", columnSql));
		
		result.append(");");
		queryList.add(result.toString());
		// Index statements come after the table statement, because an index needs its table to
		// exist first.
		if (indices.size() > 0) {
	   		for (
	   			int i = 0, n = indices.size(); i < n; i++
	   		)	queryList.add(indices.get(i).getSql());
		}
		
		return queryList;
	}
	
}
