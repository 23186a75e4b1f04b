package com.mellelia.clashtoolbox;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Edits KEY_CLAN_NAME and KEY_CLAN_CODE in the default SharedPreferences. MainActivity's
 * listener copies each change into the SessionManager.
 */
public class SettingsActivity extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
	}

}
