package com.calvador.hashtag;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;

import com.calvador.animation.DisplayNextView;
import com.calvador.animation.Rotate3dAnimation;

/**
 * Splash screen: after a delay it flips the image in 3D, then opens HashActivity after a second
 * delay, so the total wait is about 3000 ms.
 */
public class SplashActivity extends BaseActivity {

	private final int SPLASH_DISPLAY_LENGHT = 1500;
	private ImageView image1;
	private ImageView image2;
	private boolean isFirstImage = true;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_layout);
		image1 = (ImageView)findViewById(R.id.splash_image);
		image2 = (ImageView)findViewById(R.id.splash_next_image);
		image2.setVisibility(View.GONE);
		setAnimationSplash();
	}

	private void setAnimationSplash() {
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// isFirstImage is always true on this single run, so only the 0 to 90 degree turn
				// of image1 is ever used here.
				if (isFirstImage) {
		            applyRotation(0, 90);
		        } else {
		            applyRotation(0, -90);
		        }
		        isFirstImage = !isFirstImage;
		        // Chained from inside the first delay, so the second 1500 ms wait starts only
		        // after the rotation has begun.
		        openNextActivity();
			}
		}, SPLASH_DISPLAY_LENGHT);
	}
	
	private void openNextActivity() {
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				Intent i = new Intent(SplashActivity.this,HashActivity.class);
				startActivity(i);
				// overridePendingTransition must follow startActivity/finish to replace the
				// default transition.
				finish();
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
		}, SPLASH_DISPLAY_LENGHT);
	}
	
	/**
     * Setup a new 3D rotation on the splash images.
     * @param start the start angle at which the rotation must begin
     * @param end the end angle of the rotation
     */
    private void applyRotation(float start, float end) {
       // Find the center of image
         final float centerX = image1.getWidth() / 2.0f;
         // Width and height are read once the delay has passed, after layout, so they are nonzero.
         // Called before layout, they would be 0 and the pivot would sit at the corner.
         final float centerY = image1.getHeight() / 2.0f;
 
         // Create a new 3D rotation with the supplied parameter
         // The animation listener is used to trigger the next animation
         final Rotate3dAnimation rotation =
                 new Rotate3dAnimation(start, end, centerX, centerY, 0.0f, false);
         rotation.setDuration(500);
         // Keeps the 90 degree edge-on pose after the animation ends, so the image does not snap
         // back before DisplayNextView swaps the views.
         rotation.setFillAfter(true);
         rotation.setInterpolator(new AccelerateInterpolator());
         // Passes the current flag value, so it must be called before isFirstImage is toggled, as
         // it is in run().
         rotation.setAnimationListener(new DisplayNextView(isFirstImage, image1, image2));
         
         if (isFirstImage){
        	 image1.startAnimation(rotation);
         }else {
        	 image2.startAnimation(rotation);
         }
    }
	
}
