package com.calvevan.major.module.main.bean;

/**
 * A tab of the main screen as the server lists it: its id and type (1 a page of the app by id,
 * 2 a web or routed page by url, 4 an ad launch by style), its place and title.
 */
public class MainTabBean {
    private int id;
    private int type;
    private int index;
    private String title;
    private String url;
    private String style;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }
}
