/*
 * Holds the chosen display language in one instance, which init must create before getInstance
 * returns anything but null. setLanguage only records a locale, and apply pushes it into the app's
 * resources.
 */
package com.ellatro.doit.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/** 系统配置管理: the app's display language. */
public final class ConfigManager {

	private static ConfigManager instance;
	private final Context context;
	private Locale locale = Locale.SIMPLIFIED_CHINESE;

	private ConfigManager(Context context) {
		this.context = context;
	}

	public static void init(Context context) {
		instance = new ConfigManager(context);
	}

	public static ConfigManager getInstance() {
		return instance;
	}

	/** "ch" or "en". */
	public void setLanguage(String language) {
		// Any value other than "en", null included, selects Simplified Chinese.
		locale = "en".equals(language) ? Locale.ENGLISH : Locale.SIMPLIFIED_CHINESE;
	}

	public void apply() {
		Resources res = context.getResources();
		Configuration config = res.getConfiguration();
		config.setLocale(locale);
		res.updateConfiguration(config, res.getDisplayMetrics());
	}
}
