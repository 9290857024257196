/*
 * Sets left_menu_layout as DoitActivity's behind content view each time it runs; being a view
 * change, it belongs on the UI thread.
 */
package com.ellatro.doit;

import com.sellelia.app.R;

class LeftMenuInflater implements Runnable {
    final DoitActivity doitActivity;

    LeftMenuInflater(DoitActivity doitActivity) {
        this.doitActivity = doitActivity;
    }

    @Override
    public void run() {
        doitActivity.setBehindContentView(R.layout.left_menu_layout);
    }
}
