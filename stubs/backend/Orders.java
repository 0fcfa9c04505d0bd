/*
 * The endpoints of the backend stand-in (see BackendServer) for buying: orders of goods and course
 * packs with their price, discount codes, the parent's payment link, the family-purchase intro, the
 * VIP page's rows, refund requests and redeem codes.
 *
 * Billing can't be had: an order is stored unpaid, with a Ping++ charge that pays nothing. Only
 * pay(orderNo), a test's own call, pays one; it then grants what was bought (the VIP of the goods'
 * vipType for its addVIPTime, or the course pack for Courses' days of a pack), uses the cash coupon
 * and leaves a payment notification with the goods' presents.
 *
 * From data.json: "goods" (Home's; a VIP goods' vipType, addVIPTime in milliseconds, presents),
 * "packagePrices" (Courses'), "couponCodes" (code, discountType
 * fix or percent, discountValue, end, optional goods), "payIntroduceVideos" (the family-purchase
 * videos by pageType), "textOfView", "textbookUrls" and "redeemCodes" (code, category coins or vip,
 * value, days for vip, description). What users do is kept in collections keyed by "userId":
 * "orders" (orderNo, goodId, goodType, amount, channel, bySelf, paid), "coupons" (ReactNative's; a
 * cash one's discount), "paymentNotifications" (Home's), "refundRequests" (status, answer),
 * "lastSelectedTutorials" (publisherId, semesterId), and in "redeemedCodes" (code, userId).
 */
package backend;

import backend.BackendServer.Request;
import backend.BackendServer.Status;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import static backend.Home.number;
import static backend.Home.object;

public class Orders {

    private static Orders running;

    private final BackendServer server;
    private final Api api;
    private final Home home;

    private Orders(BackendServer server, Api api) {
        this.server = server;
        this.api = api;
        this.home = new Home(server, api);
    }

    static void register(BackendServer server, Api api) {
        Orders orders = new Orders(server, api);
        running = orders;
        server.route("POST", "/api/client/order", r -> orders.order(r, !String.valueOf(r.body.get("channel")).contains("qr")));
        server.route("GET", "/api/client/sharePaymentUrl", orders::sharePaymentUrl);
        server.route("GET", "/api/client/coupon-code", orders::couponCode);
        server.route("GET", "/api/client/parent-pay-intro-url", r -> {
            api.user(r);
            return object("ok", true, "data", object("url", server.url() + "/mobile_parent_pay_intro.html"));
        });
        server.route("GET", "/me/payIntroduce/new", r -> {
            api.user(r);
            return server.collection("payIntroduceVideos");
        });
        server.route("GET", "/config/textOfView", r -> server.collection("textOfView").get(0));
        server.route("GET", "/api/client/textbook-urls", orders::textbookUrls);
        server.route("GET", "/lastSelectedTutorials", r -> orders.home.mine(r, "lastSelectedTutorials"));
        server.route("GET", "/api/client/refundRequest", orders::refund);
        server.route("POST", "/api/client/refundRequest", orders::requestRefund);
        server.route("POST", "/api/client/redeem/consume", orders::redeem);
    }

    /**
     * A new unpaid order of the goods (goodType "package": a course pack) for the user, priced from
     * the goods, the user's cash coupon and the discount code, with its Ping++ charge.
     */
    private Map<String, Object> order(Request r, boolean bySelf) throws Status {
        Map<String, Object> user = api.user(r);
        Map<String, Object> params = r.body.isEmpty() ? new LinkedHashMap<>(r.query) : r.body;
        String goodType = String.valueOf(params.getOrDefault("goodType", "vip"));
        Map<String, Object> goods = goods(goodType, params.get("goodId"));
        double amount = price(user, goods, (String) params.get("couponId"), (String) params.get("couponCodeId"));
        Map<String, Object> order = object("_id", UUID.randomUUID().toString(), "userId", user.get("_id"),
                "orderNo", String.valueOf(System.nanoTime()), "goodId", params.get("goodId"), "goodType", goodType,
                "goodName", goods.get("name"), "amount", amount, "couponId", params.get("couponId"),
                "couponCodeId", params.get("couponCodeId"), "channel", params.get("channel"), "bySelf", bySelf, "paid", false);
        server.collection("orders").add(order);
        Map<String, Object> credential = object("object", "credential");
        credential.put(String.valueOf(params.get("channel")), payPage(order));
        // Unlike Ping++, which creates the charge itself and fills its credential with the
        // channel's payment parameters, this charge is put together here and never sent to the
        // service, and its credential for the channel holds only the address of the parent pay
        // page.
        Map<String, Object> charge = object("id", "ch_" + order.get("orderNo"), "object", "charge",
                "order_no", order.get("orderNo"), "channel", params.get("channel"), "amount", Math.round(amount * 100),
                "paid", false, "credential", credential);
        return object("ok", true, "orderNo", order.get("orderNo"), "amount", amount, "paymentCredentials", charge);
    }

    /** The page where the order is paid, which a QR code or a shared link opens: the parent's intro. */
    private String payPage(Map<String, Object> order) {
        return server.url() + "/mobile_parent_pay_intro.html?orderNo=" + order.get("orderNo") + "&redirect_uri=" + server.url();
    }

    /** An unpaid order for a parent to pay, and the address of its payment that is shared. */
    private Object sharePaymentUrl(Request r) throws Status {
        return object("paymentUrl", payPage(order(r, false)));
    }

    /**
     * The goods on sale of that id, or for a special course pack the first offer of its price level
     * (Courses').
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> goods(String goodType, Object id) throws Status {
        if (goodType.equals("package")) {
            Map<String, Object> pack = api.find("specialPackages", "id", id);
            for (Map<String, Object> price : server.collection("packagePrices")) {
                if (pack != null && "special".equals(price.get("type")) && number(price.get("priceLevel")) == number(pack.get("priceLevel"))) {
                    Map<String, Object> goods = new LinkedHashMap<>(((List<Map<String, Object>>) price.get("data")).get(0));
                    goods.put("name", pack.get("name"));
                    return goods;
                }
            }
        } else if (api.find("goods", "_id", id) != null) {
            return api.find("goods", "_id", id);
        }
        throw new Status(404, "没有这个商品");
    }

    /** The goods' amount less the user's unused cash coupon and the discount code, never below 0. */
    private double price(Map<String, Object> user, Map<String, Object> goods, String couponId, String couponCodeId) throws Status {
        double amount = number(goods.get("amount"));
        if (couponId != null) {
            Map<String, Object> coupon = api.find("coupons", "_id", couponId);
            if (coupon == null || !user.get("_id").equals(coupon.get("userId")) || Boolean.TRUE.equals(coupon.get("used"))) {
                throw new Status(400, "代金券不可用");
            }
            amount -= number(coupon.get("discount"));
        }
        if (couponCodeId != null) {
            Map<String, Object> code = api.find("couponCodes", "id", couponCodeId);
            if (code == null) {
                throw new Status(400, "优惠码无效");
            }
            amount = "percent".equals(code.get("discountType")) ? amount * ((Number) code.get("discountValue")).doubleValue() / 10
                    : amount - ((Number) code.get("discountValue")).doubleValue();
        }
        return Math.max(0, Math.round(amount * 100) / 100.0);
    }

    /** The discount code of that text for the goods, with the goods' price once it is used. */
    @SuppressWarnings("unchecked")
    private Object couponCode(Request r) throws Status {
        Map<String, Object> user = api.user(r);
        Map<String, Object> code = api.find("couponCodes", "code", r.query.get("couponCode"));
        List<Object> goods = code == null ? null : (List<Object>) code.get("goods");
        if (code == null || String.valueOf(code.get("end")).compareTo(now()) < 0
                || goods != null && !goods.contains(r.query.get("goodId"))) {
            throw new Status(400, "优惠码无效或已过期");
        }
        Map<String, Object> answer = new LinkedHashMap<>(code);
        answer.remove("code");
        answer.put("amount", price(user, goods("vip", r.query.get("goodId")), null, (String) code.get("id")));
        return answer;
    }

    /** The textbook pages of the user's textbook (its profile's cv). */
    @SuppressWarnings("unchecked")
    private Object textbookUrls(Request r) throws Status {
        Object cv = ((Map<String, Object>) api.user(r).getOrDefault("profile", new LinkedHashMap<>())).get("cv");
        List<Object> urls = new ArrayList<>();
        for (Map<String, Object> textbook : server.collection("textbookUrls")) {
            if (String.valueOf(textbook.get("cv")).equals(String.valueOf(cv))) {
                urls.add(textbook.get("url"));
            }
        }
        return object("urls", urls);
    }

    /** The user's latest refund request; an empty object when there is none. */
    private Object refund(Request r) throws Status {
        List<Map<String, Object>> requests = home.mine(r, "refundRequests");
        return requests.isEmpty() ? new LinkedHashMap<>() : requests.get(requests.size() - 1);
    }

    /**
     * The refund questionnaire's answers, sent by its page, whose address carries the user's id
     * (or a session token) as its token; the request is being handled until the service decides.
     */
    private Object requestRefund(Request r) throws Status {
        Map<String, Object> session = api.find("sessions", "token", r.headers.get("authorization"));
        Map<String, Object> user = api.find("users", "_id", session == null ? r.headers.get("authorization") : session.get("userId"));
        if (user == null) {
            throw new Status(401, "请重新登录");
        }
        if (r.body.get("answer") == null || String.valueOf(r.body.get("answer")).trim().isEmpty()) {
            throw new Status(400, "请填写后再提交");
        }
        if (server.collection("orders").stream().noneMatch(o -> user.get("_id").equals(o.get("userId")) && Boolean.TRUE.equals(o.get("paid")))) {
            throw new Status(400, "没有可以退款的订单");
        }
        Map<String, Object> request = object("userId", user.get("_id"), "status", "处理中", "answer", r.body.get("answer"), "createdAt", now());
        server.collection("refundRequests").add(request);
        return request;
    }

    /** Grants what the code holds to the user, once for any user: coins, or days of a VIP. */
    @SuppressWarnings("unchecked")
    private Object redeem(Request r) throws Status {
        Map<String, Object> user = api.user(r);
        Map<String, Object> code = api.find("redeemCodes", "code", r.body.get("redeemCode"));
        if (code == null) {
            throw new Status(404, "兑换码不存在");
        }
        if (api.find("redeemedCodes", "code", code.get("code")) != null) {
            throw new Status(400, "兑换码已被使用");
        }
        server.collection("redeemedCodes").add(object("code", code.get("code"), "userId", user.get("_id")));
        if ("vip".equals(code.get("category"))) {
            grant(user, "vip", code.get("value"), number(code.get("days")) * 24L * 3600 * 1000);
        } else {
            user.put((String) code.get("category"), number(user.get(code.get("category"))) + number(code.get("value")));
        }
        Map<String, Object> data = new LinkedHashMap<>(code);
        data.remove("code");
        return object("ok", true, "data", data);
    }

    /**
     * Pays the stored order, as the payment service would tell the backend: the only way an order
     * is paid here, and only a test calls it.
     */
    public static void pay(String orderNo) throws Status {
        Orders orders = running;
        Map<String, Object> order = orders.api.find("orders", "orderNo", orderNo);
        Map<String, Object> user = orders.api.find("users", "_id", order.get("userId"));
        Map<String, Object> goods = orders.goods((String) order.get("goodType"), order.get("goodId"));
        order.put("paid", true);
        if (order.get("goodType").equals("package")) {
            orders.grant(user, "package", order.get("goodId"), Courses.PACKAGE_DAYS * 24 * 3600 * 1000);
        } else {
            orders.grant(user, "vip", goods.get("vipType"), ((Number) goods.get("addVIPTime")).longValue());
        }
        if (order.get("couponId") != null) {
            orders.api.find("coupons", "_id", order.get("couponId")).put("used", true);
        }
        orders.server.collection("paymentNotifications").add(object("userId", user.get("_id"), "orderNo", orderNo,
                "goodName", goods.get("name"), "presents", goods.getOrDefault("presents", new ArrayList<>())));
    }

    /** Adds the time to the user's grant of that kind and id, from its end while it lasts, else from now. */
    @SuppressWarnings("unchecked")
    private void grant(Map<String, Object> user, String kind, Object id, long millis) {
        Map<String, Object> grants = (Map<String, Object>) user.computeIfAbsent("grants", k -> new LinkedHashMap<>());
        List<Map<String, Object>> list = (List<Map<String, Object>>) grants.computeIfAbsent(kind, k -> new ArrayList<>());
        Map<String, Object> grant = null;
        for (Map<String, Object> one : list) {
            grant = id.equals(one.get("id")) ? one : grant;
        }
        if (grant == null) {
            grant = object("id", id, "expireTime", now());
            list.add(grant);
        }
        try {
            long end = Math.max(System.currentTimeMillis(), iso().parse((String) grant.get("expireTime")).getTime());
            grant.put("expireTime", iso().format(new Date(end + millis)));
        } catch (java.text.ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    private static SimpleDateFormat iso() {
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        return iso;
    }

    private static String now() {
        return iso().format(new Date());
    }
}
