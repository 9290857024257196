package com.ellatro.doit;

import com.sellelia.app.R;
import com.e.a.a.h;
import com.ellatro.doit.util.ToastUtils;

import org.json.JSONObject;

/**
 * status and message come from a(String), and b() decides on them.
 */
class FeedbackSubmitCallback extends h {
    final FeedBackActivity feedbackActivity;
    /**
     * Defaults to 0, so an unparsable reply takes the else branch and shows message.
     */
    private int status;
    private String message = "";

    FeedbackSubmitCallback(FeedBackActivity feedbackActivity) {
        this.feedbackActivity = feedbackActivity;
    }

    @Override
    public void a() {
        super.a();
        feedbackActivity.showLoading();
    }

    @Override
    public void a(String response) {
        super.a(response);
        System.out.println("反馈意见：" + response);
        try {
            JSONObject jobj = new JSONObject(response);
            // message is read first, so a reply that has it but no status still shows that text.
            message = jobj.getString("message");
            status = jobj.getInt("status");
        } catch (Exception e) {
        }
    }

    @Override
    public void a(Throwable error, String content) {
        super.a(error, content);
        feedbackActivity.dismissLoading();
    }

    @Override
    public void b() {
        super.b();
        feedbackActivity.dismissLoading();
        try {
            if (status == 2) {// 发送成功
                ToastUtils.show(feedbackActivity, feedbackActivity.getString(R.string.send_code_success));
                feedbackActivity.finish();
            } else {
                // Empty if parsing failed before message was read.
                ToastUtils.show(feedbackActivity, message);
            }
        } catch (Exception e) {
        }
    }

}
