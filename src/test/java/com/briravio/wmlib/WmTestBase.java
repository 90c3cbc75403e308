package com.briravio.wmlib;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.briravio.qingyang.AppStart;
import com.briravio.standin.StandInServer;
import com.briravio.wmlib.activity.WmLoginActivity;
import com.briravio.wmlib.activity.WmRegisterActivity;
import com.briravio.wmlib.util.PartyUserUtil;
import com.briravio.wmlib.util.WmAndroidInterface;
import com.shehuan.nicedialog.BaseNiceDialog;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import cn.smssdk.SMSSDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared setup of the member-module tests: the stand-in server, a location fix, granted permissions, and the login / registration steps through the app's screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class WmTestBase {
    protected static final String PHONE = "13900000001";
    protected static final String PWD = "abc12345";
    private static final AtomicInteger SEQ = new AtomicInteger((int) (System.currentTimeMillis() / 1000 % 100000) * 100);

    protected StandInServer server;

    @Before
    public void setUpMember() throws Exception {
        server = AppStart.server();
        System.setProperty("amap.location", "30.64,117.86,池州市,341723,青阳县蓉城镇");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    /** Ends the screens a test opened, as leaving them would (they unregister their SMS handlers), and drops the fix. */
    @After
    public void closeScreens() {
        for (ActivityController<?> c : OPENED) c.pause().stop().destroy();
        OPENED.clear();
        System.clearProperty("amap.location");
    }

    protected static <T extends Activity> T open(Class<T> type) {
        return open(Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)));
    }

    protected static <T extends Activity> T open(ActivityController<T> controller) {
        OPENED.add(controller);
        return controller.setup().get();
    }

    protected static Activity next(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        return open(Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next));
    }

    protected static void type(Activity a, int id, String text) {
        type(a.findViewById(id), text);
    }

    protected static void type(View field, String text) {
        ((TextView) field).setText(text);
    }

    protected static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(Activity a, int id) {
        return text(a.findViewById(id));
    }

    protected static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    protected static void waitToast(String text) throws InterruptedException {
        AppStart.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The first view of this type in the tree. */
    protected static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The page view inside a web screen or tab. */
    protected static ShadowWebView web(View root) {
        return shadowOf(find(root, WebView.class));
    }

    /** The view of a tab of the member home, in the order the tabs were first shown. */
    protected static View tab(Activity home, int index) {
        return ((ViewGroup) home.findViewById(R.id.framelayout)).getChildAt(index);
    }

    /** The bridge object the home tab's page sees as javaInterface. */
    protected static WmAndroidInterface bridge(Activity home) {
        return (WmAndroidInterface) web(tab(home, 0)).getJavascriptInterface("javaInterface");
    }

    /** Clicks the visible text view with this text (e.g. a top bar's right text). */
    protected static void clickText(Activity a, String text) {
        clickText(a.getWindow().getDecorView(), text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static boolean clickText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return root.performClick() || true;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            if (clickText(((ViewGroup) root).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** Opens the screen's bottom list (SingleSelectorView) once its items have come, and chooses one. */
    protected static void choose(Activity a, int viewId, int position) throws InterruptedException {
        assertTrue(AppStart.waitUntil(() -> {
            click(a, viewId);
            Dialog list = ShadowDialog.getLatestDialog();
            ListView items = find(list.getWindow().getDecorView(), ListView.class);
            if (items.getAdapter().getCount() > position) {
                shadowOf(items).performItemClick(position);
                return true;
            }
            list.dismiss();
            return false;
        }));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the topic tree from a publish screen, opens the first topic and takes its first child (志愿服务); returns the tree's answer. */
    protected static Intent pickTopic(Activity a) throws Exception {
        click(a, R.id.ll_ht);
        Intent asked = shadowOf(a).peekNextStartedActivity();
        Activity tree = next(a);
        RecyclerView rows = find(tree.getWindow().getDecorView(), RecyclerView.class);
        assertTrue(AppStart.waitUntil(() -> rows.getAdapter() != null && rows.getChildCount() == 3));
        rows.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, rows.getChildCount());
        rows.getChildAt(1).performClick();
        assertTrue(tree.isFinishing());
        Intent topic = shadowOf(tree).getResultIntent();
        shadowOf(a).receiveResult(asked, shadowOf(tree).getResultCode(), topic);
        return topic;
    }

    /** The view of the dialog (NiceDialog) the screen shows last. */
    protected static View dialog(FragmentActivity a) {
        List<Fragment> shown = a.getSupportFragmentManager().getFragments();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof BaseNiceDialog) return shown.get(i).getView();
        }
        return null;
    }

    /** Answers the picker the screen started last with a new file of this type. */
    protected static void pick(Activity a, String mime, String... names) throws IOException {
        Intent answer = new Intent().setType(mime);
        for (String name : names) {
            File file = new File(a.getCacheDir(), name);
            Files.write(file.toPath(), ("stand-in " + name).getBytes(StandardCharsets.UTF_8));
            ClipData.Item item = new ClipData.Item(Uri.fromFile(file));
            if (answer.getClipData() == null) answer.setClipData(new ClipData(name, new String[]{mime}, item));
            else answer.getClipData().addItem(item);
        }
        Intent picker = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, answer);
    }

    /** Logs in on the member login screen. */
    protected static void login(String phone, String pwd) throws Exception {
        WmLoginActivity login = open(WmLoginActivity.class);
        type(login, R.id.et_mobile, phone);
        type(login, R.id.et_password, pwd);
        click(login, R.id.tv_login);
        assertTrue(AppStart.waitUntil(login::isFinishing));
        assertTrue(PartyUserUtil.isMemberLogin());
    }

    /** Registers a new member on the registration screen with the SMS code sent; returns its phone. */
    protected static String register(String pwd) throws Exception {
        String phone = "137" + String.format("%08d", SEQ.incrementAndGet());
        WmRegisterActivity reg = open(WmRegisterActivity.class);
        type(reg, R.id.et_phone, phone);
        click(reg, R.id.tv_get_captcha);
        assertTrue(AppStart.waitUntil(() -> SMSSDK.getIssuedCode(phone) != null));
        type(reg, R.id.et_captcha, SMSSDK.getIssuedCode(phone));
        type(reg, R.id.et_password, pwd);
        type(reg, R.id.et_verify_password, pwd);
        type(reg, R.id.et_nike_name, "青阳志愿者");
        click(reg, R.id.btn_register);
        assertTrue(AppStart.waitUntil(reg::isFinishing));
        assertEquals("注册成功", toast());
        OPENED.remove(OPENED.size() - 1).pause().stop().destroy(); // the finished screen ends, and its SMS handler with it
        return phone;
    }

    /** Starts a plain local server that answers every request with this JSON and notes "path body" of each in heard. */
    protected static HttpServer serve(String reply, List<String> heard) throws IOException {
        HttpServer plain = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        plain.createContext("/", ex -> {
            heard.add(ex.getRequestURI().getPath() + " " + new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        });
        plain.start();
        return plain;
    }
}
