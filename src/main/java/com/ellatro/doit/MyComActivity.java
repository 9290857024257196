/*
 * Shows the signed-in user's own comments or reviews in a pull-to-refresh list with two tabs, and
 * opens the comment screen for a tapped entry. onCreate inflates the layout, and initViews wires
 * the views, hands the comments list to MyComAdapter and fires the first load. loadComments sends
 * a GET whose action parameter is the tab type. It passes the load type and tab type to
 * MyComCommentCallback, while the refresh and load-more listeners each receive this activity. The
 * fields page, commentType and comments are the state that tab clicks reset and item taps read.
 */
package com.ellatro.doit;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellelia.app.R;
import com.ellatro.doit.adapter.MyComAdapter;
import com.ellatro.doit.model.ArticleInfo;
import com.ellatro.doit.util.ApiUrls;
import com.ellatro.doit.util.UserSession;
import com.ellatro.doit.view.CustomListView;

import java.util.ArrayList;
import java.util.List;

public class MyComActivity extends BaseActivity implements OnClickListener,OnItemClickListener{
	TextView commentTab,reviewTab;
	CustomListView listView;
	MyComAdapter adapter;
	ArticleInfo item;
	/**
	 * page is what loadComments receives and sends as "num"; it starts at 1 and each tab click
	 * sets it back to 1.
	 */
	int page = 1,pageSize=6;
	/**
	 * Raw list handed to the adapter in initViews and indexed by onItemClick, so taps look up
	 * entries in the same list object the adapter was built over.
	 */
	List comments = new ArrayList();
	/**
	 * Current tab type; "mycomment" matches the comment tab used for the first load, and the
	 * review tab sets it to "review".
	 */
	String commentType = "mycomment";
	private TextView backButton,titleText;
	private ImageView backImage;
	
	private void initViews() {
		// Registers this screen with the application object before any view is touched.
		DoitApplication.getInstance().addActivity(this);
		backButton = (TextView) findViewById(R.id.ehui_back_Button);
		backButton.setBackgroundResource(R.drawable.back_menu);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.ehui_topbar_title_TextView);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText(getString(R.string.text_mycom));
		backImage = (ImageView) findViewById(R.id.img_mycomment_back);
		backImage.setOnClickListener(this);
		commentTab = (TextView) findViewById(R.id.text_mycom_com);
		commentTab.setOnClickListener(this);
		reviewTab = (TextView) findViewById(R.id.text_mycom_dp);
		reviewTab.setOnClickListener(this);
		listView = (CustomListView) findViewById(R.id.mycomment_listview);
		listView.setOnItemClickListener(this);
		adapter = new MyComAdapter(this,comments);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new MyComRefreshListener(this));
		listView.setOnLoadListener(new MyComLoadMoreListener(this));
		// The list state is reset before the first request is started on the next line.
		listView.resetState();
		// First load: type "mycomment", page 1, LOAD_INIT.
		loadComments(commentType, page,UserSession.LOAD_INIT);
	}
	
	/**
	 * type is sent as the "a" action and page as "num". loadType goes only to the callback and is not
	 * sent. The log line prints the field commentType, which can differ from type.
	 */
	public void loadComments(final String type,final int page,final int loadType) {
		String url = ApiUrls.baseUrl;
		com.async.http.client.RequestParams params = new com.async.http.client.RequestParams();
		params.put("m", "Home");
		params.put("c","User");
		params.put("a",type);
		params.put("userid", UserSession.userId);
		params.put("num", page);
		Log.i("data", "type-------"+commentType);
		DoitApplication.httpClient.get(url, params,new MyComCommentCallback(this,loadType,type));
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both the back image and the top-bar back button close the screen.
		case R.id.img_mycomment_back:
		case R.id.ehui_back_Button:
			finish();
			break;
		case R.id.text_mycom_com:
			// Both tab cases reset page to 1 before reloading, so a switched tab never starts
			// mid-list. They pass LOAD_REFRESH rather than LOAD_INIT.
			page = 1;
			commentType = "mycomment";
			// The selected tab gets white text and the other black. This case uses the plain
			// left/right drawables, while the review case uses the _ck variants.
			commentTab.setBackgroundResource(R.drawable.left);
			commentTab.setTextColor(getResources().getColor(R.color.white));
			reviewTab.setBackgroundResource(R.drawable.right);
			reviewTab.setTextColor(getResources().getColor(R.color.black));
			loadComments(commentType, page,UserSession.LOAD_REFRESH);
			break;
		case R.id.text_mycom_dp:
			page = 1;
			commentType = "review";
			reviewTab.setBackgroundResource(R.drawable.right_ck);
			reviewTab.setTextColor(getResources().getColor(R.color.white));
			commentTab.setBackgroundResource(R.drawable.left_ck);
			commentTab.setTextColor(getResources().getColor(R.color.black));
			loadComments(commentType, page, UserSession.LOAD_REFRESH);
			Log.i("data", commentType);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_comment);
		initViews();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Any exception from the lookup or the launch is caught, and the tap then starts nothing.
		try {
			// The list position is shifted down by one before indexing; position 3 reads
			// comments.get(2).
			int index = position - 1;			
			String newsId = ((ArticleInfo)comments.get(index)).getNewsId();
            Intent intent = new Intent(MyComActivity.this,NCommentActivity.class);
            // The "newsid" extra prefers getNewsId(). When that is null or empty, getContentId()
            // goes under the same key, which NCommentActivity reads as its article id.
            if(!TextUtils.isEmpty(newsId)){
                intent.putExtra("newsid", newsId);
            }else{
                intent.putExtra("newsid", ((ArticleInfo)comments.get(index)).getContentId());
            }
            startActivity(intent);
		} catch (Exception e) {
		}
	}
}
