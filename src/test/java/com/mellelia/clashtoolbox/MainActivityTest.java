package com.mellelia.clashtoolbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.EditTextPreference;
import android.widget.EditText;

import com.mellelia.clashtoolbox.utilities.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startStoresDefaultClanCodeAndButtonsOpenTheirScreens() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals("secret", new SessionManager(main).getClanCode());
		assertFalse(main.findViewById(R.id.btn_att_matrix).isEnabled());
		assertOpens(main, R.id.btn_war_targets, WarTargetsActivity.class);
		assertOpens(main, R.id.btn_view_targets, ShowTargetsActivity.class);
		assertOpens(main, R.id.btn_troopCost, TroopCostActivity.class);
	}

	@Test
	public void menuShowsAboutAndOpensHelp() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(main).clickMenuItem(R.id.action_about);
		assertTrue(ShadowToast.showedToast("Clash Toolbox v1.0"));
		assertTrue(ShadowToast.showedToast("Developed by Sam"));
		shadowOf(main).clickMenuItem(R.id.action_help);
		Intent help = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, help.getAction());
		assertEquals("http://helpsite.example", help.getDataString());
	}

	@Test
	public void settingsReachTheSessionAndWarTargets() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(main).clickMenuItem(R.id.action_settings);
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		((EditTextPreference) settings.findPreference("KEY_CLAN_NAME")).setText("Raiders");
		((EditTextPreference) settings.findPreference("KEY_CLAN_CODE")).setText("hidden");

		SessionManager session = new SessionManager(main);
		assertEquals("Raiders", session.getClanName());
		assertEquals("hidden", session.getClanCode());
		WarTargetsActivity war = assertOpens(main, R.id.btn_war_targets, WarTargetsActivity.class);
		assertEquals("Raiders", ((EditText) war.findViewById(R.id.clan_name)).getText().toString());
	}

	private static <T extends Activity> T assertOpens(Activity from, int button, Class<T> screen) {
		from.findViewById(button).performClick();
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}
}
