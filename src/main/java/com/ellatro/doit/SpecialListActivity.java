/*
 * Shows topics in a grid with two tabs and opens a tapped topic in AllNewsDetailActivity.
 * initViews wires the top bar, tabs and grid, then requests the topics through
 * SpecialListCallback, which receives this activity. Each tab tap requests them again. Logged-out
 * users who tap a topic go to LoginActivity. Page start and end are reported to the Baidu
 * statistics service on resume and pause.
 */
package com.ellatro.doit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.sellelia.app.R;
import com.ellatro.doit.adapter.SpecialAdapter;
import com.ellatro.doit.model.LinkInfo;
import com.ellatro.doit.util.ApiUrls;
import com.ellatro.doit.util.UserSession;

import java.util.ArrayList;
import java.util.List;

public class SpecialListActivity extends Activity implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    private TextView backButton, titleView, videoTab, pptTab, videoLine,
            pptLine;
    GridView gridView;

    SpecialAdapter adapter;
    LinkInfo topicItem;

    List topics = new ArrayList();

    /**
     * Set to 1 after the text_sp_video tab is tapped and 2 after text_sp_ppt. loadTopics sends
     * only m, c and a, so this value is not part of the request.
     */
    private int tabType = 1;

    public void initViews() {

        DoitApplication.getInstance().addActivity(this);

        backButton = (TextView) findViewById(R.id.ehui_back_Button);
        backButton.setBackgroundResource(R.drawable.back_menu);
        backButton.setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.ehui_topbar_title_TextView);
        titleView.setText(getString(R.string.text_special));

        videoTab = (TextView) findViewById(R.id.text_sp_video);
        videoTab.setOnClickListener(this);
        pptTab = (TextView) findViewById(R.id.text_sp_ppt);
        pptTab.setOnClickListener(this);
        videoLine = (TextView) findViewById(R.id.text_svideo_line);
        pptLine = (TextView) findViewById(R.id.text_sppt_line);

        gridView = (GridView) findViewById(R.id.gv_special);
        gridView.setOnItemClickListener(this);

        loadTopics();
    }

    public void loadTopics() {
        String url = ApiUrls.apiUrl;
        com.async.http.client.RequestParams params = new com.async.http.client.RequestParams();
        params.put("m", "Home");
        params.put("c", "index");
        params.put("a", "topic");
        DoitApplication.httpClient.get(url, params,
                new SpecialListCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.ehui_back_Button:

                finish();
                break;

            // Each tab shows its own underline, hides the other one and reloads the topics.
            case R.id.text_sp_video:
                tabType = 1;
                videoLine.setVisibility(View.VISIBLE);
                pptLine.setVisibility(View.INVISIBLE);
                loadTopics();

                break;

            case R.id.text_sp_ppt:
                tabType = 2;
                pptLine.setVisibility(View.VISIBLE);
                videoLine.setVisibility(View.INVISIBLE);
                loadTopics();
                break;

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_list);
        initViews();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        try {
            if (!UserSession.isLogin) {

                Intent intent = new Intent(SpecialListActivity.this,
                        LoginActivity.class);
                startActivity(intent);

            } else {
                // GridView has no header row, so position indexes topics directly. The url extra
                // comes from getContent and the title from getName. Any exception, such as an
                // index past the end of the list, is caught and nothing opens.
                Intent intent = new Intent(SpecialListActivity.this,
                        AllNewsDetailActivity.class);
                intent.putExtra("url", ((LinkInfo) topics.get(position))
                        .getContent());
                intent.putExtra("title", ((LinkInfo) topics.get(position))
                        .getName());

                startActivity(intent);
            }
        } catch (Exception e) {

        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // onPageEnd and onPageStart use the same label, text_special, so each reported page start
        // has a matching end.
        com.baidu.mobstat.StatService.onPageEnd(
                this, getString(R.string.text_special));
    }

    @Override
    protected void onResume() {
        super.onResume();

        com.baidu.mobstat.StatService.onPageStart(
                this, getString(R.string.text_special));
    }

}
