/*
 * Builds a new LeftMenuFragment on whatever thread calls run, then posts a
 * LeftMenuLayoutTransaction to DoitActivity's UI thread to attach it.
 */
package com.ellatro.doit;

import com.ellatro.doit.home.LeftMenuFragment;

class LeftMenuFragmentPoster implements Runnable {
    final DoitActivity doitActivity;

    LeftMenuFragmentPoster(DoitActivity doitActivity) {
        this.doitActivity = doitActivity;
    }

    @Override
    public void run() {
        LeftMenuFragment leftMenuFragment = new LeftMenuFragment();
        doitActivity.runOnUiThread(new LeftMenuLayoutTransaction(this, leftMenuFragment));
    }
}
