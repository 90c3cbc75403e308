package com.briravio.wmlib.bean;

/**
 * Uploaded media entry posted in picUrlList / audioUrlList / videoUrlList
 */
public class ImgsBean {
    private String name;
    private String url;

    public ImgsBean(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
