/*
 * Left slide menu: it lists categories fetched from the server and, on a tap, stores the category
 * url in UserSession.categoryUrl, marks the row selected, shows a new HomeFragment in DoitActivity
 * and sets the title to that category's title. The request is sent from onCreateView, and
 * LeftMenuCategoryCallback fills menuItems and installs menuAdapter. The recommend text and the
 * back image both return to the homepage. selectedPosition is saved and restored under the key
 * "select".
 */
package com.ellatro.doit.home;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sellelia.app.R;
import com.ellatro.doit.DoitActivity;
import com.ellatro.doit.DoitApplication;
import com.ellatro.doit.adapter.LeftMenuAdapter;
import com.ellatro.doit.model.TitledItem;
import com.ellatro.doit.util.ApiUrls;
import com.ellatro.doit.util.UserSession;
import com.async.http.client.RequestParams;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class LeftMenuFragment extends Fragment implements AdapterView.OnItemClickListener {
	TitledItem menuItem;
	DoitActivity activity;
	LeftMenuAdapter menuAdapter;
	private int selectedPosition = -1;
	ListView menuListView;
	View menuView;
	Fragment currentFragment = null;

	List menuItems = new ArrayList();
	private TextView recommendText;
	private ImageView backImage;

	private void switchContent(Fragment fragment, int position) {
		// With no activity attached, or a host other than DoitActivity, the switch is skipped; the
		// position does not change the call.
		if ((getActivity() != null)
				&& ((getActivity() instanceof DoitActivity))) {
			if (position ==  0) {
				this.activity.switchFragment(fragment,
						false);
			} else {
				this.activity.switchFragment(fragment,
						false);
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// The cast means this fragment must be hosted by a DoitActivity, or it throws
		// ClassCastException.
		this.activity = ((DoitActivity) getActivity());
		this.menuView = inflater.inflate(
				R.layout.left_fragment_menu, null);
		this.menuListView = ((ListView) this.menuView
				.findViewById(R.id.item_listview));
		this.menuListView.setOnItemClickListener(this);
		this.recommendText=((TextView)this.menuView.findViewById(R.id.text_tuijian));
		this.recommendText.setOnClickListener(new RecommendClickListener(this));
		this.backImage=((ImageView)this.menuView.findViewById(R.id.img_back));
		this.backImage.setOnClickListener(new LeftMenuBackClickListener(this));
		// LeftMenuCategoryCallback appends to menuItems rather than replacing it.
		loadCategories();

		return this.menuView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// savedInstanceState is null on a first start, leaving selectedPosition at -1.
		if (savedInstanceState != null) {
			this.selectedPosition = savedInstanceState.getInt("select");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("select", this.selectedPosition);
	}

	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		this.currentFragment = new HomeFragment();
		// The url holds the category's "url" field from the server. It is stored before the
		// switch, and the title is set from the same item afterwards.
		UserSession.categoryUrl = ((TitledItem) this.menuItems
				.get(position)).getUrl();
		// The row is marked selected in the adapter before the content switches.
		this.menuAdapter.setSelectedPosition(position);
		if (this.currentFragment != null) {
			switchContent(this.currentFragment, position);
			if ((getActivity() instanceof DoitActivity)) {
				this.activity
						.setTitleText(((TitledItem) this.menuItems
								.get(position)).getTitle());
			}
		}
	}

	/**
	 * GET to ApiUrls.baseUrl with m=Home, c=Index, a=category; the reply goes to
	 * LeftMenuCategoryCallback bound to this fragment.
	 */
	public void loadCategories() {
		String requestUrl = ApiUrls.baseUrl;
		RequestParams params = new RequestParams();
		params.put("m", "Home");
		params.put("c", "Index");
		params.put("a", "category");
		DoitApplication.httpClient.get(requestUrl, params, new LeftMenuCategoryCallback(this));
	}

}
