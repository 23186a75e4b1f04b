/*
 * Stand-in for Google's mobile ads library, which is not served here: only the members the app
 * calls. No ad service is reached.
 */
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
