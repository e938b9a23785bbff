/*
 * Process-wide mutable static state and helpers. It holds the config flag set by the launcher and
 * image display options for Universal Image Loader. It picks ad networks from the lists in
 * MyAppConfig, either by name or in rotation; each ad format has its own counter. It also builds
 * JSON status replies from a Response2UnityStatus. All fields are static and unsynchronised, so
 * every caller shares one set of counters for the whole process.
 */
package com.ixlezo.superboyrun.common;

import android.graphics.Bitmap;
import android.util.Log;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

public class InstantData {
	/**
	 * GameLauncherActivity sets this to true only when the config request returned a non-null
	 * result.
	 */
	public static boolean isGotConfig = false;
	public static int ownerAdCount = 0;
	public static boolean isHomeShowAds = false;
	public static int mediaPlayNumber;
	/**
	 * Fades images in over 1000 ms and caches them in both memory and on disc. RGB_565 stores 2
	 * bytes per pixel instead of 4.
	 */
	public static DisplayImageOptions APP_IMAGE_OPTIONS = new DisplayImageOptions.Builder()
			.displayer(new FadeInBitmapDisplayer(1000))
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();

	/**
	 * Same as APP_IMAGE_OPTIONS, but without the memory cache; the disc cache stays on.
	 */
	public static DisplayImageOptions IMAGE_OPTIONS_NOCACHE = new DisplayImageOptions.Builder()
			.displayer(new FadeInBitmapDisplayer(1000))
			.cacheOnDisc(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();
	
	/**
	 * Builds a new options object on every call, showing the defaultId resource while the image
	 * loads.
	 */
	public static DisplayImageOptions getDisplayOption(int defaultId) {
		DisplayImageOptions option = new DisplayImageOptions.Builder().showImageOnLoading(defaultId)
				.displayer(new FadeInBitmapDisplayer(1000))
				.cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		return option;
	}

	/**
	 * Rotation counters for the four ad formats. A value of -1 means the counter has not yet been
	 * advanced.
	 */
	public static int mixBannerCount = -1;
	public static int mixRectCount = -1;
	public static int mixPopupCount = -1;
	public static int mixVideoCount = -1;

	/**
	 * Linear search that returns the first entry whose name is the same enum constant, or null
	 * when no entry matches.
	 */
	public static MixAdPair getMixAdNetworkByName(ArrayList<MixAdPair> listNetwork, AdNetworkName adName) {
		MixAdPair result = null;
		Iterator<MixAdPair> ite = listNetwork.iterator();
		while (ite.hasNext()) {
			MixAdPair mixAdPair = ite.next();
			if (mixAdPair.get_adName() == adName) {
				result = mixAdPair;
				break;
			}
		}

		return result;
	}

	public static MixAdPair getMixAdBannerByName(AdNetworkName adName) {
		return getMixAdNetworkByName(MyAppConfig.getInstance().getMixAdBanners(), adName);
	}

	public static MixAdPair getMixAdRectByName(AdNetworkName adName) {
		return getMixAdNetworkByName(MyAppConfig.getInstance().getMixAdRects(), adName);
	}

	public static MixAdPair getMixAdPopupByName(AdNetworkName adName) {
		return getMixAdNetworkByName(MyAppConfig.getInstance().getMixAdPopups(), adName);
	}

	public static MixAdPair getMixAdVideoByName(AdNetworkName adName) {
		return getMixAdNetworkByName(MyAppConfig.getInstance().getMixAdVideos(), adName);
	}

	/**
	 * Round-robin pick over the banner list. For 3 networks with the count at -1: a call with
	 * isIncrease true gives count 0 and index 0, the next true call gives index 1, and a false
	 * call stays on index 1. An empty list returns null and leaves the count unchanged.
	 */
	public static MixAdPair getShowBannerNetwork(boolean isIncrease) {
		MixAdPair result = null;
		ArrayList<MixAdPair> listCycleNetwork = MyAppConfig.getInstance().getMixAdBanners();
		int size = listCycleNetwork.size();
		if (size > 0) {
			if (isIncrease) {
				mixBannerCount++;
			}

			// a count still at -1 picks the first network without being changed
			result = listCycleNetwork.get((mixBannerCount != -1 ? mixBannerCount : 0) % size);
		}

		return result;
	}

	/**
	 * Same rotation as getShowBannerNetwork, over the rect list with mixRectCount.
	 */
	public static MixAdPair getShowRectNetwork(boolean isIncrease) {
		MixAdPair result = null;
		ArrayList<MixAdPair> listCycleNetwork = MyAppConfig.getInstance().getMixAdRects();
		int size = listCycleNetwork.size();
		if (size > 0) {
			if (isIncrease) {
				mixRectCount++;
			}

			result = listCycleNetwork.get((mixRectCount != -1 ? mixRectCount : 0) % size);
		}

		return result;
	}

	/**
	 * Same rotation, over the popup list with mixPopupCount.
	 */
	public static MixAdPair getShowPopupNetwork(boolean isIncrease) {
		MixAdPair result = null;
		ArrayList<MixAdPair> listCycleNetwork = MyAppConfig.getInstance().getMixAdPopups();
		int size = listCycleNetwork.size();
		if (size > 0) {
			if (isIncrease) {
				mixPopupCount++;
			}

			result = listCycleNetwork.get((mixPopupCount != -1 ? mixPopupCount : 0) % size);
		}

		return result;
	}

	/**
	 * Same rotation, over the video list with mixVideoCount.
	 */
	public static MixAdPair getShowVideoNetwork(boolean isIncrease) {
		MixAdPair result = null;
		ArrayList<MixAdPair> listCycleNetwork = MyAppConfig.getInstance().getMixAdVideos();
		int size = listCycleNetwork.size();
		if (size > 0) {
			if (isIncrease) {
				mixVideoCount++;
			}

			result = listCycleNetwork.get((mixVideoCount != -1 ? mixVideoCount : 0) % size);
		}

		return result;
	}

	/**
	 * Puts a "status" number: 200 for SUCCESS, 401 for FAIL, 450 for NO_INTERNET. A status with no
	 * case returns an empty object. If put throws, the error is logged and null is returned, so
	 * callers must handle null.
	 */
	public static JSONObject createResponseObjWithStatus(Response2UnityStatus status){
		JSONObject resObj = new JSONObject();
		try {
			switch (status) {
				case SUCCESS: {
					resObj.put("status", 200);
					break;
				}
				case FAIL: {
					resObj.put("status", 401);
					break;
				}
				case NO_INTERNET: {
					resObj.put("status", 450);
					break;
				}
			}
		} catch (Exception e){
			Log.e("createResponse:",e.getMessage());
			resObj = null;
		}

		return resObj;
	}
}
