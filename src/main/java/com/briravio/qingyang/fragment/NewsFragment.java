/*
 * Shows a news home screen: a header with avatar, sign-in and weather shortcuts above a row of
 * tabs with one pager page per tab. Setup runs in a fixed order: the header views are built first,
 * then the location client, then the permission request whose grant starts locating. Each location
 * fix passes its area code to a weather query, and the first weather record fills the header. When
 * the fragment is lazily shown, it fetches the tab list, builds one child fragment per tab and
 * binds the tab indicator to the pager. Other screens can switch the shown tab by posting a tab
 * marker on a shared bus channel.
 */
package com.briravio.qingyang.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.gcssloop.widget.RCImageView;
import com.briravio.common.base.LazyLoadFragment;
import com.briravio.common.base.WebviewActivity;
import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.permissions.PermissionListener;
import com.briravio.common.permissions.PermissionsUtil;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.AppUtils;
import com.briravio.common.utils.LiveDataBus;
import com.briravio.common.utils.SpUtils;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.utils.ToastUtils;
import com.briravio.common.widget.TopBar;
import com.briravio.qingyang.R;
import com.briravio.qingyang.activity.MineActivity;
import com.briravio.qingyang.activity.SignActivity;
import com.briravio.qingyang.adapter.ChildNewsPageAdapter;
import com.briravio.qingyang.bean.TitleTabBean;
import com.briravio.qingyang.bean.VIPInfo;
import com.briravio.qingyang.util.NewMediaApi;
import com.tsy.sdk.myokhttp.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import retrofit2.Call;

/**
 * The tab list, the child fragment list and the pager adapter share one index order, so tab i,
 * page i and fragment i always describe the same entry.
 */
public class NewsFragment extends LazyLoadFragment {
    @BindView(R.id.title_tab)
    MagicIndicator magicIndicator;
    @BindView(R.id.news_viewpager)
    ViewPager viewPager;
    @BindView(R.id.top_bar)
    TopBar topBar;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    /**
     * The header views from here down to the weather type label are set in addTitle and later
     * updated by the weather and avatar code.
     */
    private RelativeLayout llHead;
    private ImageView ivWeather;
    private TextView tvWeatherDu;
    private VideoView videoView;
    private TextView tvWeatherType;
    /**
     * Created in initLocation; it must exist before questPermission runs because the permission
     * callback starts it.
     */
    public AMapLocationClient mLocationClient = null;
    public AMapLocationListener mLocationListener;
    public AMapLocationClientOption mLocationOption = null;
    private RCImageView ivHead;
    private GlideImageLoader glideImageLoader;
    private ChildNewsPageAdapter mPageAdapter;
    private List<TitleTabBean> titleTabBeans = new ArrayList<>();
    private List<Fragment> childNewsFragments = new ArrayList<>();
    /**
     * Area code from the latest successful location fix; it is overwritten on every fix and used
     * only as the weather query key.
     */
    private String adcode;

    @Override
    protected int setContentView() {
        return R.layout.fragment_news;
    }

    @Override
    protected void initView(View view) {
        // The stock top bar is hidden, because addTitle supplies its own header inside llTitle.
        topBar.setLeftVisibility(View.INVISIBLE)
                .setTitle("")
                .setVisibility(View.GONE);
        glideImageLoader = new GlideImageLoader();
        videoView = new VideoView(mContext);
        // addTitle must run before any weather reply arrives, because initWeather writes into the
        // header views it looks up.
        wrap(R.id.ll_content);
        addTitle();
        initLocation();
        // initLocation comes first so that mLocationClient is not null when the grant callback
        // calls startLocation.
        questPermission();
        // The observer is tied to this fragment's lifecycle, so posts on the channel only switch
        // tabs while the fragment is active.
        LiveDataBus.get().with("childnews_fragment_change_flag", String.class)
                .observe(this, toChangeShowFragment);
    }

    private void questPermission() {
        PermissionsUtil.requestPermission(mContext, new PermissionListener() {
            @Override
            public void permissionGranted(@NonNull String[] permission) {
               // Locating starts only on a grant; a denial leaves the client idle, so no weather
               // is fetched and the header keeps its default weather views.
               mLocationClient.startLocation();
            }

            @Override
            public void permissionDenied(@NonNull String[] permission) {

            }
        }, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    private void initLocation() {
        mLocationClient = new AMapLocationClient(mContext);
        mLocationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                LogUtils.d("aMapLocation" + aMapLocation);
                if (null != aMapLocation) {
                    //解析定位结果
                    if (aMapLocation.getErrorCode() == 0) {//可在其中解析amapLocation获取相应内容。
                        // Each successful fix triggers a new weather request, so with the
                        // one-minute interval set below, the weather refreshes about once a minute
                        // while location keeps running.
                        adcode = aMapLocation.getAdCode();
                        getWeatherInfo(adcode);
                    } else {
                        //定位失败:
                        LogUtils.e("AmapError", "location Error, ErrCode:"
                                + aMapLocation.getErrorCode() + ", errInfo:"
                                + aMapLocation.getErrorInfo());
                        // Failures are always logged, but only error code 12 also shows a toast to
                        // the user.
                        if (aMapLocation.getErrorCode() == 12) {
                            ToastUtils.showToast("请打开定位权限和定位位置信息");
                        }
                    }
                }
            }
        };
        mLocationClient.setLocationListener(mLocationListener);
        mLocationOption = new AMapLocationClientOption();
        // The client uses battery-saving mode with repeated fixes, since single-shot locating is
        // turned off on the next option.
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        //持续定位
        mLocationOption.setOnceLocation(false);
        //设置定位间隔时间
        mLocationOption.setInterval(1 * 60 * 1000);
        // 设置是否返回地址信息
        mLocationOption.setNeedAddress(true);
        //模拟定位开关
        mLocationOption.setMockEnable(true);
        // The options take effect only once passed to the client here; changing mLocationOption
        // afterwards needs another setLocationOption call.
        mLocationClient.setLocationOption(mLocationOption);
    }

    private void getWeatherInfo(String adcode) {
        // The full weather endpoint URL and the key are passed as call arguments, along with the
        // area code from the last fix.
        Call<JSONObject> call = RetrofitApi.getService(NewMediaApi.class)
                .getWeatherInfo("https://restapi.amap.com/v3/weather/weatherInfo?",
                        adcode, "YOUR_AMAP_WEB_KEY");
        //异步请求
        call.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                try {
                    // Only the first entry of the "lives" array is used; a missing or empty array
                    // is logged, and the header stays unchanged.
                    if(object.getJSONArray("lives") != null
                            && object.getJSONArray("lives").size() > 0) {
                        JSONObject jo = object.getJSONArray("lives").getJSONObject(0);
                        if(jo != null) {
                            initWeather(jo);
                        }
                    } else {
                        LogUtils.e("获取天气信息错误");
                    }
                } catch (Exception  e) {
                    LogUtils.e("获取天气信息错误" + e);
                }
            }

            @Override
            protected void onFail(String errorMsg) {
                LogUtils.e("获取天气信息错误" + errorMsg);
            }
        });
    }

    private void initWeather(JSONObject jsonObject) {
        setWeatherIV(ivWeather, tvWeatherType, jsonObject.getString("weather"));
        // An empty temperature clears the label; otherwise the degree sign is appended, so "25"
        // becomes "25℃".
        tvWeatherDu.setText(StringUtils.isEmpty(jsonObject.getString("temperature")) ? "" : jsonObject.getString("temperature") + "℃");
    }

    /**
     * An empty weather text clears the type label and falls back to the cloud icon.
     */
    private void setWeatherIV(ImageView iv, TextView tvWeatherType, String weather) {
        if(StringUtils.isEmpty(weather)) {
            iv.setImageResource(R.mipmap.icon_yun);
            tvWeatherType.setText("");
            return;
        }
        tvWeatherType.setText(weather);
        // The keywords are checked in a fixed order and the first match wins: "晴转多云" contains 晴
        // and gets the sunny icon, even though it also contains 云. Text matching no keyword also
        // gets the cloud icon.
        if (weather.contains("晴")) {
            iv.setImageResource(R.mipmap.icon_qing);
        } else {
            if (weather.contains("云")) {
                iv.setImageResource(R.mipmap.icon_yun);
            } else {
                if (weather.contains("雨")) {
                    iv.setImageResource(R.mipmap.icon_yu);
                } else {
                    if (weather.contains("雪")) {
                        iv.setImageResource(R.mipmap.icon_xue);
                    } else {
                        iv.setImageResource(R.mipmap.icon_yun);
                    }
                }
            }
        }
    }

    /**
     * The bus posts a tab marker, which is turned into a page index by getFlagIndex.
     */
    protected Observer<String> toChangeShowFragment = new Observer<String>() {
        @Override
        public void onChanged(@Nullable String flag) {
           viewPager.setCurrentItem(getFlagIndex(flag));
        }
    };

    /**
     * This is a linear search over the current tab list for the first tab whose marker equals the
     * flag. With duplicate markers, the earliest tab is chosen; an unknown flag, or an empty tab
     * list, gives 0, the first page.
     */
    private int getFlagIndex(String flag) {
        for (int i = 0; i < titleTabBeans.size(); i++) {
            if (titleTabBeans.get(i).getProjectmarker().equals(flag)) {
                return i;
            }
        }
        return 0;
    }

    private void addTitle() {
        llTitle.setVisibility(View.VISIBLE);
        // The header layout is inflated without a parent and added to llTitle at the end of this
        // method.
        View headView = LayoutInflater.from(mContext).inflate(R.layout.view_news_head_title_layout, null);
        LinearLayout llWeather = headView.findViewById(R.id.ll_weather);
        llHead = headView.findViewById(R.id.ll_head);
        ivWeather = headView.findViewById(R.id.iv_weather);
        tvWeatherType = headView.findViewById(R.id.tv_weather_type);
        tvWeatherDu = headView.findViewById(R.id.tv_weather_du);
        // On screens with a notch, the header is pushed down by the notch height. The cast
        // requires llHead to sit inside a LinearLayout in the header layout.
        if(AppUtils.hasNotchInScreen(mContext)) {
            int sizeHight = AppUtils.getNotchSizeHight(mContext);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) llHead.getLayoutParams();
            lp.topMargin = sizeHight;
            llHead.setLayoutParams(lp);
        }
        ivHead = headView.findViewById(R.id.iv_head);
        // A radius of 0 on the rounded image view makes the avatar draw with square corners.
        ivHead.setRadius(0);
        ImageView ivCalendar = headView.findViewById(R.id.iv_calendar);
        ivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(mContext, MineActivity.class);
            }
        });
        ivCalendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(mContext, SignActivity.class);
            }
        });
        llWeather.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the weather area opens the in-app web view on a public weather page,
                // with a fixed title.
                Intent intent = new Intent(mContext, WebviewActivity.class);
                intent.putExtra("url", "https://tianqi.qq.com/index.htm");
                intent.putExtra("title", "天气预报");
                ActivityUtils.startActivity(mContext, intent);
            }
        });
        llTitle.addView(headView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The avatar is refreshed on every resume, so a login or logout made on another screen
        // shows up when the user returns. With no stored user, a default mine icon is shown
        // instead of the remote image.
        VIPInfo user = SpUtils.getBean("user_info", VIPInfo.class);
        if (user != null) {
            glideImageLoader.displayImage(user.getAvatar(), R.mipmap.cm_icon_default_head, ivHead);
        } else {
            ivHead.setImageResource(R.mipmap.ic_mine);
        }
    }

    @Override
    public void onDestroyView() {
        // The client is stopped, its listener detached and the client destroyed before the base
        // teardown, so no further fixes can reach views that are being released.
        mLocationClient.stopLocation();
        mLocationClient.unRegisterLocationListener(mLocationListener);
        mLocationClient.onDestroy();
        super.onDestroyView();
    }

    @Override
    protected void initClick() {
        super.initClick();
        // The retry action on the loading view repeats the whole tab-list request.
        mLoading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoading.showLoading();
                getTabList();
            }
        });
    }

    @Override
    public void lazyLoad() {
        // The inherited isLoaded flag keeps repeat visibility changes from fetching the tab list
        // again.
        if (!isLoaded) {
            getTabList();
        }
    }

    private void getTabList() {
        mLoading.showLoading();
        Map<String, Object> paramMap = new HashMap<>();
        // The fixed "id" value selects the tab-list query on the shared request endpoint.
        paramMap.put("id", "sylmdh");
        Call<JSONObject> call = RetrofitApi.getService(NewMediaApi.class)
                .baseQuest(paramMap);
        //异步请求
        call.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                mLoading.showContent();
                // The old tabs are cleared before parsing, so a retry replaces the list instead of
                // adding to it.
                titleTabBeans.clear();
                // The "content" field holds a JSON array of tab entries; a missing field or an
                // empty array leaves the list empty.
                List<TitleTabBean> list = JSON.parseArray(object.getString("content"), TitleTabBean.class);
                if(list != null && !list.isEmpty()) {
                    titleTabBeans.addAll(list);
                }
                // An empty result shows the empty state instead of a pager with no pages.
                if (titleTabBeans.isEmpty()) {
                    mLoading.showEmpty();
                } else {
                    initTab();
                }
            }

            @Override
            protected void onFail(String errorMsg) {
                // A failed request shows the error state, whose retry action is set up in
                // initClick.
                mLoading.showError();
            }
        });
    }

    private void initTab() {
        childNewsFragments.clear();
        // The tab marker chooses the page type: five markers map to dedicated fragments, and any
        // other marker gets a generic child news page that also receives the marker. Most types
        // take the data link; "guanzhu" takes the outer link instead, and "zhibo" also takes the
        // tab's token.
        for (int i = 0; i < titleTabBeans.size(); i++) {
            if ("tuijian".equals(titleTabBeans.get(i).getProjectmarker())) {
                childNewsFragments.add(RecommendNewsFragment.getInstance(titleTabBeans.get(i).getDatalinks()));
            } else if ("zhuanti".equals(titleTabBeans.get(i).getProjectmarker())) {
                childNewsFragments.add(ZTFragment.getInstance(titleTabBeans.get(i).getDatalinks()));
            } else if("guanzhu".equals(titleTabBeans.get(i).getProjectmarker())) {
                childNewsFragments.add(FocusFragment.newInstance(titleTabBeans.get(i).getOutlinker()));
            } else if ("zhibo".equals(titleTabBeans.get(i).getProjectmarker())) {
                childNewsFragments.add(LiveZBFragment.getInstance(titleTabBeans.get(i).getDatalinks(), titleTabBeans.get(i).getToken(), ""));
            } else if ("fuwu".equals(titleTabBeans.get(i).getProjectmarker())) {
                childNewsFragments.add(FwFragment.getInstance(titleTabBeans.get(i).getDatalinks()));
            } else {
                childNewsFragments.add(ChildNewsFragment.getInstance(titleTabBeans.get(i).getDatalinks(), titleTabBeans.get(i).getProjectmarker()));
            }
        }
        // The adapter gets the same tab list as the indicator, so page titles and indicator titles
        // stay in step.
        mPageAdapter = new ChildNewsPageAdapter(getChildFragmentManager(), childNewsFragments, titleTabBeans);
        viewPager.setAdapter(mPageAdapter);
        // The offscreen limit equals the page count, so every page stays alive once created and
        // switching tabs does not rebuild any of them.
        viewPager.setOffscreenPageLimit(childNewsFragments.size());
        initMagicIndicator();
    }
    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The count is read from the shared tab list, so it matches the pager as long as
                // both are built from the same list.
                return titleTabBeans == null ? 0 : titleTabBeans.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(titleTabBeans.get(index).getTitle());
                // Padding and text size come from dimension resources in pixels, which is why the
                // size unit is set to pixels.
                int paddingLeft = getResources().getDimensionPixelSize(R.dimen.title_padding);
                simplePagerTitleView.setPadding(paddingLeft, 0, paddingLeft, 0);
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        getResources().getDimensionPixelSize(R.dimen.home_project_title_size));
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.text_99_color));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.themeRed));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title moves the pager; the indicator then follows through the
                        // binding below.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                linePagerIndicator.setColors(getResources().getColor(R.color.themeRed));
                return linePagerIndicator;
            }
        });
        // The navigator must be set before binding, so that page scroll and selection events from
        // the pager move the indicator line and recolour the titles.
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }
}
