// Stand-in for UMeng U-Share's UMImage: an image by URL or by app resource (kept as an android.resource:// URL).
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage extends BaseMediaObject {

    public UMImage(Context context, String url) {
        super(url);
    }

    public UMImage(Context context, int resId) {
        super("android.resource://" + context.getPackageName() + "/" + resId);
    }
}
