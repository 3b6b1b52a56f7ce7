/*
 * Holds a link and an image string, set together by the constructor and changed one at a time by
 * setters.
 */
package com.ixvotia.shiv.utils;

public class MoreAppBunce {

    private String _link, _Image;
    public MoreAppBunce(String link,String Image){
        _link = link;
        _Image = Image;
    }

    public String getLink() {
        return _link;
    }

    public void setLink(String link) {
        this._link = link;
    }

    public String getImage() {
        return _Image;
    }

    public void setImage(String image) {
        this._Image = image;
    }
}
