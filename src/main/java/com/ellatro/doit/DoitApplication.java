/*
 * Process-wide state for the app: a shared asynchronous HTTP client, a static list of registered
 * activities and a static singleton. onCreate first derives a device serial, then installs a crash
 * handler and applies the saved language choice through ConfigManager. Only after that does it
 * record the instance and hook activity destruction to prune the list.
 */
package com.ellatro.doit;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import com.ellatro.doit.util.AppUtils;
import com.ellatro.doit.util.ConfigManager;
import com.ellatro.doit.util.UserSession;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

/**
 * Holds the shared HTTP client and a list of every live activity registered through addActivity,
 * used by finishAll.
 */
public class DoitApplication extends Application {

	private static DoitApplication instance = null;
	public final String appKey = "YOUR_APP_KEY";
	public boolean firstRun = true;
	public static com.b.a.a.ImageLoader imageLoader;
	public static boolean debugMode = false;
	
	public static com.async.http.client.AsyncHttpClient httpClient = new com.async.http.client.AsyncHttpClient();//http网络请求对象
	public static List activityStack = new ArrayList();
	private ConfigManager config;//系统配置管理对象
  
	/**
	 * onCreate stores the framework-built instance. A call before that builds a plain object with
	 * new, which is kept and returned until onCreate overwrites it.
	 */
	public static DoitApplication getInstance() {

		if (null == instance) {
			instance = new DoitApplication();
		}
		return instance;
	}
	
	/**
	 * 初始化设备序列号
	 */
	private void initDeviceSerial() {
		// Any failure in here is swallowed and leaves the serial unset. DoitActivity.loadSeries
		// then falls back to the stored preference.
		try {
			TelephonyManager tm = (TelephonyManager) getBaseContext().getSystemService(TELEPHONY_SERVICE);
			String tmDevice, tmSerial, androidId;
			// Concatenating with an empty string turns a null result into the text "null", so the
			// hashCode calls below never meet a null.
			tmDevice = "" + tm.getDeviceId();
			tmSerial = "" + tm.getSimSerialNumber();
			androidId = "" + android.provider.Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
			// The Android id hash fills the high 64 bits. The device id hash is shifted into the
			// upper half of the low 64 bits and OR'd with the SIM serial hash; for example, hashes
			// 1 and 2 give low bits 0x0000000100000002.
			UUID deviceUuid = new UUID(androidId.hashCode(), ((long)tmDevice.hashCode() << 32) | tmSerial.hashCode());
			String deviceId = deviceUuid.toString();
			AppUtils.putStringPref(getApplicationContext(), "serial_number", deviceId);
			UserSession.serialNumber = deviceId;
			System.out.println("number:" + UserSession.serialNumber);
		} catch (Exception e) {
		}
	}
	
	public void finishAll() {
		try {
			for (Iterator iterator = activityStack.iterator(); iterator
					.hasNext();) {
				// finish only schedules destruction, so the destroyed callback that removes
				// entries runs after this loop and does not disturb the iterator. An exception
				// ends the loop early.
				Activity	activity = (Activity) iterator.next();
				if (activity != null) {
					activity.finish();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void addActivity(Activity activity) {
		activityStack.add(activity);
	}

	@Override
	public void onCreate() {
		
		// 获取设备号
		initDeviceSerial();
		
		//设置Thread Exception Handler
        Thread.setDefaultUncaughtExceptionHandler(new CrashLogHandler(this));
		// 初始化配置管理类
		ConfigManager.init(this);
		config = ConfigManager.getInstance();
		// 获取语言设置
		if(AppUtils.getIntPref(this, "languageType", 1)==1){
			// A stored languageType of 1, which is also the default when unset, picks Chinese; any
			// other value picks English and sets languageType 2.
			config.setLanguage("ch");
			UserSession.languageType = 1;
		}else{
			config.setLanguage("en");
			UserSession.languageType = 2;
		}
		
		ConfigManager.getInstance().apply();
		
		super.onCreate();

		// Set only after all the setup above, so a getInstance call made during that setup does
		// not return this object.
		instance = this;
		// A page leaves activityStack (some add themselves twice) when it is destroyed, so the list
		// keeps no closed page alive.
		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			public void onActivityDestroyed(Activity activity) {
				activityStack.removeAll(Collections.singleton(activity));
			}
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
			public void onActivityStarted(Activity activity) {}
			public void onActivityResumed(Activity activity) {}
			public void onActivityPaused(Activity activity) {}
			public void onActivityStopped(Activity activity) {}
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
		});
		imageLoader = new com.b.a.a.ImageLoader();
		try {
			AppUtils.init();
		} catch (Exception e) {
		}
	}


	@Override
	public void onTerminate() {
		
		super.onTerminate();
	}
}
