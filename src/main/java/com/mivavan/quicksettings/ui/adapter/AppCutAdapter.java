/*
 * Shows each CutPoint as a row with an icon, a name and a package/activity line. It inflates
 * cutpoint_item once per row view and caches the child views in an ItemItemHolder tag, so recycled
 * rows skip the lookups.
 */
package com.mivavan.quicksettings.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.CutPoint;

import java.util.ArrayList;

public class AppCutAdapter extends ArrayAdapter<CutPoint> {

	protected LayoutInflater mInflater;

	public AppCutAdapter(Context context, ArrayList<CutPoint> data, View.OnClickListener onClicklister) {
		// The resource ids passed are 0 because getView inflates its own layout.
		super(context, 0, 0, data);
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		ItemItemHolder holder;
		if (v == null) {
			v = mInflater.inflate(R.layout.cutpoint_item, null);
			holder = new ItemItemHolder();
			holder.mIcon = (ImageView) v.findViewById(R.id.item_icon);
			holder.mName = (TextView) v.findViewById(R.id.item_name);
			holder.mPackage = (TextView) v.findViewById(R.id.item_package);
			v.setTag(holder);
		} else {
			holder = (ItemItemHolder) v.getTag();
		}

		CutPoint data = getItem(position);

		bindDataToView(holder, data);
		return v;
	}

	public void bindDataToView(ItemItemHolder holder, CutPoint data) {
		holder.mName.setText(data.getName());
		String activity = data.getActivity();
		if (!TextUtils.isEmpty(activity)) {
		    // The package is removed from the activity name for display: package com.a with
		    // activity com.a.Main gives the line com.a/.Main.
		    activity = activity.replace(data.getPackage(), "");
		}
		holder.mPackage.setText(data.getPackage() + "/" + activity);
		Bitmap icon = data.getIcon();
		// Without a bitmap the system's default activity icon is shown.
		if (icon == null) {
			holder.mIcon.setImageDrawable(getContext().getPackageManager().getDefaultActivityIcon());
		} else {
			holder.mIcon.setImageBitmap(icon);
		}
	}

	public static class ItemItemHolder {
		public ImageView mIcon;
		public TextView mName;
		public TextView mPackage;
	}

}
