/*
 * Supplies one banner page per entry of the host's bannerItems. Each page is inflated, given a
 * click listener chosen by its showFlag, filled with the image and title, and added to the
 * ViewPager; destroyItem removes it again. The page view itself is the key object, which
 * isViewFromObject checks by equality.
 */
package com.ellatro.doit.home;

import android.annotation.SuppressLint;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.widget.TextView;

import com.sellelia.app.R;
import com.ellatro.doit.model.LinkItem;
import com.ellatro.doit.view.WebImageView;

class CollegeBannerPagerAdapter extends PagerAdapter {
	
	final CollegeFragment host;

	CollegeBannerPagerAdapter(CollegeFragment collegeFragment) {
		host = collegeFragment;
	}
	
	@Override
	public int getCount() {
		return host.bannerItems.size();
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view, so the key and the view are the same object.
		return view.equals(object);
	}	
	
	@SuppressLint("InflateParams")
	@Override
	public Object instantiateItem(View container, int position) {

		View view = View.inflate(host.getActivity(), R.layout.homepage_viewpager_item, null);
		view.setId(position);
		String showFlag = ((LinkItem) host.bannerItems.get(position)).getShowFlag();
		// A showFlag of "0" opens news detail; any other value, null included, opens course detail.
		if("0".equals(showFlag)){
			view.setOnClickListener(new BannerNewsClickListener(this, position));
		}else{
			view.setOnClickListener(new BannerColClickListener(this, position));
		}
		WebImageView imageView = (WebImageView) view.findViewById(R.id.image);
		TextView titleText =  (TextView) view.findViewById(R.id.text_news_title);
		try {
			// With one banner the dot row keeps its layout visibility; with two or more it is
			// shown.
			if(host.bannerItems.size()>1){
				host.pointContainer.setVisibility(View.VISIBLE);
			}
			String imageUrl = ((LinkItem) host.bannerItems.get(position)).getImageUrl();
			imageView.loadImage(host.getActivity(), imageUrl, 0);
			titleText.setText(((LinkItem) host.bannerItems.get(position)).getTitle());
			((ViewPager) container).addView(view, 0);
		} catch (Exception e) {
		}
		return view;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}
}
