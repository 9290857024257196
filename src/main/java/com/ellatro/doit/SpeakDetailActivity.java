/*
 * Shows a speaker's page and the list of that speaker's classes. initViews reads the speaker id
 * from the uid extra, looks up the views and requests the classes by uid, with SpeakDetailCallback
 * receiving this activity. A tapped class opens ColDetailActivity for logged-in users and
 * LoginActivity otherwise.
 */
package com.ellatro.doit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.sellelia.app.R;
import com.ellatro.doit.adapter.CollegeAdapter;
import com.ellatro.doit.model.EventInfo;
import com.ellatro.doit.util.ApiUrls;
import com.ellatro.doit.util.AppUtils;
import com.ellatro.doit.util.UserSession;
import com.ellatro.doit.view.CustomListView;
import com.ellatro.doit.view.WebImageView;

import java.util.ArrayList;
import java.util.List;

public class SpeakDetailActivity extends Activity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    WebImageView headImage;

    CollegeAdapter adapter;

    TextView nameView, positionView, hotView, noClassView;
    String headUrl, nameText, positionText, hotText;

    CustomListView classListView;
    EventInfo classItem;
    /**
     * Raw list of EventInfo that onItemClick reads. Index i matches list row i+1, because row 0 is
     * the header.
     */
    List classes = new ArrayList();

    private TextView backButton;

    private String speakerId;

    public void initViews() {
        DoitApplication.getInstance().addActivity(this);
        // Recolours the status bar with the speaker_top colour before the views are looked up.
        AppUtils.setStatusBarColor(this, getResources().getColor(R.color.speaker_top));

        // loadClasses sends this value as uid, so it must be read before loadClasses runs at the
        // end of initViews.
        speakerId = getIntent().getStringExtra("uid");

        headImage = (WebImageView) findViewById(R.id.img_speaker_head);
        nameView = (TextView) findViewById(R.id.text_speaker_name);
        positionView = (TextView) findViewById(R.id.text_speaker_position);
        hotView = (TextView) findViewById(R.id.text_speaker_hot);
        noClassView = (TextView) findViewById(R.id.text_noclass);

        backButton = (TextView) findViewById(R.id.text_back_speker);
        backButton.setOnClickListener(this);


        classListView = (CustomListView) findViewById(R.id.class_listview);
        classListView.setOnItemClickListener(this);

        loadClasses();
    }

    public void loadClasses() {
        String url = ApiUrls.apiUrl;
        com.async.http.client.RequestParams params = new com.async.http.client.RequestParams();
        params.put("m", "Home");
        params.put("c", "edu");
        params.put("a", "user_video");
        params.put("uid", speakerId);
        DoitApplication.httpClient.get(url, params, new SpeakDetailCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.text_back_speker:
                finish();
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speaker_detail);
        initViews();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {

        // the list's first row is its header
        int pos = position - 1;
        // Logged-out users are sent to LoginActivity instead of the detail screen; pos is used
        // only in the logged-in branch.
        if (!UserSession.isLogin) {
            Intent intent = new Intent(SpeakDetailActivity.this,
                    LoginActivity.class);
            startActivity(intent);
        } else {

            Intent intent = new Intent(SpeakDetailActivity.this,
                    ColDetailActivity.class);
            // Extra mapping differs from RecodeListActivity: cid from getId, vid from getVideoId,
            // title from getTitle.
            intent.putExtra("cid", ((EventInfo) classes.get(pos)).getId());
            intent.putExtra("vid", ((EventInfo) classes.get(pos)).getVideoId());
            intent.putExtra("title", ((EventInfo) classes.get(pos)).getTitle());

            startActivity(intent);
        }
    }

}
