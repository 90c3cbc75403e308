// Stand-in for PictureSelector's LocalMedia: one picked item.
package com.luck.picture.lib.entity;

public class LocalMedia {

    private final String path;
    private final String realPath;
    private final String cutPath;
    private final String compressPath;
    private final boolean compressed;
    private final String mimeType;

    public LocalMedia(String path, String realPath, String cutPath, String compressPath, boolean compressed, String mimeType) {
        this.path = path;
        this.realPath = realPath;
        this.cutPath = cutPath;
        this.compressPath = compressPath;
        this.compressed = compressed;
        this.mimeType = mimeType;
    }

    /** The picked file's path, or the content URI when it is not a file. */
    public String getPath() {
        return path;
    }

    /** A file holding the item (a copy in the app's cache for content URIs). */
    public String getRealPath() {
        return realPath;
    }

    public String getCutPath() {
        return cutPath;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public String getMimeType() {
        return mimeType;
    }
}
