/*
 * Shows the current month as a Monday-first calendar grid and lets a logged-in user sign in once a
 * day for 5 points. initView builds every grid cell locally, and initData then fetches the user's
 * recent sign records to mark signed days and set the button for today. A click runs three
 * background saves in a fixed chain: a sign record, a points record, then the user's point total.
 * Each save starts only after the previous one succeeds, and the last one clears all marks and
 * queries again, so the grid always reflects what the backend holds.
 */
package com.braratra.Unity.view.activity;

import android.content.DialogInterface;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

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
import com.braratra.Unity.view.adapter.CalendarItemAdapter;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 签到
 */
public class SignActivity extends BaseActivity {

    @BindView(R.id.date_tv)
    TextView dateTV;
    @BindView(R.id.sign_layout)
    LinearLayout signLayout;
    @BindView(R.id.sign_btn)
    Button signBtn;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * The adapter renders calendarEntityList directly, so every change to the list is followed by
     * notifyDataSetChanged.
     */
    private CalendarItemAdapter adapter;
    private List<CalendarEntity> calendarEntityList;

    /**
     * Set to true only when requestSign finds a record created today.
     */
    private Boolean isSign = false;

    @Override
    protected int getLayout() {
        return R.layout.fragment_sign;
    }

    @Override
    protected void initView() {
        setTitle("签到");
        calendarEntityList = new ArrayList<>();
        adapter = new CalendarItemAdapter(calendarEntityList);
        // Seven columns give one row per week, which the padding cells in setCalendar rely on.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 7));
        recyclerView.setAdapter(adapter);
        signBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickSign();
            }
        });
        // Runs before initData, so the cells already exist when the sign records arrive and are
        // matched against them.
        setCalendar();
    }

    /**
     * Fills the grid with hidden padding cells before and after the current month so that rows
     * line up Monday to Sunday. Each cell carries its date as "yyyy-MM-dd", which requestSign uses
     * as the key for matching records.
     */
    private void setCalendar() {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM月dd日");
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd");

        dateTV.setText(simpleDateFormat.format(cal.getTime()));

        //获取本月第一天的日期
        Calendar calendar = (Calendar) cal.clone();
        // The clone keeps cal on today, which the month cells later compare against to flag the
        // current day.
        calendar.set(Calendar.DAY_OF_MONTH, 1);

        //得到本月第一天是星期几。注意：这里是从周日开始的 ，1、2、3、4、5、6、7分别表示周日、周一、周二...周六。
        int startDay = calendar.get(Calendar.DAY_OF_WEEK);

        // Sunday is remapped to 8 so that a week starts on Monday. The loop below adds startDay -
        // 2 leading cells: a month starting on Wednesday (4) gets 2 cells, and one starting on
        // Sunday (8) gets 6.
        if(startDay == 1) {
            startDay = 8;
        }

        //向前循环，补上前面的空格
        for (int i = 0; i < startDay - 2; i++) {
            // Leading cells hold dates from the previous month and are added with show false.
            Calendar calendar2 = (Calendar) calendar.clone();
            calendar2.add(Calendar.DATE, -1 - i);

            CalendarEntity calendarEntity = new CalendarEntity();
            calendarEntity.setDate(calendar2.getTime());
            calendarEntity.setDay(simpleDateFormat2.format(calendar2.getTime()));
            calendarEntity.setNow(false);
            calendarEntity.setShow(false);

            calendarEntity.setSign(false);

            calendarEntityList.add(calendarEntity);
        }

        Calendar calendar2 = (Calendar) calendar.clone();
        //获取本月最后一天的日期
        calendar2.roll(Calendar.DATE, -1);
        //获取本月最大的天数 28,29,30,31都有可能
        int days = calendar2.get(Calendar.DATE);

        //然后补上本月的天数
        for (int i = 0; i < days; i++) {
            // Day i of the month is the first day plus i, so i runs from 0 to days - 1.
            Calendar calendar1 = (Calendar) calendar.clone();
            //加i天
            calendar1.add(Calendar.DATE, i);

            CalendarEntity calendarEntity = new CalendarEntity();
            calendarEntity.setDate(calendar1.getTime());
            calendarEntity.setDay(simpleDateFormat2.format(calendar1.getTime()));
            // Only the day of the month is compared, which is enough because every cell in this
            // loop lies in the current month.
            calendarEntity.setNow(calendar1.get(Calendar.DATE) == cal.get(Calendar.DATE));
            calendarEntity.setShow(true);

            calendarEntity.setSign(false);

            calendarEntityList.add(calendarEntity);
        }

        //得到本月最后一天是星期几
        int endDay = calendar2.get(Calendar.DAY_OF_WEEK);
        // calendar2 was rolled to the last day of the month. With Sunday mapped to 8, the loop
        // adds 8 - endDay trailing cells: a month ending on Friday (6) gets 2, and one ending on
        // Sunday gets none.
        if(endDay == 1) {
            endDay = 8;
        }
        //然后循环添加上 空格
        for (int i = 0; i < 8 - endDay; i++) {
            // Trailing cells step forward from the last day into the next month and are hidden.
            Calendar calendar3 = (Calendar) calendar2.clone();
            calendar3.add(Calendar.DATE, i + 1);

            CalendarEntity calendarEntity = new CalendarEntity();
            calendarEntity.setDate(calendar3.getTime());
            calendarEntity.setDay(simpleDateFormat2.format(calendar3.getTime()));
            calendarEntity.setNow(false);
            calendarEntity.setShow(false);

            calendarEntity.setSign(false);

            calendarEntityList.add(calendarEntity);
        }
        // One refresh covers every cell added above.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initData() {
        // The records are keyed by the current user, so the query only runs when logged in.
        // Otherwise the grid stays unmarked.
        if(PreferencesHelper.getIntance().getBoolean("isLogin")) {
            showLoading();
            requestSign();
        }
    }

    /**
     * 获取签到记录
     */
    private void requestSign() {
        // Fetches at most 31 of the user's newest "sign" records, which is enough to cover one
        // month of daily sign-ins.
        AVQuery<AVObject> avQuery = new AVQuery<>("sign");
        avQuery.setLimit(31);
        avQuery.orderByDescending("createdAt");
        avQuery.whereEqualTo("userId", AVUser.getCurrentUser().getObjectId());
        avQuery.findInBackground(new FindCallback<AVObject>() {
            @Override
            public void done(List<AVObject> list, AVException e) {
                // Runs before the list is read, so the loading indicator closes on success and on
                // error alike.
                dismissLoading();

                Boolean isToday = false;

                // A failed query can pass a null list, so an empty list is used and no days get
                // marked.
                for (AVObject avObject : list != null ? list : new ArrayList<AVObject>()) {
                    String jsonStr = avObject.toJSONObject().toString();
                    Gson gson = new Gson();
                    Sign sign = gson.fromJson(jsonStr, Sign.class);

                    SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd");

                    // Reducing createdAt to a calendar date lets a sign at any time of day match
                    // that day's cell.
                    String signTime = simpleDateFormat2.format(sign.getCreatedAt());

                    if(signTime.equals(simpleDateFormat2.format(new Date()))) {
                        isToday = true;
                    }

                    // Every record is compared with every cell, including padding cells from the
                    // neighbouring months.
                    for (CalendarEntity calendarEntity : calendarEntityList) {
                        if(signTime.equals(calendarEntity.getDay())) {
                            calendarEntity.setSign(true);
                        }
                    }

                }

                // The button is disabled once today is signed, which blocks a second sign-in from
                // this screen.
                isSign = isToday;
                signBtn.setText(isToday ? "已签到" : "签到");
                signBtn.setEnabled(!isToday);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void initListener() {
        // The right-hand title icon opens GoodsActivity.
        getRightIV().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SkipUtil.getInstance(getActivity()).startNewActivity(GoodsActivity.class);
            }
        });
    }

    protected void clickSign() {
        // Logged-out users only get a dialog offering to open LoginActivity. Nothing is saved.
        if(!PreferencesHelper.getIntance().getBoolean("isLogin")) {
            new CustomDialog.Builder(getActivity()).setTitle("登录提醒").setMessage("登录后可进行此操作，是否前往登录").setPositionButton("前往登录", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    SkipUtil.getInstance(getActivity()).startNewActivity(LoginActivity.class);
                }
            }).setNegativeButton("取消", null).create().show();
        }else {
            // The loading indicator shown here is closed by the dismissLoading call in requestSign
            // at the end of the chain.
            showLoading();
            AVObject avObject = new AVObject("sign");
            avObject.put("userId", AVUser.getCurrentUser().getObjectId());
            // Step one of the chain. A failure stops it here, and no points are recorded.
            avObject.saveInBackground(new SaveCallback() {
                @Override
                public void done(AVException e) {
                    if(e == null) {
                        integralRecord();
                    }else {
                        showError("签到失败");
                    }
                }
            });
        }
    }

    /**
     * Step two of the chain: records a +5 entry of type 0 in "integral". On success it moves on to
     * updateUser.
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
                if(e == null) {
                    updateUser();
                }else {
                    showError("签到失败");
                }
            }
        });
    }

    protected void updateUser() {
        // The new total comes from the locally cached user plus 5, so a cached total of 20 is
        // saved as 25.
        int integral = AVUser.getCurrentUser().getInt("integral") + 5;
        AVUser.getCurrentUser().put("integral", integral);
        AVUser.getCurrentUser().saveInBackground(new SaveCallback() {
            @Override
            public void done(AVException e) {
                if(e == null) {
                    showSuccess("签到成功，积分+5");
                    // Clears every mark before requestSign re-marks the cells from the server, so
                    // no stale local state remains.
                    for (CalendarEntity calendarEntity : calendarEntityList) {
                        calendarEntity.setSign(false);
                    }
                    requestSign();
                }else {
                    showError("签到失败");
                }
            }
        });
    }
}
