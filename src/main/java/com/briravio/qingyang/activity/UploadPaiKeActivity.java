/*
 * Composes and publishes a user post made of text, a topic, an optional location and, in photo
 * mode, one to nine images. The PARAM1 extra selects the mode, which sets the title and shows or
 * hides the image grid. On start, topics are fetched from the server, the "small_video" type is
 * dropped, and the titles are fed to a single-choice selector whose index is kept in
 * topicItemClickPosition. On publish, isAllFull validates the form. uploadImg then sends each
 * image separately and stores the returned URLs by index in imgPathServer. When every slot is
 * filled, a handler message triggers upload, which posts the content and broadcasts
 * "refresh_ugc_list" on success.
 */
package com.briravio.qingyang.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.FileUtils;
import com.briravio.common.utils.GlideEngine;
import com.briravio.common.utils.LiveDataBus;
import com.briravio.common.utils.SoftKeyboardUtil;
import com.briravio.common.utils.SpUtils;
import com.briravio.common.utils.StatusBarUtil;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.utils.ToastUtils;
import com.briravio.common.widget.SingleSelectorView;
import com.briravio.common.widget.TopBar;
import com.briravio.qingyang.R;
import com.briravio.qingyang.adapter.GridImgAdapter;
import com.briravio.qingyang.bean.UGCCateBean;
import com.briravio.qingyang.bean.VIPInfo;
import com.briravio.qingyang.util.NewMediaApi;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;

/**
 * 上传
 */
public class UploadPaiKeActivity extends BaseActivity {
    /**
     * Request code for the NearbyLocationActivity result handled in onActivityResult.
     */
    private static final int LOCATION = 0x0001;
    private static final int PICK_PHOTO = 0x0002;
    private static final int DELETE_PHOTO = 0x0003;
    private static final int CHOOSE_VIDEO = 0x0004;
    private static final int WATCHVIDEO = 0x0005;
    private static final int CAMERA_RQ = 0x0006;

    @BindView(R.id.top_bar)
    TopBar toolBar;
    @BindView(R.id.et_paike)
    EditText etPaiKe;
    @BindView(R.id.ll_location)
    LinearLayout llLocation;
    @BindView(R.id.ll_ht)
    LinearLayout llHt;
    @BindView(R.id.tv_ht)
    TextView tvHt;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.gv_selected_img)
    GridView gvSelectedImg;
    @BindView(R.id.iv_to_fb)
    ImageView ivToFb;
    /**
     * Backs the grid adapter. It holds image paths plus a trailing null that acts as the "add
     * image" cell while fewer than nine images are chosen.
     */
    private List<String> mResults = new ArrayList<>();
    /**
     * The picker's current selection. It is handed back to the picker to preselect items and is
     * the source of the files that get uploaded.
     */
    private List<LocalMedia> selectedImgs = new ArrayList<>();
    private GridImgAdapter adapter;
    private SingleSelectorView singleSelectorView;
    /**
     * A value of -1 means no topic has been chosen. Otherwise it indexes both htTitles and
     * ugcCateBeanList, which line up because both are built from the same filtered list.
     */
    private int topicItemClickPosition = -1;
    private String locationAddress = "";
    private boolean isAddImg = true;
    private String title = "";
    private List<String> htTitles = new ArrayList<>();
    private List<UGCCateBean> ugcCateBeanList = new ArrayList<>();
    /**
     * Server URLs by image position. Each publish attempt replaces it with a new list.
     */
    private ArrayList<String> imgPathServer = new ArrayList<>();
    /**
     * Message 0 arrives once all uploads have returned URLs. Sizes are checked again before the
     * dialog is closed and the post is sent.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                if (imgPathServer.size() == selectedImgs.size()) {
                    dismissLoadingDialog();
                    upload(imgPathServer);
                }
            }
        }
    };

    /**
     * Pass true for a photo post with the image grid, or false for a text-only post with the grid
     * hidden.
     */
    public static void actionStar(Context context, boolean isAddImg) {
        Intent intent = new Intent(context, UploadPaiKeActivity.class);
        intent.putExtra("PARAM1", isAddImg);
        ActivityUtils.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_upload_pai_ke;
    }

    @Override
    protected void initView() {
        super.initView();
        // Defaults to photo mode when the extra is absent.
        isAddImg = getIntent().getBooleanExtra("PARAM1", true);
        title = isAddImg ? "我要拍" : "我要说";
        toolBar.addStatusBarHeight().setTitle(title).setLeftImage(R.mipmap.cm_ic_arrow_back).setTitleTxtColor(R.color.text_color).
                setBgIvVisible(false).setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparent));
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setLightMode(this);
        gvSelectedImg.setVisibility(isAddImg ? View.VISIBLE : View.GONE);
        // The first entry is the null "add" cell, so an empty grid still offers a way to pick
        // images.
        mResults.add(null);
        adapter = new GridImgAdapter(mContext, mResults);
        gvSelectedImg.setAdapter(adapter);
        // The selector starts with an empty list; getTopicList fills htTitles and then calls
        // notifyBindArrayList.
        singleSelectorView = new SingleSelectorView(this, htTitles);
        getTopicList();
    }

    private void getTopicList() {
        Map<String, Object> params = new HashMap<>();
        Call<JSONObject> call = RetrofitApi.getService(NewMediaApi.class).baseQuestPost("http://203.0.113.10:10010/api/contribution/ugc/app/type_list", params);
        call.enqueue(new RmBaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                ugcCateBeanList.clear();
                // The parsed list replaces the field, so later index lookups in upload use this
                // same list after the filtering below.
                ugcCateBeanList = JSON.parseArray(object.getString("data"), UGCCateBean.class);
                removeShortVideoType();
                for (int i = 0; i < ugcCateBeanList.size(); i++) {
                    htTitles.add(ugcCateBeanList.get(i).getUgcTypeName());
                }
                singleSelectorView.notifyBindArrayList(htTitles);
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
            }
        });
    }

    /**
     * Removes only the first entry whose remark is "small_video", before the titles are built, so
     * selector positions still match list indices.
     */
    private void removeShortVideoType() {
        if (!ugcCateBeanList.isEmpty()) {
            int removePosition = -1;
            for (int i = 0; i < ugcCateBeanList.size(); i++) {
                if ("small_video".equals(ugcCateBeanList.get(i).getRemark())) {
                    removePosition = i;
                    break;
                }
            }
            if (removePosition != -1) {
                ugcCateBeanList.remove(removePosition);
            }
        }
    }

    /**
     * A post needs non-empty trimmed text of at most 200 characters; 201 characters fail. At least
     * one image is required only in photo mode, and a topic must be picked.
     */
    private boolean isAllFull() {
        if (StringUtils.isEmpty(etPaiKe.getText().toString().trim())) {
            ToastUtils.showToast("请输入发布内容");
            return false;
        }
        if (etPaiKe.getText().toString().trim().length() > 200) {
            ToastUtils.showToast("发布内容超过200字");
            return false;
        }
        if (isAddImg && selectedImgs.isEmpty()) {
            ToastUtils.showToast("至少上传一张图片");
            return false;
        }
        if (topicItemClickPosition == -1) {
            ToastUtils.showToast("请选择话题");
            return false;
        }
        return true;
    }


    @Override
    protected void initClick() {
        super.initClick();
        singleSelectorView.setSelectCallBack(new SingleSelectorView.selectorCallBack() {
            @Override
            public void selectCondition(String condition, int position) {
                topicItemClickPosition = position;
                tvHt.setText(condition);
            }
        });
        adapter.setImgClickCallback(new GridImgAdapter.ImgClickCallback() {
            @Override
            public void imgClick(int position) {
                // An empty entry is the "add" cell and leads through a storage and camera
                // permission request to the picker. Any other entry opens the full-size preview.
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
                    }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
                }
            }
        });

        llLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, NearbyLocationActivity.class);
                startActivityForResult(intent, LOCATION);
            }
        });
        llHt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoftKeyboardUtil.hideSoft(UploadPaiKeActivity.this);
                singleSelectorView.showConditionalSelectorView();
            }
        });
        ivToFb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAllFull()) {
                    uploadImg();
                }
            }
        });
    }

    /**
     * Nulls are dropped before the preview opens. The null cell is always last, so a real image
     * keeps the same position in the filtered list.
     */
    private void showBigImg(int position) {
        ArrayList<String> imgs = new ArrayList<>();
        for (int i = 0; i < mResults.size(); i++) {
            if (mResults.get(i) != null) {
                imgs.add(mResults.get(i));
            }
        }
        ShowBigImgActivity.actionStar(mContext, imgs, position, false);
    }

    /**
     * Allows one to nine images plus a camera entry. Passing selectedImgs preselects the current
     * images, so reopening edits the existing set instead of adding to it. Compression skips files
     * under 100 KB.
     */
    private void selectLocalImg() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(9)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMedia(selectedImgs)
                .compress(true)
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .selectionMode(PictureConfig.MULTIPLE)
                .previewVideo(true)
                .isCamera(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    //更新选择的照片集合
    private void addResult(List<LocalMedia> list) {
        // Each path prefers the compressed file, then a non-empty real path, then the plain path;
        // uploadImg uses the same order. The null "add" cell is appended only below nine images,
        // so a full selection shows no add cell.
        mResults.clear();
        for (int i = 0; i < list.size(); i++) {
            mResults.add(list.get(i).isCompressed() ? list.get(i).getCompressPath() : (!StringUtils.isEmpty(list.get(i).getRealPath())) ? list.get(i).getRealPath() : list.get(i).getPath());
        }

        if (mResults.size() < 9) {
            mResults.add(null);
        }
        for (int i = 0; i < mResults.size() - 1; i++) {
            Log.d("选择图片地址：", mResults.get(i).toString());
        }
        adapter.notifyDataSetChanged();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Location comes back in the "adree" extra. An empty address restores the placeholder
        // label, and locationAddress is sent as-is in upload.
        if (requestCode == LOCATION && data != null) {
            String address = data.getStringExtra("adree");
            locationAddress = address;
            if (address.length() > 0) {
                tvLocation.setText(address);
            } else {
                tvLocation.setText("所在位置");
            }
        } else if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            // 图片、视频、音频选择结果回调
            List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
            // The picker result replaces the whole selection rather than merging into it.
            selectedImgs.clear();
            selectedImgs.addAll(list);
            addResult(selectedImgs);
        } else if (resultCode == RESULT_OK && requestCode == 103) {
            Toast.makeText(mContext, "请检查录音权限", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * With no images chosen, as in text mode, the post is published directly. Otherwise one upload
     * call is started per image, and all of them run concurrently.
     */
    private void uploadImg() {
        if (selectedImgs == null || selectedImgs.isEmpty()) { //未选择图片,直接发布
            upload(null);
            return;
        }
        // A new list of nulls, one per image, is stored in the field and also captured as paths.
        // Callbacks from an earlier attempt hold an older list, so paths == imgPathServer ignores
        // them. Example: three images start as [null, null, null]; replies may fill index 2, then
        // 0, then 1, and only the last one leaves no null.
        final ArrayList<String> paths = imgPathServer = new ArrayList<>(Collections.nCopies(selectedImgs.size(), (String) null));
        for (int i = 0; i < selectedImgs.size(); i++) {
            final int index = i;
            File imgFile = new File(selectedImgs.get(i).isCompressed() ? selectedImgs.get(i).getCompressPath() : (!StringUtils.isEmpty(selectedImgs.get(i).getRealPath())) ? selectedImgs.get(i).getRealPath() : selectedImgs.get(i).getPath());
            showLoadingDialog("正在上传...");
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("num", "3");
            paramsMap.put("ext", FileUtils.getFormatName(imgFile.getName()));
            RequestBody requestFile = RequestBody.create(MediaType.parse("application/octet-stream"), imgFile);
            MultipartBody.Part body = null;
            try {
                // The file name is URL-encoded as UTF-8 so non-ASCII names fit in the multipart
                // header.
                body = MultipartBody.Part.createFormData("file", URLEncoder.encode(imgFile.getName(), "UTF-8"), requestFile);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            Call<JSONObject> call = RetrofitApi.getService(NewMediaApi.class).uploadImg("http://203.0.113.10:10010/api/media/upload/picupload", paramsMap, body);
            call.enqueue(new RmBaseCallBack<JSONObject>() {
                @Override
                public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                    // Each URL is stored at its image's own index, so the published order matches
                    // the selection order whatever order the replies arrive in.
                    paths.set(index, object.getString("data"));
                    if (paths == imgPathServer && !paths.contains(null)) {
                        mHandler.sendEmptyMessage(0);
                    }
                }

                @Override
                protected void onFail(String errorMsg) {
                    super.onFail(errorMsg);
                    dismissLoadingDialog();
                }
            });
        }
    }

    /**
     * memberId falls back to an empty string when no user is stored. picUrl is a JSON-encoded
     * string of the URL array, not a nested array, and it is left out entirely when imgUrls is
     * null.
     */
    private void upload(ArrayList<String> imgUrls) {
        showLoadingDialog();
        VIPInfo user = SpUtils.getBean("user_info", VIPInfo.class);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("memberId", user != null ? user.getMemberId() : "");
        jsonObject.put("textContent", etPaiKe.getText().toString().trim());
        jsonObject.put("position", locationAddress);
        if (imgUrls != null) {
            String[] imgs = new String[imgUrls.size()];
            imgUrls.toArray(imgs);
            jsonObject.put("picUrl", JSON.toJSONString(imgs));
        }
        // The topic index is valid here because isAllFull rejects -1 before any upload starts.
        jsonObject.put("ugcTypeId", Integer.valueOf(ugcCateBeanList.get(topicItemClickPosition).getId()));
        jsonObject.put("ugcTypeName", ugcCateBeanList.get(topicItemClickPosition).getUgcTypeName());
        jsonObject.put("status", 1);

        Call<JSONObject> call = RetrofitApi.getService(NewMediaApi.class).uploadSmallVedio("http://203.0.113.10:10010/api/contribution/ugc/app/add", jsonObject);
        call.enqueue(new RmBaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                dismissLoadingDialog();
                ToastUtils.showToast(object.getString("message"));
                // Listeners on "refresh_ugc_list" are told to reload before this screen closes.
                LiveDataBus.get().with("refresh_ugc_list").postValue(true);
                finish();
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                // Clearing the collected URLs means the handler's size check cannot match against
                // stale results.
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
        // Drops a pending publish message so it cannot fire after the screen is destroyed.
        mHandler.removeMessages(0);
    }
}
