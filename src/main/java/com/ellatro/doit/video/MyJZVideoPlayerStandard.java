/*
 * Plays a course video in a plain VideoView behind two image views that hide it until tapped;
 * setUp only stores the address. A tap hides the images, starts playback and registers the player
 * with VideoPlayerUtil, whose releaseAllVideos stops it and shows the images again.
 */
package com.ellatro.doit.video;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import java.lang.ref.WeakReference;

/** The course video: a cover over a VideoView; a tap starts the video. */
public class MyJZVideoPlayerStandard extends FrameLayout implements View.OnClickListener {

	public ImageView thumbImageView;
	public ImageView coverImage;
	private final VideoView videoView;
	private String url;

	public MyJZVideoPlayerStandard(Context context) {
		this(context, null);
	}

	public MyJZVideoPlayerStandard(Context context, AttributeSet attrs) {
		super(context, attrs);
		videoView = new VideoView(context);
		// The VideoView is added first, so the two images drawn after it lie on top until they are
		// hidden.
		addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
		thumbImageView = new ImageView(context);
		addView(thumbImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		coverImage = new ImageView(context);
		addView(coverImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		setOnClickListener(this);
	}

	/** screen and title are not used: the player has one screen mode and shows no title. */
	public void setUp(String url, int screen, Object... title) {
		this.url = url;
	}

	@Override
	public void onClick(View v) {
		// Ignored without an address or while already playing, so repeated taps do not restart the
		// video.
		if (TextUtils.isEmpty(url) || videoView.isPlaying()) {
			return;
		}
		thumbImageView.setVisibility(GONE);
		coverImage.setVisibility(GONE);
		videoView.setVideoPath(url);
		videoView.start();
		// A weak reference, so a player whose screen is gone can still be collected.
		VideoPlayerUtil.current = new WeakReference<MyJZVideoPlayerStandard>(this);
	}

	void release() {
		videoView.stopPlayback();
		thumbImageView.setVisibility(VISIBLE);
		coverImage.setVisibility(VISIBLE);
	}
}
