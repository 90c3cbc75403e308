// Stand-in for PictureSelector's ImageEngine: how the library's gallery loads a thumbnail (the system picker replaces that gallery here).
package com.luck.picture.lib.engine;

import android.content.Context;
import android.widget.ImageView;

public interface ImageEngine {

    void loadImage(Context context, String url, ImageView imageView);
}
