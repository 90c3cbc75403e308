/*
 * Shows a paged news feed under a swipeable banner header. requestData loads one page from the
 * endpoint passed to getInstance and reads the list from a key chosen by the subscriber value. On
 * a refresh it also rebuilds the banner from "hds_list" and puts the pinned "moduleArray" items at
 * the head of newsList. addToList picks a layout type for each item, and showBigImg then switches
 * some single-image rows after the pinned block to type 6. otherNewsSize holds the length of that
 * pinned block, so it must be reset before pinned items are added and is read afterwards by
 * showBigImg.
 */
package com.briravio.qingyang.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briravio.common.base.ListFragment;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.DensityUtil;
import com.briravio.common.utils.StringUtils;
import com.briravio.qingyang.R;
import com.briravio.qingyang.activity.NewsWebDetailActivity;
import com.briravio.qingyang.adapter.HomeNewAdapter;
import com.briravio.qingyang.adapter.NewsHDViewHolder;
import com.briravio.qingyang.bean.HomeNewEntity;
import com.briravio.qingyang.bean.NewsBean;
import com.briravio.qingyang.util.NewMediaApi;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class ChildNewsFragment extends ListFragment {

    private String url;//地址
    private String subscriber;

    //新闻
    private MZBannerView bannerView;
    private View space;
    private HomeNewAdapter mNewsAdapter;
    private List<HomeNewEntity> newsList = new ArrayList<>();
    private List<NewsBean> hdList = new ArrayList<>();


    //记录置顶新闻的条数
    private int otherNewsSize=0;

    /**
     * initView reads both values back from the arguments, so the fragment has to be built here; a
     * fragment made without arguments gets null from getArguments there.
     */
    public static ChildNewsFragment getInstance(String url, String subscriber) {
        ChildNewsFragment childNewsFragment = new ChildNewsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("PARAM1", url);
        bundle.putString("PARAM2", subscriber);
        childNewsFragment.setArguments(bundle);
        return childNewsFragment;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        url = getArguments().getString("PARAM1");
        subscriber = getArguments().getString("PARAM2");
        mNewsAdapter = new HomeNewAdapter(mContext, newsList);
        mRvData.setAdapter(mNewsAdapter);
        // setHeader calls addHeaderView on mNewsAdapter, so it must run after the adapter is
        // created above.
        setHeader();
    }

    private void setHeader() {
        // The header is inflated without a parent, so the banner's size is set below by hand
        // rather than taken from the layout.
        View header= LayoutInflater.from(getActivity()).inflate(R.layout.banner_layout,null);
        bannerView = header.findViewById(R.id.banner);
        // The banner is three quarters of the screen width tall, e.g. a 1080 px wide screen gives
        // an 810 px banner.
        int height = DensityUtil.screenWidth(mContext) * 3 / 4;
        LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,height);
        bannerView.setLayoutParams(lp);
        space = header.findViewById(R.id.space);
        bannerView.setIndicatorVisible(true);
        bannerView.setIndicatorRes(R.drawable.wm_bg_indicator_gray,R.drawable.wm_bg_indicator_white);
        mNewsAdapter.addHeaderView(header);
    }


    @Override
    protected void initClick() {
        super.initClick();
        mLoading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoading.showLoading();
                refresh();
            }
        });

        mNewsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                NewsBean newsBean = newsList.get(position).getNews();
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("title", newsBean.getTitle());
                // With a non-empty linkerapp the item opens that link, may be shared and uses its
                // thumb as cover; otherwise it opens a details page built from the item id,
                // sharing is off and the cover is an empty string.
                jsonObject.put("url", !StringUtils.isEmpty(newsBean.getLinkerapp()) ? newsBean.getLinkerapp() : "http://news.example/#/details?id=" + newsBean.getId());
                jsonObject.put("needToShare", !StringUtils.isEmpty(newsBean.getLinkerapp()));
                jsonObject.put("coverImg", !StringUtils.isEmpty(newsBean.getLinkerapp()) ? newsBean.getThumb() : "");
                NewsWebDetailActivity.actionStart(mContext, jsonObject.toJSONString());
            }
        });
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // Once isLoaded is set, later calls skip the first request, so the list is not reloaded on
        // every visibility change.
        if (!isLoaded) {
            mLoading.showLoading();
            requestData();
        }
    }


    @Override
    protected void requestData() {
        Map<String, Object> paramMap = new HashMap<>();
        // The page number goes out as "pageid"; the reply's "pageid" and "total" then overwrite
        // page and totalPage for the next load.
        paramMap.put("pageid", page);
        Call<JSONObject> call = RetrofitApi.getService(NewMediaApi.class).baseQuest(url,paramMap);
        call.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                mLoading.showContent();
                onRefreshAndLoadComplete();
                JSONObject newsObject;
                List<NewsBean> list;
                // Only this subscriber value reads the list from "newslist"; every other value
                // reads it from "content", in both cases under "rs_lists".
                if ("rongmeizhongxin".equals(subscriber)) {
                    newsObject = object.getJSONObject("newslist");
                    list = JSON.parseArray(newsObject.getString("rs_lists"), NewsBean.class);
                }else {
                    newsObject = object.getJSONObject("content");
                    list = JSON.parseArray(newsObject.getString("rs_lists"), NewsBean.class);
                }
                page = newsObject.getIntValue("pageid");
                totalPage = newsObject.getIntValue("total");
                List<NewsBean> hd=JSON.parseArray(object.getString("hds_list"),NewsBean.class);
                // A refresh replaces everything: banner items, news rows and the pinned count are
                // cleared before new data goes in, while a load-more only appends the new page
                // below the old rows.
                if (isRefresh) {
                    hdList.clear();
                    newsList.clear();
                    otherNewsSize=0;
                    List<NewsBean> topList=JSON.parseArray(object.getString("moduleArray"),NewsBean.class);
                    if (hd != null && !hd.isEmpty()) {
                        hdList.addAll(hd);
                        space.setVisibility(View.VISIBLE);
                    } else {
                        space.setVisibility(View.GONE);
                    }
                    initBanner();
                    if(topList!=null && !topList.isEmpty()){
                        // The pinned count is recorded before the page items are added, so
                        // showBigImg can skip exactly these rows.
                        otherNewsSize+=topList.size();
                        addToList(topList,true);
                    }
                }
                addToList(list,false);
                showBigImg();
                // The empty view appears only when neither the banner nor the list has anything to
                // show.
                if (hdList.isEmpty() && newsList.isEmpty()) {
                    mLoading.showEmpty();
                }
                mNewsAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                // If items are already on screen, a failed request keeps them and the error view
                // is not shown.
                if (hdList.isEmpty() && newsList.isEmpty()) {
                    mLoading.showError();
                }
            }
        });
    }

    private void addToList(List<NewsBean> list,boolean isTop){
        // A null or empty list adds nothing. Type precedence is video first, then more than one
        // picture, then a thumb, else a plain row; e.g. an item with a video and three pictures
        // still becomes a video row.
        if(list!=null && !list.isEmpty()){
            for(int i = 0; i< list.size(); i++) {
                NewsBean newsBean = list.get(i);
                newsBean.setTop(isTop);
                int newsType = HomeNewEntity.ITEM_NEWS_NORMAL;
                if (!StringUtils.isEmpty(newsBean.getVideo())) {//视频
                    newsType = HomeNewEntity.ITEM_NEWS_VIDEO;
                } else if (newsBean.getPictures() != null && newsBean.getPictures().size() > 1) {//3图
                    newsType = HomeNewEntity.ITEM_NEWS_IMAGES;
                } else if (!StringUtils.isEmpty(newsBean.getThumb())) {//1图
                    newsType = HomeNewEntity.ITEM_NEWS_ONE_IMAGE;
                }
                newsList.add(new HomeNewEntity(newsType, null, newsBean,null));
            }
        }
    }

    /**
     * 每4条非置顶小图新闻 改一条为大图
     */
    private void showBigImg(){
        // Rows are counted from the first non-pinned one. A single-image row at offset 0 stays as
        // it is, and one at offset 4, 8, 12 and so on becomes type 6. With 2 pinned items,
        // single-image rows at indexes 6 and 10 change, the one at index 2 does not. Offsets count
        // every row after the pinned block, not only single-image ones.
        if(newsList.size()>otherNewsSize) {
            LOOP:for(int i=otherNewsSize;i<newsList.size();i++){
                HomeNewEntity homeNewEntity=newsList.get(i);
                if(homeNewEntity.getItemType()== HomeNewEntity.ITEM_NEWS_ONE_IMAGE){
                    if(i-otherNewsSize==0){
                        continue LOOP;
                    } else if((i-otherNewsSize)%4==0){
                        homeNewEntity.setType(6);
                    }
                }
            }
        }
    }

    private void initBanner() {
        // With banner items the pages are replaced and auto-scroll starts; with none the scrolling
        // is paused and the banner hidden.
        if (!hdList.isEmpty()) {
            bannerView.setVisibility(View.VISIBLE);
            bannerView.setPages(hdList, new MZHolderCreator<NewsHDViewHolder>() {
                @Override
                public NewsHDViewHolder createViewHolder() {
                    return new NewsHDViewHolder();
                }
            });
            bannerView.start();
        } else {
            bannerView.pause();
            bannerView.setVisibility(View.GONE);
        }
    }
}
