/*
 * Plain value holder for an app entry: a name, a package string and an int icon value, each
 * mutable through its getter and setter. It implements Serializable, so all three fields travel
 * with it when it is written through Java serialization.
 */
package com.teldarel.iconlauncher.style.iconchanger.icon.effect.model.entity;

import java.io.Serializable;

public class AppObject implements Serializable {
    private String strName, strPackage;
    private int icon;

    public AppObject(String strName, String strPackage, int icon) {
        this.strName = strName;
        this.strPackage = strPackage;
        this.icon = icon;
    }


    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getStrName() {
        return strName;
    }

    public void setStrName(String strName) {
        this.strName = strName;
    }

    public String getStrPackage() {
        return strPackage;
    }

    public void setStrPackage(String strPackage) {
        this.strPackage = strPackage;
    }
}
