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
		// The dialog is dismissed on success, on failure and on finish.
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
			JSONObject obj = new JSONObject(response);

			JSONArray array = obj.getJSONArray("news");
			if (array.length() > 0) {
				for (int i = 0; i < array.length(); i++) {
					JSONObject bean = array.getJSONObject(i);
					// currentNews is created before its fields are read, so a bean with a missing
					// field is still added with only the fields read so far.
					try {
						home.currentNews = new NewsBean();
						home.currentNews.setContentId(bean.getString("newsID"));
						home.currentNews.setTitle(bean.getString("newstitle"));
						home.currentNews.setImg(bean.getString("img"));
						home.currentNews.setAuthorName(bean.getString("authorname"));
						home.currentNews.setInputTime(bean.getString("inputtime"));
					} catch (Exception e) {
					}
					home.newsList.add(home.currentNews);
				}
			}
			// Sections are parsed in the order news, thumbnails, video. A missing section ends
			// parsing of the rest but keeps the lists already filled.
			array = obj.getJSONObject("image").getJSONArray("thumblist");
			if (array.length() > 0) {
				for (int i = 0; i < array.length(); i++) {
					JSONObject bean = array.getJSONObject(i);
					try {
						home.currentThumb = new LinkInfo();
						home.currentThumb.setName(bean.getString("title"));
						home.currentThumb.setContent(bean.getString("url"));
						home.currentThumb.setUrl(bean.getString("thumburl"));
					} catch (Exception e) {
						thumbStatus = -1;
					}
					home.thumbList.add(home.currentThumb);
				}
			}
			array = obj.getJSONArray("video");
			if (array.length() > 0) {
				for (int i = 0; i < array.length(); i++) {
					JSONObject bean = array.getJSONObject(i);
					// These reads are outside the inner try, so one incomplete video entry ends
					// the whole video loop. Fields are stored: videoId holds "id", title
					// "title", author "name", description "desc", videoUrl "voidUrl", thumbUrl "thumb".
					String cid = bean.getString("cid");
					String title = bean.getString("id");
					String date = bean.getString("title");
					String summary = bean.getString("voidUrl");
					String location = bean.getString("thumb");
					String speaker = bean.getString("inputTime");
					String type = bean.getString("name");
					String status = bean.getString("desc");
					double colonialNum = bean.getDouble("prize");
					try {
						home.currentVideo = new EventInfo();
						home.currentVideo.setId(cid);
						home.currentVideo.setVideoId(title);
						home.currentVideo.setTitle(date);
						home.currentVideo.setAuthor(type);
						home.currentVideo.setDescription(status);
						home.currentVideo.setVideoUrl(summary);
						home.currentVideo.setInputTime(speaker);
						home.currentVideo.setThumbUrl(location);
						home.currentVideo.setPrice(colonialNum);
					} catch (Exception e) {

					}
					home.videoList.add(home.currentVideo);
				}
			}
		} catch (Exception e) {

		}

	}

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
			if (home.isAdded()) {
				home.videoAdapter = new CollegeAdapter(home.getActivity(),home.videoList, 1);
				home.videoListView.setAdapter(home.videoAdapter);
				home.newsAdapter = new NewsAdapter(home.getActivity(),home.newsList);
				home.newsListView.setAdapter(home.newsAdapter);
				// thumbList is never null here, so only thumbStatus decides this. The pager starts
				// on page 1 and keeps 3 pages on each side alive.
				if (home.thumbList != null && thumbStatus != -1) {
					home.specialPagerContainer.setVisibility(View.VISIBLE);
					home.specialAdapter = new SpecialPagerAdapter(home.getActivity(),home.thumbList);
					home.specialPager.setAdapter(home.specialAdapter);
					home.specialPager.setCurrentItem(1);
					home.specialPager.setOffscreenPageLimit(3);
				}
				AppUtils.setListViewHeightBasedOnChildren(home.videoListView);
				AppUtils.setListViewHeightBasedOnChildren(home.newsListView);
			}
		} catch (Exception e) {

		}
	}
}
