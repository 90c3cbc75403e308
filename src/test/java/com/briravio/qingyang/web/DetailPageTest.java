/*
 * Robolectric tests of the news detail screen. They check that the url and title extras are loaded
 * and shown, and that the back button first walks the web history. When there is no history left,
 * leaving starts `MainActivity` only while `Constant.IS_MAIN_ACTIVITY_OPEN` is false. They also
 * check the extra invited-users button on the invite page.
 */
package com.briravio.qingyang.web;

import android.content.Intent;
import android.view.View;

import com.briravio.common.R;
import com.briravio.qingyang.activity.InvitedPersonListActivity;
import com.briravio.qingyang.activity.MainActivity;
import com.briravio.qingyang.activity.NewsWebDetailActivity;
import com.briravio.qingyang.util.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DetailPageTest {

    @Test
    public void readPage_loadsAndShowsTitle_backWalksHistoryThenStartsMain() throws Exception {
        // False means no main screen is open, so leaving this page must start one.
        Constant.IS_MAIN_ACTIVITY_OPEN = false;
        NewsWebDetailActivity page = Web.detail("url", "http://news.portal.example/#/details?id=3101", "title", "九华山庙会开幕");
        ShadowWebView web = Web.web(page);
        assertEquals("http://news.portal.example/#/details?id=3101", web.getLastLoadedUrl());
        assertNotNull(Web.text(page, "九华山庙会开幕"));

        // the page is shown, then the reader follows a link in it
        web.pushEntryToHistory("http://news.portal.example/#/details?id=3101");
        // With two history entries, the first back press goes back in the WebView once and the
        // page stays open.
        web.pushEntryToHistory("http://news.portal.example/#/details?id=3102");
        View back = page.findViewById(R.id.rl_left);
        back.performClick();
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(page.isFinishing());

        // The second press leaves the page and, as the flag is false, starts `MainActivity` before
        // finishing.
        back.performClick();
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(page.isFinishing());

        // With the flag true, leaving just finishes and starts nothing.
        Constant.IS_MAIN_ACTIVITY_OPEN = true;
        NewsWebDetailActivity fromMain = Web.detail("url", "http://news.portal.example/#/details?id=3101", "title", "九华山庙会开幕");
        fromMain.findViewById(R.id.rl_left).performClick();
        assertNull(shadowOf(fromMain).getNextStartedActivity());
        assertTrue(fromMain.isFinishing());
    }

    @Test
    public void invitePage_hasInvitedUsersButton() throws Exception {
        // The "from" value "invite" adds a 邀请的用户 view, and clicking it opens the invited users
        // list.
        NewsWebDetailActivity page = Web.detail("url", "http://wm.site.example/#/shareFriend?code=QY1001", "title", "我的邀请码", "from", "invite");
        Web.text(page, "邀请的用户").performClick();
        assertEquals(InvitedPersonListActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
