/*
 * Robolectric tests that drive the account screens the way a user would: they type into fields,
 * click ids and wait for the server's answers, then check the toasts, which screens finish, and
 * what the mine page and stored preferences show. Helpers such as mine, open, type, click, toast,
 * sendCode, register and login come from AccountTestBase. waitUntil runs the main looper again and
 * again because the answers arrive on other threads. The tests under the jobs heading walk through
 * whole flows, and those after it check each refusal message.
 */
package com.briravio.qingyang.account;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.briravio.common.utils.SpUtils;
import com.briravio.qingyang.AppStart;
import com.briravio.qingyang.R;
import com.briravio.qingyang.activity.BindActivity;
import com.briravio.qingyang.activity.FindPWDActivity;
import com.briravio.qingyang.activity.LoginActivity;
import com.briravio.qingyang.activity.RegisterActivity;
import com.briravio.qingyang.activity.SettingActivity;
import com.briravio.qingyang.activity.UpdatePwdActivity;
import com.briravio.qingyang.activity.UserInfoActivity;
import com.briravio.qingyang.bean.VIPInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static com.briravio.qingyang.AppStart.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in, register, WeChat/QQ sign-in and binding, reset and change password, profile, settings. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AccountTestBase {

    /**
     * System properties outlive a test, so without this a sign-in identity set by one test would
     * carry over into the next.
     */
    @After
    public void signOutOfUmeng() {
        System.clearProperty("umeng.account");
    }

    // ---- jobs ----

    @Test
    public void logIn_withPhoneAndPassword_mineShowsTheUser() throws Exception {
        // The mine page starts logged out, which shows as the login prompt in place of a name.
        Activity main = mine();
        assertEquals("登录", text(main, R.id.tv_user_name));
        click(main, R.id.tv_store); // 我的收藏 sends a logged-out user to log in
        LoginActivity login = (LoginActivity) AppStart.next(main);
        type(login, R.id.et_phone, "13800000001");
        type(login, R.id.et_password, "abc12345");
        click(login, R.id.btn_login);
        toast("登录成功");
        assertTrue(login.isFinishing());
        assertTrue(SpUtils.getBoolean("is_login", false)); // the login is recorded
        // The name changes after a server answer rather than at once, so it is polled instead of
        // read directly.
        assertTrue(waitUntil(() -> "青阳小李".equals(text(main, R.id.tv_user_name))));
    }

    @Test
    public void register_withSmsCode_logsInWithRegistrationBonus() throws Exception {
        Activity main = mine();
        click(main, R.id.tv_store);
        LoginActivity login = (LoginActivity) AppStart.next(main);
        click(login, R.id.tv_register);
        RegisterActivity register = (RegisterActivity) AppStart.next(login);
        type(register, R.id.et_nike_name, "小青");
        // The code that sendCode returns for this phone is what gets typed into the form.
        type(register, R.id.et_captcha, sendCode(register, R.id.tv_get_captcha, "13912000001"));
        type(register, R.id.et_password, "pass1234");
        type(register, R.id.et_verify_password, "pass1234");
        click(register, R.id.btn_register);
        toast("注册成功");
        // Registering also logs in, so the register screen and the login screen close together.
        assertTrue(register.isFinishing() && login.isFinishing());
        SmartRefreshLayout refresh = main.findViewById(R.id.refreshLayout);
        assertTrue(waitUntil(() -> { // pull to refresh until A11 shows the bonus
            // Each of up to 500 polls starts a new refresh, so a load that ran before the bonus
            // existed is simply repeated.
            refresh.autoRefresh();
            return "20".equals(text(main, R.id.tv_points));
        }));
        assertEquals("小青", text(main, R.id.tv_user_name));
    }

    @Test
    public void thirdPartySignIn_boundLogsIn_unboundRegistersAndBinds() throws Exception {
        // The value gives the identity that sign-in returns, an id and then a nickname; this id
        // already belongs to a bound account, so it logs straight in.
        System.setProperty("umeng.account", "wx-openid-1001,微信用户,");
        Activity main = mine();
        click(main, R.id.civ_avatar); // logged out: the WeChat/QQ dialog
        // The dialog is a fragment tagged NiceDialog, so its buttons are found through the
        // fragment's view.
        View dialog = ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("NiceDialog").getView();
        dialog.findViewById(R.id.ll_wechat).performClick();
        assertTrue(waitUntil(() -> "青阳小李".equals(text(main, R.id.tv_user_name))));

        // A fresh id with no bound account, so sign-in has to lead to registration.
        System.setProperty("umeng.account", "qq-openid-new,QQ新朋友,");
        LoginActivity login = open(LoginActivity.class, new Intent());
        click(login, R.id.iv_login_qq);
        // nextStarted waits, because the register screen opens only after the server has answered.
        RegisterActivity register = (RegisterActivity) nextStarted(login);
        assertEquals("注册并绑定", text(register, R.id.btn_register));
        // Hidden because the nickname comes from the third-party identity, which the mine page
        // shows later.
        assertEquals(View.GONE, register.findViewById(R.id.et_nike_name).getVisibility());
        type(register, R.id.et_captcha, sendCode(register, R.id.tv_get_captcha, "13912000002"));
        type(register, R.id.et_password, "pass1234");
        type(register, R.id.et_verify_password, "pass1234");
        click(register, R.id.btn_register);
        assertTrue(waitUntil(register::isFinishing));
        assertTrue(login.isFinishing());
        assertTrue(waitUntil(() -> "QQ新朋友".equals(text(main, R.id.tv_user_name))));

        LoginActivity again = open(LoginActivity.class, new Intent()); // now bound: QQ logs straight in
        click(again, R.id.iv_login_qq);
        assertTrue(waitUntil(again::isFinishing));
    }

    @Test
    public void thirdPartySignIn_unboundBindsAnExistingPhoneAccount() throws Exception {
        // Another unbound id, this time joined to an existing phone account instead of a new one.
        System.setProperty("umeng.account", "qq-openid-bind,QQ用户,");
        Activity main = mine();
        click(main, R.id.tv_store);
        LoginActivity login = (LoginActivity) AppStart.next(main);
        click(login, R.id.iv_login_qq);
        RegisterActivity register = (RegisterActivity) nextStarted(login);
        click(register, R.id.tv_to_bind);
        // Kept so the bind screen's result can be handed back to the register screen by hand
        // below.
        Intent toBind = shadowOf(register).peekNextStartedActivityForResult().intent;
        BindActivity bind = (BindActivity) AppStart.next(register);
        type(bind, R.id.et_captcha, sendCode(bind, R.id.tv_get_captcha, "13800000002"));
        click(bind, R.id.btn_bind);
        assertTrue(waitUntil(bind::isFinishing));
        // Robolectric does not pass results between activities built this way, so the bind
        // screen's result code is delivered by hand.
        shadowOf(register).receiveResult(toBind, shadowOf(bind).getResultCode(), null);
        assertTrue(register.isFinishing() && login.isFinishing());
        // The bound phone account's own nickname shows, not the third-party one.
        assertTrue(waitUntil(() -> "九华山下".equals(text(main, R.id.tv_user_name))));
    }

    @Test
    public void resetPassword_bySms_thenTheNewPasswordLogsIn() throws Exception {
        register("13912000003", "abc12345");
        LoginActivity login = open(LoginActivity.class, new Intent());
        click(login, R.id.tv_forget_password);
        FindPWDActivity find = (FindPWDActivity) AppStart.next(login);
        type(find, R.id.et_captcha, sendCode(find, R.id.tv_captcha, "13912000003"));
        type(find, R.id.et_new_pwd, "new54321");
        type(find, R.id.et_password, "new54321");
        click(find, R.id.tv_sure);
        toast("密码重置成功");
        assertTrue(find.isFinishing());
        // The login screen stays open underneath, so the new password is typed into that same
        // screen.
        type(login, R.id.et_password, "new54321");
        click(login, R.id.btn_login);
        toast("登录成功");
    }

    @Test
    public void changePassword_logsOut_thenTheNewPasswordLogsIn() throws Exception {
        Activity main = mine();
        register("13912000004", "abc12345");
        click(main, R.id.tv_pwd);
        UpdatePwdActivity update = (UpdatePwdActivity) AppStart.next(main);
        type(update, R.id.et_old_pwd, "abc12345");
        type(update, R.id.et_new_pwd, "new54321");
        type(update, R.id.et_password, "new54321");
        click(update, R.id.btn_define);
        toast("密码修改成功!");
        assertTrue(update.isFinishing());
        // Changing the password logs the user out, back to the login prompt.
        assertEquals("登录", text(main, R.id.tv_user_name));
        login("13912000004", "new54321");
        toast("登录成功");
    }

    @Test
    public void profile_showsTheUser_savesNicknameGenderAvatar() throws Exception {
        register("13912000005", "abc12345");
        UserInfoActivity info = open(UserInfoActivity.class, new Intent());
        // A new account's default nickname ends in the last four digits of its phone number, 0005
        // here.
        assertEquals("新用户0005", text(info, R.id.tv_nickname_userInfo));
        assertEquals("13912000005", text(info, R.id.tv_username_userInfo));
        assertEquals("保密", text(info, R.id.tv_sex_userInfo));

        click(info, R.id.rl_nickname_userInfo);
        View dialog = info.getSupportFragmentManager().findFragmentByTag("NiceDialog").getView();
        // Confirming with the field still empty must be refused before a name is typed.
        dialog.findViewById(R.id.tv_sure).performClick();
        toast("请输入昵称");
        ((EditText) dialog.findViewById(R.id.et_content)).setText("小青阳");
        dialog.findViewById(R.id.tv_sure).performClick();
        toast("修改成功");
        assertTrue(waitUntil(() -> "小青阳".equals(text(info, R.id.tv_nickname_userInfo))));

        click(info, R.id.rl_sex_userInfo);
        // ll_item2 is the second choice, which the reopened profile shows as 女.
        info.getSupportFragmentManager().findFragmentByTag("NiceDialog").getView().findViewById(R.id.ll_item2).performClick();
        toast("修改成功");

        click(info, R.id.rl_civhead_userInfo);
        Intent picker = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        File picked = new File(info.getCacheDir(), "head.png");
        // A small file written to the cache is returned as the picked image, and its Uri is sent
        // back as the picker's result.
        Files.write(picked.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        shadowOf(info).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertTrue(waitUntil(() -> SpUtils.getBean("user_info", VIPInfo.class).getAvatar().endsWith(".png"))); // A17, A12, A11
        assertTrue(ShadowToast.showedToast("上传成功"));

        // A new screen reads the profile again, which shows the changes were saved and not only
        // displayed.
        UserInfoActivity reopened = open(UserInfoActivity.class, new Intent());
        assertEquals("小青阳", text(reopened, R.id.tv_nickname_userInfo));
        assertEquals("女", text(reopened, R.id.tv_sex_userInfo));
    }

    @Test
    public void settings_clearCache_checkVersion_logOut() throws Exception {
        Activity main = mine();
        login("13800000001", "abc12345");
        // 4096 bytes in the cache make its size non-zero, so the first check can tell it apart
        // from 0K.
        Files.write(new File(main.getCacheDir(), "old.tmp").toPath(), new byte[4096]);
        click(main, R.id.tvd_common_set);
        SettingActivity settings = (SettingActivity) AppStart.next(main);
        assertNotEquals("0K", text(settings, R.id.tv_cache));
        click(settings, R.id.rl_cache);
        toast("已清除缓存");
        assertEquals("0K", text(settings, R.id.tv_cache));

        click(settings, R.id.rl_version);
        toast("已经是最新版本了");

        click(settings, R.id.tv_login_out);
        // In this dialog the negative button confirms logging out, as the finishing screen shows.
        ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick();
        assertTrue(settings.isFinishing());
        assertTrue(waitUntil(() -> "登录".equals(text(main, R.id.tv_user_name))));
        // The fallback of true makes this check fail if nothing was stored, so the flag must be
        // saved as false.
        assertFalse(SpUtils.getBoolean("is_login", true));
    }

    // ---- the checks the jobs rest on ----

    @Test
    public void logIn_checksInput_andShowsTheServersMessage() throws Exception {
        LoginActivity login = open(LoginActivity.class, new Intent());
        click(login, R.id.btn_login);
        // The checks come in order: empty phone, then format, then empty password, then the
        // server's own message.
        toast("请输入登录手机号");
        // Ten digits, where the accepted numbers have eleven, so the format check is hit.
        type(login, R.id.et_phone, "1380000000");
        click(login, R.id.btn_login);
        toast("手机号格式不正确");
        type(login, R.id.et_phone, "13800000001");
        click(login, R.id.btn_login);
        toast("请输入登录密码");
        type(login, R.id.et_password, "wrong123");
        click(login, R.id.btn_login);
        // The wrong password reaches the server, and the server's answer is shown as a toast.
        toast("密码错误");
        assertFalse(login.isFinishing());
    }

    @Test
    public void register_refusesTakenPhone_badOrDifferingPasswords_untickedAgreement() throws Exception {
        RegisterActivity register = open(RegisterActivity.class, new Intent());
        type(register, R.id.et_phone, "13800000001");
        // A phone that is already taken is refused when a code is requested, before any form is
        // sent.
        click(register, R.id.tv_get_captcha);
        toast("手机号已经注册");
        type(register, R.id.et_phone, "13912000006");
        type(register, R.id.et_captcha, "123456");
        type(register, R.id.et_nike_name, "小青");
        // The space makes the password fail the format rule even though both fields match.
        type(register, R.id.et_password, "abc 123");
        type(register, R.id.et_verify_password, "abc 123");
        click(register, R.id.btn_register);
        toast("密码设置不符合");
        // Only the first field changes, so the two differ and the mismatch message shows.
        type(register, R.id.et_password, "a1");
        click(register, R.id.btn_register);
        toast("两次输入密码不一致");
        type(register, R.id.et_verify_password, "a1");
        // Clicking the flag unticks the agreement, which starts out ticked.
        click(register, R.id.iv_flag);
        click(register, R.id.btn_register);
        toast("请先阅读隐私协议并点击同意");
    }

    @Test
    public void resetPassword_refusesUnknownPhone_changePassword_refusesDifferingPasswords() throws Exception {
        FindPWDActivity find = open(FindPWDActivity.class, new Intent());
        type(find, R.id.et_phone, "13912999999");
        click(find, R.id.tv_captcha);
        // An unknown phone is refused at the code request.
        toast("手机号用户信息不存在");

        UpdatePwdActivity update = open(UpdatePwdActivity.class, new Intent());
        type(update, R.id.et_old_pwd, "abc12345");
        type(update, R.id.et_new_pwd, "new54321");
        // Only the last digit differs from the new password, and that alone triggers the mismatch.
        type(update, R.id.et_password, "new54320");
        click(update, R.id.btn_define);
        toast("两次密码输入不一致");
    }

    /** Waits for the screen the given one starts after a server answer, and shows it. */
    private static Activity nextStarted(Activity from) throws Exception {
        // AppStart.next needs the class name of the started component, so the wait also requires
        // the component to be set, not only an intent to exist.
        assertTrue(waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null
                && shadowOf(from).peekNextStartedActivity().getComponent() != null));
        return AppStart.next(from);
    }
}
