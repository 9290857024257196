/*
 * Opens SpeakDetailActivity for a tapped speaker with its id as uid; the view's tag must be an
 * Integer index into host.speakers, or the cast or lookup throws.
 */
package com.ellatro.doit.home;

import android.content.Intent;
import android.view.View;

import com.ellatro.doit.SpeakDetailActivity;
import com.ellatro.doit.model.TagInfo;

class SpeakerClickListener implements View.OnClickListener {

	final CollegeFragment host;
	SpeakerClickListener(CollegeFragment collegeFragment) {
		host = collegeFragment;
	}

	@Override
	public void onClick(View view) {
		int position = (Integer) view.getTag();
		Intent speakerDetail = new Intent(host.getActivity(), SpeakDetailActivity.class);
		String speakerId = ((TagInfo) host.speakers.get(position)).getId();
		speakerDetail.putExtra("uid", speakerId);
		host.getActivity().startActivity(speakerDetail);
	}
}
