/*
 * Runs the daily sign-in screen. It draws the current month as a seven-column grid of day cells
 * and marks the days on which the logged-in user has a "sign" record in the cloud. A sign-in earns
 * 5 points and is allowed once per day. The grid adapter and the marking code share
 * calendarEntityList, so setCalendar must fill it in initView before requestSign matches dates
 * against it. A sign-in is a chain of three background saves (the sign record, an integral record
 * and the user's point total), each starting only after the previous one succeeds; success ends
 * with requestSign, which reloads the marks and disables the button.
 */
package com.braratra.Unity.view.fragment;

import android.content.DialogInterface;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.FindCallback;
import com.avos.avoscloud.SaveCallback;
import com.braratra.Unity.R;
import com.braratra.Unity.model.entity.CalendarEntity;
import com.braratra.Unity.model.entity.Sign;
import com.braratra.Unity.model.util.CustomDialog;
import com.braratra.Unity.model.util.PreferencesHelper;
import com.braratra.Unity.model.util.SkipUtil;
import com.braratra.Unity.view.activity.BaseActivity;
import com.braratra.Unity.view.activity.GoodsActivity;
import com.braratra.Unity.view.activity.LoginActivity;
import com.braratra.Unity.view.adapter.CalendarItemAdapter;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 签到有礼
 */

public class SignFragment extends BaseFragment {

    @BindView(R.id.date_tv)
    TextView dateTV;
    @BindView(R.id.sign_layout)
    LinearLayout signLayout;
    @BindView(R.id.sign_btn)
    Button signBtn;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private Boolean isSign = false;
    /**
     * Day cells for the grid in display order; the adapter holds this same list, so any change
     * needs notifyDataSetChanged.
     */
    private List<CalendarEntity> calendarEntityList;
    private CalendarItemAdapter adapter;

    @Override
    protected int getLayout() {
        return R.layout.fragment_sign;
    }

    @Override
    protected void initView(View rootView) {
        calendarEntityList = new ArrayList<>();
        adapter = new CalendarItemAdapter(calendarEntityList);
        // Seven columns give one row per week, starting on Monday as setCalendar arranges it.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 7));
        recyclerView.setAdapter(adapter);

        setCalendar();
    }

    /**
     * Builds leading cells from the previous month, every day of this month and trailing cells
     * from the next month, so the grid fills whole weeks. Example: a 30-day month starting on a
     * Wednesday gives startDay 4 and 2 leading cells. Its last day is a Thursday, so endDay is 5,
     * giving 3 trailing cells and 35 cells in all.
     */
    private void setCalendar() {
        Calendar now = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM月dd日");
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd");
        dateTV.setText(simpleDateFormat.format(now.getTime()));

        Calendar ca = (Calendar) now.clone();
        //设置为这个月的第一天
        ca.set(Calendar.DAY_OF_MONTH, 1);
        //星期几
        int startDay = ca.get(Calendar.DAY_OF_WEEK);
        //周日（Calendar.DAY_OF_WEEK 默认从周日开始，使其从周一开始）
        if (startDay == 1) {
            // Mapping Sunday to 8 makes startDay - 2 count the days back to Monday: a Monday start
            // (2) gives 0 cells and a Tuesday start gives 1.
            startDay = 8;
        }
        //如果startDay为周日，则为上个月列表长度6
        for (int i = 0; i < startDay - 2; i++) {
            // Cell i is the day i+1 days before the 1st, so these cells are appended latest date
            // first; they are hidden and never marked as today.
            Calendar ca1 = (Calendar) ca.clone();
            ca1.add(Calendar.DATE, -1 - i);
            CalendarEntity calendarEntity = new CalendarEntity();
            calendarEntity.setDate(ca1.getTime());
            calendarEntity.setDay(simpleDateFormat2.format(ca1.getTime()));
            calendarEntity.setNow(false);
            calendarEntity.setShow(false);
            calendarEntity.setSign(false);
            calendarEntityList.add(calendarEntity);
        }

        //设置为这个月的最后一天
        Calendar caE = (Calendar) ca.clone();
        // roll keeps the month fixed, so stepping day 1 back by one wraps to the month's last day
        // instead of moving into the previous month.
        caE.roll(Calendar.DAY_OF_MONTH, -1);
        //当前月的最大天数
        int monthMaxDate = caE.get(Calendar.DAY_OF_MONTH);
        for (int i = 0; i < monthMaxDate; i++) {
            Calendar ca1 = (Calendar) ca.clone();
            ca1.add(Calendar.DATE, i);
            CalendarEntity calendarEntity = new CalendarEntity();
            calendarEntity.setDate(ca1.getTime());
            calendarEntity.setDay(simpleDateFormat2.format(ca1.getTime()));
            // Only the day of the month is compared, which is enough because every cell in this
            // loop lies in the current month.
            calendarEntity.setNow(ca1.get(Calendar.DAY_OF_MONTH) == now.get(Calendar.DAY_OF_MONTH));
            calendarEntity.setShow(true);
            calendarEntity.setSign(false);
            calendarEntityList.add(calendarEntity);
        }

        int endDay = caE.get(Calendar.DAY_OF_WEEK);
        if (endDay == 1) {
            // With Sunday as 8, 8 - endDay counts the days left until Sunday: a Saturday end (7)
            // gives 1 cell and a Monday end (2) gives 6.
            endDay = 8;
        }
        //如果endDay为周日，则为下个月列表长度0
        for (int j = 0; j < 8 - endDay; j++) {
            Calendar ca1 = (Calendar) caE.clone();
            ca1.add(Calendar.DATE, j + 1);
            CalendarEntity calendarEntity = new CalendarEntity();
            calendarEntity.setDate(ca1.getTime());
            calendarEntity.setDay(simpleDateFormat2.format(ca1.getTime()));
            calendarEntity.setNow(false);
            calendarEntity.setShow(false);
            calendarEntity.setSign(false);
            calendarEntityList.add(calendarEntity);
        }
        //刷新列表
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initData() {
        // Loading the marks needs the current AVUser's id, so it is skipped when not logged in and
        // the grid stays unmarked.
        if (PreferencesHelper.getIntance().getBoolean("isLogin")) {
            showLoading();

            //请求查询签到
            requestSign();
        }
    }

    /**
     * Fetches this user's 31 most recent sign records, newest first. Each record's creation day,
     * formatted as yyyy-MM-dd, is matched against the cell day strings. A record from today also
     * sets the button state.
     */
    private void requestSign() {
        AVQuery<AVObject> avQuery = new AVQuery<>("sign");
        avQuery.setLimit(31);
        avQuery.orderByDescending("createdAt");
        avQuery.whereEqualTo("userId", AVUser.getCurrentUser().getObjectId());
        avQuery.findInBackground(new FindCallback<AVObject>() {
            @Override
            public void done(List<AVObject> list, AVException e) {
                dismissLoading();
                Boolean isSignNow = false;
                //请求失败时列表为空
                if (list != null) {
                    for (AVObject avObject : list) {
                        // Each record is turned into Sign through its JSON form, and here only its
                        // createdAt is read.
                        Sign sign = new Gson().fromJson(avObject.toJSONObject().toString(), Sign.class);
                        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd");
                        String day = simpleDateFormat2.format(sign.getCreatedAt());
                        if (day.equals(simpleDateFormat2.format(new Date()))) {
                            isSignNow=true;
                        }
                        for (CalendarEntity c : calendarEntityList) {
                            if (day.equals(c.getDay())) {
                                c.setSign(true);
                            }
                        }
                    }
                }

                // When no record is from today, which includes a failed query, the button is
                // re-enabled with "签到".
                isSign = isSignNow;
                signBtn.setText(isSignNow?"已签到":"签到");
                signBtn.setEnabled(!isSignNow);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (!hidden) {
            // Marks are reset first because requestSign only ever sets them to true, never to
            // false.
            for (CalendarEntity c : calendarEntityList) {
                c.setSign(false);
            }

            if (PreferencesHelper.getIntance().getBoolean("isLogin")) {
                requestSign();
            }else {
                signBtn.setText("签到");
                signBtn.setEnabled(true);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void initListener() {
        ((BaseActivity) getActivity()).getRightIV().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SkipUtil.getInstance(getActivity()).startNewActivity(GoodsActivity.class);
            }
        });
    }

    @OnClick({R.id.sign_btn})
    @Override
    protected void onMyOnclick(View view) {
        switch (view.getId()) {
            case R.id.sign_btn:
                clickSign();
                break;
        }
    }

    /**
     * Without a login it shows the login prompt. Otherwise it saves a "sign" record with the user
     * id and moves on to integralRecord only on success. Any failed step in the chain shows
     * "签到失败".
     */
    protected void clickSign() {
        if (!PreferencesHelper.getIntance().getBoolean("isLogin")) {
            new CustomDialog.Builder(getActivity())
                    .setTitle("登录提醒")
                    .setMessage("登录后可进行此操作，是否前往登录")
                    .setPositionButton("前往登录", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            SkipUtil.getInstance(getActivity()).startNewActivity(LoginActivity.class);
                        }
                    })
                    .setNegativeButton("取消", null)
                    .create()
                    .show();
        } else {
            showLoading();

            AVObject avObject = new AVObject("sign");
            avObject.put("userId", AVUser.getCurrentUser().getObjectId());
            avObject.saveInBackground(new SaveCallback() {
                @Override
                public void done(AVException e) {
                    if (e == null) {
                        integralRecord();
                    } else {
                        showError("签到失败");
                    }
                }
            });
        }
    }

    /**
     * Saves a points entry of type 0 and count 5 for this user; on success updateUser adds the
     * same 5 to the user's total.
     */
    protected void integralRecord() {
        AVObject avObject = new AVObject("integral");
        avObject.put("userId", AVUser.getCurrentUser().getObjectId());
        avObject.put("type", 0);
        avObject.put("count", 5);
        avObject.put("name", "签到获得积分");
        avObject.saveInBackground(new SaveCallback() {
            @Override
            public void done(AVException e) {
                if (e == null) {
                    updateUser();
                } else {
                    showError("签到失败");
                }
            }
        });
    }

    protected void updateUser() {
        // Adds 5 to the locally held current user's value (20 becomes 25, for example), then saves
        // the whole user.
        int integral = AVUser.getCurrentUser().getInt("integral") + 5;
        AVUser.getCurrentUser().put("integral", integral);
        AVUser.getCurrentUser().saveInBackground(new SaveCallback() {
            @Override
            public void done(AVException e) {
                if (e == null) {
                    showSuccess("签到成功，积分+5");
                    // Clearing the marks before requestSign lets the reload redraw them from the
                    // server, now including today, which disables the button.
                    for (CalendarEntity c : calendarEntityList) {
                        c.setSign(false);
                    }
                    requestSign();
                } else {
                    showError("签到失败");
                }
            }
        });
    }
}
