/*
 * Runs the "post a photo" (我要拍) or "post text" (我要说) screen. The screen collects text, an optional
 * set of up to nine images, a location and a required topic, then publishes them. Pickers for
 * images, location and topic report back through onActivityResult into shared fields. On publish,
 * each image is uploaded on its own. mHandler counts finished uploads and sends the final post once
 * every image has a server result. In text mode the post is sent directly with an empty picture
 * list.
 */
package com.briravio.wmlib.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.briravio.common.base.BaseActivity;
import com.briravio.common.permissions.PermissionListener;
import com.briravio.common.permissions.PermissionsUtil;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.AppUtils;
import com.briravio.common.utils.GlideEngine;
import com.briravio.common.utils.StatusBarUtil;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.utils.ToastUtils;
import com.briravio.common.widget.TopBar;
import com.briravio.wmlib.R;
import com.briravio.wmlib.adapter.WmGridImgAdapter;
import com.briravio.wmlib.bean.ImgsBean;
import com.briravio.wmlib.util.Config;
import com.briravio.wmlib.util.NetQuestUtil;
import com.briravio.wmlib.util.PartyUserUtil;
import com.briravio.wmlib.util.UrlConfig;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我要拍、说
 */
public class WmUploadPaiKeActivity extends BaseActivity {

    /**
     * These view fields are assigned by WmUploadPaiKeActivity_ViewBinding and set back to null
     * when it unbinds.
     */
    @BindView(2131427876)
    TopBar toolBar;
    @BindView(2131427499)
    EditText etPaiKe;
    @BindView(2131427527)
    GridView gvSelectedImg;
    @BindView(2131427635)
    LinearLayout llLocation;
    @BindView(2131427935)
    TextView tvLocation;
    @BindView(2131427630)
    LinearLayout llHt;
    @BindView(2131427923)
    TextView tvHt;

    /**
     * Grid adapter backed directly by mResults, so every change to mResults must be followed by
     * notifyDataSetChanged.
     */
    private WmGridImgAdapter adapter;
    private final static int LOCATION = 1;
    private final static int SELECTED_TYPE = 2;
    /**
     * Paths shown in the grid, with a trailing null that draws the add tile; holds at most nine
     * paths.
     */
    private List<String> mResults = new ArrayList<>();
    /**
     * The images actually picked: passed back to the picker to preselect them, and used both for
     * uploading and for counting finished uploads.
     */
    private List<LocalMedia> selectedImgs = new ArrayList<>();
    /**
     * Filled only from the location picker result; sent as "position" even when empty.
     */
    private String locationAddress = "";
    /**
     * True selects photo mode (grid shown, at least one image required); false selects text mode.
     */
    private boolean isAddImg = true;
    private String title = "";
    /**
     * One entry is added per successful image upload; its size reaching selectedImgs.size() is the
     * signal that all uploads are done.
     */
    private List<ImgsBean> imgPathServer = new ArrayList<>();
    /**
     * -1 means no topic chosen yet; isAllFull refuses to publish while it stays -1.
     */
    private int selectedUgcId = -1;
    private String selectedUgcName = "";

    /**
     * The flag travels as extra "param1" and is read back in initView; true opens photo mode,
     * false opens text mode.
     */
    public static void actionStar(Context context,boolean isAddImg) {
        Intent intent = new Intent(context, WmUploadPaiKeActivity.class);
        intent.putExtra(Config.INTENT_PARAM1,isAddImg);
        ActivityUtils.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.wm_activity_upload_pai_ke;
    }

    @Override
    protected void initView() {
        super.initView();
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setLightMode(this);
        // Defaults to photo mode when the extra is absent.
        isAddImg = getIntent().getBooleanExtra(Config.INTENT_PARAM1,true);
        title = isAddImg ? "我要拍" : "我要说";
        toolBar.setLeftText("取消").setLeftTextColor(R.color.text_color).hideSpace().setBgDrawable(R.drawable.wm_bg_title).
                setTitleTxtColor(R.color.text_color).setTitle(title)
                .addRightText("发布", R.color.text_color, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Validation runs first, so nothing is uploaded until text, images (photo
                        // mode only) and topic are all present.
                        if (isAllFull()){//是否填写全
                            uploadImg();
                        }
                    }
                });
        gvSelectedImg.setVisibility(isAddImg ? View.VISIBLE : View.GONE);
        // Seeds the single null entry so the grid starts with only the add tile.
        mResults.add(null);
        adapter = new WmGridImgAdapter(mContext, mResults);
        gvSelectedImg.setAdapter(adapter);
    }

    /**
     * Checks run in a fixed order (text, then images, then topic), and only the first failure is
     * toasted. The text is trimmed here, so whitespace-only input is rejected.
     */
    private boolean isAllFull() {
        if (StringUtils.isEmpty(etPaiKe.getText().toString().trim())) {
            ToastUtils.showToast("请输入发布内容");
            return false;
        }
        if (isAddImg) {
            if (selectedImgs.isEmpty()) {
                ToastUtils.showToast("至少上传一张图片");
                return  false;
            }
        }
        if (selectedUgcId == -1){
            ToastUtils.showToast("请选择话题");
            return false;
        }
        return true;
    }

    @Override
    protected void initClick() {
        super.initClick();
        gvSelectedImg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A null entry is the add tile, which asks for storage and camera permissions and
                // then opens the picker; any real path opens the preview instead.
                if (!StringUtils.isEmpty(mResults.get(position))) {
                    showBigImg(position);
                } else {
                    PermissionsUtil.requestPermission(mContext, new PermissionListener() {
                        @Override
                        public void permissionGranted(@NonNull String[] permission) {
                            selectLocalImg();
                        }

                        @Override
                        public void permissionDenied(@NonNull String[] permission) {
                            ToastUtils.showToast("请打开手机相应权限");
                        }
                    }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA);
                }
            }
        });
        llLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//选择位置
                ActivityUtils.startActivityForResult(mContext, WmNearbyLocationActivity.class, LOCATION);
            }
        });
        llHt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//选择话题
                ActivityUtils.startActivityForResult(mContext, WmSelectedBLTypeActivity.class, SELECTED_TYPE);
            }
        });
    }

    /**
     * 显示大图
     * @param position
     */
    private void showBigImg(int position) {
        // The null add tile is dropped; position still lines up with imgs because the placeholder
        // is always the last entry.
        ArrayList<String> imgs = new ArrayList<>();
        for (int i=0;i<mResults.size();i++) {
            if (mResults.get(i) != null) {
                imgs.add(mResults.get(i));
            }
        }
        WmShowBigImgActivity.actionStar(mContext,imgs,position,false);
    }

    private void selectLocalImg() {
        // The 9-image cap matches the cap in addResult. Because the previous picks are
        // preselected, the returned result replaces the whole selection instead of adding to it.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(9)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)
                .selectionMedia(selectedImgs)// 是否传入已选图片
                .selectionMode(PictureConfig.MULTIPLE)//单选或者多选 PictureConfig.MULTIPLE 或 PictureConfig.SINGLE
                .compress(true)// 是否压缩
                .minimumCompressSize(100)
                .previewVideo(true)// 是否可预览视频
                .isCamera(true)// 是否显示拍照按钮
                .queryMaxFileSize(20)// 只查多少M以内的图片、视频、音频  单位M
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Rebuilds the grid list from the picks, using the compressed path when present and the
     * original path otherwise. Example: 3 picks give 3 paths plus a null, so 4 tiles; 9 picks give
     * no add tile.
     */
    private void addResult(List<LocalMedia> list) {
        mResults.clear();//清除数据
        for (int i = 0; i < list.size(); i++) {
            mResults.add(!StringUtils.isEmpty(list.get(i).getCompressPath()) ? list.get(i).getCompressPath() : list.get(i).getPath());
        }
        if (mResults.size() < 9) {
            mResults.add(null);//添加一个加号
        }
        for (int i=0;i<mResults.size() - 1;i++){
            Log.d("选择图片地址：",mResults.get(i).toString());
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The location result is taken whenever data is present, whatever the result code; an
        // empty address restores the "所在位置" placeholder label.
        if (requestCode == LOCATION && data != null) {//选择位置
            locationAddress = data.getStringExtra("adree");
            if (locationAddress.length() > 0) {
                tvLocation.setText(locationAddress);
            } else {
                tvLocation.setText("所在位置");
            }
        } else if (resultCode == RESULT_OK && requestCode == SELECTED_TYPE) {//选择话题
            if (data != null) {
                // The topic picker returns its id in "param1" (-1 if missing) and its display name
                // in "param2".
                selectedUgcId = data.getIntExtra(Config.INTENT_PARAM1,-1);
                String topicName = data.getStringExtra(Config.INTENT_PARAM2);
                tvHt.setText(topicName);
            }
        } else if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {//图片、视频、音频选择结果回调
            // The new picker result replaces the old selection completely, and the grid is rebuilt
            // to match it.
            List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
            selectedImgs.clear();
            selectedImgs.addAll(list);
            addResult(selectedImgs);
        } else if (resultCode == RESULT_OK && requestCode == 103) {
            Toast.makeText(mContext, "请检查录音权限", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 1、先上传图片得到url
     * 2、上传我要拍、说给数据
     */
    private void uploadImg() {
        // Clears the results of any earlier attempt so that the completion count starts from zero.
        imgPathServer.clear();
        //1、图片
        if (selectedImgs != null && !selectedImgs.isEmpty()) {
            // Every upload starts at once; the order of completion is not fixed, so imgPathServer
            // may end up in a different order than selectedImgs.
            for (int i = 0; i < selectedImgs.size(); i++) {
                File file = new File(!StringUtils.isEmpty(selectedImgs.get(i).getCompressPath()) ? selectedImgs.get(i).getCompressPath() : selectedImgs.get(i).getPath());
                uploadImage(file,selectedImgs.get(i).getMimeType());
            }
        } else {//有的时候没有图片，用图片url为空
            // No images (text mode) skips the upload step and sends the post at once with an empty
            // picture list.
            upload(null);
        }
    }

    /**
     * Sends one file with its MIME type and the device id as form parameters. The server's "data"
     * string is stored with the file name, and then mHandler is notified.
     */
    private void uploadImage(File file, String mimeType) {
        showLoadingDialog("正在上传...");
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("mediaSuffix", mimeType);
        paramMap.put("deviceNumber", AppUtils.getUniqueId(mContext));
        NetQuestUtil.uploadImgPost(UrlConfig.WM_UPLOAD_IMG, paramMap, file, new NetQuestUtil.QuestResponse() {
            @Override
            public void responseSuccess(JSONObject jsonObject) {
                ImgsBean imgsBean = new ImgsBean(file.getName(), jsonObject.getString("data"));
                imgPathServer.add(imgsBean);
                // The completion check goes through mHandler, which was created on the activity's
                // main thread, so it runs on that thread and not inside the network callback.
                mHandler.obtainMessage(0, imgPathServer.size(), 0).sendToTarget();
            }

            @Override
            public void responseFail(String errorMsg) {
                // A failed image adds no entry, so the count in mHandler never reaches the
                // selection size and the post is not sent for this attempt.
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Shared empty list that is sent for unused media lists and for pictures in text mode.
     */
    private List<ImgsBean> emptyList = new ArrayList<>();
    /**
     * Checked after each successful upload. Example: with 3 images, the counts 1 and 2 do nothing,
     * and 3 closes the dialog and sends the post once.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                if (msg.arg1 == selectedImgs.size()) {//图片上传完毕
                    dismissLoadingDialog();
                    upload(imgPathServer);
                }
            }
        }
    };

    /**
     * 上传
     * @param imgUrls
     */
    private void upload(List<ImgsBean> imgUrls) {
        showLoadingDialog();
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("appName", Config.APP_NAME);

        JSONObject ugcEntityDTO = new JSONObject();
        ugcEntityDTO.put("memberId", PartyUserUtil.getMember().getId());
        ugcEntityDTO.put("textContent", etPaiKe.getText().toString());
        if (imgUrls != null) {
            ugcEntityDTO.put("picUrlList", imgUrls);
        } else {
            ugcEntityDTO.put("picUrlList", emptyList);
        }
        ugcEntityDTO.put("audioUrlList",emptyList);
        ugcEntityDTO.put("videoUrlList",emptyList);
        ugcEntityDTO.put("position", locationAddress);
        ugcEntityDTO.put("ugcTypeId", selectedUgcId);
        NetQuestUtil.questPost(UrlConfig.WM_TO_ADD_BL, true, paramMap, ugcEntityDTO, new NetQuestUtil.QuestResponse() {
            @Override
            public void responseSuccess(JSONObject jsonObject) {
                dismissLoadingDialog();
                ToastUtils.showToast(jsonObject.getString("message"));
                // Success shows the server's message and closes the screen.
                finish();
            }

            @Override
            public void responseFail(String errorMsg) {
                // Drops the collected image results on failure, so the next publish starts a full
                // new upload.
                imgPathServer.clear();
                dismissLoadingDialog();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void refreshViews(Object event) {
        super.refreshViews(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending completion messages so that no post is started from a message that
        // arrives after destroy.
        mHandler.removeMessages(0);
    }
}
