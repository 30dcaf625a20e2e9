/*
 * Startup screen that asks a remote switch service where to go next and then closes itself.
 * initData builds a FoodService on the switch base URL, runs the request on an IO thread and
 * handles the reply on the main thread. A reply with status 0 carries a JSON string that is parsed
 * into a SwitchEntity. Its vs value picks a web view with its url, a DownActivity with its ud, or
 * the privacy screen. A non-zero status or any request error also leads to the privacy screen.
 */
package com.braratra.Unity.view.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import butterknife.OnClick;

import com.braratra.Unity.R;
import com.braratra.Unity.model.entity.ResultEntity;
import com.braratra.Unity.model.entity.SwitchEntity;
import com.braratra.Unity.model.net.FoodService;
import com.braratra.Unity.model.net.MyWebViewActivity;
import com.braratra.Unity.model.net.RetrofitUtils;
import com.braratra.Unity.model.util.SkipUtil;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class WelcomeActivity extends BaseActivity {


    @Override
    protected int getLayout() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void initView() {
        hideNaviView();
    }

    @Override
    protected void initData() {
        FoodService foodService = RetrofitUtils.getInstance(RetrofitUtils.SWITCH_URL).getRetrofit().create(FoodService.class);
        Observable<ResultEntity> resultEntityObservable = foodService.getSwitch();
        resultEntityObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Keeping the Disposable in the inherited disposables collection lets it
                        // be cancelled together with the activity's other subscriptions.
                        disposables.add(d);

                        Log.d("result", "onSubscribe: " + d);
                    }

                    @Override
                    public void onNext(ResultEntity resultEntity) {
                        Log.e("data", "resultEntity:" + resultEntity.toString());
                        if (resultEntity.getStatus() == 0) {
                            Gson gson = new Gson();
                            // stringResult is itself a JSON string, so it needs this second Gson
                            // parse into SwitchEntity.
                            SwitchEntity switchEntity = gson.fromJson(resultEntity.getStringResult(), SwitchEntity.class);

                            // The comparisons are on the string form: "4" goes to the web view and
                            // "5" to the download screen. Every other value falls through to the
                            // privacy screen.
                            if (switchEntity.getVs().equals("4")) {
                                Intent intent = new Intent(getContext(), MyWebViewActivity.class);
                                intent.putExtra("url", switchEntity.getUrl());
                                startActivity(intent);
                                // Every path in onNext and onError calls finish, so the welcome
                                // screen does not stay on the back stack.
                                finish();
                            } else if (switchEntity.getVs().equals("5")) {
                                Intent intent = new Intent(getContext(), DownActivity.class);
                                intent.putExtra("url", switchEntity.getUd());
                                startActivity(intent);
                                finish();
                            } else {
                                SkipUtil.getInstance(getActivity()).startNewActivity(PrivacyActivity.class);
                                finish();
                            }
                        } else {
                            SkipUtil.getInstance(getActivity()).startNewActivity(PrivacyActivity.class);
                            finish();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("result", "onError: " + e);
                        // A failed request is handled the same way as a reply with a non-zero
                        // status.
                        SkipUtil.getInstance(getActivity()).startNewActivity(PrivacyActivity.class);
                        finish();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected void initListener() {

    }


    @OnClick
    public void onViewClicked(View view) {
    }
}
