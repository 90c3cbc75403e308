/*
 * Shows a list screen under a titled top bar by placing one ChildNewsFragment, built from the URL
 * passed in, into R.id.framelayout.
 */
package com.briravio.qingyang.activity;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.briravio.common.base.BaseActivity;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.widget.TopBar;
import com.briravio.qingyang.R;
import com.briravio.qingyang.fragment.ChildNewsFragment;

public class ZTListActivity extends BaseActivity {


    @BindView(R.id.top_bar)
    TopBar topBar;
    private String loadUrl;
    private String title;

    /**
     * The argument order is title then url, but the keys are stored as PARAM1 for the URL and
     * PARAM2 for the title, and initView reads them the same way.
     */
    public static void actionStart(Context context, String title, String url) {
        Intent intent = new Intent(context, ZTListActivity.class);
        intent.putExtra("PARAM1", url);
        intent.putExtra("PARAM2", title);
        ActivityUtils.startActivity(context, intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ztlist;
    }

    @Override
    protected void initView() {
        super.initView();
        title = getIntent().getStringExtra("PARAM2");
        loadUrl = getIntent().getStringExtra("PARAM1");
        topBar.setTitle(title);
        FragmentManager fm = getSupportFragmentManager();
        // After the activity is recreated, the FragmentManager has already restored the fragment,
        // so returning here avoids stacking a second copy.
        if (fm.findFragmentById(R.id.framelayout) != null) {
            return;
        }
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        // The second argument is an empty string.
        ChildNewsFragment fragment = ChildNewsFragment.getInstance(loadUrl,"");
        fragmentTransaction.add(R.id.framelayout, fragment);
        // This commit does not throw if the activity state was already saved, though the add can
        // then be lost.
        fragmentTransaction.commitAllowingStateLoss();
    }

}
