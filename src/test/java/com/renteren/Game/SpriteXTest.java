/*
 * Robolectric tests of SpriteX on the chaser's assets: how play_once, nextFrame, setFrame and
 * setAction move the cursor, how scale sets the size and the foot-anchored rectangle, and that
 * draw paints the current action's frame with the given paint until the bitmap is recycled.
 */
package com.renteren.Game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.renteren.appjoy.Chaser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SpriteXTest {
	private final Context context = RuntimeEnvironment.getApplication();

	private SpriteX chaser(float scale) {
		// Not mirrored, so only the plain draw paths are covered.
		return new SpriteX(context, "chaser/chaser0.sprite", "chaser/chaser0.png", scale, false);
	}

	@Test
	public void playOnceStopsAtTheLastFrameAndNextFrameLoops() {
		SpriteX sprite = chaser(1);
		// This action has four frames in the asset, so the loop below reaches frames 1 to 3.
		sprite.setAction((byte) Chaser.ACTION_WU_DI);
		assertEquals(4, sprite.getFrameCount());
		for (int i = 1; i < 4; i++) {
			assertTrue(sprite.play_once());
			assertEquals(i, sprite.getFrame());
		}
		assertFalse(sprite.play_once());
		assertEquals(0, sprite.getFrame());

		// From the last frame nextFrame wraps to 0, and switching action also starts at frame 0.
		sprite.setFrame((byte) 3);
		sprite.nextFrame();
		assertEquals(0, sprite.getFrame());
		sprite.setAction((byte) Chaser.ACTION_JUMP);
		assertEquals(0, sprite.getFrame());
		assertEquals(3, sprite.getFrameCount());
	}

	@Test
	public void positionIsTheLeftEdgeAndTheFeetAtTheScaledSize() {
		// At scale 1.5 the 90 by 120 size implies 60 by 80 image frames; the rectangle's top is
		// 200 minus 120, which is 80.
		SpriteX sprite = chaser(1.5f);
		sprite.setposition(10, 200);
		assertEquals(90, sprite.getFrameWidth());
		assertEquals(120, sprite.getFrameHeight());
		assertEquals(new Rect(10, 80, 100, 200), sprite.getCollideRect());
	}

	@Test
	public void drawsTheCurrentActionsFrameWithThePaint() {
		SpriteX sprite = chaser(1);
		Bitmap screen = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(screen);
		// Unscaled, the frame covers x 20 to 80 and y 10 to 90, so pixel (50, 50) lies inside it.
		sprite.setposition(20, 90);
		sprite.draw(canvas);
		assertEquals(0xFF1E64DC, screen.getPixel(50, 50));

		sprite.setAction((byte) Chaser.ACTION_ACCTACT_FIRE);
		sprite.nextFrame();
		Paint paint = new Paint();
		paint.setAlpha(255);
		sprite.draw(canvas, paint);
		// A different colour at the same pixel shows the fire action's second frame was drawn over
		// the first.
		assertEquals(0xFFFFD700, screen.getPixel(50, 50));

		// The screen is cleared so the next pixel reflects only the half-transparent draw.
		screen.eraseColor(Color.TRANSPARENT);
		paint.setAlpha(50);
		sprite.draw(canvas, paint);
		// A paint alpha of 50 over a transparent screen leaves an alpha of about 50; x 5 lies left
		// of the frame and stays untouched.
		assertEquals(50, Color.alpha(screen.getPixel(50, 50)), 1);
		assertEquals(Color.TRANSPARENT, screen.getPixel(5, 50));

		sprite.RecycleBitmap();
		assertTrue(sprite.getIfRecycle());
	}
}
