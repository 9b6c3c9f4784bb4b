/*
 * Holds the tables and extra SQL of a database scheme, built either in code or by parse from an
 * XML resource. getSql yields every table's statements followed by the extra SQL, and getSeeds
 * gathers every table's seed rows into one list.
 */
package com.torrabex.niceql.structs;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.XmlResourceParser;

import com.torrabex.niceql.interfaces.SqlScheme;
import com.torrabex.niceql.interfaces.SqlTable;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * A scheme read from an XML resource of scheme (version), table (name) and column (name, type
 * as in SqlColumn, notNull) elements; each table gets the primary key first.
 */
public class XmlScheme implements SqlScheme {
	private final List<SqlTable> tables = new LinkedList<SqlTable>();
	private final List<String> arbitrarySql = new LinkedList<String>();
	private final int version;
	
	public XmlScheme (int version) {
		this.version = version;
	}
	
	/**
	 * Only start tags are handled. A table joins the latest scheme and a column joins the latest
	 * table, so the scheme element must open before any table and each table before its columns.
	 * Returns null when there is no scheme element.
	 */
	public static XmlScheme parse (Context context, int resId) throws XmlPullParserException, IOException {
		XmlResourceParser parser = context.getResources().getXml(resId);
		XmlScheme scheme = null;
		Table table = null;
		for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
			if (event != XmlPullParser.START_TAG) continue;
			String name = parser.getAttributeValue(null, "name");
			if ("scheme".equals(parser.getName())) {
				// A missing version attribute gives 1.
				scheme = new XmlScheme(parser.getAttributeIntValue(null, "version", 1));
			} else if ("table".equals(parser.getName())) {
				table = new Table(name);
				scheme.addTable(table);
			} else if ("column".equals(parser.getName())) {
				// The type name's position in Column.TYPES becomes the int type; matching is exact
				// and case-sensitive, and a name not in the list gives -1.
				int type = Arrays.asList(Column.TYPES).indexOf(parser.getAttributeValue(null, "type"));
				// notNull defaults to false when the attribute is absent.
				table.addColumn(new Column(name, type, parser.getAttributeBooleanValue(null, "notNull", false)));
			}
		}
		parser.close();
		return scheme;
	}
	
	public int getVersion () {
		return version;
	}
	
	public void addTable (SqlTable table) {
		tables.add(table);
	}
	
	public void addArbitrarySql (String sql) {
		arbitrarySql.add(sql);
	}
	
	public List<SqlTable> getTables () {
		// Returns the live list, not a copy.
		return tables;
	}
	
	public List<String> getArbitrarySql () {
		return arbitrarySql;
	}
	
	public List<ContentValues> getSeeds () {
		List<ContentValues> seeds = new LinkedList<ContentValues>();
		for (SqlTable table : tables) seeds.addAll(table.getSeeds());
		return seeds;
	}
	
	public List<String> getSql () {
		List<String> queryList = new LinkedList<String>();
		for (SqlTable table : tables) queryList.addAll(table.getSql());
		// The extra SQL comes after the tables so that it can refer to them.
		queryList.addAll(arbitrarySql);
		return queryList;
	}
	
}
