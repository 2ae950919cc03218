/*
 * Shared string constants: contact addresses and "1"/"0" history and favorite flags, the latter
 * passed to updateFavorite by the word-of-the-day screen.
 */
package com.meldarel.civilengineeringdictionary.utils;

public interface Constants {
	
	String URL_WEBSITE = "http://www.dictionary-site.example";
	String FAQ_URL = "http://www.dictionary-site.example/answers";
	String ADMIN_EMAIL = "feedback@dictionary-site.example";
	String ADD_HISTORY ="1";
	String REMOVE_HISTORY="0";
	String UN_FAVORITE ="0";
	String FAVORITE ="1";

}
