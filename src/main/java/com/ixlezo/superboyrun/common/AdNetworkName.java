package com.ixlezo.superboyrun.common;

/**
 * Ad network identifiers that InstantData matches MixAdPair entries against by identity.
 */
public enum AdNetworkName { 
	UNKNOWN_NETWORK,
	ADMOB_NETWORK,
	FACEBOOK_NETWORK,
	UNITY_NETWORK,
	ADCOLONY_NETWORK,
	VUNGLE_NETWORK,
	APPLOVIN_NETWORK,
	CHARTBOOST_NETWORK,
};
