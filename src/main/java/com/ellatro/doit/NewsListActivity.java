/*
 * Shows news page by page in a pull-to-refresh CustomListView, under a horizontally scrolling row
 * of category titles. initViews binds the views, puts a NewsAdapter over newsList, requests the
 * categories through NewsCategoryCallback and the first page of headline news through
 * NewsListCallback. Clicking a category title sets categoryId, resets pageNum to 1, reloads, and
 * scrolls the title row so the chosen title is centred. Clicking a list row opens
 * NewsDetailActivity with the item's content id and the bean itself.
 */
package com.ellatro.doit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellelia.app.R;
import com.async.http.client.RequestParams;
import com.ellatro.doit.adapter.NewsAdapter;
import com.ellatro.doit.model.ContactInfo;
import com.ellatro.doit.model.NewsBean;
import com.ellatro.doit.util.ApiUrls;
import com.ellatro.doit.util.UserSession;
import com.ellatro.doit.view.CustomListView;

import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * 加载滚动新闻列表，其中显示头条新闻的列表以及下部分分类新闻列表
 */
public class NewsListActivity extends Activity implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    /** 标题 */
    LinearLayout titleBar;
    /** 标题滑动 */
    private HorizontalScrollView titleScroll;
    /** 返回按钮 */
    private TextView backButton;
    /** 页码 */
    int pageNum = 1;

    /** 分页大小 */
    int pageSize = 6;

    /** 新闻列表listview */
    CustomListView listView;
    /** 分类标题 */
    List<ContactInfo> categories = new ArrayList();
    /** 新闻列表 */
    List newsList = new ArrayList();
    /** 适配器 */
    NewsAdapter adapter;

    /**
     * categoryId stays null until a title is clicked, and while it is null or empty loadNews
     * requests headline news.
     */
    ContactInfo category;
    String categoryId;

    /** 屏幕宽*/
    private int screenWidth = -1;

    /** 搜索布局 */
    private EditText searchEdit;

    NewsBean newsBean;

    private int lastCategoryIndex;

    private int listType = 0;

    /**
     * Stores the screen width in pixels from the default display; onClick uses it to centre the
     * chosen title.
     */
    public void measureScreenWidth() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth(); // screen width
    }

    protected void loadNews(String categoryId, int page, int loadType) {
        RequestParams params = new RequestParams();
        // Set up the parameters for the request.
        String serviceBaseUrl = ApiUrls.baseUrl;

        // 热点新闻
        if (TextUtils.isEmpty(categoryId) || "null".equals(categoryId)) {
            // An empty id or the literal string "null" selects headline news with action topnews
            // and adtype 1.
            params.put("m", "Home");
            params.put("c", "Index");
            params.put("a", "topnews");
            // num carries the requested page number.
            params.put("num", page);
            params.put("adtype", 1);
        } else {
            // 分类新闻
            params.put("m", "Home");
            // Category news uses action news and sends the id as catid.
            params.put("c", "Index");
            params.put("a", "news");
            params.put("num", page);
            params.put("catid", categoryId);
        }

        // loadType is handed to NewsListCallback together with the response.
        DoitApplication.httpClient.get(serviceBaseUrl, params,
                new NewsListCallback(this, loadType));
    }

    public void initViews() {
        // Any exception during setup is swallowed, and the remaining steps do not run.
        try {
			/* 测量屏幕 */
            measureScreenWidth();
            /** 新闻列表 */
            listView = (CustomListView) findViewById(R.id.listview_allnews);
            listView.setOnItemClickListener(this);
            /** 标题布局 */
            titleBar = (LinearLayout) findViewById(R.id.linear_title);

            /** 返回按钮 */
            backButton = (TextView) findViewById(R.id.text_back);
            backButton.setOnClickListener(this);

            /** 搜索 */
            searchEdit = (EditText) findViewById(R.id.edit_search);
            searchEdit.setOnClickListener(this);

            titleScroll = (HorizontalScrollView) findViewById(R.id.hs_title);

            /** 初始化新闻列表 */
            adapter = new NewsAdapter(this, newsList);
            listView.setAdapter(adapter);

            // 从网络加载分类信息
            loadCategories();

            /* 下拉刷新 */
            listView.setOnRefreshListener(new NewsListRefreshListener(this));
            // Pull-down refresh and load-more events are handled by listener classes built with
            // this activity.
            listView.setOnLoadListener(new NewsListLoadMoreListener(this));

            // 从网络加载头条新闻数据
            loadNews(categoryId, pageNum, UserSession.LOAD_REFRESH);
            // The first request uses the still-null categoryId, so it fetches page 1 of headline
            // news.
            listView.startRefresh();
        } catch (Exception ex) {

        }
    }

    public void loadCategories() {
        RequestParams params = new RequestParams();
        // Set up the parameters for the request.
        String serviceBaseUrl = ApiUrls.baseUrl;

        // 新闻分类
        params.put("m", "Home");
        params.put("c", "Index");
        // The category list request has no paging or user parameters; NewsCategoryCallback handles
        // the reply.
        params.put("a", "category");

        DoitApplication.httpClient.get(serviceBaseUrl, params,
                new NewsCategoryCallback(this));
    }

    @Override
    public void onClick(View view) {

        // The switch handles back and search, but every click then also reaches the category code
        // below.
        switch (view.getId()) {
        case R.id.text_back:
            finish();
            break;
        /* 搜索 */
        case R.id.edit_search:
            startActivity(new Intent(NewsListActivity.this,
                    NewsSearchActivity.class));
            break;
        default:
            break;
        }

        try {
            if (categories != null) {

                // Only views carrying an Integer index tag get past this line; for any other view
                // the exception is caught and logged below.
                int index = (Integer) view.getTag();
                // The category id sent to the server is read from ContactInfo.getCategoryId().
                categoryId = categories.get(index).getCategoryId();

                int titleWidth = -1;
                int left = -1;
                // Shows the underline only on the clicked title and records that title's measured
                // width; left becomes the clicked title's x offset within the row.
                for (int i = 0; i < categories.size(); i++) {
                    lastCategoryIndex = i;
                    // 被点击的分类显示下划线，其它分类隐藏下划线
                    View titleItem = titleBar.getChildAt(i);
                    TextView titleText = (TextView) titleItem
                            .findViewById(R.id.text_news_title);
                    TextView titleLine = (TextView) titleItem
                            .findViewById(R.id.text_news_title_line);

                    if (i == index) {
                        titleLine.setVisibility(View.VISIBLE);
                        titleWidth = titleText.getMeasuredWidth();
                    } else {
                        titleLine.setVisibility(View.INVISIBLE);
                    }
                    // 返回View左边缘的x坐标（左边缘到父元素左边缘的距离）
                    left = titleBar.getChildAt(index).getLeft();
                }
                // A new category starts from its first page.
                pageNum = 1;
                loadNews(categoryId, pageNum, UserSession.LOAD_REFRESH);

                Log.i("data", "left----" + left + "tWidth=-===" + titleWidth);
                /** 将选中的标题滚动到屏幕中间 */
                int offset = left - (screenWidth / 2);
                offset = offset + titleWidth / 2;
                titleScroll.smoothScrollTo(offset, 0);
            }
        } catch (Exception ex) {
            Log.i("data", "exp---" + ex.getMessage());
        }

    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DoitApplication.getInstance().addActivity(this);
        setContentView(R.layout.activity_newslist);
        initViews();
    }

    /**
     * 新闻列表点击
     */
    @Override
    public void onItemClick(AdapterView parent, View view, int position,
            long id) {
        // The adapter item is a NewsBean; its content id becomes the newsid extra that
        // NewsDetailActivity needs, and the bean is passed as a Serializable extra.
        NewsBean bean = (NewsBean) parent.getItemAtPosition(position);
        /** item跳转到新闻详情页 */
        Intent intent = new Intent(NewsListActivity.this,
                NewsDetailActivity.class);
        intent.putExtra("newsid", bean.getContentId());
        intent.putExtra("bean", bean);
        startActivity(intent);
    }
}
