package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.model.LocalIm;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the app's backend (not part of the app): what teachers send to classes and what
 * families read — notices with replies and read state, the timeline and its unread counts, the
 * class circle, homework, performance and medals, attendance, exam scores, timetables and
 * service messages. A notice or homework sent to a class reaches the timeline of each child in
 * it; a family reads it under the child (the child's or the parent's id marks it read).
 */
final class MessageApi extends Api {
    MessageApi(Db d) {
        super(d);
    }

    @Override
    void routes(Map<String, H> m) {
        notices(m);
        m.put("v1/timeline/getmsglist", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject t : page(d.timelineOf(r.s("userid"), r.s("childrenid")), r.page())) {
                JsonObject json = t.getAsJsonObject("json").deepCopy();
                JsonObject notice = d.get("notices", "messageid", s(t, "ref"));
                JsonObject work = d.get("works", "workid", s(t, "ref"));
                if (n(t, "type") == 0 && notice != null) json = noticeModel(notice, r.s("userid"), r.s("childrenid"));
                else if (n(t, "type") == 1 && work != null) json = s(t, "to").equals(s(work, "userid")) ? teacherWork(work) : studentWork(work, s(t, "to"));
                else if (json.has("readstatus")) json.addProperty("readstatus", d.isRead(s(t, "ref"), r.s("userid"), r.s("childrenid")) ? 1 : 0);
                l.add(o("msgid", s(t, "msgid"), "type", n(t, "type"), "typename", s(t, "typename"), "json", json.toString(),
                        "senddate", s(t, "senddate")));
            }
            return rows(l);
        });
        m.put("v1/timeline/unreadmsg", r -> {
            int[] c = new int[6];
            for (JsonObject t : d.timelineOf(r.s("userid"), r.s("childrenid")))
                if (n(t, "type") < 4 && !d.isRead(s(t, "ref"), r.s("userid"), r.s("childrenid"))) c[n(t, "type")]++;
            // the topics and themes published since the user was last served them
            for (JsonObject t : d.t("topics")) if (firstServed(t, r.s("userid"))) c[4]++;
            for (JsonObject t : d.t("themes")) if (firstServed(t, r.s("userid"))) c[5]++;
            return params(o("notice", c[0], "work", c[1], "timetable", c[2], "performance", c[3],
                    "topic", c[4], "grow", c[5]));
        });
        zones(m);
        homework(m);
        performance(m);
        attendance(m);
        scores(m);
        m.put("v1/timetable/uploadtb", r -> {
            if (d.clazz(r.s("classid")) == null) return fail("班级不存在");
            if (r.s("fileurl").isEmpty()) return fail("请上传课程表");
            d.remove("timetables", "classid", r.s("classid"));
            JsonObject tb = d.add("timetables", o("ttid", d.id(), "classid", r.s("classid"), "fileurl", r.s("fileurl"),
                    "filename", "课程表", "filetype", 1, "filesize", "", "url", r.s("fileurl")));
            for (JsonObject c : d.classChildren(r.s("classid")))
                d.timeline(s(c, "childrenid"), 2, s(tb, "ttid"), fileModel(tb));
            return ok("课程表已上传");
        });
        m.put("v1/timetable/getclasstb", r -> {
            JsonObject tb = d.get("timetables", "classid", r.s("classid"));
            return params(tb == null ? new JsonObject() : fileModel(tb));
        });
        m.put("v1/service/putfeedback", r -> {
            if (r.s("content").isEmpty()) return fail("请输入反馈内容");
            d.add("feedback", o("id", d.id(), "userid", r.s("userid"), "username", r.s("username"), "content", r.s("content"),
                    "contact", r.s("contact"), "filelist", Db.files(r.s("filelist")), "date", Db.now()));
            return ok("感谢您的反馈");
        });
        m.put("v1/service/sendmessage", r -> {
            // the welcome message, once per user: on the timeline, and from the IM system account
            if (d.get("welcomed", "userid", r.s("userid")) == null) {
                d.add("welcomed", o("userid", r.s("userid")));
                JsonObject w = d.conf.getAsJsonObject("welcome").deepCopy();
                d.timeline(r.s("userid"), 10, d.id(), w);
                LocalIm.serverSend("jxb40001002", "系统消息", r.s("userid"), new TextContent(s(w, "content")));
            }
            return ok();
        });
    }

    private JsonObject fileModel(JsonObject tb) {
        return pick(tb, "fileurl", "filename", "filetype", "filesize", "url");
    }

    // ---- notices ----

    /** The ids a notice went to: children (of a class group) or users. */
    private Set<String> recipients(JsonObject notice) {
        Set<String> ids = new LinkedHashSet<>();
        for (JsonObject g : objs(jarr(notice, "groups"))) for (JsonElement e : jarr(g, "users")) ids.add(e.getAsString());
        return ids;
    }

    /** A child's read state: the child's own id or any of its family's. */
    private boolean readBy(String ref, String id) {
        List<String> who = new ArrayList<>();
        who.add(id);
        for (JsonObject f : d.all("families", "childrenid", id)) who.add(s(f, "userid"));
        return d.isRead(ref, who.toArray(new String[0]));
    }

    private JsonObject noticeModel(JsonObject n, String uid, String childid) {
        JsonObject o = pick(n, "messageid", "userid", "username", "avatarurl", "content", "senddate", "isreply", "filelist");
        o.addProperty("readstatus", d.isRead(s(n, "messageid"), uid, childid) ? 1 : 0);
        o.addProperty("iscontain", jarr(n, "filelist").size() > 0 ? 1 : 0);
        JsonObject mine = myReply(s(n, "messageid"), uid, childid);
        o.addProperty("replycontent", s(mine, "replycontent"));
        return o;
    }

    private JsonObject myReply(String messageid, String uid, String childid) {
        JsonObject mine = null;
        for (JsonObject rp : d.all("noticereplies", "messageid", messageid))
            if (s(rp, "userid").equals(uid) && (childid.isEmpty() || s(rp, "childrenid").equals(childid))) mine = rp;
        return mine;
    }

    private void notices(Map<String, H> m) {
        m.put("v1/message/sendmessage", r -> {
            String uid = r.s("userid");
            if (r.s("content").isEmpty()) return fail("请输入通知内容");
            List<JsonObject> groups = new ArrayList<>();
            for (JsonObject g : objs(parseArr(r.s("reciverlist")))) {
                List<String> users = new ArrayList<>();
                for (JsonObject u : objs(jarr(g, "userlist"))) if (!s(u, "userid").isEmpty()) users.add(s(u, "userid"));
                // a group sent without members means the whole class
                if (users.isEmpty()) for (JsonObject c : d.classChildren(s(g, "groupid"))) users.add(s(c, "childrenid"));
                JsonArray ua = new JsonArray();
                for (String u : users) ua.add(u);
                groups.add(o("groupname", s(g, "groupname").isEmpty() ? s(d.clazz(s(g, "groupid")), "classname") : s(g, "groupname"),
                        "users", ua));
            }
            JsonObject n = o("messageid", d.id(), "userid", uid, "username", r.s("username").isEmpty() ? d.name(uid) : r.s("username"),
                    "avatarurl", d.avatar(uid), "content", r.s("content"), "filelist", Db.files(r.s("filelist")),
                    "isreply", r.i("isreply"), "signature", r.s("signature"), "senddate", Db.now(), "schoolid", r.s("schoolid"),
                    "groups", groups);
            Set<String> to = recipients(n);
            if (to.isEmpty()) return fail("请选择收件人");
            d.add("notices", n);
            String mid = s(n, "messageid");
            for (String id : to) d.timeline(id, 0, mid, noticeModel(n, id, ""));
            if (!to.contains(uid)) d.timeline(uid, 0, mid, noticeModel(n, uid, ""));
            d.markRead(uid, mid);
            return ok("发送成功");
        });
        m.put("v1/message/getmessagelist", r -> {
            String viewer = r.s("childrenid").isEmpty() ? r.s("userid") : r.s("childrenid");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject n : newest(d.t("notices"), "senddate"))
                if (recipients(n).contains(viewer)) l.add(noticeModel(n, r.s("userid"), r.s("childrenid")));
            return rows(page(l, r.page()));
        });
        m.put("v1/message/getmessageuser", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject n : newest(d.all("notices", "userid", r.s("userid")), "senddate")) l.add(noticeModel(n, r.s("userid"), ""));
            return rows(page(l, r.page()));
        });
        m.put("v1/message/readstatusmessage", r -> {
            JsonObject t = d.get("timeline", "msgid", r.s("msgid"));
            d.markRead(r.s("userid"), t != null ? s(t, "ref") : r.s("msgid"));
            return ok("已读");
        });
        m.put("v1/message/readstatus", r -> {
            JsonObject n = d.get("notices", "messageid", r.s("messageid"));
            if (n == null) return fail("通知不存在");
            if (recipients(n).contains(r.s("userid"))) d.markRead(r.s("userid"), r.s("messageid"));
            int total = 0, read = 0;
            List<JsonObject> groups = new ArrayList<>();
            for (JsonObject g : objs(jarr(n, "groups"))) {
                List<JsonObject> users = new ArrayList<>();
                for (JsonElement e : jarr(g, "users")) {
                    String id = e.getAsString();
                    boolean isRead = readBy(r.s("messageid"), id);
                    JsonObject u = d.member(id, d.name(id), s(d.user(id) != null ? d.user(id) : d.child(id), "phone"), o("groupname", s(g, "groupname")));
                    u.addProperty("readstatus", isRead ? 1 : 0);
                    users.add(u);
                    total++;
                    if (isRead) read++;
                }
                groups.add(o("groupname", s(g, "groupname"), "userlist", users));
            }
            return both(o("totalcount", total, "readcount", read, "unreadcount", total - read), groups);
        });
        m.put("v1/message/replynotice", r -> {
            JsonObject n = d.get("notices", "messageid", r.s("messageid"));
            if (n == null) return fail("通知不存在");
            if (r.s("replycontent").isEmpty()) return fail("请输入回复内容");
            String uid = r.s("userid"), cid = r.s("childrenid");
            d.add("noticereplies", o("replyid", d.id(), "messageid", r.s("messageid"), "userid", uid, "childrenid", cid,
                    "replycontent", r.s("replycontent"), "date", Db.now(),
                    "replyuername", cid.isEmpty() ? d.name(uid) : d.parentName(uid, cid)));
            d.markRead(uid, r.s("messageid"));
            d.markRead(cid, r.s("messageid"));
            return ok("回复成功");
        });
        m.put("v1/message/getmsgreplylist", r -> {
            JsonObject n = d.get("notices", "messageid", r.s("messageid"));
            boolean sender = s(n, "userid").equals(r.s("userid"));
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject rp : d.all("noticereplies", "messageid", r.s("messageid")))
                if (sender || s(rp, "userid").equals(r.s("userid")))
                    l.add(o("avatorurl", d.avatar(s(rp, "userid")), "date", s(rp, "date"), "replycontent", s(rp, "replycontent"),
                            "replyuername", s(rp, "replyuername"), "replyuserid", s(rp, "userid")));
            return rows(l);
        });
        m.put("v1/message/getmyrelyofmessage", r -> {
            JsonObject mine = myReply(r.s("messageid"), r.s("userid"), r.s("childrenid"));
            return params(o("content", s(mine, "replycontent")));
        });
    }

    // ---- class circle ----

    private JsonObject freshBean(JsonObject z, String uid, String classid) {
        JsonObject o = pick(z, "zoneid", "userid", "username", "avatarurl", "content", "senddate", "filelist");
        o.addProperty("zooeid", s(z, "zoneid"));
        List<String> names = new ArrayList<>();
        for (JsonElement e : jarr(z, "likes")) names.add(d.name(e.getAsString()));
        o.addProperty("likecount", names.size());
        o.addProperty("likeuser", String.join(",", names));
        o.addProperty("likestatus", jarr(z, "likes").contains(el(uid)) ? 1 : 0);
        o.addProperty("replycount", d.all("zonereplies", "zoneid", s(z, "zoneid")).size());
        String cid = classid.isEmpty() && jarr(z, "classids").size() > 0 ? jarr(z, "classids").get(0).getAsString() : classid;
        o.addProperty("classid", cid);
        o.addProperty("classname", s(d.clazz(cid), "classname"));
        o.addProperty("totalcount", d.all("zones", "schoolid", s(z, "schoolid")).size());
        o.addProperty("shareurl", d.host + "/pages/zones/" + s(z, "zoneid"));
        o.addProperty("reportstatus", reported(uid, s(z, "zoneid")) ? 1 : 0);
        return o;
    }

    private boolean reported(String uid, String id) {
        for (JsonObject rp : d.all("reports", "id", id)) if (s(rp, "userid").equals(uid)) return true;
        return false;
    }

    /** Zones in any of these classes, newest first, as one page. */
    private Res zonesIn(Set<String> classids, String uid, String classid, int page) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject z : newest(d.t("zones"), "senddate"))
            for (JsonElement e : jarr(z, "classids"))
                if (classids.contains(e.getAsString())) {
                    l.add(freshBean(z, uid, classid));
                    break;
                }
        return rows(page(l, page));
    }

    private Set<String> classIds(List<JsonObject> classes) {
        Set<String> ids = new LinkedHashSet<>();
        for (JsonObject k : classes) ids.add(s(k, "classid"));
        return ids;
    }

    private void zones(Map<String, H> m) {
        m.put("v1/zone/putclasszone", r -> {
            List<String> classids = ids(r.s("classids"), "classid");
            if (classids.isEmpty()) return fail("请选择班级");
            if (r.s("content").isEmpty() && Db.files(r.s("filelist")).size() == 0) return fail("请输入内容");
            JsonArray ca = new JsonArray();
            for (String c : classids) ca.add(c);
            String uid = r.s("userid");
            JsonObject z = d.add("zones", o("zoneid", d.id(), "userid", uid,
                    "username", r.s("childrenid").isEmpty() ? d.name(uid) : d.parentName(uid, r.s("childrenid")),
                    "avatarurl", d.avatar(uid), "childrenid", r.s("childrenid"), "classids", ca, "content", r.s("content"),
                    "filelist", Db.files(r.s("filelist")), "senddate", Db.now(), "schoolid", r.s("schoolid"), "likes", new JsonArray()));
            for (String c : classids)
                for (JsonObject ch : d.classChildren(c))
                    if (!s(ch, "childrenid").equals(r.s("childrenid"))) d.timeline(s(ch, "childrenid"), 7, s(z, "zoneid"), freshBean(z, "", c));
            return ok("发布成功");
        });
        m.put("v1/zone/getclasszonelist", r -> zonesIn(ids(r.s("classid")), r.s("userid"), r.s("classid"), r.page()));
        m.put("v2/zone/getfreshnewslist", r -> {
            Set<String> classids = !r.s("classid").isEmpty() ? ids(r.s("classid"))
                    : r.i("type") == 1 ? classIds(d.userClasses(r.s("userid"))) : classIds(d.all("classes", "schoolid", r.s("schoolid")));
            return zonesIn(classids, r.s("userid"), r.s("classid"), r.page());
        });
        m.put("v1/zone/getteacherzonelist", r -> zonesIn(classIds(d.userClasses(r.s("userid"))), r.s("userid"), "", r.page()));
        m.put("v1/zone/getmyzonelist", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject z : newest(d.t("zones"), "senddate"))
                if (s(z, "userid").equals(r.s("userid")) || (!r.s("childrenid").isEmpty() && s(z, "childrenid").equals(r.s("childrenid"))))
                    l.add(freshBean(z, r.s("userid"), ""));
            return rows(page(l, r.page()));
        });
        m.put("v1/zone/likeclasszone", r -> {
            JsonObject z = d.get("zones", "zoneid", r.s("zoneid"));
            if (z == null) return fail("动态已删除");
            JsonArray likes = jarr(z, "likes");
            boolean liked = likes.remove(el(r.s("userid")));
            if (!liked) likes.add(r.s("userid"));
            return ok(liked ? "已取消" : "已点赞");
        });
        m.put("v1/zone/putreplyzone", r -> {
            if (d.get("zones", "zoneid", r.s("zoneid")) == null) return fail("动态已删除");
            if (r.s("content").isEmpty()) return fail("请输入评论内容");
            String uid = r.s("userid");
            d.add("zonereplies", o("replyid", d.id(), "zoneid", r.s("zoneid"), "userid", uid,
                    "username", r.s("childrenid").isEmpty() ? d.name(uid) : d.parentName(uid, r.s("childrenid")),
                    "avatarurl", d.avatar(uid), "content", r.s("content"), "senddate", Db.now()));
            return ok("评论成功");
        });
        m.put("v1/zone/getreplyzonelist", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject rp : d.all("zonereplies", "zoneid", r.s("zoneid"))) l.add(pick(rp, "username", "avatarurl", "content", "senddate"));
            return rows(page(l, r.page()));
        });
        m.put("v1/zone/deletezone", r -> {
            JsonObject z = d.get("zones", "zoneid", r.s("zoneid"));
            if (z == null) return fail("动态已删除");
            if (!s(z, "userid").equals(r.s("userid"))) return fail("只能删除自己的动态");
            d.t("zones").remove(z);
            d.remove("zonereplies", "zoneid", r.s("zoneid"));
            d.remove("timeline", "ref", r.s("zoneid"));
            return ok("已删除");
        });
    }

    private static Set<String> ids(String one) {
        Set<String> s = new LinkedHashSet<>();
        s.add(one);
        return s;
    }

    // ---- homework ----

    private List<JsonObject> workChildren(JsonObject w) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : jarr(w, "classids")) l.addAll(d.classChildren(e.getAsString()));
        return l;
    }

    private JsonObject studentWork(JsonObject w, String childid) {
        JsonObject o = pick(w, "workid", "userid", "username", "avatarurl", "subjectname", "content", "senddate", "filelist");
        o.addProperty("readstatus", readBy(s(w, "workid"), childid) ? "1" : "0");
        o.addProperty("orderno", "");
        return o;
    }

    private JsonObject teacherWork(JsonObject w) {
        JsonObject o = pick(w, "workid", "username", "avatarurl", "content", "senddate", "filelist");
        List<String> names = new ArrayList<>();
        for (JsonElement e : jarr(w, "classids")) names.add(s(d.clazz(e.getAsString()), "classname"));
        o.addProperty("classname", String.join(",", names));
        int read = 0;
        List<JsonObject> children = workChildren(w);
        for (JsonObject c : children) if (readBy(s(w, "workid"), s(c, "childrenid"))) read++;
        o.addProperty("recivered", read + "/" + children.size());
        return o;
    }

    private void homework(Map<String, H> m) {
        m.put("v2/work/sendwork", r -> {
            List<String> classids = ids(r.s("classids"), "classid");
            if (classids.isEmpty()) return fail("请选择班级");
            if (r.s("content").isEmpty()) return fail("请输入作业内容");
            JsonArray ca = new JsonArray();
            for (String c : classids) ca.add(c);
            String uid = r.s("userid");
            JsonObject w = d.add("works", o("workid", d.id(), "userid", uid, "username", r.s("username").isEmpty() ? d.name(uid) : r.s("username"),
                    "avatarurl", d.avatar(uid), "classids", ca, "subjectid", r.s("subjectid"), "subjectname", d.subjectName(r.s("subjectid")),
                    "content", r.s("content"), "signature", r.s("signature"), "filelist", Db.files(r.s("filelist")),
                    "senddate", Db.now(), "schoolid", r.s("schoolid")));
            String wid = s(w, "workid");
            for (JsonObject c : workChildren(w)) d.timeline(s(c, "childrenid"), 1, wid, studentWork(w, s(c, "childrenid")));
            d.timeline(uid, 1, wid, teacherWork(w));
            d.markRead(uid, wid);
            return params(o("workid", wid, "shareurl", d.host + "/pages/works/" + wid));
        });
        m.put("v1/work/getstudentworklist", r -> {
            JsonObject c = d.child(r.s("childrenid"));
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject w : newest(d.t("works"), "senddate"))
                if (jarr(w, "classids").contains(el(s(c, "classid")))) l.add(w);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject w : page(l, r.page())) {
                out.add(studentWork(w, r.s("childrenid")));
                d.markRead(r.s("childrenid"), s(w, "workid"));
            }
            return rows(out);
        });
        m.put("v1/work/getteacherworklist", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject w : page(newest(d.all("works", "userid", r.s("userid")), "senddate"), r.page())) l.add(teacherWork(w));
            return rows(l);
        });
        m.put("v1/work/getworkuser", r -> {
            JsonObject w = d.get("works", "workid", r.s("workid"));
            List<JsonObject> l = new ArrayList<>();
            if (w != null) for (JsonObject c : workChildren(w))
                l.add(o("username", s(c, "childrenname"), "avatarurl", s(c, "avatarurl"), "status", readBy(r.s("workid"), s(c, "childrenid")) ? 1 : 0));
            return rows(l);
        });
    }

    // ---- performance and medals ----

    private JsonObject medal(String id) {
        for (JsonObject t : d.t("medaltypes")) for (JsonObject md : objs(jarr(t, "medalrows"))) if (s(md, "medalid").equals(id)) return md;
        return null;
    }

    private JsonObject perfModel(JsonObject p) {
        JsonObject md = medal(s(p, "medalid"));
        JsonObject o = pick(p, "performanceid", "userid", "username", "content", "avatarurl", "senddate", "medalid");
        o.addProperty("medaltitle", s(md, "medaltitle"));
        o.addProperty("medalurl", s(md, "medalurl"));
        return o;
    }

    private JsonObject dayRecord(JsonObject p, String studentname) {
        JsonObject c = d.child(s(p, "studentid"));
        return o("studentname", studentname != null ? studentname : s(c, "childrenname"), "avatarurl", s(c, "avatarurl"),
                "medalurl", s(medal(s(p, "medalid")), "medalurl"), "content", s(p, "content"));
    }

    private void performance(Map<String, H> m) {
        m.put("v1/performance/getmodellist_new", r -> rows(d.t("medaltypes")));
        m.put("v1/performance/publicperformance", r -> {
            if (medal(r.s("medalid")) == null) return fail("请选择勋章");
            List<String> students = ids(r.s("studentlists"), "studentid");
            if (students.isEmpty()) return fail("请选择学生");
            String uid = r.s("userid");
            JsonObject last = null;
            List<String> names = new ArrayList<>();
            for (String sid : students) {
                JsonObject c = d.child(sid);
                if (c == null) continue;
                last = d.add("performances", o("performanceid", d.id(), "userid", uid, "username", r.s("username").isEmpty() ? d.name(uid) : r.s("username"),
                        "avatarurl", d.avatar(uid), "classid", r.s("classid"), "studentid", sid, "medalid", r.s("medalid"),
                        "content", r.s("content"), "senddate", Db.now()));
                names.add(s(c, "childrenname"));
                d.timeline(sid, 3, s(last, "performanceid"), perfModel(last));
            }
            if (last == null) return fail("学生不存在");
            d.timeline(uid, 3, s(last, "performanceid"), dayRecord(last, String.join(",", names)));
            d.markRead(uid, s(last, "performanceid"));
            return ok("点评成功");
        });
        m.put("v1/performance/getperformancelist", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject p : page(newest(d.all("performances", "studentid", r.s("childrenid")), "senddate"), r.page())) {
                l.add(perfModel(p));
                d.markRead(r.s("childrenid"), s(p, "performanceid"));
            }
            return rows(l);
        });
        m.put("v1/performance/getstudentperformance", r -> {
            Map<String, JsonObject> byMedal = new LinkedHashMap<>();
            for (JsonObject p : d.all("performances", "studentid", r.s("childrenid"))) {
                JsonObject md = medal(s(p, "medalid"));
                if (!byMedal.containsKey(s(p, "medalid")))
                    byMedal.put(s(p, "medalid"), o("medalid", s(p, "medalid"), "medaltitle", s(md, "medaltitle"), "medalurl", s(md, "medalurl"), "totalcount", 0));
                inc(byMedal.get(s(p, "medalid")), "totalcount", 1);
            }
            return rows(byMedal.values());
        });
        m.put("v1/performance/recordbyday", r -> {
            String day = r.s("date").isEmpty() ? Db.today() : r.s("date");
            List<JsonObject> l = new ArrayList<>();
            Set<String> done = new LinkedHashSet<>();
            for (JsonObject p : d.all("performances", "classid", r.s("classid")))
                if (s(p, "senddate").startsWith(day)) {
                    l.add(dayRecord(p, null));
                    done.add(s(p, "studentid"));
                }
            int total = d.classChildren(r.s("classid")).size();
            return both(o("donecount", done.size(), "totalcount", total, "undocount", Math.max(0, total - done.size())), l);
        });
    }

    // ---- attendance ----

    private JsonObject attendanceModel(JsonObject a) {
        JsonObject c = d.child(s(a, "studentid")), st = d.get("attendstatus", "statusid", s(a, "statusid"));
        return o("studentname", s(c, "childrenname"), "avatarurl", s(c, "avatarurl"), "teachername", d.name(s(a, "teacherid")),
                "periodname", s(d.get("periods", "periodid", s(a, "periodid")), "periodname"), "statusname", s(st, "statusname"),
                "statuscolor", s(st, "statuscolor"), "attendtime", s(a, "attenddate") + " " + s(a, "time"));
    }

    private void attendance(Map<String, H> m) {
        m.put("v1/attendence/getperiodlist", r -> rows(d.t("periods")));
        m.put("v1/attendence/getstatuslist", r -> rows(d.t("attendstatus")));
        m.put("v1/attendence/addattendenceinfo", r -> {
            if (d.clazz(r.s("classid")) == null) return fail("班级不存在");
            if (d.get("periods", "periodid", r.s("periodid")) == null) return fail("请选择时段");
            String date = r.s("attenddate").isEmpty() ? Db.today() : r.s("attenddate");
            int n = 0;
            for (JsonObject st : objs(parseArr(r.s("studentlist")))) {
                String sid = s(st, "studentid");
                if (d.child(sid) == null) continue;
                d.t("attendance").removeIf(a -> s(a, "studentid").equals(sid) && s(a, "attenddate").equals(date) && s(a, "periodid").equals(r.s("periodid")));
                JsonObject a = d.add("attendance", o("recordid", d.id(), "classid", r.s("classid"), "studentid", sid,
                        "periodid", r.s("periodid"), "statusid", s(st, "statusid"), "attenddate", date, "time", Db.now().substring(11),
                        "teacherid", r.s("userid"), "senddate", Db.now()));
                d.timeline(sid, 11, s(a, "recordid"), attendanceModel(a));
                n++;
            }
            return n == 0 ? fail("请选择学生") : ok("考勤已提交");
        });
        m.put("v1/attendence/getclassrecord", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject a : page(newest(d.all("attendance", "classid", r.s("classid")), "senddate"), r.page())) l.add(attendanceModel(a));
            return rows(l);
        });
        m.put("v1/attendence/getrecord", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject a : page(newest(d.all("attendance", "studentid", r.s("studentid")), "senddate"), r.page())) l.add(attendanceModel(a));
            return rows(l);
        });
        m.put("v1/attendence/getclasssperiodrecord", r -> {
            // today's state of each student recorded in this period; the app lists the unrecorded ones apart
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : d.classChildren(r.s("classid"))) {
                JsonObject st = null;
                for (JsonObject a : d.all("attendance", "studentid", s(c, "childrenid")))
                    if (s(a, "attenddate").equals(Db.today()) && s(a, "periodid").equals(r.s("periodid")))
                        st = d.get("attendstatus", "statusid", s(a, "statusid"));
                if (st != null) l.add(o("statusid", s(st, "statusid"), "statusname", s(st, "statusname"), "studentid", s(c, "childrenid"),
                        "studentname", s(c, "childrenname"), "avatarurl", s(c, "avatarurl")));
            }
            return rows(l);
        });
    }

    // ---- exam scores (seeded; no endpoint writes them) ----

    private void scores(Map<String, H> m) {
        m.put("v1/score/getexamlist", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject e : d.all("exams", "classid", r.s("classid")))
                l.add(o("examid", s(e, "examid"), "examname", s(e, "examname"), "classid", s(e, "classid"),
                        "classname", s(d.clazz(s(e, "classid")), "classname")));
            return rows(l);
        });
        m.put("v1/score/getsubjectlist", r -> {
            Set<String> subjects = new LinkedHashSet<>();
            for (JsonObject sc : d.all("scores", "examid", r.s("examid"))) subjects.add(s(sc, "subjectid"));
            List<JsonObject> l = new ArrayList<>();
            for (String sid : subjects) l.add(o("subjectid", sid, "subjectname", d.subjectName(sid)));
            return rows(l);
        });
        m.put("v1/score/getclasscore", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject sc : d.all("scores", "examid", r.s("examid")))
                if (s(sc, "subjectid").equals(r.s("subjectid")))
                    l.add(o("userid", s(sc, "studentid"), "username", d.name(s(sc, "studentid")), "avatarurl", d.avatar(s(sc, "studentid")),
                            "score", s(sc, "score")));
            return rows(l);
        });
        m.put("v1/score/getstudentscore", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject sc : d.all("scores", "examid", r.s("examid")))
                if (s(sc, "studentid").equals(r.s("studentid")))
                    l.add(o("subjectid", s(sc, "subjectid"), "subjectname", d.subjectName(s(sc, "subjectid")), "subjectscore", s(sc, "score")));
            return rows(l);
        });
    }
}
