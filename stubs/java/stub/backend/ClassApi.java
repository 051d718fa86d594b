package stub.backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's backend (not part of the app): schools' grades and classes, join
 * applications, invitations, teacher verification, class management, contacts and IM groups.
 */
final class ClassApi extends Api {
    ClassApi(Db d) {
        super(d);
    }

    @Override
    void routes(Map<String, H> m) {
        m.put("v1/class/createclass", r -> {
            JsonObject u = d.user(r.s("userid"));
            if (u == null) return fail(-2, "用户不存在");
            if (r.s("classname").isEmpty()) return fail("请输入班级名称");
            String school = r.s("schoolid").isEmpty() ? s(u, "schoolid") : r.s("schoolid");
            if (s(u, "schoolid").isEmpty()) u.addProperty("schoolid", school);
            String id = d.id();
            JsonObject k = d.add("classes", o("classid", id, "classname", r.s("classname"), "classcode", "1" + id,
                    "gradeid", r.s("gradeid"), "schoolid", school, "ownerid", r.s("userid"), "groupid", "1000" + id,
                    "orderno", d.t("classes").size()));
            d.add("classteachers", o("classteacherid", d.id(), "classid", id, "teacherid", r.s("userid"), "subjectid", ""));
            return params(d.classModel(k, r.s("userid")));
        });
        m.put("v1/class/deleteclass", r -> {
            JsonObject k = d.clazz(r.s("classid"));
            if (k == null) return fail("班级不存在");
            if (!s(k, "ownerid").equals(r.s("userid"))) return fail("只有班主任可以解散班级");
            d.t("classes").remove(k);
            d.remove("classteachers", "classid", r.s("classid"));
            return ok("班级已解散");
        });
        m.put("v1/class/getgradelist", r -> rows(d.t("grades")));
        m.put("v1/class/getsubjectlist", r -> rows(d.t("subjects")));
        m.put("v1/class/getclasslistbygradeid", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject k : schoolClasses(r.s("schoolid")))
                if (s(k, "gradeid").equals(r.s("gradeid")))
                    l.add(o("classid", s(k, "classid"), "classname", s(k, "classname"), "classno", n(k, "orderno")));
            return rows(l);
        });
        m.put("v1/class/getopenclasses", r -> {
            Map<String, List<JsonObject>> byGrade = new LinkedHashMap<>();
            for (JsonObject k : schoolClasses(r.s("schoolid"))) {
                String g = d.gradeName(s(k, "gradeid"));
                if (!byGrade.containsKey(g)) byGrade.put(g, new ArrayList<JsonObject>());
                byGrade.get(g).add(o("classid", s(k, "classid"), "classname", s(k, "classname"), "orderno", n(k, "orderno"),
                        "owerid", s(k, "ownerid"), "ownername", d.name(s(k, "ownerid"))));
            }
            List<JsonObject> l = new ArrayList<>();
            for (Map.Entry<String, List<JsonObject>> e : byGrade.entrySet())
                l.add(o("gradename", e.getKey(), "classlist", e.getValue()));
            return rows(l);
        });
        m.put("v1/class/getheaderlist", r -> params(d.conf.get("classheader")));

        // join applications: a teacher asks to join classes, the class owner handles it
        m.put("v1/class/applyjoinclass", r -> {
            for (String cid : ids(r.s("classids"), "classid")) {
                if (d.clazz(cid) == null) return fail("班级不存在");
                d.add("applies", o("applyid", d.id(), "userid", r.s("userid"), "username", r.s("username"), "classid", cid,
                        "checkmsg", r.s("checkmsg"), "applytime", Db.now(), "status", -1));
            }
            return ok("申请已提交");
        });
        // status as the app reads it: -1 waiting, 0 refused, 1 agreed, 2 cancelled
        m.put("v1/class/cancelapply", r -> {
            JsonObject a = d.get("applies", "applyid", r.s("applyid"));
            if (a == null || n(a, "status") != -1) return fail("申请不存在");
            a.addProperty("status", 2);
            return ok("已取消申请");
        });
        m.put("v1/class/applyhandle", r -> {
            JsonObject a = d.get("applies", "applyid", r.s("applyid"));
            if (a == null) return fail("申请不存在");
            if (!s(d.clazz(s(a, "classid")), "ownerid").equals(r.s("userid"))) return fail("只有班主任可以审核");
            boolean agree = r.i("type") == 1;
            a.addProperty("status", agree ? 1 : 0);
            if (agree) d.add("classteachers", o("classteacherid", d.id(), "classid", s(a, "classid"), "teacherid", s(a, "userid"), "subjectid", ""));
            return ok(agree ? "已同意" : "已拒绝");
        });
        m.put("v1/class/getjoinapplylist", r -> {
            List<String> cids = ids(r.s("classids"), "classid");
            if (cids.isEmpty()) for (JsonObject k : d.all("classes", "ownerid", r.s("userid"))) cids.add(s(k, "classid"));
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject a : newest(d.in("applies", "classid", cids), "applytime")) l.add(applyModel(a));
            return rows(page(l, r.page()));
        });
        m.put("v1/class/getjoinapplystatus", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject a : newest(d.all("applies", "userid", r.s("userid")), "applytime")) l.add(applyModel(a));
            return rows(l);
        });
        m.put("v1/class/invitateteacher", r -> {
            if (!r.s("phone").matches("1\\d{10}")) return fail("手机号格式不正确");
            JsonObject t = d.get("users", "phone", r.s("phone"));
            d.add("invites", o("userid", r.s("userid"), "username", r.s("teachername"), "phone", r.s("phone"),
                    "status", t != null ? 1 : 0));
            return ok("邀请已发送");
        });
        m.put("v1/class/getinvitateteacherlist", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject i : d.all("invites", "userid", r.s("userid")))
                l.add(o("username", s(i, "username"), "phone", s(i, "phone"), "status", d.get("users", "phone", s(i, "phone")) != null ? 1 : 0));
            return rows(l);
        });
        // teacher verification: submitted is -1 until someone reviews it (no reviewer here)
        m.put("v1/class/submitauthinfo", r -> {
            d.remove("auths", "userid", r.s("userid"));
            d.add("auths", o("userid", r.s("userid"), "name", r.s("name"), "imageurl", r.s("imageurl"), "status", -1,
                    "message", "资料已提交，等待审核"));
            JsonObject u = d.user(r.s("userid"));
            if (u != null) u.addProperty("isauth", -1);
            return ok("提交成功");
        });
        m.put("v1/class/getapplystatus", r -> {
            JsonObject a = d.get("auths", "userid", r.s("userid"));
            return params(a != null ? pick(a, "status", "name", "imageurl", "message")
                    : o("status", -2, "name", "", "imageurl", "", "message", "未提交认证资料"));
        });
        m.put("v1/class/submitschoolinfo", r -> {
            JsonObject u = d.user(r.s("userid"));
            if (u == null || d.get("schools", "schoolid", r.s("schoolid")) == null) return fail("学校不存在");
            u.addProperty("schoolid", r.s("schoolid"));
            return ok("提交成功");
        });

        // ---- class management ----
        m.put("v1/classmanager/getclasslist", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject k : d.teacherClasses(r.s("userid"))) l.add(d.classModel(k, r.s("userid")));
            return rows(l);
        });
        m.put("v1/classmanager/addstudent", r -> {
            JsonObject k = d.clazz(r.s("classid"));
            if (k == null) return fail("班级不存在");
            int added = 0;
            for (JsonObject st : objs(parseArr(r.s("students"))))
                if (!s(st, "studentname").isEmpty()) {
                    d.newChild(s(st, "studentname"), k, s(st, "phone"), n(st, "sex"));
                    added++;
                }
            return ok("已添加" + added + "名学生");
        });
        m.put("v1/classmanager/deletestudent", r -> {
            int removed = 0;
            for (String id : ids(r.s("students"), "studentid")) {
                JsonObject c = d.child(id);
                if (c != null && s(c, "classid").equals(r.s("classid"))) {
                    d.t("children").remove(c);
                    d.remove("families", "childrenid", id);
                    removed++;
                }
            }
            return ok("已删除" + removed + "名学生");
        });
        m.put("v1/classmanager/getclassteacherlist", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject ct : d.all("classteachers", "classid", r.s("classid")))
                l.add(o("classteacherid", s(ct, "classteacherid"), "userid", s(ct, "teacherid"), "username", teacherName(ct),
                        "avatarurl", d.avatar(s(ct, "teacherid")), "subjectid", s(ct, "subjectid"),
                        "subjectname", d.subjectName(s(ct, "subjectid"))));
            return rows(l);
        });
        m.put("v1/classmanager/modifyteachersubject", r -> {
            JsonObject ct = d.get("classteachers", "classteacherid", r.s("classteacherid"));
            if (ct == null) ct = d.add("classteachers", o("classteacherid", d.id(), "classid", r.s("classid"), "teacherid", r.s("teacherid")));
            ct.addProperty("subjectid", r.s("subjectid"));
            if (!r.s("teachername").isEmpty()) ct.addProperty("teachername", r.s("teachername"));
            return ok("修改成功");
        });
        m.put("v1/classmanager/deleteclassteacher", r -> {
            JsonObject k = d.clazz(r.s("classid"));
            if (k != null && !s(k, "ownerid").equals(r.s("userid"))) return fail("只有班主任可以移除老师");
            return d.remove("classteachers", "classteacherid", r.s("classteacherid")) ? ok("已移除") : fail("该老师不在班级中");
        });
        m.put("v1/classmanager/getreciverlist", r -> rows(receiverGroups(r.s("userid"), false)));

        // ---- contacts ----
        m.put("v1/contacts/getclassstudents", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : d.classChildren(r.s("classid")))
                l.add(o("studentid", s(c, "childrenid"), "studentname", s(c, "childrenname"), "avatarurl", s(c, "avatarurl"),
                        "logincode", s(c, "childrencode"), "bindcount", d.all("families", "childrenid", s(c, "childrenid")).size()));
            return rows(l);
        });
        m.put("v1/contacts/getstudentfamily", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject f : d.all("families", "childrenid", r.s("studentid"))) {
                JsonObject u = d.user(s(f, "userid"));
                l.add(o("userid", s(f, "userid"), "username", s(u, "username"), "avatarurl", s(u, "avatarurl"),
                        "relationname", s(f, "relationname"), "phone", s(u, "phone")));
            }
            return rows(l);
        });
        m.put("v1/contacts/getteachercontacts", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject t : schoolTeachers(r.s("schoolid")))
                l.add(o("teacherid", s(t, "userid"), "teachername", s(t, "username"), "avatarurl", s(t, "avatarurl"), "phone", s(t, "phone")));
            return rows(l);
        });

        // ---- IM groups: one per class ----
        m.put("v1/imgroup/addgroup", r -> {
            for (String cid : ids(r.s("classids"), "classid")) {
                JsonObject k = d.clazz(cid);
                if (k != null && s(k, "groupid").isEmpty()) k.addProperty("groupid", "1000" + cid);
            }
            return ok("群组已创建");
        });
        m.put("v1/imgroup/getgroupname", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (String id : ids(r.s("classids"), "classid")) {
                JsonObject k = d.clazz(id);
                if (k == null) k = d.get("classes", "groupid", id);
                if (k != null) l.add(o("classname", s(k, "classname"), "avatarurl", d.avatar(s(k, "ownerid"))));
            }
            return rows(l);
        });
    }

    private String teacherName(JsonObject ct) {
        String n = d.name(s(ct, "teacherid"));
        return n.isEmpty() ? s(ct, "teachername") : n;
    }

    private List<JsonObject> schoolClasses(String schoolid) {
        return d.all("classes", "schoolid", schoolid);
    }

    private List<JsonObject> schoolTeachers(String schoolid) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject u : d.all("users", "schoolid", schoolid)) if (n(u, "usertype") == 0) l.add(u);
        return l;
    }

    private JsonObject applyModel(JsonObject a) {
        JsonObject o = pick(a, "applyid", "username", "checkmsg", "applytime", "status");
        o.addProperty("classname", s(d.clazz(s(a, "classid")), "classname"));
        return o;
    }

    /**
     * The notice receivers of a teacher: one group per class with its students (or, for SMS, their
     * parents with phones), and the school's other teachers.
     */
    List<JsonObject> receiverGroups(String uid, boolean parents) {
        List<JsonObject> groups = new ArrayList<>();
        for (JsonObject k : d.teacherClasses(uid)) {
            JsonObject g = o("groupid", s(k, "classid"), "groupname", s(k, "classname"), "groupno", "1");
            List<JsonObject> users = new ArrayList<>();
            for (JsonObject c : d.classChildren(s(k, "classid"))) {
                if (!parents) users.add(d.member(s(c, "childrenid"), s(c, "childrenname"), s(c, "phone"), g));
                else for (JsonObject f : d.all("families", "childrenid", s(c, "childrenid")))
                    users.add(d.member(s(f, "userid"), s(c, "childrenname") + s(f, "relationname"), s(d.user(s(f, "userid")), "phone"), g));
            }
            g.add("userlist", arr(users));
            groups.add(g);
        }
        JsonObject me = d.user(uid);
        JsonObject g = o("groupid", "T" + s(me, "schoolid"), "groupname", "全校老师", "groupno", "2");
        List<JsonObject> users = new ArrayList<>();
        for (JsonObject t : schoolTeachers(s(me, "schoolid")))
            if (!s(t, "userid").equals(uid)) users.add(d.member(s(t, "userid"), s(t, "username"), s(t, "phone"), g));
        g.add("userlist", arr(users));
        if (!users.isEmpty()) groups.add(g);
        return groups;
    }
}
