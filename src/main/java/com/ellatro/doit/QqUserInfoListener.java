package com.ellatro.doit;

import android.os.Message;

import com.tencent.tauth.d;

class QqUserInfoListener implements
com.tencent.tauth.b_2 {
@Override
public void a(final Object response) {
	Message msg = new Message();
	msg.obj = response;
	msg.what = 0;
	BaseActivity.handler.sendMessage(msg);
	new FigureUrlLoader(this, response).start();
}

@Override
public void a(final d e) {
}

@Override
public void a() {
}
}
