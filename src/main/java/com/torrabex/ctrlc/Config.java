/*
 * These are parallel arrays: the map key at each index fills the view at the same index, so order
 * and length must match.
 */
package com.torrabex.ctrlc;

/**
 * The history list's map keys (set in TabActivity.loadHistoryData) and the views they fill.
 */
public class Config {
	public static final String[] HISTORY_FROM_COLUMNS = {"created_at", "subject", "text"};
	public static final int[] HISTORY_TO_VIEWS = {R.id.created_at, R.id.subject, R.id.text};
}
