/*
 * Plain holder for an in-app purchase id and its price. The two-argument constructor sets both
 * fields through the setters.
 */
package com.ixlezo.superboyrun.common;

public class IapPackage {

	private String _iapId;
	public String get_iapId() {
		return _iapId;
	}
	public void set_iapId(String _iapId) {
		this._iapId = _iapId;
	}
	public double get_iapPrice() {
		return _iapPrice;
	}
	public void set_iapPrice(double _iapPrice) {
		this._iapPrice = _iapPrice;
	}
	private double _iapPrice;
	
	public IapPackage(){
		
	}
	
	public IapPackage(String id, double price){
		set_iapId(id);
		set_iapPrice(price);
	}
	
}
