/*
 * Runs on the UI thread after LeftMenuFragmentPoster builds a fragment. It first sets
 * left_menu_layout as the behind view, then in one transaction adds the fragment to the leftMenu
 * container under the tag "news" and shows it.
 */
package com.ellatro.doit;

import com.sellelia.app.R;
import com.ellatro.doit.home.LeftMenuFragment;

class LeftMenuLayoutTransaction implements Runnable {
    final LeftMenuFragmentPoster creator;
    private final LeftMenuFragment leftMenuFragment;

    LeftMenuLayoutTransaction(LeftMenuFragmentPoster creator, LeftMenuFragment leftMenuFragment) {
        this.creator=creator;
        this.leftMenuFragment=leftMenuFragment;
    }

    @Override
    public void run() {
        this.creator.doitActivity.setBehindContentView(R.layout.left_menu_layout);
        this.creator.doitActivity.getSupportFragmentManager().beginTransaction().add(R.id.leftMenu, leftMenuFragment, "news").show(leftMenuFragment).commit();
    }
}
