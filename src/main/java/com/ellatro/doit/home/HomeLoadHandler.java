package com.ellatro.doit.home;

import android.text.TextUtils;

import com.ellatro.doit.adapter.ClassAdapter;
import com.ellatro.doit.adapter.CollegeAdapter;
import com.ellatro.doit.model.EventInfo;
import com.ellatro.doit.model.ProfileInfo;
import com.ellatro.doit.model.TagInfo;
import com.ellatro.doit.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parses the home page response into the host's lists, and in onFinish() binds those lists to new
 * adapters.
 */
class HomeLoadHandler extends com.async.http.client.AsyncHttpResponseHandler {

	final CollegeFragment host;

	HomeLoadHandler(CollegeFragment collegeFragment) {
		host = collegeFragment;
	}

	@Override
	public void onStart() {
		super.onStart();
		if (host.getActivity() != null) {
			AppUtils.showLoadingDialog(host.getActivity());
		}
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		if (host.getActivity() != null) {
			AppUtils.dismissProgress();
		}
		try {
			// Emptied first, so a reload (a category tab) replaces the rows.
			host.colleges.clear();
			host.speakers.clear();
			host.newClasses.clear();
			host.classes.clear();
			JSONObject object = new JSONObject(content);

			// getString throws if "img" is missing, which skips every list below and leaves
			// colleges empty.
			host.bannerImageUrl = object.getString("img");
			JSONArray ja2 = object.getJSONArray("user");
			if (ja2.length() > 0) {
				for (int j = 0; j < ja2.length(); j++) {
					JSONObject jo2 = ja2.getJSONObject(j);
					// A new TagInfo is made per entry, so the speakerModel field ends up holding
					// the last one parsed.
					host.speakerModel = new TagInfo();
					String uid = jo2.getString("user_id");
					String uname = jo2.getString("user_name");
					String ucount = jo2.getString("user_desc");
					String uavatar = jo2.getString("user_thumb");
					host.speakerModel.setId(uid);
					host.speakerModel.setName(uname);
					host.speakerModel.setDescription(ucount);
					host.speakerModel.setAvatarUrl(uavatar);
					host.speakers.add(host.speakerModel);
				}
			}
			// "randomevideo" fills newClasses and "video" fills classes, both with the same field
			// mapping.
			JSONArray ja3 = object.getJSONArray("randomevideo");
			if (ja3.length() > 0) {
				for (int j = 0; j < ja3.length(); j++) {
					JSONObject jo3 = ja3.getJSONObject(j);
					host.classItem = new ProfileInfo();
					String cid = jo3.getString("cid");
					String cdid = jo3.getString("id");
					String ctype = jo3.getString("name");
					String ccount = jo3.getString("desc");
					String ctime = jo3.getString("inputTime");
					String cspeaker = jo3.getString("title");
					String cfees = jo3.getString("prize");
					String cavatar = jo3.getString("thumb");

					// Setter names follow the keys: cid goes to courseId, id to videoId, title to
					// title and thumb to thumbUrl.
					host.classItem.setCourseId(cid);
					host.classItem.setVideoId(cdid);
					host.classItem.setAuthor(ctype);
					host.classItem.setDescription(ccount);
					host.classItem.setInputTime(ctime);
					host.classItem.setTitle(cspeaker);
					host.classItem.setPrice(cfees);
					host.classItem.setThumbUrl(cavatar);
					host.newClasses.add(host.classItem);
				}
			}
			JSONArray ja4 = object.getJSONArray("video");
			if (ja4.length() > 0) {
				for (int j = 0; j < ja4.length(); j++) {
					JSONObject jo4 = ja4.getJSONObject(j);
					host.classItem = new ProfileInfo();
					String cid = jo4.getString("cid");
					String cdid = jo4.getString("id");
					String ctype = jo4.getString("name");
					String ccount = jo4.getString("desc");
					String ctime = jo4.getString("inputTime");
					String cspeaker = jo4.getString("title");
					String cfees = jo4.getString("prize");
					String cavatar = jo4.getString("thumb");

					host.classItem.setCourseId(cid);
					host.classItem.setVideoId(cdid);
					host.classItem.setAuthor(ctype);
					host.classItem.setDescription(ccount);
					host.classItem.setInputTime(ctime);
					host.classItem.setTitle(cspeaker);
					host.classItem.setPrice(cfees);
					host.classItem.setThumbUrl(cavatar);
					host.classes.add(host.classItem);
				}
			}
			JSONArray ja5 = object.getJSONArray("meeting");
			if (ja5.length() > 0) {
				for (int j = 0; j < ja5.length(); j++) {
					JSONObject j5o = ja5.getJSONObject(j);
					// If any key is missing, the exception ends parsing, but meetings already
					// added stay in colleges.
					String mid = j5o.getString("metting_id");
					String mdate = j5o.getString("metting_catName");
					String mhost = j5o.getString("metting_thumb");
					String mspeak = j5o.getString("metting_inputTime");
					String mlocation = j5o.getString("metting_didian");

					host.collegeInfo = new EventInfo();
					host.collegeInfo.setId(mid);
					host.collegeInfo.setTitle(mdate);
					host.collegeInfo.setThumbUrl(mhost);
					host.collegeInfo.setInputTime(mspeak);
					host.collegeInfo.setAddress(mlocation);
					host.colleges.add(host.collegeInfo);
				}
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		if (host.getActivity() != null) {
			AppUtils.dismissProgress();
		}
	}

	@Override
	public void onFinish() {
		super.onFinish();
		if (host.getActivity() != null) {
			AppUtils.dismissProgress();
		}
		try {
			if (host.isAdded()) {
				if (!TextUtils.isEmpty(host.bannerImageUrl)) {
					// The query suffix selects a server-side image style, and is added only when
					// bannerImageUrl is non-empty.
					String imageUrl = host.bannerImageUrl + "?x-oss-process=style/app_headpic";
					host.imageLoader.display(host.bannerImage,imageUrl);
				}
				host.addSpeakers();
				host.collegeListAdapter = new CollegeAdapter(host.getActivity(), host.colleges, 0);
				host.collegeListView.setAdapter(host.collegeListAdapter);
				host.newClassAdapter = new ClassAdapter(host.getActivity(), host.classes);
				host.classGrid.setAdapter(host.newClassAdapter);

				// After this line newClassAdapter refers to the newClasses adapter; classGrid
				// keeps the first instance.
				host.newClassAdapter = new ClassAdapter(host.getActivity(), host.newClasses);
				host.newClassGrid.setAdapter(host.newClassAdapter);
				// Called after setAdapter so the height is measured from the bound rows.
				AppUtils.setListViewHeightBasedOnChildren(host.collegeListView);

			}
		} catch (Exception e) {
		}
	}
}
