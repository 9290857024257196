/*
 * Welcome screen that fades its image from half to full opacity over 1.5 seconds and passes the
 * animation's events to WelcomeAnimationListener. Tapping the image does nothing.
 */
package com.ellatro.doit;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.sellelia.app.R;

public class WelcomeActivity extends BaseActivity implements View.OnClickListener {
    private ImageView welcomeImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome_page);
        DoitApplication.getInstance().addActivity(this);
        welcomeImage = (ImageView) findViewById(R.id.img_welcome);
        welcomeImage.setOnClickListener(this);
        AlphaAnimation animation = new AlphaAnimation(0.5f, 1.0f);
        animation.setDuration(1500);
        welcomeImage.startAnimation(animation);
        // Setting the listener after startAnimation still works, because the animation only begins
        // when the view is next drawn, after onCreate returns.
        animation.setAnimationListener(new WelcomeAnimationListener(this));
    }

    @Override
    public void onClick(View v) {
    }
}
