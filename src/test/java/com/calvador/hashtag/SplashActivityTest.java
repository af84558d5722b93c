/*
 * Runs SplashActivity's timed flip and hand-off on Robolectric's paused main looper, advancing the
 * clock in two steps and reading the screen between them.
 */
package com.calvador.hashtag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.calvador.animation.Rotate3dAnimation;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	@Test
	public void splashTurnsToTheNextImageThenOpensTheFeed() {
		SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
		ShadowActivity splash = shadowOf(activity);
		ImageView image1 = activity.findViewById(R.id.splash_image);
		ImageView image2 = activity.findViewById(R.id.splash_next_image);
		// At start only the first splash image is shown.
		assertEquals(View.VISIBLE, image1.getVisibility());
		assertEquals(View.GONE, image2.getVisibility());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
		// By 2100 ms the first image has turned and been hidden and the second is turning in, yet
		// no activity has been started.
		assertTrue(image1.getAnimation() instanceof Rotate3dAnimation);
		assertEquals(View.GONE, image1.getVisibility());
		assertEquals(View.VISIBLE, image2.getVisibility());
		assertTrue(image2.getAnimation() instanceof Rotate3dAnimation);
		assertNull(splash.getNextStartedActivity());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		// A second later the splash starts HashActivity, finishes itself and sets the two slide
		// animations for the switch.
		assertEquals(HashActivity.class.getName(), splash.getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
		assertEquals(R.anim.slide_in_right, splash.getPendingTransitionEnterAnimationResourceId());
		assertEquals(R.anim.slide_out_left, splash.getPendingTransitionExitAnimationResourceId());
	}
}
