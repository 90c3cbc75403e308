/*
 * Shows the signed-in member's avatar, nickname, username and gender from the locally stored
 * "user_info" bean, and lets the member change the avatar, nickname and gender. Every edit path
 * ends in modifyUserInfo. The nickname dialog and the gender popup build a small JSON body
 * directly, while the avatar path first picks and crops an image, uploads it, and then sends the
 * address the server returns. After a successful update, requestUserInfo fetches the member again,
 * overwrites mUser and the stored bean, posts on the "show_user_info" bus channel and redraws the
 * screen. mUser is the shared state; it must be loaded in initView before any request, because
 * each request reads its member id.
 */
package com.briravio.qingyang.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briravio.common.base.BaseActivity;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.net.RmBaseCallBack;
import com.briravio.common.utils.FileUtils;
import com.briravio.common.utils.GlideEngine;
import com.briravio.common.utils.LiveDataBus;
import com.briravio.common.utils.SpUtils;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.utils.ToastUtils;
import com.briravio.common.widget.CircleImageView;
import com.briravio.common.widget.TopBar;
import com.briravio.qingyang.R;
import com.briravio.qingyang.bean.VIPInfo;
import com.briravio.qingyang.util.NewMediaApi;
import com.briravio.qingyang.util.PopupWindowUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.shehuan.nicedialog.BaseNiceDialog;
import com.shehuan.nicedialog.NiceDialog;
import com.shehuan.nicedialog.ViewConvertListener;
import com.shehuan.nicedialog.ViewHolder;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;

public class UserInfoActivity extends BaseActivity {

    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.rl_civhead_userInfo)
    RelativeLayout rl_civ_head;
    @BindView(R.id.rl_nickname_userInfo)
    RelativeLayout rl_nickname;
    @BindView(R.id.rl_username_userInfo)
    RelativeLayout rl_username;
    @BindView(R.id.rl_sex_userInfo)
    RelativeLayout rl_sex;

    @BindView(R.id.tv_nickname_userInfo)
    TextView tvNickName;
    @BindView(R.id.tv_username_userInfo)
    TextView mTvFullName;
    @BindView(R.id.tv_sex_userInfo)
    TextView tv_sex;
    @BindView(R.id.civ_head_userInfo)
    CircleImageView mCivAvatar;
    /**
     * Cached member profile. It is set from storage in initView, replaced after each successful
     * requestUserInfo, and read for memberId by every request method.
     */
    private VIPInfo mUser;
    private ExpandableListView elv;
    protected static final int REQUEST_SELECT_IMAGES_CODE = 1002;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void initView() {
        super.initView();
        mTopBar.setTitle("个人信息").hideSpace();
        // When this yields null, showUserInfo leaves the views as laid out.
        mUser = SpUtils.getBean("user_info", VIPInfo.class);
        showUserInfo();
        // Only the avatar, nickname and gender rows get click handlers; the username row is bound
        // but only displays the name.
        rl_civ_head.setOnClickListener(v -> showPhotoDialog());
        rl_nickname.setOnClickListener(v -> submitNickName());
        rl_sex.setOnClickListener(v -> showSexDialog());
    }

    /**
     * Copies mUser into the views. Gender code 1 shows 男, 0 shows 女, and any other value, such as
     * the 2 sent by the gender popup, shows 保密.
     */
    private void showUserInfo() {
        if (mUser != null) {
            imageLoader.displayImage(mUser.getAvatar(), R.mipmap.cm_icon_default_head, mCivAvatar);
            tvNickName.setText(mUser.getAlias());
            mTvFullName.setText(mUser.getUsername());
            if (mUser.getGender() == 1)
                tv_sex.setText("男");
            else if (mUser.getGender() == 0)
                tv_sex.setText("女");
            else
                tv_sex.setText("保密");

        }
    }

    /**
     * Fetches the current member by appending memberId to the info path, so mUser must already be
     * non-null. The request carries an empty parameter map.
     */
    public void requestUserInfo() {
        String url = "http://203.0.113.10:10010/api/usercenter/member/app/info/" + mUser.getMemberId();
        Call<JSONObject> call = RetrofitApi.getService(NewMediaApi.class).baseQuest(url, new HashMap<>());

        call.enqueue(new RmBaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                // The member record sits as a JSON string under data.member and is parsed into a
                // new VIPInfo that replaces the old object entirely.
                JSONObject dataObject = object.getJSONObject("data");
                mUser = JSON.parseObject(dataObject.getString("member"), VIPInfo.class);
                // Storing the bean before posting the bus event means any listener that reads the
                // stored bean sees the new values.
                SpUtils.put("user_info", mUser);
                LiveDataBus.get().with("show_user_info").postValue(true);  //个人信息需要发生变化
                showUserInfo();
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
            }
        });
    }

    /**
     * Opens a dialog for a new nickname. The text is trimmed before both checks and before
     * sending, so "  abc  " is sent as "abc". An empty or blank entry, or one longer than 10
     * characters, shows a toast and keeps the dialog open.
     */
    private void submitNickName() {

        NiceDialog.init()
                .setLayoutId(R.layout.edit_nickname_layout)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    protected void convertView(ViewHolder viewHolder, final BaseNiceDialog dialog) {
                        TextView view = viewHolder.getView(R.id.tv_info_title);
                        TextView btnSure = viewHolder.getView(R.id.tv_sure);
                        TextView btnCancel = viewHolder.getView(R.id.tv_cancel);
                        final EditText editText = viewHolder.getView(R.id.et_content);

                        btnSure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (StringUtils.isEmpty(editText.getText().toString().trim())) {
                                    ToastUtils.showToast("请输入昵称");
                                    return;
                                }
                                if (editText.getText().toString().trim().length() > 10) {
                                    ToastUtils.showToast("请输入10个字符以内的昵称");
                                    return;
                                }
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("alias", editText.getText().toString().trim());
                                // The request starts before the dialog closes; the loading dialog
                                // and the result toast come from modifyUserInfo.
                                modifyUserInfo(jsonObject);
                                dialog.dismiss();
                            }
                        });
                        btnCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .setAnimStyle(R.style.dialog_animation_share)
                .show(getSupportFragmentManager());
    }


    /**
     * The popup reports 1-based positions in the order of the three labels. The label is set at
     * once, before the server replies.
     */
    private void showSexDialog() {
        PopupWindowUtil.showSelectedPop(this, "男", "女", "保密", new PopupWindowUtil.PopSelectedCallback() {
            @Override
            public void itemClick(int position) {
                JSONObject jsonObject = new JSONObject();
                switch (position) {
                    // Screen position 1 maps to code 1, position 2 to code 0 and position 3 to
                    // code 2, which matches the decoding in showUserInfo.
                    case 1: //男
                        tv_sex.setText("男");
                        jsonObject.put("gender", 1);
                        break;
                    case 2: //女
                        tv_sex.setText("女");
                        jsonObject.put("gender", 0);
                        break;
                    case 3: //保密
                        tv_sex.setText("保密");
                        jsonObject.put("gender", 2);
                        break;
                }
                // Sent for any position. For a position outside 1 to 3, the body holds only the
                // memberId that modifyUserInfo adds.
                modifyUserInfo(jsonObject);
            }
        });
    }


    /**
     * Opens the single-image picker with a camera entry, a circular free-form crop and
     * compression. The result arrives in onActivityResult under PictureConfig.CHOOSE_REQUEST.
     */
    private void showPhotoDialog() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(false)
                .isCamera(true)
                .imageFormat(".png")
                .isZoomAnim(true)
                .sizeMultiplier(0.5f)
                .enableCrop(true)
                .compress(true)
                .freeStyleCropEnabled(true)
                .circleDimmedLayer(true)
                .showCropFrame(false)
                .showCropGrid(false)
                .openClickSound(true)
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .synOrAsy(true)  //同步true或异步false 压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick for this request code is handled; a cancellation or any other
        // result does nothing beyond the super call.
        if (RESULT_OK == resultCode && requestCode == PictureConfig.CHOOSE_REQUEST) {
            // 图片选择
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList == null || selectList.isEmpty()) {
                return;
            }
            // Only the cropped file path is used, since cropping is enabled in showPhotoDialog; a
            // missing crop path stops with a toast.
            if (StringUtils.isEmpty(selectList.get(0).getCutPath())) {
                ToastUtils.showToast("图片地址无效");
                return;
            }
            upHeadImage(new File(selectList.get(0).getCutPath()));
        }
    }


    /**
     * Uploads the image as multipart part "file" under its own name, together with the num and ext
     * fields. On success, the address in the response's data field becomes the new avatar value.
     */
    private void upHeadImage(final File file) {
        showLoadingDialog("正在上传...");
        String url = "http://203.0.113.10:10010/api/media/upload/picupload";
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("num", "3");
        paramsMap.put("ext", FileUtils.getFormatName(file.getName()));
        // The body is sent as generic binary; the file name and the ext field carry the image
        // type.
        RequestBody requestFile = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        Call<JSONObject> call = RetrofitApi.getService(NewMediaApi.class).uploadImg(url, paramsMap, body);
        call.enqueue(new RmBaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                // The upload's loading dialog is closed before modifyUserInfo opens its own.
                dismissLoadingDialog();
                ToastUtils.showToast(object.getString("message"));
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("avatar", object.getString("data"));
                // The new image is shown right away, with the current drawable passed alongside,
                // instead of waiting for the profile refresh.
                imageLoader.displayImage(object.getString("data"), mCivAvatar.getDrawable(), mCivAvatar);
                modifyUserInfo(jsonObject);

            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Adds memberId to the caller's partial body, so the server receives only the changed fields
     * plus the id, e.g. {"alias":"abc","memberId":...}. The caller's object itself is modified. On
     * success it reloads the profile, so mUser and storage take the server's values.
     */
    public void modifyUserInfo(JSONObject jsonObject) {
        showLoadingDialog("正在更新...");
        jsonObject.put("memberId", mUser.getMemberId());
        String url = "http://203.0.113.10:10010/api/usercenter/member/app/updateInfo";
        Call<JSONObject> call = RetrofitApi.getService(NewMediaApi.class).updateVipInfo(url, jsonObject);
        call.enqueue(new RmBaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                dismissLoadingDialog();
                ToastUtils.showToast(object.getString("message"));
                //重新更新信息
                requestUserInfo();
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                dismissLoadingDialog();
            }
        });
    }

}
