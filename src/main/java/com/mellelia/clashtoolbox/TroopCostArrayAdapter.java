package com.mellelia.clashtoolbox;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class TroopCostArrayAdapter extends ArrayAdapter<UnitRecord> {
	private final Context mContext;
	private final ArrayList<UnitRecord> list;

	public TroopCostArrayAdapter(ArrayList<UnitRecord> list, Context mContext) {
		super(mContext, R.layout.troop_cost_row, list);
		this.list = list;
		this.mContext = mContext;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		if (rowView == null) {
			rowView = LayoutInflater.from(mContext).inflate(R.layout.troop_cost_row, parent, false);
		}
		UnitRecord unit = list.get(position);
		((ImageView) rowView.findViewById(R.id.unit_image)).setImageResource(unit.getImage());
		((TextView) rowView.findViewById(R.id.unit_name)).setText(unit.getName());
		((TextView) rowView.findViewById(R.id.unit_count)).setText("" + unit.getCount());
		((TextView) rowView.findViewById(R.id.unit_elixer_cost)).setText("" + unit.getElixer_cost());
		((TextView) rowView.findViewById(R.id.unit_dark_elixer_cost)).setText("" + unit.getDark_elixer_cost());
		return rowView;
	}

	/**
	 * Stores each row's elixer total, its elixer cost times its count, and returns their sum.
	 */
	public int updateElixerTotal() {
		int total = 0;
		for (UnitRecord unit : list) {
			unit.setRow_elixer_total(unit.getElixer_cost() * unit.getCount());
			total += unit.getRow_elixer_total();
		}
		return total;
	}
}
