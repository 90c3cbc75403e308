package com.briravio.qingyang.web;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briravio.qingyang.AppStart;
import com.briravio.qingyang.activity.NewsWebDetailActivity;
import com.briravio.standin.StandInServer;
import com.umeng.socialize.ShareAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SharePageTest {

    private static final String LIVE = "http://wm.app-host.example/#/details?id=501";

    @Test
    public void sharePage_switchOn_sharesThePage_switchOff_noButton() throws Exception {
        StandInServer server = AppStart.server();
        Object saved = server.data().get("closeshare");
        try {
            server.data().put("closeshare", JSON.parseArray("[{identifier:'zhibofenxiang',whethershare:'2',judgelinker:'1'},"
                    + "{identifier:'restartad',whethershare:'2',judgelinker:'0'}]"));
            NewsWebDetailActivity live = Web.detail("url", LIVE, "title", "会议直播", "fromFlag", "zhibofenxiang");
            assertTrue(AppStart.waitUntil(() -> Web.text(live, "分享") != null));
            Web.share(Web.text(live, "分享"));
            assertEquals(LIVE, ShareAction.last.media.url);

            ((JSONObject) server.data().getJSONArray("closeshare").get(0)).put("whethershare", "1");
            NewsWebDetailActivity off = Web.detail("url", LIVE, "title", "会议直播", "fromFlag", "zhibofenxiang");
            // a page opened after it, whose switch is on and shares the built download page
            NewsWebDetailActivity ad = Web.detail("url", LIVE, "title", "庙会", "coverImg", "http://img.example/a.png", "fromFlag", "restartad");
            assertTrue(AppStart.waitUntil(() -> Web.text(ad, "分享") != null));
            assertNull(Web.text(off, "分享"));
            Web.share(Web.text(ad, "分享"));
            assertEquals("http://share.example/#/shareDownload?title=庙会正在直播&img=http://img.example/a.png", ShareAction.last.media.url);
        } finally {
            server.data().put("closeshare", saved);
        }
    }
}
