/*
 * Hosts the game as an Android activity: it stacks the inherited game_view under an inflated
 * layout holding a leaderboard list and a scrolling help text, forwards drawing and touch to
 * ScreenManager, and routes the back key by the current screen. Work from elsewhere arrives as
 * messages on the static handler, keyed by the HANDLER_ constants, which open dialogs, submit
 * player data through Net and start point operations. A paid action stores jiFenAction, asks the
 * UUAppConnect SDK for the balance, gets it in onSuccess, spends the cost in getUpdateInquiry and
 * applies the result in getCostInquiry. preDialog is shared across these steps: cases that start
 * network or point work replace it, and later steps cancel it.
 */
package com.renteren.appjoy;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.renteren.Game.GameActivity;
import com.renteren.Game.GameSound;
import com.renteren.Game.Net;
import com.renteren.Game.SystemThing;
import com.renteren.welcome_view.ViewPai;
import com.uucun.adsdk.UUAppConnect;
import com.uucun.adsdk.UpdatePointListener;

import dalvik.system.VMRuntime;

import java.util.regex.Pattern;

public class ChaserActivity extends GameActivity implements UpdatePointListener{
	/**
	 * Message codes for handler; each value picks one case in handleMessage, and any other value
	 * only reaches the super call.
	 */
	public static final int HANDLER_IF_EXIT_GAME = 0;
	public static final int HANDLER_LIST_DATA = 1;
	public static final int HANDLER_GET_NET_DATA = 2;
	public static final int HANDLER_SHOW_ALERT_DIALOG = 3;
	public static final int HANDLER_CHANGE_NAME = 4;
	public static final int HANDLER_CHANGE_WORD = 5;
	public static final int HANDLER_SHOW_SHANG = 6;
	public static final int HANDLER_GET_JIFEN = 7;
	public static final int HANDLER_JIAN_JIFEN = 8;
	public static final int HANDLER_OPEN_ROLE = 9;
	public static final int HANDLER_RE_LIFE = 10;
	public static final int HANDLER_DELETE_ADVIEW = 11;
	public ScreenManager screen_manager;
	private boolean ifShowFps = false;
    private Paint paint;
    /**
     * Static so code outside this activity can post to it; initHandler reassigns it on each
     * onCreate, and the no-argument Handler runs its messages on the main thread that creates it.
     */
    public static Handler handler;
    /**
     * Some cases and callbacks cancel this without a null check, so they must come after a case
     * that created it.
     */
    private ProgressDialog preDialog;
    public static ListView list_view;
    public static TextView textViewHelp;
    
    //记录用户积分
    public static int jifen = -1;
    //对用户积分进行操作，0代表等待状态，1代表操作成功，2代表操作失败
    public static final int ifKou_Status_Action = 0;
    public static final int ifKou_Status_Success = 1;
    public static final int ifKou_Status_Fail = 2;
    /**
     * Reset to the waiting value when HANDLER_JIAN_JIFEN arrives and set to success in
     * getCostInquiry.
     */
    public static int ifKou_Status = ifKou_Status_Action;
    /**
     * Tells the balance and spend callbacks which paid action is pending. Its initial 0 matches
     * none of the three actions, so getUpdateInquiry spends nothing until one of the paid-action
     * cases has run.
     */
    private int jiFenAction = 0;
    private final int jiFenAction_Open_Role = 1;
    private final int jiFenAction_ReLife = 2;
    private final int jiFenAction_DeleteAdview = 3;
    /**
     * Costs in points. With a balance of 45, reviving (20) and removing ads (40) can be paid,
     * opening a role (50) cannot.
     */
    private final int OPEN_ROLE_NUM = 50;
    private final int RE_LIFE_NUM = 20;
    private final int DELETE_ADVIEW_NUM = 40;
    /**
     * Design sizes; initView multiplies the list and text sizes in place by width_bi and
     * height_bi, so a width_bi of 0.5 turns the list width 580 into 290.
     */
    private int ADVIEW_WIDTH = 280;
    private int ADVIEW_HEIGHT = 50;
    private int LISTVIEW_WIDTH = 580;
    private int LISTVIEW_HEIGHT = 345;
    private int TEXTVIEW_WIDTH = 650;
    private int TEXTVIEW_HEIGHT = 320;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Asks the Dalvik runtime for a minimum heap of 16*1024*1024 = 16777216 bytes.
		VMRuntime.getRuntime().setMinimumHeapSize(16*1024*1024);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		initView();
		// handler is assigned only here, so nothing can be posted to it earlier in onCreate.
		initHandler();
		screen_manager = new ScreenManager(getApplication());
		 paint = new Paint();
		 // Paired with exitSdk in onDestroy.
		 UUAppConnect.getInstance(this).initSdk();
	}
	private void initView(){
		// A FrameLayout stacks its children, so the main layout added second draws over game_view.
		FrameLayout layout = new FrameLayout(getApplicationContext());
		LinearLayout lin = (LinearLayout)LayoutInflater.from(getApplicationContext()).inflate(R.layout.main, null);
		LinearLayout lin_listView = lin.findViewById(R.id.linearLayout_listView);
		LinearLayout textViewHelp_lin = lin.findViewById(R.id.textView_help_lin);
        list_view = new ListView(this);
        // Stays hidden until HANDLER_LIST_DATA shows it on the leaderboard screen; a cache color
        // hint of 0 keeps the list background see-through while scrolling.
        list_view.setVisibility(View.INVISIBLE);
        list_view.setCacheColorHint(0);

        LISTVIEW_WIDTH = (int)(LISTVIEW_WIDTH*width_bi);
        LISTVIEW_HEIGHT = (int)(LISTVIEW_HEIGHT*height_bi);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LISTVIEW_WIDTH, LISTVIEW_HEIGHT);

        lin_listView.addView(list_view,params);
		
		textViewHelp = new TextView(this);
		//让它默认是不显示的
		textViewHelp.setVisibility(View.INVISIBLE);
		textViewHelp.setTextColor(Color.BLACK);
		// Text size follows the width factor: 50 × 0.5 gives 25.
		textViewHelp.setTextSize(50f*width_bi);
	    
		TEXTVIEW_WIDTH = (int)(TEXTVIEW_WIDTH*width_bi);
        TEXTVIEW_HEIGHT = (int)(TEXTVIEW_HEIGHT*height_bi);
	    textViewHelp.setVerticalScrollBarEnabled(true);
	    // Lets the fixed-height TextView scroll its own text when it is longer than the view.
	    textViewHelp.setMovementMethod(ScrollingMovementMethod.getInstance());
	    LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(TEXTVIEW_WIDTH, TEXTVIEW_HEIGHT);
	    textViewHelp_lin.addView(textViewHelp,params1);
		
		
		
	    // ifAdView is the flag getCostInquiry stores as "yes" once ad removal is paid for.
	    String[] str = SystemThing.getSharedString(this.getApplicationContext(), "data", new String[]{"ifAdView"});
	    if(str[0] == null){
	    	LinearLayout layout1 = lin.findViewById(R.id.linearLayout_ad);
	    }
		// Order sets the z-order: game surface underneath, widgets on top.
		layout.addView(game_view);
		layout.addView(lin);
		setContentView(layout);
	}
	private void initHandler(){
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch(msg.what){
				// The positive button ends the whole process with System.exit(0); the negative one
				// only closes the dialog.
				case HANDLER_IF_EXIT_GAME:
					AlertDialog.Builder builder = new AlertDialog.Builder(ChaserActivity.this);
					builder.setTitle("注意");
					builder.setMessage("是否退出游戏！");
					builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
							
						}
					});
					builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							//退出应用程序
							System.exit(0);
							
						}
					});
					builder.create().show();
					break;
				// The list becomes visible only if the leaderboard is still the current welcome
				// view, so data that arrives after the back key stays hidden. Expects preDialog
				// from an earlier case such as HANDLER_GET_NET_DATA.
				case HANDLER_LIST_DATA:
					ViewPai.initListData(getApplicationContext());
					if(ViewWelcome.now_welcome_view == ViewWelcome.WELCOME_VIEW_PAI){
						list_view.setVisibility(View.VISIBLE);
						
					}
					if(preDialog.isShowing()){		
						preDialog.cancel();
					}
					
					
					break;
				// Submits the stored name, grade and words; the progress dialog is shown before
				// start_submit so a later HANDLER_LIST_DATA or HANDLER_SHOW_ALERT_DIALOG has a
				// dialog to cancel.
				case HANDLER_GET_NET_DATA:
					String [] return_array = SystemThing.getSharedString(getApplicationContext(),"data", new String[]{"name","grade","words"});
					Net net = new Net(getApplicationContext(),return_array[0],return_array[1],return_array[2]);
					preDialog = new ProgressDialog(ChaserActivity.this);
					preDialog.setTitle("请稍后");
					preDialog.setMessage("正在从网络读取数据");
					preDialog.show();
					
					net.start_submit();
					
					break;
				case HANDLER_SHOW_ALERT_DIALOG:
					// msg.obj must be the String message; preDialog is cancelled unguarded, so it
					// must already exist.
					preDialog.cancel();
					AlertDialog.Builder alert_dialog = new AlertDialog.Builder(ChaserActivity.this);
					alert_dialog.setTitle("注意");
					alert_dialog.setMessage((String)msg.obj);
					alert_dialog.setNegativeButton("确认", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
							
						}
					});
					alert_dialog.create().show();
					break;
				case HANDLER_CHANGE_NAME:
					AlertDialog.Builder chage_nameBuilder = new AlertDialog.Builder(ChaserActivity.this);
					chage_nameBuilder.setTitle("更改你的呢称");
					// change_name layout supplies the edit field read when the button is pressed.
					View layout = getLayoutInflater().inflate(R.layout.change_name, null);
					
					final TextView textView1 = layout.findViewById(R.id.editText_chageName);
					
					chage_nameBuilder.setView(layout);
					chage_nameBuilder.setNegativeButton("确认", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							String user_name = textView1.getText().toString();
							// The length test runs on the raw text, before stripping, so at most 7
							// characters pass; "abcdefg@" (8) is rejected even though stripping
							// would leave 7.
							if(user_name.length() >= 8){
								Toast.makeText(ChaserActivity.this, "名字长度不能超过8个字符", 500).show();
							}else if(user_name.length() == 0){
								Toast.makeText(ChaserActivity.this, "长度不能为0", 500).show();
							}else{
								String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].]";   
								Pattern p = Pattern.compile(regEx);   
								// Removes every listed punctuation character, then trims: "ab@c!"
								// becomes "abc", while "@@@" becomes empty and is rejected below.
								String name = p.matcher(user_name).replaceAll("").trim(); 
								
								if(name.length() == 0){
									Toast.makeText(ChaserActivity.this, "不能只为特殊字符", 500).show();
								}else{
									// Only the name is replaced: grade and words are read back
									// from storage, saved with the new name, and submitted
									// together.
									String [] return_array = SystemThing.getSharedString(getApplicationContext(),"data", new String[]{"name","grade","words"});
									Net net = new Net(getApplicationContext(),name,return_array[1],return_array[2]);
									saveData(getApplicationContext(),name,return_array[1], return_array[2]);
									preDialog = new ProgressDialog(ChaserActivity.this);
									preDialog.setTitle("请稍后");
									preDialog.setMessage("正在刷新数据");
									preDialog.show();
									
									net.start_submit();
								}
								
							}
							
						}
					});
					chage_nameBuilder.create().show();
					break;
					
				// Same checks as the name dialog, reusing its layout, but with a positive button
				// and the words field replaced.
				case HANDLER_CHANGE_WORD:
					AlertDialog.Builder chage_wordBuilder = new AlertDialog.Builder(ChaserActivity.this);
					chage_wordBuilder.setTitle("更改你的留言");
					View word = getLayoutInflater().inflate(R.layout.change_name, null);
					final TextView textView2 = word.findViewById(R.id.editText_chageName);
					
					chage_wordBuilder.setView(word);
					chage_wordBuilder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							String user_name = textView2.getText().toString();
							if(user_name.length() >= 8){
								Toast.makeText(ChaserActivity.this, "留言长度不能超过8个字符", 500).show();
							}else if(user_name.length() == 0){
								Toast.makeText(ChaserActivity.this, "不能为空", 500).show();
							}else{
								String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].]";   
								Pattern p = Pattern.compile(regEx);   
								String name = p.matcher(user_name).replaceAll("").trim();
								if(name.length() == 0){
									Toast.makeText(ChaserActivity.this, "不能只为特殊字符", 500).show();
								}else{
									String [] return_array = SystemThing.getSharedString(getApplicationContext(),"data", new String[]{"name","grade","words"});
									// Keeps the stored name and grade and replaces only the words.
									Net net = new Net(getApplicationContext(),return_array[0],return_array[1],name);
									saveData(getApplicationContext(),return_array[0],return_array[1], name);
									preDialog = new ProgressDialog(ChaserActivity.this);
									preDialog.setTitle("请稍后");
									preDialog.setMessage("正在刷新数据");
									preDialog.show();
									
									net.start_submit();
								}
								
							}
							
						}
					});
					chage_wordBuilder.create().show();
					break;
				case HANDLER_SHOW_SHANG:
					// Shows the SDK's offers screen.
					UUAppConnect.getInstance(ChaserActivity.this).showOffers();
					break;
				case HANDLER_GET_JIFEN:
					jifen = -1;
					getJiFen();
					preDialog = new ProgressDialog(ChaserActivity.this);
					preDialog.setTitle("请稍后");
					preDialog.setMessage("正在获取积分信息");
					preDialog.show();
					break;
				// The three paid-action cases differ only in the action stored and the cost shown;
				// each stores jiFenAction before getJiFen so the balance callback checks the right
				// cost.
				case HANDLER_OPEN_ROLE:
					jiFenAction = jiFenAction_Open_Role;
					preDialog = new ProgressDialog(ChaserActivity.this);
					preDialog.setTitle("请稍后");
					preDialog.setMessage("正在获取积分信息，需要"+OPEN_ROLE_NUM+"积分");
					preDialog.show();
					getJiFen();
					break;
				case HANDLER_RE_LIFE:
					jiFenAction = jiFenAction_ReLife;
					getJiFen();
					preDialog = new ProgressDialog(ChaserActivity.this);
					preDialog.setTitle("请稍后");
					preDialog.setMessage("正在获取积分信息,需要"+RE_LIFE_NUM+"积分");
					preDialog.show();
					break;
				case HANDLER_DELETE_ADVIEW:
					jiFenAction = jiFenAction_DeleteAdview;
					getJiFen();
					preDialog = new ProgressDialog(ChaserActivity.this);
					preDialog.setTitle("请稍后");
					preDialog.setMessage("正在获取积分信息,需要"+DELETE_ADVIEW_NUM+"积分");
					preDialog.show();
					break;
				case HANDLER_JIAN_JIFEN:
					ifKou_Status = ifKou_Status_Action;
					// arg1 of the message is the point amount handed to kouJiFen.
					kouJiFen(msg.arg1);
					break;
				}
				// Runs after every case, including unknown codes.
				super.handleMessage(msg);
			}
			
		};
	}
	public void getJiFen(){
		// Passes this activity as the listener, so the balance arrives in onSuccess or a failure
		// in onError below.
		UUAppConnect.getInstance(this).getPoints(this);
	}
	public void kouJiFen(int number){
		
	}
	/**
	 * Writes all three keys into the "data" store in one call; saveGrade below touches only grade.
	 */
	public static void saveData(Context context,String user_name,String user_grade,String user_words){
		
		 String [][] data = {
				 		{"name",user_name},
				 		{"grade",user_grade},
				 		{"words",user_words},
				 		};
		SystemThing.saveSharedString(context, "data", data);
	}
	public static void saveGrade(Context context,String user_grade){
		 String [][] data = {
			 	{"grade",user_grade},
			 	};
		SystemThing.saveSharedString(context, "data", data);
	}
	public static String getGrade(Context context){
		String [] str = SystemThing.getSharedString(context, "data", new String []{"grade"});
		return str[0];
		
	}
	@Override
	protected void onResume() {
		// Coming back to the game screen shows the game dialog again, after onStop paused play.
		if(ScreenManager.now_view == ScreenManager.VIEW_GAME){
			GameDialog.showDialog();
		}
		//手机音乐播放
		GameSound.onActivityResume(getApplicationContext());
		super.onResume();
	}
	@Override
	protected void onStop() {
		if(ScreenManager.now_view == ScreenManager.VIEW_GAME){
			// Pauses play whenever the activity leaves the screen during a game.
			ViewGame.game_status = ViewGame.GAME_STATUS_PAUSE;
		}
		GameSound.onActivityStop(getApplicationContext());
		super.onStop();
	}
	/**
	 * 游戏绘图
	 */
	@Override
	public void GameDraw(Canvas canvas){
		// lockCanvas gives no canvas while the surface is not ready; that frame is skipped.
		if (canvas == null)
			return;
    	// Sets anti-alias and bitmap filtering on every frame; the first argument 0 clears no
    	// flags.
    	canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG)); 
    	screen_manager.onDraw(canvas);
    	
    	// Red FPS text at (10, 10) appears only while ifShowFps is true.
    	if (ifShowFps) {
    		paint.setColor(Color.RED);
    		canvas.drawText("" + getFPS(), 10, 10, paint);
    	}
	}
	/**
	 * 游戏触摸
	 */
	@Override
	public void GameTouch(MotionEvent event){
		screen_manager.onTouch(event);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent e) {
		// Only the back key changes state here; other keys and screens fall through.
		switch(ScreenManager.now_view){
		case ScreenManager.VIEW_WELCOME:
			if(keyCode == KeyEvent.KEYCODE_BACK){
				//如果是显示排行榜界面按返回键
				if(ViewWelcome.now_welcome_view == ViewWelcome.WELCOME_VIEW_PAI){
					list_view.setVisibility(View.GONE);
					// Leaving the leaderboard interrupts the Net thread that loads it; Android has
					// no Thread.stop. A late answer only fills the list, which stays hidden.
					Net.thread.interrupt();
				}
				//如果是显示帮助界面
				if(ViewWelcome.now_welcome_view == ViewWelcome.WELCOME_VIEW_HOW_PLAY){
					textViewHelp.setVisibility(View.GONE);
				
				}
				if(ViewWelcome.now_welcome_view == ViewWelcome.WELCOME_VIEW_MAIN){
					// On the main welcome view, back first closes the help button list and asks to
					// exit only from the main button list.
					if(screen_manager.welcome_view.now_show_ButtonList == ViewWelcome.ButtonList_Help){
						screen_manager.welcome_view.now_show_ButtonList = ViewWelcome.ButtonList_Main;
						
					}else 
						handler.sendEmptyMessage(HANDLER_IF_EXIT_GAME);
				}else{
					// Any other welcome sub-view goes back to the main view.
					ViewWelcome.now_welcome_view = ViewWelcome.WELCOME_VIEW_MAIN;
				}
				
			}
			break;
		case ScreenManager.VIEW_GAME:
			// Back switches game_status between pause and run. onStop forces the same pause.
			if(keyCode == KeyEvent.KEYCODE_BACK){
				if(ViewGame.game_status == ViewGame.GAME_STATUS_PAUSE){
					ViewGame.game_status = ViewGame.GAME_STATUS_RUN;
				}else{
					ViewGame.game_status = ViewGame.GAME_STATUS_PAUSE;
				}
			}
			break;
		}
		// Returns false for every key, including the back presses handled above.
		return false;
	}
	@Override
	protected void onDestroy() {
		// Paired with initSdk in onCreate.
		UUAppConnect.getInstance(this).exitSdk();
		super.onDestroy();
	}
	/***
	 * 扣除积分成功后，按当前的积分操作开启角色、复活或去除广告。
	 */
	
	public void getCostInquiry() {
			Toast.makeText(this.getApplicationContext(), "扣除积分成功", Toast.LENGTH_SHORT).show();
			// Marked successful before the pending action is applied.
			ifKou_Status = ifKou_Status_Success;
			if(jiFenAction == jiFenAction_Open_Role){
				// Stores role as "yes", then leaves the welcome screen for the game view.
				String [][] str = {{"role","yes"}};
				SystemThing.saveSharedString(this, "data", str);
				preDialog.cancel();
				screen_manager.welcome_view.setGameView();
			}
			if(jiFenAction == jiFenAction_ReLife){
				// Revives through the game dialog of the current game view.
				screen_manager.game_view.game_dialog.reLife();
				preDialog.cancel();
			}
			if(jiFenAction == jiFenAction_DeleteAdview){
				// Stored as the ifAdView flag that initView reads on the next launch, as the toast
				// states.
				String[][] data = {
				 		{"ifAdView","yes"}
				 		};
				SystemThing.saveSharedString(this.getApplicationContext(), "data", data);
				Toast.makeText(this.getApplicationContext(), "去除广告成功，下次打开软件将不会出现广告。", 500).show();
				if(preDialog != null){
					if(preDialog.isShowing()){
						preDialog.cancel();
					}
				}
			}
			
	}
	/***
	 * 积分足够时扣除当前操作所需的积分，否则提示积分不足
	 * @param arg 用户当前的积分
	 */
	public void getUpdateInquiry(int arg){
		// Spend result listener, separate from the activity itself, which receives the balance
		// query; a successful spend applies the action in getCostInquiry.
		UpdatePointListener listener = new UpdatePointListener(){

			@Override
			public void onSuccess(String arg0, int arg1) {
				getCostInquiry();
				
			}

			@Override
			public void onError(String arg0) {
				Toast.makeText(ChaserActivity.this, "扣除", Toast.LENGTH_LONG);
				
			}
			
		};
		// Only one branch can run, since jiFenAction holds one value. With a balance of 35 and a
		// revive pending, 35 ≥ 20 spends 20; with a role pending, 35 < 50 posts an alert through
		// handler instead.
		if(jiFenAction == jiFenAction_Open_Role){
			if(arg >= OPEN_ROLE_NUM){
				UUAppConnect.getInstance(this).spendPoints(OPEN_ROLE_NUM, listener);
			}else{
				//提示积分不足
				Message msg = new Message();
				msg.what = HANDLER_SHOW_ALERT_DIALOG;
				msg.obj = "积分不足，你需要下载免费应用获取"+OPEN_ROLE_NUM+"积分来开启角色";
				handler.sendMessage(msg);
			}
		}
		if(jiFenAction == jiFenAction_ReLife){
			if(arg >= RE_LIFE_NUM){
				UUAppConnect.getInstance(this).spendPoints(RE_LIFE_NUM, listener);
			}else{
				//提示积分不足
				Message msg = new Message();
				msg.what = HANDLER_SHOW_ALERT_DIALOG;
				msg.obj = "积分不足，你需要下载免费应用获取"+RE_LIFE_NUM+"积分来开启角色";
				handler.sendMessage(msg);
			}
		}
		if(jiFenAction == jiFenAction_DeleteAdview){
			if(arg >= DELETE_ADVIEW_NUM){
				UUAppConnect.getInstance(this).spendPoints(DELETE_ADVIEW_NUM, listener);
			}else{
				//提示积分不足
				Message msg = new Message();
				msg.what = HANDLER_SHOW_ALERT_DIALOG;
				msg.obj = "积分不足，你需要下载免费应用获取"+DELETE_ADVIEW_NUM+"积分来去除广告";
				handler.sendMessage(msg);
			}
		}
		
	}
	//获取积分失败
	@Override
	public void onError(String arg0) {
		// Balance query failed: the pending action is not taken, and the progress dialog is closed
		// if shown.
		Toast.makeText(this, "获取积分失败", 500).show();
		if(preDialog != null){
			if(preDialog.isShowing()){
				preDialog.cancel();
			}
		}
	}
	//获取积分成功
	@Override
	public void onSuccess(String arg0, int arg1) {
		// arg1 is the current balance.
		Log.e("ChaserActivity onSuccess arg0", ""+arg1);
		Toast.makeText(this, "您当前的积分为"+arg1, Toast.LENGTH_LONG).show();
		// Runs before the dialog is cancelled; any alert it posts reaches handler later, when
		// preDialog still exists.
		getUpdateInquiry(arg1);
		if(preDialog != null){
			if(preDialog.isShowing()){
				preDialog.cancel();
			}
		}
	}
}
