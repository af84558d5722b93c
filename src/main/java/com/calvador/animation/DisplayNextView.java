package com.calvador.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

/**
 * Ends the first half of the splash flip: once the shown image stands edge-on at 90 degrees, it is
 * swapped for the other one, which turns the rest of the way into view.
 */
public class DisplayNextView implements Animation.AnimationListener {

	private boolean isFirstImage;
	ImageView image1;
	ImageView image2;

	public DisplayNextView(boolean isFirstImage, ImageView image1, ImageView image2) {
		this.isFirstImage = isFirstImage;
		this.image1 = image1;
		this.image2 = image2;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// The swap is posted to run later on the UI thread instead of inside the ending
		// animation's own callback.
		image1.post(new Runnable() {
			@Override
			public void run() {
				// isFirstImage says which image is on screen now; the other is the one turned into
				// view.
				ImageView shown = isFirstImage ? image1 : image2;
				ImageView next = isFirstImage ? image2 : image1;
				// The hidden image has no size of its own yet, so the turn centres on the shown one.
				Rotate3dAnimation rotation = new Rotate3dAnimation(isFirstImage ? -90 : 90, 0,
						shown.getWidth() / 2.0f, shown.getHeight() / 2.0f, 0.0f, false);
				rotation.setDuration(500);
				// The new image keeps its final flat pose after the turn.
				rotation.setFillAfter(true);
				rotation.setInterpolator(new DecelerateInterpolator());
				// The shown image is gone before the next appears, so only one image is ever
				// visible.
				shown.setVisibility(View.GONE);
				next.setVisibility(View.VISIBLE);
				next.startAnimation(rotation);
			}
		});
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
