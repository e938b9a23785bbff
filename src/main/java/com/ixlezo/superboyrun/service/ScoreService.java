/*
 * Serves as the entry point for the game's server calls on friends, scores, levels, requests and
 * sync. Each public method creates a new subtask, passes this service to it (and, for syncData,
 * the caller's callback object), and starts it with the arguments packed into a String array.
 * Calls return immediately and nothing is tracked between them. Unlike the config and bonus-code
 * services, repeated calls therefore start parallel tasks. The order of the array is the contract
 * with each subtask, so parameters may be reordered here only together with the task that reads
 * them.
 */
package com.ixlezo.superboyrun.service;

import com.ixlezo.superboyrun.service.subtasks.AcceptFriendRequestTask;
import com.ixlezo.superboyrun.service.subtasks.GetBestUsersOnMapTask;
import com.ixlezo.superboyrun.service.subtasks.GetFriendHighScoreTask;
import com.ixlezo.superboyrun.service.subtasks.GetFriendRequestTask;
import com.ixlezo.superboyrun.service.subtasks.GetFriendUnlockLevelTask;
import com.ixlezo.superboyrun.service.subtasks.GetFullFriendsTask;
import com.ixlezo.superboyrun.service.subtasks.GetGlobalHighScoreTask;
import com.ixlezo.superboyrun.service.subtasks.GetLevelVersionTask;
import com.ixlezo.superboyrun.service.subtasks.LogoutFacebookTask;
import com.ixlezo.superboyrun.service.subtasks.MarkReceivedRequestTask;
import com.ixlezo.superboyrun.service.subtasks.PostHighScoresTask;
import com.ixlezo.superboyrun.service.subtasks.PostUnlockLevelTask;
import com.ixlezo.superboyrun.service.subtasks.SendLifeRequestTask;
import com.ixlezo.superboyrun.service.subtasks.SyncDataTask;
import com.ixlezo.superboyrun.service.subtasks.SyncGameAttrsTask;
import com.ixlezo.superboyrun.service.subtasks.UpdateInvitedFriendsTask;

public class ScoreService extends GenericService {

	public void syncData(String fbAppId, String fbUserId, String deviceId, String deviceOs, String gcmToken, String fbToken, String oneSignalUserid, Object callbackObject)
	{
		SyncDataTask syncDataHandler = new SyncDataTask(this, callbackObject);
		// Seven values in this order: fbAppId, fbUserId, deviceId, deviceOs, gcmToken, fbToken,
		// oneSignalUserid.
		syncDataHandler.execute(new String[]{fbAppId, fbUserId, deviceId, deviceOs, gcmToken, fbToken, oneSignalUserid});
	}

	public void getLevelVersion()
	{
		GetLevelVersionTask getLevelVersionHandler = new GetLevelVersionTask(this);
		// Starts with an empty argument array, so the task receives nothing from the caller.
		getLevelVersionHandler.execute(new String[]{});
	}
	
	public void getBestUsersOnMap(String fbAppId, String fbUserId, String deviceId, String fbToken, String giftType)
	{
		GetBestUsersOnMapTask getBestUsersOnMapTaskHandler = new GetBestUsersOnMapTask(this);
		// giftType comes last, after the identity and token values.
		getBestUsersOnMapTaskHandler.execute(new String[]{fbAppId, fbUserId, deviceId, fbToken, giftType});
	}
	
	public void getFriendUnlockLevel(String fbAppId, String fbUserId, String deviceId, String fbToken)
	{
		GetFriendUnlockLevelTask getFriendUnlockLevelTaskHandler = new GetFriendUnlockLevelTask(this);
		getFriendUnlockLevelTaskHandler.execute(new String[]{fbAppId, fbUserId, deviceId, fbToken});
	}
	
	public void getFriendHighScore(String fbAppId, String fbUserId, String level)
	{
		GetFriendHighScoreTask getFriendHighScoreHandler = new GetFriendHighScoreTask(this);
		// level travels as text, so callers convert any number before calling.
		getFriendHighScoreHandler.execute(new String[]{fbAppId, fbUserId, level});
	}
	
	public void sendLifeRequest(String fbAppId, String fbUserId, String recipients, String giftType, String request_fb_id)
	{
		SendLifeRequestTask sendLifeRequestTaskHandler = new SendLifeRequestTask(this);
		// recipients is passed as one string, whatever list it encodes, followed by giftType and
		// request_fb_id.
		sendLifeRequestTaskHandler.execute(new String[]{fbAppId, fbUserId, recipients, giftType, request_fb_id});
	}
	
	public void getFriendRequest(String fbAppId, String fbUserId, String giftType)
	{
		GetFriendRequestTask getFriendRequestTaskHandler = new GetFriendRequestTask(this);
		// Same first two identity values as most calls here, followed by giftType.
		getFriendRequestTaskHandler.execute(new String[]{fbAppId, fbUserId, giftType});
	}
	
	public void getGlobalHighScore(String fbAppId, String fbUserId, String level)
	{
		GetGlobalHighScoreTask getGlobalHighScoreTaskHandler = new GetGlobalHighScoreTask(this);
		// Same argument shape as getFriendHighScore; only the subtask differs.
		getGlobalHighScoreTaskHandler.execute(new String[]{fbAppId, fbUserId, level});
	}
	
	public void acceptFriendRequest(String fbAppId, String fbUserId, String giftType, String fromFriends)
	{
		AcceptFriendRequestTask acceptFriendRequestTaskHandler = new AcceptFriendRequestTask(this);
		// Shares its four-value order with markReceivedRequest: fbAppId, fbUserId, giftType,
		// fromFriends.
		acceptFriendRequestTaskHandler.execute(new String[]{fbAppId, fbUserId, giftType, fromFriends});
	}
	
	public void markReceivedRequest(String fbAppId, String fbUserId, String giftType, String fromFriends)
	{
		MarkReceivedRequestTask markReceivedRequestTaskHandler = new MarkReceivedRequestTask(this);
		markReceivedRequestTaskHandler.execute(new String[]{fbAppId, fbUserId, giftType, fromFriends});
	}
	
	public void postAllHighScores(String fbAppId, String fbUserId, String scoreJson)
	{
		PostHighScoresTask postHighScoresTaskHandler = new PostHighScoresTask(this);
		// scoreJson is handed over as a single string that the caller has already serialized.
		postHighScoresTaskHandler.execute(new String[]{fbAppId, fbUserId, scoreJson});
	}
	
	public void postUnlockLevel(String fbAppId, String fbUserId, String scoreType)
	{
		PostUnlockLevelTask postUnlockLevelTask = new PostUnlockLevelTask(this);
		postUnlockLevelTask.execute(new String[]{fbAppId, fbUserId, scoreType});
	}
	
	public void getFullFriends(String fbAppId, String fbUserId, String device_id, String nav_action, String page_id)
	{
		GetFullFriendsTask getFullFriendsTaskHandler = new GetFullFriendsTask(this);
		// nav_action and page_id follow the device id, in that order.
		getFullFriendsTaskHandler.execute(new String[]{fbAppId, fbUserId, device_id, nav_action, page_id});
	}
	
	public void logoutFacebook(String fbAppId, String fbUserId, String device_id)
	{
		LogoutFacebookTask logoutFacebookTaskHandler = new LogoutFacebookTask(this);
		// Sends only the identity values and the device id.
		logoutFacebookTaskHandler.execute(new String[]{fbAppId, fbUserId, device_id});
	}
	
	public void syncGameAttrs(String fbAppId, String fbUserId, String gameAttrs, int gameVersion)
	{
		SyncGameAttrsTask syncGameAttrsTask = new SyncGameAttrsTask(this);
		// gameVersion is the only non-string parameter here. It is converted with String.valueOf,
		// so 3 is sent as "3" in the fourth slot.
		syncGameAttrsTask.execute(new String[]{fbAppId, fbUserId, gameAttrs, String.valueOf(gameVersion)});
	}
	
	public void updateInvitedFriends(String fbAppId, String fbUserId, String recipients)
	{
		UpdateInvitedFriendsTask updateInvitedFriendsTask = new UpdateInvitedFriendsTask(this);
		// recipients is passed as one string after the two identity values.
		updateInvitedFriendsTask.execute(new String[]{fbAppId, fbUserId, recipients});
	}
	
}
