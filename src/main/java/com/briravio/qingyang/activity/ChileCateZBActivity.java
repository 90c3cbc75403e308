/*
 * Hosts a ChildZBFragment under a title bar. actionStart passes the title and URL as PARAM1 and
 * PARAM2. initView reads them back, sets the title and adds the fragment for that URL into
 * fl_content.
 */
package com.briravio.qingyang.activity;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.briravio.common.base.BaseActivity;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.widget.TopBar;
import com.briravio.qingyang.R;
import com.briravio.qingyang.fragment.ChildZBFragment;

public class ChileCateZBActivity extends BaseActivity {

    @BindView(R.id.top_bar)
    TopBar topBar;

    private String title;
    private String loadUrl;

    public static void actionStart(Context context, String title, String loadUrl) {
        Intent intent = new Intent(context, ChileCateZBActivity.class);
        intent.putExtra("PARAM1", title);
        intent.putExtra("PARAM2", loadUrl);
        ActivityUtils.startActivity(context, intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chile_cate_zb;
    }

    @Override
    protected void initView() {
        super.initView();
        title = getIntent().getStringExtra("PARAM1");
        loadUrl = getIntent().getStringExtra("PARAM2");
        topBar.setTitle(title).hideSpace();
        // When the container already holds a fragment, as after the system recreates the activity,
        // nothing is added, so no second copy stacks on top.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_content) != null) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The URL is passed on together with the fixed value 1.
        ChildZBFragment childZBFragment = ChildZBFragment.getInstance(loadUrl, 1);
        transaction.add(R.id.fl_content, childZBFragment);
        transaction.show(childZBFragment);
        // commit is asynchronous, so the fragment attaches after this method returns.
        transaction.commit();

    }
}
