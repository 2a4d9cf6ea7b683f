/* Backend stand-in (see BackendServer): the Contract endpoints (约会: publish, sign up, cancel, choose a partner),
   working on the in-memory state. */
package standin.backend;

import com.ixvera.setchat.api.NetUrlUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

final class ContractRoutes {
    private static final int PAGE_SIZE = 10;
    private static final List<String> TYPES = Arrays.asList("吃饭", "看电影", "唱歌", "喝咖啡", "逛街", "运动", "旅行");
    private static final List<String> PRICES = Arrays.asList("50", "100", "150", "200", "300");

    /** A published contract; chosen is the id of the picked sign-up (0 while open). */
    private static final class Meet {
        int id, user_id, price, chosen;
        String title, content, address, longitude, latitude, time;
        String[] image;
    }

    /** umstatus: 1 signed up, 2 cancelled, 3 chosen by the publisher. */
    private static final class SignUp {
        int id, meet_id, user_id, umstatus = 1;
        String time;
    }

    private final BackendServer b;
    private final List<Meet> meets = new ArrayList<>();
    private final List<SignUp> signUps = new ArrayList<>();

    ContractRoutes(BackendServer b) {
        this.b = b;
        b.route(NetUrlUtils.CONTRACT_LIST, this::contractList);
        b.route(NetUrlUtils.CONTRACT_TYPE, r -> BackendServer.ok("获取成功", TYPES));
        b.route(NetUrlUtils.SUBMIT_CONTRACT, this::submitContract);
        b.route(NetUrlUtils.CONTRACT_SIGN_UP, this::signUp);
        b.route(NetUrlUtils.CONTRACT_CANCEL, this::cancel);
        b.route(NetUrlUtils.MY_CONTRACT_LIST, this::myContractList);
        b.route(NetUrlUtils.SIGNUP_LIST, this::signUpList);
        b.route(NetUrlUtils.SELECT_SIGNUP_PERSON, this::selectSignUpPerson);

        // 起始数据：两位会员各发布一个约会（与 SUBMIT_CONTRACT 同一路径，价格从金币里扣），小雪只剩 50 金币
        publish(seed("13900000201", "小雪", 0, 150), "喝咖啡", "周末下午想找人一起喝咖啡聊天", "100", "杭州西湖区", "", "120.13", "30.26");
        publish(seed("13900000202", "大伟", 1, 500), "看电影", "新片上映，找个影友一起看", "50", "杭州滨江区", "", "120.21", "30.21");
    }

    /** A member of the start-up data: registered and completed like any user (password abc123), certified, with coins. */
    private Store.User seed(String mobile, String nickname, int sex, int coins) {
        Store.User u = b.store.add(mobile, "abc123");
        u.user_nickname = nickname;
        u.sex = sex;
        u.birthday = 820454400000L;
        u.purpose = "找对象";
        u.vip = 1;
        u.is_cert = 1;
        u.user_money = coins;
        return u;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    /** Members publish (-1 otherwise: the app opens the member screen) and pay the price in coins (-2 when short: the
     *  recharge screen). */
    private void publish(Store.User me, String title, String content, String price, String address,
                         String image, String longitude, String latitude) {
        if (!TYPES.contains(title)) throw new BackendServer.Fail(0, "请选择约会类型");
        if (!PRICES.contains(price)) throw new BackendServer.Fail(0, "请选择约会价格");
        if (content.isEmpty()) throw new BackendServer.Fail(0, "请输入自我介绍内容");
        if (me.vip == 0) throw new BackendServer.Fail(-1, "开通会员后才能发布约会");
        if (me.user_money < Integer.parseInt(price)) throw new BackendServer.Fail(-2, "金币不足，请先充值");
        me.user_money -= Integer.parseInt(price);
        b.wallet.log(me, "change_coin", -Integer.parseInt(price), "发布约会-" + title);
        Meet m = new Meet();
        m.id = meets.size() + 1;
        m.user_id = me.id;
        m.title = title;
        m.content = content;
        m.price = Integer.parseInt(price);
        m.address = address;
        m.image = image.isEmpty() ? null : Arrays.stream(image.split(",")).map(NetUrlUtils::createPhotoUrl).toArray(String[]::new);
        m.longitude = longitude;
        m.latitude = latitude;
        m.time = now();
        meets.add(0, m);
    }

    private BackendServer.Reply submitContract(BackendServer.Req r) {
        publish(b.me(r), r.p("title"), r.p("content"), r.p("price"), r.p("address"), r.p("image"), r.p("longitude"), r.p("latitude"));
        return BackendServer.ok("发布成功", "");
    }

    /** {current_page, last_page, data} of the page asked for (from 1). */
    private static Map<String, Object> page(BackendServer.Req r, List<?> all) {
        int page = r.p("page").matches("\\d+") ? Math.max(1, Integer.parseInt(r.p("page"))) : 1;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("current_page", page);
        data.put("last_page", Math.max(1, (all.size() + PAGE_SIZE - 1) / PAGE_SIZE));
        data.put("data", all.subList(Math.min(all.size(), (page - 1) * PAGE_SIZE), Math.min(all.size(), page * PAGE_SIZE)));
        return data;
    }

    /** The user fields a contract or sign-up row shows. */
    private Map<String, Object> person(Store.User u) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("user_id", u.id);
        row.put("head_img", u.head_img);
        row.put("user_nickname", u.user_nickname);
        row.put("age", BackendServer.json(u).get("age").getAsInt());
        row.put("sex", u.sex);
        row.put("user_level", u.user_level);
        row.put("is_online", u.is_online);
        return row;
    }

    private SignUp signUpOf(Meet m, Store.User u) {
        return signUps.stream().filter(s -> s.meet_id == m.id && s.user_id == u.id).findFirst().orElse(null);
    }

    /** The contract as ContractBean reads it, seen by me; umstatus is given by the list. */
    private Map<String, Object> row(Meet m, Store.User me, int umstatus) {
        SignUp mine = signUpOf(m, me);
        Map<String, Object> row = person(b.store.users.get(m.user_id));
        row.put("id", m.id);
        row.put("is_follow", b.home.follows(me.id, m.user_id) ? 1 : 0);
        row.put("is_sign", mine != null && mine.umstatus != 2 ? 1 : 0);
        row.put("address", m.address);
        row.put("time", m.time);
        row.put("title", m.title);
        row.put("content", m.content);
        row.put("number", signUps.stream().filter(s -> s.meet_id == m.id && s.umstatus != 2).count());
        row.put("image", m.image);
        row.put("price", String.valueOf(m.price));
        row.put("umstatus", umstatus);
        row.put("states", 0);
        return row;
    }

    private BackendServer.Reply contractList(BackendServer.Req r) {
        Store.User me = b.me(r);
        return BackendServer.ok("获取成功", page(r, meets.stream().map(m -> row(m, me, 0)).collect(Collectors.toList())));
    }

    /** status 0: the contracts I signed up for, with my sign-up's state; 1: the ones I published (0 nobody signed up,
     *  1 sign-ups to choose from, 3 partner chosen). */
    private BackendServer.Reply myContractList(BackendServer.Req r) {
        Store.User me = b.me(r);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Meet m : meets) {
            SignUp mine = signUpOf(m, me);
            if (r.p("status").equals("1") && m.user_id == me.id) {
                boolean any = signUps.stream().anyMatch(s -> s.meet_id == m.id && s.umstatus == 1);
                rows.add(row(m, me, m.chosen != 0 ? 3 : any ? 1 : 0));
            } else if (r.p("status").equals("0") && mine != null) {
                rows.add(row(m, me, mine.umstatus));
            }
        }
        return BackendServer.ok("获取成功", page(r, rows));
    }

    private Meet meet(String id) {
        return meets.stream().filter(m -> String.valueOf(m.id).equals(id)).findFirst()
                .orElseThrow(() -> new BackendServer.Fail(0, "约会不存在"));
    }

    /** A cancelled sign-up may sign up again. */
    private BackendServer.Reply signUp(BackendServer.Req r) {
        Store.User me = b.me(r);
        Meet m = meet(r.p("meet_id"));
        if (m.user_id == me.id) throw new BackendServer.Fail(0, "不能报名自己发起的约会");
        if (m.chosen != 0) throw new BackendServer.Fail(0, "该约会已选定约会对象");
        SignUp s = signUpOf(m, me);
        if (s != null && s.umstatus != 2) throw new BackendServer.Fail(0, "您已报名该约会");
        if (s == null) {
            s = new SignUp();
            s.id = signUps.size() + 1;
            s.meet_id = m.id;
            s.user_id = me.id;
            signUps.add(0, s);
        }
        s.umstatus = 1;
        s.time = now();
        return BackendServer.ok("报名成功", "");
    }

    private BackendServer.Reply cancel(BackendServer.Req r) {
        SignUp s = signUpOf(meet(r.p("id")), b.me(r));
        if (s == null || s.umstatus != 1) throw new BackendServer.Fail(0, "当前状态不能取消报名");
        s.umstatus = 2;
        return BackendServer.ok("已取消报名", "");
    }

    /** The sign-ups of my contract still waiting to be chosen. */
    private BackendServer.Reply signUpList(BackendServer.Req r) {
        Store.User me = b.me(r);
        Meet m = meet(r.p("id"));
        if (m.user_id != me.id) throw new BackendServer.Fail(0, "只能查看自己发起的约会");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (SignUp s : signUps) {
            if (s.meet_id != m.id || s.umstatus != 1) continue;
            Map<String, Object> row = person(b.store.users.get(s.user_id));
            row.put("id", s.id);
            row.put("time", s.time);
            rows.add(row);
        }
        return BackendServer.ok("获取成功", page(r, rows));
    }

    /** id is the sign-up's id; one partner a contract. */
    private BackendServer.Reply selectSignUpPerson(BackendServer.Req r) {
        Store.User me = b.me(r);
        SignUp s = signUps.stream().filter(x -> String.valueOf(x.id).equals(r.p("id"))).findFirst()
                .orElseThrow(() -> new BackendServer.Fail(0, "报名不存在"));
        Meet m = meet(String.valueOf(s.meet_id));
        if (m.user_id != me.id) throw new BackendServer.Fail(0, "只能选择自己约会的报名者");
        if (m.chosen != 0) throw new BackendServer.Fail(0, "已选定约会对象");
        if (s.umstatus != 1) throw new BackendServer.Fail(0, "对方已取消报名");
        s.umstatus = 3;
        m.chosen = s.id;
        return BackendServer.ok("选择成功", "");
    }
}
