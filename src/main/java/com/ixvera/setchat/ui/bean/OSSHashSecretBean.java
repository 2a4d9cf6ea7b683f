/*
 * Carries an access key id and secret, a security token, an expiration value, a domain and a
 * bucket, all as Strings that are set and read back unchanged.
 */
package com.ixvera.setchat.ui.bean;

import java.io.Serializable;

public class OSSHashSecretBean implements Serializable {

    /**
     * These field names start with capital letters, and each setter parameter reuses the same
     * name, so every setter assigns through this to reach its field.
     */
    private String AccessKeyId;
    private String AccessKeySecret;
    /**
     * Kept as a String; nothing here parses it or checks whether the time has passed.
     */
    private String Expiration;
    private String SecurityToken;
    private String domain ;
    private String bucket ;

    public String getAccessKeyId() {
        return AccessKeyId;
    }

    public void setAccessKeyId(String AccessKeyId) {
        this.AccessKeyId = AccessKeyId;
    }

    public String getAccessKeySecret() {
        return AccessKeySecret;
    }

    public void setAccessKeySecret(String AccessKeySecret) {
        this.AccessKeySecret = AccessKeySecret;
    }

    public String getExpiration() {
        return Expiration;
    }

    public void setExpiration(String Expiration) {
        this.Expiration = Expiration;
    }

    public String getSecurityToken() {
        return SecurityToken;
    }

    public void setSecurityToken(String SecurityToken) {
        this.SecurityToken = SecurityToken;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getBucket() {
        return bucket;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }
}
