// Stand-in for UMeng U-Share's BaseMediaObject: what a shared item carries.
package com.umeng.socialize.media;

public abstract class BaseMediaObject {

    public final String url;
    public String title;
    public String description;
    public UMImage thumb;

    protected BaseMediaObject(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }
}
