/*
 * Mutable pair of an AdNetworkName and an ad id string, with two further string slots set only
 * through their setters; the two-argument constructor fills name and id, and the empty constructor
 * leaves all four fields null.
 */
package com.ixlezo.superboyrun.common;

public class MixAdPair {
	private AdNetworkName _adName;
	private String _adId;
	private String _param2;
	private String _param3;
	
	
	public MixAdPair(){
		
	}
	public MixAdPair(AdNetworkName adName,String adId){
		set_adName(adName);
		set_adId(adId);
	}	
	public AdNetworkName get_adName() {
		return _adName;
	}
	public void set_adName(AdNetworkName _adName) {
		this._adName = _adName;
	}
	public String get_adId() {
		return _adId;
	}
	public void set_adId(String _adId) {
		this._adId = _adId;
	}
	public String get_param2() {
		return _param2;
	}
	public void set_param2(String _param2) {
		this._param2 = _param2;
	}
	public String get_param3() {
		return _param3;
	}
	public void set_param3(String _param3) {
		this._param3 = _param3;
	}
	
	

}
