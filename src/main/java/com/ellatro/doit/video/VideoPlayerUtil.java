package com.ellatro.doit.video;

import java.lang.ref.WeakReference;

public final class VideoPlayerUtil {

	/** The player that last started playing. */
	static WeakReference<MyJZVideoPlayerStandard> current;

	/** The player has no fullscreen mode, so back is never taken here. */
	public static boolean backPress() {
		return false;
	}

	public static void releaseAllVideos() {
		MyJZVideoPlayerStandard player = current == null ? null : current.get();
		if (player != null) {
			player.release();
		}
		current = null;
	}

	private VideoPlayerUtil() {}
}
