package stub.backend;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Stand-in for the app's backend (not part of the app): users, login and verify codes, children
 * and family bindings (v1/user/*), and the common calls (v1/common/*).
 */
final class UserApi extends Api {
    private final Random random = new Random();

    UserApi(Db d) {
        super(d);
    }

    @Override
    void routes(Map<String, H> m) {
        m.put("v1/user/login", this::login);
        m.put("v1/user/loginout", r -> ok("已退出"));
        m.put("v1/user/getverifycode", this::verifyCode);
        m.put("v1/user/checkverifycode", r -> codeMatches(r.s("phone"), r.s("verifycode")) ? ok("验证成功") : fail("验证码错误"));
        m.put("v1/user/register", this::register);
        m.put("v1/user/resetpassword", r -> {
            JsonObject u = d.get("users", "phone", r.s("phone"));
            if (u == null) return fail(-2, "用户不存在");
            u.addProperty("password", r.s("newpassword"));
            return ok("密码已重置");
        });
        m.put("v1/user/changepassword", r -> {
            JsonObject u = d.user(r.s("userid"));
            if (u == null) return fail(-2, "用户不存在");
            if (!s(u, "password").equals(r.s("oldpassword"))) return fail("原密码错误");
            u.addProperty("password", r.s("newpassword"));
            return ok("密码已修改");
        });
        m.put("v1/user/updateuserinfo", this::updateInfo);
        m.put("v1/user/getsignatures", r -> {
            JsonObject u = d.user(r.s("userid"));
            String name = s(u, "username"), school = d.schoolName(s(u, "schoolid"));
            return params(o("signature", name, "signature1", name + "老师", "signa", school, "signb", school + name,
                    "signc", name + "老师", "signd", "", "signe", "", "defaultsigna", name + "老师", "defaultsignb", school));
        });
        m.put("v1/user/bindchildren", this::bindChild);
        m.put("v1/user/creatchildintoclass", r -> {
            JsonObject k = d.clazz(r.s("classid"));
            if (k == null) return fail("班级不存在");
            if (r.s("studentname").isEmpty()) return fail("请输入孩子姓名");
            JsonObject c = d.newChild(r.s("studentname"), k, "", 0);
            bind(r.s("userid"), c, r.s("relationid"));
            return params(d.childModel(c, r.s("userid")));
        });
        m.put("v1/user/getchildreninfo", r -> {
            JsonObject c = d.get("children", "childrencode", r.s("childrencode"));
            return c == null ? fail("绑定码不存在") : params(d.childModel(c, ""));
        });
        m.put("v1/user/getfamilyrelation", r -> {
            JsonObject c = d.get("children", "childrencode", r.s("childrencode"));
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject rel : d.t("relations")) {
                boolean bound = false;
                if (c != null) for (JsonObject f : d.all("families", "childrenid", s(c, "childrenid")))
                    bound |= s(f, "relationid").equals(s(rel, "relationid"));
                l.add(o("relationid", s(rel, "relationid"), "relation", s(rel, "relation"), "bindstatus", bound ? 1 : 0));
            }
            return rows(l);
        });
        m.put("v1/user/getmastercontacts", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (String cid : ids(r.s("childrenlist"), "childrenid")) {
                JsonObject c = d.child(cid);
                if (c == null) continue;
                // the head teacher is the class owner, not every teacher of the class
                JsonObject t = d.user(s(d.clazz(s(c, "classid")), "ownerid"));
                if (t != null) l.add(o("teachername", s(t, "username"), "childrenname", s(c, "childrenname"),
                        "avatarurl", s(t, "avatarurl"), "phone", s(t, "phone")));
            }
            return rows(l);
        });
        m.put("v1/user/getusername", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (String id : ids(r.s("userids"), "userid"))
                l.add(o("userid", id, "username", d.name(id), "avatarurl", d.avatar(id), "phone", s(d.user(id), "phone")));
            return rows(l);
        });
        m.put("v1/user/relationchildren", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject f : d.all("families", "childrenid", r.s("childrenid")))
                l.add(o("userid", s(f, "userid"), "username", d.name(s(f, "userid")), "avatarurl", d.avatar(s(f, "userid")),
                        "relationid", s(f, "relationid"), "relationname", s(f, "relationname")));
            return rows(l);
        });
        m.put("v1/user/removechildren", r -> unbind(r.s("userid"), r.s("childrenid")));
        m.put("v1/user/removerelativeschildren", r ->
                unbind(r.s("relationusrid").isEmpty() ? r.s("userid") : r.s("relationusrid"), r.s("childid")));
        m.put("v1/user/searchbindcode", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : d.classChildren(r.s("classid")))
                if (s(c, "childrenname").equals(r.s("childrenname"))) l.add(o("childrencode", s(c, "childrencode")));
            return rows(l);
        });
        m.put("v1/user/searchclassinfos", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject k : d.all("classes", "classcode", r.s("classcode")))
                l.add(o("classid", s(k, "classid"), "classname", s(k, "classname"), "gradename", d.gradeName(s(k, "gradeid")),
                        "schoolid", s(k, "schoolid"), "schoolname", d.schoolName(s(k, "schoolid"))));
            return rows(l);
        });

        // ---- common ----
        m.put("common/integral.html", r -> params(o("url", d.host + "/pages/conf/integral")));
        m.put("v1/common/checkpatch", r -> params(d.conf.get("patch")));
        m.put("v1/common/checkupdate", r -> params(d.conf.get("appversion")));
        m.put("v1/common/getprovincelist", r -> rows(d.t("provinces")));
        m.put("v1/common/getcitylists", r -> rows(d.all("cities", "provinceid", r.s("provinceid"))));
        m.put("v1/common/getarealists", r -> rows(d.all("areas", "cityid", r.s("cityid"))));
        m.put("v1/common/getschoollist", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject sc : d.all("schools", "areaid", r.s("areaid"))) l.add(pick(sc, "schoolid", "schoolname"));
            return rows(page(l, r.page()));
        });
        m.put("v1/common/getreporttypes", r -> rows(d.t("reporttypes")));
        m.put("v1/common/report", r -> {
            d.add("reports", o("reportid", d.id(), "userid", r.s("userid"), "type", r.s("type"), "id", r.s("id"),
                    "reporttype", r.s("reportid"), "date", Db.now()));
            return ok("举报成功");
        });
        m.put("v1/common/getrewards", r -> {
            // once a day: points for coming back
            JsonObject u = d.user(r.s("userid"));
            boolean first = u != null && !Db.today().equals(s(u, "rewarddate"));
            if (first) {
                u.addProperty("rewarddate", Db.today());
                d.award(s(u, "userid"), "每日登录", 5);
            }
            return params(o("greeting", d.name(r.s("userid")) + "，你好！", "juniorgreeting", first ? "今日登录获得5积分" : "",
                    "integral", first ? 5 : 0, "rmb", 0, "ispopup", first ? 1 : 0));
        });
        m.put("v1/common/getuploadtoken", r -> {
            JsonObject p = new JsonObject();
            for (String kind : new String[]{"avatar", "photo", "file", "imFile"}) {
                p.addProperty(kind + "Token", token(kind));
                p.addProperty(kind + "Domain", d.host + "/files");
            }
            return params(p);
        });
    }

    private Res login(Req r) {
        JsonObject u = d.get("users", "logincode", r.s("logincode"));
        if (u == null) u = d.get("users", "phone", r.s("logincode"));
        if (u == null) return fail(-2, "用户不存在");
        if (!s(u, "password").equals(r.s("password"))) return fail(-3, "密码错误");
        if (n(u, "disabled") == 1) return fail(-4, "账号已停用");
        u.addProperty("devicetoken", r.s("devicetoken"));
        return params(d.userModel(u));
    }

    private Res verifyCode(Req r) {
        if (!r.s("phone").matches("1\\d{10}")) return fail("手机号格式不正确");
        String code = String.format("%06d", random.nextInt(1000000));
        d.remove("verifycodes", "phone", r.s("phone"));
        d.add("verifycodes", o("phone", r.s("phone"), "code", code, "type", r.i("type"), "time", System.currentTimeMillis()));
        System.out.println("[backend] verify code for " + r.s("phone") + ": " + code);
        return params(o("phone", r.s("phone")));
    }

    /** A code issued to this phone within 10 minutes. */
    private boolean codeMatches(String phone, String code) {
        JsonObject v = d.get("verifycodes", "phone", phone);
        return v != null && s(v, "code").equals(code)
                && System.currentTimeMillis() - v.get("time").getAsLong() < 10 * 60 * 1000;
    }

    private Res register(Req r) {
        String phone = r.s("phone");
        if (!codeMatches(phone, r.s("verifycode"))) return fail("验证码错误");
        if (d.get("users", "phone", phone) != null || d.get("users", "logincode", phone) != null) return fail("该手机号已注册");
        if (r.s("password").isEmpty()) return fail("请输入密码");
        d.remove("verifycodes", "phone", phone);
        JsonObject u = d.add("users", o("userid", d.id(), "username", "", "logincode", phone, "phone", phone,
                "password", r.s("password"), "usertype", r.i("usertype"), "sex", -1, "birthday", "", "avatarurl", "",
                "schoolid", "", "isauth", -2, "isofficial", 0, "cansendsms", r.i("usertype") == 0 ? 1 : 0,
                "rmb", 0, "smscount", 0, "flowers", 0, "integral", 0));
        return params(d.userModel(u));
    }

    private Res updateInfo(Req r) {
        JsonObject c = d.child(r.s("childrenid"));
        if (c != null) {
            c.addProperty("childrenname", r.s("username"));
            return ok("修改成功");
        }
        JsonObject target = d.user(r.s("userid"));
        if (target == null) target = d.child(r.s("userid"));
        if (target == null) return fail(-2, "用户不存在");
        String nameKey = target.has("childrenid") ? "childrenname" : "username";
        if (r.has("username")) target.addProperty(nameKey, r.s("username"));
        for (String k : new String[]{"birthday", "avatarurl"}) if (r.has(k)) target.addProperty(k, r.s(k));
        if (r.has("sex")) target.addProperty("sex", r.i("sex"));
        return ok("修改成功");
    }

    private Res bindChild(Req r) {
        JsonObject c = d.get("children", "childrencode", r.s("childrencode"));
        if (c == null) return fail("绑定码不存在");
        if (d.family(r.s("userid"), s(c, "childrenid")) != null) return fail("已绑定该孩子");
        bind(r.s("userid"), c, r.s("relationid"));
        return params(d.childModel(c, r.s("userid")));
    }

    private void bind(String uid, JsonObject c, String relationid) {
        JsonObject rel = d.get("relations", "relationid", relationid);
        d.add("families", o("userid", uid, "childrenid", s(c, "childrenid"), "relationid", relationid,
                "relationname", rel == null ? "家长" : s(rel, "relation")));
        JsonObject u = d.user(uid);
        if (u != null && s(u, "schoolid").isEmpty()) u.addProperty("schoolid", s(c, "schoolid"));
    }

    private Res unbind(String uid, String childid) {
        JsonObject f = d.family(uid, childid);
        if (f == null) return fail("未绑定该孩子");
        d.t("families").remove(f);
        return ok("已解除绑定");
    }

    /** An upload token the Qiniu SDK accepts (access key : sign : policy), remembered for the upload. */
    private String token(String scope) {
        // Qiniu reads deadline as Unix seconds, so this policy expires one day (86400 s) after it
        // is made; Qiniu's scope names a bucket, while here it holds the upload kind, such as
        // avatar or photo.
        String policy = GSON.toJson(o("scope", scope, "deadline", System.currentTimeMillis() / 1000 + 86400));
        Base64.Encoder b64 = Base64.getUrlEncoder();
        // Qiniu makes the middle part as the URL-safe Base64 of an HMAC-SHA1 signature of the
        // encoded policy under a secret key. Here it is only the Base64 of a fresh id, so nothing
        // is signed, and the access key is the fixed text stub.
        String t = "stub:" + b64.encodeToString(d.id().getBytes(StandardCharsets.UTF_8)) + ":"
                + b64.encodeToString(policy.getBytes(StandardCharsets.UTF_8));
        d.add("uploadtokens", o("token", t));
        return t;
    }
}
