/*
 * Keeps the title view of one ColMenuAdapter row.
 */
package com.ellatro.doit.adapter;

import android.widget.TextView;

class ColMenuHolder {
	TextView title;
}
