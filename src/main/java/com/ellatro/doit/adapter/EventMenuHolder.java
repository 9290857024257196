package com.ellatro.doit.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches a row's icon and title views so that recycled rows skip findViewById.
 */
class EventMenuHolder {
	ImageView icon;
	TextView title;
}
