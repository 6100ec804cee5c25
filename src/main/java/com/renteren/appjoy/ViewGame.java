/*
 * Runs the in-game screen: the constructor scales the button positions to the device, builds the
 * chaser, map, dialog and score panel, loads the shared sprites, sets the running status and
 * creates the buttons. Each onDraw call paints the frame in layers. Once the static return flag is
 * set, onDraw instead tears the game down and asks the screen manager for the welcome view.
 * onTouch sends events to the buttons and, outside their hit rectangles, to the chaser, but only
 * while running. State is shared through static fields.
 */
package com.renteren.appjoy;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.renteren.Game.GameButton;
import com.renteren.Game.GameSound;
import com.renteren.Game.Screen;
import com.renteren.welcome_view.ViewSelecte;

import java.util.ArrayList;

public class ViewGame extends Screen{
	
	///////////////////////////////////////////////常量
	//全局状态
	public static int game_status = 0;//游戏状态
	public final static int  GAME_STATUS_START = 1;//游戏开始
	public final static int  GAME_STATUS_RUN = 2;//游戏运行中
	public final static int  GAME_STATUS_FAIL = 3;//游戏结束，失败
	public final static int  GAME_STATUS_WIN = 4;//游戏结束，胜利
	public final static int  GAME_STATUS_PAUSE = 5;//游戏暂停
	
	////////////////////////////////////////对象
	public ScreenManager screen_manager;
	
	//功能按钮：
	private int BUTTON_FIRE_X = 572;//左上角点
	private int BUTTON_FIRE_Y = 304;//左上角点
	
	private int  BUTTON_POWER1_X = 700;//左上角点
	private int  BUTTON_POWER1_Y = 30;//左上角点
	
	private int  BUTTON_POWER2_X = 665;//左上角点
	private int  BUTTON_POWER2_Y = 400;//左上角点
	
	//游戏对象
	public  Context main;
	public  GameMap game_map;
	public Chaser chaser;
	/**
	 * Static so other code can reach it; it is created disabled in initButton.
	 */
	public static GameButton button_power1;
	public  ScoresPanel scores_panel ;//游戏流程框
	public GameDialog game_dialog;//游戏剧情对话框
	
	//游戏元素工厂
	public GameFactroy game_factroy;
	
	/////////////////////////////////////////属性
	//是否返回欢迎页
	public static boolean ifGameStartReturn = false;
	
	/////////////////////////////////////////集合
	private ArrayList<GameButton>   ButtonList;	
	/**
	 * Hit areas for the fire and power buttons, in that order, checked by ifInButtonRect.
	 */
	private ArrayList<Rect>   ButtonRectList;	

	
	
	
	//////////////////////////////////////////构造函数
	public ViewGame(ScreenManager _screen_manager){
		this.screen_manager = _screen_manager;
		this.main =_screen_manager.main;
		
		
		
		
		
		
		
		
		
		////////////////////////感应适配
	
		BUTTON_FIRE_X =  (int)( BUTTON_FIRE_X *  ChaserActivity.width_bi	);
		// Design coordinates are multiplied by the screen ratios and truncated; with a width ratio
		// of 1.5, 572 becomes 858.
		BUTTON_FIRE_Y =  (int)( BUTTON_FIRE_Y *  ChaserActivity.height_bi	);
	
		BUTTON_POWER1_X =  (int)( BUTTON_POWER1_X *  ChaserActivity.width_bi	);
		BUTTON_POWER1_Y =  (int)( BUTTON_POWER1_Y *  ChaserActivity.height_bi	);
		
		BUTTON_POWER2_X =  (int)( BUTTON_POWER2_X *  ChaserActivity.width_bi	);
		BUTTON_POWER2_Y =  (int)( BUTTON_POWER2_Y *  ChaserActivity.height_bi	);
		//////////////////////////////////////////初始化对象
		
		
		
		
		game_factroy = new GameFactroy();
		
		chaser = new Chaser(main,game_factroy);
		game_map = new GameMap(this);
		
		/////////////////////////////初始化图片	
	
		ChaserActtactThing.initData(main);
		Ground.initBitmap(main);
		Monster.initSprite(main);
		Star.initBitmap(this);
		game_dialog  = new GameDialog(this);
		scores_panel =new ScoresPanel(main);
		
		///////////////////////////////游戏开始
		SetStatus(GAME_STATUS_RUN);
		
		///////////////////////////////初始化按钮
		initButton();
	
		
	
		
	}
	
	
	
	//////////////////////////////状态操作函数
	public void SetStatus(int status){
		game_status = status;
			
	}
	
	
	
	public void onDraw(Canvas canvas) {
		
			
			// Layers are drawn back to front: map, attack effects, chaser, stars, buttons, score
			// panel, then the dialog on top.
			if(!ifGameStartReturn ){
				///////////////////////游戏正常运行
		
				//绘制基地图
				game_map.onDraw(canvas);
					
				//绘制所有射线
				if(ChaserActtactThing.acttactThing_List!=null){
					for(ChaserActtactThing acttact_thing:ChaserActtactThing.acttactThing_List){
						acttact_thing.onDraw(canvas);
					}
			
				}
				
				//绘制游戏角色
				chaser.onDraw(canvas);
					
				//绘制星星效果
				if(Star.starList !=null){
					for(Star star : Star.starList ){	
						star.onDrawEffect(canvas);		
					}
				}
				
				
				//绘制按钮
				if(ButtonList!=null){
					for(GameButton button:ButtonList){
						button.draw_button(canvas);
					}
				}
				//绘制成绩框
				scores_panel.onDraw(canvas);
				
				//绘制剧情对话框
				game_dialog.onDraw(canvas);
				
				//////////////////////////////////////////////绘制局部状态
				switch(game_status){
					
					// The switch has only a default case, so the game music play call is made on
					// every frame whatever the status.
					default:
						GameSound.playGameMusic(screen_manager.main);
						
						break;
				}
			}else{
				// Teardown runs on the first frame after startReturnWelcome; the flag is not
				// cleared here, so it stays true after switching views.
				GameSound.stopGameMusic();
				canvas.drawColor(Color.BLACK);
				chaser.Recycle();
				game_dialog.Recycle();
				BackManager.Recycle();
				Monster.Recycle();
				Ground.Recycle();
				ChaserActtactThing.Recycle();
				Runtime.getRuntime().gc();
				screen_manager.setWelcomeView();
				
				
				
			
			}
			
			
		}
	
	
	
	/**
	 * Only sets the flag; the actual cleanup waits for the next onDraw.
	 */
	public static void  startReturnWelcome(){
		ifGameStartReturn = true;
	}
	private void Recycle(){
		
	}
	//////////////////////////////////////////////////////////按钮操作函数
	public void onTouch(MotionEvent event) {
		// Every button sees the event, but the chaser only gets it when the touch is not inside a
		// button rectangle.
		if(game_status==GAME_STATUS_RUN){
			if(ButtonList!=null){
				for(GameButton button:ButtonList){
					button.judge_touch(event);
				}
				if(!ifInButtonRect(event)){
					chaser.onTouch(event);
				}
			}else{
				chaser.onTouch(event);
			}
		}
		
		
		
		
		// The dialog receives touches in every status, including pause and game end.
		game_dialog.onTouch(event);
	}
	private void initButton(){
		Resources r = main.getResources();
		Bitmap bitmap_fire = 		BitmapFactory.decodeResource(r, R.drawable.power1);
		GameButton button_fire = new GameButton(BUTTON_FIRE_X,BUTTON_FIRE_Y,bitmap_fire){
				
			@Override
			public void doClick() {
				chaser.setAction(Chaser.ACTION_ACCTACT_FIRE);
				// Only selections 0 and 1 have a fire sound; any other value fires silently.
				if(ViewSelecte.now_select==0){
					GameSound.play(GameSound.SOUND_CHASER0_FIRE);
				}else if(ViewSelecte.now_select==1){
					GameSound.play(GameSound.SOUND_CHASER1_FIRE);
				}
			}
					
		};
			
		if(ButtonList == null){
			ButtonList  = new  ArrayList<GameButton>();
		}
		ButtonList.add(button_fire);
				
		Bitmap bitmap_power1  = 		BitmapFactory.decodeResource(r, R.drawable.power2);
		button_power1 = new GameButton(BUTTON_POWER1_X,BUTTON_POWER1_Y,bitmap_power1){
				
			@Override
			public void doClick() {
						
				// Each use spends one power; with PowerNum at 1 it drops to 0 and the button is
				// disabled until something re-enables it.
				if(this.getStatus()==STATUS_CAN_EFFECT){
					chaser.setAction(Chaser.ACTION_POWER);
					ScoresPanel.PowerNum--;
					if(ScoresPanel.PowerNum<=0){
						this.setStatus(STATUS_NOT_EFFECT);
					}
					if(ViewSelecte.now_select==0){
						GameSound.play(GameSound.SOUND_CHASER0_POWER);
						GameSound.play(GameSound.SOUND_CHASER0_POWER_PERSON);
					}else if(ViewSelecte.now_select==1){
						GameSound.play(GameSound.SOUND_CHASER1_POWER);
					}
				}
						
			}
		};
		// Starts disabled, so clicks do nothing until its status becomes STATUS_CAN_EFFECT.
		button_power1.setStatus(GameButton.STATUS_NOT_EFFECT);
				ButtonList.add(button_power1);
				
				
			
		// The hit box uses half the bitmap width and its full height; a 200 px wide bitmap at x
		// 858 covers 858 to 958.
		Rect r1 = new Rect(BUTTON_FIRE_X,BUTTON_FIRE_Y,BUTTON_FIRE_X+bitmap_fire.getWidth()/2,BUTTON_FIRE_Y+bitmap_fire.getHeight());
		Rect r2 = new Rect(BUTTON_POWER1_X,BUTTON_POWER1_Y,BUTTON_POWER1_X+bitmap_power1.getWidth()/2,BUTTON_POWER1_Y+bitmap_power1.getHeight());
		if(ButtonRectList==null){
			ButtonRectList = new ArrayList<Rect>();
		}
		ButtonRectList.add(r1);
		ButtonRectList.add(r2);
				
	}
		
		
		
		
		
		
		
		
		
		
		
		
	private boolean  ifInButtonRect(MotionEvent event){
		// Only down and up events are tested, so move events always return false and reach the
		// chaser even over a button.
		if(event.getAction()==MotionEvent.ACTION_UP||event.getAction()==MotionEvent.ACTION_DOWN){
			// Non-null here because initButton fills the list in the constructor.
			for(Rect r: ButtonRectList){
				if(r.contains((int)event.getX(), (int)event.getY())){
					return true;
				}
			}
		}
		return false;
	}
		
}
