package com.briravio.wmlib;

import android.view.ViewGroup;

import com.briravio.qingyang.AppStart;
import com.briravio.wmlib.activity.WmFindPWDActivity;
import com.briravio.wmlib.activity.WmRegisterActivity;
import com.briravio.wmlib.activity.WmUpdatePwdActivity;
import com.briravio.wmlib.activity.WmUserInfoActivity;
import com.briravio.wmlib.util.PartyUserUtil;

import org.junit.Test;

import cn.smssdk.SMSSDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class WmAccountTest extends WmTestBase {

    @Test
    public void register_withSmsCode_thenLogsIn() throws Exception {
        String phone = register("reg12345");
        login(phone, "reg12345");
    }

    @Test
    public void register_refusesRegisteredPhoneAndWrongCode() throws Exception {
        WmRegisterActivity reg = open(WmRegisterActivity.class);
        type(reg, R.id.et_phone, PHONE);
        click(reg, R.id.tv_get_captcha);
        waitToast("手机号已经注册");

        String phone = "13600000009";
        type(reg, R.id.et_phone, phone);
        click(reg, R.id.tv_get_captcha);
        assertTrue(AppStart.waitUntil(() -> SMSSDK.getIssuedCode(phone) != null));
        type(reg, R.id.et_captcha, String.format("%04d", (Integer.parseInt(SMSSDK.getIssuedCode(phone)) + 1) % 10000));
        type(reg, R.id.et_password, "reg12345");
        type(reg, R.id.et_verify_password, "reg12345");
        click(reg, R.id.btn_register);
        assertEquals("验证码错误请重新输入！", toast());
        assertFalse(reg.isFinishing());
    }

    @Test
    public void forgotPassword_bySms_thenNewOneLogsIn() throws Exception {
        String phone = register("old12345");
        WmFindPWDActivity find = open(WmFindPWDActivity.class);
        type(find, R.id.et_phone, phone);
        click(find, R.id.tv_captcha);
        waitToast("验证码已发送，请注意查收");
        type(find, R.id.et_captcha, SMSSDK.getIssuedCode(phone));
        type(find, R.id.et_new_pwd, "new12345");
        type(find, R.id.et_password, "new12345");
        click(find, R.id.tv_sure);
        waitToast("密码重置成功");
        login(phone, "new12345");
    }

    @Test
    public void changePassword_logsOut_newOneLogsIn() throws Exception {
        String phone = register("old12345");
        login(phone, "old12345");
        WmUpdatePwdActivity update = open(WmUpdatePwdActivity.class);
        type(update, R.id.et_old_pwd, "old12345");
        type(update, R.id.et_new_pwd, "new12345");
        type(update, R.id.et_password, "new12345");
        click(update, R.id.btn_define);
        waitToast("密码修改成功!");
        assertFalse(PartyUserUtil.isMemberLogin());
        login(phone, "new12345");
    }

    @Test
    public void profile_editsAreSavedAndShown_logout() throws Exception {
        login(register("pro12345"), "pro12345");
        WmUserInfoActivity info = open(WmUserInfoActivity.class);

        click(info, R.id.rl_nickname_userInfo);
        type(dialog(info).findViewById(R.id.et_content), "新昵称");
        click(dialog(info), R.id.tv_sure);
        assertTrue(AppStart.waitUntil(() -> "新昵称".equals(text(info, R.id.tv_nickname_userInfo))));

        click(info, R.id.rl_realname);
        type(dialog(info).findViewById(R.id.et_realname), "李华");
        type(dialog(info).findViewById(R.id.et_content), "34172319900101");
        click(dialog(info), R.id.tv_sure);
        assertEquals("请输入18位有效的身份证号", toast());
        type(dialog(info).findViewById(R.id.et_content), "341723199001015678");
        click(dialog(info), R.id.tv_sure);
        assertTrue(AppStart.waitUntil(() -> "李华".equals(text(info, R.id.tv_realname))));
        assertEquals("341723199001015678", text(info, R.id.tv_user_card));
        click(info, R.id.rl_user_card);
        assertNull(dialog(info));

        click(info, R.id.rl_sex_userInfo);
        click(dialog(info), R.id.ll_item2);
        assertTrue(AppStart.waitUntil(() -> "男".equals(text(info, R.id.tv_sex_userInfo))));

        click(info, R.id.rl_speciality);
        ViewGroup tags = dialog(info).findViewById(R.id.flowlayout);
        assertEquals(5, tags.getChildCount());
        tags.getChildAt(0).performClick();
        tags.getChildAt(2).performClick();
        click(dialog(info), R.id.tv_sure);
        assertTrue(AppStart.waitUntil(() -> "医疗救护,法律咨询".equals(text(info, R.id.tv_speciality))));

        click(info, R.id.rl_civhead_userInfo);
        pick(info, "image/png", "head.png");
        assertTrue(AppStart.waitUntil(() -> PartyUserUtil.getMember().getAvatar() != null
                && PartyUserUtil.getMember().getAvatar().endsWith(".png")));

        click(info, R.id.tv_logout);
        assertTrue(AppStart.waitUntil(info::isFinishing));
        assertFalse(PartyUserUtil.isMemberLogin());
    }
}
