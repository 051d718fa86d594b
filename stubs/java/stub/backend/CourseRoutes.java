package stub.backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the course module's backend (not part of the app): courses, chapters and wares
 * (seeded), favourites and study records. Replies use the main envelope with only the part the
 * caller reads, which the course client's ApiInterceptor turns into "data".
 */
final class CourseRoutes extends Api {
    static final List<Integer> SCHOOL_TYPES = Arrays.asList(2, 3, 4);

    CourseRoutes(Db d) {
        super(d);
    }

    @Override
    void routes(Map<String, H> m) {
        m.put("v2/course/common/gethomelist", r -> {
            List<JsonObject> groups = new ArrayList<>();
            for (int type : SCHOOL_TYPES) {
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject c : byBrowse(coursesOf(type))) if (l.size() < 4) l.add(course(c));
                groups.add(o("typeno", type, "typecode", type, "title", d.text("schooltype" + type), "courselist", l));
            }
            JsonObject home = o("bannerlist", d.t("coursebanners"), "schooltypelist", groups, "searchkey", d.text("coursesearchkey"));
            home.add("anchors", d.conf.get("courseanchors"));
            return params(home);
        });
        m.put("v2/course/common/getcoursetype", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (int type : SCHOOL_TYPES) {
                List<JsonObject> grades = new ArrayList<>();
                for (JsonObject g : d.all("coursegrades", "schooltype", String.valueOf(type))) {
                    List<JsonObject> tags = new ArrayList<>();
                    for (JsonObject sub : d.all("coursesubjects", "schooltype", String.valueOf(type)))
                        tags.add(o("gradeid", s(g, "gradeid"), "gradename", s(g, "gradename"), "subjectid", s(sub, "subjectid"), "subjectname", s(sub, "subjectname")));
                    grades.add(o("gradeid", s(g, "gradeid"), "gradename", s(g, "gradename"), "gradeno", n(g, "gradeno"), "subjectlist", tags));
                }
                l.add(o("typecode", type, "gradelist", grades));
            }
            return rows(l);
        });
        m.put("v2/course/getcourselist", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : d.t("courses"))
                if (match(c, "schooltype", r.s("schooltype")) && match(c, "gradeid", r.s("gradeid"))
                        && match(c, "subjectid", r.s("subjectid")) && match(c, "versionid", r.s("versionid"))) l.add(c);
            // ordertype 1: most viewed first; otherwise newest
            l = r.i("ordertype") == 1 ? byBrowse(l) : newest(l, "date");
            return rows(courses(page(l, r.page(), size(r))));
        });
        m.put("v2/course/search", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : d.t("courses"))
                if (!r.s("searchkey").isEmpty() && (s(c, "coursename") + s(c, "teachername") + s(c, "description")).contains(r.s("searchkey"))) l.add(c);
            return rows(courses(page(l, r.page(), size(r))));
        });
        m.put("v2/course/getdetail", r -> {
            JsonObject c = d.get("courses", "courseid", r.s("courseid"));
            if (c == null) return fail("课程不存在");
            inc(c, "browse", 1);
            return params(course(c));
        });
        m.put("v2/course/getmenulist", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject ch : d.all("chapters", "courseid", r.s("courseid"))) {
                List<JsonObject> wares = new ArrayList<>();
                for (JsonObject w : d.all("wares", "chapterid", s(ch, "chapterid"))) wares.add(pick(w, "wareid", "warename", "orderno", "videourl", "status"));
                l.add(o("chapterid", s(ch, "chapterid"), "chaptername", s(ch, "chaptername"), "orderno", n(ch, "orderno"), "warelist", wares));
            }
            return rows(l);
        });
        m.put("v2/course/play", r -> {
            JsonObject w = d.get("wares", "wareid", r.s("wareid"));
            if (w == null) return fail("课件不存在");
            if (n(w, "status") == 0) return fail("该课件暂未开放");
            return params(o("videourl", s(w, "videourl")));
        });
        m.put("v2/course/data/getgradelist", r -> {
            if (r.has("gradeno")) return rows(d.t("textbookversions"));
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject g : d.t("coursegrades"))
                if (match(g, "schooltype", r.s("schooltype"))) l.add(pick(g, "gradeid", "gradename"));
            return rows(l);
        });
        m.put("v2/course/data/getsubjectlist", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject sub : d.t("coursesubjects"))
                if (match(sub, "schooltype", r.s("schooltype")) || d.get("coursegrades", "schooltype", r.s("schooltype")) == null)
                    if (!contains(l, s(sub, "subjectid"))) l.add(pick(sub, "subjectid", "subjectname"));
            return rows(l);
        });

        // favourites: some calls send the course id as "userid" and the user id as "courseid"
        m.put("v2/course/collect/save", r -> {
            String[] uc = userAndCourse(r);
            if (uc == null) return fail("课程不存在");
            if (favourite(uc[0], uc[1]) == null) d.add("favourites", o("userid", uc[0], "courseid", uc[1], "date", Db.now()));
            return ok("收藏成功");
        });
        m.put("v2/course/collect/delete", r -> {
            String[] uc = userAndCourse(r);
            if (uc == null) return fail("课程不存在");
            d.t("favourites").remove(favourite(uc[0], uc[1]));
            return ok("已取消收藏");
        });
        m.put("v2/course/collect/iscollected", r -> {
            String[] uc = userAndCourse(r);
            return params(o("iscollected", uc != null && favourite(uc[0], uc[1]) != null ? "1" : "0"));
        });
        m.put("v2/course/collect/count", r -> {
            // a user's favourites, or (when given a course id) the course's
            boolean isCourse = d.get("courses", "courseid", r.s("userid")) != null;
            return params(o("count", d.all("favourites", isCourse ? "courseid" : "userid", r.s("userid")).size()));
        });
        m.put("v2/course/collect/getlist", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject f : newest(d.all("favourites", "userid", r.s("userid")), "date")) {
                JsonObject c = d.get("courses", "courseid", s(f, "courseid"));
                if (c != null) l.add(c);
            }
            return rows(courses(page(l, r.page(), size(r))));
        });

        // study records: one per user and course, at the last ware played
        m.put("v2/course/browse/save", r -> {
            JsonObject w = d.get("wares", "wareid", r.s("wareid"));
            if (w == null) return fail("课件不存在");
            JsonObject ch = d.get("chapters", "chapterid", s(w, "chapterid"));
            JsonObject rec = record(r.s("userid"), s(ch, "courseid"));
            if (rec == null) rec = d.add("studyrecords", o("collectid", d.id(), "userid", r.s("userid"), "courseid", s(ch, "courseid")));
            rec.addProperty("chapterid", s(ch, "chapterid"));
            rec.addProperty("wareid", r.s("wareid"));
            rec.addProperty("playtime", r.i("playtime"));
            rec.addProperty("updatetime", Db.now());
            return ok();
        });
        m.put("v2/course/browse/getsingle", r -> {
            JsonObject rec = record(r.s("userid"), r.s("courseid"));
            if (rec == null) rec = record(r.s("courseid"), r.s("userid"));
            return rec == null ? fail("暂无学习记录") : params(recordModel(rec));
        });
        m.put("v2/course/browse/getlist", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject rec : page(newest(d.all("studyrecords", "userid", r.s("userid")), "updatetime"), r.page(), size(r))) l.add(recordModel(rec));
            return rows(l);
        });
        m.put("v2/course/browse/delete", r -> {
            JsonObject rec = d.get("studyrecords", "collectid", r.s("browseid"));
            if (rec == null || !s(rec, "userid").equals(r.s("userid"))) return fail("记录不存在");
            d.t("studyrecords").remove(rec);
            return ok("已删除");
        });
    }

    private static int size(Req r) {
        return r.i("pagesize") > 0 ? r.i("pagesize") : PAGE;
    }

    private static boolean match(JsonObject o, String key, String want) {
        return want.isEmpty() || "0".equals(want) || want.equals(s(o, key));
    }

    private static boolean contains(List<JsonObject> l, String subjectid) {
        for (JsonObject o : l) if (s(o, "subjectid").equals(subjectid)) return true;
        return false;
    }

    private List<JsonObject> coursesOf(int type) {
        return d.all("courses", "schooltype", String.valueOf(type));
    }

    private static List<JsonObject> byBrowse(List<JsonObject> l) {
        List<JsonObject> c = new ArrayList<>(l);
        Collections.sort(c, (a, b) -> n(b, "browse") - n(a, "browse"));
        return c;
    }

    private static JsonObject course(JsonObject c) {
        return pick(c, "courseid", "coursename", "browse", "coverurl", "teachername", "description", "price");
    }

    private static List<JsonObject> courses(List<JsonObject> l) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : l) out.add(course(c));
        return out;
    }

    /** {userid, courseid} in whichever order the call sent them; null when neither is a course. */
    private String[] userAndCourse(Req r) {
        if (d.get("courses", "courseid", r.s("courseid")) != null) return new String[]{r.s("userid"), r.s("courseid")};
        if (d.get("courses", "courseid", r.s("userid")) != null) return new String[]{r.s("courseid"), r.s("userid")};
        return null;
    }

    private JsonObject favourite(String uid, String courseid) {
        for (JsonObject f : d.all("favourites", "userid", uid)) if (s(f, "courseid").equals(courseid)) return f;
        return null;
    }

    private JsonObject record(String uid, String courseid) {
        for (JsonObject rec : d.all("studyrecords", "userid", uid)) if (s(rec, "courseid").equals(courseid)) return rec;
        return null;
    }

    private JsonObject recordModel(JsonObject rec) {
        JsonObject c = d.get("courses", "courseid", s(rec, "courseid"));
        JsonObject o = pick(rec, "collectid", "courseid", "chapterid", "wareid", "playtime", "updatetime");
        o.addProperty("coursename", s(c, "coursename"));
        o.addProperty("coverurl", s(c, "coverurl"));
        o.addProperty("chaptername", s(d.get("chapters", "chapterid", s(rec, "chapterid")), "chaptername"));
        o.addProperty("warename", s(d.get("wares", "wareid", s(rec, "wareid")), "warename"));
        o.addProperty("status", c == null ? "Off" : "Normal");
        return o;
    }
}
