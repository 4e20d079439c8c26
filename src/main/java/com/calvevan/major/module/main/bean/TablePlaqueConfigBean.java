package com.calvevan.major.module.main.bean;

/** An entry of the main tabs' plaque (badge) configuration the server gives; no page reads it yet. */
public class TablePlaqueConfigBean {
}
