/*
 * Walks the screens reached from 我的 after a member logs in through Mine.logIn. 13800000001 has a
 * wallet, points history and invitations, and 13800000002 is used where an empty screen is
 * expected. Each test opens a screen by clicking an item on 我的, then checks what it shows, the
 * intents it starts, the toasts and the dialogs. Intents and their extras are read with
 * Mine.started and Mine.startedTitle. The payment code images are checked by decoding their
 * bitmaps with ZXing through bitmap and decode.
 */
package com.briravio.qingyang.mine;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briravio.qingyang.AppStart;
import com.briravio.qingyang.R;
import com.briravio.qingyang.activity.AboutActivity;
import com.briravio.qingyang.activity.InvitedPersonListActivity;
import com.briravio.qingyang.activity.NewsWebDetailActivity;
import com.briravio.qingyang.activity.PointsDetailActivity;
import com.briravio.qingyang.activity.QRcodeActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screens 我的 leads to: wallet, points history, payment code, invitations, scan, about. */
@RunWith(RobolectricTestRunner.class)
public class MineScreensTest {

    @Test
    public void wallet_showsPointsAndBalance_itsRowsOpenHistoryAndPaymentCode() throws Exception {
        Mine.logIn("13800000001");
        Activity wallet = Mine.fromMine(R.id.tv_qb);
        // Both values arrive after the screen opens, so the test waits until both read 12.5 and 40
        // together.
        assertTrue(AppStart.waitUntil(() -> Mine.text(wallet, R.id.tv_my_dz).equals("12.5")
                && Mine.text(wallet, R.id.tv_my_points).equals("40")));

        Mine.click(wallet.findViewById(R.id.ll_point));
        Intent history = Mine.started(wallet);
        assertEquals(PointsDetailActivity.class.getName(), history.getComponent().getClassName());
        // The default of 0 means a missing extra fails here, because 0 is compared with 40.
        assertEquals(40, history.getIntExtra("PARAM1", 0));
        Mine.click(wallet.findViewById(R.id.ll_wallet));
        Intent code = Mine.started(wallet);
        assertEquals(QRcodeActivity.class.getName(), code.getComponent().getClassName());
        // The balance goes through as a double, and the delta of 0 requires exactly 12.5.
        assertEquals(12.5, code.getDoubleExtra("PARAM1", 0), 0);
        Mine.click(wallet.findViewById(R.id.iv_point_gz));
        // Each rule icon opens a page whose title comes either from the JSON in PARAM1 or from a
        // plain title extra, whichever the intent carries.
        assertEquals("积分规则", Mine.startedTitle(Mine.started(wallet)));
        Mine.click(wallet.findViewById(R.id.iv_dz_gz));
        assertEquals("芡实豆规则", Mine.startedTitle(Mine.started(wallet)));
    }

    @Test
    public void pointsHistory_pagesToTheEnd_aFailedPageLoadsAgain_gainsSigned_andAnEmptyHistoryShowsTheEmptyView() throws Exception {
        Mine.logIn("13800000001");
        Activity history = Mine.fromMine(R.id.ll_to_detail);
        assertEquals("40", Mine.text(history, R.id.tv_all_points));
        RecyclerView rows = history.findViewById(R.id.recyclerview);
        // The first page holds 10 rows.
        assertTrue(AppStart.waitUntil(() -> rows.getAdapter().getItemCount() == 10));
        assertTrue(Mine.shows(history, "积分商城兑换"));
        assertTrue(Mine.shows(history, "-30"));
        // Dragging up by 300 px while not at the end only scrolls the list.
        // canScrollVertically(-1) being true shows the list moved off the top, and the row count
        // stays at 10.
        Mine.drag(history, rows, -300); // not at the end yet, the finger leaves the list: it scrolls, nothing loads
        assertTrue(rows.canScrollVertically(-1));
        // Moves to the last of the 10 rows and lets layout settle, so the next drag counts as a
        // pull at the end of the list.
        rows.scrollToPosition(9);
        AppStart.idle(Duration.ofMillis(100));
        // With the network off, loading the next page fails with a toast and appends nothing. The
        // count checked after the block is still 10.
        AppStart.offline(() -> { // loading the next page fails
            Mine.drag(history, rows, -200);
            assertTrue(AppStart.waitUntil(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast())));
        });
        assertEquals(10, rows.getAdapter().getItemCount());
        // The same pull loads the page that failed before. Going from 10 rows to 12 means that
        // page held 2 rows.
        Mine.drag(history, rows, -200); // at the end again: the page that failed
        assertTrue(AppStart.waitUntil(() -> rows.getAdapter().getItemCount() == 12));
        rows.scrollToPosition(11);
        AppStart.idle(Duration.ofMillis(100));
        assertTrue(Mine.shows(history, "注册奖励"));
        assertTrue(Mine.shows(history, "+20"));
        rows.scrollToPosition(0);
        AppStart.idle(Duration.ofMillis(100));
        // Pulling down at the top reloads the first page. The count drops back from 12 to 10,
        // which shows the list was replaced rather than appended to.
        Mine.drag(history, rows, 200); // at the top: the first page again
        assertTrue(AppStart.waitUntil(() -> rows.getAdapter().getItemCount() == 10));

        Mine.logIn("13800000002");
        Activity empty = Mine.fromMine(R.id.ll_to_detail);
        assertTrue(AppStart.waitUntil(() -> Mine.shows(empty, "暂无数据")));
    }

    @Test
    public void paymentCode_barcodeAndQrCodeDecodeToTheBalance() throws Exception {
        Mine.logIn("13800000001");
        Activity wallet = Mine.fromMine(R.id.tv_qb);
        assertTrue(AppStart.waitUntil(() -> Mine.text(wallet, R.id.tv_my_dz).equals("12.5")));
        Mine.click(wallet.findViewById(R.id.ll_wallet));
        Activity code = AppStart.next(wallet);
        assertEquals("12.5", Mine.text(code, R.id.tv_account));
        // The images are filled in after the screen shows, and bitmap() returns null until then.
        assertTrue(AppStart.waitUntil(() -> bitmap(code, R.id.iv_qrcode1) != null && bitmap(code, R.id.iv_qrcode2) != null));
        // iv_qrcode1 encodes only the balance, while iv_qrcode2 encodes the balance behind a text
        // prefix.
        assertEquals("12.5", decode(bitmap(code, R.id.iv_qrcode1)));
        assertEquals("我的芡实豆余额12.5", decode(bitmap(code, R.id.iv_qrcode2)));
    }

    @Test
    public void inviteCode_opensTheSharePage_whoseTopBarListsThePeopleIInvited() throws Exception {
        Mine.logIn("13800000001");
        Activity page = Mine.fromMine(R.id.tv_mine_invitationcode);
        assertEquals(NewsWebDetailActivity.class, page.getClass());
        // PARAM1 must carry the share page with member 1001's invite code.
        assertTrue(page.getIntent().getStringExtra("PARAM1").contains("shareFriend?code=QY1001"));
        Mine.click(Mine.find(page.getWindow().getDecorView(), "邀请的用户"));
        Activity invited = AppStart.next(page);
        AppStart.idle(Duration.ofMillis(100));
        assertTrue(Mine.shows(invited, "九华山下"));
        assertTrue(Mine.shows(invited, "陵阳镇王姐"));

        Mine.logIn("13800000002");
        // Opened directly for the member without invitations, the list shows its empty view.
        Activity none = Mine.open(InvitedPersonListActivity.class);
        assertTrue(Mine.shows(none, "暂无数据"));
    }

    @Test
    public void scan_decodesTheCameraPicture_toastsTheResult_andCloses() throws Exception {
        // Points qrscan.image at a QR picture from the app's resources. The finally block clears
        // the property so later tests do not see it.
        System.setProperty("qrscan.image", new File("src/main/res/drawable-nodpi/img_about_qrcode.png").getAbsolutePath());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        try {
            Activity scan = Mine.fromMine(R.id.ll_scan);
            // The screen stays open at first. After 300 ms of idle time it must have toasted the
            // decoded text and be finishing.
            assertFalse(scan.isFinishing());
            AppStart.idle(Duration.ofMillis(300));
            assertEquals("识别结果：http://site.example/apk/wm.html", ShadowToast.getTextOfLatestToast());
            assertTrue(scan.isFinishing());
        } finally {
            System.clearProperty("qrscan.image");
        }
    }

    @Test
    public void about_pageSharesTheDownloadPage_longPressOnTheQrCodeReadsAndSavesIt() throws Exception {
        // 我的 → 关于我们: the download page, whose 分享 offers the four platforms
        Activity page = Mine.fromMine(R.id.tvd_about_us);
        Mine.click(Mine.find(page.getWindow().getDecorView(), "分享"));
        // Picks the third item of the share dialog, which the assertion below expects to be
        // WEIXIN. The share also has to report its url and toast 分享成功.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        AppStart.idle(Duration.ZERO);
        assertEquals(SHARE_MEDIA.WEIXIN, ShareAction.last.platform);
        assertEquals("http://site.example/apk/wm.html", ShareAction.last.media.url);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AboutActivity about = Mine.open(AboutActivity.class);
        ImageView qr = about.findViewById(R.id.iv_qr_code);
        // Each long press opens a dialog: item2 reads the QR code and item1 saves the picture. The
        // press is repeated for each choice.
        assertTrue(qr.performLongClick());
        AppStart.idle(Duration.ZERO);
        assertEquals("识别二维码", ((TextView) Mine.inDialog(R.id.tv_item2)).getText().toString());
        Mine.click(Mine.inDialog(R.id.ll_item2));
        assertEquals("识别结果：http://site.example/apk/wm.html", ShadowToast.getTextOfLatestToast());

        assertTrue(qr.performLongClick());
        AppStart.idle(Duration.ZERO);
        assertEquals("保存图片", ((TextView) Mine.inDialog(R.id.tv_item1)).getText().toString());
        Mine.click(Mine.inDialog(R.id.ll_item1));
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast, toast.startsWith("图片已保存至/storage/emulated/0/IMG_"));
        // The saved file's path is the part of the toast after its fixed prefix.
        File saved = new File(toast.substring("图片已保存至".length()));
        assertTrue(saved.length() > 0);
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The last broadcast the application sent must carry the saved file's Uri.
        assertEquals(Uri.fromFile(saved), broadcasts.get(broadcasts.size() - 1).getData());
        // Deleting the file keeps storage empty for other tests, and a false result fails the
        // test.
        assertTrue(saved.delete());
    }

    /**
     * Returns null until the view holds a BitmapDrawable, so callers can use it as a readiness
     * check.
     */
    private static Bitmap bitmap(Activity activity, int id) {
        ImageView view = activity.findViewById(id);
        return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap() : null;
    }

    /**
     * Copies the pixels in row order with a stride of w, binarizes them and lets MultiFormatReader
     * try its formats. That way one helper reads both the barcode and the QR code, and an image it
     * cannot read throws.
     */
    private static String decode(Bitmap bitmap) throws Exception {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
    }
}
