/* Backend stand-in (see BackendServer): the Settings endpoints (call and location switches, greeting voices, my
   blacklist, invitation code binding, feedback, help, system configuration, deregistration), working on the
   in-memory state. Greeting voices and blocks are Profile's state (b.profile); CANCEL_BLACKLIST has the path of
   ADD_DELETE_BLACK, whose toggle serves it. */
package standin.backend;

import com.ixvera.setchat.api.NetUrlUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import okhttp3.HttpUrl;

final class SettingsRoutes {

    private static final List<String> SWITCHES = Arrays.asList("voice_call", "video_call", "disturb", "show_location");
    private static final List<String> FEEDBACK_TYPES = Arrays.asList("功能建议", "程序错误", "内容投诉", "账号问题", "其他");

    private final BackendServer b;
    /** Help questions: {title, answer (HTML)}, id = position + 1. */
    private final List<String[]> problems = new ArrayList<>();
    /** Feedback received: {user id, type titles (comma separated), text, image url or ""}. */
    private final List<String[]> feedbacks = new ArrayList<>();
    /** Invitee id → inviter id, once bound. */
    private final Map<Integer, Integer> inviters = new HashMap<>();

    SettingsRoutes(BackendServer b) {
        this.b = b;
        b.route(NetUrlUtils.SET_ANSWER_ADDRESS, this::setAnswerAddress);
        b.route(NetUrlUtils.ADD_VOICE, this::addVoice);
        b.route(NetUrlUtils.DELETE_VOICE, r -> {
            ProfileRoutes.Voices mine = voices(r);
            mine.video.remove(voice(mine, r.p("video_id")));
            return BackendServer.ok("删除成功", "");
        });
        b.route(NetUrlUtils.default_voice, r -> {
            ProfileRoutes.Voices mine = voices(r);
            ProfileRoutes.Voice chosen = voice(mine, r.p("video_id"));
            mine.video.forEach(v -> v.is_default = v == chosen ? 1 : 0);
            return BackendServer.ok("设置成功", "");
        });
        b.route(NetUrlUtils.default_voice_open, r -> {
            ProfileRoutes.Voices mine = voices(r);
            if (!r.p("type").matches("[01]")) throw new BackendServer.Fail(0, "参数错误");
            mine.is_video = Integer.parseInt(r.p("type"));
            return BackendServer.ok("设置成功", "");
        });
        b.route(NetUrlUtils.MY_BLACKLIST, this::myBlacklist);
        b.route(NetUrlUtils.BIND_INVITE_CODE, this::bindInviteCode);
        b.route(NetUrlUtils.FEEDBACK_LIST, r -> {
            List<Map<String, Object>> types = new ArrayList<>();
            for (int i = 0; i < FEEDBACK_TYPES.size(); i++) types.add(item(i + 1, FEEDBACK_TYPES.get(i)));
            return BackendServer.ok("获取成功", types);
        });
        b.route(NetUrlUtils.SUB_FEEDBACK, this::subFeedback);
        b.route(NetUrlUtils.HELP_PROBLEM, r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = 0; i < problems.size(); i++) list.add(item(i + 1, problems.get(i)[0]));
            return BackendServer.ok("获取成功", list);
        });
        b.route(NetUrlUtils.HELP_DETAILS, r -> {
            int id = r.p("id").matches("\\d+") ? Integer.parseInt(r.p("id")) : 0;
            if (id < 1 || id > problems.size()) throw new BackendServer.Fail(0, "问题不存在");
            Map<String, Object> detail = item(id, problems.get(id - 1)[0]);
            detail.put("content", problems.get(id - 1)[1]);
            return BackendServer.ok("获取成功", detail);
        });
        b.route(NetUrlUtils.SYSTEM_CONFIGURATION, r -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("web_site_copyright", "Copyright © 2021 SetChat. All Rights Reserved.");
            return BackendServer.ok("获取成功", data);
        });
        b.route(NetUrlUtils.USER_LOGOUT, r -> {
            Store.User me = b.me(r);
            b.store.users.remove(me.id);
            b.profile.blacks.removeIf(pair -> pair.startsWith(me.id + ":") || pair.endsWith(":" + me.id));
            return BackendServer.ok("注销成功", "");
        });

        problems.add(new String[]{"如何修改个人资料？", "<p>在“我的”页面点击头像进入个人资料，修改后点击保存即可。</p>"});
        problems.add(new String[]{"金币有什么用？", "<p>金币可用于发消息、语音视频通话和赠送礼物，可在“我的钱包”中充值。</p>"});
        problems.add(new String[]{"如何拉黑或举报他人？", "<p>在对方主页点击右上角“更多”，选择拉黑或举报。被拉黑的用户可在设置-黑名单中移除。</p>"});
        problems.add(new String[]{"钻石如何提现？", "<p>钻石来自收到的礼物和通话收益，在“我的钱包”中绑定账户后即可申请提现，审核通过后到账。</p>"});
    }

    private static Map<String, Object> item(int id, String title) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", id);
        row.put("title", title);
        return row;
    }

    /** name: voice_call, video_call, disturb or show_location; value 1 on, 0 off. */
    private BackendServer.Reply setAnswerAddress(BackendServer.Req r) {
        Store.User me = b.me(r);
        if (!SWITCHES.contains(r.p("name")) || !r.p("value").matches("[01]")) throw new BackendServer.Fail(0, "参数错误");
        int value = Integer.parseInt(r.p("value"));
        switch (r.p("name")) {
            case "voice_call":
                me.voice_call = value;
                break;
            case "video_call":
                me.video_call = value;
                break;
            case "disturb":
                me.disturb = value;
                break;
            default:
                me.show_location = value;
        }
        return BackendServer.ok("设置成功", "");
    }

    private ProfileRoutes.Voices voices(BackendServer.Req r) {
        return b.profile.voices.computeIfAbsent(b.me(r).id, id -> new ProfileRoutes.Voices());
    }

    private static ProfileRoutes.Voice voice(ProfileRoutes.Voices mine, String id) {
        return mine.video.stream().filter(v -> String.valueOf(v.id).equals(id)).findFirst()
                .orElseThrow(() -> new BackendServer.Fail(0, "语音不存在"));
    }

    /** content: the path UPLOAD_FILE gave the recording; second: its length. */
    private BackendServer.Reply addVoice(BackendServer.Req r) {
        ProfileRoutes.Voices mine = voices(r);
        HttpUrl url = HttpUrl.parse(NetUrlUtils.createPhotoUrl(r.p("content")));
        if (url == null || !b.store.files.containsKey(url.host() + url.encodedPath())) throw new BackendServer.Fail(0, "请先上传语音");
        if (!r.p("second").matches("[1-9]\\d*")) throw new BackendServer.Fail(0, "语音时长错误");
        ProfileRoutes.Voice voice = new ProfileRoutes.Voice();
        voice.id = 1 + b.profile.voices.values().stream().flatMap(v -> v.video.stream()).mapToInt(v -> v.id).max().orElse(0);
        voice.content = url.toString();
        voice.second = r.p("second");
        mine.video.add(voice);
        return BackendServer.ok("添加成功", "");
    }

    /** The users I blocked, as HomeUserInfoBean reads them. */
    private BackendServer.Reply myBlacklist(BackendServer.Req r) {
        String me = b.me(r).id + ":";
        return BackendServer.ok("获取成功", b.profile.blacks.stream().filter(pair -> pair.startsWith(me))
                .map(pair -> b.store.users.get(Integer.parseInt(pair.substring(me.length()))))
                .sorted((x, y) -> x.id - y.id).map(u -> {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("id", u.id);
                    row.put("head_img", u.head_img);
                    row.put("user_nickname", u.user_nickname);
                    return row;
                }).collect(Collectors.toList()));
    }

    /** Binds another user's invite code once; the inviter gets a promotion record. */
    private BackendServer.Reply bindInviteCode(BackendServer.Req r) {
        Store.User me = b.me(r);
        if (r.p("invite_code").isEmpty()) throw new BackendServer.Fail(0, "请输入邀请码");
        Store.User inviter = b.store.users.values().stream().filter(u -> u.invite_code.equalsIgnoreCase(r.p("invite_code")))
                .findFirst().orElseThrow(() -> new BackendServer.Fail(0, "邀请码不存在"));
        if (inviter == me) throw new BackendServer.Fail(0, "不能绑定自己的邀请码");
        if (inviters.containsKey(me.id)) throw new BackendServer.Fail(0, "您已绑定过邀请码");
        inviters.put(me.id, inviter.id);
        b.mineOther.invited(inviter, me);
        return BackendServer.ok("绑定成功", "");
    }

    private BackendServer.Reply subFeedback(BackendServer.Req r) {
        Store.User me = b.me(r);
        if (r.p("type").isEmpty() || !FEEDBACK_TYPES.containsAll(Arrays.asList(r.p("type").split(",")))) {
            throw new BackendServer.Fail(0, "请选择反馈类型");
        }
        if (r.p("body").isEmpty()) throw new BackendServer.Fail(0, "请输入反馈内容");
        if (r.p("body").length() > 256) throw new BackendServer.Fail(0, "反馈内容不能超过256字");
        feedbacks.add(new String[]{String.valueOf(me.id), r.p("type"), r.p("body"), r.p("thumb")});
        return BackendServer.ok("提交成功，感谢您的反馈", "");
    }
}
