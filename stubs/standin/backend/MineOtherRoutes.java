/* Backend stand-in (see BackendServer): the MineOther endpoints (evaluations received, promotion records of my
   invite code, my visitors, my invitation QR code), working on the in-memory state. Other areas add to it through
   invited() and visited(). Start-up data: 小雨, an agent with two evaluations and two users who registered with her
   code, one of them 40 days ago. */
package standin.backend;

import com.ixvera.setchat.api.NetUrlUtils;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import okhttp3.HttpUrl;

final class MineOtherRoutes {
    private static final int PAGE_SIZE = 10;
    private static final long DAY = 24 * 3600 * 1000L;

    /** Something one user did to another at a time: an evaluation (with its text), an invitation, a profile visit. */
    private static final class Event {
        final Store.User from, to;
        final long time;
        final String text;

        Event(Store.User from, Store.User to, long time, String text) {
            this.from = from;
            this.to = to;
            this.time = time;
            this.text = text;
        }
    }

    private final BackendServer b;
    /** Newest first. */
    private final List<Event> evaluations = new ArrayList<>(), invites = new ArrayList<>(), visits = new ArrayList<>();

    MineOtherRoutes(BackendServer b) {
        this.b = b;
        b.route(NetUrlUtils.GET_EVALUATE, r -> {
            Store.User me = b.me(r);
            return BackendServer.ok("获取成功", page(r, evaluations.stream().filter(e -> e.to == me).map(e -> {
                Map<String, Object> row = person(e.from, "user_id");
                row.put("comment", e.text);
                row.put("create_time", time(e.time));
                return row;
            }).collect(Collectors.toList())));
        });
        b.route(NetUrlUtils.PROMOTION_RECORD, this::promotionRecord);
        b.route(NetUrlUtils.MY_VISITORS, this::myVisitors);
        b.route(NetUrlUtils.QR_CODE, this::qrCode);

        Store.User xiaoyu = seed("13900001601", "小雨", 0), aming = seed("13900001602", "阿明", 1), aliang = seed("13900001603", "阿亮", 1);
        xiaoyu.is_agent = 1;
        long now = System.currentTimeMillis();
        invites.add(new Event(xiaoyu, aming, now, null));
        invites.add(new Event(xiaoyu, aliang, now - 40 * DAY, null));
        evaluate(aliang, xiaoyu, "很有耐心，人也温柔", now - 5 * DAY);
        evaluate(aming, xiaoyu, "声音很好听，聊得很开心", now - DAY);
    }

    private Store.User seed(String mobile, String nickname, int sex) {
        Store.User u = b.store.add(mobile, "abc123");
        u.user_nickname = nickname;
        u.sex = sex;
        u.birthday = 852048000000L;
        u.purpose = "找聊友";
        return u;
    }

    void evaluate(Store.User from, Store.User to, String comment, long time) {
        evaluations.add(0, new Event(from, to, time, comment));
    }

    /** The invitee registered with the inviter's invite code. */
    void invited(Store.User inviter, Store.User invitee) {
        invites.add(0, new Event(inviter, invitee, System.currentTimeMillis(), null));
    }

    /** A logged-in visitor looked at another user's profile (GET_USERINFO). */
    void visited(Store.User visitor, Store.User user) {
        if (visitor == null || visitor == user) return;
        visits.removeIf(v -> v.from == visitor && v.to == user);
        visits.add(0, new Event(visitor, user, System.currentTimeMillis(), null));
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
    }

    private static Map<String, Object> person(Store.User u, String idKey) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put(idKey, u.id);
        row.put("head_img", u.head_img);
        row.put("user_nickname", u.user_nickname);
        return row;
    }

    /** {current_page, last_page, total, data} of the page asked for (from 1). */
    private static Map<String, Object> page(BackendServer.Req r, List<?> all) {
        int page = r.p("page").matches("\\d+") ? Math.max(1, Integer.parseInt(r.p("page"))) : 1;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("current_page", page);
        data.put("last_page", Math.max(1, (all.size() + PAGE_SIZE - 1) / PAGE_SIZE));
        data.put("total", all.size());
        data.put("data", all.subList(Math.min(all.size(), (page - 1) * PAGE_SIZE), Math.min(all.size(), page * PAGE_SIZE)));
        return data;
    }

    /** The users who registered with my code, bound between start_data and end_data ("y-m-d", both days included; empty: open). */
    private BackendServer.Reply promotionRecord(BackendServer.Req r) {
        Store.User me = b.me(r);
        LocalDate start = day(r.p("start_data"), LocalDate.MIN), end = day(r.p("end_data"), LocalDate.MAX);
        return BackendServer.ok("获取成功", page(r, invites.stream().filter(e -> e.from == me).filter(e -> {
            LocalDate bound = Instant.ofEpochMilli(e.time).atZone(ZoneId.systemDefault()).toLocalDate();
            return !bound.isBefore(start) && !bound.isAfter(end);
        }).map(e -> {
            Map<String, Object> row = person(e.to, "id");
            row.put("bind_time", time(e.time));
            return row;
        }).collect(Collectors.toList())));
    }

    private static LocalDate day(String text, LocalDate open) {
        try {
            return text.isEmpty() ? open : LocalDate.parse(text, DateTimeFormatter.ofPattern("y-M-d"));
        } catch (DateTimeParseException e) {
            throw new BackendServer.Fail(0, "日期格式错误");
        }
    }

    /** Each visitor once, latest visit first; follow: whether I follow them. */
    private BackendServer.Reply myVisitors(BackendServer.Req r) {
        Store.User me = b.me(r);
        return BackendServer.ok("获取成功", page(r, visits.stream().filter(v -> v.to == me).map(v -> {
            Map<String, Object> row = person(v.from, "visitor_uid");
            row.put("age", BackendServer.json(v.from).get("age").getAsInt());
            row.put("sex", String.valueOf(v.from.sex));
            row.put("user_level", v.from.user_level);
            row.put("is_online", v.from.is_online);
            row.put("follow", b.home.follows(me.id, v.from.id) ? 1 : 0);
            row.put("visitor_time", time(v.time));
            return row;
        }).collect(Collectors.toList())));
    }

    /** The url of a PNG QR code of the invitation page with my invite code, made once and kept with the stored files. */
    private BackendServer.Reply qrCode(BackendServer.Req r) {
        Store.User me = b.me(r);
        HttpUrl url = HttpUrl.get(NetUrlUtils.createPhotoUrl("uploads/qrcode/" + me.invite_code + ".png"));
        b.store.files.computeIfAbsent(url.host() + url.encodedPath(), k -> qrPng(NetUrlUtils.INVITATION_CODE + "?invite_code=" + me.invite_code));
        return BackendServer.ok("获取成功", url.toString());
    }

    /** A QR code (version 4, level L, byte mode, mask 0; up to 78 bytes of text), 8 px a module with a quiet zone. */
    private static byte[] qrPng(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        if (bytes.length > 78) throw new IllegalArgumentException("too long for version 4: " + text);
        // 80 data codewords: mode 0100, 8-bit length, the bytes, terminator, then the pad bytes 0xEC 0x11
        int[] code = new int[100];
        code[0] = 0x40 | bytes.length >> 4;
        code[1] = (bytes.length & 15) << 4;
        for (int i = 0; i < bytes.length; i++) {
            code[1 + i] |= (bytes[i] & 0xFF) >> 4;
            code[2 + i] = (bytes[i] & 15) << 4;
        }
        for (int i = bytes.length + 2; i < 80; i++) code[i] = (i - bytes.length) % 2 == 0 ? 0xEC : 0x11;
        // 20 Reed-Solomon codewords over GF(256) (x^8+x^4+x^3+x^2+1), generator (x-a^0)..(x-a^19)
        int[] exp = new int[512], log = new int[256], gen = new int[21];
        for (int i = 0, x = 1; i < 255; i++, x = x << 1 ^ (x >= 128 ? 0x11D : 0)) {
            exp[i] = exp[i + 255] = x;
            log[x] = i;
        }
        gen[0] = 1;
        for (int i = 0; i < 20; i++) {
            for (int j = i + 1; j > 0; j--) gen[j] ^= gen[j - 1] == 0 ? 0 : exp[log[gen[j - 1]] + i];
        }
        for (int i = 0; i < 80; i++) {
            int factor = code[i] ^ code[80];
            System.arraycopy(code, 81, code, 80, 19);
            code[99] = 0;
            for (int j = 0; j < 20 && factor != 0; j++) code[80 + j] ^= gen[j + 1] == 0 ? 0 : exp[log[gen[j + 1]] + log[factor]];
        }
        // function patterns: finders with separators, timing, the alignment pattern, format bits, the dark module
        int n = 33;
        boolean[][] dark = new boolean[n][n], fixed = new boolean[n][n];
        for (int[] f : new int[][]{{3, 3}, {3, n - 4}, {n - 4, 3}}) {
            for (int y = -4; y <= 4; y++) {
                for (int x = -4; x <= 4; x++) {
                    int d = Math.max(Math.abs(x), Math.abs(y));
                    if (f[0] + y >= 0 && f[0] + y < n && f[1] + x >= 0 && f[1] + x < n) set(dark, fixed, f[1] + x, f[0] + y, d != 2 && d != 4);
                }
            }
        }
        for (int i = 8; i < n - 8; i++) {
            set(dark, fixed, 6, i, i % 2 == 0);
            set(dark, fixed, i, 6, i % 2 == 0);
        }
        for (int y = -2; y <= 2; y++) {
            for (int x = -2; x <= 2; x++) set(dark, fixed, 26 + x, 26 + y, Math.max(Math.abs(x), Math.abs(y)) != 1);
        }
        int format = 0x77C4; // level L, mask 0
        for (int i = 0; i < 15; i++) {
            boolean bit = (format >> i & 1) != 0;
            set(dark, fixed, 8, i < 6 ? i : i < 8 ? i + 1 : n - 15 + i, bit);
            set(dark, fixed, i < 8 ? n - 1 - i : i < 9 ? 7 : 14 - i, 8, bit);
        }
        set(dark, fixed, 8, n - 8, true);
        // data in two-column zigzags from the bottom right, masked where (x + y) is even
        int bit = 0;
        for (int right = n - 1; right >= 1; right -= 2) {
            if (right == 6) right = 5;
            for (int v = 0; v < n; v++) {
                for (int j = 0; j < 2; j++) {
                    int x = right - j, y = ((right + 1) & 2) == 0 ? n - 1 - v : v;
                    if (fixed[y][x]) continue;
                    dark[y][x] = (bit < 800 && (code[bit >> 3] >> (7 - (bit & 7)) & 1) != 0) ^ (x + y) % 2 == 0;
                    bit++;
                }
            }
        }
        BufferedImage image = new BufferedImage((n + 8) * 8, (n + 8) * 8, BufferedImage.TYPE_BYTE_BINARY);
        for (int py = 0; py < image.getHeight(); py++) {
            for (int px = 0; px < image.getWidth(); px++) {
                int x = px / 8 - 4, y = py / 8 - 4;
                image.setRGB(px, py, x >= 0 && y >= 0 && x < n && y < n && dark[y][x] ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return png.toByteArray();
    }

    private static void set(boolean[][] dark, boolean[][] fixed, int x, int y, boolean isDark) {
        dark[y][x] = isDark;
        fixed[y][x] = true;
    }
}
