/*
 * Submits feedback from FeedBackActivity. The loading indicator is shown on start and hidden on
 * failure and finish. A status of 2 shows the send_code_success string and closes the feedback
 * screen; any other status toasts the server's message.
 */
package com.ellatro.doit;

import com.sellelia.app.R;
import com.async.http.client.AsyncHttpResponseHandler;
import com.ellatro.doit.util.ToastUtils;

import org.json.JSONObject;

/**
 * status and message come from onSuccess(String), and onFinish() decides on them.
 */
class FeedbackSubmitCallback extends AsyncHttpResponseHandler {
    final FeedBackActivity feedbackActivity;
    /**
     * status defaults to 0. If the reply never arrives or cannot be parsed, onFinish takes the
     * other branch and toasts the message, which is empty unless it was parsed.
     */
    private int status;
    private String message = "";

    FeedbackSubmitCallback(FeedBackActivity feedbackActivity) {
        this.feedbackActivity = feedbackActivity;
    }

    @Override
    public void onStart() {
        super.onStart();
        feedbackActivity.showLoading();
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        System.out.println("反馈意见：" + response);
        try {
            JSONObject json = new JSONObject(response);
            // message is read before status, so a reply with a message but no status still shows
            // that text.
            message = json.getString("message");
            status = json.getInt("status");
        } catch (Exception e) {
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        feedbackActivity.dismissLoading();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        feedbackActivity.dismissLoading();
        try {
            if (status == 2) {// 发送成功
                ToastUtils.show(feedbackActivity, feedbackActivity.getString(R.string.send_code_success));
                feedbackActivity.finish();
            } else {
                ToastUtils.show(feedbackActivity, message);
            }
        } catch (Exception e) {
        }
    }

}
