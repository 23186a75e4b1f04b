/*
 * Holds a list of troops and spells with housing, elixer and dark elixer totals, plus a save
 * button that reports the chosen army slot. onCreate builds the rows with getUnitArrayList, writes
 * the starting totals into three text views, and hands the rows to a TroopCostArrayAdapter on the
 * list view. It then replaces the elixer total with the adapter's figure and wires the save
 * button.
 */
package com.mellelia.clashtoolbox;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class TroopCostActivity extends Activity {

	/**
	 * Row i of the list takes images[i], so this order sets each row's picture.
	 */
	private static int[] images = {
		R.drawable.barb_small, R.drawable.archer_small, R.drawable.goblin_small, R.drawable.giant_sm, R.drawable.wallbreaker_sm,
		R.drawable.balloon_sm, R.drawable.wizard_sm, R.drawable.healer_sm, R.drawable.dragon_sm,
		R.drawable.pekka_sm, R.drawable.minion_sm, R.drawable.hogrider_sm, R.drawable.valkyrie_sm,
		R.drawable.golem_sm, R.drawable.witch_sm,
		R.drawable.spell_lightning, R.drawable.spell_rage, R.drawable.spell_heal, R.drawable.spell_jump, R.drawable.spell_freeze};
	
	public ArrayList<UnitRecord> unitArrayList = new ArrayList<UnitRecord>();
	public TroopCostActivity CustomListView = null;
	private Spinner unitLevel;
	private TextView totalSpaceText;
	private TextView totalElixerCostText;
	private TextView totalDarkElixerCostText;
	public TroopCostArrayAdapter adapter;
	ListView list;
	/**
	 * Starting values written to the three total views in onCreate; nothing shown here changes
	 * them later.
	 */
	private int totalSpace = 2;
	private int totalElixerCost = 10;
	private int totalDarkElixerCost = 20;
	private Button btnSave;
	public RadioButton radioArmyBtn;
	public RadioGroup radioArmy;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_troop_cost);
		
		CustomListView = this;

		unitArrayList = getUnitArrayList();
		if (unitArrayList != null && unitArrayList.isEmpty()) {
			
		}

		// Display the totals
		totalSpaceText = (TextView) findViewById(R.id.totalSpace);
		totalElixerCostText = (TextView) findViewById(R.id.totalElixerCost);
		totalDarkElixerCostText = (TextView) findViewById(R.id.totalDarkElixerCost);
		// Concatenating with a string matters, because setText(int) would treat the number as a
		// resource id.
		totalSpaceText.setText(totalSpace + " ");
		totalElixerCostText.setText("" + totalElixerCost);
		totalDarkElixerCostText.setText("" + totalDarkElixerCost);

		list = (ListView) findViewById(R.id.troop_cost_list);

		adapter = new TroopCostArrayAdapter(
				unitArrayList,
				getApplicationContext());

		// The elixer text is overwritten just below with the adapter's updateElixerTotal(), so the
		// starting elixer value is replaced before the screen is drawn.
		list.setAdapter(adapter);
		
		// Manually update the elixer total
		totalElixerCostText.setText("" + adapter.updateElixerTotal());
		
		addListenerOnButton();
	}

	/****** Function to set data in ArrayList *************/
	public ArrayList<UnitRecord> getUnitArrayList() {

		// Replaces the field with a fresh list on every call, dropping earlier rows, and returns
		// that same list.
		unitArrayList = new ArrayList<UnitRecord>();

		// One record per images entry, 20 here, in the same order. Each gets the same name, level
		// 0, costs 300 and 200, and count 1; only the image differs.
		for (int i = 0; i < images.length; i++) {

			final UnitRecord fakeUnitRecord = new UnitRecord();

			fakeUnitRecord.setName("barbarian");
			fakeUnitRecord.setLevel(0);
			fakeUnitRecord.setElixer_cost(300);
			fakeUnitRecord.setDark_elixer_cost(200);
			fakeUnitRecord.setImage(images[i]);
			fakeUnitRecord.setCount(1);

			/******** Take Model Object in ArrayList **********/
			unitArrayList.add(fakeUnitRecord);
		}

		return unitArrayList;
	}
	
	public void addListenerOnButton() {

		radioArmy = (RadioGroup) findViewById(R.id.radioArmy);
		btnSave = (Button) findViewById(R.id.btnSave);

		// Nothing is stored on save. The click reads whichever radio button is checked at that
		// moment and toasts its label, so a button labelled 2 gives "Saving Army #2".
		btnSave.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// get selected radio button from radioGroup
				int selectedId = radioArmy.getCheckedRadioButtonId();

				// find the radiobutton by returned id
				radioArmyBtn = (RadioButton) findViewById(selectedId);

				Toast.makeText(TroopCostActivity.this,
					"Saving Army #" + radioArmyBtn.getText(), Toast.LENGTH_SHORT).show();

			}

		});

	}
	
	/*****************************************************************
	 * Show Alert Dialog with the given message
	 ****************************************************************/
	public static void myDialog(String sLabelName, Activity sActivity) {

		// Static so any activity can show a plain message; the Close button has no listener and
		// only dismisses the dialog.
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				sActivity);

		alertDialogBuilder.setMessage(sLabelName);
		alertDialogBuilder.setNeutralButton("Close", null);
		alertDialogBuilder.show();
	}

}
