/*
 * Shared helpers: a default Gson instance created on first use, and a URL cleaner that
 * percent-encodes only the last path segment.
 */
package com.elrafen.ondeck.utilities;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.net.URI;

public class CommonHelper
{
	private static Gson gSon = null;
	public static Gson getGson()
	{
		if (gSon == null)
		{
			gSon = new GsonBuilder().create ();
		}
		return gSon;
	}

	public static String decodeUrl(String url){
		if(TextUtils.isEmpty(url)){
			return null;
		}
		int lastIndexOfSlash = url.lastIndexOf('/');
		// True only when lastIndexOf returned -1.
		if(lastIndexOfSlash+1<1){
			return url;
		}
		URI uri = null;
		try {
			uri = new URI(url.substring(0, lastIndexOfSlash + 1) + Uri.encode(url.substring(lastIndexOfSlash + 1)));
		}catch (Throwable e){

		}
		return uri != null ? uri.toString() : null;
	}
}
