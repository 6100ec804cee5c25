/*
 * Builds a frame-animation sprite from two assets: a text description whose first line gives the
 * size of one frame and whose later lines each list an action's frame indices, and an image
 * holding those frames in one row. The constructor parses the text first, then decodes the image,
 * then works out the scaled frame size. setAction, setFrame, nextFrame and play_once move an
 * (action, frame) cursor that draw reads to pick the source rectangle. Position is the left edge
 * and the feet, so draw and getCollideRect both place the frame with its bottom edge on y and grow
 * it upward.
 */
package com.renteren.Game;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * 帧动画精灵。.sprite 文件第一行是帧宽和帧高，之后每行是一个动作所用的帧序号；
 * 帧在图片中从左到右排成一行。位置的 x 是左边，y 是底边（脚下）。
 */
public class SpriteX {
	/**
	 * Decoded once in the constructor and shared by every frame; RecycleBitmap releases it.
	 */
	private Bitmap image;
	/**
	 * On-screen frame size after scaling, never below 1 so the destination rectangle always has
	 * area.
	 */
	private int frame_width;
	private int frame_height;
	/**
	 * Size of one frame inside the image, used to cut the source rectangle.
	 */
	private int image_frame_width;
	private int image_frame_height;
	/**
	 * One row per non-blank line after the first, each entry an index into the image's strip of
	 * frames.
	 */
	private int[][] actions;
	/**
	 * Cursor read by draw; setAction resets the frame part to 0.
	 */
	private int now_action = 0;
	private int now_frame = 0;
	/**
	 * x is the left edge and y the bottom edge (the feet), in screen pixels.
	 */
	private int x, y;
	/**
	 * Only when this is true does draw(Canvas, boolean) honour a flip request.
	 */
	private boolean mirror;
	/**
	 * Reused by every draw so no rectangles are allocated per frame.
	 */
	private Rect src = new Rect();
	private Rect dst = new Rect();

	/**
	 * Unscaled and never mirrored.
	 */
	public SpriteX(Context context, String spriteAsset, String imageAsset) {
		this(context, spriteAsset, imageAsset, 1, false);
	}

	/**
	 * @param scale 帧的缩放比例
	 * @param mirror 是否可以用 draw(Canvas, boolean) 翻转着画
	 */
	public SpriteX(Context context, String spriteAsset, String imageAsset, float scale, boolean mirror) {
		this.mirror = mirror;
		try {
			// The description is parsed before the image is opened; an IOException from either
			// asset is logged with the sprite asset's name and rethrown unchecked, so the
			// constructor never returns a half-loaded sprite.
			readSprite(context.getAssets().open(spriteAsset));
			InputStream in = context.getAssets().open(imageAsset);
			image = BitmapFactory.decodeStream(in);
			in.close();
		} catch (IOException e) {
			Log.e("SpriteX", "读取文件错误 " + spriteAsset);
			throw new IllegalStateException(e);
		}
		// The product is truncated toward zero, so 60-pixel frames at scale 1.5 give 90, and
		// Math.max keeps a very small scale from yielding 0.
		frame_width = Math.max(1, (int) (image_frame_width * scale));
		frame_height = Math.max(1, (int) (image_frame_height * scale));
	}

	private void readSprite(InputStream in) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
		// The first line is trimmed and split on runs of whitespace, so "60 80" gives a 60 by 80
		// frame.
		String[] size = reader.readLine().trim().split("\\s+");
		image_frame_width = Integer.parseInt(size[0]);
		image_frame_height = Integer.parseInt(size[1]);
		ArrayList<int[]> list = new ArrayList<int[]>();
		String line;
		while ((line = reader.readLine()) != null) {
			// Blank lines are skipped so they never become empty actions.
			if (line.trim().length() == 0)
				continue;
			String[] frames = line.trim().split("\\s+");
			int[] action = new int[frames.length];
			for (int i = 0; i < frames.length; i++)
				action[i] = Integer.parseInt(frames[i]);
			list.add(action);
		}
		reader.close();
		// Actions are numbered in file order from 0 after the size line.
		actions = list.toArray(new int[list.size()][]);
	}

	public void setposition(int x, int y) {
		this.x = x;
		this.y = y;
	}

	/**
	 * Rewinding to frame 0 keeps the old frame index from running past the end of a shorter
	 * action.
	 */
	public void setAction(byte action) {
		now_action = action;
		now_frame = 0;
	}

	public void nextFrame() {
		// Wraps around: in a four-frame action, frame 3 goes to 0.
		now_frame = (now_frame + 1) % getFrameCount();
	}

	/**
	 * 播放一帧。已经是最后一帧时回到第一帧并返回 false。
	 */
	public boolean play_once() {
		// With four frames, three calls return true and reach frames 1, 2 and 3; the fourth
		// returns false and rewinds to 0, so callers can stop a one-shot animation.
		if (now_frame >= getFrameCount() - 1) {
			now_frame = 0;
			return false;
		}
		now_frame++;
		return true;
	}

	public int getFrame() {
		return now_frame;
	}

	public int getFrameCount() {
		return actions[now_action].length;
	}

	/**
	 * The value is used as given; it must stay below getFrameCount of the current action for draw
	 * to find a frame.
	 */
	public void setFrame(byte frame) {
		now_frame = frame;
	}

	public void draw(Canvas canvas) {
		draw(canvas, (Paint) null);
	}

	public void draw(Canvas canvas, Paint paint) {
		// The frame index picks a slice of the strip: with 60-pixel frames, index 2 reads image
		// columns 120 to 180 at full height, and the slice is stretched into the scaled rectangle
		// whose bottom sits on y.
		int index = actions[now_action][now_frame];
		src.set(index * image_frame_width, 0, (index + 1) * image_frame_width, image_frame_height);
		dst.set(x, y - frame_height, x + frame_width, y);
		canvas.drawBitmap(image, src, dst, paint);
	}

	public void draw(Canvas canvas, boolean flip) {
		if (mirror && flip) {
			canvas.save();
			// Mirrors around the vertical line through the sprite's centre, so the flipped frame
			// covers the same rectangle; save and restore confine the flip to this one draw.
			canvas.scale(-1, 1, x + frame_width / 2f, 0);
			draw(canvas);
			canvas.restore();
		} else {
			draw(canvas);
		}
	}

	public int getFrameWidth() {
		return frame_width;
	}

	public int getFrameHeight() {
		return frame_height;
	}

	/**
	 * 当前帧在屏幕上的矩形。
	 */
	public Rect getCollideRect() {
		// Same rectangle draw uses as its destination, returned as a new object each call.
		return new Rect(x, y - frame_height, x + frame_width, y);
	}

	public void RecycleBitmap() {
		image.recycle();
	}

	public boolean getIfRecycle() {
		return image.isRecycled();
	}
}
