/*
 * Lists records fetched for UserSession.userId and opens the detail screen for a tapped one.
 * onCreate builds the views, and initViews requests the records with RecordListCallback, which
 * receives this activity. A tap is mapped past the header row to an entry of records, whose course
 * id, video id and title are passed to ColDetailActivity.
 */
package com.ellatro.doit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.sellelia.app.R;
import com.ellatro.doit.adapter.RecordAdapter;
import com.ellatro.doit.model.ContentInfo;
import com.ellatro.doit.util.ApiUrls;
import com.ellatro.doit.util.UserSession;
import com.ellatro.doit.view.CustomListView;

import java.util.ArrayList;
import java.util.List;

public class RecodeListActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    CustomListView listView;

    TextView noRecordView;

    RecordAdapter adapter;

    ContentInfo currentRecord;

    private TextView titleView, backButton;

    /**
     * Raw list that onItemClick reads with ContentInfo casts. The entry at index i belongs to list
     * row i+1, because row 0 is the header.
     */
    List records = new ArrayList();

    private int page = 1;
    private int pageSize = 6;

    public void initViews() {
        titleView = (TextView) findViewById(R.id.ehui_topbar_title_TextView);
        titleView.setText(getString(R.string.text_mine_recode));

        backButton = (TextView) findViewById(R.id.ehui_back_Button);
        backButton.setBackgroundResource(R.drawable.back_menu);
        backButton.setOnClickListener(this);

        noRecordView = (TextView) findViewById(R.id.text_norecord);

        listView = (CustomListView) findViewById(R.id.listview_recode);
        listView.setOnItemClickListener(this);

        // onRefreshComplete runs straight after the request is issued, not from
        // RecordListCallback.
        loadRecords();
        listView.onRefreshComplete();
    }

    /**
     * The endpoint is chosen by the m/c/a parameters. userid is taken from UserSession.userId.
     */
    public void loadRecords() {
        com.async.http.client.RequestParams params = new com.async.http.client.RequestParams();
        String url = ApiUrls.apiUrl;
        params.put("m", "Home");
        params.put("c", "pay");
        params.put("a", "user_pay");
        params.put("userid", UserSession.userId);
        DoitApplication.httpClient.get(url, params, new RecordListCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.ehui_back_Button:
                finish();
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recode);

        initViews();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {

        // the list's first row is its header
        int pos = position - 1;
        // Any exception is caught and nothing is opened. This includes an out-of-range index, for
        // example when the header row is tapped (position 0, pos -1).
        try {

            Intent intent = new Intent(RecodeListActivity.this,
                    ColDetailActivity.class);
            // Extra mapping: cid from getCourseId, vid from getVideoId, title from getTitle.
            intent.putExtra("cid", ((ContentInfo) records.get(pos)).getCourseId());
            intent.putExtra("vid", ((ContentInfo) records.get(pos)).getVideoId());
            intent.putExtra("title", ((ContentInfo) records.get(pos)).getTitle());

            startActivity(intent);


        } catch (Exception e) {

        }
    }

}
