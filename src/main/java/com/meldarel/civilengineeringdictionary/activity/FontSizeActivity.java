/*
 * Groups font-size constants: the labels Small, Medium and Large, the key and name strings
 * FONT_SIZE_KEY and PREF_NAME, and the sizes 12, 16 and 21, listed in the same order.
 */
package com.meldarel.civilengineeringdictionary.activity;

import android.support.v7.app.ActionBarActivity;

public class FontSizeActivity  extends ActionBarActivity{
	public static final String FONT_SIZE_LARGE = "Large";
	public static final String FONT_SIZE_SMALL = "Small";
	public static final String FONT_SIZE_MEDIUM = "Medium";

	public static final String FONT_SIZE_KEY = "FONT_SIZE";
	
	public static final int SMALL = 12;
	public static final int MEDIUM = 16;
	public static final int LARGE = 21;
	public static final String PREF_NAME = "com.meldarel.civilengineeringdictionary";

}
