/*
 * Holds the request URLs that the app's network calls use, as public static String fields. Almost
 * every endpoint is BASEURL followed by a fixed path suffix, joined once when the class
 * initialises. The invitation page and the socket address are written out in full instead. The
 * fields are not final, so assigning a new BASEURL later leaves the endpoint strings already built
 * unchanged, while createPhotoUrl picks up the new value on its next call. Several names share one
 * suffix and so resolve to the same URL, for example SYSTEM_TAG_LIST, SYSTEM_LABEL and KEFU_INFO,
 * or ADD_DELETE_BLACK and CANCEL_BLACKLIST.
 */
package com.ixvera.setchat.api;

import com.ixvera.commoncore.utils.StringUtils;

/**
 * 网络请求地址
 */
public class NetUrlUtils {

    /*===================================地址头========================================*/
    public static String BASEURL = "https://app.chatservice.example/api/v1/";

    /**
     * Socket address with the ws scheme and an explicit port. It is not derived from BASEURL, so
     * changing BASEURL does not move it, and none of the endpoint fields below are built from it.
     */
    public static String WBS_IPS = "ws://203.0.113.10:8304";

    /*===================================启动========================================*/
    //发送登录验证码
    public static String GET_LOGIN_CODE = BASEURL + "5b5bdc44796e8";
    //完善个人信息
    public static String PERSON_INFO_PERFECT = BASEURL + "5f6ab28fef3bd";
    //验证码登录
    public static String CODE_LOGIN = BASEURL + "5c78dca45ebc1";
    //密码登录
    public static String PWD_LOGIN = BASEURL + "5c78dbfd977cf";
    //忘记密码
    public static String PWD_FORGET = BASEURL + "5caeeba9866aa";
    //微信登陆
    public static String WX_LOGIN = BASEURL + "5d7660a421e69";
    //绑定手机号
    public static String BIND_PHONE = BASEURL + "5f7297d9efabb";
    //手机注册
    public static String REGISTER_PHONE = BASEURL + "5cad9f63e4f94";
    //获取未读消息数量
    public static String UNREAD_MESSAGE_NUMBER = BASEURL + "5ffd3ddec165b";

    /*===================================首页========================================*/
    //首页列表
    public static String HOME_LIST = BASEURL + "5f6b0b97a98f0";
    //首页置顶消息
    public static String HOME_TOP_MESSAGE = BASEURL + "5f7e7956c52de";

    /*===================================测试========================================*/
    //灵魂拷问-开启测试
    public static String SOUL_TEST = BASEURL + "60fa8cf91b5b8";
    //灵魂拷问-获取题目
    public static String EXTRACT_TOPIC = BASEURL + "60fa76af896cd";
    //灵魂拷问-提交答案
    public static String SUBMIT_ANSWER = BASEURL + "60fa7d69207ba";

    /*===================================用户信息========================================*/
    //用户信息(别人)
    public static String GET_USERINFO = BASEURL + "5c78c4772da97";
    //关注
    public static String FOLLOW_OTHER = BASEURL + "5f6c0ee2339bf";
    //取消关注
    public static String CANCEL_FOLLOW_OTHER = BASEURL + "5f6c110451353";

    /*===================================广场========================================*/
    //广场列表
    public static String SQUARE_LIST = BASEURL + "5f6c1190797ec";
    //我的动态
    public static String MY_SQUARE_LIST = BASEURL + "5f6dc11d7de9e";
    //广场动态点赞
    public static String SQUARE_DYNAMIC_LIKE = BASEURL + "5f6c3d56a6a69";

    //评论列表
    public static String COMMENTS_LIST = BASEURL + "5f815ba26f3dc";
    //删除评论
    public static String DELETE_COMMENT = BASEURL + "5f6c388cb67da";
    //添加评论
    public static String ADD_COMMENT = BASEURL + "5f6c13cd9b222";

    /*===================================契约========================================*/
    //契约列表
    public static String CONTRACT_LIST = BASEURL + "5f6c134b4ce5c";
    //我的契约列表
    public static String MY_CONTRACT_LIST = BASEURL + "5f6dc1f5c1e00";
    //契约报名
    public static String CONTRACT_SIGN_UP = BASEURL + "5f6dc17701acd";
    //取消契约
    public static String CONTRACT_CANCEL = BASEURL + "5f98de9a34d83";

    //提交动态
    public static String SUBMIT_DYNAMIC = BASEURL + "5f6c4317a500c";
    //提交契约
    public static String SUBMIT_CONTRACT = BASEURL + "5f6d5a5639d17";
    //文件上传
    public static String UPLOAD_FILE = BASEURL + "5d5fa8984f0c2";

    //删除自己的动态
    public static String DELETE_MY_DYNAMIC = BASEURL + "5f6dc14b74ca3";

    //契约报名列表
    public static String SIGNUP_LIST = BASEURL + "5f6dc1a30576a";
    //契约选择人员
    public static String SELECT_SIGNUP_PERSON = BASEURL + "5f6dc1cded053";
    //契约类型
    public static String CONTRACT_TYPE = BASEURL + "5f961d01c6022";

    /*===================================我的========================================*/
    //修改我的位置
    public static String UPDATE_MY_LOCATION = BASEURL + "5f810e7def097";
    //签到
    public static String MY_SIGN = BASEURL + "5caf00505dd00";
    //签到列表
    public static String SIGN_LIST = BASEURL + "5d78c19d31461";
    //图鉴
    public static String PICTURE_LIST = BASEURL + "5f6f1585a73d8";
    //获取手机号
    public static String GET_PHONE = BASEURL + "5f7d60ffe08e5";
    //同意给手机
    public static String AGREE_TO_PHONE = BASEURL + "5f7fb5f6c9d53";
    //获取手机号或微信红点
    public static String RED_SHOW_STATE = BASEURL + "61ce7aadaa02b";
    //拒绝给手机
    public static String REJECT_TO_PHONE = BASEURL + "5f7fbdde3ab38";
    //系统礼物
    public static String SYSTEM_GIFT_LIST = BASEURL + "5f7bc5d35f381";
    //打赏他人
    public static String REWARD_OTHER = BASEURL + "5f73ece8d12df";
    //打赏自己
    public static String REWARD_SELF = BASEURL + "5f742d19dcc18";
    //我的打赏
    public static String MY_GIFT = BASEURL + "5f6c3eb1bd359";
    //上传照片
    public static String UPLOAD_MY_PICTURE = BASEURL + "5f72ff2199cc0";
    //删除照片
    public static String DELETE_MY_PICTURE = BASEURL + "5f9b75099bacb";
    //购买图片
    public static String BUY_PICTURE = BASEURL + "5f6f16d9633af";
    //编辑资料
    public static String EDIT_MY_DATA = BASEURL + "5cb54af125f1c";
    //匹配收益
    public static String MATCHING_INCOME = BASEURL + "5f7be6c0a9ae8";
    //消息列表
    public static String MESSAGE_LIST = BASEURL + "5f83b07e11e9e";
    //加入/删除黑名单
    public static String ADD_DELETE_BLACK = BASEURL + "5f6ac22c13e59";
    //举报类型
    public static String REPORT_TYPE_LIST = BASEURL + "5f978ae0e9b6f";
    //举报
    public static String REPORT_OTHER = BASEURL + "5f978e457a8d5";
    //打招呼
    public static String HELLO_CONTENT_LIST = BASEURL + "5f7e6595ce920";
    //发起打招呼
    public static String HELLO_TO_OTHER = BASEURL + "5f7d6051352bc";
    //系统标签
    public static String SYSTEM_TAG_LIST = BASEURL + "5f6f07716df10";
    //系统标签
    public static String SYSTEM_LABEL = BASEURL + "5f6f07716df10";
    //查看访客列表
    public static String MY_VISITORS = BASEURL + "5f6c4fd248bdc";
    //我的黑名单
    public static String MY_BLACKLIST = BASEURL + "5f6af4f082c1b";
    //取消黑名单
    public static String CANCEL_BLACKLIST = BASEURL + "5f6ac22c13e59";
    //我的所有协议
    public static String ALL_AGREEMENT = BASEURL + "5f6b00cf11422";
    //发送消息(行为)
    public static String SEND_MESSAGE = BASEURL + "5f7d61da1359b";
    //发送礼物(行为)
    public static String SEND_GIFT = BASEURL + "5f7fccc0c3e57";
    //认证信息
    public static String CERTIFICATION_INFORMATION = BASEURL + "5f743f884dadc";
    //提交认证信息
    public static String SUB_CERTIFICATION_INFORMATION = BASEURL + "5f743cd398814";
    //设置在线状态
    public static String SET_LINE_STATE = BASEURL + "5f6c3ef14f8a9";
    //帮助中心问题
    public static String HELP_PROBLEM = BASEURL + "60755492d0175";
    //帮助中心问题详情
    public static String HELP_DETAILS = BASEURL + "6075544e0f3c6";
    //系统相关配置
    public static String SYSTEM_CONFIGURATION = BASEURL + "5d67b2acdd34d";
    //用户相关配置
    public static String USER_CONFIGURATION = BASEURL + "607558fec2d84";
    //退出登录
    public static String USER_LOGOUT = BASEURL + "616a992da3aed";
    //设置自己问答状态、语音地址
    public static String SET_ANSWER_ADDRESS = BASEURL + "5f6c3f7b80788";
    //获取评级
    public static String GET_EVALUATE = BASEURL + "5f6c3c6614449";
    //问题反馈列表
    public static String FEEDBACK_LIST = BASEURL + "5d63ba953ee01";
    //提交问题反馈
    public static String SUB_FEEDBACK = BASEURL + "5cc3f28296cf0";

    //提现说明
    public static String WITHDRAWAL_RULES = BASEURL + "5f7bdd5f3fd84";
    //提现记录
    public static String WITHDRAWAL_RECORD = BASEURL + "5f6da396e41e8";
    //金币明细
    public static String GOLD_DETAIL = BASEURL + "5fb4b650bfd41";
    //钻石明细
    public static String INCOME_DETAILS = BASEURL + "5f6da004b9668";
    //钻石提现账号
    public static String BAO_ACCOUNT_NUMBER = BASEURL + "5d7b7d4007529";
    //钻石提现
    public static String DIAMOND_WITHDRAWAL = BASEURL + "5f6d99fb0f92a";
    //我的钻石
    public static String MY_DIAMOND = BASEURL + "5f6d907625d54";

    //我的余额
    public static String MY_BALANCE = BASEURL + "5cc45274d6be9";

    //价格配置
    public static String PRICE_CONFIGURATION = BASEURL + "5f6c4b17b568b";
    //设置价格配置
    public static String SETTING_PRICE = BASEURL + "5fa3b835560ce";
    //绑定邀请码
    public static String BINDING_INVITATION_CODE = BASEURL + "5f6c4030cc9d9";
    //邀请收益
    public static String INVITATION_INCOME = BASEURL + "5f8416607dd0c";
    //语音-支付通话费
    public static String AUDIO_PAY_FEE = BASEURL + "5f6dc5cad62b5";
    //视频-支付通话费
    public static String VIDEO_PAY_FEE = BASEURL + "5f8004f68717e";
    //消息详情
    public static String MESSAGE_DETAILS = BASEURL + "5f83b637e77f9";

    //金币购买规则
    public static String RECHARGE_RULES = BASEURL + "5f9b7b4489e84";
    //联系我们
    public static String CONTACT_INFORMATION = BASEURL + "5f9b84c17daec";
    //支付宝支付
    public static String ALIPAY_PAYMENT = BASEURL + "5d7a088403825";
    //微信支付
    public static String WECHAT_PAYMENT = BASEURL + "5d7868c138418";
    //钻石充值
    public static String RECHARGE = BASEURL + "5d784b976769e";
    //二维码生成
    public static String QR_CODE = BASEURL + "5f9fc1d658125";
    //邀请注册页
    public static String INVITATION_CODE = "https://app.chatservice.example/index/index/register";
    //阿里云视频上传获取凭证
    public static String VIDEO_ALI = BASEURL + "5fa0ae10084ba";
    //阿里云oss上传文件
    public static String OSS_UPLOAD = BASEURL + "5fa0ad5b6caf7";
    //动态评论点赞
    public static String COMMENT_OTHER = BASEURL + "5f80075913727";
    //视频匹配
    public static String PIPEI_LIST = BASEURL + "5f9d24ab99d56";
    //自由配对
    public static String AUTO_PIPEI = BASEURL + "5f9d262bd8818";
    //face++人脸识别
    public static String FACE_RECOGNITION = BASEURL + "5fa370f49e7c2";
    //阿里云人脸识别
    public static String FACE_DETECTION = BASEURL + "5fa394f62a14e";
    //计费设置
    public static String BILLING_SETTINGS = BASEURL + "5fa3b835560ce";
    //通话开始
    public static String CALL_START = BASEURL + "5fae425776db5";
    //客服信息
    public static String KEFU_INFO = BASEURL + "5f6f07716df10";
    //绑定邀请码
    public static String BIND_INVITE_CODE = BASEURL + "5fb62a26e6bca";
    //语音列表
    public static String LIST_VOICE = BASEURL + "60754683b19ba";
    //添加语音
    public static String ADD_VOICE = BASEURL + "60754924d7d11";
    //删除语音
    public static String DELETE_VOICE = BASEURL + "60811ac6cfa1e";
    //查看详情
    public static String lookup_voice = BASEURL + "614d23a28f92b";
    //设置默认语音
    public static String default_voice = BASEURL + "60754825e652b";
    //开启默认语音
    public static String default_voice_open = BASEURL + "6075476934650";

    //领取红包
    public static String RECEIVE_RED_ENVELOPE = BASEURL + "61a71154836bf";
    //推广记录
    public static String PROMOTION_RECORD = BASEURL + "61a6eee07363d";

    /**
     * Built once at class initialisation from whatever BASEURL held at that moment. The
     * concatenation is never repeated, so a later reassignment of BASEURL does not reach this
     * value, and a reassignment of this field is seen only by code that reads it afterwards.
     */
    public static String MONEY_WITHDRAWAL_RULES = BASEURL + "61a59c24acdae";

    /**
     * Built the same way as the other endpoints. Because it is a plain public static field, any
     * code can overwrite it at runtime, and every later reader sees the replacement.
     */
    public static String GET_WITHDRAWAL_ACCOUNT = BASEURL + "61a5801e3e773";

    /**
     * GOLD_COIN_INCOME_DETAILS and GOLD_DETAIL use different suffixes, so they address two
     * separate endpoints despite their similar names.
     */
    public static String GOLD_COIN_INCOME_DETAILS = BASEURL + "5cc45422e5c87";

    /**
     * Only the URL string is kept here, with no request method, headers or parameters attached.
     * Callers supply those when they send the request.
     */
    public static String AGENT_APPLICATION = BASEURL + "61a58e49890a4";

    //敏感词接口
    public static String SENSITIVE_WORD = BASEURL + "607668bade9f4";

    /**
     * Turns a picture path from a response into an address that can be loaded, checking three
     * cases in order. Empty input gives an empty string, so callers never receive BASEURL on its
     * own. Anything that already starts with http, which also covers https, is returned unchanged.
     * Otherwise the path is appended to BASEURL as read at call time, with no slash added or
     * stripped.
     */
    public static String createPhotoUrl(String url) {
        // Checked first so that the prefix test below is never reached for input that StringUtils
        // treats as empty.
        if (StringUtils.isEmpty(url)) {
            return "";
        }
        if (url.startsWith("http")) {
            return url;
        }
        // Worked example: "img/a.png" becomes BASEURL + "img/a.png". BASEURL already ends with
        // "/", so relative paths are expected to arrive without a leading slash.
        return BASEURL + url;
    }

}
