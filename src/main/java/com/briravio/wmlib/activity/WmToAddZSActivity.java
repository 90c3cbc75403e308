/*
 * Certificate-adding screen. initView builds the bottom selector on an empty typeList and requests
 * the certificate categories. Their response fills cateList and the matching names in typeList and
 * rebinds the selector. The user picks a category, whose index goes into selectedTypePosition, and
 * one image through PictureSelector, which goes into selectedImgs. On confirm, both are checked,
 * then the compressed image is uploaded. The path returned by the upload goes to toAddZS, which
 * posts it with the category id. On success it posts REFRESH_ZS on LiveDataBus and closes.
 * getCateType and toAddZS take turns with the paramMap field, clearing it before each use.
 */
package com.briravio.wmlib.activity;

import android.app.Activity;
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
import com.briravio.wmlib.bean.ZSCateListBean;
import com.briravio.wmlib.util.Config;
import com.briravio.wmlib.util.NetQuestUtil;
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

/*
 * 添加证书展示上传的界面
 * */
public class WmToAddZSActivity extends BaseActivity {

    @BindView(R2.id.top_bar)
    TopBar topBar;
    @BindView(R2.id.tv_cate_type)
    TextView tvCateType;
    @BindView(R2.id.iv_add_img)
    ImageView ivAdd;
    @BindView(R2.id.tv_sure)
    TextView tvSure;

    /**
     * Shared by getCateType and toAddZS, each of which clears it first. uploadImg declares its own
     * local map instead.
     */
    private Map<String, Object> paramMap = new HashMap<>();
    /**
     * Holds the names at the same indexes as cateList, so one selector position indexes both
     * lists.
     */
    private List<String> typeList = new ArrayList<>();
    private List<ZSCateListBean> cateList = new ArrayList<>();
    /**
     * Holds at most one picked image: each picker result replaces it, and only index 0 is
     * uploaded.
     */
    private List<LocalMedia> selectedImgs = new ArrayList<>();
    private int selectedTypePosition = -1;//选中的类别的下标，-1为未选择
    private SingleSelectorView singleSelectorView;//底部弹出自定义选择器
    private GlideImageLoader imageLoader = new GlideImageLoader();//imageloader 加载图片用

    @Override
    protected int getLayoutId() {
        return R.layout.wm_activity_to_add_z_s;
    }

    @Override
    protected void initView() {
        super.initView();
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setLightMode(this);
        topBar.setTitle("添加证书")
                .hideSpace()
                .setLeftImage(R.mipmap.cm_ic_arrow_back)
                .addStatusBarHeight()
                .setTitleTxtColor(R.color.black)
                .setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        // Built before getCateType and before initClick runs, so both the category response and
        // the click setup find it non-null.
        singleSelectorView = new SingleSelectorView(mContext, typeList);

        getCateType();
    }

    @Override
    protected void initClick() {
        super.initClick();
        //底部弹出自定义选择器
        singleSelectorView.setSelectCallBack(new SingleSelectorView.selectorCallBack() {
            @Override
            public void selectCondition(String selectedCondition, int position) {
                tvCateType.setText(selectedCondition);
                // This index into typeList is also used in toAddZS to read the category id from
                // cateList.
                selectedTypePosition = position;
            }
        });
        //展示自定义选择器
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
        //点击确定
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //没有选择类别
                if(selectedTypePosition == -1){
                    ToastUtils.showToast("请选择证书分类");
                    return;
                }
                // Checked after the category, so when both are missing only the category toast
                // appears.
                if(selectedImgs.isEmpty()){
                    ToastUtils.showToast("请上传证书图片");
                    return;
                }
                //上传第一张，实际只会有一张
                uploadImg(new File(selectedImgs.get(0).getCompressPath()),selectedImgs.get(0).getMimeType());
            }
        });
    }

    /*
     * 证书类别获取
     * */
    private void getCateType() {
        paramMap.clear();
        paramMap.put("appName", Config.APP_NAME);
        NetQuestUtil.QuestResponse mResponse = new NetQuestUtil.QuestResponse() {
            @Override
            public void responseSuccess(JSONObject jsonObject) {
                // The response's "data" string is parsed as a JSON array of ZSCateListBean.
                List<ZSCateListBean> list = JSON.parseArray(jsonObject.getString("data"), ZSCateListBean.class);
                // typeList is emptied even when the list comes back empty, while cateList is only
                // appended to. getCateType is called only from initView, once per screen.
                typeList.clear();
                if (list != null && !list.isEmpty()) {
                    cateList.addAll(list);
                    resetSingleSelectorView();
                }

            }

            @Override
            public void responseFail(String errorMsg) {
            }
        };
        // Sends paramMap with a null JSON argument, unlike the password screen, which passes a
        // JSON object and a null map.
        NetQuestUtil.questPost(UrlConfig.WM_ZS_CATE, true, paramMap, null, mResponse);

    }

    /*
     * 类别转换成文字，用于底部弹出自定义选择器的绑定
     * */
    private void resetSingleSelectorView() {
        // Copies each category name in order, so typeList index i names cateList index i.
        for (int i = 0; i < cateList.size(); i++) {
            typeList.add(cateList.get(i).getCertificateTypeName());
        }
        //绑定数据源
        singleSelectorView.notifyBindArrayList(typeList);
    }

    /*
     * 图片上传
     * */
    private void uploadImg(File file, String mediaSuffix) {
        // The dialog stays up across both requests. It is dismissed here only on upload failure,
        // and otherwise in toAddZS's callbacks.
        showLoadingDialog("正在上传...");
        // This local map shadows the paramMap field, so the field is left alone during the upload.
        Map<String, Object> paramMap = new HashMap<>();
        // The value sent under this key is the picked image's MIME type from LocalMedia.
        paramMap.put("mediaSuffix", mediaSuffix);
        paramMap.put("deviceNumber", AppUtils.getUniqueId(mContext));//设备id
        NetQuestUtil.QuestResponse mResponse = new NetQuestUtil.QuestResponse() {
            @Override
            public void responseSuccess(JSONObject jsonObject) {
                // The upload's "data" string becomes certificatePath in the add request, so this
                // request is chained after the upload succeeds.
                toAddZS(jsonObject.getString("data"));
            }

            @Override
            public void responseFail(String errorMsg) {
                dismissLoadingDialog();
            }
        };
        NetQuestUtil.uploadImgPost("http://gateway.example/v2/api/app/ap_media/app/mediaManage/uploadSimpleMedia", paramMap, file, mResponse);
    }

    /*
     * 申请添加证书
     * */
    private void toAddZS(String certificatePath) {
        paramMap.clear();
        paramMap.put("appName", Config.APP_NAME);
        paramMap.put("certificatePath", certificatePath);
        // selectedTypePosition is at least 0 here, because confirm refuses to upload while it is
        // -1.
        paramMap.put("certificateTypeId", cateList.get(selectedTypePosition).getId());
        NetQuestUtil.QuestResponse mResponse = new NetQuestUtil.QuestResponse() {
            @Override
            public void responseSuccess(JSONObject jsonObject) {
                dismissLoadingDialog();
                ToastUtils.showToast(jsonObject.getString("message"));
                // Posts true on REFRESH_ZS before finishing, so observers of that key learn a
                // certificate was added.
                LiveDataBus.get().with(Config.REFRESH_ZS).postValue(true);
                finish();
            }

            @Override
            public void responseFail(String errorMsg) {
                dismissLoadingDialog();
            }
        };
        NetQuestUtil.questPost(UrlConfig.WM_TO_ADD_ZS, true, paramMap, null, mResponse);
    }

    /*
     * 到图片选择
     * */
    private void toSelectedImg() {
        // The picker opens in single-selection mode with compression on, which gives the
        // compressed path that onActivityResult checks and uploadImg sends. selectedImgs is passed
        // in so the current pick shows as already chosen. The result returns under
        // PictureConfig.CHOOSE_REQUEST.
        PictureSelector.create(WmToAddZSActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(false) // 是否可预览图片
                .isCamera(true) // 是否显示拍照按钮
                .imageFormat(".png") // 拍照保存图片格式后缀
                .selectionMedia(selectedImgs)// 传入已选图片
                .isZoomAnim(true)  // 图片列表点击 缩放效果
                .sizeMultiplier(0.5f)
                .enableCrop(false) // 是否裁剪
                .compress(true) // 是否压缩
                .freeStyleCropEnabled(true)
                .circleDimmedLayer(true) // 是否圆形裁剪
                .showCropFrame(false)// 是否显示裁剪矩形边框
                .showCropGrid(false)  // 是否显示裁剪矩形网格
                .openClickSound(true) // 是否开启点击声音
                .minimumCompressSize(10) // 小于10kb的图片不压缩
                .synOrAsy(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results for the picker request are handled. Cancelled picks leave the
        // current image unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                // 图片选择结果回调
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if(selectList != null && !selectList.isEmpty()){
                    // A result without a compressed path is rejected before selectedImgs is
                    // cleared, so the earlier valid pick is kept.
                    if(StringUtils.isEmpty(selectList.get(0).getCompressPath())){
                        ToastUtils.showToast("图片地址无效");
                        return;
                    }
                    selectedImgs.clear();
                    selectedImgs.addAll(selectList);

                    // Shows the picked compressed file in the add button's ImageView as a preview.
                    imageLoader.displayImage(new File(selectedImgs.get(0).getCompressPath()),ivAdd);
                }
            }
        }
    }
}
