package com.ellatro.doit;

import com.sellelia.app.R;
import com.ellatro.doit.home.LeftMenuFragment;

/**
 * Each run builds a new LeftMenuFragment and replaces the reference held in leftMenuFragment.
 */
class LeftMenuFragmentLoader implements Runnable {
    final DoitActivity doitActivity;

    LeftMenuFragmentLoader(DoitActivity doitActivity) {
        this.doitActivity=doitActivity;
    }

    @Override
    public void run() {
        this.doitActivity.leftMenuFragment = new LeftMenuFragment();
        this.doitActivity.getSupportFragmentManager().beginTransaction().replace(R.id.leftMenu, this.doitActivity.leftMenuFragment).commit();
    }
}
