/*
 * Base for fetching server parameters. The constructor picks a device identifier: the Android ID,
 * else the telephony device ID, else a fixed fallback, and also writes it to the static
 * AdvtButton.pin. requestForResponse asks the subclass for a URL, downloads its text with
 * loadData, and passes that text to the subclass parser. loadData and loadBitmap catch every
 * failure and return an empty string or null instead.
 */
package com.torroro.advtmodule;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * SDK parameters classes.
 */
abstract class Parameters {
	protected static class ParametersResult {
		public String value;

		public ParametersResult(String pValue) {
			value = pValue;
		}
	}

	/**
	 * These are copied from AdvtButton's statics when each instance is created, so later changes
	 * there do not reach existing instances.
	 */
	final int n = AdvtButton.n;
	final int p = AdvtButton.p;
	final String version = AdvtButton.version;
	final String advtVersion = AdvtButton.advtVersion;
	final String pin;

	protected Context mContext;

	public abstract ParametersResult loadParametersResult();

	protected abstract String getUrl();

	protected abstract ParametersResult parseResponse(String pResponse);

	public Parameters(Context pContext) {
		mContext = pContext;
		// device identifier: android id, else IMEI, else a fixed fallback
		String androidId = Settings.Secure.getString(mContext.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		// An ID of three characters or fewer is treated as absent, and the next source is tried.
		if (androidId != null && androidId.length() > 3) {
			AdvtButton.pin = androidId;
			pin = androidId;
		} else {
			TelephonyManager telephonyManager = ((TelephonyManager) mContext.getSystemService(
					Context.TELEPHONY_SERVICE));
			String devicIMEI = telephonyManager.getDeviceId();
			if (devicIMEI != null && devicIMEI.length() > 3) {

				AdvtButton.pin = devicIMEI;
				pin = devicIMEI;
			} else {
				// Every device that lacks both IDs sends this same pin.
				AdvtButton.pin = "1234567890";
				pin = "1234567890";
			}
		}
	}

	protected static String loadData(String pUrl){
        String result;
        try {
            URL url = new URL(pUrl);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setConnectTimeout(10000);
            try {
                InputStream in = new BufferedInputStream(urlConnection.getInputStream());
                // Reads in chunks of 64K characters until read returns -1; a zero-length read
                // simply loops again.
                char[] str = new char[1024*64];
                StringBuilder out = new StringBuilder();
                // The body is always decoded as windows-1251, whatever charset the server
                // declares.
                Reader reader = new InputStreamReader(in,"windows-1251");
                int bytes = 0;
                do {
                    bytes = reader.read(str,0,str.length);
                    if (bytes > 0) {
                        out.append(str,0,bytes);
                    }
                } while (bytes >= 0);
                result = out.toString();
                AdvtButton.debug("AdvtThread loadData() loaded from " + pUrl + " = " + result);
            } finally {
                // Runs even when reading throws, so the connection is released before the outer
                // catch turns the failure into an empty string.
                urlConnection.disconnect();
            }
        }
        catch (Exception ex) {
            result = "";
			AdvtButton.debug("AdvtThread loadData() error = " + ex.getMessage());     
        }
        return result;
    }

	protected static Bitmap loadBitmap(String pUrl){
		Bitmap result = null;
		try {
			URL url = new URL(pUrl);
			HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
			urlConnection.setConnectTimeout(10000);
			try {                	 
				InputStream in = new BufferedInputStream(urlConnection.getInputStream());
				BitmapFactory.Options options = new BitmapFactory.Options();                
				// decodeStream gives null for data it cannot decode, so callers get null on both
				// failure paths.
				result = BitmapFactory.decodeStream(in, null, options);
				Log.i("AdvtBackgroundWorker", "AdvtThread loadBitmap() loaded from " + pUrl);
			} finally {
				urlConnection.disconnect();
			}
		}
		catch (Exception ex) {
			AdvtButton.debug("AdvtThread loadData() error = " + ex.getMessage());     
		}
		return result;
	}

	protected ParametersResult requestForResponse() {
		String url = getUrl();
		AdvtButton.debug("call " + url);
		// A failed download reaches parseResponse as an empty string, and the subclass decides
		// what that yields.
		String response = loadData(url);
		return parseResponse(response);
	}
}
