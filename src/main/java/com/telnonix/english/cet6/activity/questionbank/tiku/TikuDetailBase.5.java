package com.telnonix.english.cet6.activity.questionbank.tiku;

import android.app.Dialog;
import android.widget.Button;
import com.telnonix.english.cet6.base.BasisActivity;
import com.telnonix.english.cet6.entity.ExamTestResponse;
import com.telnonix.english.cet6.entity.QuestionInfo;
import com.telnonix.english.cet6.manager.DataManager;
import com.telnonix.english.cet6.service.ReviewsService;
import com.telnonix.english.cet6.service.ServiceFactory;
import com.telnonix.english.cet6.utils.DialogThridUtils;
import java.net.UnknownHostException;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads the test data over the network, fills in each question's
 * options, and then updates the displayed data and title.
 */
public class TikuDetailBase extends BasisActivity {

    int number = 0;
    String libraryid;
    String weid;

    Dialog mDialog;
    String title = "";
    Button btn_title;

    private void getTestData() {
        final ReviewsService mService = ServiceFactory.createService("http://www.api-host.example/", ReviewsService.class);

        // The request runs on the io scheduler, and onNext runs on the main thread, where it
        // updates the views.
        mService.gettest(weid, libraryid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ExamTestResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only errors other than UnknownHostException close the dialog in this
                        // handler.
                        if (e instanceof UnknownHostException) {
                        } else {
                            DialogThridUtils.closeDialog(mDialog);
                        }
                    }

                    @Override
                    public void onNext(ExamTestResponse Response) {
                        // Only a 200 code with a non-empty list replaces KaoyanTestinfo; any other
                        // response leaves the previous data in place.
                        if (200 == Response.getResult_code() && Response.getInfo() != null && Response.getInfo().size() > 0) {
                            DataManager.Instance().KaoyanTestinfo = Response.getInfo();

                            for (int i = 0; i < DataManager.Instance().KaoyanTestinfo.size(); i++) {
                                // Clearing first keeps a repeated load from appending a second
                                // copy of every option to the same question.
                                DataManager.Instance().KaoyanTestinfo.get(i).q_options.clear();
                                String qOption = DataManager.Instance().KaoyanTestinfo.get(i).q_option;
                                String type = DataManager.Instance().KaoyanTestinfo.get(i).type;
                                // Strip the serialized-array wrapper and split into the single options
                                String cleaned = qOption.replace("a:4:{&&&&", "").replace("a:2:{&&&&", "").replace("a:5:{&&&&", "").replace("\";", "").replace("}", "");
                                // Each piece between the separators becomes one option, so
                                // "x&&&&y&&&&z" gives three options keyed A, B and C.
                                String parts[] = cleaned.split("&&&&");
                                for (int j = 0; j < parts.length; j++) {
                                    QuestionInfo options = new QuestionInfo();
                                    options.appid = DataManager.Instance().KaoyanTestinfo.get(i).weid;
                                    options.question_id = DataManager.Instance().KaoyanTestinfo.get(i).question_id;
                                    options.value = parts[j].replace("<p>", "");
                                    options.value = options.value.replace("</p>", "");

                                    // Keys follow position, A to E; a sixth or later part is still
                                    // added but keeps no key set here.
                                    if (j == 0) {
                                        options.key = "A";
                                    }
                                    if (j == 1) {
                                        options.key = "B";
                                    }
                                    if (j == 2) {
                                        options.key = "C";

                                    }
                                    if (j == 3) {
                                        options.key = "D";
                                    }
                                    if (j == 4) {
                                        options.key = "E";
                                    }
                                    DataManager.Instance().KaoyanTestinfo.get(i).q_options.add(options);
                                }
                            }
                            setData(number);
                            // getMyExerData runs only after the options are filled and only when
                            // number is above zero.
                            if (number > 0) {
                                getMyExerData();
                            }
                            btn_title.setText(title + "");
                        }

                        // Runs on every response, including a non-200 code or an empty list, so
                        // the dialog closes either way.
                        DialogThridUtils.closeDialog(mDialog);

                    }

                });
    }
}
