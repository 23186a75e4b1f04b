/*
 * Lists a clan's war targets fetched from the server through a Retrofit service and shows the
 * total of their stars. The refresh button checks the clan name, may show an interstitial, shows
 * progress, disables itself and calls fetchTargets. targetsCallback then rebuilds
 * targetsArrayList, which ShowTargetsAdapter shares by reference, recomputes the total and
 * re-enables the button. The reset menu item asks for confirmation in alertMessage and then calls
 * clearTargets, whose callback empties the list on success. A single reusable toast carries most
 * messages and is cancelled in onPause and onStop.
 */
package com.mellelia.clashtoolbox;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.mellelia.clashtoolbox.utilities.ClanTargetsModel;
import com.mellelia.clashtoolbox.utilities.ClashToolService;
import com.mellelia.clashtoolbox.utilities.ClashUtils;
import com.mellelia.clashtoolbox.utilities.Contract;
import com.mellelia.clashtoolbox.utilities.SessionManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Random;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ShowTargetsActivity extends Activity {
	EditText clanName;
	TextView totalStars;
	Button btnRefreshTargets;
	ListView listTargets;
	Activity myActivity;
	/**
	 * Shared with the adapter by reference, so it is always changed in place with clear and add
	 * and never reassigned.
	 */
	public ArrayList<ClanTargetsModel> targetsArrayList = new ArrayList<ClanTargetsModel>();
	public ShowTargetsAdapter adapter = null;
	private Vibrator vib;
	/**
	 * Reset to 0 by both callbacks before they recompute it, so a total never carries over from an
	 * earlier fetch.
	 */
	int stars_count;
	private SessionManager session;
	private ClashToolService service;
	private ProgressBar pb;
	private InterstitialAd interstitial;
	private AdRequest adRequestInterstitial;
	/**
	 * Counts valid refresh clicks only; it drives the every-Nth-click ad rule.
	 */
	private int clickCount = 0;
	/**
	 * One instance reused through setText and show, so a new message replaces the visible one
	 * instead of queuing behind it.
	 */
	private Toast toast = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_targets);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// Setup AdView
		AdView adView = (AdView) findViewById(R.id.adViewShowTargets);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		
		// Setup Interstitial Ad View
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(getResources().getString(R.string.inter_ad_unit_id));
		adRequestInterstitial = new AdRequest.Builder().build();
		interstitial.loadAd(adRequestInterstitial);

		// Setup my UI components
		clanName = (EditText) findViewById(R.id.clan_get_targets);
		totalStars = (TextView) findViewById(R.id.stars_get_targets);
		pb = (ProgressBar) findViewById(R.id.progressBar2);
		pb.setVisibility(View.GONE);
		// Created once with empty text; every later message only changes its text.
		toast = Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT);

		// Link up with my backend service
		initClashToolService();
		
		// Setup my session and populate my fields
		session = new SessionManager(getApplicationContext());
		clanName.setText(session.getClanName());
		// Only a hint; an empty name does not block anything until refresh is pressed.
		if (clanName.getText().toString().isEmpty()) {
			toast.setText("Enter Clan Name");
			toast.show();
		}
		
		// Setup list adapter
		listTargets = (ListView) findViewById(R.id.show_targets_list);
		adapter = new ShowTargetsAdapter(this, targetsArrayList);
		listTargets.setAdapter(adapter);
		runOnUiThread(new Runnable() {
			public void run() {
				adapter.notifyDataSetChanged();
			}
		});

		// Click for fetching attack targets
		btnRefreshTargets = (Button) findViewById(R.id.btn_refresh_targets);
		btnRefreshTargets.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Hide keyboard
				if (getCurrentFocus() != null) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(getCurrentFocus()
							.getWindowToken(), 0);
				}
				vib = (Vibrator) getSystemService(VIBRATOR_SERVICE);
				// This local clanName shadows the EditText field, so the field is reached through
				// ShowTargetsActivity.this.
				String clanName = ClashUtils.getCleanText(ShowTargetsActivity.this.clanName
						.getText().toString());
				// Emptiness is tested after getCleanText, so text that cleans down to nothing is
				// rejected with a long 700 ms vibration, while a valid click gets 100 ms.
				if (clanName.isEmpty()) {
					toast.setText("Enter Valid Clan Name");
					toast.show();
					vib.vibrate(700);
				} else {
					vib.vibrate(100);
					clickCount++;
					Random rand = new Random();
					// nextInt(101) yields 0 to 100 inclusive; an ad is attempted when n is below
					// Contract.adThreshold or on every clickThreshold-th click, e.g. clicks 5, 10,
					// 15 if clickThreshold were 5.
					int n = rand.nextInt(101);
					if (n < Contract.adThreshold || clickCount % Contract.clickThreshold == 0) {
						displayInterstitial();
					}
					pb.setVisibility(View.VISIBLE);
					// Stays disabled until targetsCallback re-enables it on success or failure, so
					// only one fetch is in flight from this button.
					btnRefreshTargets.setEnabled(false);
					fetchTargets();
					// This refresh runs before the asynchronous reply arrives and shows the
					// current list; the callback refreshes again once the data is in.
					runOnUiThread(new Runnable() {
						public void run() {
							adapter.notifyDataSetChanged();
						}
					});
				}
			}

		});
	}

	/**
	 * Fetches the attack targets for a specified clan.
	 */
	private void fetchTargets() {
		toast.setText("Fetching targets...");
		toast.show();
		try {
			// The call returns at once and the result arrives in targetsCallback; code and clan
			// name are cleaned the same way as in clearTargets, so both reach the same clan.
			service.getWarTargets(
					"4",
					ClashUtils.getCleanText(session.getClanCode()),
					ClashUtils.getCleanText(clanName.getText().toString()),
					targetsCallback);
		} catch (Exception e) {
			// Only exceptions thrown while issuing the call land here; request failures are
			// delivered to the callback's failure method.
			e.printStackTrace();
		}
	}
	
	/**
	 * Clears the attack targets for the current clan on the backend.
	 */
	private void clearTargets() {
		toast.setText("Clearing targets...");
		toast.show();
		try {
			// On success the local list is emptied directly, without fetching again.
			Callback<Object> clearCallback = new Callback<Object>() {

				@Override
				public void success(Object result, Response response) {
					targetsArrayList.clear();
					stars_count = 0;
					adapter.notifyDataSetChanged();
					totalStars.setText("Total Stars: " + stars_count);
					toast.setText("Targets Cleared.");
					toast.show();
				}

				@Override
				public void failure(RetrofitError retrofitError) {
					toast.setText("Error: Check your connection!");
					toast.show();
				}
				
			};
			// Uses the same arguments as fetchTargets so the clear hits the same clan's targets.
			service.clearWarTargets("4", ClashUtils.getCleanText(session.getClanCode()),
					ClashUtils.getCleanText(clanName.getText().toString()), clearCallback);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Initialised with the instance, before onCreate, but it touches pb, the adapter and the views
	 * only when a reply arrives, by which time onCreate has set them.
	 */
	private Callback<ArrayList<ClanTargetsModel>> targetsCallback = new Callback<ArrayList<ClanTargetsModel>>() {

		@Override
		public void success(ArrayList<ClanTargetsModel> showTargetsArrayList,
				Response response) {
			// Cleared before the null check, so a null or empty reply leaves an empty list and a
			// total of 0.
			targetsArrayList.clear();
			stars_count = 0;
			pb.setVisibility(View.GONE);
			if (showTargetsArrayList != null && !showTargetsArrayList.isEmpty()) {
				toast.setText("Targets Updated.");
				toast.show();
				for (int i = 0; i < showTargetsArrayList.size(); i++) {
					// Only target number, username and stars are copied into the shared list; the
					// clan name is not carried over.
					ClanTargetsModel tempTargetModel = new ClanTargetsModel();
					tempTargetModel.setTargetNum(showTargetsArrayList.get(i)
							.getTargetNum());
					tempTargetModel.setUsername(showTargetsArrayList.get(i)
							.getUsername());
					tempTargetModel.setNumStars(showTargetsArrayList.get(i)
							.getNumStars());
					targetsArrayList.add(tempTargetModel);
					// Stars arrive as strings; for example rows with "2", "3" and "1" give a total
					// of 6.
					stars_count += Integer.parseInt(showTargetsArrayList.get(i)
							.getNumStars());
				}
			} else {
				toast.setText("No targets found!");
				toast.show();
			}
			adapter.notifyDataSetChanged();
			totalStars.setText("Total Stars: " + stars_count);
			// Requests a fresh interstitial if the previous one was shown during this refresh.
			reloadInterstitial();
			btnRefreshTargets.setEnabled(true);
		}

		@Override
		public void failure(RetrofitError retrofitError) {
			// On failure the existing list and total stay as they were, and a separate long toast
			// is used instead of the shared one.
			pb.setVisibility(View.GONE);
			Toast.makeText(ShowTargetsActivity.this,
					"Error: Check your connection...", Toast.LENGTH_LONG)
					.show();
			btnRefreshTargets.setEnabled(true);
		}

	};

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.view_targets, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		switch (item.getItemId()) {
		case R.id.action_about:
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
		case R.id.action_reset:
			// Checks the raw field text without getCleanText, unlike the refresh button.
			if (clanName.getText().toString().isEmpty()) {
				toast.setText("Enter Clan Name");
				toast.show();
			} else {
				vib = (Vibrator) getSystemService(VIBRATOR_SERVICE);
				vib.vibrate(300);
				alertMessage();
			}
			return true;
		default:
			// Unknown items also return true, so every selection is reported as handled.
			return true;
		}
	}
	
	/**
	 * Creates a test array list of targets
	 *
	*/
	public ArrayList<ClanTargetsModel> getStubTargetsArrayList() {
		// Builds 20 rows numbered "0" to "19", each with 2 stars, which would give a total of 40.
		ArrayList<ClanTargetsModel> showTargetsArrayList = new ArrayList<ClanTargetsModel>();
		for (int i = 0; i < 20; i++) {
			ClanTargetsModel stubTargetModel = new ClanTargetsModel();
			stubTargetModel.setClanName("Rogue Warlords");
			stubTargetModel.setUsername("testuser");
			stubTargetModel.setTargetNum("" + i);
			stubTargetModel.setNumStars("2");
			showTargetsArrayList.add(stubTargetModel);
		}
		return showTargetsArrayList;
	}
	
	/**
	 * Backend initializations to connect to the app server
	 *
	*/
	private void initClashToolService() {
		// This local adapter shadows the list adapter field; only the created service is kept,
		// with request logging turned off.
		RestAdapter adapter = new RestAdapter.Builder()
				.setEndpoint("https://www.toolbox-server.example")
				.setLogLevel(RestAdapter.LogLevel.NONE)
				.build();
		service = adapter.create(ClashToolService.class);
	}
	
	/**
	 * Displays an alert popup which may clear all targets
	 *
	*/
	public void alertMessage() {
		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Only Yes triggers a clear; No does nothing and the dialog closes.
				switch (which) {
				case DialogInterface.BUTTON_POSITIVE:
			        clearTargets();
			        // This refresh runs before the clear reply arrives; the success callback
			        // refreshes again after emptying the list.
			        runOnUiThread(new Runnable() {
						public void run() {
							adapter.notifyDataSetChanged();
						}
					});
					break;
				case DialogInterface.BUTTON_NEGATIVE:
					break;
				}
			}
		};
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Reset Targets?")
				.setPositiveButton("Yes", dialogClickListener)
				.setNegativeButton("No", dialogClickListener).show();
	}
	
	/**
	 * Same rule as on the home screen: a new ad is requested only when none is loaded.
	 */
	public void reloadInterstitial() {
		if (!interstitial.isLoaded()) {
			interstitial.loadAd(adRequestInterstitial);
		}
	}
	
	/**
	 * Shows only an already loaded ad; an ad requested by this call arrives later.
	 */
	public void displayInterstitial() {
		reloadInterstitial();
	    if (interstitial.isLoaded()) {
	      interstitial.show();
	    }
	}
	
	@Override
	protected void onStop() {
	  super.onStop();
	  // Cancelling the shared toast keeps its last message from lingering over the next screen.
	  if (toast != null) {
		  toast.cancel();
	  }
	}
	
	@Override
	protected void onPause() {
	  super.onPause();
	  if (toast != null) {
		  toast.cancel();
	  }
	}

}
