/*
 * Checks the two paged record lists, points and service hours, with the same expectations. pages()
 * waits for a first page of ten records and checks the header total, the newest record and its
 * layout. It then loads more to reach twelve, and a further load-more only toasts that nothing is
 * left.
 */
package com.briravio.wmlib;

import com.briravio.common.base.ListActivity;
import com.briravio.qingyang.AppStart;
import com.briravio.wmlib.activity.WmPointsDetailActivity;
import com.briravio.wmlib.activity.WmServiceTimeDetailActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class WmRecordsTest extends WmTestBase {

    /** Header total, then the records ten a page until the server has no more. */
    private static void pages(ListActivity list, String total, String newest) throws Exception {
        // Cast, because the list's adapter is read through BaseQuickAdapter.getData().
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.mRvData.getAdapter();
        assertTrue(AppStart.waitUntil(() -> adapter.getData().size() == 10));
        assertEquals(total, text(list, R.id.tv_my_points));
        assertEquals(newest, text(list, R.id.tv_record_decribe));
        // Layout check: the description's left edge lines up with its date's.
        assertEquals(list.findViewById(R.id.tv_record_time).getLeft(), list.findViewById(R.id.tv_record_decribe).getLeft()); // above its date
        list.mRefreshLayout.autoLoadMore();
        // The second page adds two records, so each list holds twelve in all.
        assertTrue(AppStart.waitUntil(() -> adapter.getData().size() == 12));
        list.mRefreshLayout.autoLoadMore();
        // A third load-more brings no records, only the toast, and the size stays at twelve.
        assertEquals("没有更多数据了", toast());
        assertEquals(12, adapter.getData().size());
    }

    @Test
    public void pointsAndServiceHours_pageByPage_withTotals() throws Exception {
        login(PHONE, PWD);
        // Each list has its own total and newest record.
        pages(open(WmPointsDetailActivity.class), "120", "参加志愿活动");
        pages(open(WmServiceTimeDetailActivity.class), "30", "反诈宣传");
    }
}
