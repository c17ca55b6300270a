/*
 * Plain mutable holder with a getter and setter per field; strings stay null and imageId 0 until
 * set.
 */
package com.zennefen.sergioctsdk.about;

/**
 * One entry of the apps list: its name, description, image and the url or package id it opens.
 */
public class MyApp {

    private String name;
    private String description;
    private int imageId;
    private String url;
    private AppType appType;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getImageId() {
        return imageId;
    }

    /**
     * A drawable resource id; AppsAdapter passes it to setImageResource.
     */
    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public AppType getAppType() {
        return appType;
    }

    public void setAppType(AppType appType) {
        this.appType = appType;
    }
}
