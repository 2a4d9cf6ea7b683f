/* Backend stand-in (see BackendServer): the Wallet endpoints, working on the in-memory state: coin packages and
   membership orders paid through Alipay (credited only when Alipay's payment notification for the order arrives),
   payout accounts, diamond withdrawals, the coin and diamond ledgers, and each user's call prices. */
package standin.backend;

import com.google.gson.JsonObject;
import com.ixvera.setchat.api.NetUrlUtils;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

import okhttp3.HttpUrl;

final class WalletRoutes {
    /** Where Alipay sends its asynchronous payment notification (the order string's notify_url). */
    static final String ALIPAY_NOTIFY = NetUrlUtils.BASEURL + "notify/alipay";
    private static final int DIAMONDS_PER_YUAN = 10, LOW_WITHDRAW = 10, PAGE_SIZE = 10;
    private static final List<String> CALL_PRICES = Arrays.asList("5", "10", "20", "30", "50");

    /** MemberBean keys; group 0 coin packages, 1 memberships (coins given with them, as the name says). */
    static final class Product {
        int id;
        String money;
        List<String> name;
        transient int group, coins;
    }

    static final class Order {
        String order_sn;
        Store.User user;
        Product product;
        boolean toAlipay, paid;
    }

    /** BingHaoBean keys. */
    static final class Account {
        String account, true_name, qrcode;
    }

    private final BackendServer b;
    private final List<Product> products = new ArrayList<>();
    private final Map<String, Order> orders = new HashMap<>();
    /** user id → account type (1 WeChat, 2 Alipay) → payout account. */
    private final Map<Integer, Map<Integer, Account>> accounts = new HashMap<>();
    /** user id → withdrawals, coin changes, diamond changes; newest first. */
    private final Map<Integer, List<Map<String, Object>>> withdrawals = new HashMap<>(), coinLog = new HashMap<>(), diamondLog = new HashMap<>();
    /** user id → {voice, video} coins per minute. */
    private final Map<Integer, String[]> callPrices = new HashMap<>();

    WalletRoutes(BackendServer b) {
        this.b = b;
        b.route(NetUrlUtils.MY_DIAMOND, this::myDiamond);
        b.route(NetUrlUtils.RECHARGE_RULES, this::rechargeRules);
        b.route(NetUrlUtils.RECHARGE, this::recharge);
        b.route(NetUrlUtils.ALIPAY_PAYMENT, this::alipayPayment);
        b.route(NetUrlUtils.WECHAT_PAYMENT, this::wechatPayment);
        b.route(ALIPAY_NOTIFY, this::alipayNotify);
        b.route(NetUrlUtils.MONEY_WITHDRAWAL_RULES, r -> BackendServer.ok("获取成功", withdrawalRules()));
        b.route(NetUrlUtils.DIAMOND_WITHDRAWAL, this::withdraw);
        b.route(NetUrlUtils.GET_WITHDRAWAL_ACCOUNT, this::getAccount);
        b.route(NetUrlUtils.BAO_ACCOUNT_NUMBER, this::bindAccount);
        b.route(NetUrlUtils.WITHDRAWAL_RECORD, r -> page(r, withdrawals));
        b.route(NetUrlUtils.GOLD_DETAIL, r -> page(r, coinLog));
        // change_type: the app only sends 0, all changes
        b.route(NetUrlUtils.GOLD_COIN_INCOME_DETAILS, r -> page(r, diamondLog));
        b.route(NetUrlUtils.WITHDRAWAL_RULES, r -> BackendServer.ok("获取成功", "<h3>提现规则</h3><p>1. 收到的礼物和通话收益计入钻石，"
                + DIAMONDS_PER_YUAN + "钻石可提现1元。</p><p>2. 单次提现最低" + LOW_WITHDRAW
                + "元，需先绑定对应的微信或支付宝收款账号。</p><p>3. 提现申请提交后1-3个工作日内审核到账。</p>"));
        b.route(NetUrlUtils.PRICE_CONFIGURATION, this::priceConfiguration);
        b.route(NetUrlUtils.SETTING_PRICE, this::settingPrice);

        int[][] coins = {{6, 60}, {30, 300}, {68, 680}, {128, 1280}, {328, 3280}, {648, 6480}};
        for (int[] c : coins) product(0, c[0], c[1], c[1] + "金币");
        product(1, 30, 100, "月度会员", "30天", "赠送100金币");
        product(1, 88, 300, "季度会员", "90天", "赠送300金币");
        product(1, 298, 1000, "年度会员", "365天", "赠送1000金币");
    }

    void seed() {
        // 起始数据：大鹏用支付宝买了金币（与下单、到账通知同一路径），送给可可一座城堡；可可绑定了微信收款账号
        Store.User dapeng = seed("13900001501", "大鹏", 1), keke = seed("13900001502", "可可", 0);
        Order order = order(dapeng, products.get(5));
        order.toAlipay = true;
        credit(order);
        ProfileRoutes.Gift castle = b.profile.gifts.stream().filter(g -> g.name.equals("城堡")).findFirst().get();
        b.profile.give(dapeng, keke, castle);
        Account wx = new Account();
        wx.account = "keke_wx";
        wx.true_name = "可可";
        wx.qrcode = qrcode();
        accounts.computeIfAbsent(keke.id, id -> new HashMap<>()).put(1, wx);
    }

    private void product(int group, int money, int coins, String... name) {
        Product p = new Product();
        p.id = products.size() + 1;
        p.group = group;
        p.money = String.valueOf(money);
        p.coins = coins;
        p.name = Arrays.asList(name);
        products.add(p);
    }

    private Store.User seed(String mobile, String nickname, int sex) {
        Store.User u = b.store.add(mobile, "abc123");
        u.user_nickname = nickname;
        u.sex = sex;
        u.birthday = 820454400000L;
        u.purpose = "找聊友";
        return u;
    }

    /** A QR picture kept where an OSS upload of it would be. */
    private String qrcode() {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "png", png);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        String url = SquareRoutes.OSS_DOMAIN.replace("//", "//" + SquareRoutes.OSS_BUCKET + ".") + "/img/seed_qrcode.png";
        HttpUrl u = HttpUrl.get(url);
        b.store.files.put(u.host() + u.encodedPath(), png.toByteArray());
        return url;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    private void log(Map<Integer, List<Map<String, Object>>> ledger, Store.User u, String key, int change, String remark) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("remark", remark);
        row.put("create_time", now());
        row.put(key, (change > 0 ? "+" : "") + change);
        ledger.computeIfAbsent(u.id, id -> new ArrayList<>()).add(0, row);
    }

    /** The row of a balance change made elsewhere: key change_coin for coins, change_diamond for diamonds. */
    void log(Store.User u, String key, int change, String remark) {
        log(key.equals("change_coin") ? coinLog : diamondLog, u, key, change, remark);
    }

    /** {data} of the user's rows on the page asked for (from 1). */
    private BackendServer.Reply page(BackendServer.Req r, Map<Integer, List<Map<String, Object>>> ledger) {
        List<Map<String, Object>> all = ledger.getOrDefault(b.me(r).id, Collections.emptyList());
        int page = r.p("page").matches("\\d+") ? Math.max(1, Integer.parseInt(r.p("page"))) : 1;
        return BackendServer.ok("获取成功", Collections.singletonMap("data",
                all.subList(Math.min(all.size(), (page - 1) * PAGE_SIZE), Math.min(all.size(), page * PAGE_SIZE))));
    }

    private Map<Integer, Account> accounts(Store.User u) {
        return accounts.getOrDefault(u.id, Collections.emptyMap());
    }

    /** Coins, diamonds and what they are worth in yuan, and the payout accounts (account Alipay, wx_account WeChat). */
    private BackendServer.Reply myDiamond(BackendServer.Req r) {
        Store.User me = b.me(r);
        Map<String, Object> data = new HashMap<>();
        data.put("user_money", me.user_money);
        data.put("diamond", me.diamond);
        data.put("money", me.diamond / DIAMONDS_PER_YUAN);
        data.put("low_withdraw", LOW_WITHDRAW);
        data.put("account", accounts(me).containsKey(2) ? accounts(me).get(2).account : "");
        data.put("wx_account", accounts(me).containsKey(1) ? accounts(me).get(1).account : "");
        return BackendServer.ok("获取成功", data);
    }

    private BackendServer.Reply rechargeRules(BackendServer.Req r) {
        List<Product> group = new ArrayList<>();
        for (Product p : products) if (String.valueOf(p.group).equals(r.p("group"))) group.add(p);
        return BackendServer.ok("获取成功", group);
    }

    private Order order(Store.User u, Product p) {
        Order o = new Order();
        o.order_sn = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (orders.size() + 1001);
        o.user = u;
        o.product = p;
        orders.put(o.order_sn, o);
        return o;
    }

    /** order_type 1 coins, 2 membership; the amount must be the package's price. */
    private BackendServer.Reply recharge(BackendServer.Req r) {
        Store.User me = b.me(r);
        Product p = products.stream().filter(x -> String.valueOf(x.id).equals(r.p("product_id"))
                && String.valueOf(x.group + 1).equals(r.p("order_type"))).findFirst()
                .orElseThrow(() -> new BackendServer.Fail(0, "请选择充值套餐"));
        if (!p.money.equals(r.p("order_money"))) throw new BackendServer.Fail(0, "订单金额错误");
        if (!r.p("pay_type").equals("alipay") && !r.p("pay_type").equals("wxpay")) throw new BackendServer.Fail(0, "请选择支付方式");
        return BackendServer.ok("下单成功", Collections.singletonMap("order_sn", order(me, p).order_sn));
    }

    private Order unpaid(BackendServer.Req r) {
        Order o = orders.get(r.p("order_sn"));
        if (o == null || o.user != b.me(r)) throw new BackendServer.Fail(0, "订单不存在");
        if (o.paid) throw new BackendServer.Fail(0, "订单已支付");
        return o;
    }

    /** The order string the Alipay SDK pays: the order and where Alipay notifies the payment. */
    private BackendServer.Reply alipayPayment(BackendServer.Req r) {
        Order o = unpaid(r);
        o.toAlipay = true;
        JsonObject biz = new JsonObject();
        biz.addProperty("out_trade_no", o.order_sn);
        biz.addProperty("total_amount", o.product.money);
        biz.addProperty("subject", o.product.name.get(0));
        // This order string carries no sign or sign_type parameter and a fixed app_id. A real
        // Alipay order string is signed by the merchant with its private key, and the Alipay SDK
        // passes it on as given.
        return BackendServer.ok("获取成功", new HttpUrl.Builder().scheme("http").host("order")
                .addQueryParameter("app_id", "standin").addQueryParameter("method", "alipay.trade.app.pay")
                .addQueryParameter("notify_url", ALIPAY_NOTIFY).addQueryParameter("biz_content", biz.toString())
                .build().encodedQuery());
    }

    /** A prepay order for the WeChat SDK (WxPayBean keys). */
    private BackendServer.Reply wechatPayment(BackendServer.Req r) {
        // No route here takes WeChat Pay's payment notification, so an order paid through this
        // prepay data is never marked paid or credited.
        Order o = unpaid(r);
        Map<String, String> req = new HashMap<>();
        req.put("appid", "YOUR_WECHAT_APP_ID");
        req.put("partnerid", "standin");
        req.put("prepayid", "wx" + o.order_sn);
        req.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
        req.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        // The sign here is the hex of this map's Java hash code. WeChat Pay instead signs with an
        // MD5 or HMAC-SHA256 digest of the sorted fields and the merchant key. The map also lacks
        // the package field, which WeChat's app payment expects as Sign=WXPay.
        req.put("sign", Integer.toHexString(req.hashCode()).toUpperCase());
        return BackendServer.ok("获取成功", req);
    }

    /** Alipay's notification that an order sent to it was paid in full: credited once. */
    private BackendServer.Reply alipayNotify(BackendServer.Req r) {
        // No signature on the notification is checked, although a real Alipay notification is
        // verified with Alipay's public key. Any request that names an order already sent to
        // Alipay, with TRADE_SUCCESS and the exact package price, credits that order once.
        Order o = orders.get(r.p("out_trade_no"));
        if (o == null || !o.toAlipay || !r.p("trade_status").equals("TRADE_SUCCESS")
                || !r.p("total_amount").equals(o.product.money)) {
            throw new BackendServer.Fail(0, "fail");
        }
        if (!o.paid) credit(o);
        return BackendServer.ok("success", "");
    }

    private void credit(Order o) {
        o.paid = true;
        o.user.user_money += o.product.coins;
        if (o.product.group == 1) o.user.vip = 1;
        log(coinLog, o.user, "change_coin", o.product.coins, o.product.group == 1 ? "开通" + o.product.name.get(0) + "赠送" : "充值金币");
    }

    private List<Product> withdrawalRules() {
        List<Product> rules = new ArrayList<>();
        for (int money : new int[]{10, 50, 100, 200, 500, 1000}) {
            Product p = new Product();
            p.id = rules.size() + 1;
            p.money = String.valueOf(money);
            rules.add(p);
        }
        return rules;
    }

    /** diamond: the yuan to withdraw (DIAMONDS_PER_YUAN diamonds each); type 1 to WeChat, 2 to Alipay. */
    private BackendServer.Reply withdraw(BackendServer.Req r) {
        Store.User me = b.me(r);
        if (!r.p("diamond").matches("\\d{1,6}")) throw new BackendServer.Fail(0, "请选择提现金额");
        int yuan = Integer.parseInt(r.p("diamond"));
        if (yuan < LOW_WITHDRAW) throw new BackendServer.Fail(0, "提现最低为" + LOW_WITHDRAW + "元");
        if (me.diamond < yuan * DIAMONDS_PER_YUAN) {
            throw new BackendServer.Fail(0, "钻石不足，可提现" + me.diamond / DIAMONDS_PER_YUAN + "元");
        }
        Account account = accounts(me).get(r.p("type").equals("1") ? 1 : r.p("type").equals("2") ? 2 : 0);
        if (account == null) throw new BackendServer.Fail(0, "请先绑定" + (r.p("type").equals("1") ? "微信" : "支付宝") + "收款账号");
        me.diamond -= yuan * DIAMONDS_PER_YUAN;
        log(diamondLog, me, "change_diamond", -yuan * DIAMONDS_PER_YUAN, "提现");
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", withdrawals.values().stream().mapToInt(List::size).sum() + 1);
        row.put("account", account.account);
        row.put("pay_fee", String.valueOf(yuan));
        row.put("cash_fee", String.valueOf(yuan));
        row.put("check_status", 0);
        row.put("create_time", now());
        withdrawals.computeIfAbsent(me.id, id -> new ArrayList<>()).add(0, row);
        return BackendServer.ok("提现申请已提交", "");
    }

    /** account_type 1 WeChat, 2 Alipay; empty fields while none is bound. */
    private BackendServer.Reply getAccount(BackendServer.Req r) {
        Account a = accounts(b.me(r)).get(r.p("account_type").equals("2") ? 2 : 1);
        if (a == null) {
            a = new Account();
            a.account = a.true_name = a.qrcode = "";
        }
        return BackendServer.ok("获取成功", a);
    }

    /** Binds (or replaces) the account; the QR picture must be one stored by an upload. */
    private BackendServer.Reply bindAccount(BackendServer.Req r) {
        Store.User me = b.me(r);
        int type = r.p("account_type").equals("2") ? 2 : r.p("account_type").equals("1") ? 1 : 0;
        if (type == 0) throw new BackendServer.Fail(0, "账号类型错误");
        if (r.p("account").isEmpty()) throw new BackendServer.Fail(0, type == 2 ? "请输入支付宝账号" : "请输入微信账号");
        if (type == 2 && !r.p("account").matches("1\\d{10}")) throw new BackendServer.Fail(0, "请输入正确的支付宝账号");
        if (r.p("true_name").isEmpty()) throw new BackendServer.Fail(0, "请输入姓名");
        HttpUrl qr = HttpUrl.parse(r.p("qrcode"));
        if (qr == null || !b.store.files.containsKey(qr.host() + qr.encodedPath())) throw new BackendServer.Fail(0, "请上传收款二维码");
        Account a = new Account();
        a.account = r.p("account");
        a.true_name = r.p("true_name");
        a.qrcode = r.p("qrcode");
        accounts.computeIfAbsent(me.id, id -> new HashMap<>()).put(type, a);
        return BackendServer.ok("绑定成功", "");
    }

    String[] callPrices(Store.User u) {
        return callPrices.computeIfAbsent(u.id, id -> new String[]{
                String.valueOf(CallRoutes.VOICE_PRICE), String.valueOf(CallRoutes.VIDEO_PRICE)});
    }

    /** The prices one may choose (coins per minute) and the user's voice and video call prices. */
    private BackendServer.Reply priceConfiguration(BackendServer.Req r) {
        String[] mine = callPrices(b.me(r));
        Map<String, Object> data = new HashMap<>();
        data.put("price", CALL_PRICES);
        data.put("voice_price", mine[0]);
        data.put("video_price", mine[1]);
        return BackendServer.ok("获取成功", data);
    }

    private BackendServer.Reply settingPrice(BackendServer.Req r) {
        String[] mine = callPrices(b.me(r));
        if (!CALL_PRICES.contains(r.p("voice_price")) || !CALL_PRICES.contains(r.p("video_price"))) {
            throw new BackendServer.Fail(0, "请选择价格");
        }
        mine[0] = r.p("voice_price");
        mine[1] = r.p("video_price");
        return BackendServer.ok("设置成功", "");
    }
}
