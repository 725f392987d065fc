package com.alvalia.fzbx.beans;

import java.io.Serializable;

/**
 * One welcome poster of /insuer/welcome: the address of its image. It travels to the ad screen
 * under the "data" extra.
 */
public class PosterBean implements Serializable {
    private String page;

    public String getPage() {
        return page;
    }
}
