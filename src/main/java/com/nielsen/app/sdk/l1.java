/*
 * Reports ad-tracking details for a build without ad-id support: b and e return false, and c logs
 * and returns 0. d and a both read the device's Android secure id through f, and only a also
 * records on the object from f.D() whether an id was found.
 */
package com.nielsen.app.sdk;

import android.content.Context;
import android.provider.Settings;

class l1 implements t2{
	
    private Context e;
    private a f;

    public l1 (Context context, a logger)
    {
		this.e = context;
		this.f = logger;
		y.b('D', "Loaded User Tracking Module --> AppSdkNoAdSupport");
    }
    
	@Override
	public boolean b() {
		boolean playServicesAvailable = false;		
		f.a('D', "isGooglePlayServicesAvailable --> Not Applicable ", new Object[0]);
		return playServicesAvailable;
	}
	@Override
	public boolean e() {
		return false;
	}
	@Override
	public int c() {
		f.a('D', "Limit Ad Tracking State --> Not Applicable ", new Object[0]);
		return 0;
	}
	@Override
	public String d() {
		return f();
	}

	private String f() {
		// Settings.Secure.getString can return null, and d passes that straight to its caller.
		String androidId = Settings.Secure.getString(e.getContentResolver(), "android_id");
		f.a('D', "Android Id --> %s ", new Object[]{androidId});
		return androidId;
	}

	// Returns the Android id and records on v1 whether one was found ("s") or not ("n").
	@Override
	public String a() {
		// Stays empty when f.D() gives null, so in that case no id is read at all.
		String trackingId = "";
		v1 lrs  = f.D();
		if(lrs != null) {
			trackingId = f();
			lrs.w(trackingId != null && !trackingId.isEmpty()?"s":"n");
		}
		return trackingId;
	}
}
