package com.ellatro.doit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/** A GridView at full height, so that every row shows inside a ScrollView. */
public class NewsGridView extends GridView {

	public NewsGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
