/*
 * Renders each ClanTargetsModel as a row with target number, member name and stars, reading from
 * the list its owner passes in, so the owner's changes appear after notifyDataSetChanged. getView
 * reuses recycled rows through a ViewHolder kept in the row's tag, and inflates and looks up child
 * views only for new rows.
 */
package com.mellelia.clashtoolbox;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.mellelia.clashtoolbox.utilities.ClanTargetsModel;

import java.util.ArrayList;

public class ShowTargetsAdapter extends ArrayAdapter<ClanTargetsModel> {
	private final Activity mActivity;
	/**
	 * The same list instance given to super; getView reads positions from it directly.
	 */
	private final ArrayList<ClanTargetsModel> list;
	
	static class ViewHolder {
		public TextView target_num;
		public TextView clan_member;
		public TextView num_stars;
	}
	
	public ShowTargetsAdapter(Activity mActivity, ArrayList<ClanTargetsModel> list) {
		super(mActivity, R.layout.show_targets_row, list);
		this.list = list;
		this.mActivity = mActivity;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		// A row is inflated and its holder built only when there is no recycled view; otherwise
		// the holder comes from the tag.
		if (rowView == null) {
			LayoutInflater inflater = mActivity.getLayoutInflater();
			rowView = inflater.inflate(R.layout.show_targets_row, null);
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.target_num = (TextView) rowView.findViewById(R.id.target_number);
			viewHolder.clan_member = (TextView) rowView.findViewById(R.id.clan_member);
			viewHolder.num_stars = (TextView) rowView.findViewById(R.id.num_stars);
			rowView.setTag(viewHolder);
		}
		ViewHolder holder = (ViewHolder) rowView.getTag();
		holder.target_num.setText(list.get(position).getTargetNum());
		
		holder.clan_member.setText(list.get(position).getUsername());
		// Long member names get a smaller font
		if (holder.clan_member.getText().length() > 12) {
			holder.clan_member.setTextSize(15);
		} else {
			holder.clan_member.setTextSize(25);
		}
		holder.num_stars.setText(list.get(position).getNumStars());
		
		return rowView;
	}
}
