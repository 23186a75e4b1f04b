/*
 * Holds shared constants: an API address, help and contact page addresses, the app's store
 * listing, and two integer thresholds named for ads and clicks.
 */
package com.mellelia.clashtoolbox.utilities;

public abstract class Contract
{
    public static final String API_URL = "https://api.example";
    public static final String HELP_URL = "http://help.example";
    public static final String CONTACT_URL = "http://help.example/contact.html";
    public static final String UPDATE_URL = "https://play.google.com/store/apps/details?id=com.mellelia.clashtoolbox&hl=en";
    public static final int adThreshold = 80;
    public static final int clickThreshold = 3;
}
