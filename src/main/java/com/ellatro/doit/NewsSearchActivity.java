/*
 * Searches news by keyword and shows hot words and saved past searches. On creation it wires the
 * views, sends an empty-keyword search for page 1 and requests hot words, and every resume reloads
 * the saved history. submitSearch either reveals the hot/history scroll area or the result list,
 * appends a non-empty keyword to the "search_history" preference list and clears the input.
 * Tapping a hot word or history entry only fills the input, while tapping a result opens
 * NewsDetailActivity with that item's id.
 */
package com.ellatro.doit;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sellelia.app.R;
import com.ellatro.doit.adapter.KeywordAdapter;
import com.ellatro.doit.adapter.SearchHistoryAdapter;
import com.ellatro.doit.adapter.SearchResultAdapter;
import com.ellatro.doit.model.KeyValueItem;
import com.ellatro.doit.util.ApiUrls;
import com.ellatro.doit.util.AppUtils;
import com.ellatro.doit.util.UserSession;
import com.ellatro.doit.view.CustomListView;
import com.ellatro.doit.view.NewsGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsSearchActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener{		
	TextView cancelText;
	EditText searchInput;
	NewsGridView hotGrid;
	private NewsGridView historyGrid;
	CustomListView resultList;

	private ScrollView scrollView;
	/**
	 * Saved searches, each a Map keyed by "search_history_title"; loadHistory sets it on resume
	 * and submitSearch appends to it, so it must be loaded before a submit.
	 */
	private List historyList;
	private Map historyItem;
	private SearchHistoryAdapter historyAdapter;
	KeywordAdapter hotAdapter;
	SearchResultAdapter resultAdapter;
	KeyValueItem currentItem;
		
	/**
	 * Current query, trimmed in submitSearch; it starts empty, so the first search from initViews
	 * is sent with an empty keyword.
	 */
	String keyword = "";
	List hotWords = new ArrayList();
	List results = new ArrayList();
	
	/**
	 * Page number sent as num; submitSearch resets it to 1 for every new query.
	 */
	int page = 1;
	int pageSize = 6;
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
        initViews();
	}
	
	public void initViews(){		
		// Registers this activity with the application object before any view is wired.
		DoitApplication.getInstance().addActivity(this);
		
		cancelText = (TextView) findViewById(R.id.text_search_cancel);
		cancelText.setOnClickListener(this);
		scrollView = (ScrollView) findViewById(R.id.sc);
		hotGrid = (NewsGridView) findViewById(R.id.search_hot_listview);
        hotGrid.setOnItemClickListener(this);
        historyGrid = (NewsGridView) findViewById(R.id.search_history_listview);
        historyGrid.setOnItemClickListener(this);
        resultList = (CustomListView) findViewById(R.id.search_listview);
        resultList.setOnItemClickListener(this);
        
        searchInput = (EditText) findViewById(R.id.edit_search);
        searchInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        //监听回车            
        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
		
		resultAdapter = new SearchResultAdapter(this, results);
		resultList.setAdapter(resultAdapter);        
		resultList.setOnRefreshListener(new SearchRefreshListener(this));
		resultList.setOnLoadListener(new NewsSearchLoadMoreListener(this));
		
		// Initial load uses the empty keyword, first page and refresh mode; hot words follow as a
		// separate request.
		search(keyword, page, UserSession.LOAD_REFRESH);
        loadHotWords();
	}
	
	/**
	 * GET on ApiUrls.apiUrl where m, c and a select the search action and num carries the page;
	 * loadType goes to NewsSearchCallback together with this activity.
	 */
	public void search(String keyword, int page, int loadType){
		String url = ApiUrls.apiUrl;
		com.async.http.client.RequestParams params = new com.async.http.client.RequestParams();
		params.put("m", "Home");
		params.put("c", "Index");
		params.put("a", "search");
		params.put("num", page);
		params.put("keyword", keyword);		
		DoitApplication.httpClient.get(url, params, new NewsSearchCallback(this, loadType));
	}
	
	public void submitSearch(){
		keyword = searchInput.getText().toString().trim();
		// Empty after trimming shows the hot/history area and hides results; otherwise the result
		// list is shown and paging restarts, e.g. "  news " becomes "news", page 1, refresh mode.
		if(TextUtils.isEmpty(keyword) || "".equals(keyword) || keyword == null){
			resultList.setVisibility(View.GONE);
			scrollView.setVisibility(View.VISIBLE);
		}else {
			resultList.setVisibility(View.VISIBLE);
			scrollView.setVisibility(View.GONE);
			page = 1;
			search(keyword, page, UserSession.LOAD_REFRESH);
		}

		// Only a non-empty keyword is added, but the list is still written back under
		// "search_history" and the input cleared in both cases.
		historyItem = new HashMap();
		if(!TextUtils.isEmpty(keyword)){
			historyItem.put("search_history_title", keyword);
			historyList.add(historyItem);
		}	        
		AppUtils.putMapListPref(this, "search_history", historyList);
		searchInput.setText("");
	}

	public void loadHotWords(){
		String url = ApiUrls.apiUrl;
		com.async.http.client.RequestParams params = new com.async.http.client.RequestParams();
		// Hot words use lowercase m and c values and send no page or keyword.
		params.put("m", "home");
		params.put("c", "index");
		params.put("a", "hotwords");
		DoitApplication.httpClient.get(url, params, new KeywordListCallback(this));
	}

	public void loadHistory(){
		// Reread from preferences on each call and passed through removeDuplicates; a null list
		// leaves historyGrid's earlier adapter in place.
		historyList = AppUtils.getMapListPref(this, "search_history");
		historyList = removeDuplicates(historyList);		
        if( historyList != null ){
            historyAdapter = new SearchHistoryAdapter(this, historyList);
            historyGrid.setAdapter(historyAdapter);            
            for(int index = 0; index < historyList.size(); index ++){                    	
            	if(keyword.contains( (CharSequence) ((Map) historyList.get(index)).get("search_history_title") )){            		
                    break;
            	}
            }
        }
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.text_search_cancel:
				// The cancel label doubles as a search button: when its text equals edit_search_1
				// the query is submitted, otherwise the screen closes.
				if(getString(R.string.edit_search_1).equals(cancelText.getText().toString())){
					submitSearch();
				}else{
					finish();
				}
				break;
	
			default:
				break;
		}
		
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		try{
			switch (parent.getId()) {
				case R.id.search_history_listview:
					// History and hot-word taps only copy the word into the input with the cursor
					// at its end; no search starts here.
					keyword = (String) ((Map)historyList.get(position)).get("search_history_title");
					searchInput.setText(keyword);
					searchInput.setSelection(keyword.length());
					break;
					
				case R.id.search_hot_listview:
					keyword = (String) hotWords.get(position);
					searchInput.setText(keyword);
					searchInput.setSelection(keyword.length());
					break;
					
				case R.id.search_listview:
					Intent intent = new Intent(this, NewsDetailActivity.class);
					// Positions are shifted down by one before indexing results, so position 0 or
					// any index past the list throws and is swallowed by the catch below.
					intent.putExtra("newsid", ((KeyValueItem)results.get(position-1)).getId());
					startActivity(intent);
					break;
	
				default:
					break;
			}	
		}catch(Exception ex){
			
		}

	}
	
	@Override
	protected void onResume() {
		try{
			// Reloading on every resume picks up history saved meanwhile; a failure is ignored so
			// super.onResume still runs.
			loadHistory();
		}catch(Exception ex){
			
		}
				
		super.onResume();
	}
}
