/*
 * Lists actions with their icon, label and a pro badge, using the default icon theme. One
 * constructor takes a ready list. The other builds a fixed list of device, root and network
 * actions, keeping only those that report themselves supported. getView themes each icon and falls
 * back to the launcher icon on any error.
 */
package com.mivavan.quicksettings.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivavan.quicksettings.QuickSettingApp;
import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.Action;
import com.mivavan.quicksettings.model.SettingToggleAction;
import com.mivavan.quicksettings.model.device.BrightnessAction;
import com.mivavan.quicksettings.model.inhouse.TorchAction;
import com.mivavan.quicksettings.model.labs.RecentAppAction;
import com.mivavan.quicksettings.model.network.WiFiP2pAction;
import com.mivavan.quicksettings.model.network.WiMaxAction;
import com.mivavan.quicksettings.model.rooter.BootLoaderAction;
import com.mivavan.quicksettings.model.rooter.PowerOffAction;
import com.mivavan.quicksettings.model.rooter.RebootAction;
import com.mivavan.quicksettings.model.rooter.RecoveryAction;
import com.mivavan.quicksettings.theme.Theme;
import com.mivavan.quicksettings.theme.ThemeManager;
import com.mivavan.quicksettings.util.Config;

import java.util.ArrayList;

public class LabsItemAdapter extends ArrayAdapter<Action> {
	private Context context;
	private Theme mTheme;

	public LabsItemAdapter(Context context, ArrayList<Action> actions) {
		super(context, 0, 0, actions);
		// The theme is always the default one, looked up with an empty package name.
		mTheme = ThemeManager.getInstance(context).getTheme("", "default");
		this.context = context;
	}
	
	public LabsItemAdapter(Context context) {
		super(context, 0, 0, new ArrayList<Action>());
		mTheme = ThemeManager.getInstance(context).getTheme("", "default");
		this.context = context;

		// Actions appear in this order, minus any that addAction drops as unsupported.
		addAction(new BrightnessAction());
		addAction(new TorchAction());
		addAction(new PowerOffAction());
		addAction(new RebootAction());
		addAction(new RecoveryAction());
		addAction(new BootLoaderAction());
		addAction(new WiFiP2pAction());
		addAction(new WiMaxAction());
		addAction(new RecentAppAction());

	}

	private void addAction(SettingToggleAction action) {
		if (action.isSupported()) {
			this.add(action);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.item_action, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Action action = getItem(position);
		
		// The badge is switched only when the check-pro-only setting is on and the app has ads;
		// otherwise its visibility is left as it already is on this view.
		if(Config.get(context).getCheckProOnly() && QuickSettingApp.hasAds(context)) {
			if(action.isProOnly()) {
				holder.icon_pro.setVisibility(View.VISIBLE);
			} else {
				holder.icon_pro.setVisibility(View.GONE);
			}
		}
		try {
			// A default theme supplies a resource id and any other theme a drawable; any exception
			// while getting either shows the launcher icon.
			if (mTheme.isDefault()) {
				holder.icon.setImageResource(action.getIcon(getContext(),
						mTheme).resId);
			} else {
				holder.icon.setImageDrawable(action.getIcon(getContext(), mTheme).image);
			}
		} catch (Exception e) {
			holder.icon.setImageResource(R.drawable.ic_launcher);
		}

		holder.name.setText(action.getLabel(getContext(), 0));

		return convertView;
	}

	/**
	 * Caches the row's label, icon and pro-badge views in the tag, so recycled rows skip
	 * findViewById.
	 */
	class ViewHolder {
		TextView name;
		ImageView icon;
		ImageView icon_pro;

		public ViewHolder(View view) {
			name = (TextView) view
					.findViewById(R.id.btn_notification_label);
			icon = (ImageView) view
					.findViewById(R.id.btn_notification_icon);
			icon_pro = (ImageView) view
					.findViewById(R.id.ic_need_pro);
		}
	}
}
