/*
 * Runs a three-page image guide in a ViewPager with a row of dot indicators. The current dot is
 * marked by disabling it, and currentIndex records which dot that is. Page swipes arrive in
 * onPageSelected and dot taps arrive in onClick, and both end in selectIndicator. The enter image
 * appears only on the last page.
 */
package com.ellatro.doit;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sellelia.app.R;
import com.ellatro.doit.adapter.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class AdvActivity extends BaseActivity implements ViewPager.OnPageChangeListener,
		View.OnClickListener {
	private ViewPager viewPager;
	private ViewPagerAdapter pagerAdapter;
	private ImageView enterImage;
	private List pageViews;
	private ImageView[] indicators;

	private static final int[] guideImages = { R.drawable.guide_01,
			R.drawable.guide_02, R.drawable.guide_03 };
	private int currentIndex;

	// 显示指定下标的页面
	private void goToPage(int position) {
		if (position >= 0 && position < guideImages.length)
			viewPager.setCurrentItem(position);
	}

	// 选中指定下标的按钮
	private void selectIndicator(int position) {
		// Does nothing for an index out of range or for the page already current. For example,
		// moving from page 0 to page 1 disables dot 1, re-enables dot 0 and sets currentIndex to
		// 1.
		if (position >= 0 && position <= guideImages.length - 1
				&& currentIndex != position) {
			indicators[position].setEnabled(false);
			indicators[currentIndex].setEnabled(true);
			currentIndex = position;
		}
	}

	// 初始化按钮
	private void initIndicators() {
		// Expects the indicator container to hold at least three ImageView children, one per guide
		// image and in order. Each dot's tag is its index, which onClick reads back.
		LinearLayout indicatorLayout = (LinearLayout) findViewById(R.id.ll);
		indicators = new ImageView[guideImages.length];
		for (int i = 0; i < guideImages.length; i++) {
			indicators[i] = (ImageView) indicatorLayout.getChildAt(i);
			indicators[i].setEnabled(true);
			indicators[i].setOnClickListener(this);
			indicators[i].setTag(i);
		}

		currentIndex = 0;
		indicators[currentIndex].setEnabled(false);

	}

	// 设置当前页面
	@Override
	public void onPageSelected(int position) {
		selectIndicator(position);

		// Index 2 is the last of the three pages, so the enter image shows only there.
		if (position == 2) {
			enterImage.setVisibility(View.VISIBLE);
		} else {
			enterImage.setVisibility(View.GONE);
		}
	}

	// 滑动时调用
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	// 状态改变时调用
	@Override
	public void onPageScrollStateChanged(int state) {
	}

	// 按钮点击事件
	@Override
	public void onClick(View v) {
		// goToPage may already have triggered onPageSelected for this index; in that case
		// currentIndex already equals position and the following selectIndicator call does
		// nothing.
		int position = (Integer) v.getTag();
		goToPage(position);
		selectIndicator(position);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_adv);

		DoitApplication.getInstance().addActivity(this);

		enterImage = (ImageView) findViewById(R.id.img_guide_ty);
		enterImage.setOnClickListener(new AdvSkipListener(this));

		pageViews = new ArrayList();

		for (int i = 0; i < guideImages.length; i++) {
			// 生成ImageView对象,指定图片,并加入到pageViews列表中
			ImageView img = new ImageView(this);
			img.setScaleType(ImageView.ScaleType.FIT_XY);
			img.setImageResource(guideImages[i]);
			pageViews.add(img);
		}

		viewPager = (ViewPager) findViewById(R.id.guide_view_pager);
		pagerAdapter = new ViewPagerAdapter(pageViews);

		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);

		initIndicators();
	}
}
