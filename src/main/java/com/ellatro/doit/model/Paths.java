package com.ellatro.doit.model;

import android.os.Environment;

public class Paths {
	/** Where a camera capture is written before BaseActivity crops it (request 2024). */
	public static String cameraImagePath = Environment.getExternalStorageDirectory() + "/Doit/photo/camera.jpg";
}
