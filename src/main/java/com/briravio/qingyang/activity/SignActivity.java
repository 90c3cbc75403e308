/*
 * Shows a daily sign-in screen built around a calendar. onResume calls getUserInfo on each return
 * to fetch whether the stored member has already signed in, and sets the button's image and
 * enabled state from that. The button signs in when a "user_info" bean is stored and otherwise
 * opens LoginActivity. A successful sign-in turns the button into the signed state. Calendar
 * changes update the title with the year and month, and the labels with the selected date and its
 * lunar description.
 */
package com.briravio.qingyang.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.briravio.common.base.BaseActivity;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.net.RmBaseCallBack;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.SpUtils;
import com.briravio.common.utils.ToastUtils;
import com.briravio.common.widget.TopBar;
import com.briravio.qingyang.R;
import com.briravio.qingyang.bean.VIPInfo;
import com.briravio.qingyang.util.NewMediaApi;
import com.necer.calendar.BaseCalendar;
import com.necer.calendar.Miui10Calendar;
import com.necer.entity.CalendarDate;
import com.necer.entity.Lunar;
import com.necer.enumeration.SelectedModel;
import com.necer.listener.OnCalendarChangedListener;
import com.necer.utils.CalendarUtil;

import java.util.HashMap;

import org.joda.time.LocalDate;

import retrofit2.Call;

/**
 * 签到页面
 */
public class SignActivity extends BaseActivity {
    @BindView(R.id.miui10Calendar)
    Miui10Calendar calendar;
    @BindView(R.id.iv_sign)
    ImageView ivSign;
    @BindView(R.id.tv_data)
    TextView tvData;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.top_bar)
    TopBar topBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign;
    }

    @Override
    protected void initView() {
        super.initView();
        // Single selection means the listener reports at most one selected date.
        calendar.setSelectedMode(SelectedModel.SINGLE_SELECTED);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getUserInfo();
    }

    @Override
    protected void initClick() {
        super.initClick();
        calendar.setOnCalendarChangedListener(new OnCalendarChangedListener() {
            @Override
            public void onCalendarChange(BaseCalendar baseCalendar, int year, int month, LocalDate localDate) {
                topBar.setTitle(year + "年" + month + "月");

                // localDate is null when no date is selected, so both labels are blanked rather
                // than left showing an old date.
                if (localDate != null) {
                    CalendarDate calendarDate = CalendarUtil.getCalendarDate(localDate);
                    Lunar lunar = calendarDate.lunar;
                    tvData.setText(localDate.toString("yyyy年MM月dd日"));
                    // Built from the lunar era, the zodiac animal, "年", the lunar month and the
                    // lunar day strings.
                    tvDesc.setText(lunar.chineseEra + lunar.animals + "年" + lunar.lunarMonthStr + lunar.lunarDayStr);
                } else {
                    tvData.setText("");
                    tvDesc.setText("");
                }


            }
        });

        ivSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored user is read on each tap, so a login completed in LoginActivity is
                // used on the next tap.
                VIPInfo memberInfo = SpUtils.getBean("user_info", VIPInfo.class);
                if (memberInfo != null) {
                    sign(memberInfo.getMemberId());
                } else {
                    ActivityUtils.startActivity(mContext, LoginActivity.class);
                }
            }
        });
    }

    private void sign(String userId) {
        // The loading dialog is dismissed in both the success and failure callbacks.
        showLoadingDialog();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("memberId", userId);
        jsonObject.put("type", "11");
        Call<JSONObject> call = RetrofitApi.getService(NewMediaApi.class).sign("http://203.0.113.10:10010/api/usercenter/member/app/add/score", jsonObject);

        call.enqueue(new RmBaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                dismissLoadingDialog();
                ToastUtils.showToast("签到成功");

                // Disabling the button after success prevents a second sign-in request until
                // getUserInfo runs again.
                ivSign.setImageResource(R.mipmap.icon_signed);
                ivSign.setEnabled(false);
            }

            @Override
            protected void onFail(String errorMsg) {
                // On failure the button keeps its enabled to-sign state, so the user can retry.
                super.onFail(errorMsg);
                dismissLoadingDialog();
            }
        });
    }

    /**
     * 获取个人信息
     */
    protected void getUserInfo() {
        VIPInfo memberInfo = SpUtils.getBean("user_info", VIPInfo.class);
        if (memberInfo != null) {
            Call<JSONObject> call = RetrofitApi.getService(NewMediaApi.class).baseQuest("http://203.0.113.10:10010/api/usercenter/member/app/info/" + memberInfo.getMemberId(), new HashMap<>());
            call.enqueue(new RmBaseCallBack<JSONObject>() {
                @Override
                public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                    // Reads "signIn" from the "data" object. When that field is missing,
                    // fastjson's getBooleanValue yields false, so the button stays enabled.
                    boolean isSign = object.getJSONObject("data").getBooleanValue("signIn");
                    ivSign.setEnabled(!isSign);
                    ivSign.setImageResource(isSign ? R.mipmap.icon_signed : R.mipmap.icon_to_sign);
                }

                @Override
                protected void onFail(String errorMsg) {

                }
            });
        } else {
            // With no stored user the button is enabled and shows the to-sign image, and a tap
            // leads to login.
            ivSign.setEnabled(true);
            ivSign.setImageResource(R.mipmap.icon_to_sign);
        }
    }
}
