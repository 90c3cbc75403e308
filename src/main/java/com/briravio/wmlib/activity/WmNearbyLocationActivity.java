/*
 * Lets the user pick a location label made from their current city and nearby points of interest,
 * and returns it to the caller. initView requests coarse and fine location permission and, once it
 * is granted, starts a single battery-saving fix. The fix writes the city into tvCs and starts an
 * asynchronous POI search around the coordinates. Its results arrive in onPoiSearched and fill the
 * list adapter. Choosing a row, the city or the empty option finishes the screen with the chosen
 * text.
 */
package com.briravio.wmlib.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.king.zxing.util.LogUtils;
import com.briravio.common.base.BaseActivity;
import com.briravio.common.permissions.PermissionListener;
import com.briravio.common.permissions.PermissionsUtil;
import com.briravio.common.utils.StatusBarUtil;
import com.briravio.common.utils.ToastUtils;
import com.briravio.common.widget.TopBar;
import com.briravio.wmlib.CustomView.NoScrollListView;
import com.briravio.wmlib.R;
import com.briravio.wmlib.R2;
import com.briravio.wmlib.adapter.WmLocationAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近位置信息页面
 */
public class WmNearbyLocationActivity extends BaseActivity implements PoiSearch.OnPoiSearchListener {

    @BindView(R2.id.top_bar)
    TopBar topBar;
    @BindView(R2.id.tv_cs)
    TextView tvCs;
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    public AMapLocationListener mLocationListener;
    @BindView(R2.id.tv_null)
    TextView tvNull;
    @BindView(R2.id.lv)
    NoScrollListView lv;
    private PoiSearch.Query query;
    private PoiSearch poiSearch;
    private PoiResult poiResult;
    /**
     * Shared with WmLocationAdapter, so search results are appended to this same list and the
     * adapter is then notified.
     */
    private List<PoiItem> poiItems = new ArrayList<>();
    private WmLocationAdapter locationAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wm_activity_nearby_location;
    }

    @Override
    protected void initView() {
        super.initView();

        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setLightMode(this);
        topBar.setTitle("我的位置")
                .hideSpace()
                .setBgDrawable(R.drawable.wm_bg_title)
                .setTitleTxtColor(R.color.black);

        locationAdapter=new WmLocationAdapter(poiItems,mContext);
        lv.setDividerHeight(0);
        lv.setAdapter(locationAdapter);
        initLocation();

        // Permission is requested after initLocation, so the client already exists when the grant
        // callback starts it.
        PermissionsUtil.requestPermission(mContext, new PermissionListener() {
            @Override
            public void permissionGranted(@NonNull String[] permission) {
                mLocationClient.startLocation();
            }

            @Override
            public void permissionDenied(@NonNull String[] permission) {
                ToastUtils.showToast("请打开定位权限");
            }
        }, Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Override
    protected void initClick() {
        super.initClick();
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Joins the city text and the POI title with a middle dot, so city "CityA" with
                // title "Park" returns "CityA·Park".
                finishActivity(tvCs.getText().toString()+"·"+poiItems.get(position).getTitle());
            }
        });

        tvNull.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Returns an empty string as the chosen location.
               finishActivity("");
            }
        });

        tvCs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity(tvCs.getText().toString());
            }
        });
    }

    /**
     * Every exit returns through here with result code 1 and the text under the "adree" extra, so
     * callers must test for 1 rather than RESULT_OK.
     */
    private void finishActivity(String location){
        Intent intent=new Intent();
        intent.putExtra("adree",location);
        setResult(1,intent);
        finish();
    }

    private void initLocation() {
        //初始化client
        mLocationClient = new AMapLocationClient(mContext);
        //设置定位监听
        mLocationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                LogUtils.d("aMapLocation" + aMapLocation);
                if (null != aMapLocation) {
                    if (aMapLocation.getErrorCode() == 0) {
                        // The city set here is what the row and city taps return; before a fix,
                        // tvCs holds whatever text the layout gives it.
                        tvCs.setText(aMapLocation.getCity());
                        double latitude = aMapLocation.getLatitude();
                        double longitude = aMapLocation.getLongitude();
                        LatLonPoint lp=new LatLonPoint(latitude,longitude);
                        // Only a successful fix starts the nearby search; on failure a toast is
                        // shown and the list stays empty.
                        getNearbyAddress(lp);

                    } else {
                        //定位失败
                        ToastUtils.showToast("定位失败");
                        LogUtils.d( "location Error, ErrCode:"
                                + aMapLocation.getErrorCode() + ", errInfo:"
                                + aMapLocation.getErrorInfo());
                    }
                }
            }
        };
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        //低功耗定位模式，单次定位
        mLocationOption=new AMapLocationClientOption();
        // Combined with single-shot mode and one start in initView, this gives one fix per opening
        // of the screen.
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        mLocationOption.setOnceLocation(true);
        mLocationOption.setNeedAddress(true);
        mLocationOption.setMockEnable(true);
        mLocationClient.setLocationOption(mLocationOption);

    }

    private void getNearbyAddress(LatLonPoint lp){
        // With an empty keyword, type and city, the search is limited only by the bound set below,
        // and only the first page of at most 10 results is requested.
        query = new PoiSearch.Query("", "","");
        query.setPageSize(10);
        query.setPageNum(0);
        // The query field is replaced before this check, so onPoiSearched always compares against
        // the latest query.
        if(lp!=null) {
            poiSearch = new PoiSearch(this, query);
            poiSearch.setOnPoiSearchListener(this);
            // Limits the search to a radius of 5000 around the fix.
            poiSearch.setBound(new PoiSearch.SearchBound(lp, 5000, true));
            poiSearch.searchPOIAsyn();
        }
    }

    @Override
    public void onPoiSearched(PoiResult result, int rcode) {
        //1000 为搜索成功
        if (rcode == 1000) {
            if (result != null && result.getQuery() != null) {
                // A result whose query is not the current one is ignored, so a late reply to an
                // older search adds no rows.
                if (result.getQuery().equals(query)) {
                    poiResult = result;
                    // Items are appended to the shared list, and nothing in this class clears it.
                    poiItems.addAll(poiResult.getPois());
                    locationAdapter.notifyDataSetChanged();
                }
            } else {
                // A success code without a result or query shows the no-data toast, and any other
                // code shows the failure toast.
                ToastUtils.showToast("暂无数据");
            }
        } else {
            ToastUtils.showToast("获取周边信息失败");
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rcode) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops, unregisters and destroys the client in that order; the null check covers a
        // destroy before initView ran.
        if(mLocationClient!=null){
            mLocationClient.stopLocation();
            mLocationClient.unRegisterLocationListener(mLocationListener);
            mLocationClient.onDestroy();
        }
    }
}
