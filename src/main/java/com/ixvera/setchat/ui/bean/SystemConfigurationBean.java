package com.ixvera.setchat.ui.bean;

import java.io.Serializable;

public class SystemConfigurationBean implements Serializable {

    private String app_ios_download;
    /**
     * Kept separately from version_name; the two are set independently and nothing here checks
     * that they match.
     */
    private String version;
    private String app_type;
    private String app_name;
    private String is_update_apk;
    private String app_size; 
    private String app_readme;
    private String version_name;
    private String web_site_copyright;
    /**
     * A String, not a boolean, and null until it is set.
     */
    private String force;
    /**
     * UserConfigurationBean has a field with the same name; the two classes hold their copies
     * separately.
     */
    private String ment_rule ;

    public String getMent_rule() {
        return ment_rule;
    }

    public void setMent_rule(String ment_rule) {
        this.ment_rule = ment_rule;
    }

    public String getVersion_name() {
        return version_name;
    }

    public void setVersion_name(String version_name) {
        this.version_name = version_name;
    }

    public String getApp_readme() {
        return app_readme;
    }

    public void setApp_readme(String app_readme) {
        this.app_readme = app_readme;
    }

    public String getWeb_site_copyright() {
        return web_site_copyright;
    }


    public void setWeb_site_copyright(String web_site_copyright) {
        this.web_site_copyright = web_site_copyright;
    }

    public String getForce() {
        return force;
    }

    public void setForce(String force) {
        this.force = force;
    }

    public String getApp_ios_download() {
        return app_ios_download;
    }

    public void setApp_ios_download(String app_ios_download) {
        this.app_ios_download = app_ios_download;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getApp_type() {
        return app_type;
    }

    public void setApp_type(String app_type) {
        this.app_type = app_type;
    }

    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public String getIs_update_apk() {
        return is_update_apk;
    }

    public void setIs_update_apk(String is_update_apk) {
        this.is_update_apk = is_update_apk;
    }

    public String getApp_size() {
        return app_size;
    }

    public void setApp_size(String app_size) {
        this.app_size = app_size;
    }
}
