// Stand-in for AgentWebX5 (Justson): hosts a TBS WebView, which falls back to the system android.webkit.WebView without an X5 core (so under Robolectric the WebView shadow keeps the loaded URL, the added JS objects and the evaluated JS).
package com.just.agentwebX5;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.Collections;
import java.util.HashMap;

public class AgentWebX5 {

    public enum SecurityType { strict }

    // Robolectric's WebView fetches nothing and never finishes a page: the stand-in reports the finish itself there.
    private static final boolean NO_WEB_ENGINE = "robolectric".equals(Build.FINGERPRINT);

    private final WebView webView;
    private final WebViewClient client;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean destroyed;

    private AgentWebX5(Activity activity, ViewGroup parent, ViewGroup.LayoutParams lp, WebViewClient client) {
        // the TBS SDK sends no reports to Tencent from this app (a map TBS can add later settings to)
        QbSdk.initTbsSettings(new HashMap<String, Object>(Collections.singletonMap(QbSdk.KEY_SET_SENDREQUEST_AND_UPLOAD, "false")));
        webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        this.client = client;
        webView.setWebViewClient(client);
        parent.addView(webView, lp);
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    public static AgentBuilder with(Fragment fragment) {
        return new AgentBuilder(fragment.getActivity());
    }

    private void load(String url) {
        if (url == null) {
            webView.reload();
        } else {
            webView.loadUrl(url);
        }
        if (NO_WEB_ENGINE) {
            final String loaded = webView.getUrl();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (!destroyed) {
                        client.onPageFinished(webView, loaded);
                    }
                }
            });
        }
    }

    public JsEntraceAccess getJsEntraceAccess() {
        return new JsEntraceAccess();
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return new JsInterfaceHolder();
    }

    public Loader getLoader() {
        return new Loader();
    }

    public Settings getWebSettings() {
        return new Settings();
    }

    public WebLifeCycle getWebLifeCycle() {
        return new WebLifeCycle();
    }

    /** Goes one page back in the WebView's history; false when there is none. */
    public boolean back() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK && back();
    }

    public void uploadFileResult(int requestCode, int resultCode, Intent data) {
        // pages get no file chooser from this stand-in, so no upload is ever waiting for a result
    }

    public class JsEntraceAccess {
        /** Calls the page's JS function {@code method} with the params as JS string literals. */
        public void quickCallJs(String method, String... params) {
            StringBuilder js = new StringBuilder(method).append('(');
            for (int i = 0; i < params.length; i++) {
                if (i > 0) {
                    js.append(',');
                }
                String p = params[i] == null ? "" : params[i];
                js.append('\'').append(p.replace("\\", "\\\\").replace("'", "\\'")
                        .replace("\n", "\\n").replace("\r", "\\r")).append('\'');
            }
            webView.evaluateJavascript(js.append(')').toString(), null);
        }
    }

    public class JsInterfaceHolder {
        public JsInterfaceHolder addJavaObject(String name, Object object) {
            webView.addJavascriptInterface(object, name);
            return this;
        }
    }

    public class Loader {
        public void loadUrl(String url) {
            load(url);
        }

        public void reload() {
            load(null);
        }
    }

    public class Settings {
        public com.tencent.smtt.sdk.WebSettings getWebSettings() {
            return webView.getSettings();
        }
    }

    public class WebLifeCycle {
        public void onResume() {
            webView.onResume();
        }

        public void onPause() {
            webView.onPause();
        }

        public void onDestroy() {
            destroyed = true;
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.destroy();
        }
    }

    /** The builder chain: parent, options, then createAgentWeb().ready().go(url). */
    public static class AgentBuilder {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private WebViewClient client = new WebViewClient();

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        // the stand-in draws no progress indicator
        public AgentBuilder useDefaultIndicator() {
            return this;
        }

        public AgentBuilder defaultProgressBarColor() {
            return this;
        }

        public AgentBuilder setWebViewClient(WebViewClient client) {
            this.client = client;
            return this;
        }

        // links to other apps and unknown schemes are left to the WebView in this stand-in
        public AgentBuilder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
            return this;
        }

        public AgentBuilder interceptUnkownScheme() {
            return this;
        }

        public AgentBuilder setSecutityType(SecurityType type) {
            return this;
        }

        public AgentBuilder createAgentWeb() {
            return this;
        }

        public AgentBuilder ready() {
            return this;
        }

        public AgentWebX5 go(String url) {
            AgentWebX5 agent = new AgentWebX5(activity, parent, layoutParams, client);
            agent.load(url);
            return agent;
        }
    }
}
