// Stand-in for PictureSelector (LuckSiege) 2.x: picks through the system picker (ACTION_GET_CONTENT) and turns its answer into LocalMedia.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public class PictureSelector {

    static Context appContext;
    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
        appContext = activity.getApplicationContext();
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /** chooseMode: PictureMimeType.ofImage(), ofVideo() or ofAudio(). */
    public PictureSelectionModel openGallery(int chooseMode) {
        return new PictureSelectionModel(activity, chooseMode);
    }

    /** The picked items of a picker answer; paths of content the app can't read as files are copied to its cache. */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null) {
            return result;
        }
        List<Uri> uris = new ArrayList<>();
        // Reads the picked items from the system picker's ClipData or single data URI, where
        // PictureSelector reads a LocalMedia list that its own gallery puts in an intent extra.
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        PictureSelectionModel options = PictureSelectionModel.current;
        // Picks beyond maxSelectNum are dropped here, after the fact, since the system picker
        // knows no such limit, whereas PictureSelector's gallery stops the user at it.
        int max = options == null ? Integer.MAX_VALUE : options.maxSelectNum();
        for (Uri uri : uris) {
            if (uri == null || result.size() >= max) {
                continue;
            }
            String mime = data.getType();
            if (mime == null && "content".equals(uri.getScheme()) && appContext != null) {
                try {
                    mime = appContext.getContentResolver().getType(uri);
                } catch (RuntimeException e) {
                    mime = null;
                }
            }
            String file = toFile(uri, mime);
            if (mime == null && file != null) {
                mime = URLConnection.guessContentTypeFromName(file);
            }
            boolean crop = options != null && options.crop();
            boolean compress = options != null && options.compress();
            // cropping and compressing are not rebuilt: the picked file itself is the cut / compressed one
            result.add(new LocalMedia("file".equals(uri.getScheme()) ? file : uri.toString(), file,
                    crop ? file : null, compress ? file : null, compress && file != null, mime));
        }
        return result;
    }

    private static String toFile(Uri uri, String mime) {
        if ("file".equals(uri.getScheme()) || uri.getScheme() == null) {
            return uri.getPath();
        }
        if (appContext == null) {
            return null;
        }
        String name = String.valueOf(uri.getLastPathSegment()).replaceAll("[^\\w.-]", "_");
        String ext = mime == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(mime);
        if (ext != null && !name.endsWith("." + ext)) {
            name = name + "." + ext;
        }
        File dir = new File(appContext.getCacheDir(), "picture_selector");
        File out = new File(dir, System.currentTimeMillis() + "_" + name);
        try (InputStream in = appContext.getContentResolver().openInputStream(uri)) {
            if (in == null || !(dir.isDirectory() || dir.mkdirs())) {
                return null;
            }
            try (OutputStream os = new FileOutputStream(out)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    os.write(buf, 0, n);
                }
            }
            return out.getAbsolutePath();
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
