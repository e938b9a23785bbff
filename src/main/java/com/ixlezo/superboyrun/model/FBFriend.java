/*
 * Data holder for one friend: id, uuid, name and avatar, with getters and setters. The KEY_
 * constants are the column names that FBFriendDS uses to build the table and map its rows. The id
 * stays 0 until it is set from a stored row.
 */
package com.ixlezo.superboyrun.model;

public class FBFriend extends BaseModel{
	private static final long serialVersionUID = -5960855176406540415L;

	public static String KEY_FB_FRIEND_ID = "id";
	public static String KEY_FB_FRIEND_UUID = "fb_uuid";
	public static String KEY_FB_FRIEND_NAME = "name";
	public static String KEY_FB_FRIEND_AVATAR = "avatar";
	
	private long fbFriendId = 0;
	private String fbFriendName;
	private String fbFriendAvatar;
	private String fbFriendFbUuid;
	
	
	public long getFbFriendId() {
		return fbFriendId;
	}
	public void setFbFriendId(long id) {
		this.fbFriendId = id;
	}
	public String getFbFriendName() {
		return fbFriendName;
	}
	public void setFbFriendName(String name) {
		this.fbFriendName = name;
	}
	public String getFbFriendAvatar() {
		return fbFriendAvatar;
	}
	public void setFbFriendAvatar(String avatar) {
		this.fbFriendAvatar = avatar;
	}
	public String getFbFriendFbUuid() {
		return fbFriendFbUuid;
	}
	public void setFbFriendFbUuid(String fbUuid) {
		this.fbFriendFbUuid = fbUuid;
	}

}
