/* State of the backend stand-in (see BackendServer): users, SMS codes, agreements and labels, all in memory. */
package standin.backend;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

final class Store {

    /** One account; the non-transient fields are the keys of UserInfoBean. */
    static final class User {
        int id, user_id, sex = 1, age, user_level = 1, height, weight, is_online = 2;
        int is_cert, is_con, is_scert, is_give, is_distrub, is_black, is_agent, is_audio, is_show_photo = 1;
        int vip, certified_status, disturb, voice_call = 1, video_call = 1, show_location = 1;
        long birthday;
        String head_img = "", user_nickname = "", mobile = "", purpose = "", job = "", city = "", autograph = "";
        String sport = "", movie = "", travel = "", music = "", food = "", tags = "", like_tags = "";
        String cohabit = "", appointment = "", wechat = "", qq = "", invite_code = "";
        transient String longitude = "", latitude = "", password = "", wx_unionid = "", openid = "", user_token;
        /** Coins to spend and diamonds earned (MyDiamondBean keys). */
        transient int user_money, diamond;

        boolean complete() {
            return !user_nickname.isEmpty();
        }
    }

    final Map<Integer, User> users = new LinkedHashMap<>();
    /** "type:mobile" → code not used yet. */
    final Map<String, String> codes = new HashMap<>();
    final Map<String, String> lastCode = new HashMap<>();
    final Map<String, String> agreements = new HashMap<>();
    final Map<String, List<String>> labels = new HashMap<>();
    /** Stored files and objects: host + path → bytes (uploads, OSS objects). */
    final Map<String, byte[]> files = new HashMap<>();
    private final Random random = new Random();
    /** Ids are never reused: a deregistered user leaves users. */
    private int lastId;

    Store() {
        agreements.put("user_agreement", "<h3>用户注册协议</h3><p>注册即表示您同意遵守本平台的使用规则，文明交友，不发布违法违规内容。</p>");
        agreements.put("privacy_agreement", "<h3>隐私政策</h3><p>我们仅在提供服务所必需的范围内收集您的手机号、位置和资料信息，不会向第三方出售。</p>");
        agreements.put("withdraw_agreement", "<h3>提现协议</h3><p>提现金额将在审核通过后转入您绑定的账户，审核期间请勿重复提交。</p>");
        labels.put("make_friends", Arrays.asList("找对象", "找玩伴", "找聊友", "同城交友", "随便看看"));
        labels.put("job", Arrays.asList("学生", "IT/互联网", "金融", "教育", "医疗", "销售", "自由职业", "其他"));
        labels.put("men_character", Arrays.asList("阳光", "稳重", "幽默", "体贴", "上进", "内向"));
        labels.put("wen_character", Arrays.asList("温柔", "可爱", "独立", "知性", "活泼", "文静"));
        labels.put("men_shape", Arrays.asList("偏瘦", "匀称", "健硕", "微胖"));
        labels.put("wen_shape", Arrays.asList("苗条", "匀称", "丰满", "娇小"));
        labels.put("chara", Arrays.asList("爱笑", "吃货", "宅", "运动达人", "文艺", "旅行控"));
        labels.put("motion", Arrays.asList("跑步", "游泳", "篮球", "羽毛球", "健身", "瑜伽", "骑行"));
        labels.put("music", Arrays.asList("流行", "摇滚", "民谣", "古典", "说唱", "爵士"));
        labels.put("food", Arrays.asList("火锅", "烧烤", "川菜", "日料", "甜品", "西餐"));
        labels.put("film", Arrays.asList("喜剧", "爱情", "科幻", "动作", "悬疑", "动画"));
        labels.put("travel", Arrays.asList("海边", "古镇", "雪山", "草原", "出国游", "自驾"));
    }

    User add(String mobile, String password) {
        User u = new User();
        u.id = u.user_id = ++lastId;
        u.mobile = mobile;
        u.password = password;
        u.invite_code = "SC" + (1000 + u.id);
        users.put(u.id, u);
        return u;
    }

    User byMobile(String mobile) {
        return users.values().stream().filter(u -> u.mobile.equals(mobile)).findFirst().orElse(null);
    }

    User byUnionid(String unionid) {
        return users.values().stream().filter(u -> !unionid.isEmpty() && u.wx_unionid.equals(unionid)).findFirst().orElse(null);
    }

    User byToken(String token) {
        return token == null ? null : users.values().stream().filter(u -> token.equals(u.user_token)).findFirst().orElse(null);
    }

    /** Starts a new session: the user's earlier token stops working. */
    String newToken(User u) {
        return u.user_token = UUID.randomUUID().toString().replace("-", "");
    }

    String newCode(String mobile, String type) {
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(type + ":" + mobile, code);
        lastCode.put(mobile, code);
        return code;
    }

    /** True (and the code is used up) if it is the one last sent to this mobile for this type. */
    boolean useCode(String mobile, String type, String code) {
        return !code.isEmpty() && codes.remove(type + ":" + mobile, code);
    }
}
