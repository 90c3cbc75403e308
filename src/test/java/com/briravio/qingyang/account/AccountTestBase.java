package com.briravio.qingyang.account;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.briravio.qingyang.AppStart;
import com.briravio.qingyang.R;
import com.briravio.qingyang.activity.LoginActivity;
import com.briravio.qingyang.activity.RegisterActivity;
import com.briravio.standin.StandInServer;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertTrue;

/** Shared steps of the account tests: typing, clicking, waiting for toasts and SMS codes. */
abstract class AccountTestBase {

    static StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = AppStart.server();
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        AppStart.idle(Duration.ofMillis(50));
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Waits until a toast has said this, then forgets the toasts shown. */
    static void toast(String text) throws Exception {
        assertTrue("toast " + text + ", was " + ShadowToast.getTextOfLatestToast(),
                AppStart.waitUntil(() -> ShadowToast.showedToast(text)));
        ShadowToast.reset();
    }

    /** Clicks the screen's get-code button and returns the code the server sent to the phone. */
    static String sendCode(Activity a, int button, String phone) throws Exception {
        type(a, R.id.et_phone, phone);
        click(a, button);
        assertTrue(AppStart.waitUntil(() -> server.smsCode(phone) != null));
        toast("验证码已发送，请注意查收");
        return server.smsCode(phone);
    }

    /** Starts the app and shows its 我的 tab. */
    static Activity mine() throws Exception {
        Activity main = AppStart.start();
        click(main, R.id.ll_tab5);
        return main;
    }

    /** Logs in through the login screen. */
    static void login(String phone, String password) throws Exception {
        LoginActivity login = open(LoginActivity.class, new Intent());
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_password, password);
        click(login, R.id.btn_login);
        assertTrue(AppStart.waitUntil(login::isFinishing));
    }

    /** Registers a new account through the register screen (which leaves it logged in). */
    static void register(String phone, String password) throws Exception {
        RegisterActivity register = open(RegisterActivity.class, new Intent());
        type(register, R.id.et_nike_name, "新用户" + phone.substring(7));
        type(register, R.id.et_captcha, sendCode(register, R.id.tv_get_captcha, phone));
        type(register, R.id.et_password, password);
        type(register, R.id.et_verify_password, password);
        click(register, R.id.btn_register);
        assertTrue(AppStart.waitUntil(register::isFinishing));
    }
}
