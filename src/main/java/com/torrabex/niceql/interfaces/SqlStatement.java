/*
 * Anything that renders as one SQL statement string.
 */
package com.torrabex.niceql.interfaces;

public interface SqlStatement {
	public String getSql();
}
