// Stand-in for QQ Connect's IUiListener under its obfuscated name "b", not the real SDK; the
// obfuscated methods back the real ones.
package com.tencent.tauth;

public interface b_2 extends IUiListener {
	void a(Object response);

	void a(d error);

	void a();

	default void onComplete(Object response) {
		a(response);
	}

	default void onError(UiError error) {
		a(error);
	}

	default void onCancel() {
		a();
	}
}
