/*
 * Handles the home page response for the host fragment. onSuccess clears the four lists and
 * refills them from the JSON arrays user, randomevideo, video and meeting, and sets bannerImageUrl
 * from img. onFinish then, if the fragment is still added, shows the header image, calls
 * addSpeakers and binds colleges, classes and newClasses to new adapters. The loading dialog is
 * shown and dismissed only while an activity is attached. A missing key or bad array ends the
 * parse, leaving the lists with only the entries read before it.
 */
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
		// The dialog is dismissed here and again in onFinish, which runs after this method.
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

			// img is read before any array, so if it is missing no list is refilled and the
			// previous bannerImageUrl stays.
			host.bannerImageUrl = object.getString("img");
			JSONArray speakerArray = object.getJSONArray("user");
			if (speakerArray.length() > 0) {
				for (int j = 0; j < speakerArray.length(); j++) {
					JSONObject speakerJson = speakerArray.getJSONObject(j);
					// speakerModel is overwritten for each entry; speakers keeps every TagInfo,
					// while the field holds only the last one.
					host.speakerModel = new TagInfo();
					String uid = speakerJson.getString("user_id");
					String uname = speakerJson.getString("user_name");
					String udesc = speakerJson.getString("user_desc");
					String uavatar = speakerJson.getString("user_thumb");
					host.speakerModel.setId(uid);
					host.speakerModel.setName(uname);
					host.speakerModel.setDescription(udesc);
					host.speakerModel.setAvatarUrl(uavatar);
					host.speakers.add(host.speakerModel);
				}
			}
			// randomevideo fills newClasses, which goes to newClassGrid; video below fills
			// classes, which goes to classGrid.
			JSONArray newClassArray = object.getJSONArray("randomevideo");
			if (newClassArray.length() > 0) {
				for (int j = 0; j < newClassArray.length(); j++) {
					JSONObject classJson = newClassArray.getJSONObject(j);
					host.classItem = new ProfileInfo();
					String courseId = classJson.getString("cid");
					String videoId = classJson.getString("id");
					String author = classJson.getString("name");
					String description = classJson.getString("desc");
					String inputTime = classJson.getString("inputTime");
					String title = classJson.getString("title");
					String price = classJson.getString("prize");
					String thumbUrl = classJson.getString("thumb");

					// Setter names follow the keys: cid goes to courseId, id to videoId, title to
					// title and thumb to thumbUrl.
					host.classItem.setCourseId(courseId);
					host.classItem.setVideoId(videoId);
					host.classItem.setAuthor(author);
					host.classItem.setDescription(description);
					host.classItem.setInputTime(inputTime);
					host.classItem.setTitle(title);
					host.classItem.setPrice(price);
					host.classItem.setThumbUrl(thumbUrl);
					host.newClasses.add(host.classItem);
				}
			}
			JSONArray classArray = object.getJSONArray("video");
			if (classArray.length() > 0) {
				for (int j = 0; j < classArray.length(); j++) {
					JSONObject classJson = classArray.getJSONObject(j);
					// classItem is shared by both video loops; each list keeps its own ProfileInfo
					// objects.
					host.classItem = new ProfileInfo();
					String courseId = classJson.getString("cid");
					String videoId = classJson.getString("id");
					String author = classJson.getString("name");
					String description = classJson.getString("desc");
					String inputTime = classJson.getString("inputTime");
					String title = classJson.getString("title");
					String price = classJson.getString("prize");
					String thumbUrl = classJson.getString("thumb");

					host.classItem.setCourseId(courseId);
					host.classItem.setVideoId(videoId);
					host.classItem.setAuthor(author);
					host.classItem.setDescription(description);
					host.classItem.setInputTime(inputTime);
					host.classItem.setTitle(title);
					host.classItem.setPrice(price);
					host.classItem.setThumbUrl(thumbUrl);
					host.classes.add(host.classItem);
				}
			}
			// meeting entries become EventInfo rows in colleges, the list bound to
			// collegeListView.
			JSONArray meetingArray = object.getJSONArray("meeting");
			if (meetingArray.length() > 0) {
				for (int j = 0; j < meetingArray.length(); j++) {
					JSONObject meetingJson = meetingArray.getJSONObject(j);
					String meetingId = meetingJson.getString("metting_id");
					String title = meetingJson.getString("metting_catName");
					String thumbUrl = meetingJson.getString("metting_thumb");
					String inputTime = meetingJson.getString("metting_inputTime");
					String address = meetingJson.getString("metting_didian");

					host.collegeInfo = new EventInfo();
					host.collegeInfo.setId(meetingId);
					host.collegeInfo.setTitle(title);
					host.collegeInfo.setThumbUrl(thumbUrl);
					host.collegeInfo.setInputTime(inputTime);
					host.collegeInfo.setAddress(address);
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
			// If the fragment has left its activity by the time the response ends, nothing is
			// bound and the parsed lists just stay on the host.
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
				// newClassAdapter is assigned twice: first to the adapter for classes in
				// classGrid, then to the one for newClasses in newClassGrid, so the field ends up
				// holding the newClasses adapter.
				host.newClassAdapter = new ClassAdapter(host.getActivity(), host.classes);
				host.classGrid.setAdapter(host.newClassAdapter);

				host.newClassAdapter = new ClassAdapter(host.getActivity(), host.newClasses);
				host.newClassGrid.setAdapter(host.newClassAdapter);
				// Runs after collegeListView has its new adapter, so it works on the rows just
				// bound.
				AppUtils.setListViewHeightBasedOnChildren(host.collegeListView);

			}
		} catch (Exception e) {
		}
	}
}
