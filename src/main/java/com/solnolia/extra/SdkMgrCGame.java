/*
 * Bridges a Unity game to the CGamex SDK through a lazily created singleton. init stores the
 * activity and starts the SDK with an event handler. Later calls to login, logout, pay, submitData
 * and exitGame forward to static CGamexSDK methods using that stored activity. SDK results arrive
 * asynchronously in mIEventHandler, which packs them into a LuaTable string and sends it to
 * Unity's onSdkCallback. Role info built by submitData is kept in mGameInfo and reused on exit,
 * and calls that use curActivity expect init to have run first.
 */
package com.solnolia.extra;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import com.cgamex.usdk.api.CGamexSDK;
import com.cgamex.usdk.api.GameInfo;
import com.cgamex.usdk.api.IEventHandler;
import com.cgamex.usdk.api.IExitGameListener;
import com.cgamex.usdk.api.PayParams;
import com.cgamex.usdk.api.SDKConfig;
import com.cgamex.usdk.api.UserInfo;

import tools.LuaTable;

public class SdkMgrCGame {
	/**
	 * Created on the first getInstance call; the static helper showMsg reads through it.
	 */
	private static SdkMgrCGame _instance = null;
	private boolean 		   isSDKInitSuccess = false;
	private Activity           curActivity = null;
	/**
	 * Starts true, so showMsg shows toasts before init runs; init and setIsDebug overwrite it.
	 */
	private boolean			   isDebug = true;
	private String			   mUserId = "";
	private String			   mGameName = "";
	private String             mPartyName = "";

	public static SdkMgrCGame getInstance() {
		if (_instance == null) {
			_instance = new SdkMgrCGame();
		}
		return _instance;
	}

	/**
	 * Always prints to stdout. A toast is shown only in debug mode and once an activity is known,
	 * and it is posted through runOnUiThread so it also works when called off the main thread.
	 */
	public static void showMsg(String msg) {
		System.out.println("~~~~~~~~~sdk cgame:  " + msg);
		if (_instance.isDebug) {
			if( _instance.curActivity != null )
				_instance.curActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(_instance.curActivity, msg, Toast.LENGTH_SHORT).show();
					}
				});
		}
	}
	
	public void setIsDebug( boolean _isDebug ) {
		isDebug = _isDebug;
	}
	public void setUserId( String _uid ) {
		mUserId = _uid;
	}

	public void setGameInfo( String _gameName ) {
		mGameName = _gameName;
	}

	/**
	 * curActivity is set before CGamexSDK.init so the handler and later calls have an activity to
	 * use. The isDebug argument here replaces any value set earlier by setIsDebug.
	 */
	public void init( Activity _GameActivity, boolean _isDebug) {
		showMsg("init");
		curActivity = _GameActivity;
		isDebug = _isDebug;
		// SDK初始化
		SDKConfig sdkConfig = new SDKConfig();
		sdkConfig.setAppId(10394L);
		sdkConfig.setAppKey("YOUR_APP_KEY");
		sdkConfig.setOrientation(0);//横竖屏
		// mIEventHandler is an instance field initializer, so it is already built by the
		// constructor and is never null here.
		isSDKInitSuccess = CGamexSDK.init(sdkConfig, mIEventHandler);
		
	}
	
	public void login() {
		CGamexSDK.login(curActivity);
	}

	public void logout() {
		CGamexSDK.logout(curActivity);
	}

	public void showFloatView() { 
	}
	
	public void hideFloatView() {
	}


	/**
	 * Last role info built by submitData. exitGame passes it to CGamexSDK.exit, or falls back to
	 * empty fields while it is still null.
	 */
	private GameInfo mGameInfo = null;
	public void submitData(int  roleCreateTime, int moneyNum, 
			String roleId, String roleName, String roleLv,
			int serverId, String serverName, int vipLv, int dataType,
			String friendJson, int professionId, String profession,
			String gender, int power, int partyid,
			String partyname, int partyroleid, String partyrolename ) {
		if(isDebug){
			System.out.println("============submitData==============");
			System.out.println("roleCreateTime "+roleCreateTime);	
			System.out.println("moneyNum "+moneyNum);	
			System.out.println("roleId "+roleId);	
			System.out.println("roleName "+roleName);	
			System.out.println("roleLv "+roleLv);	
			System.out.println("serverId "+serverId);	
			System.out.println("serverName "+serverName);	
			System.out.println("vipLv "+vipLv);	
			System.out.println("dataType "+dataType);	
			System.out.println("friendJson "+friendJson);	
			System.out.println("professionId "+professionId);	
			System.out.println("profession "+profession);	
			System.out.println("gender "+gender);	
			System.out.println("power "+power);	
			System.out.println("partyid "+partyid);	
			System.out.println("partyname "+partyname);	
			System.out.println("partyroleid "+partyroleid);	
			System.out.println("partyrolename "+partyrolename);	
		}
		// Only types 2, 3 and 4 replace mGameInfo with a fresh GameInfo; dataType 1 or an unknown
		// type submits nothing and keeps the role info that exitGame will pass on.
		if (dataType == 2 || dataType == 3 || dataType == 4)
			mGameInfo = new GameInfo();
		// Types 2, 3 and 4 fill the same five fields and submit; only the log label differs.
		// serverId becomes a string by concatenation, so 12 becomes "12". All other arguments are
		// only logged.
		switch (dataType) {
		case 1:
			System.out.println("sdk >> reportGameServer ");	
			break;
		case 2:
			System.out.println("sdk >> Quick setGameRoleInfo CreateRole ");	
			mGameInfo.setRoleId(roleId);
			mGameInfo.setRoldName(roleName);
			mGameInfo.setRoleLevel(roleLv);
			mGameInfo.setServerId(serverId+"");
			mGameInfo.setServerName(serverName);
			CGamexSDK.submitGameInfo(mGameInfo);
			break;
		case 3:
			System.out.println("sdk >> Quick setGameRoleInfo EnterGame ");	
			mGameInfo.setRoleId(roleId);
			mGameInfo.setRoldName(roleName);
			mGameInfo.setRoleLevel(roleLv);
			mGameInfo.setServerId(serverId+"");
			mGameInfo.setServerName(serverName);
			CGamexSDK.submitGameInfo(mGameInfo);
			break;
		case 4:
			System.out.println("sdk >> Quick setGameRoleInfo LevelUp ");	
			mGameInfo.setRoleId(roleId);
			mGameInfo.setRoldName(roleName);
			mGameInfo.setRoleLevel(roleLv);
			mGameInfo.setServerId(serverId+"");
			mGameInfo.setServerName(serverName);
			CGamexSDK.submitGameInfo(mGameInfo);
			break;
		}

	}
	
	public void pay(int price, int curDiamondNum, String extraInfo,
	                String productId, String productName, String productDesc, String userId,
	                int userLv, String userName, String serverId, String serverName,
	                String vipLv,
	                String CpOrderId,
	                String orderId,
	                String currency
	                )
	{
		showMsg("pay");
		// Non-positive prices stop here, so no order reaches the SDK; a price of 0 shows "price <=
		// 0" and returns.
		if( price <=0 ) {
			showMsg("price <= 0");
			return;
		}
		if(isDebug){
			System.out.println("============pay==============");
			System.out.println("price "+price);	
			System.out.println("curDiamondNum "+curDiamondNum);	
			System.out.println("extraInfo "+extraInfo);	
			System.out.println("productId "+productId);	
			System.out.println("productName "+productName);	
			System.out.println("userId "+userId);	
			System.out.println("userLv "+userLv);	
			System.out.println("userName "+userName);	
			System.out.println("serverId "+serverId);	
			System.out.println("serverName "+serverName);	
			System.out.println("vipLv "+vipLv);	
			System.out.println("CpOrderId "+CpOrderId);	
			System.out.println("orderId "+orderId);	
			System.out.println("currency "+currency);	
		}
		// Only a subset reaches the SDK. CpOrderId, not orderId, is sent as the order id, and
		// userId, userName and userLv become the role fields. extraInfo travels as ext1, and
		// userLv 30 becomes "30". The remaining parameters are only logged.
		PayParams payParams = new PayParams();
		payParams.setPrice(price);
		payParams.setOrderId(CpOrderId);
		payParams.setServerId(serverId);
		payParams.setServerName(serverName);
		payParams.setRoleId(userId);
		payParams.setRoleName(userName);
		payParams.setRoleLevel(userLv+"");
		payParams.setExt1(extraInfo);
		CGamexSDK.pay(curActivity, payParams);
	}
	
	public void exitGame() {
		// 退出SDK
		GameInfo gameInfo = mGameInfo;
		if(gameInfo == null)
		{
			gameInfo = new GameInfo();
			gameInfo.setRoleId("");
			gameInfo.setRoldName("");
			gameInfo.setRoleLevel("");
			gameInfo.setServerId("");
			gameInfo.setServerName("");
		}
		// When the SDK confirms exit, Unity receives Callback_Type CGameExit with code 1.
		CGamexSDK.exit(curActivity, gameInfo, new IExitGameListener() {
			@Override
			public void onSdkExit() {
				System.out.println("sdk GameExit");
				LuaTable luaTbl = new LuaTable();
				luaTbl.Set("Callback_Type", "CGameExit");
				luaTbl.Set("code", 1);
				UnityUtils.call( "onSdkCallback", luaTbl.GetTableString() );
			}
		});
	}
	
	public String getSubChannelId() {
		return "";
	}
	//返回渠道信息，versionCode, versionName, appName, packageName
	public String getAppInfo() {
		LuaTable tbl = new LuaTable();
		tbl.Set("CGame", 1);
		tbl.Set("ChannelID", 100801 );
		//游戏appName，versionCode，versionName
		PackageManager packageManager = curActivity.getPackageManager();
		PackageInfo packageInfo;
		// If the package lookup fails, the version and appName keys are left out. packageName is
		// still set after the catch, so CGame, ChannelID and packageName are always present.
		try {
			packageInfo = packageManager.getPackageInfo(curActivity.getPackageName(), 0);
			// versionCode is stored as a string, so 15 becomes "15", while versionName is stored
			// as it is.
			tbl.Set("versionCode", packageInfo.versionCode+"");
			tbl.Set("versionName", packageInfo.versionName);

			String appName = packageInfo.applicationInfo.loadLabel(packageManager).toString();
			tbl.Set("appName", appName);
			System.out.println("getAppInfo versionCode "+packageInfo.versionCode);
			System.out.println("getAppInfo versionName "+packageInfo.versionName);
			System.out.println("getAppInfo appName "+appName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		tbl.Set("packageName", curActivity.getPackageName());
		return tbl.GetTableString();
	}


	/**
	 * Each event gets a fresh LuaTable. Codes not listed fall to default and send nothing to
	 * Unity.
	 */
	private IEventHandler mIEventHandler = new IEventHandler() {

		@Override
		public void handleEvent(int code, Bundle data) {
			LuaTable luaTbl = new LuaTable();
			switch (code) {
				case 17:
					// Code 17 reads the UserInfo stored under key_user and forwards its user id
					// and token to Unity.
					UserInfo userInfo = (UserInfo) data.getSerializable("key_user");
					String userId = userInfo.getUserId();
					String token = userInfo.getToken();
					showMsg("登录成功. userid=" + userId);

					luaTbl.Set("Callback_Type", "CGameLogin");
					luaTbl.Set("code", 1);//code: 1 定义为登陆成功
					luaTbl.Set("userid", userId);
					luaTbl.Set("token", token);
					UnityUtils.call("onSdkCallback", luaTbl.GetTableString());
					break;
				// Code 18 sends CGameLogin with code 2 and no other fields.
				case 18:
					System.out.println("sdk pay success");
					luaTbl.Set("Callback_Type", "CGameLogin");
					luaTbl.Set("code", 2);//code: 2 定义为登陆失败
					UnityUtils.call("onSdkCallback", luaTbl.GetTableString());
					break;
				// Codes 20, 21 and 22 all report as CGamePay and are told apart by code 1, 2 and
				// 3. Only success carries orderid and only failure carries errorMsg, each read
				// from the Bundle.
				case 20:
					String outOrderId = data.getString("key_out_order_id");
					showMsg("支付成功，orderid=" + outOrderId);
					System.out.println("sdk pay success");
					luaTbl.Set("Callback_Type", "CGamePay");
					luaTbl.Set("code", 1);//字段code: 1 定义为支付成功
					luaTbl.Set("orderid", outOrderId);//字段orderid: 支付订单号
					UnityUtils.call("onSdkCallback", luaTbl.GetTableString());
					break;
				case 22:
					showMsg("支付取消");
					System.out.println("sdk pay cancel");
					luaTbl.Set("Callback_Type", "CGamePay");
					luaTbl.Set("code", 3);//字段code: 3 定义为支付取消
					UnityUtils.call("onSdkCallback", luaTbl.GetTableString());
					break;
				case 21:
					String msg = data.getString("key_msg");
					showMsg("支付失败，errorMsg=" + msg);
					System.out.println("sdk pay failed");
					luaTbl.Set("Callback_Type", "CGamePay");
					luaTbl.Set("code", 2);//字段code: 2 定义为支付失败
					luaTbl.Set("errorMsg", msg);//字段errorMsg: 交易结果信息
					UnityUtils.call("onSdkCallback", luaTbl.GetTableString());
					break;
				// Code 23 tells Unity the account was logged out, using CGameLogout with code 1.
				case 23:
					showMsg("注销账号");
					luaTbl.Set("Callback_Type", "CGameLogout");
					luaTbl.Set("code", 1);//字段code: 1 定义为账号注销
					UnityUtils.call("onSdkCallback", luaTbl.GetTableString());
					break;

				default:
					break;
			}
		}
	};

}
