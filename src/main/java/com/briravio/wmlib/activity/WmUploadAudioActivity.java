/*
 * Runs the screen where a member posts text with one audio item, picking a location and a topic on
 * other screens whose results come back through onActivityResult. The audio is either a local file
 * chosen in the media picker or an address typed into the audio field. On publish, isAllFull
 * validates first. A typed address is then posted as is, while a picked file is uploaded first and
 * the returned server path is posted. One MediaPlayer plays the preview for the whole screen: the
 * play icon mirrors its state, onPause stops it and onDestroy releases it.
 */
package com.briravio.wmlib.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.briravio.common.base.BaseActivity;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.AppUtils;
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
import com.briravio.wmlib.util.PopupWindowUtil;
import com.briravio.wmlib.util.UrlConfig;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import in.xiandan.mmrc.MediaMetadataRetrieverCompat;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WmUploadAudioActivity extends BaseActivity {
    /**
     * Request codes for the screens started for a result; onActivityResult branches on them.
     */
    private static final int LOCATION = 1;
    private static final int SELECTED_TYPE = 2;
    private static final int QUEST_MSG_CODE = 9;
    private static final int CAMERA_RQ = 6;
    /**
     * These view fields are filled by WmUploadAudioActivity_ViewBinding and are null before
     * binding and after unbind.
     */
    @BindView(R2.id.top_bar)
    TopBar topBar;
    @BindView(R2.id.et_content)
    EditText etContent;
    @BindView(R2.id.ll_location)
    LinearLayout location;
    @BindView(R2.id.tv_location)
    TextView tvLocation;
    @BindView(R2.id.ll_ht)
    LinearLayout llHt;
    @BindView(R2.id.tv_ht)
    TextView tvHt;
    @BindView(R2.id.et_put_audio)
    EditText etAudio;

    @BindView(R2.id.iv_to_add)
    ImageView ivToAdd;
    @BindView(R2.id.img_audio)
    ImageView ivAudio;
    private int topicItemClickPosition = -1;

    /**
     * Filled from the location screen's result and sent as "position"; an empty string means no
     * location, which is allowed.
     */
    private String locationAddress = "";
    private boolean isUploadVideoSuccess = false;
    private boolean isUploadThumbSuccess = false;
    /**
     * Server path returned by the media upload; the post request clears it when it fails.
     */
    private String audioServerPath = "";
    private String thumbServerPath = "";
    /**
     * uri and audioPath describe the file picked in the media picker. Clearing the audio field
     * resets them, and toUpdateAudio compares the field text with audioPath.
     */
    private Uri uri;
    /**
     * The single MediaPlayer used for the audio preview.
     */
    private MediaPlayer audioPlayer = null;
    private String audioPath;

    /**
     * -1 means no topic is chosen, and isAllFull refuses to publish until the topic screen returns
     * an id.
     */
    private int selectedUgcId = -1;
    private String selectedUgcName = "";
    /**
     * One empty list, sent as both the picture and the video list of every post.
     */
    private List<ImgsBean> emptyList = new ArrayList<>();
    private MediaMetadataRetrieverCompat mmrc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wm_activity_upload_audio;
    }

    public static void actionStar(Context mContext) {
        Intent intent = new Intent(mContext, WmUploadAudioActivity.class);
        ActivityUtils.startActivity(mContext, intent);
    }

    @Override
    protected void initView() {
        super.initView();
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setLightMode(this);
        // The player is created here so it exists before any click handler or lifecycle callback
        // uses it.
        audioPlayer = new MediaPlayer();
        mmrc = new MediaMetadataRetrieverCompat();
        topBar.setTitle("我要说")
                .setLeftImage(R.mipmap.cm_ic_arrow_back)
                .hideSpace()
                .setBgDrawable(R.drawable.wm_bg_title)
                .setTitleTxtColor(R.color.text_color)
                .addRightText("发布", R.color.text_color, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isAllFull()) {
                            toUpdateAudio();
                        }
                    }
                });
    }

    @Override
    protected void initClick() {
        super.initClick();
        location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The location screen answers under LOCATION with the address in the "adree"
                // extra.
                ActivityUtils.startActivityForResult(mContext, WmNearbyLocationActivity.class, LOCATION);
            }
        });
        llHt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The topic screen returns the id in "param1" and the display name in "param2".
                ActivityUtils.startActivityForResult(mContext, WmSelectedBLTypeActivity.class, SELECTED_TYPE);
            }
        });
        ivToAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectLocalAudio();
            }
        });
        ivAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping toggles playback: a playing preview is stopped and its icon reset,
                // otherwise whatever address is in the field is played, so typed addresses can be
                // previewed too.
                if (audioPlayer.isPlaying()) {
                    audioPlayer.stop();
                    ivAudio.setImageResource(R.mipmap.wm_icon_audio);
                } else {
                    try {
                        playAudio(etAudio.getText().toString().trim());
                    } catch (Exception e) {
                        ToastUtils.showToast("播放失败");
                    }
                }
            }
        });
        // Emptying the audio field discards the picked file and stops playback.
        etAudio.addTextChangedListener(new TextWatcher() {
            CharSequence inputString;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Android calls onTextChanged before afterTextChanged for the same edit, so
                // inputString holds the current text there.
                inputString = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (inputString.length() == 0) {
                    uri = null;
                    audioPath = "";
                    ivAudio.setImageResource(R.mipmap.wm_icon_audio);
                    audioPlayer.stop();
                }

            }
        });
    }

    /**
     * Checks run in order, audio first and then topic, and the first failure shows a toast and
     * returns false. The text and location are optional.
     */
    private boolean isAllFull() {
        if (StringUtils.isEmpty(etAudio.getText().toString())) {
            ToastUtils.showToast("请输入音频地址或者添加音频文件");
            return false;
        } else if (selectedUgcId == -1) {
            ToastUtils.showToast("请选择话题");
            return false;
        }
        return true;
    }

    /**
     * Opens the picker limited to audio, with exactly one item and no camera entry. The choice
     * returns to onActivityResult under PictureConfig.CHOOSE_REQUEST.
     */
    private void selectLocalAudio() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofAudio())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.MULTIPLE)
                .previewVideo(true)
                .isCamera(false)
                .videoMinSecond(1)
                .compress(true)
                .queryMaxFileSize(20)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Prefers the stored path. Only when it is null does it resolve uri to a file path, and it
     * returns null when that resolution fails or neither is set.
     */
    private File getAudioFile() {
        if (uri != null || audioPath != null) {
            if (audioPath != null) {
                Log.d("视频地址：", audioPath);
                return new File(audioPath);
            } else {
                String realPath = FileUtils.getRealPathFromURI(mContext, uri);
                if (realPath == null) {
                    return null;
                } else {
                    return new File(realPath);
                }
            }
        }
        return null;

    }

    // A typed address that differs from the picked file is posted directly after confirmation
    private void toUpdateAudio() {
        // Example: after picking a file, the field holds exactly audioPath, so the file is
        // uploaded. Editing even one character makes the texts differ, and a confirmation dialog
        // appears instead, where cancel does nothing.
        if (!TextUtils.equals(etAudio.getText().toString(), audioPath)) {
            PopupWindowUtil.showAgainSureDialog(this, "确定使用输入的音频地址？", new PopupWindowUtil.SureBtnClick() {
                @Override
                public void sureClick() {
                    upload(etAudio.getText().toString());
                }

                @Override
                public void cancelClick() {
                }
            });
        } else {
            uploadAudio();
        }
    }

    /**
     * When no file can be resolved, nothing happens and no message is shown. The suffix sent is
     * always ".mp3".
     */
    private void uploadAudio() {
        File audioFile = getAudioFile();
        if (audioFile != null) {
            uploadFile(audioFile,".mp3");
        }
    }

    /**
     * Sends the file with its suffix and the device id. On success, the response's "data" string
     * is the stored media path, which is then posted. On failure, the dialog is only dismissed.
     */
    private void uploadFile(File f, String mediaSuffix) {
        showLoadingDialog("正在上传...");
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("mediaSuffix", mediaSuffix);
        paramMap.put("deviceNumber", AppUtils.getUniqueId(mContext));
        NetQuestUtil.uploadImgPost("http://gateway.example/v2/api/app/ap_media/app/mediaManage/uploadSimpleMedia",
                paramMap, f, new NetQuestUtil.QuestResponse() {
            @Override
            public void responseSuccess(JSONObject jsonObject) {
                // The dialog is closed here because upload opens its own.
                dismissLoadingDialog();
                audioServerPath = jsonObject.getString("data");
                upload(audioServerPath);
            }

            @Override
            public void responseFail(String error_msg) {
                dismissLoadingDialog();
            }
        });

    }


    /**
     * Builds the post: member id, text, a one-entry audio list holding the URL, empty picture and
     * video lists, location and topic id, with the app name sent in the separate params map.
     * Success shows the server's message and closes the screen.
     */
    private void upload(String audioUrl) {
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("appName", Config.APP_NAME);
        JSONObject ugcEntityDTO = new JSONObject();
        ugcEntityDTO.put("memberId", PartyUserUtil.getMember().getId());
        ugcEntityDTO.put("textContent", etContent.getText().toString());
        List<ImgsBean> list = new ArrayList<>();
        // The entry's first value is the current time in milliseconds, as text.
        list.add(new ImgsBean(System.currentTimeMillis() + "", audioUrl));
        ugcEntityDTO.put("audioUrlList", list);
        ugcEntityDTO.put("picUrlList", emptyList);
        ugcEntityDTO.put("videoUrlList", emptyList);
        ugcEntityDTO.put("position", locationAddress);
        ugcEntityDTO.put("ugcTypeId", selectedUgcId);
        NetQuestUtil.questPost(UrlConfig.WM_TO_ADD_BL, true,
                params, ugcEntityDTO, new NetQuestUtil.QuestResponse() {
            @Override
            public void responseSuccess(JSONObject jsonObject) {
                dismissLoadingDialog();
                ToastUtils.showToast(jsonObject.getString("message"));
                finish();
            }

            @Override
            public void responseFail(String error_msg) {
                // After a failed post, the stored server path is cleared, so a new publish uploads
                // the file again.
                audioServerPath = "";
                dismissLoadingDialog();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Unlike the other branches, this one reacts to any result code as long as data is
        // present. An empty address puts the default label back.
        if ((requestCode == LOCATION) && data != null) {
            String address = data.getStringExtra("adree");
            locationAddress = address;
            if (address.length() > 0) {
                tvLocation.setText(address);
            } else {
                tvLocation.setText("所在位置");
            }
        } else if (resultCode == RESULT_OK && requestCode == SELECTED_TYPE) {
            if (data != null) {
                // A missing extra yields -1, which keeps publishing blocked.
                selectedUgcId = data.getIntExtra(Config.INTENT_PARAM1, -1);
                String topicName = data.getStringExtra(Config.INTENT_PARAM2);
                tvHt.setText(topicName);
            }

        } else if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK) {
            try {
                List<LocalMedia> media = PictureSelector.obtainMultipleResult(data);
                if (media == null || media.isEmpty()) return;
                LocalMedia lm = media.get(0);
                // The path is chosen by precedence: compressed path, then real path, then plain
                // path. Example: no compressed path and a real path of "/sdcard/a.mp3" gives
                // "/sdcard/a.mp3". The same choice feeds both uri and audioPath.
                uri = Uri.parse(!StringUtils.isEmpty(lm.getCompressPath()) ? lm.getCompressPath() : (!StringUtils.isEmpty(lm.getRealPath()) ? lm.getRealPath() : lm.getPath()));
                audioPath = !StringUtils.isEmpty(lm.getCompressPath()) ? lm.getCompressPath() : (!StringUtils.isEmpty(lm.getRealPath()) ? lm.getRealPath() : lm.getPath());
                // This fires the TextWatcher, but the text is not empty, so the picked state
                // survives. Because the field now equals audioPath, publishing takes the
                // file-upload path.
                etAudio.setText(audioPath);
                if (uri != null) {
                    // A freshly picked file starts previewing right away.
                    playAudio(audioPath);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }


        } else if (requestCode == CAMERA_RQ && resultCode == 103) {
            finish();
        } else if (requestCode == CAMERA_RQ && resultCode == 104) {
            finish();
        }

    }

    /**
     * reset lets the one player take a new source each time. prepareAsync returns at once, and
     * playback only starts in onPrepared, which also switches the icon to the stop image.
     */
    private void playAudio(String audioPath) {
        try {
            audioPlayer.reset();
            audioPlayer.setDataSource(audioPath);
            audioPlayer.prepareAsync();

            audioPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(final MediaPlayer mediaPlayer) {
                    mediaPlayer.start();
                    ivAudio.setImageResource(R.mipmap.wm_icon_audio_stop);
                }
            });
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            audioPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    ToastUtils.showToast("播放失败");
                    return true;
                }
            });
            // When playback ends, the player is stopped and the icon goes back to the play image,
            // ready for the next tap.
            audioPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                @TargetApi(22)
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    audioPlayer.seekTo(-1);
                    audioPlayer.stop();
                    ivAudio.setImageResource(R.mipmap.wm_icon_audio);
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtils.showToast("播放失败");
        }

    }

    /**
     * Leaving the screen stops any preview and resets the icon.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (audioPlayer != null) {
            ivAudio.setImageResource(R.mipmap.wm_icon_audio);
            audioPlayer.stop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // After release, the player must not be used again; this runs only when the screen is
        // destroyed.
        if (audioPlayer != null) {
            audioPlayer.release();
        }

    }
}
