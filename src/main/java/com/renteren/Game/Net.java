/*
 * Uploads a player's score, or fetches the shared score list, over HTTP POST on a background
 * thread, and reports the outcome to ChaserActivity.handler. start_submit spawns a thread whose
 * run calls submit; submit reads the whole response as text with changecode and hands it to
 * handXmlData. handXmlData fills the static returnData and user_rank, which other code reads once
 * HANDLER_LIST_DATA arrives. A 404 status, a parse failure or an IO error instead sends
 * HANDLER_SHOW_ALERT_DIALOG.
 */
package com.renteren.Game;

import android.content.Context;
import android.os.Build;
import android.os.Message;
import android.util.Log;
import android.util.Xml;

import com.renteren.appjoy.ChaserActivity;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class Net implements Runnable {
	private String grade;
	private String name;
	private String words;
	private Context context;
	// The server's base address can be pointed elsewhere with the chaser.server system property.
	private String server = System.getProperty("chaser.server", "http://www.game-server.example");
	/**
	 * Target of the upload request, used when name is non-null.
	 */
	private String uristring = server + "/game/upLoadPlayerData.php";
	/**
	 * Target of the list request, used when name is null.
	 */
	private String uriGetstring = server + "/game/index.php";
	/**
	 * Rebuilt on every parse: index 0 holds names, 1 grades and 2 words. The three lists grow
	 * independently per tag, so they line up by index only if the server sends each tag once per
	 * player.
	 */
	public static ArrayList<ArrayList<String>> returnData;
	/**
	 * Overwritten by each rank element and never cleared, so a response without one leaves the
	 * previous value.
	 */
	public static String user_rank;
	private boolean CHA_ZHAO = true;
	private int lever;
	private int mode;
	private int Pai = 0;
	private int address;
	public static String returnString;
	/**
	 * Replaced on every start_submit call, so it only refers to the latest thread.
	 */
	public static Thread thread;
	/**
	 * XML节点标签
	 */
	private final String XML_TOP_NAME = "renteren_game_chaser";
	private final String XML_PARENT_NAME = "player";
	private final String XML_NODE_NAME = "name";
	private final String XML_NODE_GRADE = "grade";
	private final String XML_NODE_OTHERS = "others";
	private final String XML_NODE_USER = "user";
	private final String XML_NODE_RANK = "rank";
	private final String XML_NODE_WORDS = "words";
	/**
	 * POST传输标签
	 */
	private final String POST_SERIAL_NUMBER = "serial_number";
	private final String POST_STRING_WORDS = "words";
	private final String POST_PHONE_MODEL = "model";
	private final String POST_GAME_NAME = "chaser";

	// 构造函数
	public Net(Context context, String name, String grade, String words) {
		this.context = context;
		this.grade = grade;
		this.name = name;
		this.words = words;
	}

	// 本函数用于使用Http方式提交分数
	private void submit() {
		// 创建一个HttpPost对象
		HttpPost httppost;// 创建HttpPost对象
		List<NameValuePair> params;// 装post数据
		// A null name switches from uploading a score to only requesting the list, which sends
		// just the game name.
		if (name != null) {
			httppost = new HttpPost(uristring);// 创建HttpPost对象
			params = new ArrayList<NameValuePair>();// 装post数据
			params.add(new BasicNameValuePair("name", name));
			params.add(new BasicNameValuePair("grade", String.valueOf(grade)));
			// The device's local clock in Date.toString form, not a server timestamp.
			params.add(new BasicNameValuePair("time", new Date().toString()));
			params.add(new BasicNameValuePair("game_name", POST_GAME_NAME));
			// Identifies this installation across uploads; see getSerialNumber.
			params.add(new BasicNameValuePair(POST_SERIAL_NUMBER, getSerialNumber()));
			params.add(new BasicNameValuePair(POST_STRING_WORDS, words));
			// 获取手机型号
			params.add(new BasicNameValuePair(POST_PHONE_MODEL, getModel()));
		} else {
			httppost = new HttpPost(uriGetstring);// 创建HttpPost对象
			params = new ArrayList<NameValuePair>();// 装post数据
			params.add(new BasicNameValuePair("game_name", POST_GAME_NAME));
		}

		try {
			// 添加请求参数到请求对象
			httppost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			CHA_ZHAO = false;
		}
		HttpResponse response;
		DefaultHttpClient s = new DefaultHttpClient();
		try {
			// 发送请求并等待响应
			response = s.execute(httppost);

			// Only 404 is treated as an HTTP failure; any other status, such as 500, goes to the
			// parser and fails only if its body is not well-formed XML.
			if (response.getStatusLine().getStatusCode() == 404) {
				String str = changecode(response.getEntity().getContent());
				Log.e("net error", str);
				Message msg = new Message();
				msg.what = ChaserActivity.HANDLER_SHOW_ALERT_DIALOG;
				msg.obj = "从网络读取数据出错";
				ChaserActivity.handler.sendMessage(msg);
				return;
			} else {
				// 先读出全文，解析失败时日志里还有它
				String str = changecode(response.getEntity().getContent());
				// The text is turned back into UTF-8 bytes because the parser reads a stream and
				// is told the input is UTF-8.
				boolean isSuccess = handXmlData(new ByteArrayInputStream(str.getBytes("UTF-8")));
				if (!isSuccess) {
					Log.e("net error", str);
					Message msg = new Message();
					msg.what = ChaserActivity.HANDLER_SHOW_ALERT_DIALOG;
					msg.obj = "从网络读取数据出错";
					ChaserActivity.handler.sendMessage(msg);
					return;
				}
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			Message msg = new Message();
			msg.what = ChaserActivity.HANDLER_SHOW_ALERT_DIALOG;
			msg.obj = "从网络读取数据出错";
			ChaserActivity.handler.sendMessage(msg);
			return;
		} catch (IOException e) {
			e.printStackTrace();
			Message msg = new Message();
			msg.what = ChaserActivity.HANDLER_SHOW_ALERT_DIALOG;
			msg.obj = "从网络读取数据出错";
			ChaserActivity.handler.sendMessage(msg);
			return;
		} finally {
			// Runs on the early returns too, so the client's connections are released on every
			// path.
			s.getConnectionManager().shutdown();
		}

		// Reached only after a successful parse, telling the activity that returnData and
		// user_rank are ready.
		ChaserActivity.handler.sendEmptyMessage(ChaserActivity.HANDLER_LIST_DATA);
	}

	/**
	 * 本次安装的编号：第一次上传时随机生成，存在 "data" 里，代替手机的 IMEI 号发送
	 */
	private String getSerialNumber() {
		// Keys absent from the "data" preferences come back as null, which marks a first run.
		String[] serial = SystemThing.getSharedString(context, "data", new String[] { POST_SERIAL_NUMBER });
		if (serial[0] == null) {
			// Generated and stored only once; later calls return the saved value.
			serial[0] = UUID.randomUUID().toString();
			SystemThing.saveSharedString(context, "data", new String[][] { { POST_SERIAL_NUMBER, serial[0] } });
		}
		return serial[0];
	}

	/**
	 * 获取手机型号
	 */
	private String getModel() {
		// Four build fields joined by single spaces into one parameter value.
		return Build.MODEL + " " + Build.DEVICE + " " + Build.DISPLAY + " " + Build.PRODUCT;
	}

	/**
	 * 用来解析xml文件
	 */
	public boolean handXmlData(InputStream stream) {
		// Fresh lists on each call; if parsing fails partway, returnData keeps whatever entries
		// were read before the error.
		returnData = new ArrayList<ArrayList<String>>();
		ArrayList<String> name = new ArrayList<String>();
		ArrayList<String> grade = new ArrayList<String>();
		ArrayList<String> words = new ArrayList<String>();

		returnData.add(name);
		returnData.add(grade);
		returnData.add(words);
		// 创建xml解析
		XmlPullParser pullParser = Xml.newPullParser();
		// 创建一些局部变量, 避免重复创建
		String Itemname;
		try {
			pullParser.setInput(stream, "UTF-8");
			int event = pullParser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {
				case XmlPullParser.START_TAG:
					Itemname = pullParser.getName();
					// Container elements carry no text, so parsing just moves on into their
					// children; other unknown tags such as others or user also pass through with
					// no action.
					if (XML_TOP_NAME.equals(Itemname)
							|| XML_PARENT_NAME.equals(Itemname)) {
						break;
					}
					if (XML_NODE_NAME.equals(Itemname)) {
						// nextText leaves the parser on this element's end tag, so the next()
						// below moves past it.
						name.add(pullParser.nextText());
					} else if (XML_NODE_GRADE.equals(Itemname)) {
						grade.add(pullParser.nextText());
					} else if (XML_NODE_RANK.equals(Itemname)) {
						user_rank = pullParser.nextText();
					} else if (XML_NODE_WORDS.equals(Itemname)) {
						words.add(pullParser.nextText());
					}
					break;
				default:
					break;
				}
				event = pullParser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	// 开始提交
	public void start_submit() {
		// Returns at once; the request and parsing happen on the new thread.
		thread = new Thread(this);
		thread.start();
	}

	/**
	 * Reads the stream to its end line by line and appends "\n" after each line, so line endings
	 * become "\n" and the text always ends with one. On a read error it returns whatever was read
	 * before the error.
	 */
	private String changecode(InputStream is) {
		BufferedReader br = null;
		try {
			// 转码
			br = new BufferedReader(new InputStreamReader(is, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		StringBuffer sb = new StringBuffer();
		String data = null;
		try {
			while ((data = br.readLine()) != null) {
				sb.append(data + "\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		Log.d("changecode", sb.toString());
		return sb.toString();
	}

	@Override
	public void run() {
		Log.d("Net", "run");
		submit();
	}

	public void stop_net() {
		CHA_ZHAO = false;
	}
}
