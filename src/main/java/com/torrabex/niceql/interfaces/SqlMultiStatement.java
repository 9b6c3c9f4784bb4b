/*
 * Something that renders as a list of SQL statements instead of a single string.
 */
package com.torrabex.niceql.interfaces;

import java.util.List;

public interface SqlMultiStatement {
	public List<String> getSql ();
}
