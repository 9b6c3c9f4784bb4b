/*
 * Runs the action mode opened on one history row. Copy puts the row's text on the clipboard, with
 * its subject first when the text setting asks for it. Any other item deletes the row by its id
 * and has the activity reload the list. Either way the mode then closes.
 */
package com.torrabex.ctrlc;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.actionbarsherlock.view.ActionMode;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import java.util.Map;

/**
 * Copy and Delete for one history item, a map built in TabActivity.loadHistoryData.
 */
public class HistoryActionModeCallback implements ActionMode.Callback {
	private final TabActivity activity;
	private final Map<String, Object> item;
	private final SQLiteDatabase db;
	
	public HistoryActionModeCallback(TabActivity activity, Map<String, Object> item, SQLiteDatabase db) {
		this.activity = activity;
		this.item = item;
		this.db = db;
	}
	
	public boolean onCreateActionMode(ActionMode mode, Menu menu) {
		mode.getMenuInflater().inflate(R.menu.history_item, menu);
		return true;
	}
	
	/**
	 * False tells the action mode that the menu was not changed.
	 */
	public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		return false;
	}
	
	public boolean onActionItemClicked(ActionMode mode, MenuItem menuItem) {
		if (menuItem.getItemId() == R.id.copy) {
			Object text = item.get("text");
			SettingsText settingsText = (SettingsText)activity.findViewById(R.id.settingsText);
			// A null subject is skipped; with subject s12 and text t12 the clip is s12, a newline,
			// then t12.
			if (settingsText.getCopySubject() && item.get("subject") != null) {
				text = item.get("subject") + "\n" + text;
			}
			ClipboardManager clipboard = (ClipboardManager)activity.getSystemService(Context.CLIPBOARD_SERVICE);
			clipboard.setPrimaryClip(ClipData.newPlainText(null, text.toString()));
		} else {
			// Every item other than Copy reaches this branch, so a new menu item needs its own
			// test above.
			db.delete("history_elements", "_id = ?", new String[] {item.get("id").toString()});
			activity.updateHistoryListView();
		}
		mode.finish();
		return true;
	}
	
	public void onDestroyActionMode(ActionMode mode) {
	}
}
