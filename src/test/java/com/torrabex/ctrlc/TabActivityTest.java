/*
 * Robolectric tests that drive TabActivity through its lifecycle, tabs, history list and settings
 * boxes, using the stubbed ad network. They check the database layout, saved preferences,
 * clipboard and started intents. Preferences and the database last across starts within one test,
 * and the settings and rating tests rely on that.
 */
package com.torrabex.ctrlc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.torrabex.niceql.structs.Column;
import com.torrabex.niceql.structs.Table;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import adnetwork.AdNetwork;

@RunWith(RobolectricTestRunner.class)
public class TabActivityTest {
	private ActivityController<TabActivity> controller;
	private TabActivity activity;

	/**
	 * setup runs create, start, postCreate, resume and visible, so the activity is fully shown
	 * when this returns.
	 */
	private void start() {
		controller = Robolectric.buildActivity(TabActivity.class).setup();
		activity = controller.get();
	}

	/**
	 * exempt is static, so it is reset after every test to keep one test's exemption from reaching
	 * the next.
	 */
	@After
	public void notExempt() {
		AdNetwork.exempt = false;
	}

	private List<String> tabs() {
		ActionBar bar = activity.getSupportActionBar();
		List<String> tabs = new ArrayList<String>();
		for (int i = 0; i < bar.getTabCount(); i++) tabs.add(bar.getTabAt(i).getText().toString());
		return tabs;
	}

	private void select(int position) {
		activity.getSupportActionBar().selectTab(activity.getSupportActionBar().getTabAt(position));
	}

	private CheckBox box(int settingsId) {
		return (CheckBox)((ViewGroup)activity.findViewById(settingsId)).getChildAt(0);
	}

	/** Clicks the history item, then the action mode's item, which comes after the content. */
	private void act(ListView list, int position, String action) {
		// Idling the main looper runs pending main-thread work, so the action mode's views exist
		// before they are searched.
		list.performItemClick(null, position, 0);
		shadowOf(Looper.getMainLooper()).idle();
		ArrayList<View> views = new ArrayList<View>();
		activity.getWindow().getDecorView().findViewsWithText(views, action, View.FIND_VIEWS_WITH_TEXT);
		views.get(views.size() - 1).performClick();
	}

	private String clip() {
		return ((ClipboardManager)activity.getSystemService("clipboard")).getPrimaryClip().getItemAt(0).getText().toString();
	}

	@Test
	public void startCreatesDatabaseAndTabs() {
		start();
		// table_info gives the name at column 1, the declared type at 2 and the not-null flag at
		// 3.
		Cursor cursor = activity.openOrCreateDatabase("ctrlc", TabActivity.MODE_PRIVATE, null).rawQuery("PRAGMA table_info(history_elements)", null);
		List<String> columns = new ArrayList<String>();
		while (cursor.moveToNext()) columns.add(cursor.getString(1) + " " + cursor.getString(2) + " " + cursor.getInt(3));
		assertEquals(Arrays.asList("_id INTEGER 0", "created_at INTEGER 1", "subject TEXT 0", "text TEXT 1"), columns);
		assertEquals(Arrays.asList("Settings", "History", "About", "More apps"), tabs());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.tab_content_1).getVisibility());
		select(2);
		TextView about = (TextView)activity.findViewById(R.id.tab_content_3);
		assertEquals(View.VISIBLE, about.getVisibility());
		assertEquals(activity.getText(R.string.about), about.getText());
	}

	@Test
	public void columnsAndTablesWriteSql() {
		Table table = new Table("notes");
		table.addColumn(new Column("title", Column.TYPE_TEXT, true));
		table.addColumn(new Column("rank", Column.TYPE_REAL, false));
		// Table places the _id primary key ahead of the columns that were added.
		assertEquals(Arrays.asList("CREATE TABLE notes(\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT, \"title\" TEXT NOT NULL, \"rank\" REAL);"), table.getSql());
	}

	@Test
	public void historyListsNewestAndCopiesAndDeletes() {
		start();
		// db is private in TabActivity, so the test reads it by reflection.
		SQLiteDatabase db = org.robolectric.util.ReflectionHelpers.getField(activity, "db");
		for (long i = 1; i <= 12; i++) {
			// The rows are 90,000,000 ms (25 hours) apart, so each falls on a different date; row
			// 12 is the newest.
			db.execSQL("INSERT INTO history_elements(created_at, subject, text) VALUES (?, ?, ?)", new Object[] {i * 90000000L, "s" + i, "t" + i});
		}
		select(1);
		ListView list = (ListView)activity.findViewById(R.id.tab_content_2);
		// Only the ten newest of the twelve rows are listed, newest first: positions 0 to 9 hold
		// rows 12 down to 3.
		assertEquals(10, list.getCount());
		Map<?, ?> first = (Map<?, ?>)list.getItemAtPosition(0);
		assertEquals("t12", first.get("text"));
		assertEquals("s3", ((Map<?, ?>)list.getItemAtPosition(9)).get("subject"));
		// created_at is shown in the device's date format, not as raw milliseconds.
		assertEquals(DateFormat.getDateFormat(activity).format(new Date(12 * 90000000L)), first.get("created_at"));

		act(list, 0, "Copy");
		assertEquals("s12\nt12", clip());
		// Unchecks copy subject, so the next copy holds the text alone.
		box(R.id.settingsText).performClick();
		act(list, 0, "Copy");
		assertEquals("t12", clip());
		act(list, 0, "Delete");
		// Delete removed row 12, and the list was reloaded from the database.
		assertEquals(11, db.rawQuery("SELECT * FROM history_elements", null).getCount());
		assertEquals("t11", ((Map<?, ?>)list.getItemAtPosition(0)).get("text"));
		controller.destroy();
		assertFalse(db.isOpen());
	}

	@Test
	public void settingsAreKeptAndShowAppsNeedsExemption() {
		start();
		CheckBox showApps = box(R.id.settingsGeneral);
		assertTrue(showApps.isChecked());
		// Without exemption the box starts checked but cannot be changed.
		assertFalse(showApps.isEnabled());

		AdNetwork.exempt = true;
		// The exemption is read again on resume, which drops the banner.
		controller.pause().resume();
		assertEquals(0, ((ViewGroup)activity.findViewById(R.id.place_for_banner)).getChildCount());
		// Three clicks leave showApps off, and the tabs follow each click.
		showApps.performClick();
		assertEquals(Arrays.asList("Settings", "History", "About"), tabs());
		showApps.performClick();
		assertEquals(Arrays.asList("Settings", "History", "About", "More apps"), tabs());
		showApps.performClick();
		box(R.id.settingsText).performClick();

		// A second activity sees both boxes unchecked and only three tabs, so both choices were
		// saved.
		start();
		assertFalse(box(R.id.settingsGeneral).isChecked());
		assertFalse(box(R.id.settingsText).isChecked());
		assertEquals(3, tabs().size());
	}

	@Test
	public void bannerAndMoreApps() {
		start();
		ViewGroup place = (ViewGroup)activity.findViewById(R.id.place_for_banner);
		assertEquals("Ad", ((TextView)place.getChildAt(0)).getText());
		select(2);
		// Choosing More apps opens the app wall, and after a pause and resume the previous tab,
		// About, is selected again.
		select(3);
		assertEquals("https://play.google.com/store/apps", shadowOf(activity).getNextStartedActivity().getDataString());
		controller.pause();
		// Pausing removes the banner from its place.
		assertEquals(0, place.getChildCount());
		controller.resume();
		assertEquals(2, activity.getSupportActionBar().getSelectedNavigationIndex());
	}

	@Test
	public void backFinishesThenAsksForRatingOnce() {
		start();
		// On the first run, Back finishes at once.
		activity.onBackPressed();
		assertTrue(activity.isFinishing());

		start();
		// On the second start, Back shows the rating dialog instead of finishing.
		activity.onBackPressed();
		assertFalse(activity.isFinishing());
		AlertDialog dialog = (AlertDialog)ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(((ImageView)dialog.findViewById(android.R.id.icon)).getDrawable());
		// The positive button opens this package's store listing; a later Back finishes, so the
		// dialog appears only once.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("https://play.google.com/store/apps/details?id=com.torrabex.ctrlc", shadowOf(activity).getNextStartedActivity().getDataString());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}
}
