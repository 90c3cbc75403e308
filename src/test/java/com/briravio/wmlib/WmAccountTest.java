/*
 * Drives the member account screens in Robolectric: registration with the SMS code the SDK issued,
 * login, password reset and change, profile edits and logout. Two tests also run against a minimal
 * local HTTP server. Steps chain through WmTestBase helpers. register() makes and returns a new
 * phone, login() waits until its screen finishes, and each click idles the main looper before a
 * toast or text is read. The seeded PHONE serves only as the already-registered case. A test that
 * starts a local server stops it in a finally block, so its port is freed even when an assertion
 * fails.
 */
package com.briravio.wmlib;

import android.view.ViewGroup;

import com.briravio.qingyang.AppStart;
import com.briravio.qingyang.activity.LoginActivity;
import com.briravio.wmlib.activity.WmFindPWDActivity;
import com.briravio.wmlib.activity.WmLoginActivity;
import com.briravio.wmlib.activity.WmRegisterActivity;
import com.briravio.wmlib.activity.WmUpdatePwdActivity;
import com.briravio.wmlib.activity.WmUserInfoActivity;
import com.briravio.wmlib.util.PartyUserUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.smssdk.SMSSDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class WmAccountTest extends WmTestBase {

    @Test
    public void register_withSmsCode_thenLogsIn() throws Exception {
        // Logging in with the phone register() returned shows that the account and its password
        // were stored.
        String phone = register("reg12345");
        login(phone, "reg12345");
    }

    /** The nickname typed on the registration screen goes with the registration (find 48). */
    @Test
    public void register_sendsTheNickname() throws Exception {
        // A copy-on-write list, because the server's handler thread appends to it while the test
        // thread later streams over it.
        List<String> heard = new CopyOnWriteArrayList<>();
        // The reply's message is the toast register() checks, so that helper's own assertions also
        // pass against this server.
        HttpServer plain = serve("{\"code\":10000,\"data\":false,\"message\":\"注册成功\"}", heard);
        try {
            // The registration runs inside AppStart.through with the local server's address, so
            // its requests reach the handler and land in heard.
            AppStart.through("http://127.0.0.1:" + plain.getAddress().getPort(), () -> register("reg12345"));
        } finally {
            plain.stop(0);
        }
        // Each entry reads "path body". The space after "/register_account" ends the path match,
        // so a longer path with the same prefix does not count. On failure, the message lists
        // every request heard.
        assertTrue(heard.toString(), heard.stream().anyMatch(r -> r.contains("/register_account ") && r.contains("\"nickname\":\"青阳志愿者\"")));
    }

    @Test
    public void register_refusesRegisteredPhoneAndWrongCode() throws Exception {
        // PHONE is the seeded member, so asking for a code must be refused with the "already
        // registered" toast.
        WmRegisterActivity reg = open(WmRegisterActivity.class);
        type(reg, R.id.et_phone, PHONE);
        click(reg, R.id.tv_get_captcha);
        waitToast("手机号已经注册");

        String phone = "13600000009";
        type(reg, R.id.et_phone, phone);
        click(reg, R.id.tv_get_captcha);
        // Polls until the SDK has recorded a code for this phone. Only then can a wrong one be
        // derived from it.
        assertTrue(AppStart.waitUntil(() -> SMSSDK.getIssuedCode(phone) != null));
        // The wrong code is the issued one plus one, wrapped to four digits. For example, "0420"
        // gives 421 and so "0421", and "9999" gives 10000 % 10000 = 0 and so "0000". It is never
        // equal to the issued code.
        type(reg, R.id.et_captcha, String.format("%04d", (Integer.parseInt(SMSSDK.getIssuedCode(phone)) + 1) % 10000));
        type(reg, R.id.et_password, "reg12345");
        type(reg, R.id.et_verify_password, "reg12345");
        click(reg, R.id.btn_register);
        // The toast is read right after the click's idle. The screen must stay open so the member
        // can retry.
        assertEquals("验证码错误请重新输入！", toast());
        assertFalse(reg.isFinishing());
    }

    @Test
    public void forgotPassword_bySms_thenNewOneLogsIn() throws Exception {
        // A new member, so resetting its password leaves the seeded login used by other tests
        // untouched.
        String phone = register("old12345");
        WmFindPWDActivity find = open(WmFindPWDActivity.class);
        type(find, R.id.et_phone, phone);
        click(find, R.id.tv_captcha);
        waitToast("验证码已发送，请注意查收");
        // The code the SDK issued for this phone is typed back, so the reset is accepted.
        type(find, R.id.et_captcha, SMSSDK.getIssuedCode(phone));
        type(find, R.id.et_new_pwd, "new12345");
        type(find, R.id.et_password, "new12345");
        click(find, R.id.tv_sure);
        waitToast("密码重置成功");
        // Logging in with the new password passes only if the reset replaced the old one.
        login(phone, "new12345");
    }

    @Test
    public void changePassword_logsOut_newOneLogsIn() throws Exception {
        String phone = register("old12345");
        // Changing the password needs a logged-in member, so login comes first.
        login(phone, "old12345");
        WmUpdatePwdActivity update = open(WmUpdatePwdActivity.class);
        type(update, R.id.et_old_pwd, "old12345");
        type(update, R.id.et_new_pwd, "new12345");
        type(update, R.id.et_password, "new12345");
        click(update, R.id.btn_define);
        waitToast("密码修改成功!");
        // A successful change logs the member out. This is checked before logging in again with
        // the new password.
        assertFalse(PartyUserUtil.isMemberLogin());
        login(phone, "new12345");
    }

    @Test
    public void profile_editsAreSavedAndShown_logout() throws Exception {
        // A freshly registered member, so these edits never alter the seeded profile other tests
        // read.
        login(register("pro12345"), "pro12345");
        WmUserInfoActivity info = open(WmUserInfoActivity.class);

        click(info, R.id.rl_nickname_userInfo);
        type(dialog(info).findViewById(R.id.et_content), "新昵称");
        click(dialog(info), R.id.tv_sure);
        // Polled, since the row shows the new nickname only after the save has been answered.
        assertTrue(AppStart.waitUntil(() -> "新昵称".equals(text(info, R.id.tv_nickname_userInfo))));

        click(info, R.id.rl_realname);
        type(dialog(info).findViewById(R.id.et_realname), "李华");
        // Fourteen digits, short of the required 18, so the dialog refuses it and stays open for
        // the next entry.
        type(dialog(info).findViewById(R.id.et_content), "34172319900101");
        click(dialog(info), R.id.tv_sure);
        assertEquals("请输入18位有效的身份证号", toast());
        // Eighteen digits are accepted, and the name and card number then show on their rows.
        type(dialog(info).findViewById(R.id.et_content), "341723199001015678");
        click(dialog(info), R.id.tv_sure);
        assertTrue(AppStart.waitUntil(() -> "李华".equals(text(info, R.id.tv_realname))));
        assertEquals("341723199001015678", text(info, R.id.tv_user_card));
        click(info, R.id.rl_user_card);
        // Once the ID card is set, tapping its row opens no dialog, and dialog() returns null.
        assertNull(dialog(info));

        click(info, R.id.rl_sex_userInfo);
        // The second option of the sex dialog is expected to show as 男.
        click(dialog(info), R.id.ll_item2);
        assertTrue(AppStart.waitUntil(() -> "男".equals(text(info, R.id.tv_sex_userInfo))));

        click(info, R.id.rl_speciality);
        ViewGroup tags = dialog(info).findViewById(R.id.flowlayout);
        // Five specialty tags are offered. Tags 0 and 2 are chosen, and their names show joined by
        // a comma.
        assertEquals(5, tags.getChildCount());
        tags.getChildAt(0).performClick();
        tags.getChildAt(2).performClick();
        click(dialog(info), R.id.tv_sure);
        assertTrue(AppStart.waitUntil(() -> "医疗救护,法律咨询".equals(text(info, R.id.tv_speciality))));

        click(info, R.id.rl_civhead_userInfo);
        // Answers the image picker the row started with a new PNG file. The avatar URL then ends
        // in .png once uploaded.
        pick(info, "image/png", "head.png");
        assertTrue(AppStart.waitUntil(() -> PartyUserUtil.getMember().getAvatar() != null
                && PartyUserUtil.getMember().getAvatar().endsWith(".png")));

        click(info, R.id.tv_logout);
        // Logout closes the profile screen and clears the member login.
        assertTrue(AppStart.waitUntil(info::isFinishing));
        assertFalse(PartyUserUtil.isMemberLogin());
    }

    /** A server that refuses with a code and no message: the member login and the app login say so and close their loading dialog (finds 44, 36). */
    @Test
    public void login_errorWithoutMessage_isShown() throws Exception {
        // The reply has a non-success code and no message field, so each screen must supply its
        // own text.
        HttpServer plain = serve("{\"code\":20000}", new CopyOnWriteArrayList<>());
        try {
            AppStart.through("http://127.0.0.1:" + plain.getAddress().getPort(), () -> {
                WmLoginActivity member = open(WmLoginActivity.class);
                type(member, R.id.et_mobile, PHONE);
                type(member, R.id.et_password, PWD);
                click(member, R.id.tv_login);
                // 未知异常 is shown in place of the missing server message.
                waitToast("未知异常");
                // The latest dialog is the loading dialog. It must be closed after the refusal,
                // and the screen must stay open.
                assertFalse(ShadowDialog.getLatestDialog().isShowing());
                assertFalse(member.isFinishing());
                assertFalse(PartyUserUtil.isMemberLogin());

                // Resetting the toasts keeps the next waitToast from passing on the toast the
                // member login already showed.
                ShadowToast.reset();
                LoginActivity app = open(LoginActivity.class);
                // The app's own login screen uses the app module's R ids, not the library's.
                type(app, com.briravio.qingyang.R.id.et_phone, PHONE);
                type(app, com.briravio.qingyang.R.id.et_password, PWD);
                click(app, com.briravio.qingyang.R.id.btn_login);
                waitToast("未知异常");
                assertFalse(app.isFinishing());
            });
        } finally {
            plain.stop(0);
        }
    }
}
