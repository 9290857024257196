/*
 * Parses a course-detail JSON reply into the detail activity, in this order: top-level and
 * classInfo fields, an optional pptinfo link, the current video from videoInfo, then the videoList
 * and randomvideo lists. The activity's fields and lists are shared state that this handler
 * overwrites. onFinish runs after success and after failure, so switchTab always sees whatever was
 * parsed, even if that is nothing. The progress indicator is dismissed on both paths.
 */
package com.ellatro.doit;

import com.ellatro.doit.model.EventInfo;
import com.ellatro.doit.model.PlaceInfo;
import com.ellatro.doit.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fills the activity's fields and both lists from the detail response. onFinish() passes requestId on to
 * switchTab.
 */
class ColDetailResponseHandler extends com.async.http.client.AsyncHttpResponseHandler {
	final ColDetailActivity activity;
	/**
	 * Passed unchanged to switchTab once the request ends, whatever the outcome.
	 */
	private final int requestId;

	ColDetailResponseHandler(ColDetailActivity activity, int requestId) {
		super();
		this.activity = activity;
		this.requestId = requestId;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onSuccess(String response) {
		super.onSuccess(response);
		AppUtils.dismissProgress();
		try {
			// Both lists are emptied before parsing starts. If parsing throws partway, they hold
			// only the items added before the error, and that partial state is what onFinish hands
			// on.
			activity.menuItems.clear();
			activity.videoItems.clear();
			JSONObject jsonObj = new JSONObject(response);
			// These keys are required: a missing isFavorite, classInfo or classInfo field throws
			// to the outer catch, so both lists stay empty.
			activity.collectState = jsonObj.getInt("isFavorite");
			JSONObject classInfo = jsonObj.getJSONObject("classInfo");
			activity.description = classInfo.getString("classDesc");
			activity.title = classInfo.getString("className");
			activity.detailImageUrl = classInfo.getString("classThumb");
			// pptinfo is optional. Its own try swallows a missing object or key, so
			// detailImageLink and detailLinkUrl keep their earlier values and parsing goes on.
			try {
				JSONObject pptInfo = jsonObj.getJSONObject("pptinfo");
				if (pptInfo != null) {
					activity.detailImageLink = pptInfo.getString("thumb");
					activity.detailLinkUrl = pptInfo.getString("url");
				}
			} catch (Exception e) {
			}
			// videoInfo is required; without it the method stops here and neither list is filled.
			JSONObject videoInfo = jsonObj.getJSONObject("videoInfo");
			activity.shareUrl = videoInfo.getString("videoUrl");
			activity.shareImageLink = videoInfo.getString("thumb");
			// videoTitle gets the video's "title" value.
			activity.videoTitle = videoInfo.getString("title");
			activity.favoriteVideoId = videoInfo.getString("id");
			// The price comes from the key "prize"; a value that is not numeric throws and ends
			// all further parsing.
			activity.price = videoInfo.getDouble("prize");
			activity.payState = videoInfo.getInt("is_watch");

			// A missing videoList also ends parsing, so randomvideo is read only when every
			// videoList element parsed.
			JSONArray menuArray = jsonObj.getJSONArray("videoList");
			// An empty array leaves menuItems empty. One bad element throws out of the whole
			// method, which loses the later elements and all of randomvideo.
			if (menuArray.length() > 0) {
				for (int i = 0; i < menuArray.length(); i++) {
					JSONObject menuData = menuArray.getJSONObject(i);
					// PlaceInfo fields carry video data: courseId=cid, videoUrl=videoUrl, videoId=id,
					// title=title, price=prize, thumbUrl=thumb. Each item is a new object, so list
					// entries stay distinct.
					activity.menuItemDetail = new PlaceInfo();
					activity.menuItemDetail.setCourseId(menuData.getString("cid"));
					activity.menuItemDetail.setVideoUrl(menuData
							.getString("videoUrl"));
					activity.menuItemDetail.setVideoId(menuData.getString("id"));
					activity.menuItemDetail
							.setTitle(menuData.getString("title"));
					activity.menuItemDetail.setPrice(menuData
							.getDouble("prize"));
					activity.menuItemDetail
							.setThumbUrl(menuData.getString("thumb"));
					// The same object stays in activity.menuItemDetail, so after the loop that
					// field points at the last item added.
					activity.menuItems.add(activity.menuItemDetail);
				}
			}

			// EventInfo fields carry video data: id=cid, videoId=id, title=title, author=name,
			// description=desc, videoUrl=voidUrl, inputTime=inputTime, thumbUrl=thumb.
			JSONArray relativeArray = jsonObj.getJSONArray("randomvideo");
			if (relativeArray.length() > 0) {
				for (int j = 0; j < relativeArray.length(); j++) {
					JSONObject relativeData = relativeArray.getJSONObject(j);
					// All nine keys, including "voidUrl" as spelled, are read before the EventInfo
					// is built, so a missing key throws before anything is added for this element.
					String cid = relativeData.getString("cid");
					String id = relativeData.getString("id");
					String title = relativeData.getString("title");
					String voidUrl = relativeData.getString("voidUrl");
					String thumb = relativeData.getString("thumb");
					String inputTime = relativeData.getString("inputTime");
					String name = relativeData.getString("name");
					String summary = relativeData.getString("desc");
					double price = relativeData.getDouble("prize");
					// Exceptions from the setters are swallowed, and the partly filled item is
					// still added below.
					try {
						activity.videoItem = new EventInfo();
						activity.videoItem.setId(cid);
						activity.videoItem.setVideoId(id);
						activity.videoItem.setTitle(title);
						activity.videoItem.setAuthor(name);
						activity.videoItem.setDescription(summary);
						activity.videoItem.setVideoUrl(voidUrl);
						activity.videoItem.setInputTime(inputTime);
						activity.videoItem.setThumbUrl(thumb);
						activity.videoItem.setPrice(price);
					} catch (Exception e) {
					}
					activity.videoItems.add(activity.videoItem);
				}
			}
		} catch (Exception e) {
			// Parse errors are only logged; the request still counts as finished and onFinish
			// still runs.
			e.printStackTrace();
		}
	}

	/**
	 * On a failed request the activity's fields and lists stay as they were, because only
	 * onSuccess clears and fills them.
	 */
	public void onFailure(Throwable error, String response) {
		super.onFailure(error, response);
		AppUtils.dismissProgress();
	}

	@Override
	public void onFinish() {
		super.onFinish();
		activity.switchTab(requestId);
	}
}
