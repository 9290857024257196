/*
 * Handles the combined headline request. onStart shows a loading dialog, and every later callback
 * dismisses it. onSuccess clears and refills HomeFragment's newsList, thumbList and videoList from
 * the "news", "image.thumblist" and "video" parts of a JSON object. onFinish binds the three lists
 * to their adapters. Parsing runs section by section, so a missing section stops parsing: earlier
 * sections are kept and later ones stay empty.
 */
package com.ellatro.doit.home;

import android.view.View;

import com.ellatro.doit.util.AppUtils;
import com.ellatro.doit.model.EventInfo;
import com.ellatro.doit.model.LinkInfo;
import com.ellatro.doit.model.NewsBean;
import com.ellatro.doit.adapter.CollegeAdapter;
import com.ellatro.doit.adapter.NewsAdapter;
import com.ellatro.doit.adapter.SpecialPagerAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

class NewsCallback extends com.async.http.client.AsyncHttpResponseHandler {

	/**
	 * Set to -1 when any thumbnail entry lacks a field. onFinish() then skips the topic pager setup. The
	 * value stays -1 for the life of this callback.
	 */
	int thumbStatus;

	final HomeFragment home;

	NewsCallback(HomeFragment home) {
		super();
		this.home = home;
	}

	@Override
	public void onStart() {
		super.onStart();
		AppUtils.showLoadingDialog(home.getActivity());
	}

	@Override
	public void onSuccess(final String response) {
		super.onSuccess(response);
		AppUtils.dismissProgress();
		try {
			// Videos, headlines and thumbnails are cleared, so each response replaces the last.
			home.videoList.clear();
			home.newsList.clear();
			home.thumbList.clear();
			// The lists are cleared before the body is parsed, so a malformed response leaves them
			// empty or partly filled rather than holding the previous data.
			JSONObject root = new JSONObject(response);

			JSONArray array = root.getJSONArray("news");
			if (array.length() > 0) {
				for (int i = 0; i < array.length(); i++) {
					JSONObject newsJson = array.getJSONObject(i);
					try {
						// The bean is created before the field reads, so a missing field skips the
						// remaining setters, but the partly filled bean is still added.
						home.currentNews = new NewsBean();
						home.currentNews.setContentId(newsJson.getString("newsID"));
						home.currentNews.setTitle(newsJson.getString("newstitle"));
						home.currentNews.setImg(newsJson.getString("img"));
						home.currentNews.setAuthorName(newsJson.getString("authorname"));
						home.currentNews.setInputTime(newsJson.getString("inputtime"));
					} catch (Exception e) {
					}
					home.newsList.add(home.currentNews);
				}
			}
			array = root.getJSONObject("image").getJSONArray("thumblist");
			if (array.length() > 0) {
				for (int i = 0; i < array.length(); i++) {
					JSONObject thumbJson = array.getJSONObject(i);
					try {
						// As with news, a partly filled LinkInfo is still added; the flag only
						// blocks the topic pager.
						home.currentThumb = new LinkInfo();
						home.currentThumb.setName(thumbJson.getString("title"));
						// content holds the JSON "url" and url holds "thumburl".
						home.currentThumb.setContent(thumbJson.getString("url"));
						home.currentThumb.setUrl(thumbJson.getString("thumburl"));
					} catch (Exception e) {
						thumbStatus = -1;
					}
					home.thumbList.add(home.currentThumb);
				}
			}
			array = root.getJSONArray("video");
			if (array.length() > 0) {
				for (int i = 0; i < array.length(); i++) {
					JSONObject videoJson = array.getJSONObject(i);
					// These reads are outside the inner try, so one incomplete video entry ends
					// the whole video loop. Fields are stored: videoId holds "id", title
					// "title", author "name", description "desc", videoUrl "voidUrl", thumbUrl "thumb".
					String cid = videoJson.getString("cid");
					String videoId = videoJson.getString("id");
					String title = videoJson.getString("title");
					String videoUrl = videoJson.getString("voidUrl");
					String thumbUrl = videoJson.getString("thumb");
					String inputTime = videoJson.getString("inputTime");
					String author = videoJson.getString("name");
					String description = videoJson.getString("desc");
					// price is read from the JSON key "prize" as a double, so a non-numeric value
					// also ends the video loop.
					double price = videoJson.getDouble("prize");
					try {
						home.currentVideo = new EventInfo();
						home.currentVideo.setId(cid);
						home.currentVideo.setVideoId(videoId);
						home.currentVideo.setTitle(title);
						home.currentVideo.setAuthor(author);
						home.currentVideo.setDescription(description);
						home.currentVideo.setVideoUrl(videoUrl);
						home.currentVideo.setInputTime(inputTime);
						home.currentVideo.setThumbUrl(thumbUrl);
						home.currentVideo.setPrice(price);
					} catch (Exception e) {

					}
					home.videoList.add(home.currentVideo);
				}
			}
		} catch (Exception e) {

		}

	}

	/**
	 * A failed request still reaches onFinish, which binds whatever the lists hold.
	 */
	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		AppUtils.dismissProgress();
	}

	@Override
	public void onFinish() {
		super.onFinish();
		AppUtils.dismissProgress();
		try {
			// Skips binding when the fragment is no longer attached, since the adapters need
			// getActivity().
			if (home.isAdded()) {
				home.videoAdapter = new CollegeAdapter(home.getActivity(),home.videoList, 1);
				home.videoListView.setAdapter(home.videoAdapter);
				home.newsAdapter = new NewsAdapter(home.getActivity(),home.newsList);
				home.newsListView.setAdapter(home.newsAdapter);
				// thumbStatus is the gate that matters here, because thumbList is created along
				// with the fragment.
				if (home.thumbList != null && thumbStatus != -1) {
					home.specialPagerContainer.setVisibility(View.VISIBLE);
					home.specialAdapter = new SpecialPagerAdapter(home.getActivity(),home.thumbList);
					home.specialPager.setAdapter(home.specialAdapter);
					// Starts the topic pager on its second page and keeps up to three pages alive
					// on each side.
					home.specialPager.setCurrentItem(1);
					home.specialPager.setOffscreenPageLimit(3);
				}
				// Heights are set after the adapters, since they are computed from the rows the
				// adapters supply.
				AppUtils.setListViewHeightBasedOnChildren(home.videoListView);
				AppUtils.setListViewHeightBasedOnChildren(home.newsListView);
			}
		} catch (Exception e) {

		}
	}
}
