package com.ellatro.doit;

import com.sellelia.app.R;
import com.ellatro.doit.home.LeftMenuFragment;

/**
 * Each run builds a new LeftMenuFragment and replaces the reference held in searchFragment.
 */
class LeftMenuFragmentLoader implements Runnable {
    final DoitActivity doitActivity;

    LeftMenuFragmentLoader(DoitActivity doitActivity) {
        this.doitActivity=doitActivity;
    }

    @Override
    public void run() {
        this.doitActivity.searchFragment = new LeftMenuFragment();
        this.doitActivity.getSupportFragmentManager().beginTransaction().replace(R.id.leftMenu, this.doitActivity.searchFragment).commit();
    }
}
