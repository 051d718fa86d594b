/*
 * Serves the app's SMS, wallet and points requests from in-memory Db tables, so receivers,
 * subscriptions, balances, bills and points change only there.
 */
package stub.backend;

import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the app's backend (not part of the app): school SMS (teachers' receivers, sending
 * and delivery state; parents' receivers and subscriptions), SMS packages, the wallet and points.
 * No SMS leaves the machine: each receiver is recorded as delivered. Payments are never
 * confirmed: a recharge only makes an unpaid order and answers with the payload the pay SDK
 * would take; buying SMS from the wallet needs enough balance.
 */
final class SmsApi extends Api {
    SmsApi(Db d) {
        super(d);
    }

    @Override
    void routes(Map<String, H> m) {
        m.put("v1/sms/sendsms", r -> sendSms(r, r.s("reciverlist"), "1"));
        m.put("v2/sms/teacher/sendsms", r -> sendSms(r, r.s("receiverlist"), "2"));
        m.put("v1/sms/getcansendpeoplebyrole", r -> rows(new ClassApi(d).receiverGroups(r.s("userid"), true)));
        // each version lists the messages sent through it; v2 also answers the messages left to send
        m.put("v1/sms/getsendedsms", r -> rows(sent(r, "1")));
        m.put("v2/sms/teacher/sendedrecord", r -> both(o("msgCounts", n(d.user(r.s("userid")), "smscount")), sent(r, "2")));
        H status = r -> {
            JsonObject sms = d.get("sms", "smsid", r.s("smsid"));
            if (sms == null) return fail("短信不存在");
            int total = 0;
            for (JsonObject g : objs(jarr(sms, "groups"))) total += jarr(g, "userlist").size();
            return both(o("totalcount", total, "successcount", total, "failcount", 0), objs(jarr(sms, "groups")));
        };
        m.put("v1/sms/getsendedsmsstatus", status);
        m.put("v2/sms/teacher/getsendstautus", status);
        m.put("v2/sms/explain", r -> params(o("explain", text("smsexplain", r.s("typeno")))));

        // teachers' own receiver groups
        m.put("v2/sms/teacher/addreceivergroup", r -> {
            if (r.s("groupname").isEmpty()) return fail("请输入分组名称");
            JsonObject g = d.add("receivergroups", o("groupid", d.id(), "userid", r.s("userid"), "groupname", r.s("groupname")));
            return params(o("groupid", s(g, "groupid"), "groupname", s(g, "groupname"), "userLists", new ArrayList<JsonObject>()));
        });
        m.put("v2/sms/teacher/addreceiver", r -> {
            if (d.get("receivergroups", "groupid", r.s("receivergroupid")) == null) return fail("分组不存在");
            if (!r.s("receiverphone").matches("1\\d{10}")) return fail("手机号格式不正确");
            d.add("receivers", o("userid", d.id(), "groupid", r.s("receivergroupid"), "username", r.s("receivername"),
                    "phone", r.s("receiverphone"), "avatarurl", "", "candeleted", 1));
            return ok("添加成功");
        });
        m.put("v2/sms/teacher/deletereceiver", r -> {
            for (String id : ids(r.s("receivers"), "userid")) d.remove("receivers", "userid", id);
            return ok("已删除");
        });
        m.put("v2/sms/teacher/deletereceivergroup", r -> {
            for (String id : ids(r.s("groups"), "groupid")) {
                d.remove("receivergroups", "groupid", id);
                d.remove("receivers", "groupid", id);
            }
            return ok("已删除");
        });
        m.put("v2/sms/teacher/receivergroup", r -> rows(ownGroups(r.s("userid"))));
        m.put("v2/sms/teacher/receiveruser", r -> {
            // class parents (fixed) and the teacher's own groups, for both parsers the app has
            List<JsonObject> groups = new ArrayList<>();
            for (JsonObject g : new ClassApi(d).receiverGroups(r.s("userid"), true)) {
                for (JsonObject u : objs(jarr(g, "userlist"))) u.addProperty("candeleted", 0);
                g.add("userLists", jarr(g, "userlist"));
                groups.add(g);
            }
            groups.addAll(ownGroups(r.s("userid")));
            int total = 0;
            for (JsonObject g : groups) total += jarr(g, "userlist").size();
            return both(o("totalcount", total), groups);
        });
        m.put("v2/sms/teacher/detail", r -> rows(page(smsLog(r.s("userid")), r.page())));

        // parents: receivers, subscriptions, consumption
        m.put("v2/sms/parents/addreceiver", r -> {
            if (!r.s("receiverphone").matches("1\\d{10}")) return fail("手机号格式不正确");
            d.add("parentreceivers", o("id", d.id(), "userid", r.s("userid"), "name", r.s("receivername"), "phone", r.s("receiverphone"), "isreceived", 1));
            return ok("添加成功");
        });
        m.put("v2/sms/parents/deletereceiver", r -> {
            for (String id : ids(r.s("receivers"), "id")) d.remove("parentreceivers", "id", id);
            return ok("已删除");
        });
        m.put("v2/sms/parents/updatereceiver", r -> {
            JsonObject rc = d.get("parentreceivers", "id", r.s("receiverid"));
            if (rc == null) return fail("接收人不存在");
            rc.addProperty("isreceived", r.i("status"));
            return ok("修改成功");
        });
        m.put("v2/sms/parents/getreceiver", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject rc : d.all("parentreceivers", "userid", r.s("userid"))) l.add(pick(rc, "id", "name", "phone", "isreceived"));
            return both(o("totalcount", n(d.user(r.s("userid")), "smscount"), "reciverModels", l), l);
        });
        m.put("v2/sms/parents/getsubscribecontent", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : d.userChildren(r.s("userid"))) {
                List<JsonObject> contents = new ArrayList<>();
                for (JsonObject st : d.t("subscribetypes"))
                    contents.add(o("code", s(st, "code"), "name", s(st, "name"), "subscriberId", s(c, "childrenid"),
                            "issubscribed", subscription(r.s("userid"), s(c, "childrenid"), s(st, "code")) != null ? 1 : 0));
                l.add(o("subscriberid", s(c, "childrenid"), "subscribername", s(c, "childrenname"), "subscribecontents", contents));
            }
            return rows(l);
        });
        m.put("v2/sms/parents/modifysubscribecontent", r -> {
            if (d.get("subscribetypes", "code", r.s("code")) == null) return fail("订阅内容不存在");
            JsonObject sub = subscription(r.s("userid"), r.s("subscriberid"), r.s("code"));
            if (sub != null) d.t("subscriptions").remove(sub);
            if (r.i("status") == 1) d.add("subscriptions", o("userid", r.s("userid"), "childrenid", r.s("subscriberid"), "code", r.s("code")));
            return ok("修改成功");
        });
        m.put("v2/sms/parents/detail", r -> rows(page(smsLog(r.s("userid")), r.page())));
        m.put("v2/sms/recharge/template", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject p : d.t("smspackages"))
                if (!p.has("typeno") || s(p, "typeno").equals(r.s("typeno")) || r.s("typeno").isEmpty())
                    l.add(pick(p, "id", "title", "price", "smscount", "saleinfo", "isallow"));
            return both(o("explain", text("smsexplain", r.s("typeno"))), l);
        });
        m.put("v2/sms/recharge", r -> {
            // an SMS package bought with the wallet balance
            JsonObject p = d.get("smspackages", "id", r.s("rechargeid")), u = d.user(r.s("userid"));
            if (p == null || u == null) return fail("套餐不存在");
            if (n(p, "isallow") != 1) return fail("该套餐暂不可购买");
            double price = dbl(p, "price");
            if (dbl(u, "rmb") < price) return fail("钱包余额不足，请先充值");
            u.addProperty("rmb", Math.round((dbl(u, "rmb") - price) * 100) / 100.0);
            inc(u, "smscount", n(p, "smscount"));
            bill(r.s("userid"), "购买" + s(p, "title"), -price);
            log(r.s("userid"), "购买" + s(p, "title") + "，短信增加" + n(p, "smscount") + "条");
            return ok("购买成功");
        });

        // ---- wallet ----
        m.put("v1/wallet/gettwalletinfos", r -> {
            JsonObject u = d.user(r.s("userid"));
            if (u == null) return fail(-2, "用户不存在");
            return params(o("rmb", dbl(u, "rmb"), "issetedpwd", s(u, "paypwd").isEmpty() ? 0 : 1, "isshowstore", 1));
        });
        m.put("v1/wallet/gettwalletaccounts", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject b : page(newest(d.all("bills", "userid", r.s("userid")), "date"), r.page())) l.add(pick(b, "date", "title", "money", "type"));
            return rows(l);
        });
        m.put("v1/wallet/settingpassword", r -> {
            JsonObject u = d.user(r.s("userid"));
            if (u == null) return fail(-2, "用户不存在");
            if (r.s("password").isEmpty()) return fail("请输入支付密码");
            u.addProperty("paypwd", r.s("password"));
            return ok("支付密码已设置");
        });
        m.put("v1/wallet/checkpwd", r -> {
            JsonObject u = d.user(r.s("userid"));
            if (u == null || s(u, "paypwd").isEmpty()) return fail("未设置支付密码");
            // a wrong password is an answer (code 0), not an error: the app reads the code
            return s(u, "paypwd").equals(r.s("password")) ? ok("验证成功") : fail(0, "支付密码错误");
        });
        m.put("v1/wallet/recharge", this::recharge);

        // ---- points ----
        m.put("v1/integral/getuserintegral", r -> params(points(r.s("userid"))));
        m.put("v1/integral/getuserintegrallist", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject i : page(newest(d.all("integrallog", "userid", r.s("userid")), "consumedate"), r.page()))
                l.add(pick(i, "consumeid", "consumename", "consumescore", "consumetype", "consumedate"));
            return both(points(r.s("userid")), l);
        });
    }

    private String text(String key, String sub) {
        JsonObject t = d.conf.getAsJsonObject(key);
        return t == null ? "" : t.has(sub) ? s(t, sub) : s(t, "1");
    }

    private JsonObject points(String uid) {
        int total = 0;
        for (JsonObject i : d.all("integrallog", "userid", uid)) if (n(i, "consumescore") > 0) total += n(i, "consumescore");
        return o("score", String.valueOf(n(d.user(uid), "integral")), "totalscore", String.valueOf(total));
    }

    private JsonObject subscription(String uid, String childid, String code) {
        for (JsonObject sub : d.all("subscriptions", "userid", uid))
            if (s(sub, "childrenid").equals(childid) && s(sub, "code").equals(code)) return sub;
        return null;
    }

    private List<JsonObject> ownGroups(String uid) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject g : d.all("receivergroups", "userid", uid)) {
            List<JsonObject> users = new ArrayList<>();
            for (JsonObject rc : d.all("receivers", "groupid", s(g, "groupid"))) {
                JsonObject u = d.member(s(rc, "userid"), s(rc, "username"), s(rc, "phone"), g);
                u.addProperty("candeleted", 1);
                users.add(u);
            }
            l.add(o("groupid", s(g, "groupid"), "groupname", s(g, "groupname"), "groupno", "3", "userLists", users, "userlist", users));
        }
        return l;
    }

    private List<JsonObject> sent(Req r, String version) {
        List<JsonObject> l = new ArrayList<>();
        int size = r.i("pagesize") > 0 ? r.i("pagesize") : PAGE;
        for (JsonObject sms : newest(d.all("sms", "userid", r.s("userid")), "senddate")) {
            if (!s(sms, "version").equals(version)) continue;
            JsonObject row = smsModel(sms);
            row.addProperty("id", s(sms, "smsid")); // the v2 record's name for it
            l.add(row);
        }
        return page(l, r.page(), size);
    }

    private JsonObject smsModel(JsonObject sms) {
        return pick(sms, "smsid", "userid", "username", "avatarurl", "content", "senddate");
    }

    private List<JsonObject> smsLog(String uid) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject e : newest(d.all("smslog", "userid", uid), "msgdate")) l.add(pick(e, "msgdate", "msgdetail"));
        return l;
    }

    private void log(String uid, String detail) {
        d.add("smslog", o("userid", uid, "msgdate", Db.now(), "msgdetail", detail));
    }

    private void bill(String uid, String title, double money) {
        d.add("bills", o("userid", uid, "date", Db.now(), "title", title, "money", String.format("%.2f", money), "type", money >= 0 ? 1 : 2));
    }

    private Res sendSms(Req r, String receivers, String version) {
        String uid = r.s("userid");
        JsonObject u = d.user(uid);
        if (u == null) return fail(-2, "用户不存在");
        if (r.s("content").isEmpty()) return fail("请输入短信内容");
        List<JsonObject> groups = new ArrayList<>();
        int count = 0;
        for (JsonObject g : objs(parseArr(receivers))) {
            List<JsonObject> users = new ArrayList<>();
            for (JsonObject m : objs(jarr(g, "userlist"))) {
                String id = s(m, "userid");
                JsonObject rc = d.get("receivers", "userid", id);
                String phone = !s(m, "phone").isEmpty() ? s(m, "phone") : rc != null ? s(rc, "phone") : s(d.user(id), "phone");
                String name = !s(m, "username").isEmpty() ? s(m, "username") : rc != null ? s(rc, "username") : d.name(id);
                users.add(o("userid", id, "username", name, "phone", phone, "avatarurl", d.avatar(id), "status", 1));
            }
            JsonObject grp = d.get("receivergroups", "groupid", s(g, "groupid"));
            String gname = !s(g, "groupname").isEmpty() ? s(g, "groupname") : grp != null ? s(grp, "groupname") : s(d.clazz(s(g, "groupid")), "classname");
            groups.add(o("groupname", gname, "userlist", users));
            count += users.size();
        }
        if (count == 0) return fail("请选择收件人");
        // v2 charges each receiver the 63-character parts MSGSend counts (content, signature and its brackets)
        if (version.equals("2")) count *= (r.s("content").length() + 2 + r.s("signature").length() + 62) / 63;
        if (n(u, "smscount") < count) return fail("短信余额不足，剩余" + n(u, "smscount") + "条");
        inc(u, "smscount", -count);
        String text = r.s("content") + (r.s("signature").isEmpty() ? "" : "【" + r.s("signature") + "】");
        JsonObject sms = d.add("sms", o("smsid", d.id(), "userid", uid, "username", d.name(uid), "avatarurl", d.avatar(uid),
                "content", text, "senddate", Db.now(), "groups", groups, "version", version));
        log(uid, "发送短信" + count + "条：" + text);
        d.timeline(uid, 4, s(sms, "smsid"), smsModel(sms));
        d.markRead(uid, s(sms, "smsid"));
        for (JsonObject g : groups) for (JsonObject m : objs(jarr(g, "userlist")))
            if (d.user(s(m, "userid")) != null) d.timeline(s(m, "userid"), 4, s(sms, "smsid"), smsModel(sms));
        return ok("发送成功");
    }

    private Res recharge(Req r) {
        double money = parseMoney(r.s("money"));
        if (d.user(r.s("userid")) == null) return fail(-2, "用户不存在");
        if (!(money > 0) || Double.isInfinite(money)) return fail("请输入正确的金额");
        String channel = r.s("channel");
        if (!channel.equals("1") && !channel.equals("2")) return fail("请选择支付方式");
        String orderid = d.id() + System.currentTimeMillis();
        d.add("orders", o("orderid", orderid, "userid", r.s("userid"), "channel", channel, "money", money,
                "status", "unpaid", "date", Db.now()));
        Res res = ok("订单已创建");
        String amount = String.format("%.2f", money);
        if (channel.equals("2")) {
            // Alipay app-pay order string; nothing here marks the order paid
            String biz = GSON.toJson(o("out_trade_no", orderid, "total_amount", amount, "subject", "钱包充值", "product_code", "QUICK_MSECURITY_PAY"));
            // Real Alipay app-pay needs a registered app_id and an RSA2 signature made with the
            // merchant's private key over the order string. Here app_id is a placeholder and sign
            // is the literal word unsigned, so Alipay would reject this string and no payment
            // could be made with it.
            res.rawParams = "app_id=stub&method=alipay.trade.app.pay&charset=utf-8&sign_type=RSA2&version=1.0&timestamp="
                    + enc(Db.now()) + "&biz_content=" + enc(biz) + "&sign=unsigned";
        } else {
            // WeChat Pay's app payment needs a real appId and partnerId, a prepayId issued by
            // WeChat's unified order API, and a sign computed over these fields with the merchant
            // key. Here the prepayId is built from the local order id and nothing is signed, so
            // WeChat would refuse the payment.
            res.params = o("appId", "stub", "partnerId", "stub", "prepayId", "wx" + orderid, "packageValue", "Sign=WXPay",
                    "nonceStr", UUID.randomUUID().toString().replace("-", ""), "timeStamp", String.valueOf(System.currentTimeMillis() / 1000),
                    "sign", "unsigned");
        }
        return res;
    }

    private static double parseMoney(String v) {
        try {
            return Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String enc(String v) {
        try {
            return URLEncoder.encode(v, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
