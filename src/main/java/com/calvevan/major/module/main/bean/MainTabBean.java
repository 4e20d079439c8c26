package com.calvevan.major.module.main.bean;

import lombok.Data;

/**
 * A tab of the main screen as the server lists it: its id and type (1 a page of the app by id,
 * 2 a web or routed page by url, 4 an ad launch by style), its place and title.
 */
@Data
public class MainTabBean {
    private int id;
    private int type;
    private int index;
    private String title;
    private String url;
    private String style;
}
