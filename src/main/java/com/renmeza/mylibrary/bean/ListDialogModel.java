package com.renmeza.mylibrary.bean;

/**
 * An entry of a pick list: a region (its numeric code as id) or a plain choice. The code is the id
 * as text, or the code given.
 */
public class ListDialogModel extends ListDialogBean {
    private int id;
    private String code;
    private String name;
    private boolean selected;

    public ListDialogModel() {
    }

    public ListDialogModel(String name) {
        this.name = name;
    }

    public ListDialogModel(int id, String name) {
        setId(id);
        this.name = name;
    }

    public ListDialogModel(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
        this.code = String.valueOf(id);
    }

    @Override
    public String getCode() {
        return code;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
