/* Backend stand-in (see BackendServer): the Call endpoints, working on the in-memory state: calls between two
   users (the first side to report the accepted call is its caller, who pays when it ends) and gifts sent during a
   call, which reach the receiver as red envelopes. */
package standin.backend;

import com.ixvera.setchat.api.NetUrlUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

final class CallRoutes {
    /** Prices of a callee who has set none: coins the caller pays per started minute; the callee earns as many diamonds. */
    static final int VOICE_PRICE = 10, VIDEO_PRICE = 20;

    static final class Call {
        String call_no;
        int caller, callee;
        long start = System.currentTimeMillis();
    }

    private final BackendServer b;
    /** Accepted calls not paid yet, by the pair of user ids. */
    private final Map<String, Call> open = new HashMap<>();
    private int calls;

    CallRoutes(BackendServer b) {
        this.b = b;
        b.route(NetUrlUtils.CALL_START, this::callStart);
        b.route(NetUrlUtils.AUDIO_PAY_FEE, r -> payFee(r, 0));
        b.route(NetUrlUtils.VIDEO_PAY_FEE, r -> payFee(r, 1));
        b.route(NetUrlUtils.SEND_GIFT, this::sendGift);
    }

    private static String pair(Store.User x, Store.User y) {
        return Math.min(x.id, y.id) + ":" + Math.max(x.id, y.id);
    }

    /** Both sides report the accepted call; the second report gets the call the first one opened. */
    private BackendServer.Reply callStart(BackendServer.Req r) {
        Store.User me = b.me(r), other = b.user(r.p("other_uid"));
        if (!r.p("type").equals("audio") && !r.p("type").equals("video")) throw new BackendServer.Fail(0, "通话类型错误");
        Call call = open.computeIfAbsent(pair(me, other), k -> {
            Call c = new Call();
            c.call_no = String.valueOf(++calls);
            c.caller = me.id;
            c.callee = other.id;
            return c;
        });
        return BackendServer.ok("通话开始", Collections.singletonMap("call_no", call.call_no));
    }

    /** Each side reports the end; the first report charges the call at the callee's price for its type (0 voice,
     *  1 video), a call never accepted costs nothing. */
    private BackendServer.Reply payFee(BackendServer.Req r, int type) {
        Store.User me = b.me(r), other = b.user(r.p("other_uid"));
        Call call = open.get(pair(me, other));
        if (call == null) return BackendServer.ok("通话已结束", "");
        Store.User caller = b.store.users.get(call.caller), callee = b.store.users.get(call.callee);
        long minutes = (System.currentTimeMillis() - call.start) / 60_000 + 1;
        int fee = (int) minutes * Integer.parseInt(b.wallet.callPrices(callee)[type]);
        if (caller.user_money < fee) throw new BackendServer.Fail(0, "金币不足，通话费用" + fee + "金币未能扣除");
        caller.user_money -= fee;
        callee.diamond += fee;
        String remark = (type == 0 ? "语音通话" : "视频通话") + minutes + "分钟";
        b.wallet.log(caller, "change_coin", -fee, remark);
        b.wallet.log(callee, "change_diamond", fee, remark);
        open.remove(pair(me, other));
        return BackendServer.ok("通话" + minutes + "分钟，消费" + fee + "金币", "");
    }

    /** The sender pays the gift; the receiver gets it as a red envelope, whose id the app sends in the gift message. */
    private BackendServer.Reply sendGift(BackendServer.Req r) {
        Store.User me = b.me(r), to = b.user(r.p("to_user_id"));
        ProfileRoutes.Gift gift = b.profile.gifts.stream().filter(g -> String.valueOf(g.id).equals(r.p("gift_id")))
                .findFirst().orElseThrow(() -> new BackendServer.Fail(0, "请选择礼物"));
        b.profile.give(me, to, gift);
        return BackendServer.ok("赠送成功", b.messages.addEnvelope(me, to, gift.coin));
    }
}
