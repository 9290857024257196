package com.ellatro.doit;

import android.view.View;

/**
 * dialog must be non-null by the time of the click.
 */
class DismissDialogClickListener implements View.OnClickListener {
    final LoadUrlActivity loadUrlActivity;

    DismissDialogClickListener(LoadUrlActivity loadUrlActivity) {
        this.loadUrlActivity=loadUrlActivity;
    }

    @Override
    public void onClick(View arg0) {
        loadUrlActivity.dialog.dismiss();
    }
}
