package com.ixvotia.shiv.utils;

/**
 * One category on the home screen: its cover drawable and its name.
 */
public class Album {

    private int _thumbnail;
    private String _name;

    /**
     * thumbnail is a drawable resource id, as the tests compare it with R.drawable values.
     */
    public Album(int thumbnail, String name) {
        _thumbnail = thumbnail;
        _name = name;
    }

    public int getThumbnail() {
        return _thumbnail;
    }
}
