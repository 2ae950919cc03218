/*
 * Static helpers that launch browser, email and app-store intents from a given Context, plus a
 * whitespace normalizer for strings.
 */
package com.meldarel.civilengineeringdictionary.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.meldarel.free.civilengineeringdictionary.R;

public class Utils {

	public static void callBrowser(Context ctx, String url) {
		if (url != null) {
			Intent browserIntent = new Intent(Intent.ACTION_VIEW,
					Uri.parse(url));
			ctx.startActivity(browserIntent);
		}
	}

	public static void sendFeedBack(Context ctx) {
		Intent i = new Intent(Intent.ACTION_SEND);
		// The message/rfc822 type narrows the chooser to email apps. When no app can handle it,
		// the caught ActivityNotFoundException is turned into a toast.
		i.setType("message/rfc822");
		i.putExtra(Intent.EXTRA_EMAIL, new String[] { Constants.ADMIN_EMAIL });
		i.putExtra(Intent.EXTRA_SUBJECT, ctx.getString(R.string.email_subject));
		i.putExtra(Intent.EXTRA_TEXT, "body of email");
		try {
			ctx.startActivity(Intent.createChooser(i, "Send mail..."));
		} catch (ActivityNotFoundException ex) {
			Toast.makeText(ctx, "There are no email clients installed.",
					Toast.LENGTH_SHORT).show();
		}
	}

	public static void rateApp(Context ctx) {
		String url ="https://play.google.com/store/apps/details?id=com.meldarel.civilengineeringdictionary";
		ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	/**
	 * Turns each whitespace character into a space, collapses runs of spaces and trims one space
	 * from each end, so "  a\t\tb " becomes "a b". The input must be non-null and contain at least
	 * one non-whitespace character, because charAt is read on the collapsed and trimmed string.
	 */
	public static String normalize(String str) {
		 str = str.replaceAll("\\s", " ");
		 str = str.replaceAll("\\s+", " ");
		 if(str.charAt(0) == ' ') str = str.substring(1);
		 if(str.charAt(str.length()-1) == ' ') str = str.substring(0, str.length()-1);
		 return str;
	}
}
