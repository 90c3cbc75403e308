// Stand-in for UMeng U-Share's UMWeb: a shared web page.
package com.umeng.socialize.media;

public class UMWeb extends BaseMediaObject {

    public UMWeb(String url) {
        super(url);
    }
}
