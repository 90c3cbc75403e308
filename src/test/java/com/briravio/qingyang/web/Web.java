package com.briravio.qingyang.web;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.briravio.qingyang.AppStart;
import com.briravio.qingyang.activity.NewsWebDetailActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the web tests: open a detail page as the app does, find its web view and its texts. */
final class Web {

    private Web() {
    }

    /** NewsWebDetailActivity started with the JSON extra the app's callers build. */
    static NewsWebDetailActivity detail(Object... keysAndValues) throws Exception {
        AppStart.server();
        JSONObject json = new JSONObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            json.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsWebDetailActivity.class)
                .putExtra("PARAM1", json.toJSONString());
        return Robolectric.buildActivity(NewsWebDetailActivity.class, intent).setup().get();
    }

    /** The shadow of the first web view shown by the activity. */
    static ShadowWebView web(Activity activity) {
        return shadowOf(webView(activity));
    }

    static WebView webView(Activity activity) {
        return webView(activity.getWindow().getDecorView());
    }

    static WebView webView(View root) {
        return find(root, v -> v instanceof WebView);
    }

    /** The shown text view with exactly this text, or null. */
    static TextView text(View root, String text) {
        return (TextView) find(root, v -> v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText()));
    }

    static TextView text(Activity activity, String text) {
        return text(activity.getWindow().getDecorView(), text);
    }

    private interface Match {
        boolean is(View v);
    }

    private static <T extends View> T find(View v, Match match) {
        if (match.is(v)) {
            @SuppressWarnings("unchecked") T found = (T) v;
            return found;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), match);
                if (found != null) return found;
            }
        }
        return null;
    }
}
