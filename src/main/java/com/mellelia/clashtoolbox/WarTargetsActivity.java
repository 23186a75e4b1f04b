/*
 * Lets a clan member send a war target and star count to a remote web service, with banner and
 * interstitial ads. onCreate loads the ads, finds the form views, fills the clan name from
 * SessionManager and sets the submit listener. The listener checks three fields, then shows a
 * progress bar and may show an interstitial. It also disables the button and sends the request
 * through a Retrofit service. setTargetsCallback later hides the progress bar, reports the outcome
 * and enables the button again. One Toast is shared by validation and success messages and is
 * cancelled in onPause and onStop.
 */
package com.mellelia.clashtoolbox;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.mellelia.clashtoolbox.utilities.ClashToolService;
import com.mellelia.clashtoolbox.utilities.ClashUtils;
import com.mellelia.clashtoolbox.utilities.Contract;
import com.mellelia.clashtoolbox.utilities.SessionManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class WarTargetsActivity extends Activity {

	/**
	 * Counts interstitial attempts, not clicks: it rises only inside the ad branch of the submit
	 * listener.
	 */
	private int clickCount = 0;
	private InterstitialAd interstitial;
	/**
	 * Kept so reloadInterstitial can request a new ad with the same request whenever none is
	 * loaded.
	 */
	private AdRequest adRequestInterstitial;
	private EditText clan_name;
	private EditText name;
	private EditText target;
	private SessionManager session;
	private ClashToolService service;
	private ProgressBar pb;
	private Button btn_war_submit;
	private Vibrator vib;
	/**
	 * A single Toast reused for messages; each caller sets its text before show(), so a new
	 * message goes through the same toast.
	 */
	private Toast toast;
	private RadioGroup radioWarStars;
	private RadioButton radioWarStarsBtn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_war_targets);
		
		// Load ads
		AdView adView = (AdView) findViewById(R.id.adViewWarTargets);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		
		// Interstitial ads
		interstitial = new InterstitialAd(WarTargetsActivity.this);
		// The interstitial unit id comes from a string resource; loading starts now so an ad may
		// be ready by the first submit.
		interstitial.setAdUnitId(this.getResources().getString(R.string.inter_ad_unit_id));
		
		adRequestInterstitial = new AdRequest.Builder()
			.build();
		
		interstitial.loadAd(adRequestInterstitial);
		
		toast = Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT);
		clan_name = (EditText) findViewById(R.id.clan_name);
		name= (EditText) findViewById(R.id.member_name);
		target = (EditText) findViewById(R.id.war_target);
		pb = (ProgressBar)findViewById(R.id.progressBar1);
		pb.setVisibility(View.GONE);
		radioWarStars = (RadioGroup) findViewById(R.id.radioWarStars);
		// Supplies the stored clan name here and the clan code sent with each request.
		session = new SessionManager(getApplicationContext());
		
		clan_name.setText(session.getClanName());
		
		vib = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		
		btn_war_submit = (Button) findViewById(R.id.war_submit);
		// war_submit listener
		View.OnClickListener listener_war_submit = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				//Perform validations
				if (ClashUtils.getCleanText(clan_name.getText().toString()).isEmpty()) {
					
					toast.setText("Enter Valid Clan Name");
					toast.show();
					vib.vibrate(500);
					
				} else if (ClashUtils.getCleanText(name.getText().toString()).isEmpty()) {
					
					toast.setText("Enter Valid Clan Member");
					toast.show();
					vib.vibrate(500);
					
				} else if (ClashUtils.getCleanText(target.getText().toString()).isEmpty()) {
					
					toast.setText("Enter Valid Target");
					toast.show();
					vib.vibrate(500);
					
				} else {
					
					// get selected radio button to get stars
					int selectedId = radioWarStars.getCheckedRadioButtonId();
	 
					// find the radiobutton by returned id
					radioWarStarsBtn = (RadioButton) findViewById(selectedId);
					
					// A 100 ms vibration marks an accepted submit, against 500 ms for a rejected
					// one.
					pb.setVisibility(View.VISIBLE);
					vib.vibrate(100);
					
					Random rand = new Random();
					// nextInt(101) gives 0 to 100 inclusive. The ad branch runs when n is below
					// Contract.adThreshold or clickCount is a multiple of Contract.clickThreshold.
					// As clickCount starts at 0, 0 % clickThreshold is 0 for a nonzero threshold,
					// so the first valid submit always takes the branch.
					int  n = rand.nextInt(101);
					
					if (n < Contract.adThreshold || clickCount % Contract.clickThreshold == 0) {
						clickCount++;
						displayInterstitial();
					}
	
					// disable submit
					btn_war_submit.setEnabled(false);
					
					// register war target
					initClashToolService();
					// initClashToolService has just replaced service. With a Callback argument
					// Retrofit 1 returns at once and delivers the result on the main thread, which
					// is why the callback can touch views. The stars value is the checked radio
					// button's label text; exceptions thrown while issuing the call are only
					// printed.
					try {
						service.setWarTargets("4",
							ClashUtils.getCleanText(session.getClanCode()),
							ClashUtils.getCleanText(clan_name.getText().toString()),
							ClashUtils.getCleanText(name.getText().toString()),
							ClashUtils.getCleanText(target.getText().toString()),
							ClashUtils.getCleanText(radioWarStarsBtn.getText().toString()),
							setTargetsCallback);
					}catch(Exception e){
						e.printStackTrace();
					}
					
				}

			}
		};
		
		// register war_submit listener
		btn_war_submit.setOnClickListener(listener_war_submit);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.war_targets, menu);
		// Returning true lets the inflated menu be shown.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item){
		// Every branch ends in return true, so an unrecognised item is also reported as handled
		// and never reaches the superclass.
		switch (item.getItemId()) {
        case R.id.action_about:
        	// Two separate toasts, the version first and then the credit, shown one after the
        	// other.
        	Toast.makeText(getApplicationContext(),
        			"Clash Toolbox v" + getResources().getString(R.string.app_version),
        			Toast.LENGTH_SHORT).show();
        	Toast.makeText(getApplicationContext(), "Developed by Sam", Toast.LENGTH_SHORT).show();
            break;
        case R.id.action_help:
        	// ACTION_VIEW hands the page to whichever installed app handles web links.
        	Intent viewIntent =
        			new Intent(Intent.ACTION_VIEW,
        			Uri.parse("http://help-site.example"));
        			startActivity(viewIntent);
            break;
        case R.id.action_contact:
        	Intent viewIntent2 =
        			new Intent(Intent.ACTION_VIEW,
        			Uri.parse("http://help-site.example/contact.html"));
        			startActivity(viewIntent2);
            break;
        default:
        }
        return true;
    }
	
	/**
	 * Builds a new Retrofit 1 adapter on the fixed HTTPS endpoint with logging off and replaces
	 * service with a fresh instance. It must run before service is used, and the submit listener
	 * calls it on every submit.
	 */
	private void initClashToolService() {
		
	    RestAdapter restAdapter = new RestAdapter.Builder()
	    .setEndpoint("https://www.war-service.example")
	    .setLogLevel(RestAdapter.LogLevel.NONE)
	    .build();
		service = restAdapter.create(ClashToolService.class);
	}

	/* Interstitial Ads*/
	public void reloadInterstitial() {
		// Starts a load only when no ad is ready, so an already loaded ad isn't requested again.
		if (!interstitial.isLoaded())
			interstitial.loadAd(adRequestInterstitial);
	}

	public void displayInterstitial() {
		// Loading is asynchronous, so when no ad was ready the reload just begins and isLoaded()
		// is still false. That call then shows nothing, and the ad is left for a later one.
		reloadInterstitial();
		if (interstitial.isLoaded())
			interstitial.show();
	}

	/*Service Callbacks*/
	
	//Set Targets callback
	private Callback<String> setTargetsCallback = new Callback<String>() {
		
		@Override
		public void success(String setTargetMsg, Response response) {
			pb.setVisibility(View.GONE);
			
			// The server's reply string follows two line breaks, e.g. "Target Added", a blank
			// line, then the reply text.
			toast.setText("Target Added\n\n" + setTargetMsg);
			// A text toast has no view when the app targets SDK 30 or higher; where it has one, it is
			// a LinearLayout whose first child is the message text.
			LinearLayout layout = (LinearLayout) toast.getView();
			if (layout != null && layout.getChildCount() > 0) {
				TextView tv = (TextView) layout.getChildAt(0);
				tv.setGravity(Gravity.CENTER);
			}
			// Centers the shared toast 350 px below the screen middle. Because the same toast is
			// reused, later validation messages keep this position.
			toast.setGravity(Gravity.CENTER, 0, 350);
			toast.show();
			
			// Requests the next interstitial if the last one was shown or never loaded.
			reloadInterstitial();
			
			//enable submit
			btn_war_submit.setEnabled(true);
		}
		
		@Override
		public void failure(RetrofitError retrofitError) {
			pb.setVisibility(View.GONE);
			
			// Uses its own long toast, not the shared one, so the cancel in onPause and onStop
			// does not remove it.
			Toast.makeText(WarTargetsActivity.this, "Error: Check your connection...", Toast.LENGTH_LONG).show();
			
			//enable submit
			btn_war_submit.setEnabled(true);
		}
		
	};
	
	@Override
	protected void onStop() {
	    super.onStop();
	    // Clears a shared message still on screen when the activity leaves. onPause does the same,
	    // so whichever runs first removes it.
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
