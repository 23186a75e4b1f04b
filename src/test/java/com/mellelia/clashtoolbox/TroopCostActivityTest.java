package com.mellelia.clashtoolbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TroopCostActivityTest {

	@Test
	public void listsUnitsWithElixerTotalAndSavesCheckedArmy() {
		TroopCostActivity troops = Robolectric.buildActivity(TroopCostActivity.class).setup().get();
		ListView list = troops.findViewById(R.id.troop_cost_list);
		assertEquals(20, list.getAdapter().getCount());
		View row = list.getAdapter().getView(19, null, list);
		assertNotNull(((ImageView) row.findViewById(R.id.unit_image)).getDrawable());
		assertEquals("6000", ((TextView) troops.findViewById(R.id.totalElixerCost)).getText().toString());

		// A row's elixer total is its cost times its count
		troops.unitArrayList.get(0).setCount(3);
		assertEquals(6600, troops.adapter.updateElixerTotal());
		assertEquals(900, troops.unitArrayList.get(0).getRow_elixer_total());

		troops.findViewById(R.id.army2).performClick();
		troops.findViewById(R.id.btnSave).performClick();
		assertEquals("Saving Army #2", ShadowToast.getTextOfLatestToast());
	}
}
