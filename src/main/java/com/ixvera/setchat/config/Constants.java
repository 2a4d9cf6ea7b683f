package com.ixvera.setchat.config;

/**
 * 全局常量
 */
public class Constants {

    /** 大图浏览：起始位置（int） */
    public static final String EXTRA_ENLARGE_INDEX = "extra_enlarge_index";
    /** 大图浏览：图片地址列表（ArrayList<String>） */
    public static final String EXTRA_ENLARGE_PHOTO = "extra_enlarge_photo";
}
