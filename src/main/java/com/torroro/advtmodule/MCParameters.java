/*
 * Fetches the ad module's JSON configuration over HTTP, parses it into MCParametersResult and
 * caches its JSON text in SharedPreferences. loadParametersResult uses the cached copy unless
 * there is none or a first-time fetch was asked for. It lowers the use counter p by one on every
 * call, writes the lowered count back into the cache, and fetches a fresh copy once p reaches zero
 * or below. The server-sent d is fed back into later request URLs.
 */
package com.torroro.advtmodule;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Mobile client application parameters class.
 */
class MCParameters extends Parameters {
	public static class MCParametersResult extends Parameters.ParametersResult {
		public static final String STAT_PH_DEFAULT = "Do you mind answering some easy question? You will help our company to be better.";
		public static final String SPEC_D_PH_DEFAULT = "Sorry for showing you this ad.\nThanks for your understanding.";
		/**
		 * Kept so that loadParametersResult can edit p inside it and cache the updated text.
		 */
		public JSONObject json;
        public int d;
		public String ugz;
		public String cz;
		public int p;
		public int lat;
		public int lat_p;
		public int stat;
		public String stat_ph;
		public int spec_d;
		public String spec_d_ph;
		public Server[] sl;
		public SdkNetwork[] sdk_networks;
		public Spar[] spar;

		/**
		 * A missing or mistyped scalar key (d through spec_d_ph) throws JSONException to the
		 * caller, while the three lists fall back to empty arrays.
		 */
		public MCParametersResult(String pValue) throws JSONException  {
			super(pValue);
			json = new JSONObject(pValue);

			d = json.getInt("d");
			ugz = json.getString("ugz");
			cz = json.getString("cz");
			p = json.getInt("p");
			lat = json.getInt("lat");
			lat_p = json.getInt("lat_p");
			stat = json.getInt("stat");
			stat_ph = json.getString("stat_ph");
			spec_d = json.getInt("spec_d");
			spec_d_ph = json.getString("spec_d_ph");

			JSONArray arr;

			// The catch wraps the whole loop, so one bad element empties the entire list, not just
			// that element.
			try {
				arr = json.getJSONArray("sl");
                sl = new Server[arr.length()];
                for (int i = 0; i < sl.length; i++) {
                    JSONObject oneJson = arr.getJSONObject(i);
					Server oneAdvt = new Server();
					oneAdvt.gz = oneJson.getString("gz");
                    oneAdvt.s = oneJson.getString("s");
                    oneAdvt.v = oneJson.getString("v");
                    sl[i] = oneAdvt;
                }
			} catch (JSONException e) {
				sl = new Server[0];
			}

			try {
				arr = json.getJSONArray("sdk_networks");
				sdk_networks = new SdkNetwork[arr.length()];
				for (int i = 0; i < sdk_networks.length; i++) {
					JSONObject oneJson = arr.getJSONObject(i);
					SdkNetwork oneAdvt = new SdkNetwork();
					oneAdvt.app_uid = oneJson.getString("app_uid");
					oneAdvt.p1 = oneJson.getString("p1");
					oneAdvt.p2 = oneJson.getString("p2");
					oneAdvt.sdk_id = oneJson.getString("sdk_id");

					try {
                        // Delay in milliseconds taken from one character of app_uid: its distance
                        // from the begin letter times 5000. For example, a character three letters
                        // past the begin letter gives 15000.
                        oneAdvt.refreshTime = (oneAdvt.app_uid.charAt(AdvtButton.DEF_PL_index) - AdvtButton.DEF_PL_a_begin) * 5 * 1000;
                        // A character equal to or before the begin letter gives zero or less,
                        // which becomes 20000 ms.
                        if (oneAdvt.refreshTime <= 0) {
							oneAdvt.refreshTime = 20 * 1000;
						}
					} catch (IndexOutOfBoundsException e) {
						// app_uid too short: refresh time stays unset
					}

					sdk_networks[i] = oneAdvt;
				}
			} catch (JSONException e) {
				sdk_networks = new SdkNetwork[0];
			}

			try {
				arr = json.getJSONArray("spar");
				spar = new Spar[arr.length()];
				for (int i = 0; i < spar.length; i++) {
					JSONObject oneJson = arr.getJSONObject(i);
					Spar oneAdvt = new Spar();
					oneAdvt.sn = oneJson.getString("sn");
					oneAdvt.sv = oneJson.getString("sv");
					spar[i] = oneAdvt;
				}
			} catch (JSONException e) {
				spar = new Spar[0];
			}

			// An empty phrase from the server means the built-in default text is used.
			if (stat_ph.equalsIgnoreCase("")) {
				stat_ph = STAT_PH_DEFAULT;
			}
			if (spec_d_ph.equalsIgnoreCase("")) {
				spec_d_ph = SPEC_D_PH_DEFAULT;
			}
		}

		public static class Server {
			public String gz;
			public String s;
			public String v;
		}

		public static class Spar {
			public String sn;
			public String sv;
		}

		public static class SdkNetwork {
			public String p1;
			public String p2;
			public String app_uid;
			public String sdk_id;
			public int refreshTime;
		}
	}

	/**
	 * Sentinel for "no d": parseResponse keeps the current d when the server sends this value.
	 */
	final static int D_VALUE_DEFAULT = -1;

	final static String SHARED_PARAMETERS_NAME = "com.torroro.advtmodule";
	final static String SHARED_PARAMETERS_RESULT_NAME = "com.torroro.advtmodule.mcparsresult";

	final int c = 1;

	private MCParametersResult mMCParametersResult = null;
	/**
	 * When true, forces a network request even if a cached response exists; it is cleared after
	 * the first non-null result.
	 */
	private boolean mFirstTime = false;
	/**
	 * Sent in every request URL; it is replaced by each parsed response's d unless that value is
	 * -1.
	 */
	int d = D_VALUE_DEFAULT;

	MCParameters(Context pContext) {
		this(pContext, false);
	}

	MCParameters(Context pContext, boolean firstTime) {
		super(pContext);
		mFirstTime = firstTime;
	}

	@Override
    public MCParametersResult loadParametersResult() {
        if (mMCParametersResult == null) {
            SharedPreferences prefs = mContext.getSharedPreferences(SHARED_PARAMETERS_NAME, Context.MODE_PRIVATE);
            String cachedResponse = prefs.getString(SHARED_PARAMETERS_RESULT_NAME, "");
            if (cachedResponse.equalsIgnoreCase("") || mFirstTime) {
                mMCParametersResult = requestForResponse();
                AdvtButton.debug("Sended requestForResponse()");
            } else {
                mMCParametersResult = parseResponse(cachedResponse);
                AdvtButton.debug("Call parseResponse(), p=" + mMCParametersResult.p);
            }
		}

		if (mMCParametersResult != null) {
			// Counts one use. A cached p of 3 becomes 2 here, and on the third call it reaches 0,
			// which triggers a refetch.
			mMCParametersResult.p--;

			try {
				// Mirrors the new count into the JSON, so the cached text below keeps it across
				// restarts.
				mMCParametersResult.json.put("p", mMCParametersResult.p);
			} catch (JSONException e) {
				AdvtButton.debug("error in MCParameters.loadParametersResult()");
			}

			// A freshly fetched result is not decremented in this call; its countdown starts on
			// the next call.
			if (mMCParametersResult.p <= 0) {
				mMCParametersResult = requestForResponse();
				AdvtButton.debug("Sended requestForResponse() again");
			}

			// the new request may fail and give no result to cache
			if (mMCParametersResult != null) {
				SharedPreferences prefs = mContext.getSharedPreferences(SHARED_PARAMETERS_NAME, Context.MODE_PRIVATE);
				SharedPreferences.Editor prefsEditor = prefs.edit();
				prefsEditor.putString(SHARED_PARAMETERS_RESULT_NAME, mMCParametersResult.json.toString());
				prefsEditor.commit();
			}
		}

		if (mMCParametersResult != null) {
			mFirstTime = false;
		}

		// Null when the fetch or parse failed. The field then stays null, so the next call tries
		// again.
		return mMCParametersResult;
	}

	/** {@inheritDoc} */
	@Override
	protected String getUrl() {
        return "http://cc.vendor.example/cc.php?n=" + n + "&p=" + p +
                "&d=" + d + "&c=" + c + "&ver=" + version + "&bver=" + advtVersion + "&pin=" + pin;
	}
	
	/**{@inheritDoc} */
	@Override
	protected MCParametersResult requestForResponse() {
		return (MCParametersResult) super.requestForResponse();
	}

	/** {@inheritDoc} */
	@Override
	protected MCParametersResult parseResponse(String pResponse) {
		MCParametersResult result = null;
		try {
			result = new MCParametersResult(pResponse);
			if (result.d != D_VALUE_DEFAULT) {
				d = result.d;
			}
		}
		catch (JSONException ex) {
			// A failed download arrives as an empty string, which also fails here, so the caller
			// receives null.
			AdvtButton.debug("parseResponse() error = " + ex.getMessage());
		}
		return result;
	}
}
