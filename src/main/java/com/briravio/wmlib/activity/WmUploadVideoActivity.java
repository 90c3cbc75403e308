/*
 * Lets the user pick or record one short video, preview it on a loop, add a description, an
 * optional location and a required topic, then publish it. Publishing first uploads the video file
 * as a multipart request, takes the server path from the response's "data" field, and then posts a
 * JSON entity that refers to that path. The uri and videourlpath fields carry the chosen video
 * from the picker result to the upload, and the delete button clears them. The visibility of
 * ivToAdd serves as the "no video chosen" flag. Request codes route the results of the location,
 * topic and picker screens back into onActivityResult.
 */
package com.briravio.wmlib.activity;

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

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.briravio.common.base.BaseActivity;
import com.briravio.common.permissions.PermissionListener;
import com.briravio.common.permissions.PermissionsUtil;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.AppUtils;
import com.briravio.common.utils.BitmapUtil;
import com.briravio.common.utils.FileUtils;
import com.briravio.common.utils.GlideEngine;
import com.briravio.common.utils.StatusBarUtil;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.utils.ToastUtils;
import com.briravio.common.widget.TopBar;
import com.briravio.wmlib.R;
import com.briravio.wmlib.R2;
import com.briravio.wmlib.bean.ImgsBean;
import com.briravio.wmlib.util.Config;
import com.briravio.wmlib.util.NetQuestUtil;
import com.briravio.wmlib.util.PartyUserUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import in.xiandan.mmrc.MediaMetadataRetrieverCompat;
import in.xiandan.mmrc.datasource.FileSource;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description：发布视频
 */

public class WmUploadVideoActivity extends BaseActivity {


    @BindView(R2.id.top_bar)
    TopBar topBar;
    @BindView(R2.id.et_content)
    EditText etContent;
    @BindView(R2.id.videoview)
    VideoView videoView;
    @BindView(R2.id.iv_delete)
    ImageView ivDelete;
    /**
     * What field is sent by the thumbnail upload's success callback and matched in mHandler;
     * onDestroy removes any still-queued copy.
     */
    private static final int QUEST_MSG_CODE = 9;
    @BindView(R2.id.icon_to_add)
    ImageView ivToAdd;
    @BindView(R2.id.ll_location)
    LinearLayout location;
    @BindView(R2.id.tv_location)
    TextView tvLocation;
    @BindView(R2.id.ll_ht)
    LinearLayout llHt;
    @BindView(R2.id.tv_ht)
    TextView tvHt;
    /**
     * Request codes matched in onActivityResult; LOCATION and SELECTED_TYPE are also passed when
     * launching the location and topic screens.
     */
    private static final int CAMERA_RQ = 6;
    private static final int LOCATION = 1;
    private static final int SELECTED_TYPE = 2;
    private int topicItemClickPosition = -1;
    /**
     * Sent as "position" in the post, so it stays an empty string when no location is picked.
     */
    private String locationAddress = "";
    /**
     * Both are set to the same path string by the picker result; getVideoFile prefers videourlpath
     * and uses uri only as a fallback.
     */
    private Uri uri;
    private String videourlpath;
    private MediaMetadataRetrieverCompat mmrc;
    /**
     * Only the handler reads these flags; it publishes when both are true.
     */
    private boolean isUploadVideoSuccess = false;
    private boolean isUploadThumbSuccess = false;
    private String videoServerPath = "";
    private String thumbServerPath = "";
    /**
     * -1 means no topic yet, and isAllFull refuses to publish while it is -1.
     */
    private int selectedUgcId = -1;
    private String selectedUgcName = "";
    /**
     * Shared empty list sent as both picUrlList and audioUrlList, because a video post carries no
     * pictures or audio.
     */
    private List<ImgsBean> emptyList = new ArrayList<>();
    /**
     * Launches this screen through ActivityUtils with a plain intent and no extras.
     */
    public static void actionStar(Context context) {
        Intent intent = new Intent(context, WmUploadVideoActivity.class);
        ActivityUtils.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.wm_activity_upload_video;
    }

    @Override
    protected void initView() {
        super.initView();
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setLightMode(this);
        // The retriever is created once here and reused by getVideoThumb to read frames.
        mmrc = new MediaMetadataRetrieverCompat();

        // The right-side "发布" action validates the form first and only then starts the upload
        // chain.
        topBar.setTitle("短视频").setLeftImage(R.mipmap.cm_ic_arrow_back).hideSpace()
                .setBgDrawable(R.drawable.wm_bg_title).setTitleTxtColor(R.color.text_color)
                .addRightText("发布", R.color.text_color, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isAllFull()) {
                            toImgVideo();
                        }
                    }
                });

        // Requests the camera, audio and storage permissions as soon as the screen opens; a denial
        // closes it.
        startRecordVideo();
    }

    @Override
    protected void initClick() {
        super.initClick();
        ivToAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectLocalVideo();
            }
        });
        location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivityForResult(mContext, WmNearbyLocationActivity.class, LOCATION);

            }
        });

        llHt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivityForResult(mContext, WmSelectedBLTypeActivity.class, SELECTED_TYPE);

            }
        });
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nulling both paths makes getVideoFile return null, and showing ivToAdd again
                // makes isAllFull reject publishing until a new video is picked.
                uri = null;
                videourlpath = null;
                videoView.stopPlayback();
                videoView.setVisibility(View.GONE);
                ivDelete.setVisibility(View.GONE);
                ivToAdd.setVisibility(View.VISIBLE);
            }
        });
    }

    private void selectLocalVideo() {
        // The picker lets the user choose exactly one video lasting 1–60 s, with camera recording
        // capped at 15 s; its result comes back under PictureConfig.CHOOSE_REQUEST.
        ToastUtils.showToast("只展示1分钟以内的小视频供选择");
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofVideo())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.MULTIPLE)
                .previewVideo(true)
                .isCamera(true)
                .videoMinSecond(1)
                .videoMaxSecond(60)//1分钟
                .compress(true)
                .recordVideoSecond(15)//15秒录制视频
                .queryMaxFileSize(20)//20兆
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    public void startRecordVideo() {
        PermissionsUtil.requestPermission(mContext, new PermissionListener() {
                    @Override
                    public void permissionGranted(@NonNull String[] permission) {


                    }

                    @Override
                    public void permissionDenied(@NonNull String[] permission) {
                        ToastUtils.showToast("请打开相应权限");
                        finish();
                    }
                }, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);


    }

    /**
     * 是否填写完整
     */
    private boolean isAllFull() {
        // The checks run in this order and stop at the first failure, so only one toast shows; the
        // text is trimmed, so whitespace alone counts as empty.
        if (StringUtils.isEmpty(etContent.getText().toString().trim())) {
            ToastUtils.showToast("请输入视频描述");
            return false;
        }
        // ivToAdd is visible exactly when no video is loaded, so its visibility stands in for "has
        // video".
        if (ivToAdd.getVisibility() == View.VISIBLE) {
            ToastUtils.showToast("请选择视频");
            return false;
        }
        if (selectedUgcId == -1) {
            ToastUtils.showToast("请选择话题");
            return false;
        }
        return true;
    }

    /**
     * 获取视频文件
     */
    private File getVideoFile() {
        // Returns videourlpath as a file when it is set; otherwise it resolves uri to a real path.
        // It returns null when neither is set or resolution fails, and callers then skip the
        // upload without a message.
        if (uri != null || videourlpath != null) {
            if (videourlpath != null) {
                Log.d("视频地址：", videourlpath);
                return new File(videourlpath);
            }
            String videopath = FileUtils.getRealPathFromURI(mContext, uri);
            if (videopath != null) {
                return new File(videopath);
            }
        }
        return null;
    }

    private void toImgVideo() {
        uploadVideo();
    }

    private void uploadVideo() {
        File videoFile = getVideoFile();
        if (videoFile != null) {
            // ".mp4" is sent as the media suffix whatever the picked file's actual type.
            uploadVideo(videoFile, ".mp4");
        }
    }

    /**
     * Shows the loading dialog, which stays up on success because upload shows it again and
     * dismisses it at the end. On failure it only clears the flag and dismisses the dialog, with
     * no toast from here.
     */
    private void uploadVideo(File file, String mimeType) {
        showLoadingDialog("正在上传...");
        String url = "http://gateway.platform.example/v2/api/app/ap_media/app/mediaManage/uploadSimpleMedia";
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("mediaSuffix", mimeType);
        paramMap.put("deviceNumber", AppUtils.getUniqueId(mContext));
        NetQuestUtil.uploadImgPost(url, paramMap, file, new NetQuestUtil.QuestResponse() {
            @Override
            public void responseSuccess(JSONObject jsonObject) {
                isUploadVideoSuccess = true;
                videoServerPath = jsonObject.getString("data");
                // Goes straight to publishing with an empty thumbnail path instead of waiting on
                // the handler.
                upload(videoServerPath, "");
            }

            @Override
            public void responseFail(String errorMsg) {
                isUploadVideoSuccess = false;
                dismissLoadingDialog();
            }
        });
    }

    private void uploadThumb(File file, String mimeType) {
        showLoadingDialog("正在上传...");
        String url = "http://gateway.platform.example/v2/api/app/ap_media/app/mediaManage/uploadSimpleMedia";
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("mediaSuffix", mimeType);
        paramMap.put("deviceNumber", AppUtils.getUniqueId(mContext));
        NetQuestUtil.uploadImgPost(url, paramMap, file, new NetQuestUtil.QuestResponse() {
            @Override
            public void responseSuccess(JSONObject jsonObject) {
                isUploadThumbSuccess = true;
                thumbServerPath = jsonObject.getString("data");
                // Posts a message instead of calling upload directly; the handler publishes only
                // once the video upload has also succeeded.
                mHandler.sendEmptyMessage(QUEST_MSG_CODE);
            }

            @Override
            public void responseFail(String errorMsg) {
                isUploadThumbSuccess = false;
                dismissLoadingDialog();
            }
        });
    }

    private void uploadThumb() {
        File thumbFile = getVideoThumb();
        if (thumbFile != null) {
            uploadThumb(thumbFile, ".jpg");
        }
    }

    /**
     * 获取视频帧数据并存在SD卡中，返回该文件
     */
    private File getVideoThumb() {
        // Uses the same path preference as getVideoFile: videourlpath first, then the path
        // resolved from uri.
        File videoFile = getVideoFile();
        if (videoFile != null) {
            FileSource fileSource;
            if (videourlpath != null) {
                fileSource = new FileSource(videourlpath);
            } else {
                fileSource = new FileSource(FileUtils.getRealPathFromURI(mContext, uri));
            }

            mmrc.setDataSource(fileSource);
            mmrc.extractMetadataLong("duration", 0L);
            // Takes the frame at time 0, center-cropped with sizes 600 and 300, and saves it under
            // the app's external "videoThumb" directory; an empty saved path yields null.
            Bitmap bitmap = mmrc.getCenterCropFrameAtTime(0L, 2, 600, 300);
            String thumbFilePath = BitmapUtil.saveImageToSD(bitmap, getExternalFilesDir("videoThumb").getAbsolutePath());

            if (!StringUtils.isEmpty(thumbFilePath)) {
                return new File(thumbFilePath);
            }
        }
        return null;
    }

    private void upload(String videoUrl, String thumbPath) {
        showLoadingDialog();
        String url = "https://gateway.platform.example/v2/api/app/ad_other/ugc/add_or_update/ugcApp";

        Map<String, Object> paramMap = new HashMap<>();
        // appName goes in the parameter map, while the post content goes in the JSON body built
        // below.
        paramMap.put("appName", Config.APP_NAME);

        JSONObject ugcEntityDTO = new JSONObject();
        ugcEntityDTO.put("memberId", PartyUserUtil.getMember().getId());
        ugcEntityDTO.put("textContent", etContent.getText().toString());
        List<ImgsBean> list = new ArrayList<>();
        // A one-element list whose first constructor argument is the current time in milliseconds
        // as a string and whose second is the uploaded video path.
        list.add(new ImgsBean(System.currentTimeMillis()+"" , videoUrl));
        ugcEntityDTO.put("videoUrlList", list);
        ugcEntityDTO.put("picUrlList", emptyList);
        ugcEntityDTO.put("audioUrlList", emptyList);
        ugcEntityDTO.put("position", locationAddress);
        ugcEntityDTO.put("ugcTypeId", selectedUgcId);

        NetQuestUtil.questPost(url, true, paramMap, ugcEntityDTO, new NetQuestUtil.QuestResponse() {
            @Override
            public void responseSuccess(JSONObject jsonObject) {
                dismissLoadingDialog();
                // On success the server's "message" is shown and the screen closes; on failure
                // only the dialog is dismissed.
                ToastUtils.showToast(jsonObject.getString("message"));
                finish();
            }

            @Override
            public void responseFail(String errorMsg) {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Built with the no-argument constructor, so it uses the looper of the thread creating the
     * activity, and upload runs there.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == QUEST_MSG_CODE){
                if (isUploadThumbSuccess && isUploadVideoSuccess){
                    upload(videoServerPath, thumbServerPath);
                }
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This branch needs only non-null data, not RESULT_OK. An empty address puts back the
        // "所在位置" placeholder text.
        if (requestCode == LOCATION && data != null) {
            locationAddress = data.getStringExtra("adree");
            if (locationAddress.length() > 0) {
                tvLocation.setText(locationAddress);
            } else {
                tvLocation.setText("所在位置");
            }
        }else if(resultCode == RESULT_OK && requestCode == SELECTED_TYPE){
            if (data != null) {
                // A missing id extra yields -1, which keeps isAllFull refusing to publish.
                selectedUgcId = data.getIntExtra(Config.INTENT_PARAM1, -1);
                String topicName = data.getStringExtra(Config.INTENT_PARAM2);
                tvHt.setText(topicName);
            }
        }else if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST){
            // 视频选择结果回调
            List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);

            if (list != null && !list.isEmpty()) {
                LocalMedia localMedia = list.get(0);
                try {
                    ivToAdd.setVisibility(View.GONE);
                    videoView.setVisibility(View.VISIBLE);
                    ivDelete.setVisibility(View.VISIBLE);
                    // Picks the first non-empty path among compressed, real and original. For
                    // example, with no compressed path and a real path present, the real path is
                    // used. uri and videourlpath receive the same string.
                    uri = Uri.parse(!StringUtils.isEmpty(localMedia.getCompressPath()) ? localMedia.getCompressPath()
                            : !StringUtils.isEmpty(localMedia.getRealPath()) ? localMedia.getRealPath()
                            : localMedia.getPath());
                    videourlpath = !StringUtils.isEmpty(localMedia.getCompressPath()) ? localMedia.getCompressPath()
                            : !StringUtils.isEmpty(localMedia.getRealPath()) ? localMedia.getRealPath()
                            : localMedia.getPath();
                    if (uri != null) {
                        playVideo(uri);

                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }else if (requestCode == CAMERA_RQ) {
            // Either of these two result codes closes this screen; any other code is ignored.
            if (resultCode == 103) {
                finish();
            }else if (resultCode == 104){
                finish();
            }
        }
    }


    /**
     * Playback starts at once. onPrepared starts it again with looping on, and the completion
     * listener reloads the same uri parameter and restarts it.
     */
    private void playVideo(Uri uri) {
        videoView.setVideoURI(uri);
        videoView.start();
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                mp.setLooping(true);//循环播放
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                videoView.setVideoURI(uri);
                videoView.start();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != videoView) {
            // Stops and releases the preview player; nothing here restarts it when the screen
            // resumes.
            videoView.stopPlayback();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != videoView) {
            videoView.stopPlayback();
        }
        // Drops a queued thumbnail message so the handler cannot start a publish after the
        // activity is gone.
        mHandler.removeMessages(QUEST_MSG_CODE);
    }
}
