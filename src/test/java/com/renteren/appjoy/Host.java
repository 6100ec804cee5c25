package com.renteren.appjoy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.renteren.Game.GameActivity;
import com.renteren.Game.Net;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The host's part that Robolectric's SurfaceView leaves undone: it starts the activity that the
 * manifest launches, asks for frames with a bitmap-backed canvas, sends touches and keys, and
 * idles the main looper. It also gives Robolectric's MediaPlayer media info for every source.
 */
class Host {
	final ActivityController<? extends Activity> controller;
	final List<ShadowMediaPlayer> players = new ArrayList<>();
	final ChaserActivity activity;
	final Bitmap screen;
	private final Canvas canvas;

	Host() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		try {
			Class<? extends Activity> start = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
			controller = Robolectric.buildActivity(start, launch).setup();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
		activity = (ChaserActivity) controller.get();
		screen = Bitmap.createBitmap((int) GameActivity.screen_width, (int) GameActivity.screen_height, Bitmap.Config.ARGB_8888);
		canvas = new Canvas(screen);
	}

	/** Draws n frames, running what the main thread has queued after each. */
	Host frames(int n) {
		for (int i = 0; i < n; i++) {
			activity.GameDraw(canvas);
			idle();
		}
		return this;
	}

	/** From the logo through the main menu and the character select into a game. */
	Host toGame() {
		frames(70).tap(595, 212).frames(1).tap(681, 396).frames(1);
		return this;
	}

	/** Waits for Net's request to end and hands its answer to the main thread. */
	Host net() throws InterruptedException {
		Net.thread.join(10000);
		idle();
		return this;
	}

	boolean playing(int raw) {
		for (ShadowMediaPlayer player : players)
			if (player.getSourceResId() == raw && player.getState() == ShadowMediaPlayer.State.STARTED)
				return true;
		return false;
	}

	/** The colour of the last frame at design coordinates. */
	int pixel(float x, float y) {
		return screen.getPixel((int) (x * GameActivity.width_bi), (int) (y * GameActivity.height_bi));
	}

	/** Whether the last frame has the colour somewhere in the design rectangle. */
	boolean shows(int color, float left, float top, float right, float bottom) {
		for (float x = left; x < right; x++)
			for (float y = top; y < bottom; y++)
				if (pixel(x, y) == color)
					return true;
		return false;
	}

	void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A touch at design coordinates (800x480), mapped to this screen. */
	Host tap(float x, float y) {
		return swipe(x, x, y);
	}

	Host swipe(float fromX, float toX, float y) {
		touch(MotionEvent.ACTION_DOWN, fromX, y);
		touch(MotionEvent.ACTION_UP, toX, y);
		idle();
		return this;
	}

	private void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x * GameActivity.width_bi, y * GameActivity.height_bi, 0);
		GameActivity.game_view.dispatchTouchEvent(event);
		event.recycle();
	}

	Host back() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle();
		return this;
	}

	/** Uploads a player to the score server as the game does. */
	static void post(String address, String form) throws IOException {
		HttpURLConnection http = (HttpURLConnection) new URL(address + "/game/upLoadPlayerData.php").openConnection();
		http.setDoOutput(true);
		try (OutputStream out = http.getOutputStream()) {
			out.write(form.getBytes(StandardCharsets.UTF_8));
		}
		if (http.getResponseCode() != 200)
			throw new IOException("upload answered " + http.getResponseCode());
	}

	/** Writes the last frame to a PNG file. */
	void save(File file) throws IOException {
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
