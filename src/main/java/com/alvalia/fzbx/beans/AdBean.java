/*
 * Wraps a list of PosterBean items in a serializable holder; items stays null until setItems is
 * called.
 */
package com.alvalia.fzbx.beans;

import java.io.Serializable;
import java.util.ArrayList;

public class AdBean implements Serializable{

    private ArrayList<PosterBean>  items;

    public ArrayList<PosterBean> getItems() {
        return items;
    }

    public void setItems(ArrayList<PosterBean> items) {
        this.items = items;
    }
}
