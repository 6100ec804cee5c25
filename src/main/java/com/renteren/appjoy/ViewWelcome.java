/*
 * Runs the welcome screen: it first plays a logo view, then builds the menu background, paints,
 * buttons and sub-views, and from then on sends each frame and touch to the sub-screen picked by
 * the static now_welcome_view index. Button callbacks only change now_welcome_view or
 * now_show_ButtonList, and onDraw and onTouch act on the new value at the next frame or touch.
 * Once setGameView sets ifLoadGame, onDraw stops the music, frees the menu bitmaps and draws a
 * loading caption with animated dots and a random tip instead. The paints, lists and sub-views
 * exist only after initWelcomeData has run, so the menu must not be drawn or touched before that.
 */
package com.renteren.appjoy;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.renteren.Game.GameSound;
import com.renteren.Game.MyButton;
import com.renteren.Game.Screen;
import com.renteren.welcome_view.ViewAbout;
import com.renteren.welcome_view.ViewHelp;
import com.renteren.welcome_view.ViewLogo;
import com.renteren.welcome_view.ViewPai;
import com.renteren.welcome_view.ViewSelecte;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * 游戏欢迎界面。包括游戏哪里的初始化，
 */
public class ViewWelcome extends Screen{
	
	/**当前css欢迎 界面 的序号*/
	public static int now_welcome_view = 0;
	 /**游戏欢迎 主界面*/
	public static final int WELCOME_VIEW_MAIN=0;
	/**选择界面（开始新游戏，打开旧游戏）*/
	public static final int WELCOME_VIEW_SELECTE=1;
	/**关于*/
	public static final int WELCOME_VIEW_ABOUT=2;
	/**记分牌*/
	public static final int WELCOME_VIEW_PAI=3;
	/**游戏帮助 、游戏介绍*/
	public static final int WELCOME_VIEW_HOW_PLAY=4;
	
	
	/**当前css 要显示的按钮的list代号*/
	public int now_show_ButtonList=ButtonList_Main;
	/**主界面的按钮list的代号*/
	public static final int ButtonList_Main=0;
	/**游戏如何玩界面（帮助） 的按钮list的代号*/
	public static final int ButtonList_Help=1;
	
	/**Logo 界面的对象*/
	private ViewLogo logo_view;
	/**是否显示logo图片*/
	public static  boolean ifShowLogo=true;
	/**是否需要加载游戏*/
	protected boolean ifLoadGame=false;
	/**是否需要初始化数据*/
	private static boolean now_notInitData=true;
	
	
	/**
	 * Positions in base layout units; initData overwrites them in place with screen-scaled values,
	 * so it must run only once per instance or they would be scaled twice.
	 */
	private int BUTTON_START_X=470;
	private int BUTTON_START_Y=138 +44;
	private int BUTTON_ABOUT_X=470;
	private int BUTTON_ABOUT_Y=214 +44;
	private int BUTTON_GRADES_X=470;
	private int BUTTON_GRADES_Y=289 +44;
	private int BUTTON_SHANG_X=470;
	private int BUTTON_SHANG_Y=363 +44;
	/**
	 * Zero stays zero after scaling, so this button always sits on the left edge.
	 */
	private int BUTTON_MORE_X=0;
	private int BUTTON_MORE_Y=358 + 44;
	private int BUTTON_MUSIC_X=15;
	private int BUTTON_MUSIC_Y=10;
	
	/**
	 * Buttons of the main menu, drawn and touched while now_show_ButtonList is ButtonList_Main.
	 */
	private ArrayList<MyButton> button_list;
	/**
	 * Buttons shown after the help button is pressed; three of them reuse the first three
	 * main-menu positions.
	 */
	private ArrayList<MyButton> help_button_list;
	
	/**
	 * Frame counter of the loading animation; the dot count is jiazai/5, and it wraps back to 0
	 * when that passes 10.
	 */
	private int jiazai=0;
	private String jiazai_string;
	private int TIP_X=70,TIP_Y=110;
	private TextPaint textPaint;
	private Paint paint;
	private Bitmap back;
	
	private ViewSelecte selecte_view;
	
	private ViewAbout about_view;
	private ViewPai pai_view;
	private ViewHelp howPlay_view;
	
	public ScreenManager screenManager;
	
	/**
	 * With the logo enabled, only the logo view is built here and the rest is set up later from
	 * onDraw; otherwise everything is set up at once.
	 */
	public ViewWelcome(ScreenManager screenManager) {
		this.screenManager=screenManager;
		if(ifShowLogo)
			logo_view=new ViewLogo(screenManager.main);//在logo初始化结束之后在初始化其他的界面
		else{
			initWelcomeData();
			ifShowLogo=false;
		}
	}

	/**
	 * 初始化欢迎界面
	 */
	public void initWelcomeData(){
		// Order matters: initData scales the coordinates that initButton places buttons at, and
		// initBitmap creates button_list before initButton adds to it.
		initData();
		initBitmap();
		initButton();
		paint=new Paint();
		paint.setTextSize(30*ChaserActivity.width_bi);
		paint.setColor(Color.WHITE);
		textPaint=new TextPaint();
		textPaint.setTextSize(30*ChaserActivity.width_bi);
		textPaint.setColor(Color.WHITE);
		jiazai=0;
		selecte_view=new ViewSelecte(this);
		
		about_view=new ViewAbout(screenManager.main);
		pai_view=new ViewPai(screenManager.main);
		howPlay_view=new ViewHelp(screenManager.main);
		
	}
	

	private void initData(){
		BUTTON_START_X=(int) GameFactroy.scale_Width(BUTTON_START_X);
		BUTTON_START_Y=(int) GameFactroy.scale_height(BUTTON_START_Y);
		BUTTON_ABOUT_X=(int) GameFactroy.scale_Width(BUTTON_ABOUT_X);
		BUTTON_ABOUT_Y=(int) GameFactroy.scale_height(BUTTON_ABOUT_Y);
		BUTTON_GRADES_X=(int) GameFactroy.scale_Width(BUTTON_GRADES_X);
		BUTTON_GRADES_Y=(int) GameFactroy.scale_height(BUTTON_GRADES_Y);
		BUTTON_SHANG_X=(int) GameFactroy.scale_Width(BUTTON_SHANG_X);
		BUTTON_SHANG_Y=(int) GameFactroy.scale_height(BUTTON_SHANG_Y);
		BUTTON_MORE_X=(int) GameFactroy.scale_Width(BUTTON_MORE_X);
		BUTTON_MORE_Y=(int) GameFactroy.scale_height(BUTTON_MORE_Y);
		
		BUTTON_MUSIC_X=(int) GameFactroy.scale_Width(BUTTON_MUSIC_X);
		BUTTON_MUSIC_Y=(int) GameFactroy.scale_height(BUTTON_MUSIC_Y);
		TIP_X=(int) (TIP_X*ChaserActivity.width_bi);
		TIP_Y=(int) (TIP_Y*ChaserActivity.height_bi);
	}

	private void initBitmap(){
		Resources r=screenManager.main.getResources();
		button_list=new ArrayList<MyButton>();
		
		Bitmap map=BitmapFactory.decodeResource(r, R.drawable.welcomeback);
		Matrix m=new Matrix();
		// Stretches the background so it fills the screen exactly, whatever the image size.
		m.postScale(ChaserActivity.screen_width/map.getWidth(),ChaserActivity.screen_height/map.getHeight());
		back=Bitmap.createBitmap(map, 0, 0, map.getWidth(),map.getHeight(), m, true);
	}
	
	/**
	 * 渲染欢迎界面的图片。
	 */
	@Override
	public void onDraw(Canvas canvas) {
		/* 首先显示logo ， 显示完成之后再显示其他的界面*/
		if(!ifShowLogo){
			// Loading branch. recycleBitmap runs on every frame here, and its isRecycled checks
			// keep the repeated calls from recycling a bitmap twice.
			if(ifLoadGame){
				GameSound.stopWelcomeMusic();
				recycleBitmap();
				canvas.drawColor(Color.BLACK);
				jiazai++;
				// Worked trace: frames with jiazai 1 to 54 give 0 to 10 dots; at 55, num is 11, so
				// both reset to 0 and a new tip is picked, which means the tip changes every 55
				// frames.
				int num=jiazai/5;
				if(num>10){
					jiazai=0;
					num=0;
				}
				if(jiazai==0){
					jiazai_string=getJiaZai_String();//获取提示的语句
				}
				// Covers the first loading frames, where jiazai starts at 1 and the reset branch
				// has not yet set a tip.
				if(jiazai_string==null)
					jiazai_string=getJiaZai_String();
				String fuhao="";
				for(int i=0;i<num;i++)
					fuhao+=".";
				canvas.drawText("游戏加载中"+fuhao, BUTTON_SHANG_X, BUTTON_SHANG_Y, paint);
				// Wraps the tip to the screen width minus TIP_X on both sides; save and restore
				// undo the translate so later drawing keeps the original origin.
				StaticLayout layout=new StaticLayout(jiazai_string, textPaint,(int)(ChaserActivity.screen_width-TIP_X*2),Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
				canvas.save();
				canvas.translate(TIP_X, TIP_Y);
				layout.draw(canvas);
				canvas.restore();
			}else{
				switch (now_welcome_view) {
				case WELCOME_VIEW_MAIN:
					// The background is recycled when loading starts, so returning to the main
					// menu reloads it; initBitmap makes a fresh button_list, which keeps
					// initButton from adding duplicate buttons.
					if(back==null||back.isRecycled()){
						initBitmap();
						initButton();
					}
					canvas.drawBitmap(back, 0, 0, null);
					if(now_show_ButtonList==ButtonList_Main){
						for (MyButton button : button_list)
							button.onDraw(canvas);
					}else {
						for (MyButton button : help_button_list)
							button.onDraw(canvas);
					}
					break;
				case WELCOME_VIEW_SELECTE:
					selecte_view.onDraw(canvas);
					break;
				case WELCOME_VIEW_ABOUT:
					about_view.onDraw(canvas);
					break;
				case WELCOME_VIEW_PAI:
					pai_view.onDraw(canvas);
					break;
				case WELCOME_VIEW_HOW_PLAY:
					howPlay_view.onDraw(canvas);
					break;
				}
					GameSound.playWelcomeMusic(screenManager.main);// 每次渲染的时候都要判断是不是播放音乐，这个比较好一点
			}
		}else{
			// The logo view's onDraw returns whether it has finished. Setup runs once, when the
			// logo signals start_initData, and the static flag stops it from running again. The
			// logo is hidden only when it has finished and setup is done.
			boolean over=logo_view.onDraw(canvas);
			if(logo_view.start_initData && now_notInitData){
				initWelcomeData();
				now_notInitData=false;
			}
			if(over&&!now_notInitData){
				ifShowLogo=false;
				logo_view.recycle();
			}
		}
	}
	
	
	/**
	 * 加载游戏
	 */
	public void setGameView(){
		// Setting the flag first makes the next onDraw take the loading branch.
		ifLoadGame=true;
		screenManager.setGameView();
	}
	
	/**
	 * 对css欢迎界面的所有按钮进行触摸响应。
	 */
	@Override
	public void onTouch(MotionEvent event) {
		
		// Only the main, select and score screens get touches here; the about and how-play screens
		// get none from this method.
		switch (now_welcome_view) {
		case WELCOME_VIEW_MAIN:
			if(now_show_ButtonList==ButtonList_Main){
				if(button_list != null){
					for (MyButton component : button_list) {
						component.onTouch(event);
					}
				}
			}else {
				if(help_button_list != null){
					for (MyButton myButton : help_button_list) {
						myButton.onTouch(event);
					}
				}
			}
			// Once loading has been requested, the main buttons are dropped so later touches hit
			// nothing.
			if(ifLoadGame){
				button_list.clear();
			}
			break;
		case WELCOME_VIEW_SELECTE:
			selecte_view.onTouch(event);
			break;
		case WELCOME_VIEW_PAI:
			pai_view.onTouch(event);
			break;
		}
		
		
	}
	
	/**
	 * 初始化界面的额按钮。
	 */
	private void initButton(){
		Resources r=screenManager.main.getResources();
		Bitmap Bitmap_start=null,Bitmap_help=null,Bitmap_pai=null,Bitmap_shang=null,
			   Bitmap_more=null,Bitmap_music_on=null,Bitmap_music_off=null,Bitmap_about=null
				,Bitmap_howPlay=null,Bitmap_deleteAdview=null;
		try {
			// If any asset fails to open, the rest of this block is skipped, and the buttons below
			// are still built with whichever bitmaps are still null.
			InputStream in=r.getAssets().open("welcome_viewThing/main/button_startGame.png");//"选择模式"
			Bitmap_start = BitmapFactory.decodeStream(in);
			Bitmap_help = BitmapFactory.decodeStream(r.getAssets().open("welcome_viewThing/main/button_help.png"));//帮助
			Bitmap_pai = BitmapFactory.decodeStream(r.getAssets().open("welcome_viewThing/main/button_pai.png"));
			Bitmap_shang = BitmapFactory.decodeStream(r.getAssets().open("welcome_viewThing/main/button_shang.png"));
			Bitmap_more = BitmapFactory.decodeStream(r.getAssets().open("welcome_viewThing/main/button_more.png"));//"更多游戏"
			Bitmap_music_on = BitmapFactory.decodeStream(r.getAssets().open("welcome_viewThing/main/button_music_on.png"));
			Bitmap_music_off = BitmapFactory.decodeStream(r.getAssets().open("welcome_viewThing/main/button_music_off.png"));
			Bitmap_about = BitmapFactory.decodeStream(r.getAssets().open("welcome_viewThing/main/game_about.png"));
			Bitmap_howPlay = BitmapFactory.decodeStream(r.getAssets().open("welcome_viewThing/main/button_howPlay.png"));
			Bitmap_deleteAdview = BitmapFactory.decodeStream(r.getAssets().open("welcome_viewThing/main/button_delete_adview.png"));
			// Scales only when the width ratio differs from 1, and then uses both the width and
			// height ratios.
			if(ChaserActivity.width_bi!=1){
				Matrix m=new Matrix();
				m.postScale(ChaserActivity.width_bi, ChaserActivity.height_bi);
				Bitmap_start=Bitmap.createBitmap(Bitmap_start,0,0, Bitmap_start.getWidth(),Bitmap_start.getHeight(),m,true);
				Bitmap_help=Bitmap.createBitmap(Bitmap_help,0,0,Bitmap_help.getWidth(),Bitmap_help.getHeight(),m,true);
				Bitmap_pai=Bitmap.createBitmap(Bitmap_pai,0,0,Bitmap_pai.getWidth(),Bitmap_pai.getHeight(),m,true);
				Bitmap_shang=Bitmap.createBitmap(Bitmap_shang,0,0,Bitmap_shang.getWidth(),Bitmap_shang.getHeight(),m,true);
				Bitmap_more=Bitmap.createBitmap(Bitmap_more,0,0,Bitmap_more.getWidth(),Bitmap_more.getHeight(),m,true);
				Bitmap_music_on=Bitmap.createBitmap(Bitmap_music_on,0,0,Bitmap_music_on.getWidth(),Bitmap_music_on.getHeight(),m,true);
				Bitmap_music_off=Bitmap.createBitmap(Bitmap_music_off,0,0,Bitmap_music_off.getWidth(),Bitmap_music_off.getHeight(),m,true);
				Bitmap_about=Bitmap.createBitmap(Bitmap_about,0,0,Bitmap_about.getWidth(),Bitmap_about.getHeight(),m,true);
				Bitmap_howPlay=Bitmap.createBitmap(Bitmap_howPlay,0,0,Bitmap_howPlay.getWidth(),Bitmap_howPlay.getHeight(),m,true);
				Bitmap_deleteAdview=Bitmap.createBitmap(Bitmap_deleteAdview,0,0,Bitmap_deleteAdview.getWidth(),Bitmap_deleteAdview.getHeight(),m,true);
			}
			
		}  catch (IOException e) {/*打开不成功就算了*/
			e.printStackTrace();
		}
		
		// Goes to the select screen, which is drawn and touched through selecte_view.
		MyButton buttonStart=new MyButton(Bitmap_start, BUTTON_START_X, BUTTON_START_Y){
			@Override
			public void onClick() {
				now_welcome_view=ViewWelcome.WELCOME_VIEW_SELECTE;
				GameSound.play(GameSound.SOUND_BUTTON_CLICK);
			}
		};
		button_list.add(buttonStart);
		
		MyButton buttonHelp = new MyButton(Bitmap_help, BUTTON_ABOUT_X,BUTTON_ABOUT_Y) {
			@Override
			public void onClick() {
				// Swaps the whole main list for help_button_list without changing
				// now_welcome_view.
				now_show_ButtonList = ButtonList_Help;
			}
		};
		button_list.add(buttonHelp);
		MyButton buttonScores = new MyButton(Bitmap_pai, BUTTON_GRADES_X, BUTTON_GRADES_Y) {
			@Override
			public void onClick() {
				now_welcome_view=WELCOME_VIEW_PAI;
				GameSound.play(GameSound.SOUND_BUTTON_CLICK);
				// Switches to the score board and also asks the activity's handler to fetch
				// network data.
				ChaserActivity.handler.sendEmptyMessage(ChaserActivity.HANDLER_GET_NET_DATA);//显示排行记分界面
			}
		};
		button_list.add(buttonScores);
		// This button and the next send the same handler message.
		MyButton buttonShang = new MyButton(Bitmap_shang, BUTTON_SHANG_X,  BUTTON_SHANG_Y){
			public void onClick(){
				ChaserActivity.handler.sendEmptyMessage(ChaserActivity.HANDLER_SHOW_SHANG);
			}
		};
		button_list.add(buttonShang);
		MyButton buttonMore = new MyButton(Bitmap_more, BUTTON_MORE_X, BUTTON_MORE_Y){
			public void onClick(){
				ChaserActivity.handler.sendEmptyMessage(ChaserActivity.HANDLER_SHOW_SHANG);
			}
		};
		button_list.add(buttonMore);
		// The switch button starts in the current music state.
		int status=MyButton.switch_button_status_on;
		if(!GameSound.ifPlayMusic)
			status=MyButton.switch_button_status_off;
		MyButton buttonMusic = new MyButton(Bitmap_music_on, Bitmap_music_off,
				BUTTON_MUSIC_X, BUTTON_MUSIC_Y, status) {
			@Override
			public void onClick() {
				// After toggling the sound, the state is read back from GameSound, so the button
				// always matches the real music setting.
				GameSound.changeSound(screenManager.main);// 改变音乐的播放状态
				if (GameSound.ifPlayMusic)
					switch_button_status = MyButton.switch_button_status_on;
				else
					switch_button_status = MyButton.switch_button_status_off;
			}
		};
		button_list.add(buttonMusic);
		
		help_button_list=new ArrayList<MyButton>();
		MyButton buttonAbout = new MyButton(Bitmap_about, BUTTON_START_X, BUTTON_START_Y) {
			@Override
			public void onClick() {
				now_welcome_view=ViewWelcome.WELCOME_VIEW_ABOUT;
				GameSound.play(GameSound.SOUND_BUTTON_CLICK);
			}
		};
		help_button_list.add(buttonAbout);
		MyButton buttonHowPlay = new MyButton(Bitmap_howPlay, BUTTON_ABOUT_X ,BUTTON_ABOUT_Y) {
			@Override
			public void onClick() {
				now_welcome_view=ViewWelcome.WELCOME_VIEW_HOW_PLAY;
				// Fills the activity's help text view with every tip, numbered, and makes it
				// visible.
				String str=getAllHelpString();
				Log.d("ViewWelcome",str);
				ChaserActivity.textViewHelp.setText(str);
				ChaserActivity.textViewHelp.setVisibility(View.VISIBLE);
			}
		};
		help_button_list.add(buttonHowPlay);
		MyButton buttonDeleteAdview = new MyButton(Bitmap_deleteAdview, BUTTON_GRADES_X, BUTTON_GRADES_Y){
			public void onClick(){
				ChaserActivity.handler.sendEmptyMessage(ChaserActivity.HANDLER_DELETE_ADVIEW);
			}
		};
		help_button_list.add(buttonDeleteAdview);
	}
	
	/**
	 * 释放游戏的图片资源。
	 */
	public void recycleBitmap(){
		// Frees the background and each main-button image, then the select view's resources; the
		// loop covers only what button_list still holds.
		if(!back.isRecycled())
			back.recycle();
		for (MyButton button : button_list)
			if(!button.button_image.isRecycled())
				button.button_image.recycle();
		selecte_view.recycle();
		// Asks the runtime to collect garbage right after releasing the bitmaps.
		Runtime.getRuntime().gc();
	}
	
	/**
	 * 游戏加载的提示语句。
	 */
	public  String getJiaZai_String(){
		String[] str={
				screenManager.main.getResources().getString(R.string.tip),
				screenManager.main.getResources().getString(R.string.tip1),
				screenManager.main.getResources().getString(R.string.tip2),
				screenManager.main.getResources().getString(R.string.tip3),
				screenManager.main.getResources().getString(R.string.tip4),
				screenManager.main.getResources().getString(R.string.tip5)
		};
		// Math.random()*7 gives an int from 0 to 6, so the clamp above 6 never applies. After the
		// decrement the range is -1 to 5, and -1 is clamped to 0. As a result, index 0 comes from
		// both 0 and 1 (chance 2/7), and each other tip has a chance of 1/7.
		int rand=(int) (Math.random()*(str.length+1));
		if(rand>str.length)
			rand=str.length;
		rand--;
		if(rand<0)
			rand=0;
		return str[rand];
	}//getJiaZai_String()
	
	/**
	 * Joins the same six tips into one block, each on its own line, for example "  1.<tip>\n
	 * 2.<tip1>\n" and so on up to 6.
	 */
	public  String getAllHelpString(){
		String[] str={
				screenManager.main.getResources().getString(R.string.tip),
				screenManager.main.getResources().getString(R.string.tip1),
				screenManager.main.getResources().getString(R.string.tip2),
				screenManager.main.getResources().getString(R.string.tip3),
				screenManager.main.getResources().getString(R.string.tip4),
				screenManager.main.getResources().getString(R.string.tip5)
		};
		String return_str="";
		for(int i=0;i<str.length;i++){
			return_str+="  "+(i+1)+"."+str[i];
			return_str+="\n";
		}
		return return_str;
		
	}
}
