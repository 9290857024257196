// Stand-in for the support library's ViewPager.OnPageChangeListener under its obfuscated name.
package android.support.v4.view;

public interface cd extends ViewPager.OnPageChangeListener {

	void a(int position);

	void a(int position, float offset, int offsetPixels);

	void b(int state);

	@Override
	default void onPageSelected(int position) {
		a(position);
	}

	@Override
	default void onPageScrolled(int position, float offset, int offsetPixels) {
		a(position, offset, offsetPixels);
	}

	@Override
	default void onPageScrollStateChanged(int state) {
		b(state);
	}
}
