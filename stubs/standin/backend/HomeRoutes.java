/* Backend stand-in (see BackendServer): the Home endpoints (user lists, banner, follows, daily sign-in) and the
   calls the main screen makes at start, working on the in-memory state. Start-up data: users of both sexes with
   locations, some follows and sign-ins, made through the same code paths as the endpoints. */
package standin.backend;

import com.ixvera.setchat.api.NetUrlUtils;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

final class HomeRoutes {
    private static final int PAGE_SIZE = 10;
    private static final int BANNER_SIZE = 10;
    /** Coins for day 1..7 of a sign-in week. */
    private static final int[] SIGN_SCORES = {10, 20, 30, 40, 50, 60, 100};
    /** Monthly member price shown on the men's recommend cards. */
    private static final String MEMBER_PRICE = "30";
    private static final String[] WOMEN = {"小雅", "思思", "婉清", "晓晴", "梦琪", "雨萱", "诗涵", "欣怡", "可馨", "佳怡", "若汐", "语桐"};
    private static final String[] MEN = {"子轩", "浩然", "宇航", "俊杰", "明哲", "志远", "嘉豪", "天佑", "博文", "文轩", "皓轩", "睿泽"};
    private static final String[] ONLINE = {"", "在线", "离线", "忙碌", "空闲"};

    private final BackendServer b;
    /** Follower id → ids they follow, oldest first. Other areas read it through follows(). */
    private final Map<Integer, LinkedHashSet<Integer>> follows = new HashMap<>();
    /** Banner items (HomeTopBean keys), newest first. Types: 1 notice, 2 sign-in, 3 follow, 4 recharge. */
    private final LinkedList<Map<String, Object>> banner = new LinkedList<>();
    /** User id → {epoch day of the last sign-in, days signed in a row}. */
    private final Map<Integer, long[]> signs = new HashMap<>();
    /** User id → identity verification record (AttestationBean keys), kept by the verification endpoint. */
    final Map<Integer, Map<String, Object>> certifications = new HashMap<>();
    /** User id → unlocked voice greetings waiting for the app ({user_id, message}); lookup_voice hands them out once. */
    final Map<Integer, List<Map<String, Object>>> voiceNotes = new HashMap<>();

    HomeRoutes(BackendServer b) {
        this.b = b;
        b.route(NetUrlUtils.HOME_LIST, this::homeList);
        b.route(NetUrlUtils.HOME_TOP_MESSAGE, r -> BackendServer.ok("获取成功", banner));
        b.route(NetUrlUtils.FOLLOW_OTHER, this::followOther);
        b.route(NetUrlUtils.CANCEL_FOLLOW_OTHER, this::cancelFollowOther);
        b.route(NetUrlUtils.SIGN_LIST, r -> BackendServer.ok("获取成功", signList(b.me(r))));
        b.route(NetUrlUtils.MY_SIGN, r -> sign(b.me(r)));
        b.route(NetUrlUtils.USER_CONFIGURATION, this::userConfiguration);
        b.route(NetUrlUtils.UPDATE_MY_LOCATION, this::updateMyLocation);
        b.route(NetUrlUtils.CERTIFICATION_INFORMATION, this::certificationInformation);
        b.route(NetUrlUtils.lookup_voice, this::lookupVoice);
        startUpData();
    }

    boolean follows(int from, int to) {
        return follows.getOrDefault(from, new LinkedHashSet<>()).contains(to);
    }

    private void startUpData() {
        announce(1, null, "欢迎来到SetChat，真诚交友，谨防诈骗");
        announce(4, null, "充值金币享会员特权，视频聊天更畅快");
        List<Store.User> women = new ArrayList<>(), men = new ArrayList<>();
        for (int i = 0; i < WOMEN.length; i++) {
            women.add(startUpUser(2 * i + 1, WOMEN[i], 0, i));
            men.add(startUpUser(2 * i + 2, MEN[i], 1, i));
        }
        for (int i = 0; i < 3; i++) {
            follow(men.get(0), women.get(i));
            follow(women.get(i), men.get(0));
        }
        sign(women.get(0));
        sign(men.get(1));
    }

    /** A registered user with a completed profile, 0.5–12 km north of the city centre, online every other one. */
    private Store.User startUpUser(int n, String nickname, int sex, int i) {
        Store.User u = b.store.add(String.format("1390000%04d", n), "123456");
        u.user_nickname = nickname;
        u.sex = sex;
        u.birthday = LocalDate.of(1990 + i, 1 + i, 1 + i).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        u.purpose = "找聊友";
        u.city = "上海";
        u.latitude = String.valueOf(31.2304 + 0.0091 * n / 2);
        u.longitude = "121.4737";
        u.is_online = 1 + i % 2;
        u.user_level = 1 + i % 5;
        u.vip = i % 3 == 0 ? 1 : 0;
        u.certified_status = sex == 0 && i % 2 == 0 ? 2 : 0;
        u.autograph = i % 4 == 3 ? "" : "你好，我是" + nickname;
        return u;
    }

    private void announce(int type, Store.User about, String content) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("type", type);
        item.put("other_uid", about == null ? 0 : about.id);
        item.put("content", content);
        item.put("head_img", about == null ? "" : about.head_img);
        banner.addFirst(item);
        if (banner.size() > BANNER_SIZE) banner.removeLast();
    }

    /** status 0 recommended (the other sex, online first, newest first), 1 near (by distance), 2 tycoon (level above 1,
        highest first), 3 the users I follow (latest first); pages of PAGE_SIZE. */
    private BackendServer.Reply homeList(BackendServer.Req r) {
        Store.User me = b.me(r);
        Stream<Store.User> others = b.store.users.values().stream().filter(u -> u != me && u.complete());
        List<Store.User> list;
        switch (r.p("status")) {
            case "0":
                list = others.filter(u -> u.sex != me.sex).sorted(Comparator.<Store.User>comparingInt(u -> u.is_online == 1 ? 0 : 1)
                        .thenComparingInt(u -> -u.id)).collect(Collectors.toList());
                break;
            case "1":
                if (distance(me, me) == null) throw new BackendServer.Fail(0, "请先开启定位");
                list = others.filter(u -> u.show_location == 1 && distance(me, u) != null)
                        .sorted(Comparator.comparingDouble(u -> distance(me, u))).collect(Collectors.toList());
                break;
            case "2":
                list = others.filter(u -> u.user_level > 1).sorted(Comparator.<Store.User>comparingInt(u -> -u.user_level)
                        .thenComparingInt(u -> u.id)).collect(Collectors.toList());
                break;
            case "3":
                list = new ArrayList<>();
                for (int id : follows.getOrDefault(me.id, new LinkedHashSet<>())) list.add(0, b.store.users.get(id));
                break;
            default:
                throw new BackendServer.Fail(0, "列表类型错误");
        }
        int page = r.p("page").matches("\\d+") ? Math.max(1, Integer.parseInt(r.p("page"))) : 1;
        List<Map<String, Object>> rows = list.stream().skip((long) (page - 1) * PAGE_SIZE).limit(PAGE_SIZE)
                .map(u -> row(me, u)).collect(Collectors.toList());
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("current_page", page);
        data.put("last_page", Math.max(1, (list.size() + PAGE_SIZE - 1) / PAGE_SIZE));
        data.put("data", rows);
        return BackendServer.ok("获取成功", data);
    }

    /** One list row as HomeUserInfoBean reads it; the texts are shown as they are. */
    private Map<String, Object> row(Store.User me, Store.User u) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", u.id);
        row.put("head_img", u.head_img);
        row.put("user_nickname", u.user_nickname);
        row.put("age", BackendServer.json(u).get("age").getAsString());
        row.put("sex", String.valueOf(u.sex));
        row.put("user_level", "Lv" + u.user_level);
        row.put("is_online", ONLINE[u.is_online]);
        row.put("is_follow", follows(me.id, u.id) ? "1" : "0");
        row.put("autograph", u.autograph);
        Double km = u.show_location == 1 ? distance(me, u) : null;
        row.put("juli", km == null ? "未知" : km < 1 ? Math.round(km * 1000) + "m" : String.format("%.1fkm", km));
        row.put("charge", MEMBER_PRICE);
        row.put("vip", u.vip);
        row.put("certified_status", u.certified_status);
        row.put("is_audio", u.is_audio);
        return row;
    }

    /** Great-circle distance in km, or null when either user has no location. */
    private static Double distance(Store.User a, Store.User c) {
        if (a.latitude.isEmpty() || a.longitude.isEmpty() || c.latitude.isEmpty() || c.longitude.isEmpty()) return null;
        double lat1 = Math.toRadians(Double.parseDouble(a.latitude)), lat2 = Math.toRadians(Double.parseDouble(c.latitude));
        double dLng = Math.toRadians(Double.parseDouble(c.longitude) - Double.parseDouble(a.longitude));
        double cos = Math.sin(lat1) * Math.sin(lat2) + Math.cos(lat1) * Math.cos(lat2) * Math.cos(dLng);
        return 6371 * Math.acos(Math.min(1, cos));
    }

    private BackendServer.Reply followOther(BackendServer.Req r) {
        Store.User me = b.me(r), other = b.user(r.p("to_user_id"));
        if (other == me) throw new BackendServer.Fail(0, "不能关注自己");
        if (follows(me.id, other.id)) throw new BackendServer.Fail(0, "已关注该用户");
        follow(me, other);
        return BackendServer.ok("关注成功", "");
    }

    private void follow(Store.User me, Store.User other) {
        follows.computeIfAbsent(me.id, k -> new LinkedHashSet<>()).add(other.id);
        announce(3, other, me.user_nickname + " 关注了 " + other.user_nickname);
    }

    private BackendServer.Reply cancelFollowOther(BackendServer.Req r) {
        Store.User me = b.me(r), other = b.user(r.p("to_user_id"));
        if (!follows.getOrDefault(me.id, new LinkedHashSet<>()).remove(other.id)) {
            throw new BackendServer.Fail(0, "未关注该用户");
        }
        return BackendServer.ok("取消关注成功", "");
    }

    /** Days signed in a row; the streak is kept while the last sign-in was today or yesterday. */
    private int streak(Store.User u) {
        long[] s = signs.get(u.id);
        return s != null && s[0] >= LocalDate.now().toEpochDay() - 1 ? (int) s[1] : 0;
    }

    private boolean signedToday(Store.User u) {
        long[] s = signs.get(u.id);
        return s != null && s[0] == LocalDate.now().toEpochDay();
    }

    /** {days, today, items}: the seven days of the current week, the ones signed so far marked. */
    private Map<String, Object> signList(Store.User u) {
        int days = streak(u), today = signedToday(u) ? 1 : 0;
        int signedThisWeek = today == 1 ? (days - 1) % 7 + 1 : days % 7;
        List<Map<String, Object>> items = new ArrayList<>();
        for (int day = 1; day <= 7; day++) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("days", day);
            item.put("is_sign", day <= signedThisWeek ? 1 : 0);
            item.put("score", SIGN_SCORES[day - 1]);
            items.add(item);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("days", days);
        data.put("today", today);
        data.put("items", items);
        return data;
    }

    /** Signs the user in for today (once a day): the streak goes on from yesterday, the day's coins are added. */
    private BackendServer.Reply sign(Store.User u) {
        if (signedToday(u)) throw new BackendServer.Fail(0, "今天已经签到过了");
        int days = streak(u) + 1, score = SIGN_SCORES[(days - 1) % 7];
        signs.put(u.id, new long[]{LocalDate.now().toEpochDay(), days});
        u.user_money += score;
        b.wallet.log(u, "change_coin", score, "签到");
        announce(2, u, u.user_nickname + " 签到获得" + score + "金币");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("days", days);
        data.put("score", score);
        return BackendServer.ok("签到成功，金币+" + score, data);
    }

    private BackendServer.Reply userConfiguration(BackendServer.Req r) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("is_online", String.valueOf(b.me(r).is_online));
        data.put("tip", "<h3>SetChat</h3><p>同城交友、视频聊天、约会，认识身边有趣的人。</p>");
        data.put("online_phone", "400-820-8820");
        data.put("online_time", "每天 9:00-21:00");
        data.put("ment_rule", "<p>发布约会需支付所选价格的金币，约会取消后金币退回。</p>");
        return BackendServer.ok("获取成功", data);
    }

    private BackendServer.Reply updateMyLocation(BackendServer.Req r) {
        Store.User u = b.me(r);
        if (!r.p("lat").matches("-?\\d+(\\.\\d+)?") || !r.p("lng").matches("-?\\d+(\\.\\d+)?")) {
            throw new BackendServer.Fail(0, "定位信息错误");
        }
        u.latitude = r.p("lat");
        u.longitude = r.p("lng");
        return BackendServer.ok("更新成功", "");
    }

    private BackendServer.Reply lookupVoice(BackendServer.Req r) {
        List<Map<String, Object>> notes = voiceNotes.remove(b.me(r).id);
        return BackendServer.ok("获取成功", notes == null ? new ArrayList<>() : notes);
    }

    private BackendServer.Reply certificationInformation(BackendServer.Req r) {
        Map<String, Object> record = certifications.get(b.me(r).id);
        if (record == null) throw new BackendServer.Fail(0, "暂未提交认证信息");
        return BackendServer.ok("获取成功", record);
    }
}
