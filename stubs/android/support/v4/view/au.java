// Stand-in for the support library's PagerAdapter under its obfuscated name: bridges to the real names.
package android.support.v4.view;

import android.view.View;

public abstract class au extends PagerAdapter {

	public abstract int a();

	public abstract boolean a(View view, Object object);

	public abstract Object a(View container, int position);

	public abstract void a(View container, int position, Object object);

	@Override
	public final int getCount() {
		return a();
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return a(view, object);
	}

	@Override
	public final Object instantiateItem(View container, int position) {
		return a(container, position);
	}

	@Override
	public final void destroyItem(View container, int position, Object object) {
		a(container, position, object);
	}
}
