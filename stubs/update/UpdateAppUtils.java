// Stand-in for UpdateAppUtils (teprinciple): shows the update offer (title, content, apk URL) as a Toast; download and install are not rebuilt.
package update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class UpdateAppUtils {

    private static final UpdateAppUtils INSTANCE = new UpdateAppUtils();
    private static Context appContext;

    private String apkUrl;
    private String title;
    private String content;

    public static UpdateAppUtils getInstance() {
        return INSTANCE;
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public UpdateAppUtils apkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    public UpdateAppUtils updateTitle(String title) {
        this.title = title;
        return this;
    }

    public UpdateAppUtils updateContent(String content) {
        this.content = content;
        return this;
    }

    public void update() {
        final String offer = title + "\n" + content + "\n" + apkUrl;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(appContext, offer, Toast.LENGTH_LONG).show();
            }
        });
    }

    /** Deletes a downloaded apk once installed; this stand-in downloads none, so there is nothing to delete. */
    public boolean deleteInstalledApk() {
        return false;
    }
}
