/* Backend stand-in (see BackendServer): the Square endpoints (dynamics, likes, comments, the OSS upload grant),
   working on the in-memory state. */
package standin.backend;

import com.ixvera.setchat.api.NetUrlUtils;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import okhttp3.HttpUrl;

final class SquareRoutes {
    /** Where OSS_UPLOAD sends the OSS SDK: an OSS-style host (the SDK puts to bucket.host/key only for those), reached
     *  through the proxy like every other request, so the stand-in stores the object and serves it back. */
    static final String OSS_DOMAIN = "http://oss-standin.aliyuncs.com", OSS_BUCKET = "setchat";
    private static final int PAGE_SIZE = 10;
    private static final List<String> SENSITIVE_WORDS = Arrays.asList("赌博", "毒品", "色情", "诈骗");

    /** A dynamic: type 1 pictures, 3 voice; image holds the media URLs. The stand-in has no reviewer, so a post is
     *  published (status 1) at once. */
    private static final class Post {
        int id, user_id, type, duration, status = 1;
        String content, create_time;
        List<String> image;
        final Set<Integer> likes = new HashSet<>();
    }

    /** to_user_id: the author of the comment replied to (0 for a comment on the dynamic). */
    private static final class Comment {
        int id, activity_id, user_id, to_user_id;
        String content, create_time;
    }

    private final BackendServer b;
    private final List<Post> posts = new ArrayList<>();
    private final List<Comment> comments = new ArrayList<>();
    private int lastPostId, lastCommentId;

    SquareRoutes(BackendServer b) {
        this.b = b;
        b.route(NetUrlUtils.SQUARE_LIST, this::squareList);
        b.route(NetUrlUtils.MY_SQUARE_LIST, this::mySquareList);
        b.route(NetUrlUtils.SQUARE_DYNAMIC_LIKE, this::like);
        b.route(NetUrlUtils.COMMENTS_LIST, this::commentsList);
        b.route(NetUrlUtils.ADD_COMMENT, this::addComment);
        b.route(NetUrlUtils.DELETE_COMMENT, this::deleteComment);
        b.route(NetUrlUtils.DELETE_MY_DYNAMIC, this::deleteMyDynamic);
        b.route(NetUrlUtils.SENSITIVE_WORD, this::sensitiveWord);
        b.route(NetUrlUtils.SUBMIT_DYNAMIC, this::submitDynamic);
        b.route(NetUrlUtils.OSS_UPLOAD, this::ossUpload);

        // Start-up feed: a certified woman's pictures and a member's voice (3 s of AMR no-data frames).
        Store.User wanqing = poster("13900000101", "晚晴", 0), ajie = poster("13900000102", "阿杰", 1);
        wanqing.is_cert = 1;
        ajie.vip = 1;
        post(wanqing, "周末去海边看日落，有一起的吗？", 1, Arrays.asList(picture(0xF5A623), picture(0x4A90E2)), 0);
        byte[] song = new byte[6 + 150];
        Arrays.fill(song, (byte) 0x7C);
        System.arraycopy("#!AMR\n".getBytes(), 0, song, 0, 6);
        post(ajie, "给大家唱首歌", 3, Arrays.asList(stored(NetUrlUtils.createPhotoUrl("uploads/videos/seed_song.amr"), song)), 3);
    }

    /** A poster of the start-up data, completed like any registered user (password abc123). */
    private Store.User poster(String mobile, String nickname, int sex) {
        Store.User u = b.store.add(mobile, "abc123");
        u.user_nickname = nickname;
        u.sex = sex;
        u.birthday = 820454400000L;
        u.purpose = "找聊友";
        return u;
    }

    /** A start-up picture, kept where an OSS upload of it would be. */
    private String picture(int rgb) {
        BufferedImage image = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        Graphics g = image.getGraphics();
        g.setColor(new Color(rgb));
        g.fillRect(0, 0, 240, 240);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        String url = OSS_DOMAIN.replace("//", "//" + OSS_BUCKET + ".") + "/image/seed_" + Integer.toHexString(rgb) + ".png";
        return stored(url, png.toByteArray());
    }

    private String stored(String url, byte[] bytes) {
        HttpUrl u = HttpUrl.get(url);
        b.store.files.put(u.host() + u.encodedPath(), bytes);
        return url;
    }

    private void post(Store.User author, String content, int type, List<String> image, int duration) {
        Post p = new Post();
        p.id = ++lastPostId;
        p.user_id = author.id;
        p.content = content;
        p.type = type;
        p.image = image;
        p.duration = duration;
        p.create_time = now();
        posts.add(0, p);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    /** {current_page, last_page, data} of the page asked for (from 1). */
    private static Map<String, Object> page(BackendServer.Req r, List<?> all) {
        int page = r.p("page").matches("\\d+") ? Math.max(1, Integer.parseInt(r.p("page"))) : 1;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("current_page", page);
        data.put("last_page", (all.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        data.put("data", all.subList(Math.min(all.size(), (page - 1) * PAGE_SIZE), Math.min(all.size(), page * PAGE_SIZE)));
        return data;
    }

    /** The post as SquareBean reads it, seen by me. */
    private Map<String, Object> row(Post p, Store.User me) {
        Store.User author = b.store.users.get(p.user_id);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", p.id);
        row.put("user_id", p.user_id);
        row.put("head_img", author.head_img);
        row.put("user_nickname", author.user_nickname);
        row.put("age", BackendServer.json(author).get("age").getAsInt());
        row.put("sex", author.sex);
        row.put("user_level", author.user_level);
        row.put("is_online", author.is_online);
        row.put("is_follow", b.home.follows(me.id, p.user_id) ? 1 : 0);
        row.put("is_give", p.likes.contains(me.id) ? 1 : 0);
        row.put("is_send", b.profile.greeted.contains(me.id + ":" + p.user_id) ? 1 : 0);
        row.put("content", p.content);
        row.put("comment_number", comments.stream().filter(c -> c.activity_id == p.id).count());
        row.put("give_number", p.likes.size());
        row.put("create_time", p.create_time);
        row.put("type", p.type);
        row.put("image", p.image);
        row.put("duration", p.duration);
        row.put("status", p.status);
        return row;
    }

    private BackendServer.Reply list(BackendServer.Req r, boolean mine) {
        Store.User me = b.me(r);
        List<Map<String, Object>> rows = posts.stream()
                .filter(p -> mine ? p.user_id == me.id : p.status == 1)
                .map(p -> row(p, me)).collect(Collectors.toList());
        return BackendServer.ok("获取成功", page(r, rows));
    }

    private BackendServer.Reply squareList(BackendServer.Req r) {
        return list(r, false);
    }

    private BackendServer.Reply mySquareList(BackendServer.Req r) {
        return list(r, true);
    }

    private Post find(String id) {
        return posts.stream().filter(p -> String.valueOf(p.id).equals(id)).findFirst()
                .orElseThrow(() -> new BackendServer.Fail(0, "动态不存在"));
    }

    /** type 1 likes, 2 takes the like back. */
    private BackendServer.Reply like(BackendServer.Req r) {
        Store.User me = b.me(r);
        Post p = find(r.p("activity_id"));
        if (p.status != 1) throw new BackendServer.Fail(0, "动态审核中");
        if (r.p("type").equals("1")) {
            if (!p.likes.add(me.id)) throw new BackendServer.Fail(0, "已经点过赞了");
            return BackendServer.ok("点赞成功", "");
        }
        if (!p.likes.remove(me.id)) throw new BackendServer.Fail(0, "还没有点赞");
        return BackendServer.ok("已取消点赞", "");
    }

    private BackendServer.Reply commentsList(BackendServer.Req r) {
        b.me(r);
        Post p = find(r.p("activity_id"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Comment c : comments) {
            if (c.activity_id != p.id) continue;
            Store.User author = b.store.users.get(c.user_id), to = b.store.users.get(c.to_user_id);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", c.id);
            row.put("user_id", c.user_id);
            row.put("user_nickname", author.user_nickname);
            row.put("head_img", author.head_img);
            row.put("content", c.content);
            row.put("create_time", c.create_time);
            row.put("to_user_nickname", to == null ? "" : to.user_nickname);
            rows.add(row);
        }
        return BackendServer.ok("获取成功", page(r, rows));
    }

    /** eval_id 0 comments on the dynamic, otherwise replies to that comment of it. */
    private BackendServer.Reply addComment(BackendServer.Req r) {
        Store.User me = b.me(r);
        Post p = find(r.p("activity_id"));
        if (r.p("content").isEmpty()) throw new BackendServer.Fail(0, "请输入评论内容");
        Comment c = new Comment();
        if (!r.p("eval_id").equals("0")) {
            Comment parent = comments.stream().filter(x -> String.valueOf(x.id).equals(r.p("eval_id")) && x.activity_id == p.id)
                    .findFirst().orElseThrow(() -> new BackendServer.Fail(0, "评论不存在"));
            c.to_user_id = parent.user_id;
        }
        c.id = ++lastCommentId;
        c.activity_id = p.id;
        c.user_id = me.id;
        c.content = r.p("content");
        c.create_time = now();
        comments.add(0, c);
        int to = c.to_user_id != 0 ? c.to_user_id : p.user_id;
        if (to != me.id) b.messages.add(to, MessageRoutes.COMMENT, me.id, "", c.content);
        return BackendServer.ok("评论成功", "");
    }

    private BackendServer.Reply deleteComment(BackendServer.Req r) {
        Store.User me = b.me(r);
        Comment c = comments.stream().filter(x -> String.valueOf(x.id).equals(r.p("eval_id"))).findFirst()
                .orElseThrow(() -> new BackendServer.Fail(0, "评论不存在"));
        if (c.user_id != me.id) throw new BackendServer.Fail(0, "只能删除自己的评论");
        comments.remove(c);
        return BackendServer.ok("删除成功", "");
    }

    private BackendServer.Reply deleteMyDynamic(BackendServer.Req r) {
        Store.User me = b.me(r);
        Post p = find(r.p("activity_id"));
        if (p.user_id != me.id) throw new BackendServer.Fail(0, "只能删除自己的动态");
        posts.remove(p);
        comments.removeIf(c -> c.activity_id == p.id);
        return BackendServer.ok("删除成功", "");
    }

    private BackendServer.Reply sensitiveWord(BackendServer.Req r) {
        b.me(r);
        for (String word : SENSITIVE_WORDS) {
            if (r.p("content").contains(word)) throw new BackendServer.Fail(0, "内容包含敏感词：" + word);
        }
        return BackendServer.ok("内容正常", "");
    }

    /** Women post once their identity is certified; non-members post one dynamic a day. Voice comes as the path
     *  UPLOAD_FILE gave, pictures as the comma-separated OSS URLs. */
    private BackendServer.Reply submitDynamic(BackendServer.Req r) {
        Store.User me = b.me(r);
        if (r.p("content").isEmpty()) throw new BackendServer.Fail(0, "请输入动态内容");
        if (me.sex == 0 && me.is_cert != 1) throw new BackendServer.Fail(0, "请先完成身份认证");
        String today = now().substring(0, 10);
        if (me.vip == 0 && posts.stream().anyMatch(p -> p.user_id == me.id && p.create_time.startsWith(today))) {
            throw new BackendServer.Fail(99, "非会员每天只能发布一条动态，开通会员可继续发布");
        }
        if (!r.p("type").matches("[13]") || r.p("image").isEmpty()) throw new BackendServer.Fail(0, "请选择图片获取语音文件");
        List<String> media = Arrays.stream(r.p("image").split(",")).map(NetUrlUtils::createPhotoUrl).collect(Collectors.toList());
        post(me, r.p("content"), Integer.parseInt(r.p("type")), media, r.p("duration").matches("\\d+") ? Integer.parseInt(r.p("duration")) : 0);
        return BackendServer.ok("发布成功", "");
    }

    /** A one-hour STS grant for the OSS SDK: keys, token, expiry, and where to put the objects. */
    private BackendServer.Reply ossUpload(BackendServer.Req r) {
        b.me(r);
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        Map<String, String> grant = new HashMap<>();
        grant.put("AccessKeyId", "STS." + UUID.randomUUID().toString().replace("-", "").substring(0, 16));
        grant.put("AccessKeySecret", UUID.randomUUID().toString().replace("-", ""));
        grant.put("SecurityToken", UUID.randomUUID().toString());
        grant.put("Expiration", iso.format(new Date(System.currentTimeMillis() + 3600_000L)));
        grant.put("domain", OSS_DOMAIN);
        grant.put("bucket", OSS_BUCKET);
        return BackendServer.ok("获取成功", grant);
    }
}
