/*
 * Home screen that loads banner and interstitial ads, wires buttons to the other screens, and
 * keeps the clan name and code in step between SessionManager and two static fields. At start it
 * writes defaults into the session when the stored values are empty, then copies the session
 * values into clanName and clanCode. A preference listener then copies later settings changes into
 * the session and refreshes the static copies. Interstitials are shown through
 * displayInterstitial, which requests a load when none is ready and shows an ad only if one is
 * already loaded.
 */
package com.mellelia.clashtoolbox;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.mellelia.clashtoolbox.utilities.SessionManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class MainActivity extends Activity {

	/**
	 * Static, so these can be read without an instance of this activity; they are set in onCreate
	 * and refreshed by prefsListener.
	 */
	public static String clanName;
	public static String clanCode;
	/**
	 * These defaults are written into the session only when the stored value is empty.
	 */
	public String clanNameDefault = "";
	public String clanCodeDefault = "secret";
	SessionManager session;
	/**
	 * Kept in a field because SharedPreferences holds its change listeners weakly; a listener with
	 * no other reference could be garbage-collected and stop receiving changes.
	 */
	SharedPreferences.OnSharedPreferenceChangeListener prefsListener;
	Context mContext;
	private InterstitialAd interstitial;
	private AdRequest adRequestInterstitial;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// Setup AdView
		AdView adView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		
		// Setup Interstitial Ad View
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(getResources().getString(R.string.inter_ad_unit_id));
		adRequestInterstitial = new AdRequest.Builder().build();
		interstitial.loadAd(adRequestInterstitial);
		reloadInterstitial();

		// Troop Cost button shows an interstitial ad and opens Troop Cost Activity
		Button btn1 = (Button) findViewById(R.id.btn_troopCost);
		View.OnClickListener listener = new View.OnClickListener() {
			public void onClick(View v) {
				// The ad is attempted first; if none is loaded yet, the next screen opens without
				// one.
				displayInterstitial();
				startActivity(new Intent(MainActivity.this, TroopCostActivity.class));
			}
		};
		btn1.setOnClickListener(listener);
		btn1.setEnabled(true);

		// Resources Calculator button shows an interstitial ad
		Button btn2 = (Button) findViewById(R.id.btn_resources);
		View.OnClickListener listener2 = new View.OnClickListener() {
			public void onClick(View v) {
				displayInterstitial();
			}
		};
		btn2.setOnClickListener(listener2);
		btn2.setEnabled(true);

		// Attack Matrix button is disabled
		Button btn3 = (Button) findViewById(R.id.btn_att_matrix);
		// Disabled, so AttackMatrixActivity cannot be opened from this screen.
		btn3.setEnabled(false);

		// Open Set Targets Activity
		Button btn4 = (Button) findViewById(R.id.btn_war_targets);
		View.OnClickListener listener4 = new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(MainActivity.this, WarTargetsActivity.class);
				startActivity(intent);
			}
		};
		btn4.setOnClickListener(listener4);

		// Open View Targets Activity
		Button btn5 = (Button) findViewById(R.id.btn_view_targets);
		View.OnClickListener listener5 = new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(MainActivity.this, ShowTargetsActivity.class);
				startActivity(intent);
			}
		};
		btn5.setOnClickListener(listener5);

		// Setup Session Manager
		session = new SessionManager(getApplicationContext());
		// An empty stored name is replaced by clanNameDefault; the static field then mirrors
		// whatever the session returns.
		if (session.getClanName().isEmpty()) {
			session.setClanName(clanNameDefault);
		}
		clanName = session.getClanName();
		if (session.getClanCode().isEmpty()) {
			session.setClanCode(clanCodeDefault);
		}
		clanCode = session.getClanCode();
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);

		prefsListener = new SharedPreferences.OnSharedPreferenceChangeListener() {

			@Override
			public void onSharedPreferenceChanged(SharedPreferences prefs,
					String key) {
				// Only these two keys are copied; the second argument to getString is returned
				// only when the key is no longer present, for example after it has been removed.
				if (key.equals("KEY_CLAN_NAME")) {
					session.setClanName(prefs.getString(key,
							"KEY_CLAN_NAME"));
					clanName = session.getClanName();
				} else if (key.equals("KEY_CLAN_CODE")) {
					session.setClanCode(prefs.getString(key,
							"KEY_CLAN_CODE"));
					clanCode = session.getClanCode();
				}
			}

		};
		prefs.registerOnSharedPreferenceChangeListener(prefsListener);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case R.id.action_settings:
			Intent intent = new Intent(MainActivity.this, SettingsActivity.class);
			startActivity(intent);
			return true;
		case R.id.action_about:
			// Two short toasts are queued, so they appear one after the other.
			Toast.makeText(getApplicationContext(), "Clash Toolbox v" + getResources().getString(R.string.app_version), Toast.LENGTH_SHORT).show();
			Toast.makeText(getApplicationContext(), "Developed by Sam", Toast.LENGTH_SHORT).show();
			return true;
		case R.id.action_help:
			Intent help_intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://helpsite.example"));
			startActivity(help_intent);
			return true;
		case R.id.action_contact:
			Intent contact_intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://helpsite.example/contact.html"));
			startActivity(contact_intent);
			return true;
		case R.id.action_update:
			Intent update_intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.mellelia.clashtoolbox&hl=en"));
			startActivity(update_intent);
			return true;
		default:
			// Unknown items also return true, so every menu selection is reported as handled.
			return true;
		}
	}
	
	/**
	 * Requests a new ad only when none is loaded, so a ready ad is not replaced by a fresh
	 * request.
	 */
	public void reloadInterstitial() {
		if (!interstitial.isLoaded()) {
			interstitial.loadAd(adRequestInterstitial);
		}
	}
	
	/**
	 * Loading is asynchronous, so an ad requested by this call is not shown now; only an ad that
	 * was already loaded is shown.
	 */
	public void displayInterstitial() {
		reloadInterstitial();
	    if (interstitial.isLoaded()) {
	      interstitial.show();
	    }
	}

}
