/*
 * Puts the network's banner into the given container when constructed, unless the install is
 * exempt, and hands app wall requests to the network; isLepra reads the exemption afresh on every
 * call.
 */
package com.torrabex.ctrlc;

import android.app.Activity;
import android.view.ViewGroup;

import adnetwork.AdNetwork;

/**
 * Speaks for the ad network: the banner in the given place unless this install is exempt from ads,
 * and the app wall.
 */
public class AdManager {
	private final Activity activity;
	private final ViewGroup placeForBanner;
	
	public AdManager(Activity activity, ViewGroup placeForBanner) {
		this.activity = activity;
		this.placeForBanner = placeForBanner;
		if (!isLepra()) {
			placeForBanner.addView(AdNetwork.banner(activity));
		}
	}
	
	public boolean isLepra() {
		return AdNetwork.exempt;
	}
	
	public void showAppWall() {
		AdNetwork.showAppWall(activity);
	}
	
	/**
	 * Removes every child of the container, not only the banner.
	 */
	public void destroy() {
		placeForBanner.removeAllViews();
	}
}
