package com.briravio.qingyang.web;

import android.app.Activity;

import com.briravio.common.base.WebviewActivity;
import com.briravio.qingyang.AppStart;
import com.briravio.qingyang.R;
import com.umeng.socialize.ShareAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AboutPageTest {

    @Test
    public void aboutUs_loadsThePage_andSharesTheDownloadPage() throws Exception {
        Activity main = AppStart.start();
        main.findViewById(R.id.ll_tab5).performClick();
        AppStart.idle(Duration.ZERO);
        main.findViewById(R.id.tvd_about_us).performClick();
        Activity about = AppStart.next(main);
        assertTrue(about instanceof WebviewActivity);
        assertEquals("http://site.example/apk/wm.html", Web.web(about).getLastLoadedUrl());
        assertTrue(Web.text(about, "关于我们") != null);

        Web.share(Web.text(about, "分享"));
        assertEquals("http://site.example/apk/wm.html", ShareAction.last.media.url);
        assertEquals("《看青阳》APP下载", ShareAction.last.media.title);
    }
}
