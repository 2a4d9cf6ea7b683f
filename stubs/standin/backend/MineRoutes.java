/* Backend stand-in (see BackendServer): the Mine endpoints (profile edits, identity and face verification, contact
   details, my photos, agent applications), working on the in-memory state. */
package standin.backend;

import com.ixvera.setchat.api.NetUrlUtils;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.HttpUrl;

final class MineRoutes {
    /** Text fields of Store.User that EDIT_MY_DATA writes as sent. */
    private static final List<String> TEXT_FIELDS = Arrays.asList("head_img", "user_nickname", "job", "autograph",
            "purpose", "cohabit", "appointment", "tags", "like_tags", "sport", "music", "food", "movie", "travel");

    private final BackendServer b;
    /** Agent applications, in order (AGENT_APPLICATION params, photos as URLs). */
    final List<Map<String, Object>> agentApplications = new ArrayList<>();

    MineRoutes(BackendServer b) {
        this.b = b;
        b.route(NetUrlUtils.EDIT_MY_DATA, this::editMyData);
        b.route(NetUrlUtils.SUB_CERTIFICATION_INFORMATION, this::subCertification);
        b.route(NetUrlUtils.VIDEO_ALI, this::videoSign);
        b.route(NetUrlUtils.FACE_DETECTION, r -> face(r, false));
        b.route(NetUrlUtils.FACE_RECOGNITION, r -> face(r, true));
        b.route(NetUrlUtils.CONTACT_INFORMATION, this::contactInformation);
        b.route(NetUrlUtils.UPLOAD_MY_PICTURE, this::uploadMyPicture);
        b.route(NetUrlUtils.DELETE_MY_PICTURE, this::deleteMyPicture);
        b.route(NetUrlUtils.AGENT_APPLICATION, this::agentApplication);
    }

    /** Each sent field is saved; birthday comes as yyyy-MM-dd, height and weight in the app's picker ranges. */
    private BackendServer.Reply editMyData(BackendServer.Req r) {
        Store.User me = b.me(r);
        if (r.params.containsKey("user_nickname") && r.p("user_nickname").isEmpty()) throw new BackendServer.Fail(0, "请输入昵称");
        if (r.params.containsKey("birthday")) {
            try {
                me.birthday = LocalDate.parse(r.p("birthday")).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
            } catch (RuntimeException e) {
                throw new BackendServer.Fail(0, "请选择正确的生日");
            }
        }
        if (r.params.containsKey("height")) me.height = number(r.p("height"), 140, 209, "请选择正确的身高");
        if (r.params.containsKey("weight")) me.weight = number(r.p("weight"), 40, 109, "请选择正确的体重");
        for (String key : TEXT_FIELDS) {
            if (!r.params.containsKey(key)) continue;
            try {
                Store.User.class.getDeclaredField(key).set(me, r.p(key));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return BackendServer.ok("修改成功", "");
    }

    private static int number(String value, int min, int max, String msg) {
        int n = value.matches("\\d{1,3}") ? Integer.parseInt(value) : -1;
        if (n < min || n > max) throw new BackendServer.Fail(0, msg);
        return n;
    }

    /** A new record waits for review (status 0); only a refused one (2) may be sent again. Women add a video. */
    private BackendServer.Reply subCertification(BackendServer.Req r) {
        Store.User me = b.me(r);
        Map<String, Object> old = b.home.certifications.get(me.id);
        if (old != null && !old.get("status").equals(2)) {
            throw new BackendServer.Fail(0, old.get("status").equals(0) ? "认证审核中，请耐心等待" : "您已通过认证");
        }
        if (!r.p("name").matches("[a-zA-Z\u4e00-\u9fa5]+")) throw new BackendServer.Fail(0, "请输入正确的姓名");
        if (!r.p("idcard_no").matches("\\d{17}[\\dXx]")) throw new BackendServer.Fail(0, "请输入正确的身份证号");
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("status", 0);
        record.put("name", r.p("name"));
        record.put("idcard_no", r.p("idcard_no"));
        record.put("idcard_front", uploaded(r.p("idcard_front")));
        record.put("idcard_reverse", uploaded(r.p("idcard_reverse")));
        record.put("video", me.sex == 0 ? uploaded(r.p("video")) : "");
        b.home.certifications.put(me.id, record);
        return BackendServer.ok("提交成功，请等待审核", "");
    }

    /** URL of the file UPLOAD_FILE saved under this id (its path is uploads/<dir>/<id>_<name>). */
    private String uploaded(String id) {
        for (String key : b.store.files.keySet()) {
            if (id.matches("\\d+") && key.matches(".*/uploads/\\w+/" + id + "_[^/]*")) return "https://" + key;
        }
        throw new BackendServer.Fail(0, "请先上传文件");
    }

    /** Signature for the video upload. */
    private BackendServer.Reply videoSign(BackendServer.Req r) {
        b.me(r);
        Map<String, String> data = new LinkedHashMap<>();
        data.put("signature", UUID.randomUUID().toString().replace("-", ""));
        return BackendServer.ok("获取成功", data);
    }

    /** The photo (an uploaded path) must be a real picture; the comparison also needs the user's avatar, and
     *  passing it gives the certified badge (certified_status 2). */
    private BackendServer.Reply face(BackendServer.Req r, boolean compare) {
        Store.User me = b.me(r);
        HttpUrl url = HttpUrl.parse(NetUrlUtils.createPhotoUrl(r.p("image")));
        byte[] photo = url == null ? null : b.store.files.get(url.host() + url.encodedPath());
        if (photo == null) throw new BackendServer.Fail(0, "请先上传照片");
        boolean picture = photo.length > 3 && ((photo[0] == (byte) 0x89 && photo[1] == 'P' && photo[2] == 'N' && photo[3] == 'G')
                || (photo[0] == (byte) 0xFF && photo[1] == (byte) 0xD8));
        if (!picture) throw new BackendServer.Fail(0, "未检测到人脸，请重新拍摄");
        if (!compare) return BackendServer.ok("检测通过", "");
        if (me.head_img.isEmpty()) throw new BackendServer.Fail(0, "请先上传头像");
        me.certified_status = 2;
        return BackendServer.ok("认证成功", "");
    }

    /** Sets whichever of wechat and qq is sent; empty clears it. */
    private BackendServer.Reply contactInformation(BackendServer.Req r) {
        Store.User me = b.me(r);
        if (r.params.containsKey("wechat")) me.wechat = r.p("wechat");
        if (r.params.containsKey("qq")) me.qq = r.p("qq");
        return BackendServer.ok("设置成功", "");
    }

    /** One album entry (ProfileRoutes' list) holding the comma-separated uploaded paths. */
    private BackendServer.Reply uploadMyPicture(BackendServer.Req r) {
        Store.User me = b.me(r);
        if (r.p("image").isEmpty()) throw new BackendServer.Fail(0, "请选择图片");
        if (!r.p("type").matches("[12]")) throw new BackendServer.Fail(0, "照片类型错误");
        ProfileRoutes.Picture p = new ProfileRoutes.Picture();
        p.id = b.profile.pictures.stream().mapToInt(x -> x.id).max().orElse(0) + 1;
        p.owner = me.id;
        p.type = Integer.parseInt(r.p("type"));
        p.image = Arrays.stream(r.p("image").split(",")).map(NetUrlUtils::createPhotoUrl).toArray(String[]::new);
        b.profile.pictures.add(p);
        return BackendServer.ok("上传成功", "");
    }

    private BackendServer.Reply deleteMyPicture(BackendServer.Req r) {
        Store.User me = b.me(r);
        if (!b.profile.pictures.removeIf(p -> p.owner == me.id && String.valueOf(p.id).equals(r.p("image_id")))) {
            throw new BackendServer.Fail(0, "照片不存在");
        }
        return BackendServer.ok("删除成功", "");
    }

    /** is_agent: 0 none, 2 under review (after applying), 1 approved. */
    private BackendServer.Reply agentApplication(BackendServer.Req r) {
        Store.User me = b.me(r);
        if (me.is_agent != 0) throw new BackendServer.Fail(0, me.is_agent == 2 ? "审核中" : "您已是代理");
        if (!r.p("name").matches("[a-zA-Z\u4e00-\u9fa5]+")) throw new BackendServer.Fail(0, "请输入正确的姓名");
        if (!r.p("mobile").matches("1\\d{10}")) throw new BackendServer.Fail(0, "请输入正确的手机号");
        if (!r.p("idcard_no").matches("\\d{17}[\\dXx]")) throw new BackendServer.Fail(0, "请输入正确的身份证号");
        if (r.p("from").isEmpty() || r.p("fans").isEmpty() || r.p("content").isEmpty()) throw new BackendServer.Fail(0, "请完善申请信息");
        Map<String, Object> application = new LinkedHashMap<>();
        application.put("user_id", me.id);
        for (String key : Arrays.asList("name", "mobile", "idcard_no", "from", "fans", "content")) application.put(key, r.p(key));
        for (String key : Arrays.asList("idcard_front", "idcard_reverse", "idcard_hand")) application.put(key, uploaded(r.p(key)));
        agentApplications.add(application);
        me.is_agent = 2;
        return BackendServer.ok("提交成功，请等待审核", "");
    }
}
