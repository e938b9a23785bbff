/*
 * Reads the server's JSON configuration and copies it into the MyAppConfig singleton: API endpoint
 * URLs, optional Android extras such as share, rate and ad-timing settings, in-app purchase
 * packages, and an ordered list of ad networks for each ad format built from each network's id
 * block. Setters are applied as parsing moves top to bottom, so a missing required key or wrong
 * type raises JSONException, which is printed and stops the parse with earlier values already
 * stored. A second helper only checks that a reply's status equals Connections.SUCCESS.
 */
package com.ixlezo.superboyrun.utils;

import com.ixlezo.superboyrun.common.AdNetworkName;
import com.ixlezo.superboyrun.common.Connections;
import com.ixlezo.superboyrun.common.IapPackage;
import com.ixlezo.superboyrun.common.MixAdPair;
import com.ixlezo.superboyrun.common.MyAppConfig;

import java.util.ArrayList;

import org.apache.http.ParseException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParseUtils {
    /**
     * Stateless apart from its writes into the MyAppConfig singleton; each call can overwrite
     * values stored by an earlier call.
     */
    public static void parseConfig(String strJSON){
        MyAppConfig appConfig = MyAppConfig.getInstance();
        //parsing JSON
        JSONObject jsonD = null;
        try{
            // Malformed text throws JSONException here; it is caught below and MyAppConfig is left
            // untouched.
            jsonD = new JSONObject(strJSON);
            // A reply whose status differs from Connections.SUCCESS is ignored entirely; a missing
            // status key throws instead.
            if ((jsonD != null) && (Connections.SUCCESS == jsonD.getInt("status"))) {
                // main_config is required even though it is used only later for the extras.
                // Without it this line throws before the URL block, so nothing at all is stored.
                JSONObject objectAppInfo = jsonD.getJSONObject("main_config");
                // The URL block as a whole is optional, but once it is present every key in it is
                // required. A missing key throws at its getString, keeps the URLs already set
                // above it and skips the rest of the parse, including the extras.
                if (jsonD.has("API_URLS")) {
                    JSONObject allApiUrls = jsonD.getJSONObject("API_URLS");
                    // check bonus code
                    String checkBonusCodeUrl = allApiUrls.getString("CHECK_BONUS_CODE");
                    appConfig.setCheckBonusCodeUrl(checkBonusCodeUrl);
                    //sync data
                    String syncDataUrl = allApiUrls.getString("SCORE_SYNC_DATA");
                    // The score tasks take their endpoints from here; for example SCORE_SYNC_DATA
                    // is the URL SyncDataTask posts to and SCORE_ASK_GIFT_REQUEST is the one
                    // SendLifeRequestTask uses. Until a successful parse, those getters return
                    // whatever MyAppConfig already held.
                    appConfig.setSyncDataUrl(syncDataUrl);
                    //get friend high score url
                    String friendHighScoreUrl = allApiUrls.getString("SCORE_GET_FRIEND_HIGHSCORE");
                    appConfig.setGetFriendHighScoreUrl(friendHighScoreUrl);
                    //get global high score url
                    String globalHighScoreUrl = allApiUrls.getString("SCORE_GET_GLOBAL_HIGHSCORE");
                    appConfig.setGetGlobalHighScoreUrl(globalHighScoreUrl);
                    //ask gift request url
                    String askGiftRequestUrl = allApiUrls.getString("SCORE_ASK_GIFT_REQUEST");
                    appConfig.setAskGiftRequestUrl(askGiftRequestUrl);
                    //get friend request url
                    String getFriendRequestUrl = allApiUrls.getString("SCORE_GET_FRIEND_REQUEST");
                    appConfig.setGetFriendRequestUrl(getFriendRequestUrl);
                    //accept gift request url
                    String acceptGiftRequestUrl = allApiUrls.getString("SCORE_ACCEPT_GIFT_REQUEST");
                    appConfig.setAcceptGiftRequestUrl(acceptGiftRequestUrl);

                    String markReceivedRequestUrl = allApiUrls.getString("SCORE_MARK_RECEIVED_REQUEST");
                    appConfig.setMarkReceivedRequestUrl(markReceivedRequestUrl);
                    //get best users on map url
                    String getBestUsersOnMapUrl = allApiUrls.getString("SCORE_GET_BEST_USERS_ON_MAP");
                    appConfig.setGetBestUsersOnMapUrl(getBestUsersOnMapUrl);

                    String postHighscoresUrl = allApiUrls.getString("SCORE_POST_HIGHSCORES");
                    appConfig.setPostHighScoresUrl(postHighscoresUrl);

                    String getFullFriendUrl = allApiUrls.getString("SCORE_GET_FULL_FRIENDS");
                    appConfig.setGetFullFriendUrl(getFullFriendUrl);

                    String logoutFBUrl = allApiUrls.getString("SCORE_LOGOUT_FB");
                    appConfig.setLogoutFBUrl(logoutFBUrl);

                    String getFriendUnlockLevelUrl = allApiUrls.getString("SCORE_GET_FRIEND_UNLOCK_LEVEL_ON_MAP");
                    appConfig.setGetFriendUnlockLevelUrl(getFriendUnlockLevelUrl);

                    String postUnlockLevelUrl = allApiUrls.getString("SCORE_POST_UNLOCK_LEVEL");
                    appConfig.setPostUnlockLevelUrl(postUnlockLevelUrl);

                    // This supplies the URL SyncGameAttrsTask posts to, and the next key supplies
                    // the one UpdateInvitedFriendsTask uses.
                    String syncGameAttrsUrl = allApiUrls.getString("SCORE_SYNC_GAME_ATTR");
                    appConfig.setSyncGameAttrsUrl(syncGameAttrsUrl);

                    String updateInvitedFriendsUrl = allApiUrls.getString("SCORE_UPDATE_INVITED_FRIENDS");
                    appConfig.setUpdateInvitedFriendUrl(updateInvitedFriendsUrl);

                    String getLevelVersionUrl = allApiUrls.getString("SCORE_GET_CURRENT_LEVEL_VERSION");
                    appConfig.setGetLevelVersionUrl(getLevelVersionUrl);
                }
                // Extra config
                JSONObject objectExtra  = objectAppInfo.getJSONObject("extra_config_android");
                // extra_config_android inside main_config is required, but each key below is
                // optional and guarded by has. An absent key keeps whatever MyAppConfig already
                // held.
                if (objectExtra.has("invite_fb_link")){
                    String inviteFBLink = objectExtra.getString("invite_fb_link");
                    appConfig.setInviteFBLink(inviteFBLink);
                }
                if (objectExtra.has("invite_fb_image")){
                    String inviteFBImage = objectExtra.getString("invite_fb_image");
                    appConfig.setInviteFBImageUrl(inviteFBImage);
                }
                if(objectExtra.has("share_game_message")){
                    String share_game_msg = objectExtra.getString("share_game_message");
                    appConfig.setShareGameMessage(share_game_msg);
                }
                if (objectExtra.has("share_game_base_url")){
                    String share_game_image_base_url  = objectExtra.getString("share_game_base_url");
                    appConfig.setShareGameImageBaseUrl(share_game_image_base_url);
                }
                if (objectExtra.has("share_game_replace_str")){
                    String share_game_replace_str = objectExtra.getString("share_game_replace_str");
                    appConfig.setShareGameReplaceStr(share_game_replace_str);
                }
                if (objectExtra.has("rate_link")){
                    String rate_link = objectExtra.getString("rate_link");
                    appConfig.setRateAppLink(rate_link);
                }
                if (objectExtra.has("delay_time_show_ads")){
                    // getInt accepts a number or a numeric string and truncates fractions, so 2.9
                    // or "2.9" is stored as 2. A non-numeric value such as "abc" throws and ends
                    // the parse here.
                    int time_show_ads = objectExtra.getInt("delay_time_show_ads");
                    appConfig.setDelayTimeShowAd(time_show_ads);
                }
                if (objectExtra.has("reward_checkpoint_videoads")){
                    // Integer extras are stored as received with no range check here, so zero or
                    // negative values pass through.
                    int reward_checkpoint = objectExtra.getInt("reward_checkpoint_videoads");
                    appConfig.setReward_checkpoint_videoads(reward_checkpoint);
                }
                if (objectExtra.has("min_level_rate")){
                    int min_level_rate = objectExtra.getInt("min_level_rate");
                    appConfig.setMin_level_rate(min_level_rate);
                }
                if (objectExtra.has("frequence_show_rate")){
                    int frequence_show_rate = objectExtra.getInt("frequence_show_rate");
                    appConfig.setFrequence_show_rate(frequence_show_rate);
                }
                if (objectExtra.has("min_show_skip_level")){
                    int min_show_skip_level = objectExtra.getInt("min_show_skip_level");
                    appConfig.setMin_show_skip_level(min_show_skip_level);
                }
                if (objectExtra.has("fail_cache_load_count")){
                    int fail_cache_load_count = objectExtra.getInt("fail_cache_load_count");
                    appConfig.setFail_cache_load_count(fail_cache_load_count);
                }
                if (objectExtra.has("add_count_skip_level")){
                    int add_count_skip_level = objectExtra.getInt("add_count_skip_level");
                    appConfig.setAdd_count_skip_level(add_count_skip_level);
                }
                if (objectExtra.has("coin_exchange_checkpoint")){
                    int coin_exchange_checkpoint = objectExtra.getInt("coin_exchange_checkpoint");
                    appConfig.setCoinExchangeCheckpoint(coin_exchange_checkpoint);
                }
                // When in_app_purchases exists, all three packages must be present (remove_ads,
                // skip_level and unlimited_checkpoints), each with an id and a price.
                if (objectExtra.has("in_app_purchases")){
                    JSONObject in_app_purchases = objectExtra.getJSONObject("in_app_purchases");

                    //remove ad iap
                    JSONObject removeAds = in_app_purchases.getJSONObject("remove_ads");
                    // The price is read with getDouble, so 0.99 or the string "0.99" both work. A
                    // missing id or price throws and skips the remaining packages and all ad
                    // settings.
                    IapPackage removeAd = new IapPackage(removeAds.getString("id"),removeAds.getDouble("price"));
                    appConfig.setRemoveAdIap(removeAd);

                    JSONObject skipLevel = in_app_purchases.getJSONObject("skip_level");
                    IapPackage skipLevelIap = new IapPackage(skipLevel.getString("id"),skipLevel.getDouble("price"));
                    appConfig.setSkipLevelIap(skipLevelIap);

                    JSONObject unlimitedCheckpoint = in_app_purchases.getJSONObject("unlimited_checkpoints");
                    IapPackage unlimitedCheckpointIap = new IapPackage(unlimitedCheckpoint.getString("id"),unlimitedCheckpoint.getDouble("price"));
                    appConfig.setUnlimitedCheckpointIap(unlimitedCheckpointIap);
                }


                //Config ad network
                JSONObject admobAds = objectExtra.getJSONObject("Admob");
                // The Admob and Facebook blocks are required once parsing reaches this point, and
                // without them no mix list is set. The other four network blocks are optional and
                // stay null when absent.
                JSONObject facebookAds = objectExtra.getJSONObject("Facebook");
                JSONObject unityAds = null;
                if(objectExtra.has("Unity")){
                    unityAds = objectExtra.getJSONObject("Unity");
                }
                JSONObject adcolonyAds = null;
                if(objectExtra.has("Adcolony")){
                    adcolonyAds = objectExtra.getJSONObject("Adcolony");
                }

                JSONObject vungleAds = null;
                if(objectExtra.has("Vungle")){
                    vungleAds = objectExtra.getJSONObject("Vungle");
                }
                JSONObject chartboostAds = null;
                if(objectExtra.has("Chartboost")){
                    chartboostAds = objectExtra.getJSONObject("Chartboost");
                }

                //Default ad banners network
                if(objectExtra.has("mixBanner")){
                    // mixBanner is an ordered list of network names. Each name that matches Admob
                    // or Facebook case-insensitively becomes a pair holding that network's banner
                    // id. For example ["facebook","Admob"] gives a Facebook pair and then an Admob
                    // pair.
                    JSONArray adJsonArr = objectExtra.getJSONArray("mixBanner");
                    ArrayList<MixAdPair> bannerMixAds = new ArrayList<MixAdPair>();
                    for (int i = 0; i < adJsonArr.length(); i++) {
                        MixAdPair adPair = new MixAdPair();
                        // getString coerces non-string elements, so a number such as 3 becomes
                        // "3". That matches no network and gives a pair on which no setter was
                        // called.
                        if (adJsonArr.getString(i).equalsIgnoreCase("Admob")){
                            adPair.set_adName(AdNetworkName.ADMOB_NETWORK);
                            adPair.set_adId(admobAds.getString("banner"));
                        }else if(adJsonArr.getString(i).equalsIgnoreCase("Facebook")){
                            adPair.set_adName(AdNetworkName.FACEBOOK_NETWORK);
                            adPair.set_adId(facebookAds.getString("banner"));
                        }
                        // Added even when no branch matched, so the list holds one pair per array
                        // entry and keeps the array's order.
                        bannerMixAds.add(adPair);
                    }
                    appConfig.setMixAdBanners(bannerMixAds);
                }

                //Default ad rect network
                if(objectExtra.has("mixRect")){
                    // Same scheme as the banners, but each pair takes the network's rectangle id.
                    JSONArray adJsonArr = objectExtra.getJSONArray("mixRect");
                    ArrayList<MixAdPair> rectMixAds = new ArrayList<MixAdPair>();
                    for (int i = 0; i < adJsonArr.length(); i++) {
                        MixAdPair adPair = new MixAdPair();
                        if (adJsonArr.getString(i).equalsIgnoreCase("Admob")){
                            adPair.set_adName(AdNetworkName.ADMOB_NETWORK);
                            adPair.set_adId(admobAds.getString("rectangle"));
                        }else if(adJsonArr.getString(i).equalsIgnoreCase("Facebook")){
                            adPair.set_adName(AdNetworkName.FACEBOOK_NETWORK);
                            adPair.set_adId(facebookAds.getString("rectangle"));
                        }
                        rectMixAds.add(adPair);
                    }
                    appConfig.setMixAdRects(rectMixAds);
                }

                //Default ad popup network
                if(objectExtra.has("mixPopup")){
                    // Popups also accept AppLovin, stored with a name only and no id, and
                    // Chartboost, whose app_id becomes the id and whose app_signature becomes the
                    // second parameter.
                    JSONArray adJsonArr = objectExtra.getJSONArray("mixPopup");
                    ArrayList<MixAdPair> popupMixAds = new ArrayList<MixAdPair>();
                    for (int i = 0; i < adJsonArr.length(); i++) {
                        MixAdPair adPair = new MixAdPair();
                        if (adJsonArr.getString(i).equalsIgnoreCase("Admob")){
                            adPair.set_adName(AdNetworkName.ADMOB_NETWORK);
                            adPair.set_adId(admobAds.getString("popup"));
                        }else if(adJsonArr.getString(i).equalsIgnoreCase("Facebook")){
                            adPair.set_adName(AdNetworkName.FACEBOOK_NETWORK);
                            adPair.set_adId(facebookAds.getString("popup"));
                        }else if(adJsonArr.getString(i).equalsIgnoreCase("AppLovin")){
                            adPair.set_adName(AdNetworkName.APPLOVIN_NETWORK);
                        }else if(adJsonArr.getString(i).equalsIgnoreCase("Chartboost")){
                            adPair.set_adName(AdNetworkName.CHARTBOOST_NETWORK);
                            adPair.set_adId(chartboostAds.getString("app_id"));
                            adPair.set_param2(chartboostAds.getString("app_signature"));
                        }
                        popupMixAds.add(adPair);
                    }
                    appConfig.setMixAdPopups(popupMixAds);
                }

                //Default video ads network
                if(objectExtra.has("mixVideo")){
                    // Video accepts the widest set of networks. Unity takes its video id, Vungle
                    // only its app_id, and Adcolony stores its video id with app_id as the second
                    // parameter. Admob and Facebook take their video id, while AppLovin and
                    // Chartboost follow the popup rules.
                    JSONArray adJsonArr = objectExtra.getJSONArray("mixVideo");
                    ArrayList<MixAdPair> videoMixAds = new ArrayList<MixAdPair>();
                    for (int i = 0; i < adJsonArr.length(); i++) {
                        MixAdPair adPair = new MixAdPair();
                        String adNetworkName = adJsonArr.getString(i);
                        if (adNetworkName.equalsIgnoreCase("Admob")){
                            adPair.set_adName(AdNetworkName.ADMOB_NETWORK);
                            adPair.set_adId(admobAds.getString("video"));
                        }else if(adNetworkName.equalsIgnoreCase("Facebook")){
                            adPair.set_adName(AdNetworkName.FACEBOOK_NETWORK);
                            adPair.set_adId(facebookAds.getString("video"));
                        }else if(adNetworkName.equalsIgnoreCase("Unity")){
                            adPair.set_adName(AdNetworkName.UNITY_NETWORK);
                            adPair.set_adId(unityAds.getString("video"));
                        }else if(adNetworkName.equalsIgnoreCase("Vungle")){
                            adPair.set_adName(AdNetworkName.VUNGLE_NETWORK);
                            adPair.set_adId(vungleAds.getString("app_id"));
                        }else if(adNetworkName.equalsIgnoreCase("Adcolony")){
                            adPair.set_adName(AdNetworkName.ADCOLONY_NETWORK);
                            adPair.set_adId(adcolonyAds.getString("video"));
                            adPair.set_param2(adcolonyAds.getString("app_id"));
                        }else if(adNetworkName.equalsIgnoreCase("AppLovin")){
                            adPair.set_adName(AdNetworkName.APPLOVIN_NETWORK);
                        }else if(adNetworkName.equalsIgnoreCase("Chartboost")){
                            adPair.set_adName(AdNetworkName.CHARTBOOST_NETWORK);
                            adPair.set_adId(chartboostAds.getString("app_id"));
                            adPair.set_param2(chartboostAds.getString("app_signature"));
                        }
                        videoMixAds.add(adPair);
                    }
                    // Each mix list replaces the stored list only when its key is present; an
                    // absent key keeps the earlier list.
                    appConfig.setMixAdVideos(videoMixAds);
                }
            }
        }catch (JSONException e){
            // Errors are only printed, and the method returns void, so callers get no signal that
            // parsing stopped early.
            e.printStackTrace();
        }catch (ParseException e){
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when the text parses and its integer status equals Connections.SUCCESS.
     * Any exception, such as malformed text or a missing status, yields false. A numeric string
     * status such as "5" is coerced by getInt before the comparison.
     */
    public static boolean isBonusCodeValid(String strJSON){
        boolean result = false;
        try{
            JSONObject jsonD = new JSONObject(strJSON);
            if ((jsonD != null) && (Connections.SUCCESS == jsonD.getInt("status"))) {
                result = true;
            }
        }catch (Exception eJSON){
            eJSON.printStackTrace();
        }
        return result;
    }

}
