/*
 * Robolectric tests that drive the publishing flow from the 随手拍 tab to the refreshed post list.
 * Each test picks an entry from the floating button's sheet, fills the upload screen it starts,
 * presses send and waits for the expected toast. When the post succeeds, the test finds the new
 * post at the top of the list. The helpers type text, open the topic dialog, pick image files,
 * record a video and press send. The server from UgcTestBase is shared by all tests; one test
 * empties its topic types and then restores them.
 */
package com.briravio.qingyang.ugc;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.briravio.common.net.RetrofitApi;
import com.briravio.qingyang.R;
import com.briravio.qingyang.activity.NearbyLocationActivity;
import com.briravio.qingyang.activity.UploadPaiKeActivity;
import com.briravio.qingyang.activity.UploadVideoActivity;
import com.briravio.qingyang.activity.VideoRecordActivity;
import com.briravio.qingyang.adapter.UGCListAdapter;
import com.briravio.qingyang.bean.UGCListBean;
import com.briravio.qingyang.fragment.ChildLtHdFragment;
import com.briravio.qingyang.fragment.LTFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static com.briravio.qingyang.AppStart.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PublishTest extends UgcTestBase {
    /**
     * Tab fragment opened in setup; its activity is the one the upload screens are started from,
     * so `publish` looks for the next started activity there.
     */
    private LTFragment lt;
    /**
     * Child list of `lt`: its `ivToPai` button opens the publish sheet and its `mRvData` list
     * shows the posts that `first` and `row` search.
     */
    private ChildLtHdFragment all;

    @Before
    public void signedInWithPermissions() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before any screen opens, so that storage, camera, audio and location checks in
        // the upload, recorder and places screens pass during every test.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        login();
        // `openLt` needs `server`, which the base class's @Before has already set, because JUnit
        // runs superclass @Before methods first.
        lt = openLt();
        // `child` polls, because `lt` attaches its child fragments only after the tab has opened.
        all = child(lt, ChildLtHdFragment.class);
    }

    @After
    public void noFix() {
        // Removes the location fix that `pickAPlace` sets. Without it,
        // `withoutAFixNoPlacesAndNoPlaceChosen` would not get its 定位失败 toast and empty list.
        System.clearProperty("amap.location");
    }

    /** The FAB's sheet: 1 文字, 2 图文, 3 视频. */
    private <T extends Activity> T publish(int item, Class<T> type) throws Exception {
        all.ivToPai.performClick();
        // Maps item 1 to `ll_item1` and 2 to `ll_item2`; any other number falls through to
        // `ll_item3`. `dialog()` idles the looper first, so the sheet that the click posts is the
        // latest dialog.
        dialog().findViewById(item == 1 ? R.id.ll_item1 : item == 2 ? R.id.ll_item2 : R.id.ll_item3).performClick();
        return started(lt.getActivity(), type);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Opens the topic list once the server's types are in; returns its entries and picks the named one (null: none). */
    private static List<String> topic(Activity a, String name) throws Exception {
        // Polled inside `waitUntil`, because the topic types come from the server asynchronously
        // and the dialog may open empty at first.
        List<String> names = new ArrayList<>();
        assertTrue(waitUntil(() -> {
            // Each round starts a fresh list and a fresh dialog, so a late load does not mix old
            // and new names.
            names.clear();
            a.findViewById(R.id.ll_ht).performClick();
            ListView list = findList(dialog().getWindow().getDecorView());
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                names.add(String.valueOf(list.getAdapter().getItem(i)));
            }
            // With `name` null, `indexOf` returns -1 and the dialog is always dismissed. For
            // example, if the names were [身边事, 问政, 随手拍] and `name` is 问政, then i is 1 and row 1 is
            // clicked.
            int i = names.indexOf(name);
            if (i >= 0) {
                list.performItemClick(null, i, i);
            } else {
                // Dismissed so that the next round's click on `ll_ht` opens a new dialog rather
                // than stacking dialogs.
                dialog().dismiss();
            }
            // A null name succeeds as soon as any topic is listed; a named topic succeeds only
            // once it has been found and clicked.
            return name == null ? !names.isEmpty() : i >= 0;
        }));
        return names;
    }

    /**
     * Depth-first search returning the first `ListView` in the tree, or null when the tree holds
     * none.
     */
    private static ListView findList(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                ListView l = findList(g.getChildAt(i));
                if (l != null) {
                    return l;
                }
            }
        }
        return null;
    }

    private static void send(Activity a, String toast) throws Exception {
        a.findViewById(R.id.iv_to_fb).performClick();
        // Passes as soon as the latest toast equals the expected text; the assertion message shows
        // whichever toast was seen last.
        assertTrue(ShadowToast.getTextOfLatestToast(), waitUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast())));
    }

    /** The post that the list (refreshed on publishing) shows first, once it is the one with this text. */
    private UGCListBean first(String text) throws Exception {
        UGCListAdapter posts = (UGCListAdapter) all.mRvData.getAdapter();
        // The list reloads after publishing, so this waits until row 0 holds a post with exactly
        // this text rather than reading the list at once.
        assertTrue(waitUntil(() -> !posts.getData().isEmpty() && text.equals(posts.getData().get(0).getUgcListBean().getTextContent())));
        return posts.getData().get(0).getUgcListBean();
    }

    /**
     * Writes `size` zero bytes into the app's cache directory, replacing any earlier file of that
     * name. A size of 0 gives the empty file used as a failing upload.
     */
    private static File file(String name, int size) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[size]);
        }
        return f;
    }

    @Test
    public void postText() throws Exception {
        UploadPaiKeActivity a = publish(1, UploadPaiKeActivity.class);
        // Checks the validation order on the text screen: empty text, then text over 200
        // characters, then a missing topic, and only then success.
        send(a, "请输入发布内容");
        StringBuilder longText = new StringBuilder();
        // 201 characters is one past the 200-character limit named in the toast.
        for (int i = 0; i < 201; i++) {
            longText.append('字');
        }
        type(a, R.id.et_paike, longText.toString());
        send(a, "发布内容超过200字");
        type(a, R.id.et_paike, "河边新装了路灯");
        send(a, "请选择话题");
        topic(a, "问政");
        send(a, "发布成功");
        // A successful post closes the upload screen.
        assertTrue(a.isFinishing());
        first("河边新装了路灯");
        // The topic shows in the list row wrapped in # signs.
        assertTrue(shows(row(all.mRvData, "河边新装了路灯"), "#问政#"));
    }

    @Test
    public void postPhotos() throws Exception {
        UploadPaiKeActivity a = publish(2, UploadPaiKeActivity.class);
        type(a, R.id.et_paike, "两张街景");
        topic(a, "身边事");
        // The image screen refuses a post with no image even when the text and topic are set.
        send(a, "至少上传一张图片");

        GridView grid = pick(a, file("street1.png", 300), file("street2.png", 400));
        // Two picked images plus the add cell make 3 grid entries.
        assertEquals(3, grid.getAdapter().getCount());

        send(a, "发布成功");
        UGCListBean post = first("两张街景");
        String pics = post.getPicUrl();
        // `picUrl` is a JSON array string. Finding `.png","` proves there are at least two
        // entries, with one ending in .png followed by another, both under the server's URL.
        assertTrue(pics, pics.contains(server.url()) && pics.contains(".png\",\""));
    }

    /** Picks the files through the grid's add cell; returns the grid. */
    private static GridView pick(Activity a, File... files) {
        GridView grid = a.findViewById(R.id.gv_selected_img);
        // The add cell is the grid's last child; clicking its image starts a content picker for
        // result.
        grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.imageView1).performClick();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Intent picked = new Intent();
        // The first file creates the clip with an empty label and the others are added as further
        // items. At least one file must be passed, since `files[0]` is read unconditionally.
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(files[0]));
        for (int i = 1; i < files.length; i++) {
            clip.addItem(new ClipData.Item(Uri.fromFile(files[i])));
        }
        picked.setClipData(clip);
        // Delivers the picker's result to the upload screen's `onActivityResult`, as the system
        // would after the user picks.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, picked);
        return grid;
    }

    @Test
    public void photoUploadFailed_publishAgainWithTheGoodPhoto() throws Exception {
        UploadPaiKeActivity a = publish(2, UploadPaiKeActivity.class);
        type(a, R.id.et_paike, "桥头的晚霞");
        topic(a, "身边事");
        // `broken.png` has 0 bytes, so the upload of this pair fails with 请选择上传文件.
        pick(a, file("sky.png", 300), file("broken.png", 0));
        send(a, "请选择上传文件");
        pick(a, file("sky.png", 300));
        send(a, "发布成功");
        // After picking only `sky.png` again, the published post must carry exactly one picture
        // URL.
        assertEquals(1, JSON.parseArray(first("桥头的晚霞").getPicUrl()).size());
    }

    /** Opens the recorder from the video screen, records and brings the recording back. */
    private static void record(UploadVideoActivity a) throws Exception {
        // The video screen starts the recorder for result as soon as it opens, so no click is
        // needed to get this intent.
        Intent recordIntent = shadowOf(a).getNextStartedActivityForResult().intent;
        VideoRecordActivity recorder = Robolectric.buildActivity(VideoRecordActivity.class, recordIntent).setup().get();
        // The first click starts recording and the second stops it, after which the recorder
        // finishes with result code 102 and the path in the "videouri" extra.
        recorder.findViewById(R.id.tv_record).performClick();
        recorder.findViewById(R.id.tv_record).performClick();
        assertTrue(recorder.isFinishing());
        assertEquals(102, shadowOf(recorder).getResultCode());
        Intent recorded = shadowOf(recorder).getResultIntent();
        String path = recorded.getStringExtra("videouri");
        // the shadowed recorder writes nothing: put the recording's bytes and first frame in place
        file(new File(path).getName(), 2048).renameTo(new File(path));
        ShadowMediaMetadataRetriever.addFrame(path, 0, Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888));
        // Hands the recorder's result back to the video screen, which then starts playing the file
        // that is now in place.
        shadowOf(a).receiveResult(recordIntent, 102, recorded);
        assertTrue(((android.widget.VideoView) a.findViewById(R.id.videoview)).isPlaying());
    }

    @Test
    public void postVideo() throws Exception {
        UploadVideoActivity a = publish(3, UploadVideoActivity.class);
        record(a);

        // With a recording present, the video screen's first check is the description.
        send(a, "请输入视频描述");
        type(a, R.id.et_content, "河边晨跑");
        topic(a, "小视频");
        send(a, "发布成功");
        UGCListBean post = first("河边晨跑");
        // The server stores the video and a thumbnail taken from the first frame, answering with
        // URLs that end in .mp4 and .jpg.
        assertTrue(post.getVideoUrl().startsWith(server.url()) && post.getVideoUrl().endsWith(".mp4"));
        assertTrue(post.getThumb().startsWith(server.url()) && post.getThumb().endsWith(".jpg"));
    }

    @Test
    public void videoPostFailed_publishAgainSendsItOnce() throws Exception {
        UploadVideoActivity a = publish(3, UploadVideoActivity.class);
        record(a);
        type(a, R.id.et_content, "江边夜跑");
        topic(a, "小视频");
        // `put` returns the earlier value, which is kept so that the finally block can restore the
        // server's topic types.
        Object types = server.data().put("ugc_types", new JSONArray());
        try {
            send(a, "请选择话题"); // the server knows no topic, so it refuses the post
        } finally {
            server.data().put("ugc_types", types);
        }
        // Sent by a direct click rather than `send`, so that the network calls can be drained
        // before the toast is checked.
        a.findViewById(R.id.iv_to_fb).performClick();
        // Polls the app's OkHttp dispatcher every 20 ms for at most 500 rounds (10 s) until no
        // call is running.
        for (int i = 0; i < 500 && RetrofitApi.client().dispatcher().runningCallsCount() > 0; i++) {
            Thread.sleep(20); // both uploads answer before the screen reads either answer
        }
        assertTrue(waitUntil(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast())));
        first("江边夜跑");
        // Gives the server a short time to store the post before the list is read through another
        // client.
        Thread.sleep(300);
        JSONObject list = new JSONObject();
        // Asks for up to 100 rows so the new post is on the page that is counted.
        list.put("rows", 100);
        int sent = 0;
        for (Object p : call("/api/contribution/ugc/app/get/list", list).getJSONObject("data").getJSONArray("items")) {
            sent += "江边夜跑".equals(((JSONObject) p).getString("textContent")) ? 1 : 0;
        }
        // Exactly one post with this text must exist, so the refused attempt and the retry
        // together may not create a second post.
        assertEquals(1, sent);
    }

    @Test
    public void pickAPlace() throws Exception {
        // A location fix is passed through this system property; it is cleared again in @After.
        System.setProperty("amap.location", "30.6395,117.8571,池州市,341723,青阳县蓉城镇");
        UploadPaiKeActivity a = publish(1, UploadPaiKeActivity.class);
        a.findViewById(R.id.ll_location).performClick();
        Intent open = shadowOf(a).getNextStartedActivityForResult().intent;
        NearbyLocationActivity places = Robolectric.buildActivity(NearbyLocationActivity.class, open).setup().get();
        ListView list = places.findViewById(R.id.lv);
        // Nearby places load asynchronously, so the test waits until the list has at least one
        // row.
        assertTrue(waitUntil(() -> list.getAdapter().getCount() > 0));
        assertTrue(shows(places.getWindow().getDecorView(), "青阳汽车站"));
        // Places that appear in the list are checked to include 青阳汽车站 and not 九华山风景区.
        assertFalse(shows(places.getWindow().getDecorView(), "九华山风景区"));
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertTrue(places.isFinishing());
        // The places screen's result code and intent are fed back to the upload screen, as the
        // system would on finish.
        shadowOf(a).receiveResult(open, shadowOf(places).getResultCode(), shadowOf(places).getResultIntent());
        // The label joins the city and the chosen place with a middle dot.
        assertEquals("池州市·青阳县人民政府", ((TextView) a.findViewById(R.id.tv_location)).getText().toString());

        type(a, R.id.et_paike, "县政府门前的银杏黄了");
        topic(a, "随手拍");
        send(a, "发布成功");
        first("县政府门前的银杏黄了");
        // The chosen place also shows on the post's row in the list.
        assertTrue(shows(row(all.mRvData, "县政府门前的银杏黄了"), "池州市·青阳县人民政府"));
    }

    @Test
    public void pickATopicFromTheServersTypes() throws Exception {
        UploadPaiKeActivity text = publish(1, UploadPaiKeActivity.class);
        List<String> names = topic(text, null);
        // The text screen lists three topics and leaves out 小视频, which only the video screen
        // offers.
        assertEquals(3, names.size());
        assertFalse(names.contains("小视频"));
        // A second call reopens the topic dialog to pick a topic from the same list.
        topic(text, "身边事");
        assertEquals("身边事", ((TextView) text.findViewById(R.id.tv_ht)).getText().toString());

        UploadVideoActivity video = publish(3, UploadVideoActivity.class);
        assertTrue(topic(video, null).contains("小视频"));
    }

    @Test
    public void leavingTheRecorderClosesTheVideoScreen() throws Exception {
        UploadVideoActivity a = publish(3, UploadVideoActivity.class);
        // The recorder is started when the video screen opens, as in `record`.
        Intent recordIntent = shadowOf(a).getNextStartedActivityForResult().intent;
        VideoRecordActivity recorder = Robolectric.buildActivity(VideoRecordActivity.class, recordIntent).setup().get();
        recorder.onBackPressed();
        // Leaving the recorder by back press gives result code 104, and the video screen closes
        // when it receives that code.
        assertEquals(104, shadowOf(recorder).getResultCode());
        shadowOf(a).receiveResult(recordIntent, shadowOf(recorder).getResultCode(), shadowOf(recorder).getResultIntent());
        assertTrue(a.isFinishing());
    }

    @Test
    public void withoutAFixNoPlacesAndNoPlaceChosen() throws Exception {
        UploadPaiKeActivity a = publish(1, UploadPaiKeActivity.class);
        a.findViewById(R.id.ll_location).performClick();
        Intent open = shadowOf(a).getNextStartedActivityForResult().intent;
        NearbyLocationActivity places = Robolectric.buildActivity(NearbyLocationActivity.class, open).setup().get();
        // With no location property set, the places screen reports 定位失败 and lists nothing.
        assertTrue(waitUntil(() -> "定位失败".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(0, ((ListView) places.findViewById(R.id.lv)).getAdapter().getCount());
        // `tv_null` returns from the places screen without a place, so the upload screen keeps its
        // placeholder label 所在位置.
        places.findViewById(R.id.tv_null).performClick();
        shadowOf(a).receiveResult(open, shadowOf(places).getResultCode(), shadowOf(places).getResultIntent());
        assertEquals("所在位置", ((TextView) a.findViewById(R.id.tv_location)).getText().toString());
    }
}
