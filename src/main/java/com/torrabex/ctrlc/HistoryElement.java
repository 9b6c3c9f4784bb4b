/*
 * Reads one history row from a cursor that is already positioned on it, and formats its creation
 * time as a short date.
 */
package com.torrabex.ctrlc;

import android.database.Cursor;

import java.text.DateFormat;
import java.util.Date;

/**
 * One row of history_elements; created_at is in milliseconds since the epoch.
 */
public class HistoryElement {
	private final long id;
	private final long createdAt;
	private final String subject;
	private final String text;
	
	public HistoryElement(Cursor cursor) {
		// getColumnIndexOrThrow throws IllegalArgumentException when a column is missing, so the
		// query must select all four.
		id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
		createdAt = cursor.getLong(cursor.getColumnIndexOrThrow("created_at"));
		subject = cursor.getString(cursor.getColumnIndexOrThrow("subject"));
		text = cursor.getString(cursor.getColumnIndexOrThrow("text"));
	}
	
	public long getId() {
		return id;
	}
	
	public String getSubject() {
		return subject;
	}
	
	public String getText() {
		return text;
	}
	
	public String getCreatedAtOnlyDate() {
		// Uses the short style in the default locale and time zone, so one row can show different
		// dates on different devices.
		return DateFormat.getDateInstance(DateFormat.SHORT).format(new Date(createdAt));
	}
}
