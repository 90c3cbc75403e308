/*
 * Covers publishing from the member module: topic choice from the topic tree, text, photo, audio
 * and video posts, a nearby place, and full-size pictures. Each path first checks its refusals
 * through the toast, then fills the form, picks a topic with pickTopic and ends in publishes,
 * which clicks the top bar's 发布 text and waits for the screen to finish. Media come from pick,
 * which answers the screen's last picker with files written to its cache dir. The photo test also
 * watches OkHttp's dispatcher through answered, to show that both uploads finish and the post is
 * sent once.
 */
package com.briravio.wmlib;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.briravio.common.net.RetrofitApi;
import com.briravio.qingyang.AppStart;
import com.briravio.wmlib.activity.WMHomeActivity;
import com.briravio.wmlib.activity.WmShowBigImgActivity;
import com.briravio.wmlib.activity.WmUploadAudioActivity;
import com.briravio.wmlib.activity.WmUploadPaiKeActivity;
import com.briravio.wmlib.activity.WmUploadVideoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WmPublishTest extends WmTestBase {

    /**
     * The shown 发布 text is clicked. Success is a finished screen plus the review toast.
     */
    private static void publishes(Activity screen) throws InterruptedException {
        clickText(screen, "发布");
        assertTrue(AppStart.waitUntil(screen::isFinishing));
        assertEquals("发布成功，等待审核", toast());
    }

    @Test
    public void topicTree_parentExpands_leafReturnsIdAndName() throws Exception {
        login(PHONE, PWD);
        WmUploadPaiKeActivity screen = open(WmUploadPaiKeActivity.class);
        Intent topic = pickTopic(screen);
        // The tree answers with id 11 as param1 and the name as param2, and the publish screen
        // shows that name.
        assertEquals(11, topic.getIntExtra("param1", -1));
        assertEquals("志愿服务", topic.getStringExtra("param2"));
        assertEquals("志愿服务", text(screen, R.id.tv_ht));
    }

    @Test
    public void publishTextAndPhotos_fromReleaseSheet() throws Exception {
        login(PHONE, PWD);
        WMHomeActivity home = open(WMHomeActivity.class);
        // toRelease opens a bottom sheet, where tv_txt leads to a text post and tv_img to a photo
        // post.
        bridge(home).toRelease();
        AppStart.idle(java.time.Duration.ZERO);
        click(dialog(home), R.id.tv_txt);
        Activity text = next(home);
        clickText(text, "发布");
        // The content check comes first, then the topic check.
        assertEquals("请输入发布内容", toast());
        type(text, R.id.et_paike, "今天参加了志愿活动");
        clickText(text, "发布");
        assertEquals("请选择话题", toast());
        pickTopic(text);
        publishes(text);

        bridge(home).toRelease();
        AppStart.idle(java.time.Duration.ZERO);
        click(dialog(home), R.id.tv_img);
        Activity photo = next(home);
        type(photo, R.id.et_paike, "随手拍");
        GridView grid = photo.findViewById(R.id.gv_selected_img);
        grid.performItemClick(null, 0, 0);
        pick(photo, "image/png", "a.png", "b.png");
        // Two pictures plus the grid's add item make three entries.
        assertEquals(3, grid.getAdapter().getCount());
        pickTopic(photo);
        // both pictures are up before the screen hears of either: the post still goes out once (find 33)
        int toasts = ShadowToast.shownToastCount();
        // The View overload is used so the main looper is not idled. Both uploads are answered
        // before the screen runs any callback.
        assertTrue(clickText(photo.getWindow().getDecorView(), "发布"));
        assertTrue(answered());
        assertTrue(AppStart.waitUntil(photo::isFinishing));
        assertTrue(answered());
        // The idle runs all queued callbacks at once. One more toast proves that the post
        // succeeded just once.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("发布成功，等待审核", toast());
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
    }

    /** Waits, without running the screens, until no request of the app is open (at most 10 s). */
    private static boolean answered() throws InterruptedException {
        // Polls the client's running calls every 20 ms, up to 500 times, about 10 s. It then
        // reports whether none are left.
        for (int i = 0; i < 500 && RetrofitApi.client().dispatcher().runningCallsCount() > 0; i++) Thread.sleep(20);
        return RetrofitApi.client().dispatcher().runningCallsCount() == 0;
    }

    @Test
    public void publishAudio_typedUrlConfirmed_orPickedFile() throws Exception {
        login(PHONE, PWD);
        WmUploadAudioActivity typed = open(WmUploadAudioActivity.class);
        // With neither a URL nor a file, publishing is refused.
        clickText(typed, "发布");
        assertEquals("请输入音频地址或者添加音频文件", toast());
        type(typed, R.id.et_put_audio, "http://media.example/voice.mp3");
        pickTopic(typed);
        clickText(typed, "发布");
        // A typed URL asks for confirmation before posting.
        assertEquals("确定使用输入的音频地址？", text(dialog(typed).findViewById(R.id.tv_confirm_title)));
        click(dialog(typed), R.id.tv_confirm);
        assertTrue(AppStart.waitUntil(typed::isFinishing));
        assertEquals("发布成功，等待审核", toast());

        WmUploadAudioActivity picked = open(WmUploadAudioActivity.class);
        String path = new File(picked.getCacheDir(), "voice.mp3").getAbsolutePath();
        // Registers the file path with a 1000 ms duration and no preparation delay, so
        // ShadowMediaPlayer can prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(1000, 0));
        click(picked, R.id.iv_to_add);
        pick(picked, "audio/mpeg", "voice.mp3");
        // The picked file's path is written into the URL field.
        assertEquals(path, text(picked, R.id.et_put_audio));
        // A short idle lets the player prepare, and the play icon then shows wm_icon_audio_stop.
        AppStart.idle(java.time.Duration.ofMillis(10));
        ImageView play = picked.findViewById(R.id.img_audio);
        assertEquals(R.mipmap.wm_icon_audio_stop, shadowOf(play.getDrawable()).getCreatedFromResId());
        pickTopic(picked);
        publishes(picked);
    }

    @Test
    public void publishVideo_pickedFile() throws Exception {
        login(PHONE, PWD);
        WmUploadVideoActivity video = open(WmUploadVideoActivity.class);
        type(video, R.id.et_content, "社区志愿服务");
        clickText(video, "发布");
        assertEquals("请选择视频", toast());
        click(video, R.id.icon_to_add);
        // Tapping add first shows the one-minute hint, then starts the picker.
        assertEquals("只展示1分钟以内的小视频供选择", toast());
        pick(video, "video/mp4", "clip.mp4");
        assertEquals(View.VISIBLE, video.findViewById(R.id.videoview).getVisibility());
        pickTopic(video);
        publishes(video);
    }

    @Test
    public void nearbyPlace_andPicturesFullSize() throws Exception {
        login(PHONE, PWD);
        WmUploadPaiKeActivity photo = open(WmUploadPaiKeActivity.class);
        click(photo, R.id.ll_location);
        // peek leaves the intent for next() to consume. The result is then handed back by hand
        // with receiveResult.
        Intent asked = shadowOf(photo).peekNextStartedActivity();
        Activity nearby = next(photo);
        ListView places = nearby.findViewById(R.id.lv);
        assertTrue(AppStart.waitUntil(() -> places.getAdapter().getCount() > 0));
        places.performItemClick(null, 0, 0);
        assertTrue(nearby.isFinishing());
        shadowOf(photo).receiveResult(asked, shadowOf(nearby).getResultCode(), shadowOf(nearby).getResultIntent());
        // The first nearby place is returned and shown with its city prefix.
        assertEquals("池州市·青阳县图书馆", text(photo, R.id.tv_location));

        GridView grid = photo.findViewById(R.id.gv_selected_img);
        grid.performItemClick(null, 0, 0);
        pick(photo, "image/png", "a.png", "b.png");
        grid.performItemClick(null, 1, 0);
        Activity big = next(photo);
        assertTrue(big instanceof WmShowBigImgActivity);
        // Position 1 opens the full-size viewer at the second of two pictures, 2/2.
        assertEquals("2/2", text(big, R.id.tv_num));
    }
}
