package com.telnonix.english.cet6.activity.questionbank.mathematics;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import com.telnonix.english.cet6.activity.excellentcourse.CourseDetailActivity;
import com.telnonix.english.cet6.base.BasisActivity;
import com.telnonix.english.cet6.bean.AddQuestionFavResponse;
import com.telnonix.english.cet6.bean.AddQuestionWrongResponse;
import com.telnonix.english.cet6.bean.CancelQuestionFavResponse;
import com.telnonix.english.cet6.bean.CancelQuestionWrongResponse;
import com.telnonix.english.cet6.bean.CheckinhereResponse;
import com.telnonix.english.cet6.bean.TextKaoyanInfoResponse;
import com.telnonix.english.cet6.entity.KaoyanQuestinInfo;
import com.telnonix.english.cet6.entity.MyTiKuWrongInfo;
import com.telnonix.english.cet6.entity.UserCountInfo;
import com.telnonix.english.cet6.manager.ConfigManager;
import com.telnonix.english.cet6.manager.DataManager;
import com.telnonix.english.cet6.service.ReviewsService;
import com.telnonix.english.cet6.service.ServiceFactory;
import com.telnonix.english.cet6.utils.DialogThridUtils;
import com.telnonix.english.cet6.utils.SPUtils;
import com.telnonix.english.cet6.widget.dialog.CustomToast;
import java.net.UnknownHostException;
import java.util.ArrayList;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class KaoyanFavWrongBase extends BasisActivity {
	private Context mContext;
	Dialog mDialog;
	String title = "", type;
	/**
	 * curQuestion indexes wrongTikuInfoList and the DataManager list; number indexes
	 * DataManager.KaoyanTestinfo; adClassIndex indexes myRecoAdClassList.
	 */
	int curQuestion = 0, adClassIndex = 0, wrongTikuInfoListSize = 0, number = 0;
	public ArrayList<MyTiKuWrongInfo> wrongTikuInfoList = new ArrayList<MyTiKuWrongInfo>();
	MyTiKuWrongInfo curMyTiKuWrongInfo = new MyTiKuWrongInfo();
	KaoyanQuestinInfo quesInfo = new KaoyanQuestinInfo();

	private void getLocalData() {
		
	}

	private void getFragmentDate(String questionId) {
		// The dialog stays in mDialog so the response handlers can close it.
		mDialog = DialogThridUtils.showWaitDialog(KaoyanFavWrongBase.this, "请稍等~加载试题哦~", true, true);
		ServiceFactory.createService("http://platform.example/", ReviewsService.class)
				.getChapterQuestionByFavWrongDetails(SPUtils.getPhone("phone", ""), type, "10401", questionId)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<TextKaoyanInfoResponse>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						if (e instanceof UnknownHostException) {
							return;
						}
						DialogThridUtils.closeDialog(mDialog);
					}

					@Override
					public void onNext(TextKaoyanInfoResponse Response) {
						// Only a 200 code with non-null info changes any state.
						if (200 == Response.getResult_code() && Response.getInfo() != null) {
							// The same info object goes into this activity's list and into the
							// shared DataManager list at curQuestion, so curQuestion must be a
							// valid index in both. A type of "wrong" picks the wrong-question
							// list; any other value picks the favourites list. type must be set
							// before this runs.
							curMyTiKuWrongInfo.kaoyanTestInfo = Response.getInfo();
							
							// 首先将获取的参数设置进对象
							wrongTikuInfoList.get(curQuestion).kaoyanTestInfo = curMyTiKuWrongInfo.kaoyanTestInfo;
							// 将具体的要使用的list也设置
							if(type.equals("wrong"))
								DataManager.Instance().wrongTikuInfoList.get(curQuestion).kaoyanTestInfo = curMyTiKuWrongInfo.kaoyanTestInfo;
							else
								DataManager.Instance().favTikuInfoList.get(curQuestion).kaoyanTestInfo = curMyTiKuWrongInfo.kaoyanTestInfo;

							// 更新题目总数
							if (curMyTiKuWrongInfo.kaoyanTestInfo.count > 0) {
								// A count of zero or less keeps the previous total, so an empty or
								// missing count never shrinks the list size.
								wrongTikuInfoListSize = curMyTiKuWrongInfo.kaoyanTestInfo.count;
							}
							// Called only after both lists hold the new info, so the redraw of
							// curQuestion reads the loaded content.
							setData(curQuestion);
						}
						// The dialog closes on every response, including a non-200 code or a null
						// info, which skip the update.
						DialogThridUtils.closeDialog(mDialog);

					}
				});
	}

	/**
	 * Sends the current quesInfo to the favourites list. The only feedback is a toast for a 200
	 * code or any other code.
	 */
	private void addQeFav() {
		ServiceFactory.createService("http://platform.example/", ReviewsService.class)
				.addQeFav(quesInfo.phone, quesInfo.source_id, quesInfo.question_id, quesInfo.chapter_parent_id, quesInfo.chapter_parent_title, quesInfo.chapter_id, quesInfo.chapter_title, quesInfo.title, quesInfo.appid)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<AddQuestionFavResponse>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						if (e instanceof UnknownHostException) {
							return;
						}
					}

					@Override
					public void onNext(AddQuestionFavResponse Response) {
						if (200 == Response.getResult_code()) {
							CustomToast.showToast(mContext, "添加收藏成功！", 1000);
						} else {
							CustomToast.showToast(mContext, "添加收藏失败！", 1000);
						}
					}
				});
	}

	/**
	 * Sends the correct and wrong answers, platform and user source along with the question fields
	 * used for favourites.
	 */
	private void addQeWrong() {
		ServiceFactory.createService("http://platform.example/", ReviewsService.class)
				.addQeWrong(quesInfo.phone, quesInfo.source_id, quesInfo.question_id, quesInfo.chapter_parent_id, quesInfo.chapter_parent_title, quesInfo.chapter_id, quesInfo.chapter_title, quesInfo.title, quesInfo.ranswer, quesInfo.wanswer, quesInfo.platiform, quesInfo.userfrom, quesInfo.appid)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<AddQuestionWrongResponse>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						if (e instanceof UnknownHostException) {
							return;
						}
					}

					@Override
					public void onNext(AddQuestionWrongResponse Response) {
						if (200 ==Response.getResult_code()) {
							CustomToast.showToast(mContext, "添加错题集成功！", 1000);
						} else {
							CustomToast.showToast(mContext, "添加错题集失败！", 1000);
						}
					}
				});
	}

	/**
	 * Removal is keyed by phone, question, parent chapter, chapter and appid; titles are not sent.
	 */
	private void cancelQeFav() {
		ServiceFactory.createService("http://platform.example/", ReviewsService.class)
				.cancelQeFav(quesInfo.phone, quesInfo.question_id, quesInfo.chapter_parent_id, quesInfo.chapter_id, quesInfo.appid)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<CancelQuestionFavResponse>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						if (e instanceof UnknownHostException) {
							return;
						}
					}

					@Override
					public void onNext(CancelQuestionFavResponse Response) {
						if (200 == Response.getResult_code()) {
							CustomToast.showToast(mContext, "取消收藏成功！", 1000);
						} else {
							CustomToast.showToast(mContext, "取消收藏失败！", 1000);
						}
					}
				});
	}

	private void cancelQeWrong() {
		ServiceFactory.createService("http://platform.example/", ReviewsService.class)
				.cancelQeWrong(quesInfo.phone, quesInfo.question_id, quesInfo.chapter_parent_id, quesInfo.chapter_id, quesInfo.appid)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<CancelQuestionWrongResponse>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						if (e instanceof UnknownHostException) {
							return;
						}
					}

					@Override
					public void onNext(CancelQuestionWrongResponse Response) {
						if (200 == Response.getResult_code()) {
							CustomToast.showToast(mContext, "取消错题集成功！", 1000);
						} else {
							CustomToast.showToast(mContext, "取消错题集失败！", 1000);
						}
					}
				});
	}

	/**
	 * Chapter and appid come from KaoyanTestinfo at index number rather than from quesInfo, so
	 * number must be in range. The response is ignored.
	 */
	private void addUserShareRecord(String is_success) {
		ServiceFactory.createService("http://home.example/", ReviewsService.class)
				.userShareRecord("cet6", quesInfo.phone, DataManager.Instance().KaoyanTestinfo.get(number).appid, DataManager.Instance().KaoyanTestinfo.get(number).chapter_id, DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id, is_success, "cet6", "android")
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<CheckinhereResponse>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						if (e instanceof UnknownHostException) {
							return;
						}
					}

					@Override
					public void onNext(CheckinhereResponse Response) {
					}
				});
	}

	private void toClassDetils(){
		Intent mIntent = new Intent(mContext, CourseDetailActivity.class);
		// mContext is a plain Context, and Android needs this flag to start an activity from a
		// context that is not an Activity.
		mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		UserCountInfo userCountInfo = new UserCountInfo();
		userCountInfo.from_page_code = "KaoyanYearBase";
		userCountInfo.from_page_name = "考研数学做题详情";
		// For an s_num of 3 this gives "Button_3_5_0".
		userCountInfo.from_position_code = "Button_"+DataManager.Instance().KaoyanTestinfo.get(number).s_num+"_5_0";
		// The empty-string prefix makes a null result the text "null" rather than a null value.
		userCountInfo.from_position_name = ""+ConfigManager.Instance(mContext).loadString("classdes");
		mIntent.putExtra(UserCountInfo.TYPE_USER,userCountInfo);
		mIntent.putExtra("from_page_code", "KaoyanYearBase");
		mIntent.putExtra("from_position_code", "ListView" + number);
		// adClassIndex must be a valid index in myRecoAdClassList or get throws.
		mIntent.putExtra("cetLevelInfo", DataManager.Instance().myRecoAdClassList.get(adClassIndex));
		mContext.startActivity(mIntent);
	}

}
