/*
 * Handler whose message code decides the payload type: what 0 must carry a JSONObject and what 1 a
 * Bitmap, since each is cast without a check.
 */
package com.ellatro.doit;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

class UserInfoHandler extends Handler {
    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            JSONObject response = (JSONObject) msg.obj;
            if (response.has("nickname")) {
            }
        } else if (msg.what == 1) {
            Bitmap photobitmap = (Bitmap) msg.obj;
        }
    }
}
