package com.tencent.wyp.emoji.utils;

/**
 * One function of the keyboard's function panel: its index, icon (a drawable's name) and name.
 */
public class AppBean {

    private int id;
    private String icon;
    private String funcName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getFuncName() {
        return funcName;
    }

    public void setFuncName(String funcName) {
        this.funcName = funcName;
    }
}
