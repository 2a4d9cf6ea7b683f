/* Backend stand-in (see BackendServer): the Profile endpoints (another user's profile, album, gifts, greetings,
   block, report, gift ranking), working on the in-memory state. */
package standin.backend;

import com.google.gson.JsonObject;
import com.ixvera.setchat.api.NetUrlUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

final class ProfileRoutes {

    /** PictureBean keys; is_show is set per viewer. type 1 essence (members only), 2 ordinary. */
    static final class Picture {
        int id, type, is_show;
        String[] image;
        transient int owner;
    }

    /** SystemGiftBean keys: coin is the price the sender pays, the receiver earns as many diamonds; images is the big
     *  picture a call screen animates. */
    static final class Gift {
        int id;
        String name, image, images, coin;
    }

    /** RecordVoiceBean: is_video 1 = greeting voices on; each voice with its url (content) and length. */
    static final class Voices {
        int is_video = 1;
        final List<Voice> video = new ArrayList<>();
    }

    static final class Voice {
        int id, is_default;
        String content, second;
    }

    private final BackendServer b;
    final List<Gift> gifts = new ArrayList<>();
    /** Gifts given, in order: {from user, to user, gift id}. */
    final List<int[]> given = new ArrayList<>();
    final List<Picture> pictures = new ArrayList<>();
    /** "viewer:other" pairs: who blocked whom, who greeted whom. */
    final Set<String> blacks = new HashSet<>(), greeted = new HashSet<>();
    final Map<Integer, Voices> voices = new HashMap<>();
    final Map<Integer, String> reportTypes = new LinkedHashMap<>();
    /** Reports made: {reporter, reported user, report type}. */
    final List<int[]> reports = new ArrayList<>();
    final List<String> helloContents = Arrays.asList("你好，可以认识一下吗？", "在干嘛呢？", "看了你的资料，很想和你聊聊");

    ProfileRoutes(BackendServer b) {
        this.b = b;
        b.route(NetUrlUtils.MY_GIFT, this::myGift);
        b.route(NetUrlUtils.PICTURE_LIST, this::pictureList);
        b.route(NetUrlUtils.HELLO_CONTENT_LIST, r -> BackendServer.ok("获取成功", helloContents));
        b.route(NetUrlUtils.HELLO_TO_OTHER, this::helloToOther);
        b.route(NetUrlUtils.LIST_VOICE, r -> BackendServer.ok("获取成功", voices.computeIfAbsent(b.me(r).id, id -> new Voices())));
        b.route(NetUrlUtils.SYSTEM_GIFT_LIST, r -> BackendServer.ok("获取成功", gifts));
        b.route(NetUrlUtils.GET_PHONE, this::getPhone);
        b.route(NetUrlUtils.ADD_DELETE_BLACK, this::addDeleteBlack);
        b.route(NetUrlUtils.REPORT_TYPE_LIST, this::reportTypeList);
        b.route(NetUrlUtils.REPORT_OTHER, this::reportOther);
        b.route(NetUrlUtils.REWARD_SELF, r -> ranking(b.user(r.p("user_id")).id, 1, 0));
        b.route(NetUrlUtils.REWARD_OTHER, r -> ranking(b.user(r.p("user_id")).id, 0, 1));

        gift("玫瑰", "rose", 10);
        gift("爱心", "heart", 52);
        gift("跑车", "car", 520);
        gift("城堡", "castle", 1314);
        for (String t : new String[]{"色情低俗", "广告骚扰", "欺诈骗钱", "政治敏感", "其他"}) reportTypes.put(reportTypes.size() + 1, t);

        // 起始数据：一位会员（有金币和默认语音招呼）、一位有相册并收到过礼物的认证女用户、一位开着免打扰的用户
        Store.User member = seed("13900000801", "会员阿杰", 1);
        member.vip = 1;
        member.is_audio = 1;
        member.user_money = 2000;
        Voice voice = new Voice();
        voice.id = 1;
        voice.is_default = 1;
        voice.second = "3";
        voice.content = file("uploads/videos/hello_" + member.id + ".amr", "#!AMR\n".getBytes());
        voices.computeIfAbsent(member.id, id -> new Voices()).video.add(voice);
        Store.User woman = seed("13900000802", "小美", 0);
        woman.is_cert = 1;
        woman.job = "教育";
        woman.city = "杭州";
        woman.height = 165;
        woman.weight = 48;
        woman.autograph = "喜欢旅行和摄影";
        for (int i = 1; i <= 4; i++) picture(woman, i <= 2 ? 1 : 2, "uploads/images/album_" + woman.id + "_" + i + ".jpg");
        give(member, woman, gifts.get(0));
        seed("13900000803", "静静", 0).disturb = 1;
    }

    private void gift(String name, String image, int coin) {
        Gift g = new Gift();
        g.id = gifts.size() + 1;
        g.name = name;
        g.image = NetUrlUtils.createPhotoUrl("uploads/gifts/" + image + ".png");
        g.images = NetUrlUtils.createPhotoUrl("uploads/gifts/" + image + "_big.png");
        g.coin = String.valueOf(coin);
        gifts.add(g);
    }

    private Store.User seed(String mobile, String nickname, int sex) {
        Store.User u = b.store.add(mobile, "abc123");
        u.user_nickname = nickname;
        u.sex = sex;
        u.birthday = 820454400000L;
        u.purpose = "找聊友";
        return u;
    }

    /** Stores the bytes where the app loads them and returns their url. */
    private String file(String path, byte[] bytes) {
        okhttp3.HttpUrl url = okhttp3.HttpUrl.get(NetUrlUtils.createPhotoUrl(path));
        b.store.files.put(url.host() + url.encodedPath(), bytes);
        return url.toString();
    }

    void picture(Store.User owner, int type, String path) {
        Picture p = new Picture();
        p.id = pictures.size() + 1;
        p.owner = owner.id;
        p.type = type;
        p.image = new String[]{NetUrlUtils.createPhotoUrl(path)};
        pictures.add(p);
    }

    /** The sender pays the gift's coins (error 0 when short, the app then offers recharge); the receiver earns diamonds. */
    void give(Store.User from, Store.User to, Gift gift) {
        int coin = Integer.parseInt(gift.coin);
        if (from.user_money < coin) throw new BackendServer.Fail(0, "金币不足，请先充值");
        from.user_money -= coin;
        to.diamond += coin;
        b.wallet.log(from, "change_coin", -coin, "赠送礼物-" + gift.name);
        b.wallet.log(to, "change_diamond", coin, "收到礼物-" + gift.name);
        given.add(new int[]{from.id, to.id, gift.id});
    }

    /** The viewer's relations to a user, for GET_USERINFO: followed, blocked, already greeted, may see essence photos. */
    void relations(Store.User viewer, Store.User u, JsonObject info) {
        info.addProperty("is_give", viewer != null && b.home.follows(viewer.id, u.id) ? 1 : 0);
        info.addProperty("is_black", viewer != null && blacks.contains(viewer.id + ":" + u.id) ? 1 : 0);
        info.addProperty("is_distrub", viewer != null && greeted.contains(viewer.id + ":" + u.id) ? 1 : 0);
        info.addProperty("is_show_photo", viewer != null && viewer.vip != 0 ? 1 : 0);
    }

    private Gift gift(String id) {
        return gifts.stream().filter(g -> String.valueOf(g.id).equals(id)).findFirst()
                .orElseThrow(() -> new BackendServer.Fail(0, "请选择礼物"));
    }

    /** The gifts a user has received, each kind once. */
    private BackendServer.Reply myGift(BackendServer.Req r) {
        int id = b.user(r.p("user_id")).id;
        Set<Integer> kinds = given.stream().filter(g -> g[1] == id).map(g -> g[2]).collect(Collectors.toCollection(TreeSet::new));
        return BackendServer.ok("获取成功", kinds.stream().map(k -> {
            JsonObject row = BackendServer.GSON.toJsonTree(gifts.get(k - 1)).getAsJsonObject();
            row.addProperty("num", given.stream().filter(g -> g[1] == id && g[2] == k).count());
            return row;
        }).collect(Collectors.toList()));
    }

    /** type 0 all, 1 essence, 2 ordinary; essence photos show to members and to their owner. */
    private BackendServer.Reply pictureList(BackendServer.Req r) {
        int owner = b.user(r.p("user_id")).id, type = r.p("type").matches("\\d") ? Integer.parseInt(r.p("type")) : 0;
        Store.User viewer = b.store.byToken(r.token);
        boolean member = viewer != null && (viewer.vip != 0 || viewer.id == owner);
        List<Picture> list = new ArrayList<>();
        for (Picture p : pictures) {
            if (p.owner != owner || (type != 0 && p.type != type)) continue;
            p.is_show = p.type == 2 || member ? 1 : 0;
            list.add(p);
        }
        return BackendServer.ok("获取成功", list);
    }

    private BackendServer.Reply helloToOther(BackendServer.Req r) {
        Store.User me = b.me(r), to = b.user(r.p("to_user_id"));
        // 动态广场只带 to_user_id：由服务端选一句招呼语，放在 data.content 里
        String content = r.p("content").isEmpty() ? helloContents.get(0) : r.p("content");
        greeted.add(me.id + ":" + to.id);
        return BackendServer.ok("搭讪成功", java.util.Collections.singletonMap("content", content));
    }

    private BackendServer.Reply getPhone(BackendServer.Req r) {
        Store.User me = b.me(r), to = b.user(r.p("to_user_id"));
        give(me, to, gift(r.p("gift_id")));
        return BackendServer.ok("赠送成功", "");
    }

    /** A toggle: blocks the user, or unblocks one already blocked. */
    private BackendServer.Reply addDeleteBlack(BackendServer.Req r) {
        Store.User me = b.me(r), other = b.user(r.p("black_uid"));
        if (me == other) throw new BackendServer.Fail(0, "不能拉黑自己");
        String pair = me.id + ":" + other.id;
        if (blacks.remove(pair)) return BackendServer.ok("已取消拉黑", "");
        blacks.add(pair);
        return BackendServer.ok("拉黑成功", "");
    }

    private BackendServer.Reply reportTypeList(BackendServer.Req r) {
        List<Map<String, Object>> list = new ArrayList<>();
        reportTypes.forEach((id, title) -> {
            Map<String, Object> t = new LinkedHashMap<>();
            t.put("id", id);
            t.put("title", title);
            list.add(t);
        });
        return BackendServer.ok("获取成功", list);
    }

    private BackendServer.Reply reportOther(BackendServer.Req r) {
        Store.User me = b.me(r), other = b.user(r.p("report_id"));
        String type = r.p("type");
        if (!type.matches("\\d+") || !reportTypes.containsKey(Integer.parseInt(type))) throw new BackendServer.Fail(0, "请选择举报类型");
        reports.add(new int[]{me.id, other.id, Integer.parseInt(type)});
        return BackendServer.ok("举报成功，我们会尽快处理", "");
    }

    /** Users ranked by the diamonds of the gifts between them and the user, whose side of a gift is index `side`. */
    private BackendServer.Reply ranking(int id, int side, int other) {
        Map<Integer, Integer> sums = new HashMap<>();
        for (int[] g : given) {
            if (g[side] == id) sums.merge(g[other], Integer.parseInt(gifts.get(g[2] - 1).coin), Integer::sum);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        sums.entrySet().stream().sorted((x, y) -> y.getValue() - x.getValue()).forEach(e -> {
            Store.User u = b.store.users.get(e.getKey());
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("head_img", u.head_img);
            row.put("user_nickname", u.user_nickname);
            row.put("age", BackendServer.json(u).get("age").getAsInt());
            row.put("sex", u.sex);
            row.put("user_level", u.user_level);
            row.put("is_online", u.is_online);
            row.put("diamond", String.valueOf(e.getValue()));
            list.add(row);
        });
        return BackendServer.ok("获取成功", list);
    }
}
