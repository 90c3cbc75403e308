/*
 * Builds a tabbed media page that fills its tabs only on lazy load, chaining initTitles, then
 * initTab, then initMagicIndicator. The order matters because the pager adapter and the indicator
 * both read the shared titles and fragments lists. Each tab descriptor is turned into one child
 * page, and the ViewPager's page events are passed on by hand to the MagicIndicator. The fourth
 * tab (index 3) is not shown inside the pager. Tapping its title or swiping onto it opens
 * DYActivity instead.
 */
package com.briravio.qingyang.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.ListFragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.briravio.common.base.LazyLoadFragment;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.widget.TopBar;
import com.briravio.qingyang.R;
import com.briravio.qingyang.activity.DYActivity;
import com.briravio.qingyang.adapter.RmTabAdapter;
import com.briravio.qingyang.bean.RmTabBean;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 融媒主页
 */

public class RmFragment extends LazyLoadFragment {

    @BindView(R.id.top_bar)
    TopBar topBar;


    @BindView(R.id.title_tab)
    MagicIndicator magicIndicator;
    @BindView(R.id.news_viewpager)
    ViewPager viewPager;

    /**
     * Replaced with a new adapter on every initTab call.
     */
    private RmTabAdapter mPageAdapter;

    /**
     * Tab descriptors whose list order sets each tab's index; index 3 (抖音) gets special handling
     * in the click and page listeners.
     */
    private List<RmTabBean> titles = new ArrayList<>();
    /**
     * Page fragments, added in the same order as titles so that a tab index and its page index
     * match.
     */
    private List<Fragment> fragments = new ArrayList<>();


    @Override
    protected int setContentView() {
        return R.layout.fragment_rm_layout;
    }

    @Override
    protected void initView(View view) {
        topBar.setLeftVisibility(View.INVISIBLE)
                .setTitle("融媒");

    }


    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    protected void initClick() {
        super.initClick();
    }

    /**
     * Runs the whole tab setup. It relies on the views already being bound, since initTab touches
     * viewPager.
     */
    @Override
    public void lazyLoad() {
        initTitles();
    }

    private void initTitles() {
        // Clearing first keeps a repeated lazyLoad from adding the four tabs again.
        titles.clear();
        RmTabBean telStation = new RmTabBean("电视", "dianshi");
        titles.add(telStation);
        RmTabBean mediaStation = new RmTabBean("传媒", "chuanmei");
        titles.add(mediaStation);
        RmTabBean weiboSub = new RmTabBean("微博", "weibo");
        titles.add(weiboSub);

        RmTabBean dySub = new RmTabBean("抖音", "douyin");
        titles.add(dySub);
        // Must run after titles is complete, because initTab builds one page per descriptor.
        initTab();
    }

    private void initTab() {
        fragments.clear();
        for (int i = 0; i < titles.size(); i++) {
            RmTabBean model = titles.get(i);
            // Each key adds at most one page. The "guangbo" key and unknown keys add none, which
            // would leave fragments shorter than titles. With the four keys above, each adds one
            // page, giving 4 pages at indexes 0 to 3.
            switch (model.getSubscriber()) {
                case "dianshi":
                    fragments.add(new TvFragment());
                    break;
                case "guangbo":
                    break;
                case "chuanmei":
                    fragments.add(CMFragment.getInstance("http://www.county-portal.example/"));
                    break;

                case "douyin":
                    // The 抖音 page itself is an empty androidx ListFragment. Its content is reached
                    // through DYActivity in the listeners below.
                    ListFragment dyFragment = new ListFragment();
                    fragments.add(dyFragment);
                    break;
                case "weibo":
                    // WebBaseFragment receives its title under "PARAM1" and its URL under
                    // "PARAM2".
                    Bundle mWebParam = new Bundle();
                    mWebParam.putString("PARAM1", "微博");
                    mWebParam.putString("PARAM2", "https://weibo.example/u/1000000000?sudaref=www.baidu.com&display=0&retcode=6102&is_hot=1");
                    fragments.add(WebBaseFragment.getInstance(mWebParam));
                    break;
                default:
                    break;
            }
        }

        // Uses the child fragment manager because these pages are nested inside this fragment.
        mPageAdapter = new RmTabAdapter(getChildFragmentManager(), fragments, titles);
        viewPager.setAdapter(mPageAdapter);
        // A limit equal to the page count (4 here) keeps every page alive once created, so
        // switching tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(fragments.size());

        initMagicIndicator();
    }

    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Reports one title view per descriptor, or zero if the list is null.
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // This view blends between the normal and selected colours as the pager scrolls.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(titles.get(index).getTabTitle());
                int padding = getResources().getDimensionPixelSize(R.dimen.title_padding);
                simplePagerTitleView.setPadding(padding, 0, padding, 0);
                // The dimension is already in pixels, so the size is set with COMPLEX_UNIT_PX to
                // avoid scaling it a second time.
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.home_project_title_size));
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.text_99_color));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.themeRed));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The early return skips setCurrentItem, so the pager stays on the page it
                        // was showing.
                        if (index == 3) {
                            //抖音标签打开独立界面
                            ActivityUtils.startActivity(mContext, DYActivity.class);
                            return;
                        }
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the fixed 20dp line width rather than matching the title's
                // width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setLineWidth(UIUtil.dip2px(context, 20));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                // Different interpolators for the line's start and end make it stretch out and
                // then catch up during a swipe.
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(getResources().getColor(R.color.themeRed));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Pager and indicator are linked manually, so each of the three callbacks must forward its
        // event, or the indicator stops tracking the page.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
                // Swiping onto the 抖音 page starts the activity and skips no indicator update,
                // since onPageSelected was already forwarded. The Handler is created here on the
                // main thread, so after 1000 ms it moves the pager back to index 2 (微博). Example:
                // swipe from 2 to 3, the activity opens, and one second later the pager shows 2
                // again.
                if (position == 3) {
                    //抖音标签打开独立界面,随后切回第三个标签
                    ActivityUtils.startActivity(mContext, DYActivity.class);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            viewPager.setCurrentItem(2);
                        }
                    }, 1000);

                    return;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Forwarded so the indicator knows when dragging and settling start and stop.
                magicIndicator.onPageScrollStateChanged(state);

            }
        });
    }


}
