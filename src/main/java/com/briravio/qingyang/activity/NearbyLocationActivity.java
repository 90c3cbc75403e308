/*
 * Lets the user pick a place near their current position and returns it to the caller as a string.
 * initView attaches the list adapter, creates the location client via initLocation and then asks
 * for location permissions. Once they are granted, a single low-power fix writes the city into
 * tvCs and starts a point-of-interest search around that point. Results are appended to poiItems
 * and the list is refreshed. Tapping a place, the city or the empty option ends the screen through
 * finishActivity with the chosen text.
 */
package com.briravio.qingyang.activity;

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
import com.briravio.common.base.BaseActivity;
import com.briravio.common.permissions.PermissionListener;
import com.briravio.common.permissions.PermissionsUtil;
import com.briravio.common.utils.ToastUtils;
import com.briravio.common.widget.TopBar;
import com.briravio.qingyang.R;
import com.briravio.qingyang.adapter.LocationAdapter;
import com.briravio.qingyang.view.NoScrollListView;
import com.tsy.sdk.myokhttp.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc : 地图定位
 */
public class NearbyLocationActivity extends BaseActivity implements PoiSearch.OnPoiSearchListener {

    @BindView(R.id.top_bar)
    TopBar topBar;
    @BindView(R.id.tv_null)
    TextView tvNull;
    @BindView(R.id.tv_cs)
    TextView tvCs;
    @BindView(R.id.lv)
    NoScrollListView lv;

    /**
     * Built over poiItems; onPoiSearched appends to that list and then notifies this adapter to
     * redraw.
     */
    private LocationAdapter locationAdapter;
    public AMapLocationClient mLocationClient = null;//声明AMapLocationClient类对象
    public AMapLocationListener mLocationListener;//声明定位回调监听器
    public AMapLocationClientOption mLocationOption = null;//声明AMapLocationClientOption对象
    private PoiResult poiResult; // poi返回的结果
    private PoiSearch poiSearch;
    /**
     * Latest query sent; it is kept so onPoiSearched can ignore results that belong to any other
     * query.
     */
    private PoiSearch.Query query;// Poi查询条件类
    private List<PoiItem> poiItems = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nearby_location;
    }

    @Override
    protected void initView() {
        super.initView();
        topBar.setTitle("我的位置").hideSpace();

        locationAdapter = new LocationAdapter(poiItems,mContext);
        lv.setDividerHeight(0);
        lv.setAdapter(locationAdapter);
        // Must come before the permission request, because the grant callback calls startLocation
        // on the client this creates.
        initLocation();
        PermissionsUtil.requestPermission(mContext, new PermissionListener() {
            @Override
            public void permissionGranted(@NonNull String[] permission) {
                mLocationClient.startLocation();
            }

            @Override
            public void permissionDenied(@NonNull String[] permission) {

                ToastUtils.showToast("请打开定位权限");
            }
        }, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);

    }

    @Override
    protected void initClick() {
        super.initClick();
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Joins the city label and the tapped place's title with a middle dot; for
                // example, city A and place B give A·B.
                finishActivity(tvCs.getText().toString()+"·"+poiItems.get(position).getTitle());
            }
        });
        tvNull.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishActivity("");
            }
        });
        tvCs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishActivity(tvCs.getText().toString());
            }
        });
    }
    /**
     * Every choice returns result code 1 with the text under the key adree, which the caller must
     * read with that exact spelling; the tvNull option sends an empty string.
     */
    private void finishActivity(String address) {
        Intent intent = new Intent();
        intent.putExtra("adree", address);
        setResult(1, intent);
        finish();
    }

    private void initLocation() {
        mLocationClient = new AMapLocationClient(mContext);
        //设置定位回调监听
        mLocationListener=new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                LogUtils.d("aMapLocation"+aMapLocation);
                if (aMapLocation != null) {
                    if (aMapLocation.getErrorCode() == 0) {
                        tvCs.setText(aMapLocation.getCity());
                        //可在其中解析amapLocation获取相应内容。
                        double latitude = aMapLocation.getLatitude();//获取纬度
                        double longitude = aMapLocation.getLongitude();//获取经度
                        // LatLonPoint takes latitude first, then longitude.
                        LatLonPoint lp = new LatLonPoint(latitude,longitude);
                        getNearbyAddress(lp);
                    } else {
                        //定位失败
                        ToastUtils.showToast("定位失败");
                        LogUtils.e("AmapError", "location Error, ErrCode:"
                                + aMapLocation.getErrorCode() + ", errInfo:"
                                + aMapLocation.getErrorInfo());
                    }
                }
            }
        };
        mLocationClient.setLocationListener(mLocationListener);
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Battery_Saving，低功耗模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        //设置单次定位
        mLocationOption.setOnceLocation(true);
        //设置是否返回地址信息
        mLocationOption.setNeedAddress(true);
        mLocationOption.setMockEnable(true);
        mLocationClient.setLocationOption(mLocationOption);
    }



    private void getNearbyAddress(LatLonPoint lp) {
        // Only the first page of up to 10 items is requested. The bound set below limits results
        // to a 5000 m radius around the fix, sorted by distance.
        query = new PoiSearch.Query("", "", "");
        query.setPageSize(10);// 设置每页最多返回多少条poiitem
        query.setPageNum(0);// 设置查第一页
        if (lp != null) {
            poiSearch = new PoiSearch(this, query);
            poiSearch.setOnPoiSearchListener(this);
            poiSearch.setBound(new PoiSearch.SearchBound(lp, 5000, true));
            poiSearch.searchPOIAsyn();
        }
    }

    @Override
    public void onPoiSearched(PoiResult result, int rcode) {
        // 1000 表示搜索成功
        if (rcode == 1000) {
            if (result != null && result.getQuery() != null) {
                // A result whose query differs from the latest one is dropped, so a stale callback
                // cannot append to the list.
                if (result.getQuery().equals(query)) {
                    this.poiResult = result;
                    poiItems.addAll(this.poiResult.getPois());
                    locationAdapter.notifyDataSetChanged();
                }
            } else {
                // Reached when the search succeeded but returned no result or no query.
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
        // The null check covers the case where initLocation never ran. When the client exists, it
        // is stopped, its listener is removed and it is then destroyed, in that order.
        if (null != mLocationClient){
            mLocationClient.stopLocation();
            mLocationClient.unRegisterLocationListener(mLocationListener);
            mLocationClient.onDestroy();
        }
    }
}
