package com.dorrabex.model;

/**
 * A home slider image ("/getsliderimages"); bannerurl is already prefixed with the files domain.
 */
public class BannerModel {

    /**
     * The position is kept as text, exactly as the server sends it.
     */
    private String position;

    /**
     * The URL already carries the files domain, so load it as it is.
     */
    private String bannerurl;

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getBannerurl() {
        return bannerurl;
    }

    public void setBannerurl(String bannerurl) {
        this.bannerurl = bannerurl;
    }
}
