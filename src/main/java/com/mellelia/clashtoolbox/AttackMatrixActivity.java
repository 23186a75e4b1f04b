/*
 * Shows a form that turns a name, a target and a chosen star option into a one-line attack
 * announcement, posts it to the server's matrix page on a background thread, and shows that same
 * page in a WebView. A submit click checks the name, shows the progress bar and hands the composed
 * text to MyAsyncTask. The task sends it as form field "message" and stores whether the server
 * answered with status 200 in its sent flag. Back on the UI thread it hides the bar, reports the
 * outcome and reloads the WebView so the new entry appears.
 */
package com.mellelia.clashtoolbox;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class AttackMatrixActivity extends Activity {

	private EditText name;
	private EditText target;
	private Button btn_submit;
	private ProgressBar pb;
	public RadioGroup radioStars;
	public RadioButton radioStarsBtn;
	private EditText stars;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_attack_matrix);
		name = (EditText) findViewById(R.id.att_name);
		target = (EditText) findViewById(R.id.att_target);

		pb = (ProgressBar) findViewById(R.id.progressBar1);
		// The bar stays hidden until a submit is under way; onPostExecute hides it again after the
		// post finishes.
		pb.setVisibility(View.GONE);
		radioStars = (RadioGroup) findViewById(R.id.radioStars);

		Button btn_att_submit = (Button) findViewById(R.id.att_submit);
		View.OnClickListener listener_att_submit = new View.OnClickListener() {
			public void onClick(View v) {

				// Only the name is required; an empty target still produces a message.
				if (name.getText().toString().length() < 1) {
					Toast.makeText(getApplicationContext(),
							"please enter name", Toast.LENGTH_LONG).show();
				} else {
					int selectedId = radioStars.getCheckedRadioButtonId();
					// The label of the checked star option becomes the star count in the message.
					radioStarsBtn = (RadioButton) findViewById(selectedId);
					pb.setVisibility(View.VISIBLE);
					// For example, name "A", target "12" and option "3" give "A is attacking 12
					// for 3 stars!".
					String toPost = name.getText().toString() + " is attacking "
							+ target.getText().toString() + " for "
							+ radioStarsBtn.getText().toString() + " stars!";
					// A new task is created per click because an AsyncTask instance can be
					// executed only once.
					new MyAsyncTask().execute(toPost);
				}
			}
		};
		btn_att_submit.setOnClickListener(listener_att_submit);

		WebView browser = (WebView) findViewById(R.id.webview);
		String webpage = "http://www.toolbox-server.example/matrix.php";
		browser.loadUrl(webpage);

	}

	private class MyAsyncTask extends AsyncTask<String, Integer, Double> {

		/**
		 * Starts false and is set only when the request returns, so a thrown exception leaves it
		 * false and onPostExecute reports the connection error.
		 */
		private boolean sent;

		@Override
		protected Double doInBackground(String... params) {
			postData(params[0]);
			// The return value carries nothing; onPostExecute decides what to report from the sent
			// flag.
			return null;
		}

		protected void onPostExecute(Double result) {
			pb.setVisibility(View.GONE);
			Toast.makeText(getApplicationContext(), sent ? "Attack Target Sent"
					: "Error: Check your connection...", Toast.LENGTH_LONG).show();
			// The WebView is looked up again because onCreate kept it only in a local variable.
			WebView browser = (WebView) findViewById(R.id.webview);
			browser.reload();
		}

		protected void onProgressUpdate(Integer... progress) {
			pb.setProgress(progress[0]);
		}

		/**
		 * Runs on the worker thread from doInBackground, so it may block on the network.
		 */
		public void postData(String valueIWantToSend) {
			// Create a new HttpClient and Post Header
			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(
					"http://www.toolbox-server.example/matrix.php");

			try {
				// Add your data
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(
						1);
				nameValuePairs.add(new BasicNameValuePair("message",
						valueIWantToSend));
				// The single pair is encoded as a form body of the shape message=<url-encoded
				// text>.
				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

				// Execute HTTP Post Request
				sent = httpclient.execute(httppost).getStatusLine().getStatusCode() == 200;

			} catch (ClientProtocolException e) {
			} catch (IOException e) {
			}
		}

	}
}
