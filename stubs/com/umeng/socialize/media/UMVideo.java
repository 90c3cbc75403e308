// Stand-in for UMeng U-Share's UMVideo: a shared video by URL.
package com.umeng.socialize.media;

public class UMVideo extends BaseMediaObject {

    public UMVideo(String url) {
        super(url);
    }
}
