// Stand-in for the support library's ViewPager: shows one adapter page at a time, keeps current ± limit
// pages instantiated, switches page on a horizontal swipe.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class ViewPager extends ViewGroup {

	public interface OnPageChangeListener {
		void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

		void onPageSelected(int position);

		void onPageScrollStateChanged(int state);
	}

	private PagerAdapter adapter;
	private OnPageChangeListener listener;
	private final SparseArray<Object> items = new SparseArray<Object>();
	private int current;
	private int limit = 1;
	private final int touchSlop;
	private float downX, downY;
	private boolean dragging;

	public ViewPager(Context context) {
		this(context, null);
	}

	public ViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setAdapter(PagerAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.startUpdate(this);
			for (int i = 0; i < items.size(); i++)
				this.adapter.destroyItem(this, items.keyAt(i), items.valueAt(i));
			this.adapter.finishUpdate(this);
			items.clear();
		}
		this.adapter = adapter;
		current = 0;
		populate();
	}

	public void setCurrentItem(int item) {
		if (adapter == null || adapter.getCount() <= 0)
			return;
		item = Math.max(0, Math.min(item, adapter.getCount() - 1));
		if (item == current)
			return;
		current = item;
		// Switches at once, whereas the library's setCurrentItem scrolls smoothly once the pager
		// has been laid out.
		populate();
		if (listener != null) {
			listener.onPageSelected(item);
			listener.onPageScrolled(item, 0f, 0);
		}
	}

	public void setOffscreenPageLimit(int limit) {
		this.limit = Math.max(1, limit);
		populate();
	}

	public void setOnPageChangeListener(OnPageChangeListener listener) {
		this.listener = listener;
	}

	// Instantiates current ± limit, destroys the rest, shows only the current page.
	private void populate() {
		if (adapter == null)
			return;
		int count = adapter.getCount();
		int first = Math.max(0, current - limit), last = Math.min(count - 1, current + limit);
		adapter.startUpdate(this);
		for (int i = items.size() - 1; i >= 0; i--) {
			int pos = items.keyAt(i);
			if (pos < first || pos > last) {
				adapter.destroyItem(this, pos, items.valueAt(i));
				items.removeAt(i);
			}
		}
		for (int pos = first; pos <= last; pos++)
			if (items.indexOfKey(pos) < 0)
				items.put(pos, adapter.instantiateItem(this, pos));
		adapter.finishUpdate(this);
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// The library places pages side by side and scrolls between them; this stub stacks
			// every page in the same place and hides all but the current one.
			child.setVisibility(positionOf(child) == current ? VISIBLE : INVISIBLE);
		}
		requestLayout();
	}

	private int positionOf(View child) {
		for (int i = 0; i < items.size(); i++)
			if (adapter.isViewFromObject(child, items.valueAt(i)))
				return items.keyAt(i);
		return -1;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
		int w = MeasureSpec.makeMeasureSpec(Math.max(0, getMeasuredWidth() - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY);
		int h = MeasureSpec.makeMeasureSpec(Math.max(0, getMeasuredHeight() - getPaddingTop() - getPaddingBottom()), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++)
			getChildAt(i).measure(w, h);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++)
			getChildAt(i).layout(getPaddingLeft(), getPaddingTop(), r - l - getPaddingRight(), b - t - getPaddingBottom());
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downY = ev.getY();
			dragging = false;
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
			float dx = Math.abs(ev.getX() - downX);
			if (dx > touchSlop && dx > Math.abs(ev.getY() - downY))
				startDrag();
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		float dx = ev.getX() - downX;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (!dragging && Math.abs(dx) > touchSlop)
				startDrag();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (dragging) {
				dragging = false;
				if (ev.getActionMasked() == MotionEvent.ACTION_UP)
					setCurrentItem(current + (dx < 0 ? 1 : -1));
				if (listener != null)
					listener.onPageScrollStateChanged(0);
			}
			break;
		}
		return true;
	}

	private void startDrag() {
		dragging = true;
		getParent().requestDisallowInterceptTouchEvent(true);
		if (listener != null)
			listener.onPageScrollStateChanged(1);
	}
}
