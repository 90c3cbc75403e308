/*
 * Shows and edits the signed-in member's profile: avatar, nickname, real name, ID number, sex and
 * specialities, plus logout. The profile is read from PartyUserUtil's stored member into mUser and
 * rendered by showUserInfo. Every edit builds a JSON body and goes through modifyUserInfo, which
 * posts it and, on success, calls requestUserInfo to fetch the fresh profile, store it with the
 * old session tokens and render again. The avatar path first picks and crops an image, returning
 * through onActivityResult and upHeadImage before the same update. The speciality catalog is
 * loaded once in initView and reused by the picker dialog.
 */
package com.briravio.wmlib.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briravio.common.base.BaseActivity;
import com.briravio.common.utils.AppUtils;
import com.briravio.common.utils.GlideEngine;
import com.briravio.common.utils.LoginMsgEvent;
import com.briravio.common.utils.StatusBarUtil;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.utils.ToastUtils;
import com.briravio.common.widget.CircleImageView;
import com.briravio.common.widget.TopBar;
import com.briravio.wmlib.R;
import com.briravio.wmlib.R2;
import com.briravio.wmlib.bean.MemberInfo;
import com.briravio.wmlib.bean.SpecialityBean;
import com.briravio.wmlib.util.NetQuestUtil;
import com.briravio.wmlib.util.PartyUserUtil;
import com.briravio.wmlib.util.PopupWindowUtil;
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

import org.greenrobot.eventbus.EventBus;

public class WmUserInfoActivity extends BaseActivity {

    @BindView(R2.id.top_bar)
    TopBar mTopBar;
    @BindView(R2.id.civ_head_userInfo)
    CircleImageView mCivAvatar;
    @BindView(R2.id.tv_nickname_userInfo)
    TextView tvNickName;
    @BindView(R2.id.tv_realname)
    TextView tvRealname;
    @BindView(R2.id.tv_user_card)
    TextView mTvUserCard;
    @BindView(R2.id.tv_sex_userInfo)
    TextView tv_sex;
    @BindView(R2.id.rl_civhead_userInfo)
    RelativeLayout rl_civ_head;
    @BindView(R2.id.rl_nickname_userInfo)
    RelativeLayout rl_nickname;
    @BindView(R2.id.rl_realname)
    RelativeLayout rlRealname;
    @BindView(R2.id.rl_user_card)
    RelativeLayout rlUserCard;
    @BindView(R2.id.rl_sex_userInfo)
    RelativeLayout rl_sex;
    @BindView(R2.id.tv_logout)
    TextView tvLogout;
    @BindView(R2.id.rl_speciality)
    RelativeLayout rlSpecialty;
    @BindView(R2.id.tv_speciality)
    TextView tvSpecialty;
    private ExpandableListView elv;
    /**
     * Member currently shown, set by showUserInfo from the stored member; the edit handlers and
     * modifyUserInfo read it without a null check, so they expect it to be set.
     */
    private MemberInfo mUser;
    protected static final int REQUEST_SELECT_IMAGES_CODE = 1002;

    @Override
    protected int getLayoutId() {
        return R.layout.wm_activity_user_info;
    }


    @Override
    protected void initView() {
        super.initView();
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setLightMode(this);//黑色
        mTopBar.setTitle("个人信息").hideSpace().setLeftImage(R.mipmap.cm_ic_arrow_back).addStatusBarHeight().setTitleTxtColor(R.color.black)
                .setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        // Render from the locally stored member first; in this class the profile is only fetched
        // from the server after an edit succeeds.
        showUserInfo();
        getSpecialList();
    }

    /**
     * Full speciality catalog for the picker dialog. getSpecialList fills it asynchronously, so a
     * picker opened before the response arrives shows whatever the list holds at that moment;
     * resetSpecialityList sets selection flags on these same objects.
     */
    private List<SpecialityBean> allSpecialities = new ArrayList<>();
    private void getSpecialList() {
        // GET the catalog. A null or empty "data" array leaves the list unchanged, and a failure
        // is ignored.
        NetQuestUtil.questGet(UrlConfig.WM_ALL_SPECIALIST, true, null, new NetQuestUtil.QuestResponse() {
            @Override
            public void responseSuccess(JSONObject jsonObject) {
                List<SpecialityBean> specialities = JSON.parseArray(jsonObject.getString("data"),SpecialityBean.class);
                if(specialities != null && !specialities.isEmpty()){
                    // addAll appends to the list rather than replacing its contents.
                    allSpecialities.addAll(specialities);
                }
            }

            @Override
            public void responseFail(String errorMsg) {

            }
        });
    }

    private void showUserInfo() {
        mUser = PartyUserUtil.getMember();
        if (mUser != null) {
            imageLoader.displayImage(mUser.getAvatar(), R.mipmap.wm_icon_default_head, mCivAvatar);
            tvNickName.setText(mUser.getNickname());
            // An empty real name or ID number shows 未认证 (unverified); the click handlers use the
            // same emptiness test to decide whether editing is allowed.
            tvRealname.setText(StringUtils.isEmpty(mUser.getRealName())?"未认证":mUser.getRealName());
            mTvUserCard.setText(StringUtils.isEmpty(mUser.getIdNumber())?"未认证":mUser.getIdNumber());
            // Sex code mapping: 1 is 男, 0 is 女, and any other value is 保密.
            if(mUser.getSex() == 1){
                tv_sex.setText("男");
            }else if(mUser.getSex() == 0){
                tv_sex.setText("女");
            }else{
                tv_sex.setText("保密");
            }
            // getSpecialString needs at least one element, so the null and empty cases are handled
            // here.
            if(mUser.getSpecialList() != null && !mUser.getSpecialList().isEmpty()){
                tvSpecialty.setText(getSpecialString());
            }else{
                tvSpecialty.setText("");
            }
        }
    }

    /**
     * Joins speciality names by appending a comma after each one and cutting the last character.
     * For example, names A and B build "A,B," and return "A,B". The list must be non-empty,
     * otherwise substring gets an end index of -1.
     */
    private String getSpecialString() {
        StringBuilder specials = new StringBuilder();
        for(int i = 0;i<mUser.getSpecialList().size();i++){
            specials.append(mUser.getSpecialList().get(i).getSpecialName());
            specials.append(",");
        }
        String str = specials.toString();
        return str.substring(0,str.length() - 1);
    }

    @Override
    protected void initClick() {
        super.initClick();
        rl_civ_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPhotoDialog();
            }
        });
        rl_nickname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupWindowUtil.showInputBack(WmUserInfoActivity.this, "修改昵称", new PopupWindowUtil.BtnClickBack() {
                    @Override
                    public void click(String msg,String idcard) {
                        // A name longer than 10 characters is rejected with a toast and no request
                        // is sent; exactly 10 characters is accepted. This dialog path does not
                        // use the idcard argument.
                        if(msg.length() > 10){
                            ToastUtils.showToast("请输入10位以下的昵称");
                            return;
                        }
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("nickname",msg);
                        modifyUserInfo(jsonObject,false);
                    }
                });

            }
        });
        rlRealname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once a real name is on record the row is locked and a click does nothing.
                if(!StringUtils.isEmpty(mUser.getRealName())){
                    return;
                }
                // The dialog collects both name and ID number, and both are sent together. Because
                // of the check above, the prefill here is always empty.
                PopupWindowUtil.showInputIdcard(WmUserInfoActivity.this, StringUtils.isEmpty(mUser.getRealName())?"":mUser.getRealName(), new PopupWindowUtil.BtnClickBack() {
                    @Override
                    public void click(String name,String idcard) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("realName",name);
                        jsonObject.put("idNumber",idcard);
                        modifyUserInfo(jsonObject,false);
                    }
                });

            }
        });

        rlUserCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Locked once an ID number is on record. Otherwise it opens the same combined
                // dialog as the real-name row, prefilled with the current real name if there is
                // one.
                if(!StringUtils.isEmpty(mUser.getIdNumber())){
                    return;
                }
                PopupWindowUtil.showInputIdcard(WmUserInfoActivity.this, StringUtils.isEmpty(mUser.getRealName())?"":mUser.getRealName(), new PopupWindowUtil.BtnClickBack() {
                    @Override
                    public void click(String name,String idcard) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("realName",name);
                        jsonObject.put("idNumber",idcard);
                        modifyUserInfo(jsonObject,false);
                    }
                });
            }
        });
        rl_sex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Options are listed as 女, 男, 保密 and the code sent is position minus one. With
                // positions counted from 1, that gives 0, 1 and 2, which showUserInfo reads as 女,
                // 男 and 保密.
                PopupWindowUtil.showSelectedPop(WmUserInfoActivity.this, "女", "男", "保密", new PopupWindowUtil.PopSelectedCallback() {
                    @Override
                    public void itemClick(int position) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("sex",position - 1);
                        modifyUserInfo(jsonObject,false);
                    }
                });
            }
        });
        rlSpecialty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSpecialityDialog();
            }
        });
        tvSpecialty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSpecialityDialog();
            }
        });
        tvLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logout();
            }
        });
    }

    private void showSpecialityDialog() {
        // Marks the member's current specialities in the catalog before showing it, so the dialog
        // opens with them pre-selected.
        resetSpecialityList();
        PopupWindowUtil.showSpecialitySelected(this, allSpecialities, new PopupWindowUtil.SpecilitySelectedCallback() {
            @Override
            public void clickCallback(List<SpecialityBean> specials) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("specialList",specials);
                // true tells modifyUserInfo not to replace this new list with the member's current
                // one.
                modifyUserInfo(jsonObject,true);
            }
        });
    }

    private void resetSpecialityList() {
        // Nothing to mark when the member has no specialities.
        if(mUser.getSpecialList() == null || mUser.getSpecialList().isEmpty()){
            return;
        }
        // For each of the member's specialities, flags the first catalog entry with the same id.
        // This method only sets flags; it does not clear them.
        for(int i = 0; i < mUser.getSpecialList().size(); i++){
            for(SpecialityBean specialityBean : allSpecialities){
                if(specialityBean.getId() == mUser.getSpecialList().get(i).getId()){
                    specialityBean.setSelected(true);
                    break;
                }
            }
        }
    }

    private void logout() {
        showLoadingDialog();
        NetQuestUtil.questPost(UrlConfig.WM_LOGOUT_URL, true, null, null,
                new NetQuestUtil.QuestResponse() {
                    @Override
                    public void responseSuccess(JSONObject jsonObject) {
                        dismissLoadingDialog();
                        // On success the stored member is cleared, a LoginMsgEvent with -1 is
                        // posted on EventBus for other screens, and the screen closes. On failure
                        // only the loading dialog is dismissed and the user stays.
                        PartyUserUtil.clearMember();
                        EventBus.getDefault().post(new LoginMsgEvent(-1, LoginMsgEvent.WM_WAY));
                        finish();
                    }

                    @Override
                    public void responseFail(String errorMsg) {
                        dismissLoadingDialog();
                    }
                });
    }


    public void requestUserInfo() {

        Map<String, Object> paramMap = new HashMap<>();
        // regionId and id are sent as empty strings.
        paramMap.put("regionId", "");
        paramMap.put("id", "");
        NetQuestUtil.questGet(UrlConfig.WM_GET_USERINFO_URL, true, paramMap, new NetQuestUtil.QuestResponse() {
            @Override
            public void responseSuccess(JSONObject jsonObject) {

                // The fetched profile replaces the stored one, so the token, refresh token and
                // expiry time are copied over from the stored member first to keep the current
                // session. This needs a stored member to exist.
                MemberInfo existingUser = PartyUserUtil.getMember();
                MemberInfo memberInfo = JSON.parseObject(jsonObject.getString("data"),MemberInfo.class);
                memberInfo.setToken(existingUser.getToken());
                memberInfo.setRefreshToken(existingUser.getRefreshToken());
                memberInfo.setExpireTime(existingUser.getExpireTime());
                PartyUserUtil.saveMember(memberInfo);
                // Re-render from the newly saved member.
                showUserInfo();
            }

            @Override
            public void responseFail(String errorMsg) {

            }
        });


    }


    private void showPhotoDialog() {
        // Opens the gallery, with a camera entry, for a single image that is cropped free-style
        // under a circular dim layer and compressed. The result comes back to onActivityResult
        // under PictureConfig.CHOOSE_REQUEST.
        PictureSelector.create(WmUserInfoActivity.this)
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
                .minimumCompressSize(100)
                .synOrAsy(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful CHOOSE_REQUEST result is handled here; cancels and other request codes
        // go only to the base class.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList == null || selectList.isEmpty()) return;
            // Only the cropped file is uploaded, so a missing cut path aborts with a toast. Only
            // the first selection is used, which matches the single-selection mode.
            if(StringUtils.isEmpty(selectList.get(0).getCutPath())){
                ToastUtils.showToast("图片地址无效");
                return;
            }
            String photoPath = selectList.get(0).getCutPath();//上传裁剪后的图片
            File file = new File(photoPath);
            // The selection's MIME type is passed on as the mediaSuffix parameter.
            upHeadImage(file,selectList.get(0).getMimeType());
        }
    }

    private void upHeadImage(File file,String mediaSuffix) {
        showLoadingDialog("正在上传...");
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("mediaSuffix", mediaSuffix);
        // Besides the file, the upload carries the media type and the device id from AppUtils.
        paramMap.put("deviceNumber", AppUtils.getUniqueId(mContext));
        NetQuestUtil.uploadImgPost("http://gateway.example/v2/api/app/ap_media/app/mediaManage/uploadSimpleMedia", paramMap, file, new NetQuestUtil.QuestResponse() {

            @Override
            public void responseSuccess(JSONObject jsonObject) {
                dismissLoadingDialog();
                ToastUtils.showToast("上传成功");
                // The upload response's "data" string becomes the new avatar value, which then
                // goes through the normal profile update.
                JSONObject paramJson = new JSONObject();
                paramJson.put("avatar",jsonObject.getString("data"));
                modifyUserInfo(paramJson,false);
            }

            @Override
            public void responseFail(String errorMsg) {
                dismissLoadingDialog();

            }
        });
    }


    /**
     * Shared save path for every edit. It adds the member id to the body, posts it, and on success
     * shows the server's message and reloads the profile through requestUserInfo. isUpdateSpecial
     * is true only for the speciality picker, and the caller's JSONObject is modified in place.
     */
    public void modifyUserInfo(JSONObject jsonObject,boolean isUpdateSpecial) {
        showLoadingDialog("正在更新...");
        jsonObject.put("id",mUser.getId());
        if(!isUpdateSpecial){//更新除专长以外的其它数据时，原样带上当前的专长列表
            jsonObject.put("specialList",mUser.getSpecialList());
        }
        NetQuestUtil.questPost(UrlConfig.WM_UPDATE_USERINFO, true, null, jsonObject,
                new NetQuestUtil.QuestResponse() {
                    @Override
                    public void responseSuccess(JSONObject jsonObject) {
                        dismissLoadingDialog();
                        ToastUtils.showToast(jsonObject.getString("message"));
                        // Reload so that both the screen and the stored member reflect what the
                        // server now holds.
                        requestUserInfo();
                    }

                    @Override
                    public void responseFail(String errorMsg) {
                        // On failure the screen keeps showing the old values.
                        dismissLoadingDialog();
                    }
                });
    }
}
