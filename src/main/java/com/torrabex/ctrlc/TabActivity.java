/*
 * Hosts the app's main screen: an action bar in tab mode whose tabs switch which of three content
 * views (settings, history, info) is visible, plus an optional fourth tab that opens an app wall
 * through AdManager. The database is opened once in onCreate and closed in onDestroy. History rows
 * are read from it into the list, and a clicked row is handed to an action mode together with the
 * database. AdManager is rebuilt on each onResume and destroyed on each onPause. Back presses are
 * counted in shared preferences so a rating dialog is offered once.
 */
package com.torrabex.ctrlc;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.torrabex.niceql.helpers.SchemeOpenHelper;
import com.torrabex.niceql.structs.XmlScheme;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class TabActivity extends SherlockActivity implements ActionBar.TabListener, AdapterView.OnItemClickListener, DialogInterface.OnClickListener {
	private ActionBar actionBar;
	private View settingsTabContent;
	private View historyTabContent;
	private View infoTabContent;
	private SQLiteDatabase db;
	private SettingsGeneral settingsGeneral;
	private SettingsText settingsText;
	/**
	 * Exists only between onResume and onPause and is null otherwise, which showAppsTab checks
	 * before using it.
	 */
	private AdManager adManager = null;
	/**
	 * Tab most recently left, recorded by onTabUnselected, so the activity can return to it after
	 * the app wall closes.
	 */
	private ActionBar.Tab lastTab = null;
	/**
	 * Set when the app wall opens so that the next onResume re-selects lastTab instead of leaving
	 * the apps tab selected.
	 */
	private boolean getBackToLastTab = false;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before the layout is set; if opening fails, the activity is finished.
		initDB();
		
		actionBar = getSupportActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		setContentView(R.layout.activity_tab);
		settingsGeneral = (SettingsGeneral)findViewById(R.id.settingsGeneral);
		settingsText = (SettingsText)findViewById(R.id.settingsText);
		// Tabs are created last because initTabs reads settingsGeneral's show-apps flag to decide
		// on the fourth tab.
		initTabs();
	}
	
	public void onResume() {
		super.onResume();
		// Rebuilt on every resume because onPause destroys it; the settings views are then
		// initialised, the general one with its isLepra flag.
		adManager = new AdManager(this, (ViewGroup) findViewById(R.id.place_for_banner));
		settingsGeneral.initSettings(adManager.isLepra());
		settingsText.initSettings();
		// Handles the return from the app wall: re-select the tab that was left and clear the flag
		// so this runs only once.
		if (getBackToLastTab && lastTab != null) {
			actionBar.selectTab(lastTab);
			getBackToLastTab = false;
		}
	}
	
	public void onPause() {
		if (adManager != null) {
			adManager.destroy();
			adManager = null;
		}
		super.onPause();
	}
	
	public void onDestroy() {
		// db stays null if initDB failed.
		if (db != null) {
			db.close();
		}
		super.onDestroy();
	}
	
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		// Positions follow the creation order in initTabs; position 3 exists only when the apps
		// tab was added.
		switch (tab.getPosition()) {
			case 0:
				showSettingsTab();
				break;
			case 1:
				showHistoryTab();
				break;
			case 2:
				showInfoTab();
				break;
			case 3:
				showAppsTab();
				break;
			default:
				break;
		}
	}

	private void showSettingsTab() {
		settingsTabContent.setVisibility(View.VISIBLE);
		historyTabContent.setVisibility(View.GONE);
		infoTabContent.setVisibility(View.GONE);
	}
	
	private void showAppsTab() {
		// Shows no content view of its own; the app wall takes over, and onResume switches back to
		// the previous tab.
		if (adManager != null) {
			getBackToLastTab = true;
			adManager.showAppWall();
		}
	}
	
	private void showHistoryTab() {
		historyTabContent.setVisibility(View.VISIBLE);
		settingsTabContent.setVisibility(View.GONE);
		infoTabContent.setVisibility(View.GONE);
		// Reloads on every selection so that new history entries appear.
		updateHistoryListView();
	}
	
	/**
	 * Rebuilds the adapter from a fresh query on each call instead of updating the existing one.
	 */
	public void updateHistoryListView() {
		((ListView)historyTabContent).setAdapter(
			new SimpleAdapter(this, loadHistoryData(), R.layout.history_list_item, Config.HISTORY_FROM_COLUMNS, Config.HISTORY_TO_VIEWS)
		);
	}
	
	private List<Map<String, Object>> loadHistoryData () {
		List<Map<String, Object>> result = new LinkedList<Map<String, Object>>();
		// Newest ten rows first: ordered by _id descending with a limit of 10.
		Cursor cursor = db.query(
			"history_elements", null, null, null, null, null, "_id DESC", "10"
		);
		// On an empty result the cursor is already after the last row, so the loop does not run
		// and an empty list is returned.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			HistoryElement element = new HistoryElement(cursor);
			Map<String, Object> item = new HashMap<String, Object>();
			// Each row becomes a map keyed by name; the adapter binds these entries to views, and
			// onItemClick receives this same map back.
			item.put("created_at", element.getCreatedAtOnlyDate());
			item.put("subject", element.getSubject());
			item.put("text", element.getText());
			item.put("id", element.getId());
			result.add(item);
			cursor.moveToNext();
		}
		cursor.close();
		return result;
	}
	
	private void showInfoTab() {
		infoTabContent.setVisibility(View.VISIBLE);
		settingsTabContent.setVisibility(View.GONE);
		historyTabContent.setVisibility(View.GONE);
	}
	
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
		// Remembered so onResume can return here after the apps tab has been used.
		this.lastTab = tab;
	}
	
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
		// Nothing to show
	}
	
	private void initDB () {
		try {
			// The schema is parsed from an XML resource and passed to the helper; any exception
			// from parsing or opening is caught below.
			SchemeOpenHelper dbHelper = new SchemeOpenHelper(this, "ctrlc", XmlScheme.parse(this, R.xml.db_scheme));
			db = dbHelper.getWritableDatabase();
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, R.string.error_db, Toast.LENGTH_LONG).show();
			this.finish();
		}
	}
	
	private void initTabs () {
		settingsTabContent = findViewById(R.id.tab_content_1);
		historyTabContent = findViewById(R.id.tab_content_2);
		infoTabContent = findViewById(R.id.tab_content_3);
		((ListView)historyTabContent).setOnItemClickListener(this);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		
		createTab(R.string.tab_settings);
		createTab(R.string.tab_history);
		createTab(R.string.tab_about);
		// The fourth tab is added only when the general settings allow it, which makes it the last
		// tab.
		if (settingsGeneral.getShowApps()) {
			createTab(R.string.tab_more_apps);
		}
	}
	
	/**
	 * Adds or removes the apps tab according to the current setting; removal takes the last tab,
	 * so it relies on the apps tab being present and last.
	 */
	public void updateTabs () {
		if (settingsGeneral.getShowApps()) {
			createTab(R.string.tab_more_apps);
		} else {
			actionBar.removeTabAt(actionBar.getTabCount() - 1);
		}
	}
	
	private void createTab (int resId) {
		ActionBar.Tab tab = actionBar.newTab();
		tab.setText(getText(resId));
		tab.setTabListener(this);
		actionBar.addTab(tab);
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object i = parent.getItemAtPosition(position);
		// Guards the unchecked cast; list items are the maps built in loadHistoryData.
		if (i instanceof Map<?,?>) {
			@SuppressWarnings("unchecked")
			Map<String,Object> item = (Map<String,Object>)i;
			// The action mode receives the row's map and the shared database so it can act on that
			// entry.
			startActionMode(new HistoryActionModeCallback(this, item, db));
		}
	}

	public void onBackPressed() {
		SharedPreferences settings = getSharedPreferences("preferences", MODE_PRIVATE);
		boolean doUpdate = false;
		boolean finish = true;
		// closeCount: 0 means never closed, 1 means closed once, and 2 or more means the dialog
		// was already shown.
		int count = settings.getInt("closeCount", 0);
		switch (count) {
			// Second back press ever: show the rating dialog, keep the activity open, and fall
			// through so the count becomes 2 and the dialog never appears again.
			case 1:
				new AlertDialog.Builder(this)
					.setIcon(R.drawable.ic_dialog_alert_holo_light)
				    .setTitle(R.string.rate_dlg_title)
				    .setMessage(R.string.rate_dlg_msg)
				    .setPositiveButton(R.string.dlg_yes, this)
				    .setNegativeButton(R.string.dlg_no, null)
				    .show();
				finish = false;
			// First back press: the count goes from 0 to 1 and the activity finishes. Counts of 2
			// or more match no case, so nothing is written.
			case 0:
				count++;
				doUpdate = true;
				break;
		}
		if (doUpdate) {
			SharedPreferences.Editor editor = settings.edit();
			editor.putInt("closeCount", count);
			// commit writes synchronously, before finish can run.
			editor.commit();
		}
		if (finish) {
			finish();
		}
	}

	public void onClick(DialogInterface dialog, int which) {
		// The dialog's positive button opens this package's store listing through an ACTION_VIEW
		// intent.
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + this.getPackageName())));
	}
	
}
