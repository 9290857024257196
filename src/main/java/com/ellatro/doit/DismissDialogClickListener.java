/*
 * Closes LoadUrlActivity's shareDialog on click. The field is read at click time, so the dialog
 * must exist by then.
 */
package com.ellatro.doit;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final LoadUrlActivity loadUrlActivity;

    DismissDialogClickListener(LoadUrlActivity loadUrlActivity) {
        this.loadUrlActivity=loadUrlActivity;
    }

    @Override
    public void onClick(View view) {
        loadUrlActivity.shareDialog.dismiss();
    }
}
