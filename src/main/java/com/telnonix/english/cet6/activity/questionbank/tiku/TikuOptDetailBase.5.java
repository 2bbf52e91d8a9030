package com.telnonix.english.cet6.activity.questionbank.tiku;
import com.telnonix.english.cet6.base.BasisActivity;
import com.telnonix.english.cet6.bean.MyTikuInfoResponse;
import com.telnonix.english.cet6.entity.MyTikuInfo;
import com.telnonix.english.cet6.entity.QuestionInfo;
import com.telnonix.english.cet6.manager.ConfigManager;
import com.telnonix.english.cet6.manager.DataManager;
import com.telnonix.english.cet6.service.ReviewsService;
import com.telnonix.english.cet6.service.ServiceFactory;
import java.net.UnknownHostException;
import java.util.ArrayList;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TikuOptDetailBase extends BasisActivity {
	String vipid = "16";
	int curPage = 1;

	int number = 0;

	private void getQeExercise() {
		int page = DataManager.Instance().KaoyanTestinfo.size() / 100 + 1;
		String phone = ConfigManager.Instance(this).loadString("phone");

		ServiceFactory.createService("http://api.quizbank.example/", ReviewsService.class).getExercise(phone, vipid, "", page - 1 + "", "100")
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<MyTikuInfoResponse>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable error) {
						if (error instanceof UnknownHostException) {
						}
					}

					@Override
					public void onNext(MyTikuInfoResponse response) {
						if (200 == response.getResult_code()) {
							ArrayList<MyTikuInfo> info = new ArrayList<>();

							if (page == 1) {
								DataManager.Instance().KaoyanTestinfo.clear();
							}
							info.addAll(response.getInfo());

							for (int i = 0; i < info.size(); i++) {
								// Strip the serialized-array wrapper and split into the single options
								String option = info.get(i).kaoyanTestInfo.get(0).q_option;
								option = option.replace("a:4:{&&&&", "");
								option = option.replace("a:2:{&&&&", "");
								option = option.replace("a:5:{&&&&", "");
								option = option.replace("\";", "");
								option = option.replace("}", "");
								String[] sep = option.split("&&&&");
								for (int j = 0; j < sep.length; j++) {
									QuestionInfo qe = new QuestionInfo();
									qe.appid = info.get(i).kaoyanTestInfo.get(0).weid;
									qe.question_id = info.get(i).kaoyanTestInfo.get(0).question_id;
									qe.value = sep[j].replace("<p>", "");
									qe.value = qe.value.replace("</p>", "");
									if (j == 0)
										qe.key = "A";
									if (j == 1)
										qe.key = "B";
									if (j == 2)
										qe.key = "C";
									if (j == 3)
										qe.key = "D";
									if (j == 4)
										qe.key = "E";
									info.get(i).kaoyanTestInfo.get(0).q_options.add(qe);
								}

								info.get(i).kaoyanTestInfo.get(0).MyAnswer = info.get(i).uanswer;
								DataManager.Instance().KaoyanTestinfo.add(info.get(i).kaoyanTestInfo.get(0));
							}
							curPage++;

							setData(number);
						}
					}
				});
	}

	private void getQeFav() {
		int page = DataManager.Instance().KaoyanTestinfo.size() / 100 + 1;
		String phone = ConfigManager.Instance(this).loadString("phone");

		ServiceFactory.createService("http://api.quizbank.example/", ReviewsService.class).getFav(phone, vipid, page - 1 + "", "100")
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<MyTikuInfoResponse>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable error) {
						if (error instanceof UnknownHostException) {
						}
					}

					@Override
					public void onNext(MyTikuInfoResponse response) {
						if (200 == response.getResult_code()) {
							ArrayList<MyTikuInfo> info = new ArrayList<>();

							if (page == 1) {
								DataManager.Instance().KaoyanTestinfo.clear();
							}
							info.addAll(response.getInfo());

							for (int i = 0; i < info.size(); i++) {
								// Strip the serialized-array wrapper and split into the single options
								String option = info.get(i).kaoyanTestInfo.get(0).q_option;

								option = option.replace("a:4:{&&&&", "");
								option = option.replace("a:2:{&&&&", "");
								option = option.replace("a:5:{&&&&", "");
								option = option.replace("\";", "");
								option = option.replace("}", "");
								String[] sep = option.split("&&&&");
								for (int j = 0; j < sep.length; j++) {
									QuestionInfo qe = new QuestionInfo();
									qe.appid = info.get(i).kaoyanTestInfo.get(0).weid;
									qe.question_id = info.get(i).kaoyanTestInfo.get(0).question_id;
									qe.value = sep[j].replace("<p>", "");
									qe.value = qe.value.replace("</p>", "");
									if (j == 0)
										qe.key = "A";
									if (j == 1)
										qe.key = "B";
									if (j == 2)
										qe.key = "C";
									if (j == 3)
										qe.key = "D";
									if (j == 4)
										qe.key = "E";
									info.get(i).kaoyanTestInfo.get(0).q_options.add(qe);
								}

								info.get(i).kaoyanTestInfo.get(0).MyAnswer = info.get(i).uanswer;
								DataManager.Instance().KaoyanTestinfo.add(info.get(i).kaoyanTestInfo.get(0));
							}
							curPage++;

							setData(number);
						}
					}
				});
	}

	private void getQeWrong() {
		int page = DataManager.Instance().KaoyanTestinfo.size() / 100 + 1;
		String phone = ConfigManager.Instance(this).loadString("phone");

		ServiceFactory.createService("http://api.quizbank.example/", ReviewsService.class).getWrong(phone, vipid, page - 1 + "", "100")
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<MyTikuInfoResponse>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable error) {
						if (error instanceof UnknownHostException) {
						}
					}

					@Override
					public void onNext(MyTikuInfoResponse response) {
						if (200 == response.getResult_code()) {
							ArrayList<MyTikuInfo> info = new ArrayList<>();

							if (page == 1) {
								DataManager.Instance().KaoyanTestinfo.clear();
							}
							info.addAll(response.getInfo());

							for (int i = 0; i < info.size(); i++) {
								// Strip the serialized-array wrapper and split into the single options
								String option = info.get(i).kaoyanTestInfo.get(0).q_option;

								option = option.replace("a:4:{&&&&", "");
								option = option.replace("a:2:{&&&&", "");
								option = option.replace("a:5:{&&&&", "");
								option = option.replace("\";", "");
								option = option.replace("}", "");
								String[] sep = option.split("&&&&");
								for (int j = 0; j < sep.length; j++) {
									QuestionInfo qe = new QuestionInfo();
									qe.appid = info.get(i).kaoyanTestInfo.get(0).weid;
									qe.question_id = info.get(i).kaoyanTestInfo.get(0).question_id;
									qe.value = sep[j].replace("<p>", "");
									qe.value = qe.value.replace("</p>", "");
									if (j == 0)
										qe.key = "A";
									if (j == 1)
										qe.key = "B";
									if (j == 2)
										qe.key = "C";
									if (j == 3)
										qe.key = "D";
									if (j == 4)
										qe.key = "E";
									info.get(i).kaoyanTestInfo.get(0).q_options.add(qe);
								}

								info.get(i).kaoyanTestInfo.get(0).MyAnswer = info.get(i).uanswer;
								DataManager.Instance().KaoyanTestinfo.add(info.get(i).kaoyanTestInfo.get(0));
							}
							curPage++;

							setData(number);
						}
					}
				});
	}
}
