package com.mellelia.clashtoolbox;

import static com.mellelia.clashtoolbox.Backend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Set, view and reset war targets and post to the attack matrix, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ClanWarTest {

	private MainActivity main;

	@Before
	public void startApp() {
		Backend.start();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@Test
	public void setTargetsAreListedWithTheirStarTotal() {
		setTarget("Raiders", "Alice", "4", R.id.war_star2);
		assertEquals("Target Added\n\nAlice on target 4 for 2 stars", ShadowToast.getTextOfLatestToast());
		setTarget("Raiders", "Bob", "7", R.id.war_star3);

		ShowTargetsActivity show = refresh("Raiders");
		assertEquals("Total Stars: 5", text(show.findViewById(R.id.stars_get_targets)));
		ListView list = show.findViewById(R.id.show_targets_list);
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("7", text(row.findViewById(R.id.target_number)));
		assertEquals("Bob", text(row.findViewById(R.id.clan_member)));
		assertEquals("3", text(row.findViewById(R.id.num_stars)));
	}

	@Test
	public void resetClearsTheClansTargets() {
		setTarget("Wardens", "Carol", "2", R.id.war_star3);
		ShowTargetsActivity show = refresh("Wardens");
		ListView list = show.findViewById(R.id.show_targets_list);
		assertEquals(1, list.getAdapter().getCount());

		shadowOf(show).clickMenuItem(R.id.action_reset);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Reset Targets?", shadowOf(dialog).getMessage());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> "Targets Cleared.".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, list.getAdapter().getCount());
		assertEquals("Total Stars: 0", text(show.findViewById(R.id.stars_get_targets)));

		refresh("Wardens");
		assertEquals("No targets found!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void attackIsPostedToTheMatrixPage() throws Exception {
		AttackMatrixActivity matrix = Robolectric.buildActivity(AttackMatrixActivity.class).setup().get();
		WebView web = matrix.findViewById(R.id.webview);
		assertEquals("http://www.toolbox-server.example/matrix.php", shadowOf(web).getLastLoadedUrl());
		type(matrix, R.id.att_name, "Zed");
		type(matrix, R.id.att_target, "5");
		matrix.findViewById(R.id.att_star2).performClick();
		matrix.findViewById(R.id.att_submit).performClick();
		waitFor(() -> shadowOf(web).getReloadInvocations() == 1);
		assertEquals("Attack Target Sent", ShadowToast.getTextOfLatestToast());
		try (InputStream page = new URL("http://www.toolbox-server.example/matrix.php").openStream()) {
			assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("Zed is attacking 5 for 2 stars!"));
		}
	}

	@Test
	public void emptyInputIsRefusedWithoutSending() {
		WarTargetsActivity war = open(R.id.btn_war_targets, WarTargetsActivity.class);
		Button submit = war.findViewById(R.id.war_submit);
		submit.performClick();
		assertEquals("Enter Valid Clan Name", ShadowToast.getTextOfLatestToast());
		type(war, R.id.clan_name, "Raiders");
		submit.performClick();
		assertEquals("Enter Valid Clan Member", ShadowToast.getTextOfLatestToast());
		type(war, R.id.member_name, "Alice");
		submit.performClick();
		assertEquals("Enter Valid Target", ShadowToast.getTextOfLatestToast());
		assertTrue(submit.isEnabled());
		assertEquals(View.GONE, war.findViewById(R.id.progressBar1).getVisibility());

		ShowTargetsActivity show = open(R.id.btn_view_targets, ShowTargetsActivity.class);
		show.findViewById(R.id.btn_refresh_targets).performClick();
		assertEquals("Enter Valid Clan Name", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, show.findViewById(R.id.progressBar2).getVisibility());

		AttackMatrixActivity matrix = Robolectric.buildActivity(AttackMatrixActivity.class).setup().get();
		matrix.findViewById(R.id.att_submit).performClick();
		assertEquals("please enter name", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void withNoBackendSetRefreshAndAttackReportTheConnection() throws Exception {
		assumeTrue("a backend stand-in started outside the tests holds port 80", Backend.stop());
		setTarget("Raiders", "Alice", "4", R.id.war_star1);
		assertEquals("Error: Check your connection...", ShadowToast.getTextOfLatestToast());
		refresh("Raiders");
		assertEquals("Error: Check your connection...", ShadowToast.getTextOfLatestToast());
		AttackMatrixActivity matrix = Robolectric.buildActivity(AttackMatrixActivity.class).setup().get();
		type(matrix, R.id.att_name, "Zed");
		matrix.findViewById(R.id.att_submit).performClick();
		waitFor(() -> shadowOf((WebView) matrix.findViewById(R.id.webview)).getReloadInvocations() == 1);
		assertEquals("Error: Check your connection...", ShadowToast.getTextOfLatestToast());
	}

	/** Submits a target and waits for the answer, which enables Submit again. */
	private void setTarget(String clan, String member, String target, int stars) {
		WarTargetsActivity war = open(R.id.btn_war_targets, WarTargetsActivity.class);
		type(war, R.id.clan_name, clan);
		type(war, R.id.member_name, member);
		type(war, R.id.war_target, target);
		war.findViewById(stars).performClick();
		Button submit = war.findViewById(R.id.war_submit);
		submit.performClick();
		assertFalse(submit.isEnabled());
		waitFor(submit::isEnabled);
	}

	private ShowTargetsActivity refresh(String clan) {
		ShowTargetsActivity show = open(R.id.btn_view_targets, ShowTargetsActivity.class);
		type(show, R.id.clan_get_targets, clan);
		Button refresh = show.findViewById(R.id.btn_refresh_targets);
		refresh.performClick();
		assertFalse(refresh.isEnabled());
		waitFor(refresh::isEnabled);
		return show;
	}

	private <T extends Activity> T open(int button, Class<T> screen) {
		main.findViewById(button).performClick();
		return Robolectric.buildActivity(screen, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	private static void type(Activity activity, int field, String text) {
		((EditText) activity.findViewById(field)).setText(text);
	}

	private static String text(View view) {
		return ((TextView) view).getText().toString();
	}
}
