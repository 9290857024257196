package com.ellatro.doit;

import com.e.a.a.h;

/**
 * Every override only calls super, so the reply is never used here.
 */
class DoitRequestCallback extends h {
    final DoitActivity doitActivity;

    DoitRequestCallback(DoitActivity doitActivity) {
        this.doitActivity = doitActivity;
    }

    @Override
    public void a() {
        super.a();
    }

    @Override
    public void a(String response) {
        super.a(response);
    }

    @Override
    public void a(Throwable error, String content) {
        super.a(error, content);
    }

    @Override
    public void b() {
        super.b();
    }
}
