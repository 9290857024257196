/*
 * Builds bottom-sheet dialogs around a given view in the action-sheet style; create is another
 * name for createDialog.
 */
package com.ellatro.doit.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.sellelia.app.R;

public class DialogUtil {

	/** A cancelable sheet showing view at the bottom, 10 px above the edge, as wide as the display. */
	public static Dialog createDialog(Context context, View view) {
		Dialog dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
		dialog.setContentView(view);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams params = window.getAttributes();
		// y is an offset from the bottom edge because the gravity is BOTTOM; width is set to the
		// display's pixel width so the sheet spans it.
		params.y = 10;
		params.width = context.getResources().getDisplayMetrics().widthPixels;
		window.setAttributes(params);
		dialog.setCancelable(true);
		return dialog;
	}

	public static Dialog create(Context context, View view) {
		return createDialog(context, view);
	}
}
