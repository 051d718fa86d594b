package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import cn.jpush.im.android.api.model.LocalIm;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stub.backend.Api.*;

/**
 * Stand-in for the app's backend (not part of the app): the in-memory data. Tables are lists of
 * JSON objects, seeded from stubs/backend/data.json (arrays become tables, other values settings);
 * also the shapes of users, children and classes that several endpoints answer with.
 */
final class Db {
    final Map<String, List<JsonObject>> tables = new HashMap<>();
    final JsonObject conf = new JsonObject();
    final String host;
    private long seq = 100000;

    Db(String dataFile, String host) throws java.io.IOException {
        this.host = host;
        String text = new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8)
                .replace("{host}", host);
        JsonObject seed = new JsonParser().parse(text).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (e.getValue().isJsonArray()) t(e.getKey()).addAll(objs(e.getValue().getAsJsonArray()));
            else conf.add(e.getKey(), e.getValue());
        }
        if (conf.has("seq")) seq = conf.get("seq").getAsLong();
    }

    String id() {
        return String.valueOf(++seq);
    }

    List<JsonObject> t(String name) {
        List<JsonObject> l = tables.get(name);
        if (l == null) tables.put(name, l = new ArrayList<>());
        return l;
    }

    JsonObject get(String table, String key, String val) {
        if (val == null || val.isEmpty()) return null;
        for (JsonObject o : t(table)) if (val.equals(s(o, key))) return o;
        return null;
    }

    List<JsonObject> all(String table, String key, String val) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : t(table)) if (val != null && val.equals(s(o, key))) l.add(o);
        return l;
    }

    /** Rows where key is one of vals. */
    List<JsonObject> in(String table, String key, java.util.Collection<String> vals) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : t(table)) if (vals.contains(s(o, key))) l.add(o);
        return l;
    }

    JsonObject add(String table, JsonObject o) {
        t(table).add(o);
        return o;
    }

    boolean remove(String table, String key, String val) {
        return t(table).removeIf(o -> val.equals(s(o, key)));
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String today() {
        return now().substring(0, 10);
    }

    String text(String key) {
        return conf.has(key) ? conf.get(key).getAsString() : "";
    }

    // ---- people, classes ----

    JsonObject user(String id) {
        return get("users", "userid", id);
    }

    JsonObject child(String id) {
        return get("children", "childrenid", id);
    }

    JsonObject clazz(String id) {
        return get("classes", "classid", id);
    }

    /** A user's display name, or a child's. */
    String name(String id) {
        JsonObject u = user(id);
        if (u != null) return s(u, "username");
        return s(child(id), "childrenname");
    }

    String avatar(String id) {
        JsonObject u = user(id);
        return s(u != null ? u : child(id), "avatarurl");
    }

    String schoolName(String schoolid) {
        return s(get("schools", "schoolid", schoolid), "schoolname");
    }

    String gradeName(String gradeid) {
        return s(get("grades", "gradeid", gradeid), "gradename");
    }

    String subjectName(String subjectid) {
        return s(get("subjects", "subjectid", subjectid), "subjectname");
    }

    /** The classes a teacher teaches in. */
    List<JsonObject> teacherClasses(String uid) {
        Set<String> ids = new LinkedHashSet<>();
        for (JsonObject ct : all("classteachers", "teacherid", uid)) ids.add(s(ct, "classid"));
        return in("classes", "classid", ids);
    }

    List<JsonObject> classChildren(String classid) {
        return all("children", "classid", classid);
    }

    /** The children a parent is bound to. */
    List<JsonObject> userChildren(String uid) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject f : all("families", "userid", uid)) if (child(s(f, "childrenid")) != null) l.add(child(s(f, "childrenid")));
        return l;
    }

    /** The classes a user belongs to: taught, or those of the bound children. */
    List<JsonObject> userClasses(String uid) {
        List<JsonObject> l = teacherClasses(uid);
        for (JsonObject c : userChildren(uid)) {
            JsonObject k = clazz(s(c, "classid"));
            if (k != null && !l.contains(k)) l.add(k);
        }
        return l;
    }

    /** The class groups given to the IM stand-in so far, by group id. */
    private final Set<String> imGroups = new LinkedHashSet<>();

    /**
     * Keeps the IM stand-in's groups in step with the classes, as the app's server does with the
     * IM server: one group per class (its groupid), named after the class, with its teachers and
     * its children's families; a group whose class is gone is left with no members.
     */
    void syncImGroups() {
        Set<String> gone = new LinkedHashSet<>(imGroups);
        for (JsonObject k : t("classes")) {
            String gid = s(k, "groupid");
            if (!gid.matches("\\d+")) continue;
            Set<String> members = new LinkedHashSet<>();
            for (JsonObject ct : all("classteachers", "classid", s(k, "classid"))) members.add(s(ct, "teacherid"));
            for (JsonObject c : classChildren(s(k, "classid")))
                for (JsonObject f : all("families", "childrenid", s(c, "childrenid"))) members.add(s(f, "userid"));
            LocalIm.putGroup(Long.parseLong(gid), s(k, "classname"), s(k, "ownerid"), members);
            imGroups.add(gid);
            gone.remove(gid);
        }
        for (String gid : gone) LocalIm.putGroup(Long.parseLong(gid), null, null, new ArrayList<String>());
    }

    JsonObject family(String uid, String childid) {
        for (JsonObject f : all("families", "childrenid", childid)) if (uid.equals(s(f, "userid"))) return f;
        return null;
    }

    /** "小明爸爸" for a parent of a child, else the user's own name. */
    String parentName(String uid, String childid) {
        JsonObject f = family(uid, childid);
        return f == null ? name(uid) : s(child(childid), "childrenname") + s(f, "relationname");
    }

    JsonObject classModel(JsonObject c, String uid) {
        JsonObject o = pick(c, "classid", "classname", "classcode", "gradeid", "groupid", "orderno");
        o.addProperty("gradename", gradeName(s(c, "gradeid")));
        o.addProperty("phonenumber", s(user(s(c, "ownerid")), "phone"));
        o.addProperty("isowner", uid.equals(s(c, "ownerid")) ? "1" : "0");
        o.addProperty("shareurl", host + "/pages/classcode/" + s(c, "classcode"));
        return o;
    }

    JsonObject childModel(JsonObject c, String uid) {
        JsonObject k = clazz(s(c, "classid"));
        JsonObject o = pick(c, "childrenid", "childrenname", "avatarurl", "sex", "birthday", "schoolid", "classid");
        o.addProperty("logincode", s(c, "childrencode"));
        o.addProperty("schoolname", schoolName(s(c, "schoolid")));
        o.addProperty("classname", s(k, "classname"));
        o.addProperty("gradename", gradeName(s(k, "gradeid")));
        o.addProperty("groupid", s(k, "groupid"));
        o.addProperty("relationname", s(family(uid, s(c, "childrenid")), "relationname"));
        return o;
    }

    /** The logged-in user as the app's UserModel reads it. */
    JsonObject userModel(JsonObject u) {
        String uid = s(u, "userid");
        JsonObject o = pick(u, "userid", "username", "logincode", "phone", "usertype", "sex", "birthday",
                "avatarurl", "schoolid", "isauth", "isofficial", "cansendsms");
        o.addProperty("schoolname", schoolName(s(u, "schoolid")));
        List<JsonObject> classes = new ArrayList<>(), children = new ArrayList<>();
        for (JsonObject c : teacherClasses(uid)) classes.add(classModel(c, uid));
        for (JsonObject c : userChildren(uid)) children.add(childModel(c, uid));
        o.add("classlists", arr(classes));
        o.add("childlists", arr(children));
        o.addProperty("groupid", classes.isEmpty() ? "" : s(classes.get(0), "groupid"));
        return o;
    }

    /** A member of a receiver group, as UserListsModel. */
    JsonObject member(String id, String name, String phone, JsonObject group) {
        return o("userid", id, "username", name, "phone", phone, "avatarurl", avatar(id),
                "groupId", s(group, "groupid"), "groupName", s(group, "groupname"), "groupno", s(group, "groupno"),
                "status", 0, "readstatus", 0);
    }

    /** A new child in a class, with a family bind code of its own. */
    JsonObject newChild(String name, JsonObject k, String phone, int sex) {
        String id = id();
        return add("children", o("childrenid", id, "childrenname", name, "childrencode", "A" + id,
                "classid", s(k, "classid"), "schoolid", s(k, "schoolid"), "sex", sex, "birthday", "", "avatarurl", "", "phone", phone));
    }

    // ---- timeline, read state, points ----

    static final String[] TYPENAMES = {"通知", "作业", "课程表", "表现", "短信", "投票", "相册", "班级圈", "", "", "综合", "考勤", "成绩"};

    /** Puts an item on the timeline of a user or a child (to = userid or childrenid). */
    void timeline(String to, int type, String ref, JsonObject json) {
        add("timeline", o("msgid", id(), "to", to, "type", type, "typename", TYPENAMES[type], "ref", ref,
                "json", json, "senddate", now()));
    }

    /** Timeline items addressed to a user and (optionally) one of their children. */
    List<JsonObject> timelineOf(String uid, String childid) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject m : t("timeline")) {
            String to = s(m, "to");
            if (to.equals(uid) || (!childid.isEmpty() && to.equals(childid))) l.add(m);
        }
        return newest(l, "senddate");
    }

    void markRead(String who, String ref) {
        if (!who.isEmpty() && !isRead(ref, who)) add("reads", o("who", who, "ref", ref));
    }

    boolean isRead(String ref, String... whos) {
        for (JsonObject r : all("reads", "ref", ref))
            for (String w : whos) if (!w.isEmpty() && w.equals(s(r, "who"))) return true;
        return false;
    }

    /** Adds (or takes, when negative) points, with a ledger line. */
    void award(String uid, String what, int score) {
        JsonObject u = user(uid);
        if (u == null || score == 0) return;
        inc(u, "integral", score);
        add("integrallog", o("consumeid", id(), "userid", uid, "consumename", what, "consumescore", score,
                "consumetype", score > 0 ? 1 : 2, "consumedate", now()));
    }

    static JsonArray files(String text) {
        return parseArr(text);
    }
}
