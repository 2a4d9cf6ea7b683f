/* Backend stand-in (see BackendServer): the Message endpoints, working on the in-memory state: system and comment
   messages (msgtype 1 and 2) with their read state, gift red envelopes, and answers to phone-number requests. */
package standin.backend;

import com.ixvera.setchat.api.NetUrlUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class MessageRoutes {
    static final int SYSTEM = 1, COMMENT = 2, PAGE_SIZE = 10;
    /** An envelope not received within a day has expired. */
    static final long ENVELOPE_LIFE = 24 * 3600_000L;

    /** to 0: every user (system notices). from: the commenting user of a comment message. */
    static final class Msg {
        int id, msgtype, to, from;
        String title, content, create_time;
        final Set<Integer> readBy = new HashSet<>();
    }

    static final class Envelope {
        int id, from, to;
        String money;
        long time = System.currentTimeMillis();
        boolean received;
    }

    private final BackendServer b;
    private final List<Msg> messages = new ArrayList<>();
    private final Map<Integer, Envelope> envelopes = new HashMap<>();
    /** "answerer:asker" → true agreed, false refused. */
    private final Map<String, Boolean> phoneAnswers = new HashMap<>();

    MessageRoutes(BackendServer b) {
        this.b = b;
        b.route(NetUrlUtils.MESSAGE_LIST, this::messageList);
        b.route(NetUrlUtils.MESSAGE_DETAILS, this::messageDetails);
        b.route(NetUrlUtils.UNREAD_MESSAGE_NUMBER, this::unreadNumber);
        b.route(NetUrlUtils.RED_SHOW_STATE, this::redShowState);
        b.route(NetUrlUtils.RECEIVE_RED_ENVELOPE, this::receiveRedEnvelope);
        b.route(NetUrlUtils.AGREE_TO_PHONE, r -> answerPhone(r, true));
        b.route(NetUrlUtils.REJECT_TO_PHONE, r -> answerPhone(r, false));
        add(0, SYSTEM, 0, "欢迎来到setchat", "<p>欢迎加入！完善资料、上传照片，能让更多人认识你。</p><p>请文明交友，谨防诈骗。</p>");
    }

    /** A new message for user to (0: everyone); from is the commenting user of a comment message. */
    void add(int to, int msgtype, int from, String title, String content) {
        Msg m = new Msg();
        m.id = messages.size() + 1;
        m.to = to;
        m.msgtype = msgtype;
        m.from = from;
        m.title = title;
        m.content = content;
        m.create_time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        messages.add(m);
    }

    /** A gift from one user to another as a red envelope; the id is what the gift's IM message carries. */
    String addEnvelope(Store.User from, Store.User to, String money) {
        Envelope e = new Envelope();
        e.id = envelopes.size() + 1;
        e.from = from.id;
        e.to = to.id;
        e.money = money;
        envelopes.put(e.id, e);
        return String.valueOf(e.id);
    }

    /** The user's messages of that type, newest first. */
    private List<Msg> of(Store.User u, int msgtype) {
        List<Msg> list = new ArrayList<>();
        for (int i = messages.size() - 1; i >= 0; i--) {
            Msg m = messages.get(i);
            if (m.msgtype == msgtype && (m.to == 0 || m.to == u.id)) list.add(m);
        }
        return list;
    }

    /** One page ({data:[..]}); the entries listed count as read. */
    private BackendServer.Reply messageList(BackendServer.Req r) {
        Store.User u = b.me(r);
        int msgtype = r.p("msgtype").equals("2") ? COMMENT : SYSTEM;
        int page = r.p("page").matches("\\d+") ? Math.max(1, Integer.parseInt(r.p("page"))) : 1;
        List<Msg> all = of(u, msgtype);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Msg m : all.subList(Math.min(all.size(), (page - 1) * PAGE_SIZE), Math.min(all.size(), page * PAGE_SIZE))) {
            m.readBy.add(u.id);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", m.id);
            row.put("create_time", m.create_time);
            if (msgtype == COMMENT) {
                Store.User from = b.user(String.valueOf(m.from));
                row.put("user_id", from.id);
                row.put("head_img", from.head_img);
                row.put("user_nickname", from.user_nickname);
                row.put("content", m.content);
            } else {
                row.put("title", m.title);
            }
            rows.add(row);
        }
        Map<String, Object> data = new HashMap<>();
        data.put("data", rows);
        return BackendServer.ok("获取成功", data);
    }

    private BackendServer.Reply messageDetails(BackendServer.Req r) {
        Store.User u = b.me(r);
        for (Msg m : of(u, r.p("msgtype").equals("2") ? COMMENT : SYSTEM)) {
            if (String.valueOf(m.id).equals(r.p("msg_id"))) {
                m.readBy.add(u.id);
                Map<String, Object> data = new HashMap<>();
                data.put("title", m.title);
                data.put("content", m.content);
                data.put("create_time", m.create_time);
                return BackendServer.ok("获取成功", data);
            }
        }
        throw new BackendServer.Fail(0, "消息不存在");
    }

    /** Unread counts by msgtype: "1" system, "2" comment. */
    private BackendServer.Reply unreadNumber(BackendServer.Req r) {
        Store.User u = b.me(r);
        Map<String, Integer> data = new HashMap<>();
        for (int type : new int[]{SYSTEM, COMMENT}) {
            data.put(String.valueOf(type), (int) of(u, type).stream().filter(m -> !m.readBy.contains(u.id)).count());
        }
        return BackendServer.ok("获取成功", data);
    }

    /** The envelope as its sender or receiver sees it: claimable (ok), -222 received, -223 expired. */
    private Envelope envelope(BackendServer.Req r) {
        Store.User u = b.me(r);
        Envelope e = r.p("chat_id").matches("\\d+") ? envelopes.get(Integer.parseInt(r.p("chat_id"))) : null;
        if (e == null || (e.from != u.id && e.to != u.id)) throw new BackendServer.Fail(0, "红包不存在");
        if (e.received) throw new BackendServer.Fail(-222, "红包已领取");
        if (System.currentTimeMillis() - e.time > ENVELOPE_LIFE) throw new BackendServer.Fail(-223, "红包已过期");
        return e;
    }

    private BackendServer.Reply redShowState(BackendServer.Req r) {
        envelope(r);
        return BackendServer.ok("待领取", "");
    }

    private BackendServer.Reply receiveRedEnvelope(BackendServer.Req r) {
        Envelope e = envelope(r);
        if (e.to != b.me(r).id) throw new BackendServer.Fail(0, "只有收到红包的人才能领取");
        e.received = true;
        return BackendServer.ok("领取成功", "");
    }

    /** chat_id: the user who asked for my phone number; the answer reaches them as a system message. */
    private BackendServer.Reply answerPhone(BackendServer.Req r, boolean agree) {
        Store.User me = b.me(r), asker = b.user(r.p("chat_id"));
        if (phoneAnswers.putIfAbsent(me.id + ":" + asker.id, agree) != null) throw new BackendServer.Fail(0, "已处理过该请求");
        if (agree) {
            add(asker.id, SYSTEM, 0, "对方同意了您的手机号请求", "<p>" + me.user_nickname + " 的手机号：" + me.mobile + "</p>");
        } else {
            add(asker.id, SYSTEM, 0, "对方拒绝了您的手机号请求", "<p>" + me.user_nickname + " 拒绝了您的手机号请求。</p>");
        }
        return BackendServer.ok(agree ? "已同意" : "已拒绝", "");
    }
}
