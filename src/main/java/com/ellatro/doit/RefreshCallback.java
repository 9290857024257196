package com.ellatro.doit;

import android.util.Log;

import com.e.a.a.h;
import com.ellatro.doit.util.AppUtils;

/**
 * Both the success and the error paths dismiss the shared progress dialog.
 */
class RefreshCallback extends h {
    final LoadUrlActivity loadUrlActivity;

    RefreshCallback(LoadUrlActivity loadUrlActivity) {
    	this.loadUrlActivity=loadUrlActivity;
    }

    @Override
    public void a() {
        super.a();
    }

    @Override
    public void a(String response) {
        super.a(response);
        AppUtils.dismissProgress();
    }

    public void a(Throwable error, String content) {
        super.a(error, content);
        AppUtils.dismissProgress();
    }

    @Override
    public void b() {
        super.b();
        try {
            // This only logs; the reply is ignored.
            Log.i("data", "re----");
        } catch (Exception e) {
        }
    }
}
