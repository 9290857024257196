/*
 * Lists the comments of one article in an expandable list that can be sorted by hot or newest,
 * refreshed and extended. initViews reads the article id from the "newsid" extra. It attaches
 * group-click, refresh, load-more and post listeners that each receive this activity, then starts
 * the first load. loadComments sends a GET for the comment action with the sort, article id and
 * page, and hands the load type to NCommentListCallback. page, sortType and newsId are the shared
 * state the tabs reset and each request reads.
 */
package com.ellatro.doit;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellelia.app.R;
import com.ellatro.doit.adapter.CommentExpandableAdapter;
import com.ellatro.doit.util.ApiUrls;
import com.ellatro.doit.util.UserSession;
import com.ellatro.doit.view.MyExpandListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 评论列表界面
 *
 */
@SuppressLint("InflateParams")
public class NCommentActivity extends BaseActivity implements OnClickListener{
    Map commentMap;
	List groupItems = new ArrayList();
	List childItems = new ArrayList();
    MyExpandListView expandList;
    CommentExpandableAdapter adapter;
    private ImageView backImage;
    private TextView titleText,hotTab,newestTab,backButton;
    private EditText commentInput;
    String newsId = "";
    /**
     * page starts at 1 and goes out as "num"; each sort tab sets it back to 1.
     */
    int page = 1,lastReplyIndex;
    private int pageSize = 6;
    String sortType = "hot";//hot最热，newest最新
    /**
     * type is the sort order, "hot" or "newest". It is sent with newsId as "contentid" and page as
     * "num". loadType goes only to the callback.
     */
    public void loadComments(final String type,final int page,final int loadType) {
    	String url = ApiUrls.baseUrl;
    	com.async.http.client.RequestParams params = new com.async.http.client.RequestParams();
    	params.put("m", "Home");
    	params.put("c","Index");
    	params.put("a","comment");
    	params.put("type",type);
    	// contentid comes from the newsId field, so a request is only meaningful after initViews
    	// has read the extra.
    	params.put("contentid",newsId);
    	params.put("num",page);
    	DoitApplication.httpClient.get(url, params,new NCommentListCallback(this, loadType));
    }
    
    public void initViews() {
    	DoitApplication.getInstance().addActivity(this);
    	// getStringExtra returns null when the extra is absent, which replaces the "" default and
    	// is then sent as contentid.
    	newsId = getIntent().getStringExtra("newsid");
        expandList  = (MyExpandListView) findViewById(R.id.expandable_listview);
        expandList.setOnGroupClickListener(new NCommentGroupClickListener(this));
        expandList.setOnRefreshListener(new NCommentRefreshListener(this));
        expandList.setOnLoadListener(new NCommentLoadMoreListener(this));
        backButton = (TextView) findViewById(R.id.ehui_back_Button);
        // The shared top-bar back button is hidden; img_comment_back is the control that closes
        // this screen.
        backButton.setVisibility(View.GONE);
        backImage = (ImageView) findViewById(R.id.img_comment_back);
        backImage.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.ehui_topbar_title_TextView);
        titleText.setText(getString(R.string.text_comment_title));
        hotTab = (TextView) findViewById(R.id.text_comment_hot);
        hotTab.setOnClickListener(this);
        newestTab = (TextView) findViewById(R.id.text_comment_newest);
        newestTab.setOnClickListener(this);
        commentInput = (EditText) findViewById(R.id.edit_comment_hot);
        // A click on the input box goes to NCommentPostClickListener, which receives this
        // activity.
        commentInput.setOnClickListener(new NCommentPostClickListener(this)); 
        // First load: sort "hot", page 1, LOAD_INIT.
        loadComments(sortType, page,UserSession.LOAD_INIT);
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_comment_back:
			finish();
			break;
		case R.id.text_comment_hot:
			// Each tab resets page to 1 and reloads with LOAD_INIT, the same code as the
			// first load, so a tab switch is handled like opening the screen.
			page = 1;
			sortType = "hot";
			// The selected sort tab gets white text and the other black. Hot uses the plain
			// left/right drawables, and newest uses the _ck variants.
			hotTab.setBackgroundResource(R.drawable.left);
			newestTab.setBackgroundResource(R.drawable.right);
			hotTab.setTextColor(getResources().getColor(R.color.white));
			newestTab.setTextColor(getResources().getColor(R.color.black));
			loadComments(sortType, page,UserSession.LOAD_INIT);
			break;
		case R.id.text_comment_newest:
			page = 1;
			sortType = "newest";
	         newestTab.setBackgroundResource(R.drawable.right_ck);
	         hotTab.setBackgroundResource(R.drawable.left_ck);
	         newestTab.setTextColor(getResources().getColor(R.color.white));
	         hotTab.setTextColor(getResources().getColor(R.color.black));
	         loadComments(sortType, page,UserSession.LOAD_INIT);
			break;
		default:
			break;
		}
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_comment);
        initViews();

    }
}
