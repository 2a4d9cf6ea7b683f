/*
 * Holds a full user profile. It includes numeric ids, a token, image and nickname, basic
 * attributes, many int flags and settings, and free-text fields such as job, city, interests, tags
 * and contact strings. Every getter returns its field as stored and every setter overwrites it
 * with no validation, so nothing enforces ranges, formats or agreement between related fields.
 * Ints default to 0 and strings to null until set. Because no serialVersionUID is declared, the
 * runtime derives one from the class shape, so adding or removing fields stops older serialized
 * copies from being read back.
 */
package com.ixvera.setchat.ui.bean;

import java.io.Serializable;

public class UserInfoBean implements Serializable {

    /**
     * id and user_id are two separate ints, and no accessor copies one into the other. Code
     * reading either must know which one was filled.
     */
    private int id;
    private int user_id;
    /**
     * The token is an ordinary non-transient field, so it is written out along with everything
     * else whenever the bean is serialized.
     */
    private String user_token;
    private String head_img;
    private String user_nickname;
    private int sex;
    /**
     * age and birthday are stored independently, and setting birthday does not recompute age. They
     * can disagree unless callers update both.
     */
    private int age;
    private int user_level;
    private String birthday;
    /**
     * Height and weight are plain ints with no unit or range check. 0 is both the default and a
     * valid stored value.
     */
    private int height;
    private int weight;
    /**
     * These flags are ints, not booleans, so any int passed to a setter is kept as is. Callers
     * must compare against the exact values they expect.
     */
    private int is_online;
    private int is_cert;
    private int is_con;
    private int is_scert;
    private int is_give;
    /**
     * is_distrub and disturb are two distinct fields with their own accessors, so writing one
     * leaves the other unchanged.
     */
    private int is_distrub;
    private int is_black;
    private int is_agent;
    private int is_audio;
    private int is_show_photo;
    /**
     * vip and certified_status share names and int types with fields in HomeUserInfoBean, but the
     * two beans are unrelated types, so values must be copied across by hand.
     */
    private int vip;
    private int certified_status;
    private int disturb;
    /**
     * voice_call, video_call and show_location are independent int settings. Changing one has no
     * effect on the others or on the is_ flags.
     */
    private int voice_call;
    private int video_call;
    private int show_location;
    /**
     * The remaining fields are free text stored exactly as set, so an empty string and null stay
     * distinct. Any structure inside a value must be parsed by the caller.
     */
    private String job;
    private String city;
    private String mobile;
    private String purpose;
    private String autograph;
    private String sport;
    private String movie;
    private String travel;
    private String music;
    private String food;
    /**
     * tags and like_tags are each a single String, not a list. Adding one tag means building the
     * new full string and passing it to the setter.
     */
    private String tags;
    private String like_tags;
    private String cohabit;
    private String appointment;
    private String wechat;
    private String qq;
    /**
     * invite_code is text like the other string fields and is null until setInvite_code is called.
     */
    private String invite_code;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getUser_token() {
        return user_token;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public void setUser_nickname(String user_nickname) {
        this.user_nickname = user_nickname;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getUser_level() {
        return user_level;
    }

    public void setUser_level(int user_level) {
        this.user_level = user_level;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getIs_online() {
        return is_online;
    }

    public void setIs_online(int is_online) {
        this.is_online = is_online;
    }

    public int getIs_cert() {
        return is_cert;
    }

    public void setIs_cert(int is_cert) {
        this.is_cert = is_cert;
    }

    public int getIs_con() {
        return is_con;
    }

    public void setIs_con(int is_con) {
        this.is_con = is_con;
    }

    public int getIs_scert() {
        return is_scert;
    }

    public void setIs_scert(int is_scert) {
        this.is_scert = is_scert;
    }

    public int getIs_give() {
        return is_give;
    }

    public void setIs_give(int is_give) {
        this.is_give = is_give;
    }

    public int getIs_distrub() {
        return is_distrub;
    }

    public void setIs_distrub(int is_distrub) {
        this.is_distrub = is_distrub;
    }

    public int getIs_black() {
        return is_black;
    }

    public void setIs_black(int is_black) {
        this.is_black = is_black;
    }

    public int getIs_agent() {
        return is_agent;
    }

    public void setIs_agent(int is_agent) {
        this.is_agent = is_agent;
    }

    public int getIs_audio() {
        return is_audio;
    }

    public void setIs_audio(int is_audio) {
        this.is_audio = is_audio;
    }

    public int getIs_show_photo() {
        return is_show_photo;
    }

    public void setIs_show_photo(int is_show_photo) {
        this.is_show_photo = is_show_photo;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public int getCertified_status() {
        return certified_status;
    }

    public void setCertified_status(int certified_status) {
        this.certified_status = certified_status;
    }

    public int getDisturb() {
        return disturb;
    }

    public void setDisturb(int disturb) {
        this.disturb = disturb;
    }

    public int getVoice_call() {
        return voice_call;
    }

    public void setVoice_call(int voice_call) {
        this.voice_call = voice_call;
    }

    public int getVideo_call() {
        return video_call;
    }

    public void setVideo_call(int video_call) {
        this.video_call = video_call;
    }

    public int getShow_location() {
        return show_location;
    }

    public void setShow_location(int show_location) {
        this.show_location = show_location;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public String getAutograph() {
        return autograph;
    }

    public void setAutograph(String autograph) {
        this.autograph = autograph;
    }

    public String getSport() {
        return sport;
    }

    public void setSport(String sport) {
        this.sport = sport;
    }

    public String getMovie() {
        return movie;
    }

    public void setMovie(String movie) {
        this.movie = movie;
    }

    public String getTravel() {
        return travel;
    }

    public void setTravel(String travel) {
        this.travel = travel;
    }

    public String getMusic() {
        return music;
    }

    public void setMusic(String music) {
        this.music = music;
    }

    public String getFood() {
        return food;
    }

    public void setFood(String food) {
        this.food = food;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getLike_tags() {
        return like_tags;
    }

    public void setLike_tags(String like_tags) {
        this.like_tags = like_tags;
    }

    public String getCohabit() {
        return cohabit;
    }

    public void setCohabit(String cohabit) {
        this.cohabit = cohabit;
    }

    public String getAppointment() {
        return appointment;
    }

    public void setAppointment(String appointment) {
        this.appointment = appointment;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getInvite_code() {
        return invite_code;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }
}
