/* Backend stand-in (see BackendServer): the Matching endpoints (match cloud, random video match, matching income)
   and the soul test (questions, answers, personality types), working on the in-memory state. */
package standin.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixvera.setchat.api.NetUrlUtils;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import okhttp3.HttpUrl;

final class MatchingRoutes {
    /** 每次匹配成功（对方接收视频），女方得到的匹配收益（钻石，记入她的钻石） */
    private static final int MATCH_DIAMONDS = 10;
    private static final String[][] QUESTIONS = {
            {"周末你更想怎么过？", "约朋友出去玩", "在家看书追剧", "说走就走去旅行", "学点新东西"},
            {"和新朋友聊天时你通常会…", "主动找话题", "先听对方说", "分享有趣的见闻", "聊点有深度的"},
            {"你更看重另一半的哪一点？", "开朗幽默", "温柔体贴", "有趣好玩", "有上进心"},
            {"遇到烦心事你会…", "找人倾诉", "自己慢慢消化", "出去走走散心", "分析原因解决它"},
    };
    /** 人格类型：名称、介绍、图片颜色；第 i 种对应每道题的第 i 个选项 */
    private static final String[][] TYPES = {
            {"阳光开朗型", "你热情外向，和你在一起总是很轻松。", "ffb300"},
            {"温柔安静型", "你细腻体贴，善于倾听，是别人的避风港。", "7e57c2"},
            {"自由冒险型", "你热爱新鲜事物，生活里总有惊喜。", "26a69a"},
            {"理性成长型", "你独立理智，目标清晰，让人安心。", "42a5f5"},
    };

    private final BackendServer b;
    private final Random random = new Random();
    private final List<Map<String, Object>> topics = new ArrayList<>();
    /** 选项 id → {题目 id, 人格类型序号} */
    private final Map<Integer, int[]> options = new HashMap<>();
    private final List<Map<String, String>> types = new ArrayList<>();
    /** user id → 测试得到的人格类型序号 */
    private final Map<Integer, Integer> results = new HashMap<>();
    /** user id → 匹配收益记录，新的在前 */
    private final Map<Integer, List<Map<String, String>>> incomes = new HashMap<>();

    MatchingRoutes(BackendServer b) {
        this.b = b;
        int optionId = 0;
        for (int t = 0; t < QUESTIONS.length; t++) {
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = 1; i < QUESTIONS[t].length; i++) {
                options.put(++optionId, new int[]{t + 1, i - 1});
                list.add(item(optionId, "name", QUESTIONS[t][i]));
            }
            Map<String, Object> topic = item(t + 1, "name", QUESTIONS[t][0]);
            topic.put("option", list);
            topics.add(topic);
        }
        for (String[] type : TYPES) {
            Map<String, String> con = new LinkedHashMap<>();
            con.put("name", type[0]);
            con.put("content", type[1]);
            con.put("image", picture("soul_" + types.size(), Integer.parseInt(type[2], 16)));
            types.add(con);
        }
        b.route(NetUrlUtils.PIPEI_LIST, this::pipeiList);
        b.route(NetUrlUtils.AUTO_PIPEI, this::autoPipei);
        b.route(NetUrlUtils.MATCHING_INCOME, this::matchingIncome);
        b.route(NetUrlUtils.EXTRACT_TOPIC, r -> {
            b.me(r);
            return BackendServer.ok("获取成功", topics);
        });
        b.route(NetUrlUtils.SUBMIT_ANSWER, this::submitAnswer);
        b.route(NetUrlUtils.SOUL_TEST, this::soulTest);
    }

    private static Map<String, Object> item(int id, String key, Object value) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id);
        m.put(key, value);
        return m;
    }

    /** A one-colour PNG kept as a stored file; returns the URL the app loads it from. */
    private String picture(String name, int rgb) {
        BufferedImage img = new BufferedImage(240, 160, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[240 * 160];
        Arrays.fill(pixels, rgb);
        img.setRGB(0, 0, 240, 160, pixels, 0, 240);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", png);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        HttpUrl url = HttpUrl.get(NetUrlUtils.createPhotoUrl("uploads/test/" + name + ".png"));
        b.store.files.put(url.host() + url.encodedPath(), png.toByteArray());
        return url.toString();
    }

    /** 异性、资料完善的其他用户 */
    private List<Store.User> others(Store.User me) {
        return b.store.users.values().stream()
                .filter(u -> u != me && u.sex != me.sex && u.complete()).collect(Collectors.toList());
    }

    private BackendServer.Reply pipeiList(BackendServer.Req r) {
        return BackendServer.ok("获取成功", others(b.me(r)).stream()
                .map(u -> item(u.id, "head_img", u.head_img)).collect(Collectors.toList()));
    }

    /** 男方需是会员；从在线（1 在线、4 空闲）的异性中随机选一位 */
    private BackendServer.Reply autoPipei(BackendServer.Req r) {
        Store.User me = b.me(r);
        if (me.sex == 1 && me.vip == 0) throw new BackendServer.Fail(0, "开通会员后才能视频匹配");
        List<Store.User> online = others(me).stream()
                .filter(u -> u.is_online == 1 || u.is_online == 4).collect(Collectors.toList());
        if (online.isEmpty()) throw new BackendServer.Fail(0, "暂无在线用户，请稍后再试");
        Store.User match = online.get(random.nextInt(online.size()));
        if (match.disturb == 0 && match.video_call != 0) {
            Store.User woman = me.sex == 0 ? me : match, man = me.sex == 0 ? match : me;
            Map<String, String> row = new LinkedHashMap<>();
            row.put("remark", "与" + man.user_nickname + "视频匹配");
            row.put("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            row.put("change_diamond", String.valueOf(MATCH_DIAMONDS));
            incomes.computeIfAbsent(woman.id, k -> new ArrayList<>()).add(0, row);
            woman.diamond += MATCH_DIAMONDS;
            b.wallet.log(woman, "change_diamond", MATCH_DIAMONDS, row.get("remark"));
        }
        return BackendServer.ok("匹配成功", item(match.id, "head_img", match.head_img));
    }

    private BackendServer.Reply matchingIncome(BackendServer.Req r) {
        List<Map<String, String>> rows = incomes.getOrDefault(b.me(r).id, new ArrayList<>());
        int limit = r.p("limit").matches("\\d+") ? Math.max(1, Integer.parseInt(r.p("limit"))) : 10;
        int page = r.p("page").matches("\\d+") ? Math.max(1, Integer.parseInt(r.p("page"))) : 1;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("total_amount", rows.stream().mapToInt(row -> Integer.parseInt(row.get("change_diamond"))).sum());
        data.put("total", rows.size());
        data.put("data", rows.stream().skip((long) (page - 1) * limit).limit(limit).collect(Collectors.toList()));
        return BackendServer.ok("获取成功", data);
    }

    /** answer = {"work":[{question_id,user_answer}]}，每题答本题的一个选项；得票最多的人格类型为结果 */
    private BackendServer.Reply submitAnswer(BackendServer.Req r) {
        Store.User me = b.me(r);
        Map<Integer, Integer> answered = new HashMap<>();
        try {
            for (JsonElement e : JsonParser.parseString(r.p("answer")).getAsJsonObject().getAsJsonArray("work")) {
                JsonObject a = e.getAsJsonObject();
                int[] option = options.get(a.get("user_answer").getAsInt());
                if (option == null || option[0] != a.get("question_id").getAsInt()) throw new IllegalArgumentException();
                answered.put(option[0], option[1]);
            }
        } catch (RuntimeException e) {
            throw new BackendServer.Fail(0, "答案格式错误");
        }
        if (answered.size() != topics.size()) throw new BackendServer.Fail(0, "请完成所有题目");
        int[] votes = new int[TYPES.length];
        answered.values().forEach(type -> votes[type]++);
        int type = 0;
        for (int i = 1; i < votes.length; i++) if (votes[i] > votes[type]) type = i;
        results.put(me.id, type);
        me.is_con = 1;
        final int mine = type;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("con", types.get(type));
        data.put("users", results.entrySet().stream().filter(e -> e.getValue() == mine && e.getKey() != me.id)
                .map(e -> item(e.getKey(), "head_img", b.store.users.get(e.getKey()).head_img)).collect(Collectors.toList()));
        return BackendServer.ok("提交成功", data);
    }

    /** 灵魂测试页：各人格类型的图片 */
    private BackendServer.Reply soulTest(BackendServer.Req r) {
        b.me(r);
        return BackendServer.ok("获取成功", types.stream().map(t -> {
            Map<String, String> m = new HashMap<>();
            m.put("image", t.get("image"));
            return m;
        }).collect(Collectors.toList()));
    }
}
