/*
 * Every 800 ms while fragment.downloadRunning is true, it sends progressHandler a what 1 message
 * with "pro" set to 5. The flag is checked again after each send, and an interrupt during sleep
 * ends the loop through the catch.
 */
package com.ellatro.doit.home;

import android.os.Bundle;
import android.os.Message;

/**
 * 进度
 */
class ProgressPoller extends Thread {

	final PersonalFragment fragment;

	ProgressPoller(PersonalFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {

		try {
			while (fragment.downloadRunning) {
				Thread.sleep(800L);
				Message message = fragment.progressHandler.obtainMessage();
				message.what = 1;
				Bundle bundle = new Bundle();
				bundle.putInt("pro", 5);
				message.setData(bundle);
				message.sendToTarget();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.run();
	}

}
