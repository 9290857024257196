package com.ellatro.doit.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.sellelia.app.R;
import com.ellatro.doit.DoitActivity;
import com.ellatro.doit.adapter.EventMenuAdapter;
import com.ellatro.doit.model.Record;
import com.ellatro.doit.util.UserSession;
import com.ellatro.doit.view.CustomListView;

import java.util.ArrayList;

/**
 * Side menu of event filters. Picking a row sets UserSession.eventType, opens a new
 * EventListFragment and shows that row's title in the activity header.
 */
public class EventMenuFragment extends Fragment implements AdapterView.OnItemClickListener {

	private CustomListView listView;
	DoitActivity activity;
	private EventMenuAdapter adapter;
	String[] titles = { "全部", "预期", "活动中", "往期" };
	/**
	 * initList reads icons and titles by the same index and loops over icons.length, so titles
	 * must be at least as long as icons.
	 */
	int[] icons = { R.drawable.left_item0, R.drawable.left_item1,
			R.drawable.left_item3, R.drawable.left_item4 };
	Record[] records = new Record[titles.length];

	private View initView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.event_menu, null);

		// activity is assigned only here, so openFragment, onItemClick and EventMenuBackClickListener all
		// rely on initView having run first.
		activity = (DoitActivity) getActivity();

		listView = (CustomListView) view.findViewById(R.id.listview);

		ImageView backImg = (ImageView) view.findViewById(R.id.img_back);

		backImg.setOnClickListener(new EventMenuBackClickListener(this));

		return view;

	}

	/**
	 * 打开fragment
	 * 
	 * @param fragment
	 *            fragment
	 * @param position
	 *            位置
	 */
	private void openFragment(Fragment fragment, int position) {
		if (getActivity() != null) {
			if (getActivity() instanceof DoitActivity) {
				if (position == 0) {
					activity.switchFragment(fragment, false);
				} else {
					activity.switchFragment(fragment, false);
				}
			}
		}
	}

	private void initList() {
		ArrayList<Record> data = new ArrayList<Record>();
		for (int i = 0; i < icons.length; i++) {
			Record record = new Record();
			// Record fields carry the menu data: number is the 1-based row ("1" for i = 0), iconId
			// holds the icon resource and title holds the title shown later in the header.
			record.number = i + 1 + "";
			record.iconId = icons[i];
			record.title = titles[i];
			data.add(record);
		}

		adapter = new EventMenuAdapter(getActivity(), data);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = initView(inflater);
		initList();
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Fragment fragment = null;
		// Rows are 0 to 3, so row 0 falls to the default branch (eventType "1"). Row 2 also sets
		// "1".
		switch (position) {
		case 1:
			fragment = new EventListFragment();
			UserSession.eventType = "4";
			break;
		case 2:
			fragment = new EventListFragment();
			UserSession.eventType = "1";
			break;
		case 3:
			fragment = new EventListFragment();
			UserSession.eventType = "3";
			break;
		case 4:
			fragment = new EventListFragment();
			UserSession.eventType = "2";
			break;
		default:
			fragment = new EventListFragment();
			UserSession.eventType = "1";
			break;
		}
		// The header title comes from the clicked Record's title field, as filled in initList.
		Record record = (Record) parent.getItemAtPosition(position);
		adapter.setSelectedPosition(position);
		if (fragment != null) {
			openFragment(fragment, position);
			if (getActivity() instanceof DoitActivity) {
				activity.setTitleText(record.title);
			}
		}

	}

}
