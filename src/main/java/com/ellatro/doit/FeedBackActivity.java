/*
 * Feedback form screen: the user types a message and an email address, and the top bar's right
 * button, relabelled as a submit button, sends both with the logged-in user id to the server.
 * Submission happens only after onClick finds both trimmed fields non-empty.
 */
package com.ellatro.doit;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellelia.app.R;
import com.ellatro.doit.util.ApiUrls;
import com.ellatro.doit.util.ToastUtils;
import com.ellatro.doit.util.UserSession;

/**
 * 反馈意见
 */
public class FeedBackActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView backView;
	private TextView submitView;
	private TextView  feedbackTitleView;
	private ImageView backImage;
	private EditText feedbackEdit;
	private EditText emailEdit;//邮箱地址
	private String email = "";
	private String feedbackContent;//提交的反馈内容
	private void initViews() {
		DoitApplication.getInstance().addActivity(this);
		emailEdit = (EditText) findViewById(R.id.email);
		backView = (TextView) findViewById(R.id.ehui_back_Button);
		backView.setVisibility(View.VISIBLE);
		backView.setBackgroundResource(R.drawable.back_menu);
		backView.setOnClickListener(this);
		
		feedbackTitleView = (TextView) findViewById(R.id.ehui_topbar_title_TextView);
		feedbackTitleView.setVisibility(View.VISIBLE);
		feedbackTitleView.setText(getString(R.string.text_mine_feedback));
		
		submitView = (TextView) findViewById(R.id.ehui_search_right_Button);
		// The shared top-bar button is reused as a text button: its background is cleared, and it
		// gets a label and a text size.
		submitView.setBackgroundResource(0);
		submitView.setVisibility(View.VISIBLE);
		submitView.setTextSize(15);
		submitView.setText(getString(R.string.text_submit_comment));
		submitView.setOnClickListener(this);
		
		backImage = (ImageView) findViewById(R.id.img_mycollection_back);
		backImage.setOnClickListener(this);
		
		feedbackEdit = (EditText) findViewById(R.id.edit_feedback);

	}
	/**
	 * 提交意见
	 * @param text 反馈意见
	 */
	public void submitFeedback(String text){
		// Reads the email from the field, so a caller must set it first; onClick does so just
		// before calling. The reply goes to FeedbackSubmitCallback.
		String url = ApiUrls.BASE_URL;
		com.async.http.client.RequestParams params = new com.async.http.client.RequestParams();
		params.put("m", "Home");
		params.put("c", "User");
		params.put("a", "opinion");
		params.put("myemail", email);
		params.put("userid", UserSession.userId);
		params.put("content", text);
		DoitApplication.httpClient.get(url, params, new FeedbackSubmitCallback(this));
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.img_mycollection_back:
			finish();
			break;
		case R.id.ehui_back_Button:
			finish();
			break;
		case R.id.ehui_search_right_Button:
			 // Content is checked before email, so each click shows at most one hint. For example,
			 // a message of three spaces trims to empty and shows the content hint even if the
			 // email is blank too.
			 feedbackContent = feedbackEdit.getText().toString().trim();
			 email = emailEdit.getText().toString().trim();
			 if (TextUtils.isEmpty(feedbackContent)) {
				 ToastUtils.show(this,getString(R.string.text_mine_feedback_tip));				 
			 }else if (TextUtils.isEmpty(email)) {
				ToastUtils.show(this,getString(R.string.text_mine_feedback_email));
			}
			 else {
				submitFeedback(feedbackContent);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		initViews();
	}

	

}
