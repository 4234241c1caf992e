/*
 * Each tracker constant carries a fixed property string returned by getProperty.
 */
package com.dalbenex.apiservice;

public enum TrackerId {
	APP ("UA-00000000-0");
	
	private final String  property;
	
	TrackerId(String prop){
		this.property = prop;
	}
	
	public String getProperty() {
		return property;
	}
}
