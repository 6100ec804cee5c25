/*
 * Plays short effects through one SoundPool and looping background music through a MediaPlayer for
 * the welcome and game screens. initSound must run first, since it creates the pool and fills the
 * map from the SOUND_ constants to loaded sound ids. ifPlayMusic gates every play call, and
 * changeSound flips it while starting or stopping the track for ScreenManager.now_view.
 * onActivityStop records which tracks were on and stops them, and onActivityResume restarts only
 * those.
 */
package com.renteren.Game;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.renteren.appjoy.R;
import com.renteren.appjoy.ScreenManager;

import java.util.HashMap;

public class GameSound {
	private Context context;
	public static boolean ifPlayMusic=true;
	/**
	 * These ids are the keys of soundPoolMap and streamMap, not SoundPool sound ids.
	 */
	public static int SOUND_BUTTON_CLICK=0;
	public static int SOUND_GAME_BACK=1;
	public static int SOUND_CHASER0_BEING_ATTACT=2;
	public static int SOUND_CHASER0_FIRE=3;
	public static int SOUND_CHASER0_POWER=4;
	public static int SOUND_CHASER0_POWER_PERSON=5;
	public static int SOUND_EAT_STAR=6;
	public static int SOUND_WELCOME_BACK=7;
	public static int SOUND_CHASER1_BEING_ATTACT=8;
	public static int SOUND_CHASER1_FIRE=9;
	public static int SOUND_CHASER1_POWER=10;
	public static int SOUND_CHASER0_DIED=11;
	public static int SOUND_CHASER0_START=12;
	public static int SOUND_CHASER1_START=13;
	public static int SOUND_CHASER1_DIED=14;
	public static int SOUND_CHASER0_BEING_SELECTE=15;
	public static int SOUND_CHASER1_BEING_SELECTE=16;
	public static boolean  ifWelcomeMusicPlay=false;
	public static boolean  ifGameMusicPlay=false;
	private static SoundPool soundPool;
	private static HashMap<Integer,Integer> soundPoolMap;
	// the stream each effect last played on, which SoundPool.stop takes
	private static HashMap<Integer,Integer> streamMap=new HashMap<Integer, Integer>();
		
	public static void initSound(Context context){
		// The pool plays at most 10 streams at once on the music stream.
		soundPool=new SoundPool(10,AudioManager.STREAM_MUSIC,100);
		soundPoolMap=new HashMap<Integer, Integer>();
		
		// load returns the pool's sound id, which play needs in place of the constant.
		soundPoolMap.put(SOUND_BUTTON_CLICK, soundPool.load(context,R.raw.button,1));
		soundPoolMap.put(SOUND_CHASER0_FIRE, soundPool.load(context,R.raw.chaser0_fire,1));
		soundPoolMap.put(SOUND_CHASER0_BEING_ATTACT, soundPool.load(context,R.raw.chaser0_being_attact,1));
		soundPoolMap.put(SOUND_CHASER0_POWER, soundPool.load(context, R.raw.chaser0_power,1));
		soundPoolMap.put(SOUND_CHASER0_POWER_PERSON, soundPool.load(context, R.raw.chaser0_power_person, 1));
		soundPoolMap.put(SOUND_EAT_STAR, soundPool.load(context,R.raw.eat_star,1));
		soundPoolMap.put(SOUND_CHASER0_DIED, soundPool.load(context, R.raw.chaser0_died, 1));
		soundPoolMap.put(SOUND_CHASER0_START, soundPool.load(context, R.raw.chaser0_start, 1));
		soundPoolMap.put(SOUND_CHASER0_BEING_SELECTE, soundPool.load(context, R.raw.chaser0_being_selecte, 1));
		
		soundPoolMap.put(SOUND_CHASER1_FIRE, soundPool.load(context, R.raw.chaser1_fire, 1));
		soundPoolMap.put(SOUND_CHASER1_BEING_ATTACT, soundPool.load(context, R.raw.chaser1_being_attact, 1));
		soundPoolMap.put(SOUND_CHASER1_POWER, soundPool.load(context, R.raw.chaser1_power, 1));
		soundPoolMap.put(SOUND_CHASER1_START, soundPool.load(context, R.raw.chaser1_start, 1));
		soundPoolMap.put(SOUND_CHASER1_DIED, soundPool.load(context, R.raw.chaser1_died, 1));
		soundPoolMap.put(SOUND_CHASER1_BEING_SELECTE, soundPool.load(context,R.raw.chaser1_being_selecte, 1));
	}
	
	public static void play(int sound_id){
		if(ifPlayMusic){
			Integer i=soundPoolMap.get(sound_id);
			// The welcome effect loops forever (loop -1) at priority 1; every other effect plays
			// once at priority 0.
			if(sound_id==SOUND_WELCOME_BACK){
				// Only the newest stream per effect is kept, so stop halts only its latest play.
				streamMap.put(sound_id, soundPool.play(i, 1, 1, 1, -1, 1));
			}else{
				streamMap.put(sound_id, soundPool.play(i, 1, 1, 0, 0, 1));
			}
		}
	}
	public static void getIfPlay(int sound_id){
		Integer i=soundPoolMap.get(sound_id);
	}
	public static void stop(int sound_id){
		Integer i=streamMap.get(sound_id);
		// An effect that was never played has no stream and is skipped.
		if(i!=null)
			soundPool.stop(i);
	}
	//游戏背景音乐
	private static MediaPlayer mediaPlayer_welcome;
	private static MediaPlayer mediaPlayer_game;
	// music that was playing when the activity stopped
	private static boolean resumeWelcomeMusic=false;
	private static boolean resumeGameMusic=false;
	public static void playWelcomeMusic(Context context){
		// The play flag keeps a second player from starting while one is running.
		if(ifPlayMusic&&!ifWelcomeMusicPlay){
			mediaPlayer_welcome=MediaPlayer.create(context, R.raw.welcome_back);
			mediaPlayer_welcome.setLooping(true);
			mediaPlayer_welcome.setVolume(0.5f,0.5f);
			mediaPlayer_welcome.start();
			ifWelcomeMusicPlay=true;
		}	
	}
	public static void stopWelcomeMusic(){
		if(ifWelcomeMusicPlay){
			mediaPlayer_welcome.stop();
			// The player is released, so the next playWelcomeMusic creates a new one.
			mediaPlayer_welcome.release();
			ifWelcomeMusicPlay=false;
		}
	}
	
	public static void playGameMusic(Context context){
		if(ifPlayMusic&&(!ifGameMusicPlay)){
			mediaPlayer_game=MediaPlayer.create(context, R.raw.game_bak);
			// Game music plays at 0.7 volume, louder than the welcome track's 0.5.
			mediaPlayer_game.setVolume(0.7f,0.7f);
			mediaPlayer_game.setLooping(true);
			mediaPlayer_game.start();
			ifGameMusicPlay=true;
		}
	}
	public static void stopGameMusic(){
		if(ifGameMusicPlay){
			mediaPlayer_game.stop();
			mediaPlayer_game.release();
			ifGameMusicPlay=false;
		}
	}
	public static void changeSound(Context context){
		if(ifPlayMusic){//如果正在播放就切换为不播放
			// VIEW_WELCOME selects the welcome track and VIEW_GAME the game track. Any other value
			// only flips the flag.
			if(ScreenManager.now_view==ScreenManager.VIEW_WELCOME){
				stopWelcomeMusic();
			}else if(ScreenManager.now_view==ScreenManager.VIEW_GAME){
				stopGameMusic();
			}
			ifPlayMusic=!ifPlayMusic;
		}else{
			// The flag is set first, because the play calls do nothing while it is false.
			ifPlayMusic=!ifPlayMusic;
			if(ScreenManager.now_view==ScreenManager.VIEW_WELCOME){
				playWelcomeMusic(context);
			}else if(ScreenManager.now_view==ScreenManager.VIEW_GAME){
				playGameMusic(context);
			}
		}
	}
	public static void onActivityStop(Context context){
		
		// While sound is off nothing is recorded, so the resume flags stay false and resume starts
		// nothing.
		if(ifPlayMusic){
			resumeGameMusic=ifGameMusicPlay;
			resumeWelcomeMusic=ifWelcomeMusicPlay;
			stopGameMusic();
			stopWelcomeMusic();
		}		
	}
	public static void onActivityResume(Context context){
		if(ifPlayMusic){
			if(resumeGameMusic){
				playGameMusic(context);
			}
			if(resumeWelcomeMusic){
				playWelcomeMusic(context);
			}
			// The flags are cleared so a later resume does not restart music that was stopped
			// meanwhile.
			resumeGameMusic=false;
			resumeWelcomeMusic=false;
		}
	}
}
