/*
 * Records a short video, collects a description, a topic and an optional location, and then
 * publishes the post. initView fetches the topic list and opens the recorder once permissions are
 * granted, and onActivityResult receives the recorded path and starts looped playback. On publish,
 * the video and a first-frame thumbnail are uploaded as two independent requests. Each success
 * sets its flag, stores the returned server path and posts a message to mHandler. The handler
 * sends the final post only when it finds both flags set, and a successful post broadcasts a list
 * refresh and closes the screen.
 */
package com.briravio.qingyang.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briravio.common.base.BaseActivity;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.net.RmBaseCallBack;
import com.briravio.common.permissions.PermissionListener;
import com.briravio.common.permissions.PermissionsUtil;
import com.briravio.common.utils.BitmapUtil;
import com.briravio.common.utils.FileUtils;
import com.briravio.common.utils.LiveDataBus;
import com.briravio.common.utils.SoftKeyboardUtil;
import com.briravio.common.utils.SpUtils;
import com.briravio.common.utils.StatusBarUtil;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.utils.ToastUtils;
import com.briravio.common.widget.SingleSelectorView;
import com.briravio.common.widget.TopBar;
import com.briravio.qingyang.R;
import com.briravio.qingyang.bean.UGCCateBean;
import com.briravio.qingyang.bean.VIPInfo;
import com.briravio.qingyang.util.NewMediaApi;

import in.xiandan.mmrc.MediaMetadataRetrieverCompat;
import in.xiandan.mmrc.datasource.FileSource;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;

public class UploadVideoActivity extends BaseActivity {

    /**
     * Request code for the location picker; onActivityResult uses it to tell that result apart
     * from the recorder's.
     */
    private static final int LOCATION=1;
    private static final int CAMERA_RQ=6;

    /**
     * What field of the message both upload callbacks post to mHandler, meaning "one upload
     * finished, check whether both are done".
     */
    private static final int QUEST_MSG_CODE=9;
    @BindView(R.id.top_bar)
    TopBar topBar;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.videoview)
    VideoView videoView;
    @BindView(R.id.iv_to_fb)
    ImageView ivToFb;
    @BindView(R.id.ll_location)
    LinearLayout location;//位置
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.ll_ht)
    LinearLayout llHt;//话题
    @BindView(R.id.tv_ht)
    TextView tvHt;
    /**
     * Created in initView and reused by getVideoThumb to read the recorded file's first frame.
     */
    private MediaMetadataRetrieverCompat mmrc;




    private SingleSelectorView singleSelectorView;


    /**
     * Index into ugcCateBeanList of the chosen topic; -1 means none chosen, and isAllFull refuses
     * to publish in that state.
     */
    private int topicItemClickPosition = -1;
    private String locationAddress = "";

    /**
     * Both fields are set from the same recorder extra; getVideoFile prefers videourlpath and
     * falls back to resolving uri.
     */
    private Uri uri;
    private String videourlpath;

    private List<UGCCateBean> ugcCateBeanList = new ArrayList<>();
    private List<String> htTitles = new ArrayList<>();

    /**
     * Set by the two upload callbacks; the final post waits until both are true.
     */
    private boolean isUploadVideoSuccess=false;

    private boolean isUploadThumbSuccess=false;
    /**
     * Server paths returned in the "data" field of each upload response, later sent as videoUrl
     * and thumb.
     */
    private String videoServerPath= "";

    private String thumbServerPath= "";


    /**
     * Starts this screen with no extras; everything it needs comes from the recorder and the user.
     */
    public static void actionStar(Context context){
        Intent intent=new Intent(context, UploadVideoActivity.class);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_upload_video;
    }

    @Override
    protected void initView() {
        super.initView();
        // Must exist before any recording returns, because the thumbnail step reads frames through
        // it.
        mmrc = new MediaMetadataRetrieverCompat();

        topBar.addStatusBarHeight()
                .setTitle("短视频")
                .setLeftImage(R.mipmap.cm_ic_arrow_back)
                .setTitleTxtColor(R.color.text_color)
                .setBgIvVisible(false)
                .setBackgroundColor(ContextCompat.getColor(mContext,R.color.transparent));

        StatusBarUtil.setTranslucentForImageView(this,0,null);
        StatusBarUtil.setLightMode(this);

        //获取话题
        singleSelectorView = new SingleSelectorView(this, htTitles);

        // The selector is built first with the still-empty htTitles list, and getTopicList fills
        // that list later and notifies it.
        getTopicList();

        // The recorder is launched right away, so the form is only reachable after a recording
        // attempt; a denied permission closes the screen.
        startRecordVideo();


    }

    /**
     * Loads topic categories and mirrors their names into htTitles, so that a selector position is
     * also an index into ugcCateBeanList.
     */
    private void getTopicList(){

        NewMediaApi service = RetrofitApi.getService(NewMediaApi.class);

        Call<JSONObject> call = service.baseQuestPost("http://203.0.113.10:10010/api/contribution/ugc/app/type_list", new HashMap<>());

        call.enqueue(new RmBaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject jsonObject) {
                // The parsed list replaces the old one, while htTitles is appended to, so both
                // lists match in order only after one successful load.
                ugcCateBeanList.clear();
                ugcCateBeanList = JSON.parseArray(jsonObject.getString("data"), UGCCateBean.class);
                for (int i = 0; i < ugcCateBeanList.size(); i++) {
                    htTitles.add(ugcCateBeanList.get(i).getUgcTypeName());
                }
                // Refreshes the selector, which was created earlier with the same htTitles list.
                singleSelectorView.notifyBindArrayList(htTitles);
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
            }
        });
    }


    @Override
    protected void initClick() {
        super.initClick();

        location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(UploadVideoActivity.this.mContext, NearbyLocationActivity.class);
                // The chosen address comes back in onActivityResult under LOCATION.
                startActivityForResult(intent,LOCATION);
            }
        });
        //话题选择
        singleSelectorView.setSelectCallBack(new SingleSelectorView.selectorCallBack() {
            @Override
            public void selectCondition(String selectContent, int selectPosition) {
                // Storing the position instead of the text lets upload look up the topic's id and
                // name by index.
                topicItemClickPosition = selectPosition;
                tvHt.setText(selectContent);
            }
        });

        llHt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the soft keyboard first, so the selector is not drawn behind it.
                SoftKeyboardUtil.hideSoft(UploadVideoActivity.this);
                singleSelectorView.showConditionalSelectorView();
            }
        });

        ivToFb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both uploads start only after the form is valid, so no file is sent for a post
                // that cannot be published.
                if(isAllFull()){
                    toImgVideo();
                }
            }
        });
    }

    /**
     * Asks for audio, camera and storage permissions together; on grant it opens the recorder with
     * CAMERA_RQ, and on denial it shows a toast and closes the screen.
     */
    public void startRecordVideo() {
        PermissionsUtil.requestPermission(mContext, new PermissionListener() {
            @Override
            public void permissionGranted(@NonNull String[] permissions) {
                Intent intent=new Intent(UploadVideoActivity.this.mContext,VideoRecordActivity.class);
                startActivityForResult(intent,CAMERA_RQ);
            }

            @Override
            public void permissionDenied(@NonNull String[] permissions) {
                ToastUtils.showToast("请打开相应权限");
                finish();
            }
        },Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE);
    }


    /**
     * 检查是否都填写完信息
     */
    private boolean isAllFull() {

        // Rules are checked in order, and the first failing one shows its toast and stops;
        // location is never required.
        if (StringUtils.isEmpty(etContent.getText().toString().trim())) {
            ToastUtils.showToast("请输入视频描述");
            return false;
        }

        // The length limit applies to the trimmed text, so 200 characters pass and 201 are
        // rejected.
        if (etContent.getText().toString().trim().length()>200) {
            ToastUtils.showToast("发布内容超过200字");
            return false;
        }

        // A topic is required because upload indexes ugcCateBeanList with this position.
        if (topicItemClickPosition == -1) {
            ToastUtils.showToast("请选择话题");
            return false;
        }

        // Without a recording neither upload would start, and nothing would be published.
        if (getVideoFile() == null) {
            ToastUtils.showToast("请选择视频");
            return false;
        }

        return true;
    }

    /**
     * Returns the recorded file, or null when neither a path nor a URI has arrived, for example
     * when the recorder returned nothing.
     */
    private File getVideoFile() {
        if (uri == null && videourlpath == null)
            return null;
        if (videourlpath != null) {
            Log.d("视频地址：",videourlpath);
            return new File(videourlpath);
        }else {

            // A URI that cannot be resolved to a filesystem path gives null, which callers treat
            // as having no video.
            String videopath = FileUtils.getRealPathFromURI(mContext, uri);
            if (videopath != null) {
                return new File(videopath);
            }
        }
        return null;
    }

    /**
     * Starts both uploads back to back without waiting; their order of completion is settled
     * through mHandler.
     */
    private void toImgVideo() {
        // A new round starts with neither upload done, so no flag of an earlier round counts.
        isUploadVideoSuccess = false;
        isUploadThumbSuccess = false;
        uploadVideo();

        uploadThumb();
    }

    /**
     * Builds a thumbnail file from the video's first frame, centre-cropped to 600 by 300, and
     * saved under the app's external "videoThumb" directory; returns null if there is no video or
     * the save gives no path.
     */
    private File getVideoThumb() {
        if (getVideoFile() == null)
            return null;

        //设置数据源
        if (videourlpath != null) {
            // Uses the same source choice as getVideoFile, preferring the direct path over the
            // URI.
            mmrc.setDataSource(new FileSource(videourlpath));
        } else {
            mmrc.setDataSource(new FileSource(FileUtils.getRealPathFromURI(mContext,uri)));
        }
        //获取媒体时长
        mmrc.extractMetadataLong("duration", 0L);

        //获取首帧的中心裁剪图
        Bitmap bitmap =mmrc.getCenterCropFrameAtTime(0L, 2, 600, 300);

        // Writes the bitmap to disk, because the upload API takes a file and not a bitmap.
        String thumbFilePath= BitmapUtil.saveImageToSD(bitmap,getExternalFilesDir("videoThumb").getAbsolutePath());

        if (!StringUtils.isEmpty(thumbFilePath)) {
            return new File(thumbFilePath);
        } else {
            return null;
        }

    }


    /**
     * Sends the video file as multipart field "file", with its extension in "ext". When
     * getVideoFile returns null, nothing is sent, and the final post can then never start.
     */
    private void uploadVideo() {

        File videoFile = getVideoFile();

        if (videoFile != null) {
            showLoadingDialog("正在上传...");

            Map<String, String> paramsMap = new HashMap<>();
            // The same "num" value is sent for the video and for the thumbnail.
            paramsMap.put("num", "3");
            paramsMap.put("ext", FileUtils.getFormatName(videoFile.getName()));
            RequestBody videoBody = RequestBody.create(MediaType.parse("application/octet-stream"), videoFile);
            MultipartBody.Part videoPart = null;//视频
            try {

                // The file name is URL-encoded as UTF-8 before it goes into the part header.
                videoPart = MultipartBody.Part.createFormData("file", URLEncoder.encode(videoFile.getName(), "UTF-8"), videoBody);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            NewMediaApi service = RetrofitApi.getService(NewMediaApi.class);
            Call<JSONObject> call = service.uploadImg("http://203.0.113.10:10010/api/media/upload/picupload", paramsMap,videoPart);
            call.enqueue(new RmBaseCallBack<JSONObject>() {
                @Override
                public void onSuccessful(Call<JSONObject> call, JSONObject jsonObject) {
                    isUploadVideoSuccess=true;
                    videoServerPath =jsonObject.getString("data");
                    // Success only signals the handler; the final post starts when the handler
                    // also sees the thumbnail flag set.
                    mHandler.sendEmptyMessage(QUEST_MSG_CODE);

                }

                @Override
                protected void onFail(String errorMsg) {
                    super.onFail(errorMsg);
                    // A failed upload clears its flag and closes the loading dialog, so the post
                    // is not sent until a later publish tap succeeds.
                    isUploadVideoSuccess=false;
                    dismissLoadingDialog();
                }
            });

        }
    }

    private void uploadThumb() {

        // Extracting and saving the frame runs here, before any request is enqueued.
        File thumbFile = getVideoThumb();

        if (thumbFile != null) {
            showLoadingDialog("正在上传...");

            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("num", "3");
            paramsMap.put("ext", FileUtils.getFormatName(thumbFile.getName()));
            RequestBody thumbBody = RequestBody.create(MediaType.parse("application/octet-stream"), thumbFile);
            MultipartBody.Part thumbPart = null;//视频封面

            try {

                thumbPart = MultipartBody.Part.createFormData("file", URLEncoder.encode(thumbFile.getName(), "UTF-8"), thumbBody);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            NewMediaApi service = RetrofitApi.getService(NewMediaApi.class);
            Call<JSONObject> call = service.uploadImg("http://203.0.113.10:10010/api/media/upload/picupload", paramsMap, thumbPart);
            call.enqueue(new RmBaseCallBack<JSONObject>() {
                @Override
                public void onSuccessful(Call<JSONObject> call, JSONObject jsonObject) {
                    isUploadThumbSuccess=true;
                    thumbServerPath =jsonObject.getString("data");
                    mHandler.sendEmptyMessage(QUEST_MSG_CODE);
                }

                @Override
                protected void onFail(String errorMsg) {
                    super.onFail(errorMsg);
                    isUploadThumbSuccess=false;
                    dismissLoadingDialog();
                }
            });
        }
    }

    /**
     * Sends the final post as JSON, using the two server paths, the trimmed description, the
     * location and the chosen topic's id and name.
     */
    private void upload(String videoUrl,String thumbPath) {
        showLoadingDialog();
        // Reads the cached user; without one, memberId is sent as an empty string.
        VIPInfo user = SpUtils.getBean("user_info", VIPInfo.class);
        JSONObject postContentsParams = new JSONObject();
        postContentsParams.put("memberId", user!=null?user.getMemberId():"");
        postContentsParams.put("textContent",etContent.getText().toString().trim());
        postContentsParams.put("position",locationAddress);
        postContentsParams.put("videoUrl",videoUrl);
        postContentsParams.put("status",1);
        postContentsParams.put("thumb",thumbPath);
        // Looks up the topic by the stored selector position, so ugcCateBeanList must still be in
        // the order shown in the selector.
        postContentsParams.put("ugcTypeId",Integer.valueOf(ugcCateBeanList.get(topicItemClickPosition).getId()));
        postContentsParams.put("ugcTypeName",ugcCateBeanList.get(topicItemClickPosition).getUgcTypeName());

        NewMediaApi service = RetrofitApi.getService(NewMediaApi.class);
        Call<JSONObject> call = service.uploadSmallVedio("http://203.0.113.10:10010/api/contribution/ugc/app/add", postContentsParams);
        call.enqueue(new RmBaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject jsonObject) {
                dismissLoadingDialog();
                ToastUtils.showToast(jsonObject.getString("message"));
                // Tells listeners of "refresh_ugc_list" to reload before this screen closes.
                LiveDataBus.get().with("refresh_ugc_list").postValue(true);
                finish();
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                dismissLoadingDialog();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A location result is used only when the picker sent data back.
        if(requestCode==LOCATION&&data!=null){
            String address=data.getStringExtra("adree");
            locationAddress=address;
            // An empty address puts the placeholder text back into the location label.
            if(locationAddress.length()>0){
                tvLocation.setText(address);
            }else {
                tvLocation.setText("所在位置");
            }

        }else if(requestCode==CAMERA_RQ&&resultCode==102){
            // Result code 102 carries the recording in the "videouri" extra; any exception while
            // reading it is logged and playback is skipped.
            if(data!=null){
                try{
                    uri =Uri.parse(data.getStringExtra("videouri"));
                    videourlpath = data.getStringExtra("videouri");
                    if(uri !=null){
                        playVideo(uri);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

        }else if(requestCode==CAMERA_RQ&&resultCode==103){
            // Result codes 103 and 104 both close this screen without publishing.
            finish();

        }else if(requestCode==CAMERA_RQ&&resultCode==104){
            finish();
        }
    }

    /**
     * Plays the recording as a preview; looping is turned on once the player is prepared.
     */
    private void playVideo(Uri uri){
        videoView.setVideoURI(uri);
        videoView.start();
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mediaPlayer.start();
                mediaPlayer.setLooping(true);
            }
        });
        // Completion reloads and restarts the same URI, so the preview keeps playing.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                videoView.setVideoURI(uri);
                videoView.start();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback is stopped on pause and again on destroy, so no preview keeps playing after the
        // screen leaves the foreground.
        if (videoView!=null){
            videoView.stopPlayback();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (videoView!=null){
            videoView.stopPlayback();
        }
    }

    /**
     * Runs on the thread that created the activity, so both upload callbacks meet on one queue,
     * and the flags are read there in the order the messages arrive.
     */
    private Handler mHandler = new  Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case QUEST_MSG_CODE:

                    // The first message that finds both flags set starts the post and clears them,
                    // so the other upload's message does not post a second time.
                    if(isUploadThumbSuccess&&isUploadVideoSuccess){
                        isUploadThumbSuccess = false;
                        isUploadVideoSuccess = false;
                        upload(videoServerPath, thumbServerPath);
                    }

                    break;

                default:
                    break;
            }

        }

    };


}
