/*
 * Posts the QQ user-info response to BaseActivity.handler with what 0, then starts FigureUrlLoader
 * on the same response. Errors and cancels are ignored.
 */
package com.ellatro.doit;

import android.os.Message;

import com.tencent.tauth.UiError;

class QqUserInfoListener implements
com.tencent.tauth.IUiListener {
@Override
public void onComplete(final Object response) {
	Message msg = new Message();
	msg.obj = response;
	msg.what = 0;
	BaseActivity.handler.sendMessage(msg);
	new FigureUrlLoader(this, response).start();
}

@Override
public void onError(final UiError error) {
}

@Override
public void onCancel() {
}
}
