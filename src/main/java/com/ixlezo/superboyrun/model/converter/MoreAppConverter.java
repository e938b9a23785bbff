/*
 * Converts a JSON array of app records into a list of MoreApp objects. Each element supplies five
 * string fields, read with the key constants defined on MoreApp.
 */
package com.ixlezo.superboyrun.model.converter;

import android.util.Log;

import com.ixlezo.superboyrun.model.MoreApp;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MoreAppConverter {

	public static ArrayList<MoreApp> fromJson(JSONArray jsons){
		ArrayList<MoreApp> moreapps = new ArrayList<MoreApp>();
		
	    // Any failure returns null instead of a partial list, such as a missing key or an element
	    // that isn't an object. A null array fails the same way, because length() is called inside
	    // the try.
	    try {
		    for (int i = 0; i < jsons.length(); i++) {	    	
	    		JSONObject obj = jsons.getJSONObject(i);
	    		
	    		MoreApp moreapp = new MoreApp();
	    		
	    		moreapp.setMoreappUuid(obj.getString(MoreApp.KEY_MOREAPP_UUID));
	    		moreapp.setMoreappTitle(obj.getString(MoreApp.KEY_MOREAPP_TITLE));
	    		moreapp.setMoreappIcon(obj.getString(MoreApp.KEY_MOREAPP_ICON));
	    		moreapp.setMoreappThumbnail(obj.getString(MoreApp.KEY_MOREAPP_THUMBNAIL));
	    		moreapp.setMoreappLink(obj.getString(MoreApp.KEY_MOREAPP_LINK));
	        	moreapps.add(moreapp);
		    }
	    } catch (Exception e) {
	    	return null;
		}
	    // Logs the count under an empty tag. An empty array reaches this point and logs 0.
	    Log.i("",String.valueOf(moreapps.size()));
	    return moreapps;
	}
}
