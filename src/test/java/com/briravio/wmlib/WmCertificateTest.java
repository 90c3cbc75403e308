/*
 * Checks the member's certificate screens. These cover the list with a status icon per row, the
 * empty state, applying for a new certificate, and editing a certificate only while it is
 * rejected. Tests run in name order because test 3 turns the seeded member's second row from
 * rejected to reviewing. Test 1 reads that row's icon, so it must run first. Test 2 uses a newly
 * registered member, so its list starts empty and ends with exactly the new application.
 */
package com.briravio.wmlib;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.briravio.common.widget.LoadingLayout;
import com.briravio.qingyang.AppStart;
import com.briravio.wmlib.activity.WmMineZSActivity;
import com.briravio.wmlib.activity.WmToAddZSActivity;
import com.briravio.wmlib.activity.WmZSDetailActivity;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** In name order: the seed member's list is checked before one of its certificates is changed. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class WmCertificateTest extends WmTestBase {

    private static RecyclerView list(Activity mine) {
        return mine.findViewById(R.id.rv_data);
    }

    /**
     * Reads which drawable resource the row's icon was created from, through Robolectric's shadow,
     * so it can be compared with mipmap ids. Rows are attached child views, so an index holds only
     * for rows on screen.
     */
    private static int status(RecyclerView list, int row) {
        ImageView icon = list.getChildAt(row).findViewById(R.id.iv_status);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void certificates1_listWithStatus_emptyView() throws Exception {
        login(PHONE, PWD);
        RecyclerView list = list(open(WmMineZSActivity.class));
        // The seeded member has three certificates: reviewing, rejected and passed, in that order.
        assertTrue(AppStart.waitUntil(() -> list.getChildCount() == 3));
        assertEquals(R.mipmap.wm_icon_status_reviewing, status(list, 0));
        assertEquals(R.mipmap.wm_icon_status_bh, status(list, 1));
        assertEquals(R.mipmap.wm_icon_status_pass, status(list, 2));

        // The second seeded member has no certificates. The loading layout's status 1 is the state
        // expected for an empty list.
        login("13900000002", PWD);
        WmMineZSActivity empty = open(WmMineZSActivity.class);
        LoadingLayout loading = find(empty.getWindow().getDecorView(), LoadingLayout.class);
        assertTrue(AppStart.waitUntil(() -> loading.getLoadinStatus() == 1));
    }

    @Test
    public void certificates2_apply_showsPending() throws Exception {
        login(register("zs123456"), "zs123456");
        WmMineZSActivity mine = open(WmMineZSActivity.class);
        click(mine, R.id.tv_to_add);
        // next() opens the activity the click started, so the add screen runs as a real opened
        // screen.
        Activity add = next(mine);
        assertTrue(add instanceof WmToAddZSActivity);
        click(add, R.id.tv_sure);
        // Submitting checks the category first, then the picture.
        assertEquals("请选择证书分类", toast());
        // choose() reopens the selector until it holds at least two items, then takes item 1,
        // 急救员证.
        choose(add, R.id.tv_cate_type, 1);
        assertEquals("急救员证", text(add, R.id.tv_cate_type));
        click(add, R.id.tv_sure);
        assertEquals("请上传证书图片", toast());
        click(add, R.id.iv_add_img);
        pick(add, "image/png", "cert.png");
        click(add, R.id.tv_sure);
        waitToast("提交成功，请等待审核");
        // The add screen finishes, and the list behind it reloads to the one new row, under
        // review.
        assertTrue(add.isFinishing());
        RecyclerView list = list(mine);
        assertTrue(AppStart.waitUntil(() -> list.getChildCount() == 1));
        assertEquals(R.mipmap.wm_icon_status_reviewing, status(list, 0));
    }

    @Test
    public void certificates3_changeRejectedOnly() throws Exception {
        login(PHONE, PWD);
        WmMineZSActivity mine = open(WmMineZSActivity.class);
        RecyclerView list = list(mine);
        assertTrue(AppStart.waitUntil(() -> list.getChildCount() == 3));
        // Rows 0 (reviewing) and 2 (passed) open a read-only detail: submit hidden, category and
        // picture disabled.
        for (int row : new int[]{0, 2}) {
            list.getChildAt(row).performClick();
            Activity locked = next(mine);
            assertEquals(View.GONE, locked.findViewById(R.id.tv_sure).getVisibility());
            assertFalse(locked.findViewById(R.id.tv_cate_type).isEnabled());
            assertFalse(locked.findViewById(R.id.iv_add).isEnabled());
        }
        // Row 1, the rejected certificate, opens an editable detail that shows the reviewer's
        // advice.
        list.getChildAt(1).performClick();
        Activity rejected = next(mine);
        assertTrue(rejected instanceof WmZSDetailActivity);
        assertEquals("图片不清晰，请重新上传", text(rejected, R.id.tv_advices));
        choose(rejected, R.id.tv_cate_type, 0);
        click(rejected, R.id.iv_add);
        pick(rejected, "image/png", "cert2.png");
        click(rejected, R.id.tv_sure);
        waitToast("修改成功，请等待审核");
        // Polled until row 1's icon has switched to reviewing after the resubmission.
        assertTrue(AppStart.waitUntil(() -> status(list, 1) == R.mipmap.wm_icon_status_reviewing));
    }
}
