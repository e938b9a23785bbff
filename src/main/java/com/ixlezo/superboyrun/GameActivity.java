package com.ixlezo.superboyrun;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.android.vending.billing.IInAppBillingService;
import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;
import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Logger;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.BaseGameUtils;
import com.jirbo.adcolony.AdColony;
import com.jirbo.adcolony.AdColonyAd;
import com.jirbo.adcolony.AdColonyAdAvailabilityListener;
import com.jirbo.adcolony.AdColonyAdListener;
import com.jirbo.adcolony.AdColonyVideoAd;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.onesignal.OneSignal;
import com.ixlezo.superboyrun.buyutils.IabHelper;
import com.ixlezo.superboyrun.buyutils.IabResult;
import com.ixlezo.superboyrun.buyutils.Purchase;
import com.ixlezo.superboyrun.common.AdNetworkName;
import com.ixlezo.superboyrun.common.InstantData;
import com.ixlezo.superboyrun.common.MixAdPair;
import com.ixlezo.superboyrun.common.MyAppConfig;
import com.ixlezo.superboyrun.common.Response2UnityStatus;
import com.ixlezo.superboyrun.event.GenericEvent;
import com.ixlezo.superboyrun.event.GetConfigEvent;
import com.ixlezo.superboyrun.event.ScoreEvent;
import com.ixlezo.superboyrun.listener.ActionListener;
import com.ixlezo.superboyrun.service.GetConfigService;
import com.ixlezo.superboyrun.utils.ConnectionUtils;
import com.ixlezo.superboyrun.utils.ResourceUtil;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.player.UnityPlayer;
import com.vungle.publisher.EventListener;
import com.vungle.publisher.VunglePub;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ActionListener so GetConfigService can deliver the config result to doAction, and the
 * GoogleApiClient callbacks so that a leaderboard request can wait for the Play Games connection
 * and run in onConnected.
 */
public class GameActivity extends UnityPlayerActivity implements ActionListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    /**
     * Cleared at the start of each showInterstitialAd run and set only when a network's show call
     * is actually made; it alone decides whether responseResumeGameByPopupAds gets SUCCESS or
     * FAIL.
     */
    private boolean isWaitPopupAdClose;

    final VunglePub vunglePub;

    /**
     * Runs the delayed retry of prepareCacheInterstitialAd once the popup failure counter has
     * passed the configured limit.
     */
    final Handler runCachePopupAgainhandler;

    /**
     * Runs the delayed retry of prepareCacheVideoAd once the video failure counter has passed the
     * configured limit.
     */
    final Handler runCacheVideoAgainhandler;

    private InterstitialAd admobInterstitial;
    private com.facebook.ads.InterstitialAd fbInterstitialAd;
    AppLovinInterstitialAdDialog appLovinInterstitial;

    AppLovinIncentivizedInterstitial appLovinVideo;

    private RewardedVideoAd admobVideoAd;
    private AdColonyVideoAd adcolonyVideoAd;

    private final String TAG;
    private final boolean DEBUG_FB_RESPONSE;

    /**
     * The popup network chosen by the latest prepareCacheInterstitialAd run; showInterstitialAd
     * shows from this network only, and while it is null every show attempt reports FAIL.
     */
    private MixAdPair currentInterstitialAd;
    /**
     * The video network chosen by the latest prepareCacheVideoAd run; watchVideoAds switches on
     * it, and while it is null no network is tried and FAIL is sent.
     */
    private MixAdPair currentVideoMixAd;

    /**
     * Preference key under which the OneSignal user id is stored once OneSignal reports it in
     * onCreate.
     */
    public static final String KEY_ONESIGNAL_USER_ID = "KEY_ONESIGNAL_USER_ID";
    /**
     * Preference key for the push registration id that OneSignal reports together with the user
     * id.
     */
    public static final String KEY_GCM_TOKEN = "KEY_GCM_TOKEN";
    /**
     * Opened in onCreate from the PREFS_NAME file; holds the two push ids above and the
     * KEY_WAS_RATED flag written by rateGame.
     */
    public SharedPreferences mPreferences;

    private static final String PREFS_NAME = "game_rating";
    private static final String KEY_WAS_RATED = "KEY_WAS_RATED";

    /**
     * The inflated ads_view overlay; initAdsNetwork looks up every banner and rectangle container
     * inside it, so it must be inflated before initAdsNetwork runs.
     */
    View mainView;

    RelativeLayout admobBannerContainer;
    RelativeLayout admobRectContainer;

    RelativeLayout fbBannerContainer;
    RelativeLayout fbRectContainer;

    com.facebook.ads.AdView fbRect;
    AdView admobRect;

    CallbackManager shareCallbackManager = null;
    ShareDialog shareDialog = null;
    ServiceConnection mServiceConn;
    static final int RC_SELECT_PLAYERS = 10000;
    static final int RC_INVITATION_INBOX = 10001;
    static final int RC_WAITING_ROOM = 10002;
    private static final int REQUEST_LEADERBOARD = 9009;                        // Request code for showing the google leaderboard.
    private static final int RC_SIGN_IN = 9001;                                 // Request code used to invoke sign in user interactions.
    /**
     * Request code passed to launchPurchaseFlow; onActivityResult sends results carrying this code
     * to iabHelper, which then calls mPurchaseFinishedListener.
     */
    private static final int IAP_RESPONSE_ON_RESULT = 9010;
    /**
     * Reset by watchVideoAds and set only by the AdMob onRewarded callback; AdMob's close callback
     * reads it to choose SUCCESS or FAIL, while the other networks report success from their own
     * end callbacks without it.
     */
    private boolean isVideoAdViewed;
    Tracker mTracker;

    /**
     * Counts video load failures in a row; failure callbacks add one, and a shown or closed video
     * resets it to 0. prepareCacheVideoAd compares it with MyAppConfig's fail_cache_load_count.
     */
    private int failCacheVideoCount;
    /**
     * Counts popup load failures in a row, in the same way as failCacheVideoCount, and is checked
     * by prepareCacheInterstitialAd.
     */
    private int failCachePopupCount;

    /**
     * True while a sign-in resolution started by onConnectionFailed is still open;
     * onActivityResult clears it when RC_SIGN_IN returns, so failures in between are ignored.
     */
    private boolean mResolvingConnectionFailure;
    private boolean mSignInClicked;
    /**
     * Starts true so that the first connection failure starts the sign-in resolution;
     * onConnectionFailed clears it once it has been used.
     */
    private boolean mAutoStartSignInFlow;

    IInAppBillingService mService;
    IabHelper iabHelper;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Score held until the Play Games client connects; onConnected submits it when connectForState
     * is 1.
     */
    private int waitHighscore;
    /**
     * Pending leaderboard action for onConnected: 1 submits waitHighscore, 2 opens the leaderboard
     * UI, and 0, the starting value, does nothing.
     */
    private int connectForState;
    /**
     * SKU of the purchase in progress, set by the buy methods before the purchase flow starts and
     * read by sendMessageIapToUnity to choose which response method gets the result.
     */
    private String skuString;
    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener;
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener;
    private Boolean skuStatus;
    /**
     * Fragment that carries out the Facebook friend, invite, unlock-level and sync requests;
     * created and attached in onCreate and called on the UI thread.
     */
    private FacebookFragment _facebookFragment;
    /**
     * Created on first use in retrieveConfig and kept, so later fetches reuse the same service
     * object.
     */
    private GetConfigService getConfigService;
    /**
     * Starts true, so a banner that finishes loading before the game asks to show it keeps its
     * container invisible; showSmallBannerAds clears it and hideSmallBannerAds sets it again.
     */
    private boolean isHideBannerAds;
    /**
     * Works like isHideBannerAds for the rectangle ads; the rectangle load listeners hide their
     * containers while it is true.
     */
    private boolean isHideRectAds;
    /**
     * Set when the popup setup has already initialised the AppLovin SDK, so the video setup in
     * initAdsNetwork skips a second initializeSdk call.
     */
    private boolean isAppLovinInited;
    /**
     * Set when the popup setup has already started Chartboost, so the video setup skips starting
     * it again and does not re-register the delegate.
     */
    private boolean isChartboostInited;
    /**
     * Fields are set here rather than where they are declared; the two Handlers take the Looper of
     * the thread that builds the activity, which for an Activity is the main thread, so their
     * delayed retries run on the UI thread.
     */
    public GameActivity() {
        TAG = "GameActivity";
        DEBUG_FB_RESPONSE = false;
        isWaitPopupAdClose = false;
        vunglePub = VunglePub.getInstance();
        runCachePopupAgainhandler = new Handler();
        runCacheVideoAgainhandler = new Handler();
        mSignInClicked = false;
        mAutoStartSignInFlow = true;
        // Keeps the billing service binder in mService while onCreate's bindService connection is
        // alive, and clears it to null when the service disconnects.
        mServiceConn = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {
                mService = null;
            }

            @Override
            public void onServiceConnected(ComponentName name,
                                           IBinder service) {
                mService = IInAppBillingService.Stub.asInterface(service);
            }
        };
        isVideoAdViewed = false;
        waitHighscore = 0;
        connectForState = 0;
        skuString = null;

        failCacheVideoCount = 0;
        failCachePopupCount = 0;

        mResolvingConnectionFailure = false;
        // Second step of a purchase, reached only after mPurchaseFinishedListener has seen a
        // successful purchase. A failed consume, or an original JSON without a productId, reports
        // status 401. A successful consume sends only {"status":200}; the product id is used for
        // the note call and is not part of the response.
        mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
            public void onConsumeFinished(Purchase purchase, IabResult result) {
                if(iabHelper == null || !result.isSuccess()) {
                    Log.i(TAG, "OnConsumeFinishedListener failed");
                    generateNoteOnSD("purchase_consume_fail.txt", "failed");
                    sendMessageIapToUnity("{\"status\":401}");
                }
                else{
                    Log.i(TAG, "OnConsumeFinishedListener success");
                    // successfully consumed, so we report the purchased item to the game

                    String purchaseData = purchase.getOriginalJson();
                    JSONObject responseObj = new JSONObject();
                    try {
                        JSONObject mJo = new JSONObject(purchaseData);
                        String productId = mJo.getString("productId");
                        generateNoteOnSD("purchase_consume_success.txt", productId);
                        responseObj.put("status", 200);
                        sendMessageIapToUnity(responseObj.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();

                        generateNoteOnSD("mConsume_error.txt", "failed");
                        sendMessageIapToUnity("{\"status\":401}");
                    }
                }
            }
        };


        // First step after the purchase flow returns through onActivityResult. A successful
        // purchase is consumed at once, since consuming a Google Play purchase lets the same
        // product be bought again; a failure, or a missing iabHelper, sends status 401 to the
        // response method that matches skuString.
        mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
            public void onIabPurchaseFinished(IabResult result, Purchase purchase)
            {
                if(iabHelper != null && result.isSuccess()){
                    Log.i(TAG, "OnIabPurchaseFinishedListener success");
                    iabHelper.consumeAsync(purchase, mConsumeFinishedListener);
                }
                else{
                    Log.i(TAG, "OnIabPurchaseFinishedListener failed");
                    sendMessageIapToUnity("{\"status\":401}");
                }
            }
        };
        skuStatus = null;
        isHideBannerAds = true;
        isHideRectAds = true;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Adds the ad overlay on top of the Unity content view, full size, so banners and
        // rectangles sit over the game.
        mainView = LayoutInflater.from(this).inflate(R.layout.ads_view, null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        addContentView(mainView, params);

        // The check keeps an existing preferences object if one is already set.
        if (mPreferences == null)
            mPreferences = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        //Onesignal : store the user id and push token when they become available
        OneSignal.startInit(this).init();
        // Each id is written only when it is non-null; commit writes to disk before it returns.
        OneSignal.idsAvailable(new OneSignal.IdsAvailableHandler() {
            @Override
            public void idsAvailable(String userId, String registrationId) {
                Log.d("debug", "User:" + userId);

                if (userId != null) {
                    mPreferences
                            .edit()
                            .putString(KEY_ONESIGNAL_USER_ID, userId)
                            .commit();
                }

                if (registrationId != null) {
                    Log.d("debug", "registrationId:" + registrationId);

                    mPreferences
                            .edit()
                            .putString(KEY_GCM_TOKEN, registrationId)
                            .commit();
                }
            }
        });
        // The device id is only written to the log and is not used anywhere else in this class.
        String deviceId = android.provider.Settings.Secure.getString(getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID);
        Log.i(TAG, "deviceId: " + deviceId);

        if (!FacebookSdk.isInitialized()) {
            FacebookSdk.sdkInitialize(this);
        }

        // With a cached config the ads are set up now; otherwise checkGotConfig starts a fetch
        // with no callback object, and doAction runs initAdsNetwork when the config arrives.
        if (checkGotConfig(null)) {
            MyAppConfig.getInstance().responseUnityConfig();
            initAdsNetwork();
        }
        // ImageLoader is a process-wide singleton, so it is initialised only if no earlier
        // activity has done so.
        ImageLoader _imageLoader = ImageLoader.getInstance();
        if (_imageLoader != null && !_imageLoader.isInited()) _imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));

        // Binding to the billing service needs an explicit package, because bindService does not
        // accept implicit intents on Android 5.0 and later.
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        intent.setPackage("com.android.vending");
        bindService(intent, mServiceConn, Context.BIND_AUTO_CREATE);

        String base64EncodedPublicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA1EmtJ8TIePQn4CnRxDnPbqxg0/rTCdkjw+5l70ISQJN+60CoUGtUvd7SaWK2OmN7Pi/ZreecL7mqcYHPE454BTywINO4F91D/wOv2N/mGyCPCdpY0m5Jlv+3sqP2Tm+PxeOjAtgvlo43Z7Q4kO3PMKC5eE5J+FCzi4HahmZ3xHMOiGl1wkYGEzpWJGmYcEjk1HuBsVXw4isQEBMKOmADjxna9smXJkDlT+QhHhHucV2nWYxZ/ojXEoOv/0A3mWejtIJC042OYCc9L3HNtk/z69OlfqYdhkyfm33hy/9zwvinCmlAhE+6G4S8GtGneD3jAQ/AtSjU00J8U6f9xFBeLQIDAQAB";

        // Create the helper, passing it our context and the public key to verify signatures with
        iabHelper = new IabHelper(this, base64EncodedPublicKey);
        // Setup runs asynchronously; a failure is only logged, and the result is logged either
        // way.
        iabHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            @Override
            public void onIabSetupFinished(IabResult result) {
                if (!result.isSuccess()) {
                    Log.d(TAG, "Problem setting up In-app Billing: " + result);
                }
                Log.d(TAG, "ok: " + result.toString());
            }
        });

        // Writes the Base64 SHA-1 digest of each signing certificate to the log, which is the key
        // hash form that Facebook login setup uses. Either lookup failure is caught and ignored,
        // so start-up continues.
        try {
            PackageInfo info = getPackageManager().getPackageInfo(
                    "com.ixlezo.superboyrun",
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {

        } catch (NoSuchAlgorithmException e) {

        }
        // The fragment is created once per activity instance and attached to the root content
        // container on every onCreate.
        if (_facebookFragment == null) {
            _facebookFragment = new FacebookFragment();
        }
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, _facebookFragment).commit();

        // Shared by the share dialog in shareGameWithFB and by the default branch of
        // onActivityResult, which passes unmatched results to it.
        shareCallbackManager = CallbackManager.Factory.create();

        // Obtain the shared Tracker instance.
        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        mTracker = application.getDefaultTracker();
        mTracker.enableAdvertisingIdCollection(true);

        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Games.API)
                .build();
    }

    @Override
    protected void onStart() {
        super.onStart();
        String fbAppId = getResources().getString(R.string.facebook_app_id);
        AppEventsLogger.activateApp(this, fbAppId);

        if (checkGotConfig(null) && InstantData.getMixAdVideoByName(AdNetworkName.CHARTBOOST_NETWORK) != null) {
            Chartboost.onStart(this);
        }

        GoogleAnalytics.getInstance(this).reportActivityStart(this);
        GoogleAnalytics.getInstance(this).getLogger().setLogLevel(Logger.LogLevel.VERBOSE);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (checkGotConfig(null) && InstantData.getMixAdVideoByName(AdNetworkName.CHARTBOOST_NETWORK) != null) {
            Chartboost.onStop(this);
        }
        GoogleAnalytics.getInstance(this).reportActivityStop(this);

    }
    @Override
    protected void onResume() {
        super.onResume();
        if (checkGotConfig(null)) {
            if (InstantData.getMixAdVideoByName(AdNetworkName.ADMOB_NETWORK) != null) admobVideoAd.resume(this);
            if (InstantData.getMixAdVideoByName(AdNetworkName.ADCOLONY_NETWORK) != null) AdColony.resume(this);
            if (InstantData.getMixAdVideoByName(AdNetworkName.VUNGLE_NETWORK) != null) vunglePub.onResume();
            if (InstantData.getMixAdVideoByName(AdNetworkName.CHARTBOOST_NETWORK) != null) Chartboost.onResume(this);
        }

    }
    @Override
    public void onPause() {
        super.onPause();
        if (checkGotConfig(null)) {
            if (InstantData.getMixAdVideoByName(AdNetworkName.ADMOB_NETWORK) != null) admobVideoAd.pause(this);

            if (InstantData.getMixAdVideoByName(AdNetworkName.ADCOLONY_NETWORK) != null) AdColony.pause();
            if (InstantData.getMixAdVideoByName(AdNetworkName.VUNGLE_NETWORK) != null) vunglePub.onPause();
            if (InstantData.getMixAdVideoByName(AdNetworkName.CHARTBOOST_NETWORK) != null) Chartboost.onPause(this);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (checkGotConfig(null)) {
            if (InstantData.getMixAdVideoByName(AdNetworkName.CHARTBOOST_NETWORK) != null) Chartboost.onDestroy(this);
            if (InstantData.getMixAdVideoByName(AdNetworkName.ADMOB_NETWORK) != null) admobVideoAd.destroy(this);
        }
    }

    @Override
    public void onBackPressed() {
        if (!Chartboost.onBackPressed()) {
            super.onBackPressed();

        }
    }
    @Override
    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
        Log.i(TAG, "Main onActivityResult" + String.valueOf(requestCode));
        switch (requestCode) {
            case RC_SIGN_IN:
                Log.d(TAG, "onActivityResult with requestCode == RC_SIGN_IN, responseCode="
                        + responseCode + ", intent=" + intent);
                // Both sign-in flags are cleared so that a later connection failure can start a
                // new resolution.
                mSignInClicked = false;
                mResolvingConnectionFailure = false;
                // A successful sign-in reconnects the client; onConnected then runs the pending
                // leaderboard action held in connectForState.
                if (responseCode == RESULT_OK) {
                    mGoogleApiClient.connect();
                } else {
                    BaseGameUtils.showActivityResultError(this, requestCode, responseCode, R.string.signin_other_error);
                }
                super.onActivityResult(requestCode, responseCode, intent);
                break;
            case REQUEST_LEADERBOARD:
                super.onActivityResult(requestCode, responseCode, intent);
                break;
            case IAP_RESPONSE_ON_RESULT:
                // iabHelper gets the result first; super is called whether or not it handled it.
                // With no iabHelper the result is dropped.
                if (iabHelper != null) {
                    if (!iabHelper.handleActivityResult(requestCode, responseCode, intent)) {
                        Log.i(TAG, "onActivityResult Other.");
                        super.onActivityResult(requestCode, responseCode, intent);
                    } else {
                        Log.i(TAG, "onActivityResult handled by IABUtil.");
                        super.onActivityResult(requestCode, responseCode, intent);
                    }
                }
                break;
            default:
                super.onActivityResult(requestCode, responseCode, intent);
                // Results from the Facebook share dialog arrive here and reach the
                // FacebookCallback registered in shareGameWithFB.
                shareCallbackManager.onActivityResult(requestCode, responseCode, intent);
                break;
        }
    }

    /////////////////////////////
    //    IMPLEMENT LISTENER   //
    /////////////////////////////

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Attempt to resolve the connection failure using BaseGameUtils.
        if (mResolvingConnectionFailure) {
            Log.d(TAG, "onConnectionFailed() ignoring connection failure; already resolving.");
            return;
        }
        // Only the automatic first attempt or an explicit sign-in request starts a resolution.
        // Both flags are cleared first, so later failures are ignored until one of them is set
        // again. The return value records whether a resolution screen was started.
        if (mSignInClicked || mAutoStartSignInFlow) {
            mAutoStartSignInFlow = false;
            mSignInClicked = false;
            mResolvingConnectionFailure = BaseGameUtils.resolveConnectionFailure(this, mGoogleApiClient,
                    connectionResult, RC_SIGN_IN, ResourceUtil.getString(R.string.signin_other_error));
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        Log.d(TAG, "onConnected() .");
        // Submit the pending score or open the leaderboard
        final String leader_id = ResourceUtil.getString(R.string.gg_leaderboard_id);
        // For example, submitLeaderboardScore(1200) stores 1200 and state 1, so this branch
        // submits 1200 to the leaderboard whose id comes from R.string.gg_leaderboard_id.
        if (this.connectForState == 1) {
            Games.Leaderboards.submitScore(mGoogleApiClient, leader_id, this.waitHighscore);
        } else if (this.connectForState == 2) {
            // The leaderboard screen is started with REQUEST_LEADERBOARD, and onActivityResult
            // passes its result straight to super.
            startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient, leader_id), REQUEST_LEADERBOARD);
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {
        Log.d(TAG, "onConnectionSuspended() called. Trying to reconnect.");
        // Reconnecting leads back to onConnected, which repeats the stored leaderboard action.
        mGoogleApiClient.connect();
    }

    @Override
    public void doAction(GenericEvent event) {
        if (event.getEventType().equalsIgnoreCase(GetConfigEvent.GET_CONFIG_FROM_GAME_ACTIVITY)) {
            if (event.getResult() == null) {
                InstantData.isGotConfig = false;
            } else {
                InstantData.isGotConfig = true;
            }

            if (InstantData.isGotConfig) {
                MyAppConfig.getInstance().responseUnityConfig();
                initAdsNetwork();
                // replay the call that was waiting for the config
                JSONObject callbackObj = (JSONObject) event.getCallbackObject();
                if (callbackObj != null) {

                    try {
                        String eventName = callbackObj.getString("event_name");
                        if (eventName != null) {
                            if (eventName.equalsIgnoreCase(ScoreEvent.CONNECT_FACEBOOK)) {
                                connectToFB();
                            } else if (eventName.equalsIgnoreCase(ScoreEvent.GET_INVITE_FB_FRIEND_AT_PAGE)) {
                                getFBFriendToInvite();
                            } else if (eventName.equalsIgnoreCase(ScoreEvent.SEND_INVITE_FB_REQUEST)) {
                                // The key names read here must match the ones the requesting
                                // method stored, here param_recipients from sendInviteFBRequest.
                                String invitableList = callbackObj.getString("param_recipients");
                                sendInviteFBRequest(invitableList);
                            } else if (eventName.equalsIgnoreCase(ScoreEvent.LOGOUT_FACEBOOK)) {
                                logOutFB();
                            } else if (eventName.equalsIgnoreCase(ScoreEvent.RATE_GAME)) {
                                rateGame();
                            } else if (eventName.equalsIgnoreCase(ScoreEvent.SHARE_GAME_WITH_FB)) {
                                // param_level_id is written by shareGameWithFB; getInt throws
                                // JSONException if it is missing, and the catch below then drops
                                // the replay.
                                int level = callbackObj.getInt("param_level_id");
                                shareGameWithFB(level);
                            } else if (eventName.equalsIgnoreCase(ScoreEvent.BUY_REMOVE_ADS_PACKAGE)) {
                                buyRemoveAdsPackage();
                            } else if (eventName.equalsIgnoreCase(ScoreEvent.BUY_SKIP_LEVEL_PACKAGE)) {
                                buySkipLevelPackage();
                            } else if (eventName.equalsIgnoreCase(ScoreEvent.BUY_UNLIMIT_CHECKPOINT_PACKAGE)) {
                                buyUnlimitedCheckpointPackage();
                            } else if (eventName.equalsIgnoreCase(ScoreEvent.SYNC_GAME_ATTR)) {
                                // Both values come from syncGameAttributes, which stores them as
                                // game_attributes and game_version.
                                String gameAttrs = callbackObj.getString("game_attributes");
                                int gameversion = callbackObj.getInt("game_version");
                                syncGameAttributes(gameAttrs, gameversion);
                            } else if (eventName.equalsIgnoreCase(ScoreEvent.SYNC_DATA)) {
                                syncData();
                            } else if (eventName.equalsIgnoreCase(ScoreEvent.GET_FRIEND_UNLOCK_LEVEL_ON_MAP)) {
                                getFriendUnlockLevel();
                            }  else if (eventName.equalsIgnoreCase(ScoreEvent.POST_UNLOCK_LEVEL)) {
                                // setUnlockLevel stores its level id under the key
                                // param_score_type, so it is read back from that key.
                                int unlocklevel = callbackObj.getInt("param_score_type");
                                setUnlockLevel(unlocklevel);
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Starts a config fetch only while online and while the config is still missing; offline,
     * nothing happens and the pending request is lost. The activity registers itself for
     * GET_CONFIG_FROM_GAME_ACTIVITY, so the result comes back to doAction together with
     * callbackObj.
     */
    private void retrieveConfig(JSONObject callbackObj) {
        if (getConfigService == null) {
            getConfigService = new GetConfigService();
        }
        if (ConnectionUtils.isConnected(this)) {
            if (!InstantData.isGotConfig) {
                getConfigService.addActionListener(GetConfigEvent.GET_CONFIG_FROM_GAME_ACTIVITY, this);
                getConfigService.getConfig(GetConfigEvent.GET_CONFIG_FROM_GAME_ACTIVITY, callbackObj);
            }
        }
    }

    /**
     * Returns true only if the config is already cached. Otherwise it starts a fetch and returns
     * false, and the caller gives up on this call; a non-null callbackObj lets doAction repeat the
     * request once the config arrives.
     */
    private boolean checkGotConfig(JSONObject callbackObj) {
        boolean isGotConfig = false;
        if (InstantData.isGotConfig) {
            isGotConfig = InstantData.isGotConfig;
        } else {
            isGotConfig = false;
            retrieveConfig(callbackObj);
        }
        return isGotConfig;
    }

    public void generateNoteOnSD(String sFileName, String sBody) {
    }

    /**
     * Sets up each ad format only for the networks whose MixAdPair the config gives. A container
     * field is filled only when its network is listed, so the show and hide methods depend on
     * those same config entries. One layout-params object is shared by both rectangle views, so
     * both get the same top alignment and margins.
     */
    protected void initAdsNetwork() {
        //init banner, rect, show popup ads network on Android
        final RelativeLayout.LayoutParams rectParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rectParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        rectParams.setMargins(0, 0, 0, 0);

        MixAdPair admobBannerAdPair = InstantData.getMixAdBannerByName(AdNetworkName.ADMOB_NETWORK);
        if (admobBannerAdPair != null) {
            admobBannerContainer = mainView.findViewById(R.id.adBannerAdmobView);
            AdView adView = new AdView(this);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(admobBannerAdPair.get_adId());
            // Each time an ad loads, the container is hidden again while the game has not asked
            // for a banner, so a loaded or refreshed banner does not appear until
            // showSmallBannerAds clears the flag.
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    if (isHideBannerAds) {
                        admobBannerContainer.setVisibility(View.INVISIBLE);
                    }
                }
            });

            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            adView.loadAd(adRequest);
            admobBannerContainer.addView(adView);
        }

        MixAdPair fbBannerAdPair = InstantData.getMixAdBannerByName(AdNetworkName.FACEBOOK_NETWORK);
        if (fbBannerAdPair != null) {
            fbBannerContainer = mainView.findViewById(R.id.adBannerFbView);
            // This banner has no load listener, so its container is hidden as soon as it is added;
            // showSmallBannerAds makes it visible.
            com.facebook.ads.AdView adfbView  = new com.facebook.ads.AdView(this, fbBannerAdPair.get_adId(), com.facebook.ads.AdSize.BANNER_HEIGHT_50);

            adfbView.loadAd();
            fbBannerContainer.addView(adfbView);
            fbBannerContainer.setVisibility(View.INVISIBLE);
        }

        MixAdPair admobRectAdPair = InstantData.getMixAdRectByName(AdNetworkName.ADMOB_NETWORK);
        if (admobRectAdPair != null) {
            admobRectContainer = mainView.findViewById(R.id.adRectAdmobView);
            admobRect = new AdView(this);
            admobRect.setAdSize(AdSize.MEDIUM_RECTANGLE);
            admobRect.setAdUnitId(admobRectAdPair.get_adId());

            admobRect.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    if (isHideRectAds) {
                        admobRectContainer.setVisibility(View.INVISIBLE);
                    }
                }
            });
            AdRequest adRectRequest = new AdRequest.Builder()
                    .build();
            admobRect.loadAd(adRectRequest);

            // The rectangle is placed 50 px from the left and 10 px above the bottom margin,
            // aligned to the top of its container.
            rectParams.setMargins(50, 0, 0, 10);
            admobRect.setLayoutParams(rectParams);
            admobRectContainer.addView(admobRect);
        }

        MixAdPair fbRectAdPair = InstantData.getMixAdRectByName(AdNetworkName.FACEBOOK_NETWORK);
        if (fbRectAdPair != null) {
            fbRectContainer = mainView.findViewById(R.id.adRectFbView);
            fbRect  = new com.facebook.ads.AdView(this, fbRectAdPair.get_adId(), com.facebook.ads.AdSize.RECTANGLE_HEIGHT_250);
            fbRect.loadAd();
            // The listener is set after loadAd has been called; onAdLoaded hides the container
            // while isHideRectAds is still true, and errors are ignored.
            fbRect.setAdListener(new com.facebook.ads.AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {

                }

                @Override
                public void onAdLoaded(Ad ad) {
                    if (isHideRectAds) {
                        fbRectContainer.setVisibility(View.INVISIBLE);
                    }
                }

                @Override
                public void onAdClicked(Ad ad) {

                }
            });
            rectParams.setMargins(50, 0, 0, 10);
            fbRect.setLayoutParams(rectParams);
            fbRectContainer.addView(fbRect);
        }
        //////////// popup networks /////////////

        MixAdPair admobPopupAdPair = InstantData.getMixAdPopupByName(AdNetworkName.ADMOB_NETWORK);
        if (admobPopupAdPair != null) {
            // The AdMob interstitial is only created here; it loads in prepareCacheInterstitialAd
            // if that network is chosen. Closing resets the failure count and preloads the next
            // ad, and each load failure adds one and tries again.
            admobInterstitial = new InterstitialAd(this);
            admobInterstitial.setAdUnitId(admobPopupAdPair.get_adId());
            admobInterstitial.setAdListener(new AdListener(){
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    Log.i(TAG, "admobInterstitial: onAdFailedToLoad");
                    failCachePopupCount = 0;
                    prepareCacheInterstitialAd();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    Log.i(TAG, "admobInterstitial: onAdFailedToLoad");
                    super.onAdFailedToLoad(errorCode);
                    failCachePopupCount = failCachePopupCount + 1;
                    prepareCacheInterstitialAd();
                }
            });
        }

        MixAdPair fbpopupAdPair = InstantData.getMixAdPopupByName(AdNetworkName.FACEBOOK_NETWORK);
        if (fbpopupAdPair != null) {
            // The Facebook interstitial starts loading straight away, whichever popup network is
            // chosen later.
            prepareFBInterstitialAd();

        }

        MixAdPair appLovinPopupAdPair = InstantData.getMixAdPopupByName(AdNetworkName.APPLOVIN_NETWORK);
        if (appLovinPopupAdPair != null) {
            AppLovinSdk.initializeSdk(getApplicationContext());

            // The AppLovin interstitial dialog is created once. When a shown ad is hidden the
            // counter resets and the next popup is prepared, and a failed load adds to the
            // counter.
            appLovinInterstitial = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(getApplicationContext()), GameActivity.this);

            appLovinInterstitial.setAdDisplayListener(new AppLovinAdDisplayListener() {
                @Override
                public void adDisplayed(AppLovinAd appLovinAd) {
                    Log.i(TAG, "AppLovinAdDisplayListener:adDisplayed");
                }

                @Override
                public void adHidden(AppLovinAd appLovinAd) {
                    Log.i(TAG, "AppLovinAdDisplayListener:adHidden");
                    failCachePopupCount = 0;
                    prepareCacheInterstitialAd();
                }
            });

            appLovinInterstitial.setAdLoadListener(new AppLovinAdLoadListener() {
                @Override
                public void adReceived(AppLovinAd appLovinAd) {
                    Log.i(TAG, "AppLovinAdLoadListener:adReceived");
                }

                @Override
                public void failedToReceiveAd(int errorCode) {
                    Log.i(TAG, "AppLovinAdLoadListener:failedToReceiveAd");
                    failCachePopupCount = failCachePopupCount + 1;
                    prepareCacheInterstitialAd();
                }
            });
            isAppLovinInited = true;
        }

        MixAdPair chartboostPopupAdPair = InstantData.getMixAdPopupByName(AdNetworkName.CHARTBOOST_NETWORK);
        if (chartboostPopupAdPair != null) {
            // The config pair's adId is passed as the Chartboost app id and param2 as the second
            // credential. The delegate sends load failures and closes to the retry logic.
            Chartboost.startWithAppId(this, chartboostPopupAdPair.get_adId(), chartboostPopupAdPair.get_param2());
            Chartboost.onCreate(this);
            Chartboost.setDelegate(myChartboostDelegate);
            isChartboostInited = true;
        }

        // The first popup preload must run after every popup client above exists, because
        // prepareCacheInterstitialAd uses the client of whichever network it picks.
        prepareCacheInterstitialAd();

        MixAdPair admobVideoAdPair = InstantData.getMixAdVideoByName(AdNetworkName.ADMOB_NETWORK);
        if (admobVideoAdPair != null) {
            // Only AdMob uses isVideoAdViewed: onRewarded sets it, and onRewardedVideoAdClosed
            // reports SUCCESS if a reward came and FAIL if the user closed early. It then resets
            // the counter and preloads again.
            admobVideoAd = MobileAds.getRewardedVideoAdInstance(this);
            admobVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
                @Override
                public void onRewardedVideoStarted() {
                    Log.i(TAG, "onRewardedVideoStarted");
                }

                @Override
                public void onRewardedVideoAdOpened() {
                    Log.i(TAG, "onRewardedVideoAdOpened");
                }

                @Override
                public void onRewardedVideoAdLoaded() {
                    Log.i(TAG, "onRewardedVideoAdOpened");
                }

                @Override
                public void onRewardedVideoAdLeftApplication() {
                    Log.i(TAG, "onRewardedVideoAdLeftApplication");
                }

                @Override
                public void onRewardedVideoAdFailedToLoad(int errorCode) {
                    Log.i(TAG, "onRewardedVideoAdFailedToLoad: code=" + String.valueOf(errorCode));
                    failCacheVideoCount = failCacheVideoCount + 1;
                    prepareCacheVideoAd();
                }

                @Override
                public void onRewardedVideoAdClosed() {
                    Log.i(TAG, "onRewardedVideoAdClosed");
                    if (isVideoAdViewed) {
                        sendMessageToUnity("responseLetWatchVideoAds", InstantData.createResponseObjWithStatus(Response2UnityStatus.SUCCESS).toString());
                    } else {
                        sendMessageToUnity("responseLetWatchVideoAds", InstantData.createResponseObjWithStatus(Response2UnityStatus.FAIL).toString());

                    }
                    failCacheVideoCount = 0;
                    prepareCacheVideoAd();
                }

                @Override
                public void onRewarded(RewardItem rewardItem) {
                    Log.i(TAG, "onRewarded");
                    isVideoAdViewed = true;
                }
            });
        }

        MixAdPair adcolonyVideoAdPair = InstantData.getMixAdVideoByName(AdNetworkName.ADCOLONY_NETWORK);

        if (adcolonyVideoAdPair != null) {
            // AdColony.configure takes client options, then the app id, then zone ids, so this
            // pair's param2 holds the app id and adId holds the zone id. The availability listener
            // only logs.
            AdColony.configure(this, "version:2.3.0,store:google", adcolonyVideoAdPair.get_param2(), adcolonyVideoAdPair.get_adId());
            AdColony.addAdAvailabilityListener(new AdColonyAdAvailabilityListener() {
                @Override
                public void onAdColonyAdAvailabilityChange(final boolean available, final String adZoneId) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            if (available) {
                                Log.i(TAG, "onAdColonyAdAvailabilityChange available");
                            } else {
                                Log.i(TAG, "onAdColonyAdAvailabilityChange not available");
                            }
                        }
                    });
                }
            });


        }

        MixAdPair unityVideoAdPair = InstantData.getMixAdVideoByName(AdNetworkName.UNITY_NETWORK);
        if (unityVideoAdPair != null) {
            // Unity Ads reports SUCCESS for any FinishState, including skipped views, and then
            // preloads; an error adds to the video failure counter.
            UnityAds.initialize(this, unityVideoAdPair.get_adId(), new IUnityAdsListener(){
                @Override
                public void onUnityAdsReady(String s) {
                    Log.i(TAG, "IUnityAdsListener: onUnityAdsReady");

                }

                @Override
                public void onUnityAdsStart(String s) {
                }

                @Override
                public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                    failCacheVideoCount = 0;
                    sendMessageToUnity("responseLetWatchVideoAds", InstantData.createResponseObjWithStatus(Response2UnityStatus.SUCCESS).toString());
                    prepareCacheVideoAd();
                }

                @Override
                public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                    Log.i(TAG, "IUnityAdsListener: onUnityAdsError");
                    failCacheVideoCount = failCacheVideoCount + 1;
                    prepareCacheVideoAd();
                }
            });
        }

        MixAdPair vungleVideoAdPair = InstantData.getMixAdVideoByName(AdNetworkName.VUNGLE_NETWORK);
        if (vungleVideoAdPair != null) {
            // Vungle is set up with the adId as its app id; its events go to vungleListener
            // defined at the end of the class.
            vunglePub.init(this, vungleVideoAdPair.get_adId());
            vunglePub.setEventListeners(vungleListener);
        }
        MixAdPair applovinVideoAdPair = InstantData.getMixAdVideoByName(AdNetworkName.APPLOVIN_NETWORK);
        if (applovinVideoAdPair != null) {
            // The SDK is initialised here only if the popup setup above has not already done it.
            if (!isAppLovinInited) {
                AppLovinSdk.initializeSdk(getApplicationContext());
            }
            appLovinVideo = AppLovinIncentivizedInterstitial.create(this);
        }
        MixAdPair chartboostVideoAdPair = InstantData.getMixAdVideoByName(AdNetworkName.CHARTBOOST_NETWORK);
        if (chartboostVideoAdPair != null) {
            // The same start-up as the popup section, run only if that section has not already
            // started Chartboost.
            if (!isChartboostInited) {
                Chartboost.startWithAppId(this, chartboostVideoAdPair.get_adId(), chartboostVideoAdPair.get_param2());
                Chartboost.onCreate(this);
                Chartboost.setDelegate(myChartboostDelegate);
            }
        }

        // The first video preload must come after every video client above exists, for the same
        // reason as the popup preload.
        prepareCacheVideoAd();
    }

    /**
     * Runs on the UI thread. Past the failure limit it resets the counter and waits 1000*60*2 =
     * 120000 ms before trying again; for example, with a limit of 3, the fourth failure in a row
     * makes the count 4, which is more than 3, so the retry is delayed. Otherwise it lets
     * InstantData choose a network, records it in currentInterstitialAd and starts that network's
     * load.
     */
    public void prepareCacheInterstitialAd() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "failCachePopupCount: " + String.valueOf(failCachePopupCount));
                if (failCachePopupCount > MyAppConfig.getInstance().getFail_cache_load_count()) {
                    failCachePopupCount = 0;
                    runCachePopupAgainhandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            prepareCacheInterstitialAd();
                        }
                    }, 1000*60*2);
                } else {
                    MixAdPair showPopupPair = InstantData.getShowPopupNetwork(true);
                    if (showPopupPair != null) {
                        currentInterstitialAd = showPopupPair;
                        if (currentInterstitialAd.get_adName() == AdNetworkName.ADMOB_NETWORK) {
                            Log.i(TAG, "prepareCacheInterstitialAd: ADMOB_NETWORK");
                            // A request made while one is already loading is skipped, so repeated
                            // failure callbacks do not stack requests.
                            if (!admobInterstitial.isLoading()) {
                                AdRequest adRequest = new AdRequest.Builder()
                                        .build();
                                admobInterstitial.loadAd(adRequest);
                                Log.i(TAG, "prepareCacheInterstitialAd new request admob");

                            } else {
                                Log.i(TAG, "prepareCacheInterstitialAd  admob is loading");
                            }
                        } else if (currentInterstitialAd.get_adName() == AdNetworkName.FACEBOOK_NETWORK) {
                            Log.i(TAG, "prepareCacheInterstitialAd: FACEBOOK_NETWORK");
                            prepareFBInterstitialAd();
                        } else if (currentInterstitialAd.get_adName() == AdNetworkName.APPLOVIN_NETWORK) {
                            // No request is made for AppLovin here; showInterstitialAd checks
                            // isAdReadyToDisplay when it is time to show.
                            Log.i(TAG, "prepareCacheInterstitialAd: APPLOVIN_NETWORK");
                        } else if (currentInterstitialAd.get_adName() == AdNetworkName.CHARTBOOST_NETWORK) {
                            Log.i(TAG, "prepareCacheInterstitialAd: CHARTBOOST_NETWORK");
                            // The location "Default" must match the one used by hasInterstitial
                            // and showInterstitial in showInterstitialAd.
                            Chartboost.cacheInterstitial("Default");
                        }
                    }
                }
            }
        });
    }

    /**
     * Uses the same limit and two-minute wait as prepareCacheInterstitialAd, with its own counter
     * and handler, and records the chosen network in currentVideoMixAd for watchVideoAds.
     */
    public void prepareCacheVideoAd() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                Log.i(TAG, "failCacheVideoCount: " + String.valueOf(failCacheVideoCount));
                if (failCacheVideoCount > MyAppConfig.getInstance().getFail_cache_load_count()) {
                    failCacheVideoCount = 0;
                    runCacheVideoAgainhandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            prepareCacheVideoAd();
                        }
                    }, 1000*60*2);
                } else {
                    MixAdPair showVideoPair = InstantData.getShowVideoNetwork(true);
                    if (showVideoPair != null) {
                        currentVideoMixAd = showVideoPair;
                        switch (currentVideoMixAd.get_adName()) {
                            case ADMOB_NETWORK:
                                Log.i(TAG, "prepareCacheVideoAd: ADMOB_NETWORK");

                                // An empty extras bundle is attached, so the request carries no
                                // adapter options.
                                Bundle extras = new Bundle();

                                AdRequest adRequest = new AdRequest.Builder()
                                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                                        .build();
                                admobVideoAd.loadAd(currentVideoMixAd.get_adId(), adRequest);
                                break;
                            case ADCOLONY_NETWORK:
                                Log.i(TAG, "prepareCacheVideoAd: ADCOLONY_NETWORK");
                                // A new AdColony ad object is made on each preparation; when the
                                // attempt finishes, SUCCESS is sent, the counter reset and the
                                // next video prepared.
                                adcolonyVideoAd = new AdColonyVideoAd();
                                adcolonyVideoAd.withListener(new AdColonyAdListener(){
                                    @Override
                                    public void onAdColonyAdStarted(AdColonyAd adColonyAd) {

                                    }
                                    @Override
                                    public void onAdColonyAdAttemptFinished(AdColonyAd adColonyAd) {
                                        sendMessageToUnity("responseLetWatchVideoAds", InstantData.createResponseObjWithStatus(Response2UnityStatus.SUCCESS).toString());
                                        failCacheVideoCount = 0;
                                        prepareCacheVideoAd();
                                    }
                                });
                                break;
                            // Unity Ads and Vungle need no request here; watchVideoAds checks
                            // their readiness with UnityAds.isReady and vunglePub.isAdPlayable.
                            case UNITY_NETWORK:
                                Log.i(TAG, "prepareCacheVideoAd: UNITY_NETWORK");
                                break;
                            case VUNGLE_NETWORK:
                                Log.i(TAG, "prepareCacheVideoAd: VUNGLE_NETWORK");

                                break;
                            case APPLOVIN_NETWORK:
                                Log.i(TAG, "prepareCacheVideoAd: APPLOVIN_NETWORK");

                                appLovinVideo.preload(new AppLovinAdLoadListener() {
                                    @Override
                                    public void adReceived(AppLovinAd appLovinAd) {
                                        Log.i(TAG, "appLovinVideo: adReceived");
                                    }

                                    @Override
                                    public void failedToReceiveAd(int errorCode) {
                                        Log.i(TAG, "appLovinVideo: failedToReceiveAd: code=" + String.valueOf(errorCode));
                                        failCacheVideoCount = failCacheVideoCount + 1;
                                        prepareCacheVideoAd();
                                    }
                                });
                                break;

                            case CHARTBOOST_NETWORK:
                                // The location "Game Over" must match the one watchVideoAds checks
                                // and shows.
                                Chartboost.cacheRewardedVideo("Game Over");
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        });
    }
    /**
     * Lets InstantData choose the banner network and shows only that network's container; the hide
     * flag is cleared only when a network was chosen. Without a cached config, it just starts a
     * fetch and shows nothing.
     */
    public void showSmallBannerAds() {
        if (checkGotConfig(null)) {
            Log.i(TAG, "showBannerAds");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MixAdPair showBannerPair = InstantData.getShowBannerNetwork(true);
                    if (showBannerPair != null) {
                        if (showBannerPair.get_adName() == AdNetworkName.ADMOB_NETWORK) {
                            Log.i(TAG, "showSmallBannerAds::ADMOB_NETWORK");
                            admobBannerContainer.setVisibility(View.VISIBLE);
                        } else if (showBannerPair.get_adName() == AdNetworkName.FACEBOOK_NETWORK) {
                            Log.i(TAG, "showSmallBannerAds::FACEBOOK_NETWORK");
                            fbBannerContainer.setVisibility(View.VISIBLE);
                        }
                        isHideBannerAds = false;
                    }
                }
            });
        }
    }
    /**
     * Hides the containers of every configured banner network, not only the one shown, and sets
     * the flag so that later loads stay hidden.
     */
    public void hideSmallBannerAds() {
        if (checkGotConfig(null)) {
            Log.i(TAG, "hideBannerAds");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MixAdPair admobBannerAdPair = InstantData.getMixAdBannerByName(AdNetworkName.ADMOB_NETWORK);
                    if (admobBannerAdPair != null) {
                        admobBannerContainer.setVisibility(View.INVISIBLE);
                    }

                    MixAdPair fbBannerAdPair = InstantData.getMixAdBannerByName(AdNetworkName.FACEBOOK_NETWORK);
                    if (fbBannerAdPair != null) {
                        fbBannerContainer.setVisibility(View.INVISIBLE);
                    }

                    isHideBannerAds = true;
                }
            });
        }
    }
    /**
     * Same as showSmallBannerAds for rectangles: the network chosen by getShowRectNetwork is shown
     * and isHideRectAds is cleared.
     */
    public void showRectBannerAds() {
        if (checkGotConfig(null)) {
            Log.i(TAG, "showRectBannerAds");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MixAdPair showRectPair = InstantData.getShowRectNetwork(true);
                    if (showRectPair != null) {
                        if (showRectPair.get_adName() == AdNetworkName.ADMOB_NETWORK) {
                            Log.i(TAG, "showRectBannerAds::ADMOB_NETWORK");
                            admobRectContainer.setVisibility(View.VISIBLE);
                        } else if (showRectPair.get_adName() == AdNetworkName.FACEBOOK_NETWORK) {
                            Log.i(TAG, "showRectBannerAds::FACEBOOK_NETWORK");
                            fbRectContainer.setVisibility(View.VISIBLE);
                        }
                        isHideRectAds = false;
                    }
                }
            });
        }
    }
    /**
     * Hides both configured rectangle containers and sets isHideRectAds, so the load listeners
     * keep them hidden.
     */
    public void hideRectBannerAds() {
        if (checkGotConfig(null)) {
            Log.i(TAG, "hideRectBannerAds");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MixAdPair admobRectAdPair = InstantData.getMixAdRectByName(AdNetworkName.ADMOB_NETWORK);
                    if (admobRectAdPair != null) {
                        admobRectContainer.setVisibility(View.INVISIBLE);
                    }

                    MixAdPair fbRectAdPair = InstantData.getMixAdRectByName(AdNetworkName.FACEBOOK_NETWORK);
                    if (fbRectAdPair != null) {
                        fbRectContainer.setVisibility(View.INVISIBLE);
                    }
                    isHideRectAds = true;
                }
            });
        }
    }

    /**
     * Builds a new Facebook interstitial on each call and replaces the earlier reference, then
     * loads it. An error adds one to the popup counter and sends control back through network
     * selection; a dismissal resets the counter and prepares the next popup.
     */
    public void prepareFBInterstitialAd() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MixAdPair fbPopupAdPair = InstantData.getMixAdPopupByName(AdNetworkName.FACEBOOK_NETWORK);
                if (fbPopupAdPair != null) {
                    fbInterstitialAd = new com.facebook.ads.InterstitialAd(GameActivity.this, fbPopupAdPair.get_adId());
                    fbInterstitialAd.setAdListener(new InterstitialAdListener() {
                        @Override
                        public void onError(Ad ad, AdError adError) {
                            Log.e(TAG, "fbInterstitialAd onError:" + adError.getErrorMessage());
                            failCachePopupCount = failCachePopupCount + 1;
                            prepareCacheInterstitialAd();
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            Log.e(TAG, "fbInterstitialAd onAdLoaded");
                        }

                        @Override
                        public void onAdClicked(Ad ad) {

                        }

                        @Override
                        public void onInterstitialDisplayed(Ad ad) {

                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            failCachePopupCount = 0;
                            prepareCacheInterstitialAd();
                        }
                    });
                    fbInterstitialAd.loadAd();
                }
            }
        });
    }

    /**
     * Reports to responseResumeGameByPopupAds: status 450 when offline through hasInternet, FAIL
     * when the config is missing, and otherwise SUCCESS or FAIL depending on whether a ready ad
     * could be shown. SUCCESS is sent as soon as the show call is made, not when the ad closes.
     */
    public void showInterstitialAd() {
        if (hasInternet("responseResumeGameByPopupAds")) {
            if (checkGotConfig(null) == false) {
                sendMessageToUnity("responseResumeGameByPopupAds", InstantData.createResponseObjWithStatus(Response2UnityStatus.FAIL).toString());
            } else {
                Log.i(TAG, "showInterstitialAd");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        isWaitPopupAdClose = false;
                        if (currentInterstitialAd != null) {
                            if (currentInterstitialAd.get_adName() == AdNetworkName.ADMOB_NETWORK) {
                                // An ad that has not loaded yet is not shown, which leaves
                                // isWaitPopupAdClose false and leads to FAIL below.
                                if (admobInterstitial.isLoaded()) {
                                    Log.i(TAG, "showInterstitialAd: ADMOB_NETWORK");
                                    isWaitPopupAdClose = true;
                                    admobInterstitial.show();
                                }
                            } else if (currentInterstitialAd.get_adName() == AdNetworkName.FACEBOOK_NETWORK) {
                                if (fbInterstitialAd.isAdLoaded()) {
                                    Log.i(TAG, "showInterstitialAd: FACEBOOK_NETWORK");
                                    isWaitPopupAdClose = true;
                                    fbInterstitialAd.show();
                                }
                            } else if (currentInterstitialAd.get_adName() == AdNetworkName.APPLOVIN_NETWORK) {
                                if (appLovinInterstitial.isAdReadyToDisplay()) {
                                    Log.i(TAG, "showInterstitialAd: APPLOVIN_NETWORK");
                                    isWaitPopupAdClose = true;
                                    appLovinInterstitial.show();
                                } else {
                                    Log.i(TAG, "showInterstitialAd: APPLOVIN_NETWORK loading");
                                }
                            } else if (currentInterstitialAd.get_adName() == AdNetworkName.CHARTBOOST_NETWORK) {
                                if (Chartboost.hasInterstitial("Default")) {
                                    Log.i(TAG, "showInterstitialAd: CHARTBOOST_NETWORK");
                                    isWaitPopupAdClose = true;
                                    Chartboost.showInterstitial("Default");
                                } else {
                                    Log.i(TAG, "showInterstitialAd: CHARTBOOST_NETWORK loading");
                                }
                            }
                        }

                        if(isWaitPopupAdClose == false){
                            Log.i(TAG, "responseResumeGameByPopupAds: false");
                            sendMessageToUnity("responseResumeGameByPopupAds", InstantData.createResponseObjWithStatus(Response2UnityStatus.FAIL).toString());
                        }
                        else{
                            Log.i(TAG, "responseResumeGameByPopupAds: success");
                            sendMessageToUnity("responseResumeGameByPopupAds", InstantData.createResponseObjWithStatus(Response2UnityStatus.SUCCESS).toString());
                        }
                    }
                });

            }
        }
    }

    public void watchVideoAds() {
        // FAIL is sent at once only when no ad could be started; when an ad does start, the result
        // comes later from that network's end or close callback, so each branch must either set
        // isShowVideo or leave the failure to the check below.
        if (hasInternet("responseLetWatchVideoAds")) {
            if (checkGotConfig(null)) {
                Log.i("Unity", "Watching on Android");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        boolean isShowVideo = false;
                        // Cleared before each attempt so that a reward from an earlier AdMob view
                        // cannot make this view report SUCCESS.
                        isVideoAdViewed = false;
                        if (currentVideoMixAd != null) switch (currentVideoMixAd.get_adName()) {
                            case ADMOB_NETWORK:
                                if (admobVideoAd.isLoaded()) {
                                    isShowVideo = true;
                                    admobVideoAd.show();
                                    Log.i(TAG, "watchVideoAds: ADMOB_NETWORK");
                                } else {
                                    Log.i(TAG, "watchVideoAds: ADMOB_NETWORK is loading");
                                }
                                break;
                            case ADCOLONY_NETWORK:
                                Log.i(TAG, "ADCOLONY_NETWORK");
                                if (adcolonyVideoAd != null && adcolonyVideoAd.isReady()) {
                                    Log.i(TAG, "adcolonyVideoAd ready");
                                    isShowVideo = true;
                                    adcolonyVideoAd.show();
                                } else {
                                    Log.i(TAG, "adcolonyVideoAd not ready");
                                }
                                break;
                            case UNITY_NETWORK:
                                Log.i(TAG, "watchVideoAds: UNITY_NETWORK ");
                                if(UnityAds.isReady()){
                                    isShowVideo = true;
                                    UnityAds.show(GameActivity.this);
                                } else {
                                    Log.i(TAG, "UnityAds not ready");
                                }
                                break;
                            case VUNGLE_NETWORK:
                                Log.i(TAG, "watchVideoAds: VUNGLE_NETWORK ");
                                // playAd is called in both cases; only a playable ad counts as
                                // shown, so an unplayable one also sends FAIL below.
                                if (vunglePub.isAdPlayable()) {
                                    isShowVideo = true;
                                }
                                vunglePub.playAd();
                                break;
                            case APPLOVIN_NETWORK:
                                Log.i(TAG, "watchVideoAds: APPLOVIN_NETWORK ");
                                if (appLovinVideo.isAdReadyToDisplay()) {
                                    isShowVideo = true;
                                    // The reward callbacks are left empty; success is reported
                                    // from videoPlaybackEnded, which also resets the counter and
                                    // preloads the next video.
                                    appLovinVideo.show(GameActivity.this, new AppLovinAdRewardListener() {
                                        @Override
                                        public void userRewardVerified(AppLovinAd appLovinAd, Map map) {
                                        }

                                        @Override
                                        public void userOverQuota(AppLovinAd appLovinAd, Map map) {
                                        }

                                        @Override
                                        public void userRewardRejected(AppLovinAd appLovinAd, Map map) {

                                        }

                                        @Override
                                        public void validationRequestFailed(AppLovinAd appLovinAd, int i) {
                                        }

                                        @Override
                                        public void userDeclinedToViewAd(AppLovinAd appLovinAd) {
                                        }
                                    }, new AppLovinAdVideoPlaybackListener() {
                                        @Override
                                        public void videoPlaybackBegan(AppLovinAd appLovinAd) {
                                        }

                                        @Override
                                        public void videoPlaybackEnded(AppLovinAd appLovinAd, double v, boolean b) {
                                            Log.i(TAG, "AppLovinAdVideoPlaybackListener: videoPlaybackEnded");
                                            sendMessageToUnity("responseLetWatchVideoAds", InstantData.createResponseObjWithStatus(Response2UnityStatus.SUCCESS).toString());
                                            failCacheVideoCount = 0;
                                            prepareCacheVideoAd();

                                        }
                                    });
                                }
                                break;
                            case CHARTBOOST_NETWORK:
                                if (Chartboost.hasRewardedVideo("Game Over")) {
                                    Log.i(TAG, "watchVideoAds: CHARTBOOST_NETWORK ");
                                    isShowVideo = true;
                                    Chartboost.showRewardedVideo("Game Over");
                                } else {
                                    Log.i(TAG, "watchVideoAds: CHARTBOOST_NETWORK is loading");
                                }
                                break;
                            default:
                                break;
                        }
                        if (isShowVideo == false) {
                            sendMessageToUnity("responseLetWatchVideoAds", InstantData.createResponseObjWithStatus(Response2UnityStatus.FAIL).toString());
                        }
                    }
                });

            }
        }
    }

    /**
     * Submits the score to the Google Play leaderboard once the client is connected.
     */
    public void submitLeaderboardScore(int highscore) {
        // Stores the score and state 1 before connecting, so onConnected finds them when the
        // connection completes.
        waitHighscore = highscore;
        connectForState = 1;
        connectGooglePlay();
    }

    /**
     * Opens the Google Play leaderboard once the client is connected.
     */
    public void showLeaderboard() {
        // State 2 makes onConnected open the leaderboard screen.
        connectForState = 2;
        connectGooglePlay();
    }

    /**
     * When already connected it runs the pending action straight away by calling onConnected with
     * a null bundle; otherwise it connects and lets the connection callback run it.
     */
    private void connectGooglePlay() {
        if (mGoogleApiClient.isConnected()) {
            onConnected(null);
        } else {
            mGoogleApiClient.connect();
        }
    }

    public void connectToFB() {
        Log.i("Unity", "connectToFB");
        // Offline, hasInternet sends status 450 to responseConnectToFB; otherwise the fragment is
        // called on the UI thread.
        if (hasInternet("responseConnectToFB")) {
            runOnUiThread(new Runnable() {
                public void run() {
                    _facebookFragment.connectToFB();
                }
            });
        }
    }

    /**
     * The SKU is compared case-insensitively with the three configured product ids in order; if
     * none matches, nothing is sent to the game.
     */
    public void sendMessageIapToUnity(String responseJson) {
        Log.i(TAG, "sendMessageIapToUnity: " + responseJson);
        if (skuString.equalsIgnoreCase(MyAppConfig.getInstance().getRemoveAdIap().get_iapId())) {
            sendMessageToUnity("responseBuyRemoveAdsPackage", responseJson);
        } else if (skuString.equalsIgnoreCase(MyAppConfig.getInstance().getSkipLevelIap().get_iapId())) {
            sendMessageToUnity("responseBuySkipLevelPackage", responseJson);
        } else if (skuString.equalsIgnoreCase(MyAppConfig.getInstance().getUnlimitedCheckpointIap().get_iapId())) {
            sendMessageToUnity("responseBuyUnlimitedCheckpointPackage", responseJson);
        }
    }

    /**
     * Every reply goes to the Unity GameObject named "Platforms", and the method name must exist
     * on a script attached to it.
     */
    public void sendMessageToUnity(String method, String params) {
        Log.i(TAG, method + ": " + params);
        UnityPlayer.UnitySendMessage("Platforms", method, params);
    }

    public void getFriendUnlockLevel() {
        // Shared pattern of the Facebook and sync requests: offline gives status 450; a missing
        // config starts a fetch carrying this event_name so that doAction can run the request
        // again; a loaded config calls the fragment on the UI thread.
        if (hasInternet("responseGetFriendUnlockLevel")) {
            JSONObject callbackObj = new JSONObject();
            try {
                callbackObj.put("event_name", ScoreEvent.GET_FRIEND_UNLOCK_LEVEL_ON_MAP);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (checkGotConfig(callbackObj)) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        _facebookFragment.getFriendUnlockLevel();
                    }
                });
            }
        }
    }

    public void getFBFriendToInvite() {
        Log.i(TAG, "getFBFriendToInvite");
        if (hasInternet("responseGetFBFriendToInvite")) {
            JSONObject callbackObj = new JSONObject();
            try {
                callbackObj.put("event_name", ScoreEvent.GET_INVITE_FB_FRIEND_AT_PAGE);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (checkGotConfig(callbackObj)) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        _facebookFragment.getFBFriendToInvite();
                    }
                });
            }
        }
    }

    /**
     * recipients is stored under param_recipients so the replay in doAction can pass the same list
     * again.
     */
    public void sendInviteFBRequest(final String recipients) {
        Log.i(TAG, "sendInviteFBRequest");
        if (hasInternet("responseSendInviteFBRequest")) {
            JSONObject callbackObj = new JSONObject();
            try {
                callbackObj.put("event_name", ScoreEvent.SEND_INVITE_FB_REQUEST);
                callbackObj.put("param_recipients", recipients);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (checkGotConfig(callbackObj)) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        _facebookFragment.sendInviteFBRequest(recipients);
                    }
                });
            }
        }
    }

    /**
     * The level id is stored under param_score_type, the key doAction reads when it replays this
     * request.
     */
    public void setUnlockLevel(final int levelId) {
        Log.i("Unity", "setMyScore");
        if (hasInternet("responseSetUnlockLevel")) {
            JSONObject callbackObj = new JSONObject();
            try {
                callbackObj.put("event_name", ScoreEvent.POST_UNLOCK_LEVEL);
                callbackObj.put("param_score_type", levelId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (checkGotConfig(callbackObj)) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        _facebookFragment.setUnlockLevel(levelId);
                    }
                });
            }
        }

    }

    public void logOutFB() {
        Log.i("Unity", "logOutFB");
        if (hasInternet("responseLogOutFB")) {
            JSONObject callbackObj = new JSONObject();
            try {
                callbackObj.put("event_name", ScoreEvent.LOGOUT_FACEBOOK);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (checkGotConfig(callbackObj)) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        _facebookFragment.logOutFB();
                    }
                });

            }
        }
    }

    /**
     * The config's rate link, when set, replaces the default store page URL. KEY_WAS_RATED is
     * written as soon as the page is opened, whether or not the user goes on to rate.
     */
    void rateGame() {
        if (hasInternet("responseRateGame")) {
            JSONObject callbackObj = new JSONObject();
            try {
                callbackObj.put("event_name", ScoreEvent.RATE_GAME);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (checkGotConfig(callbackObj)) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        Intent intent;
                        final String appPackage = getPackageName();
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackage));
                        if (MyAppConfig.getInstance().getRateAppLink() != null) {
                            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(MyAppConfig.getInstance().getRateAppLink()));
                        }
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        mPreferences.edit().putBoolean(KEY_WAS_RATED, true).commit();
                    }
                });
            }
        }
    }

    /**
     * The level id goes into the callback object so the share can be replayed after a config
     * fetch. With the config loaded, it builds a link share from config strings and shows a new
     * ShareDialog whose result returns through onActivityResult and shareCallbackManager.
     */
    public void shareGameWithFB(final int levelId) {
        if (hasInternet("responseShareGameWithFB")) {
            JSONObject callbackObj = new JSONObject();
            try {
                callbackObj.put("event_name", ScoreEvent.SHARE_GAME_WITH_FB);
                callbackObj.put("param_level_id", levelId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (checkGotConfig(callbackObj)) {
                String appUrl = MyAppConfig.getInstance().getInviteFBLink();
                // Without a configured invite link, the game's own store page is shared.
                if (appUrl == null) {
                    appUrl = "https://play.google.com/store/apps/details?id=" + getPackageName();
                }
                final String shareGameReplaceStr = MyAppConfig.getInstance().getShareGameReplaceStr();
                // replaceAll treats the replace string as a regular expression; for example, with
                // replace string LEVEL_ID, a message of "Beat LEVEL_ID!" and level 7, the result
                // is "Beat 7!", while regex metacharacters in the replace string would change what
                // matches.
                String shareGameImageUrl = MyAppConfig.getInstance().getShareGameImageBaseUrl().replaceAll(shareGameReplaceStr, String.valueOf(levelId));
                String shareGameMessage = MyAppConfig.getInstance().getShareGameMessage().replaceAll(shareGameReplaceStr, String.valueOf(levelId));
                ShareLinkContent content = new ShareLinkContent.Builder()
                        .setContentTitle(shareGameMessage)
                        .setImageUrl(Uri.parse(shareGameImageUrl))
                        .setContentUrl(Uri.parse(appUrl))
                        .build();
                shareDialog = new ShareDialog(this);
                Log.i(TAG, "registerd callback");
                // Success sends status 200; cancel and error both send 401 to
                // responseShareGameWithFB.
                shareDialog.registerCallback(
                        shareCallbackManager,
                        new FacebookCallback<Sharer.Result>() {
                            @Override
                            public void onSuccess(Sharer.Result result) {
                                JSONObject res = new JSONObject();
                                Log.i(TAG, "shareGameWithFB success");
                                try {
                                    res.put("status", 200);
                                    sendMessageToUnity("responseShareGameWithFB", res.toString());
                                } catch (org.json.JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onCancel() {
                                JSONObject res = new JSONObject();
                                try {
                                    res.put("status", 401);
                                    sendMessageToUnity("responseShareGameWithFB", res.toString());
                                } catch (org.json.JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(FacebookException error) {
                                JSONObject res = new JSONObject();
                                try {
                                    res.put("status", 401);
                                    sendMessageToUnity("responseShareGameWithFB", res.toString());
                                } catch (org.json.JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                shareDialog.show(content);
            }
        }
    }

    /**
     * Returns whether the device is online. When it is offline and a method name is given,
     * {"status":450} is sent to that method first; a null or empty name makes it just return
     * false.
     */
    public boolean hasInternet(final String failCallFunc) {
        if(ConnectionUtils.isConnected(this)) {
            return true;
        } else {
            if (failCallFunc != null && !failCallFunc.equalsIgnoreCase("")) {
                JSONObject result = new JSONObject();
                try {
                    result.put("status", 450);
                    sendMessageToUnity(failCallFunc, result.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return false;
        }
    }

    /**
     * skuString must be set before the flow starts, because the purchase and consume listeners
     * route their replies by it. The flow returns through onActivityResult with
     * IAP_RESPONSE_ON_RESULT.
     */
    public void buyRemoveAdsPackage() {
        if (hasInternet("responseBuyRemoveAdsPackage")) {
            JSONObject callbackObj = new JSONObject();
            try {
                callbackObj.put("event_name", ScoreEvent.BUY_REMOVE_ADS_PACKAGE);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (checkGotConfig(callbackObj)) {
                skuString = MyAppConfig.getInstance().getRemoveAdIap().get_iapId();
                Log.i(TAG, "buyRemoveAdsPackage: " + skuString);
                runOnUiThread(new Runnable() {
                    public void run() {
                        iabHelper.launchPurchaseFlow(GameActivity.this, skuString, IAP_RESPONSE_ON_RESULT, mPurchaseFinishedListener);
                    }
                });
            }
        }
    }

    /**
     * Same flow as buyRemoveAdsPackage with the unlimited-checkpoint product id, answered on
     * responseBuyUnlimitedCheckpointPackage.
     */
    public void buyUnlimitedCheckpointPackage() {
        if (hasInternet("responseBuyUnlimitedCheckpointPackage")) {
            JSONObject callbackObj = new JSONObject();
            try {
                callbackObj.put("event_name", ScoreEvent.BUY_UNLIMIT_CHECKPOINT_PACKAGE);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (checkGotConfig(callbackObj)) {
                skuString = MyAppConfig.getInstance().getUnlimitedCheckpointIap().get_iapId();
                runOnUiThread(new Runnable() {
                    public void run() {
                        iabHelper.launchPurchaseFlow(GameActivity.this, skuString, IAP_RESPONSE_ON_RESULT, mPurchaseFinishedListener);
                    }
                });
            }
        }
    }


    /**
     * Same flow with the skip-level product id, answered on responseBuySkipLevelPackage.
     */
    public void buySkipLevelPackage() {
        if (hasInternet("responseBuySkipLevelPackage")) {
            JSONObject callbackObj = new JSONObject();
            try {
                callbackObj.put("event_name", ScoreEvent.BUY_SKIP_LEVEL_PACKAGE);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (checkGotConfig(callbackObj)) {
                skuString = MyAppConfig.getInstance().getSkipLevelIap().get_iapId();
                runOnUiThread(new Runnable() {
                    public void run() {
                        iabHelper.launchPurchaseFlow(GameActivity.this, skuString, IAP_RESPONSE_ON_RESULT, mPurchaseFinishedListener);
                    }
                });
            }
        }
    }

    /**
     * Both arguments go into the callback object so that a replay after a config fetch can call
     * the fragment with the same values.
     */
    public void syncGameAttributes(final String gameAttrs, final int gameVersion) {
        if (hasInternet("responseSyncGameAttributes")) {
            JSONObject callbackObj = new JSONObject();
            try {
                callbackObj.put("event_name", ScoreEvent.SYNC_GAME_ATTR);
                callbackObj.put("game_attributes", gameAttrs);
                callbackObj.put("game_version", gameVersion);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (checkGotConfig(callbackObj)) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        _facebookFragment.syncGameAttrs(gameAttrs, gameVersion);
                    }
                });
            }
        }
    }

    /**
     * Same pattern as the other fragment requests, answered on responseSyncData when offline.
     */
    public void syncData() {
        if (hasInternet("responseSyncData")) {
            JSONObject callbackObj = new JSONObject();
            try {
                callbackObj.put("event_name", ScoreEvent.SYNC_DATA);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (checkGotConfig(callbackObj)) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        _facebookFragment.syncData();
                    }
                });
            }
        }
    }

    /**
     * Builds one event hit from the four values and sends it from the UI thread; no config or
     * network check is made here.
     */
    public void analyticsSendEvent(final String category, final String action, final String label, final int value) {
        Log.i(TAG, "analyticsSendEvent:" + label);
        runOnUiThread(new Runnable() {
            public void run() {
                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory(category)
                        .setAction(action)
                        .setLabel(label)
                        .setValue(value)
                        .build());
            }
        });
    }

    /**
     * The tracker keeps the screen name for later hits, and a screen view is sent right away.
     */
    public void setAnalyticScreenName(final String screenName) {
        Log.i(TAG, "setAnalyticScreenName:" + screenName);
        runOnUiThread(new Runnable() {
            public void run() {
                mTracker.setScreenName(screenName);
                mTracker.send(new HitBuilders.ScreenViewBuilder().build());
            }
        });
    }

    /**
     * Same pattern as the other fragment requests, with GET_LEVEL_VERSION stored as event_name.
     */
    public void getLevelVersion() {
        if (hasInternet("responseGetLevelVersion")) {
            JSONObject callbackObj = new JSONObject();
            try {
                callbackObj.put("event_name", ScoreEvent.GET_LEVEL_VERSION);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (checkGotConfig(callbackObj)) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        _facebookFragment.getLevelVersion();
                    }
                });
            }
        }
    }

    /**
     * Vungle callbacks: the end of an ad reports SUCCESS whatever wasSuccessfulView says, resets
     * the counter and prepares the next video; an unavailable ad adds one failure and tries again.
     */
    private final EventListener vungleListener = new EventListener() {
        @Override
        public void onVideoView(boolean isCompletedView, int watchedMillis, int videoDurationMillis) {
        }

        @Override
        public void onAdStart() {
        }

        @Override
        public void onAdEnd(boolean wasSuccessfulView, boolean wasCallToActionClicked) {
            Log.i(TAG, "VunglePub onAdEnd");
            failCacheVideoCount = 0;
            sendMessageToUnity("responseLetWatchVideoAds", InstantData.createResponseObjWithStatus(Response2UnityStatus.SUCCESS).toString());
            prepareCacheVideoAd();
        }

        @Override
        public void onAdPlayableChanged(boolean isAdPlayable) {
            if (isAdPlayable) {
                Log.i(TAG, "VunglePub isAdPlayable:");
            } else {
                Log.i(TAG, "VunglePub not isAdPlayable:");
            }
        }

        @Override
        public void onAdUnavailable(String reason) {
            Log.i(TAG, "VunglePub onAdUnavailable:" + reason);
            failCacheVideoCount = failCacheVideoCount + 1;
            prepareCacheVideoAd();
        }
    };


    /**
     * Chartboost callbacks feed both retry paths: interstitial failures and closes adjust the
     * popup counter, rewarded-video failures and closes adjust the video counter. A closed
     * rewarded video reports SUCCESS; dismiss and complete events only call super.
     */
    ChartboostDelegate myChartboostDelegate = new ChartboostDelegate() {
        @Override
        public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
            super.didFailToLoadInterstitial(location, error);
            Log.i(TAG, "ChartboostDelegate:didFailToLoadInterstitial");
            failCachePopupCount = failCachePopupCount + 1;
            prepareCacheInterstitialAd();
        }

        @Override
        public void didDismissInterstitial(String location) {
            super.didDismissInterstitial(location);
        }

        @Override
        public void didCloseInterstitial(String location) {
            super.didCloseInterstitial(location);
            Log.i(TAG, "ChartboostDelegate:didCloseInterstitial");
            failCachePopupCount = 0;
            prepareCacheInterstitialAd();
        }

        @Override
        public void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error) {
            super.didFailToLoadRewardedVideo(location, error);
            Log.i(TAG, "ChartboostDelegate:didFailToLoadRewardedVideo: " + error.toString());
            failCacheVideoCount = failCacheVideoCount + 1;
            prepareCacheVideoAd();

        }

        @Override
        public void didDismissRewardedVideo(String location) {
            super.didDismissRewardedVideo(location);
        }

        @Override
        public void didCloseRewardedVideo(String location) {
            super.didCloseRewardedVideo(location);
            Log.i(TAG, "ChartboostDelegate:didCloseRewardedVideo");
            sendMessageToUnity("responseLetWatchVideoAds", InstantData.createResponseObjWithStatus(Response2UnityStatus.SUCCESS).toString());
            failCacheVideoCount = 0;
            prepareCacheVideoAd();

        }

        @Override
        public void didCompleteRewardedVideo(String location, int reward) {
            super.didCompleteRewardedVideo(location, reward);
        }

    };
}
