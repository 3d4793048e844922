/*
 * Plain mutable holder: every field is private with a getter and a setter. With the implicit
 * no-argument constructor, the strings stay null and openType stays 0 until they are set.
 */
package com.ralbetec.jalnoren.pc.overseas.fragment.aboutus.bean;

/**
 * One contact entry of the about-us tab (mail, Facebook, Instagram...), as the remote config
 * matrix_GP_PC_contact delivers it.
 */
public class ContactBean {
    private String type;
    private String name;
    private String image;
    /**
     * openType is a plain int whose values are not checked here; an unset value reads as 0.
     */
    private int openType;
    private String url;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getOpenType() {
        return openType;
    }

    public void setOpenType(int openType) {
        this.openType = openType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
