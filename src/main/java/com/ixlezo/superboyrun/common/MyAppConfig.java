/*
 * Process-wide holder of game settings, server URLs, in-app purchase packages and ad lists,
 * reached through getInstance, which builds the single object on first use. Other code fills it
 * through the setters; nothing here loads values, so every int reads 0 and every reference null
 * until set. responseUnityConfig reads coin, ad delay, price and rate and skip settings back
 * through getInstance and sends them to Unity as one JSON string, so the three IapPackage setters
 * must have run first. clear drops the instance, and the next getInstance starts again from
 * defaults.
 */
package com.ixlezo.superboyrun.common;

import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;

import org.json.JSONObject;

public class MyAppConfig {
	/**
	 * Null until the first getInstance call and again after clear; those two methods are the only
	 * places it is assigned.
	 */
	private static MyAppConfig instance = null;

	/**
	 * Each of these three packages stays null unless set; responseUnityConfig reads a price from
	 * all three, so any one left null makes it send the failure reply.
	 */
	private IapPackage skipLevelIap;
	private IapPackage removeAdIap;
	private IapPackage unlimitedCheckpointIap;
	private String shareGameMessage;
	private String shareGameReplaceStr;
	private String shareGameImageBaseUrl;
	private int coinExchangeCheckpoint;
	private int delayTimeShowAd;

	private String checkBonusCodeUrl;
	private String syncDataUrl;
	
	private String syncGameAttrsUrl;
	private String updateInvitedFriendUrl;
	private String postUnlockLevelUrl;
	private String getFriendUnlockLevelUrl;
	private String getLevelVersionUrl;

	private String inviteFBImageUrl;
	private String inviteFBLink;

	private String rateAppLink;

	/**
	 * This field and the four below go to Unity unchanged under the keys number_checkpointVideo,
	 * minLevelRate, frequence_ShowRate, addCountSkip and minShowSkip.
	 */
	private int reward_checkpoint_videoads;

	private int min_level_rate;
	private int frequence_show_rate;

	private int add_count_skip_level;
	private int min_show_skip_level;
	
	
	private String getFriendHighScoreUrl;
	private String getGlobalHighScoreUrl;
	private String askGiftRequestUrl;
	private String getFriendRequestUrl;
	private String acceptGiftRequestUrl;
	private String markReceivedRequestUrl;
	private String getBestUsersOnMapUrl;
	private String getFullFriendUrl;
	private String logoutFBUrl;
	private String postHighScoresUrl;
	/**
	 * Stored and returned only; responseUnityConfig does not send it.
	 */
	private int fail_cache_load_count;
	
	/**
	 * The four lists are stored as given, not copied, and the getters return that same list, so a
	 * change made through any held reference shows up in the config.
	 */
	private ArrayList<MixAdPair> mixAdBanners;
	private ArrayList<MixAdPair> mixAdRects;
	private ArrayList<MixAdPair> mixAdVideos;
	private ArrayList<MixAdPair> mixAdPopups;

	/**
	 * The first call builds the object and later calls return it until clear runs. Example:
	 * getInstance, setDelayTimeShowAd(5), clear, then getInstance().getDelayTimeShowAd() returns
	 * 0.
	 */
	public static MyAppConfig getInstance() {
		if (instance == null) {
			instance = new MyAppConfig();
		}
		return instance;
	}

	/**
	 * Only the static reference is dropped; code still holding the old object keeps reading and
	 * writing it, detached from what getInstance now returns.
	 */
	public static void clear() {
		instance = null;
	}

	public String getShareGameReplaceStr() {
		return shareGameReplaceStr;
	}

	public void setShareGameReplaceStr(String shareGameReplaceStr) {
		this.shareGameReplaceStr = shareGameReplaceStr;
	}

	public int getCoinExchangeCheckpoint() {
		return coinExchangeCheckpoint;
	}

	public void setCoinExchangeCheckpoint(int coinExchangeCheckpoint) {
		this.coinExchangeCheckpoint = coinExchangeCheckpoint;
	}

	public String getShareGameImageBaseUrl() {
		return shareGameImageBaseUrl;
	}

	public void setShareGameImageBaseUrl(String shareGameImageBaseUrl) {
		this.shareGameImageBaseUrl = shareGameImageBaseUrl;
	}

	public String getShareGameMessage() {
		return shareGameMessage;
	}

	public void setShareGameMessage(String shareGameMessage) {
		this.shareGameMessage = shareGameMessage;
	}

	public String getGetLevelVersionUrl() {
		return getLevelVersionUrl;
	}

	public void setGetLevelVersionUrl(String getLevelVersionUrl) {
		this.getLevelVersionUrl = getLevelVersionUrl;
	}
	
	public int getDelayTimeShowAd() {
		return delayTimeShowAd;
	}

	public void setDelayTimeShowAd(int delayTimeShowAd) {
		this.delayTimeShowAd = delayTimeShowAd;
	}

	// Sends the game configuration to the Unity side as JSON
	public void responseUnityConfig() {
		JSONObject responseObj = new JSONObject();

		JSONObject gameConfigObj = new JSONObject();
		try {
			// Status 200 here; a failure filling the config below turns it into 401.
			responseObj.put("status", 200);
			// Values come from the current singleton, not from this; if this object was detached
			// by clear, the reply carries the new instance's fields rather than its own.
			MyAppConfig myConfig = MyAppConfig.getInstance();
			
			// The JSON keys here are inline literals, not JSONKeys constants, and are the names
			// the Unity side receives.
			gameConfigObj.put("MAX_COIN", myConfig.getCoinExchangeCheckpoint());
			gameConfigObj.put("time_Ads", myConfig.getDelayTimeShowAd());
			
			// Calling get_iapPrice on a package that was never set throws NullPointerException,
			// which the catch below turns into the failure reply.
			gameConfigObj.put("price_skipLevel", myConfig.getSkipLevelIap().get_iapPrice());
			gameConfigObj.put("price_Unlimit", myConfig.getUnlimitedCheckpointIap().get_iapPrice());
			gameConfigObj.put("price_RemoveAds", myConfig.getRemoveAdIap().get_iapPrice());
			
			// Unset ints go out as 0 rather than being left out, so the receiver cannot tell an
			// unset value from a real zero.
			gameConfigObj.put("number_checkpointVideo", myConfig.getReward_checkpoint_videoads());	
			
			gameConfigObj.put("minLevelRate", myConfig.getMin_level_rate());
			
			gameConfigObj.put("frequence_ShowRate", myConfig.getFrequence_show_rate());
			gameConfigObj.put("addCountSkip", myConfig.getAdd_count_skip_level());
			gameConfigObj.put("minShowSkip", myConfig.getMin_show_skip_level());
			
			// Attached last, so "config" appears only when every value above was written. On any
			// failure Unity receives {"status":401} with no config.
			responseObj.put("config", gameConfigObj);
		} catch (Exception e) {
			// Catching Exception covers both JSONException from put and NullPointerException from
			// a missing package.
			Log.e("GameLauncherActivity", "responseGameConfig", e);
			// The whole object is replaced, so the partly filled gameConfigObj is discarded and no
			// value written before the failure is sent.
			responseObj = InstantData.createResponseObjWithStatus(Response2UnityStatus.FAIL);
		}
		

		Log.i("GameLauncherActivity", "responseGameConfig" + responseObj.toString());
		// Reached on both paths, so Unity gets exactly one reply per call; UnitySendMessage
		// delivers the string to the responseGameConfig method of the GameObject named Platforms.
		UnityPlayer.UnitySendMessage("Platforms", "responseGameConfig", responseObj.toString());
	}

	public int getFail_cache_load_count() {
		return fail_cache_load_count;
	}

	public void setFail_cache_load_count(int fail_cache_load_count) {
		this.fail_cache_load_count = fail_cache_load_count;
	}

	public int getMin_level_rate() {
		return min_level_rate;
	}

	public void setMin_level_rate(int min_level_rate) {
		this.min_level_rate = min_level_rate;
	}

	public int getFrequence_show_rate() {
		return frequence_show_rate;
	}

	public void setFrequence_show_rate(int frequence_show_rate) {
		this.frequence_show_rate = frequence_show_rate;
	}

	public int getAdd_count_skip_level() {
		return add_count_skip_level;
	}

	public void setAdd_count_skip_level(int add_count_skip_level) {
		this.add_count_skip_level = add_count_skip_level;
	}

	public int getMin_show_skip_level() {
		return min_show_skip_level;
	}

	public void setMin_show_skip_level(int min_show_skip_level) {
		this.min_show_skip_level = min_show_skip_level;
	}

	public int getReward_checkpoint_videoads() {
		return reward_checkpoint_videoads;
	}

	public void setReward_checkpoint_videoads(int reward_checkpoint_videoads) {
		this.reward_checkpoint_videoads = reward_checkpoint_videoads;
	}

	public IapPackage getRemoveAdIap() {
		return removeAdIap;
	}

	public void setRemoveAdIap(IapPackage removeAdIap) {
		this.removeAdIap = removeAdIap;
	}

	public IapPackage getSkipLevelIap() {
		return skipLevelIap;
	}

	public void setSkipLevelIap(IapPackage skipLevelIap) {
		this.skipLevelIap = skipLevelIap;
	}

	public IapPackage getUnlimitedCheckpointIap() {
		return unlimitedCheckpointIap;
	}

	public void setUnlimitedCheckpointIap(IapPackage unlimitedCheckpointIap) {
		this.unlimitedCheckpointIap = unlimitedCheckpointIap;
	}

	public String getSyncGameAttrsUrl() {
		return syncGameAttrsUrl;
	}

	public void setSyncGameAttrsUrl(String syncGameAttrsUrl) {
		this.syncGameAttrsUrl = syncGameAttrsUrl;
	}

	public String getUpdateInvitedFriendUrl() {
		return updateInvitedFriendUrl;
	}

	public void setUpdateInvitedFriendUrl(String updateInvitedFriendUrl) {
		this.updateInvitedFriendUrl = updateInvitedFriendUrl;
	}


	public String getPostUnlockLevelUrl() {
		return postUnlockLevelUrl;
	}

	public void setPostUnlockLevelUrl(String postUnlockLevelUrl) {
		this.postUnlockLevelUrl = postUnlockLevelUrl;
	}

	public String getGetFriendUnlockLevelUrl() {
		return getFriendUnlockLevelUrl;
	}

	public void setGetFriendUnlockLevelUrl(String getFriendUnlockLevelUrl) {
		this.getFriendUnlockLevelUrl = getFriendUnlockLevelUrl;
	}

	public String getInviteFBImageUrl() {
		return inviteFBImageUrl;
	}

	public void setInviteFBImageUrl(String inviteFBImageUrl) {
		this.inviteFBImageUrl = inviteFBImageUrl;
	}

	public String getRateAppLink() {
		return rateAppLink;
	}

	public void setRateAppLink(String rateAppLink) {
		this.rateAppLink = rateAppLink;
	}

	/**
	 * Returns the live list, or null if setMixAdBanners has not run.
	 */
	public ArrayList<MixAdPair> getMixAdBanners() {
		return mixAdBanners;
	}

	public void setMixAdBanners(ArrayList<MixAdPair> mixAdBanners) {
		this.mixAdBanners = mixAdBanners;
	}

	public ArrayList<MixAdPair> getMixAdRects() {
		return mixAdRects;
	}

	public void setMixAdRects(ArrayList<MixAdPair> mixAdRects) {
		this.mixAdRects = mixAdRects;
	}

	public ArrayList<MixAdPair> getMixAdVideos() {
		return mixAdVideos;
	}

	public void setMixAdVideos(ArrayList<MixAdPair> mixAdVideos) {
		this.mixAdVideos = mixAdVideos;
	}

	public ArrayList<MixAdPair> getMixAdPopups() {
		return mixAdPopups;
	}

	public void setMixAdPopups(ArrayList<MixAdPair> mixAdPopups) {
		this.mixAdPopups = mixAdPopups;
	}

	/**
	 * The URL getters from here down return null until their setter runs; nothing in this class
	 * builds or checks them.
	 */
	public String getCheckBonusCodeUrl() {
		return checkBonusCodeUrl;
	}

	public void setCheckBonusCodeUrl(String checkBonusCodeUrl) {
		this.checkBonusCodeUrl = checkBonusCodeUrl;
	}

	public String getSyncDataUrl() {
		return syncDataUrl;
	}

	public void setSyncDataUrl(String syncDataUrl) {
		this.syncDataUrl = syncDataUrl;
	}

	public String getGetFriendHighScoreUrl() {
		return getFriendHighScoreUrl;
	}

	public void setGetFriendHighScoreUrl(String getFriendHighScoreUrl) {
		this.getFriendHighScoreUrl = getFriendHighScoreUrl;
	}

	public String getGetGlobalHighScoreUrl() {
		return getGlobalHighScoreUrl;
	}

	public void setGetGlobalHighScoreUrl(String getGlobalHighScoreUrl) {
		this.getGlobalHighScoreUrl = getGlobalHighScoreUrl;
	}

	public String getAskGiftRequestUrl() {
		return askGiftRequestUrl;
	}

	public void setAskGiftRequestUrl(String askGiftRequestUrl) {
		this.askGiftRequestUrl = askGiftRequestUrl;
	}

	public String getGetFriendRequestUrl() {
		return getFriendRequestUrl;
	}

	public void setGetFriendRequestUrl(String getFriendRequestUrl) {
		this.getFriendRequestUrl = getFriendRequestUrl;
	}

	public String getAcceptGiftRequestUrl() {
		return acceptGiftRequestUrl;
	}

	public void setAcceptGiftRequestUrl(String acceptGiftRequestUrl) {
		this.acceptGiftRequestUrl = acceptGiftRequestUrl;
	}

	public String getMarkReceivedRequestUrl() {
		return markReceivedRequestUrl;
	}

	public void setMarkReceivedRequestUrl(String markReceivedRequestUrl) {
		this.markReceivedRequestUrl = markReceivedRequestUrl;
	}

	public String getGetBestUsersOnMapUrl() {
		return getBestUsersOnMapUrl;
	}

	public void setGetBestUsersOnMapUrl(String getBestUsersOnMapUrl) {
		this.getBestUsersOnMapUrl = getBestUsersOnMapUrl;
	}

	public String getPostHighScoresUrl() {
		return postHighScoresUrl;
	}

	public void setPostHighScoresUrl(String postHighScoresUrl) {
		this.postHighScoresUrl = postHighScoresUrl;
	}

	public String getGetFullFriendUrl() {
		return getFullFriendUrl;
	}

	public void setGetFullFriendUrl(String getFullFriendUrl) {
		this.getFullFriendUrl = getFullFriendUrl;
	}

	public String getLogoutFBUrl() {
		return logoutFBUrl;
	}

	public void setLogoutFBUrl(String logoutFBUrl) {
		this.logoutFBUrl = logoutFBUrl;
	}

	public String getInviteFBLink() {
		return inviteFBLink;
	}

	public void setInviteFBLink(String inviteFBLink) {
		this.inviteFBLink = inviteFBLink;
	}

}
