/*
 * Shows one certificate record passed in through the intent and lets the user change its category
 * and image and resubmit it, unless it is under review or approved. initView fills the screen from
 * the record and fetches the category list for the single-choice selector. initClick wires the
 * selector, the image picker and the submit button. Submit either uploads a newly picked image and
 * then updates the record with the returned reference, or updates it with the existing reference.
 * A successful update broadcasts a refresh and closes the screen.
 */
package com.briravio.wmlib.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briravio.common.base.BaseActivity;
import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.AppUtils;
import com.briravio.common.utils.GlideEngine;
import com.briravio.common.utils.LiveDataBus;
import com.briravio.common.utils.StatusBarUtil;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.utils.ToastUtils;
import com.briravio.common.widget.SingleSelectorView;
import com.briravio.common.widget.TopBar;
import com.briravio.wmlib.R;
import com.briravio.wmlib.R2;
import com.briravio.wmlib.bean.CertificateListBean;
import com.briravio.wmlib.bean.ZSCateListBean;
import com.briravio.wmlib.util.Config;
import com.briravio.wmlib.util.NetQuestUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WmZSDetailActivity extends BaseActivity {

    @BindView(R2.id.top_bar)
    TopBar topBar;
    @BindView(R2.id.tv_cate_type)
    TextView tvCateType;
    @BindView(R2.id.tv_advices)
    TextView tvAdvices;
    @BindView(R2.id.iv_add)
    ImageView ivAdd;
    @BindView(R2.id.tv_sure)
    TextView tvSure;
    @BindView(R2.id.iv_status)
    ImageView ivStatus;

    /**
     * Created in initView with typeList, which stays empty until the category request returns and
     * resetSingleSelectorView refills it.
     */
    private SingleSelectorView singleSelectorView;
    /**
     * Shared request body for the category list request and the update request; each one clears it
     * before filling it.
     */
    private Map<String, Object> paramMap = new HashMap<>();
    /**
     * Category names shown in the selector; index i matches cateList index i, and the selection
     * callback relies on this to turn a chosen position into a category id.
     */
    private List<String> typeList = new ArrayList<>();
    private List<ZSCateListBean> cateList = new ArrayList<>();

    /**
     * Images chosen in the picker; only the first entry is used, and a non-empty list makes submit
     * upload it before updating.
     */
    private List<LocalMedia> selectedImgs = new ArrayList<>();

    /**
     * Category id sent on update; -1 means none is chosen and blocks submit, but initView replaces
     * it with the record's own category id.
     */
    private int selectedTypeId = -1;

    private GlideImageLoader imageLoader = new GlideImageLoader();
    private CertificateListBean mCertificateBean;

    /**
     * Starts this screen with the record stored under Config.INTENT_PARAM; initView reads it back
     * with getSerializableExtra and casts it, so the bean must survive that round trip.
     */
    public static void actionStar(Context context, CertificateListBean bean) {
        Intent intent = new Intent(context, WmZSDetailActivity.class);
        intent.putExtra(Config.INTENT_PARAM, bean);
        ActivityUtils.startActivity(context, intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wm_activity_wm_z_s_detail;
    }

    @Override
    protected void initView() {
        super.initView();
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setLightMode(this);
        mCertificateBean = (CertificateListBean) getIntent().getSerializableExtra(Config.INTENT_PARAM);
        topBar.setTitle("证书详情")
                .hideSpace()
                .setLeftImage(R.mipmap.cm_ic_arrow_back)
                .addStatusBarHeight()
                .setTitleTxtColor(R.color.black)
                .setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));

        singleSelectorView = new SingleSelectorView(mContext, typeList);

        tvCateType.setText(mCertificateBean.getCertificateTypeName());
        tvAdvices.setText(mCertificateBean.getAduitText() + "");

        // The record's getCertificateCount value is treated as the current image reference: it is
        // shown here and sent unchanged as certificatePath when no new image is picked.
        imageLoader.displayImage(mCertificateBean.getCertificateCount(), ivAdd);
        // Preselects the record's category so submit passes the -1 check even if the user never
        // opens the selector.
        selectedTypeId = mCertificateBean.getCertificateTypeId();
        setStatus();
        getCateType();
        // Status 1 (under review) and 2 (approved) make the screen read-only: the submit button is
        // hidden and category and image cannot be changed, while status 3 (rejected) stays
        // editable.
        if (mCertificateBean.getCertificateStatus() == 1 || mCertificateBean.getCertificateStatus() == 2) {
            tvSure.setVisibility(View.GONE);
            tvCateType.setEnabled(false);
            ivAdd.setEnabled(false);
        }
    }

    /**
     * Maps the status code to its badge; any value other than 1, 2 or 3 leaves the layout's image
     * in place.
     */
    private void setStatus() {
        switch (mCertificateBean.getCertificateStatus()) {
            case 1://审核中
                ivStatus.setImageResource(R.mipmap.wm_icon_zs_reviewing);
                break;
            case 2://审核通过
                ivStatus.setImageResource(R.mipmap.wm_icon_zs_pass);
                break;
            case 3://驳回
                ivStatus.setImageResource(R.mipmap.wm_icon_zs_bh);
                break;
        }
    }

    @Override
    protected void initClick() {
        super.initClick();

        // Needs singleSelectorView as created in initView. The position indexes cateList, so it is
        // valid only while typeList and cateList hold the same entries in the same order.
        singleSelectorView.setSelectCallBack(new SingleSelectorView.selectorCallBack() {
            @Override
            public void selectCondition(String condition, int position) {
                tvCateType.setText(condition);
                selectedTypeId = cateList.get(position).getId();
            }
        });

        tvCateType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                singleSelectorView.showConditionalSelectorView();
            }
        });
        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toSelectedImg();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedTypeId == -1) {
                    ToastUtils.showToast("请选择证书分类");
                    return;
                }
                // With a newly picked image, uploads its compressed file first and saves the
                // record from the upload callback; otherwise saves straight away with the existing
                // image reference.
                if (!selectedImgs.isEmpty()) {
                    uploadImg(new File(selectedImgs.get(0).getCompressPath()), selectedImgs.get(0).getMimeType());
                } else {
                    toSaveZS(mCertificateBean.getCertificateCount());
                }
            }
        });
    }

    private void getCateType() {
        paramMap.clear();
        paramMap.put("appName", Config.APP_NAME);
        // On success the data field is parsed as a ZSCateListBean array; a missing or empty array
        // leaves the selector with no entries, and a failed request is ignored with the same
        // result.
        NetQuestUtil.questPost("https://gateway2.example/v2/api/app/ap_member/app/Certificate/getCertificateTypeList", true, paramMap, null, new NetQuestUtil.QuestResponse() {
            @Override
            public void responseSuccess(JSONObject response) {
                List<ZSCateListBean> cateArray = JSON.parseArray(response.getString("data"), ZSCateListBean.class);
                typeList.clear();
                if (cateArray != null && !cateArray.isEmpty()) {
                    cateList.addAll(cateArray);
                    resetSingleSelectorView();
                }
            }

            @Override
            public void responseFail(String message) {

            }
        });
    }

    /**
     * Appends each category name in cateList order, which keeps the index match with cateList,
     * then pushes the list into the selector.
     */
    private void resetSingleSelectorView() {
        for (int i = 0; i < cateList.size(); i++) {
            typeList.add(cateList.get(i).getCertificateTypeName());
        }
        singleSelectorView.notifyBindArrayList(typeList);
    }

    /**
     * Shows the loading dialog that toSaveZS later dismisses. On success the response's data field
     * becomes certificatePath; on failure the dialog closes and the screen stays open so the user
     * can submit again.
     */
    private void uploadImg(File file, String mediaSuffix) {
        showLoadingDialog("正在上传...");
        // A local map, so this request leaves the shared paramMap field untouched.
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("mediaSuffix", mediaSuffix);
        paramMap.put("deviceNumber", AppUtils.getUniqueId(mContext));
        NetQuestUtil.uploadImgPost("http://gateway2.example/v2/api/app/ap_media/app/mediaManage/uploadSimpleMedia", paramMap, file, new NetQuestUtil.QuestResponse() {
            @Override
            public void responseSuccess(JSONObject response) {
                toSaveZS(response.getString("data"));
            }

            @Override
            public void responseFail(String message) {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * 更新证书
     */
    private void toSaveZS(String path) {
        // Sends the record id, the image reference and selectedTypeId. On success it toasts the
        // server message, posts true to Config.REFRESH_ZS over LiveDataBus so listeners can
        // reload, and closes the screen; on failure it only dismisses the dialog.
        paramMap.clear();
        paramMap.put("appName", Config.APP_NAME);
        paramMap.put("id", mCertificateBean.getId());
        paramMap.put("certificatePath", path);
        paramMap.put("certificateTypeId", selectedTypeId);
        NetQuestUtil.questPost("https://gateway2.example/v2/api/app/ap_member/app/Certificate/updateCertificate", true, paramMap, null, new NetQuestUtil.QuestResponse() {
            @Override
            public void responseSuccess(JSONObject response) {
                dismissLoadingDialog();
                ToastUtils.showToast(response.getString("message"));
                LiveDataBus.get().with(Config.REFRESH_ZS).postValue(true);
                finish();
            }

            @Override
            public void responseFail(String message) {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * 选择图片
     */
    private void toSelectedImg() {
        // Opens the gallery for a single image with the camera button and compression enabled. It
        // passes in the current selection, and the result arrives in onActivityResult under
        // PictureConfig.CHOOSE_REQUEST.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .selectionMode(PictureConfig.SINGLE)//多选 or 单选
                .previewImage(false)//是否可预览图片
                .isCamera(true)//是否显示拍照按钮
                .imageFormat(".png")
                .selectionMedia(selectedImgs)//是否传入已选图片
                .isZoomAnim(true)//图片列表点击 缩放效果 默认true
                .sizeMultiplier(0.5f)
                .enableCrop(false)//是否裁剪
                .compress(true)// 是否压缩
                .freeStyleCropEnabled(true)//裁剪框是否可拖拽
                .circleDimmedLayer(true)//是否圆形裁剪
                .showCropFrame(false)//是否显示裁剪矩形边框
                .showCropGrid(false)//是否显示裁剪矩形网格
                .openClickSound(true)//是否开启点击声音
                .minimumCompressSize(10)
                .synOrAsy(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick for CHOOSE_REQUEST is handled. If the first item has no
        // compressed path, a toast is shown and the earlier selection is kept; otherwise the
        // selection is replaced and the compressed file is previewed in ivAdd.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> medias = PictureSelector.obtainMultipleResult(data);
            if (medias != null && !medias.isEmpty()) {
                if (StringUtils.isEmpty(medias.get(0).getCompressPath())) {
                    ToastUtils.showToast("图片地址无效");
                    return;
                }
                selectedImgs.clear();
                selectedImgs.addAll(medias);
                imageLoader.displayImage(new File(selectedImgs.get(0).getCompressPath()), ivAdd);
            }
        }
    }
}
