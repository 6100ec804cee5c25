/*
 * Holds a SoundPool on the music stream with up to four streams, plus a map from sound kind to
 * loaded sound id; play looks up a kind and plays it once at full volume.
 */
package com.renteren.appjoy;

import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

public class MusicManager {
	private ViewGame game_view;
	private SoundPool soundPool;
	private HashMap<Integer, Integer> soundPoolMap;

	public MusicManager(ViewGame game_view) {
		this.game_view = game_view;
		initSound();
	}

	private void initSound() {
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
		soundPoolMap = new HashMap<Integer, Integer>();
	}
	private void play(int soundKind) {
		int SoundId = soundPoolMap.get(soundKind);
		soundPool.play(SoundId, 1, 1, 0, 0, 1);
	}
}
