/*
 * Signs the user in to the community SDK from locally stored account data, or hands off to the
 * app's own login flow when no usable phone number is stored. With an 11-character stored phone,
 * it builds a self-account user from the stored user id and reports it with code 200. Otherwise
 * AccountManager takes over, and the listener is not called here.
 */
package com.telnonix.english.cet6.custom;

import android.content.Context;

import com.telnonix.english.cet6.manager.AccountManager;
import com.telnonix.english.cet6.manager.ConfigManager;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.Source;
import com.umeng.comm.core.login.LoginListener;
import com.umeng.comm.core.login.Loginable;
import com.umeng.comm.core.utils.Log;

import java.util.Random;

public class CustomLoginImpl implements Loginable{

	private boolean isLogin = false;

	@Override
	public void login(Context context, LoginListener listener) {

		String phoneNo=ConfigManager.Instance(context).loadString("phone");
		// For example, a number ending in 5678 gives the fixed name prefix followed by 5678, taken
		// by substring(7,11).
		if(phoneNo.length()==11){
			String userName="米考试";
			String useId=ConfigManager.Instance(context).loadString("userid");
			Log.d("开始登录","### 使用自己的账户系统登录,然后将标识用户唯一性的id和source传递给社区SDK ");
			//使用本地保存的userid和source在社区SDK登录
			if(1==1){
				Random rand=new Random();
				CommUser mUser=new CommUser();
				mUser.id=useId;
				mUser.name=userName+phoneNo.substring(7,11);
				mUser.source= Source.SELF_ACCOUNT;
				mUser.gender= CommUser.Gender.FEMALE;
				// nextInt(100) yields a value from 0 to 99 for both level and score.
				mUser.level=rand.nextInt(100);
				mUser.score=rand.nextInt(100);
				if (listener != null){
					listener.onComplete(200, mUser);
					Log.d("登录完成","### 使用自己的账户系统登录,然后将标识用户唯一性的id和source传递给社区SDK ");
				}
			}
		}else{
			AccountManager.Instace(context).Login(context);
		}


	}

	@Override
	public void logout(Context context, LoginListener listener) {
		Log.d("", "### 注销登录 ");
		isLogin = false;
		listener.onComplete(200, null);
	}

	public boolean isLogined(Context context) {
		Log.d("", "### 这里需要将是否已经登录的状态存到本地,避免下次重新进入应用是 isLogin被置为false");
		return isLogin;
	}

}
