package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's backend (not part of the app): the discovery side — questions and
 * answers, topics and viewpoints, votes, grow moments with flowers, shows, class albums,
 * articles, columns and activities, and games.
 */
final class DiscoverApi extends Api {
    /** Points per flower when exchanging. */
    static final int FLOWER_PRICE = 10;

    DiscoverApi(Db d) {
        super(d);
    }

    @Override
    void routes(Map<String, H> m) {
        questions(m);
        topics(m);
        votes(m);
        growMoments(m);
        shows(m);
        albums(m);
        find(m);
    }

    /** Likes kept as an array of user ids: toggles this user's like, true when now liked. */
    private static boolean toggle(JsonObject o, String uid) {
        JsonArray likes = jarr(o, "likes");
        if (likes.remove(el(uid))) return false;
        likes.add(uid);
        return true;
    }

    private static int liked(JsonObject o, String uid) {
        return jarr(o, "likes").contains(el(uid)) ? 1 : 0;
    }

    private boolean reported(String uid, String id) {
        for (JsonObject rp : d.all("reports", "id", id)) if (s(rp, "userid").equals(uid)) return true;
        return false;
    }

    /** A comment as ArticleReplyModel / ReplyModel read it. */
    private JsonObject comment(String table, String key, String id, String uid, String content) {
        return d.add(table, o("commentid", d.id(), key, id, "userid", uid, "username", d.name(uid), "avatarurl", d.avatar(uid),
                "content", content, "commentdate", Db.now(), "senddate", Db.now()));
    }

    private Res comments(String table, String key, String id, int page) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject c : page(d.all(table, key, id), page))
            l.add(pick(c, "commentid", "username", "avatarurl", "content", "commentdate", "senddate"));
        return rows(l);
    }

    // ---- questions and answers ----

    private JsonObject question(Req r) {
        return d.get("questions", "questionid", r.s("questionid"));
    }

    private JsonObject questionModel(JsonObject q) {
        String a = s(q, "authorid");
        return o("questionid", s(q, "questionid"), "authorid", a, "authorname", d.name(a), "avatarurl", d.avatar(a),
                "questioncontent", s(q, "content"), "date", s(q, "date"), "status", n(q, "status"),
                "askcounts", jarr(q, "also").size(), "answercounts", d.all("answers", "questionid", s(q, "questionid")).size());
    }

    private JsonObject answerOf(String qid, String uid) {
        for (JsonObject a : d.all("answers", "questionid", qid)) if (s(a, "userid").equals(uid)) return a;
        return null;
    }

    private void questions(Map<String, H> m) {
        m.put("v1/question/commitquestion", r -> {
            if (r.s("content").isEmpty()) return fail("请输入问题");
            d.add("questions", o("questionid", d.id(), "authorid", r.s("userid"), "schoolid", r.s("schoolid"), "content", r.s("content"),
                    "date", Db.now(), "status", 0, "isopen", 1, "also", new JsonArray()));
            return ok("提问成功");
        });
        m.put("v1/question/getquestionlist", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject q : newest(d.t("questions"), "date")) {
                boolean mine = s(q, "authorid").equals(r.s("userid"));
                if (r.i("type") == 1 ? mine : r.i("type") == 2 ? jarr(q, "also").contains(el(r.s("userid"))) : true) l.add(questionModel(q));
            }
            return rows(page(l, r.page()));
        });
        m.put("v1/question/getaskingquestionlist", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject q : newest(d.t("questions"), "date")) {
                if (n(q, "status") == -1 || s(q, "authorid").equals(r.s("userid"))) continue;
                JsonObject mine = answerOf(s(q, "questionid"), r.s("userid"));
                JsonObject qm = questionModel(q);
                l.add(o("questionid", s(q, "questionid"), "questioncontent", s(q, "content"), "date", s(q, "date"),
                        "askerid", s(q, "authorid"), "askername", s(qm, "authorname"), "askeravatarurl", s(qm, "avatarurl"),
                        "alsocounts", n(qm, "askcounts"), "answercounts", n(qm, "answercounts"),
                        "isanswered", mine == null ? 0 : 1, "replycontent", s(mine, "content")));
            }
            return rows(page(l, r.page()));
        });
        m.put("v1/question/getmyanswerlist", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject a : page(newest(d.all("answers", "userid", r.s("userid")), "date"), r.page())) {
                JsonObject q = d.get("questions", "questionid", s(a, "questionid"));
                l.add(o("replyid", s(a, "replyid"), "answercontent", s(a, "content"), "answerdate", s(a, "date"), "integral", n(a, "integral"),
                        "questionid", s(a, "questionid"), "askcontent", s(q, "content"), "askdate", s(q, "date"),
                        "askername", d.name(s(q, "authorid")), "askeravatarurl", d.avatar(s(q, "authorid"))));
            }
            return rows(l);
        });
        m.put("v1/question/getquestionreplylist", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject a : page(d.all("answers", "questionid", r.s("questionid")), r.page()))
                l.add(o("replyid", s(a, "replyid"), "repliername", d.name(s(a, "userid")), "avatarurl", d.avatar(s(a, "userid")),
                        "replycontent", s(a, "content"), "date", s(a, "date"), "isbest", n(a, "isbest"), "integral", n(a, "integral")));
            return rows(l);
        });
        m.put("v1/question/getrandomquestion", r -> {
            List<JsonObject> open = new ArrayList<>();
            for (JsonObject q : d.t("questions"))
                if (n(q, "status") == 0 && !s(q, "authorid").equals(r.s("userid")) && !s(q, "questionid").equals(r.s("questionid"))
                        && answerOf(s(q, "questionid"), r.s("userid")) == null) open.add(q);
            if (open.isEmpty()) return fail("暂时没有待回答的问题");
            JsonObject q = open.get((int) (Math.random() * open.size())), qm = questionModel(q);
            return params(o("authorinfo", o("authorid", s(q, "authorid"), "authorname", s(qm, "authorname"), "avatarurl", s(qm, "avatarurl"),
                    "authorschoolid", s(q, "schoolid")),
                    "questioninfo", o("questionid", s(q, "questionid"), "questioncontent", s(q, "content"), "date", s(q, "date"),
                            "answercounts", n(qm, "answercounts"), "alsocounts", n(qm, "askcounts"))));
        });
        m.put("v1/question/answerquestion", r -> {
            JsonObject q = question(r);
            if (q == null) return fail("问题不存在");
            if (n(q, "status") == -1) return fail("问题已关闭");
            if (s(q, "authorid").equals(r.s("userid"))) return fail("不能回答自己的问题");
            if (r.s("answercontent").isEmpty()) return fail("请输入回答");
            d.add("answers", o("replyid", d.id(), "questionid", s(q, "questionid"), "userid", r.s("userid"), "content", r.s("answercontent"),
                    "date", Db.now(), "isbest", 0, "integral", 0));
            d.award(r.s("userid"), "回答问题", 2);
            return params(o("greeting", "回答成功", "juniorgreeting", "获得2积分", "integral", 2, "rmb", 0, "ispopup", 1));
        });
        m.put("v1/question/asksamequestion", r -> {
            JsonObject q = question(r);
            if (q == null) return fail("问题不存在");
            if (!jarr(q, "also").contains(el(r.s("userid")))) jarr(q, "also").add(r.s("userid"));
            return ok("已同问");
        });
        m.put("v1/question/bestanswer", r -> {
            JsonObject a = d.get("answers", "replyid", r.s("replyid"));
            if (a == null) return fail("回答不存在");
            JsonObject q = d.get("questions", "questionid", s(a, "questionid"));
            if (!s(q, "authorid").equals(r.s("questionauthorid"))) return fail("只有提问者可以操作");
            if (r.i("type") == 1) {
                // reward the answer with the asker's own points
                int pts = r.i("integral");
                if (pts <= 0) return fail("请输入积分");
                if (n(d.user(s(q, "authorid")), "integral") < pts) return fail("积分不足");
                d.award(s(q, "authorid"), "悬赏回答", -pts);
                d.award(s(a, "userid"), "回答被悬赏", pts);
                inc(a, "integral", pts);
                return ok("已奖励");
            }
            for (JsonObject other : d.all("answers", "questionid", s(q, "questionid"))) other.addProperty("isbest", 0);
            a.addProperty("isbest", 1);
            q.addProperty("status", 1);
            q.addProperty("ishared", r.i("ishared"));
            return ok("已采纳");
        });
        m.put("v1/question/handlerquestion", r -> {
            JsonObject q = question(r);
            if (q == null) return fail("问题不存在");
            if (!s(q, "authorid").equals(r.s("userid"))) return fail("只有提问者可以操作");
            if (r.i("type") == 0) {
                d.t("questions").remove(q);
                d.remove("answers", "questionid", s(q, "questionid"));
                return ok("已删除");
            }
            q.addProperty("status", -1); // closed, as the app marks it
            q.addProperty("isopen", r.i("isopen"));
            return ok("问题已关闭");
        });
        m.put("v1/question/gettopteachers", r -> {
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (JsonObject a : d.t("answers")) counts.put(s(a, "userid"), counts.getOrDefault(s(a, "userid"), 0) + 1);
            List<JsonObject> l = new ArrayList<>();
            for (Map.Entry<String, Integer> e : counts.entrySet())
                if (n(d.user(e.getKey()), "usertype") == 0) l.add(o("username", d.name(e.getKey()), "avatarurl", d.avatar(e.getKey()), "askcount", e.getValue()));
            Collections.sort(l, (a, b) -> n(b, "askcount") - n(a, "askcount"));
            return rows(page(l, 1));
        });
    }

    // ---- topics and viewpoints ----

    private JsonObject currentTopic() {
        List<JsonObject> l = newest(d.t("topics"), "publicdate");
        return l.isEmpty() ? null : l.get(0);
    }

    private JsonObject pastTopic(JsonObject t) {
        return o("id", s(t, "id"), "termno", s(t, "termno"), "title", s(t, "title"), "senddate", s(t, "publicdate"),
                "publicdate", s(t, "publicdate"), "viewpointcount", d.all("viewpoints", "topicid", s(t, "id")).size());
    }

    private JsonObject rankOf(String uid) {
        JsonObject u = d.user(uid);
        JsonObject cur = null;
        for (JsonObject rk : d.t("ranks")) if (n(rk, "exp") <= n(u, "exp")) cur = rk;
        return cur;
    }

    private JsonObject viewpointModel(JsonObject v, String uid) {
        JsonObject o = pick(v, "id", "topicid", "userid", "username", "avatarurl", "content", "senddate");
        o.addProperty("topictitle", s(d.get("topics", "id", s(v, "topicid")), "title"));
        o.addProperty("userrankurl", s(rankOf(s(v, "userid")), "rankurl"));
        o.addProperty("favourcount", jarr(v, "likes").size());
        o.addProperty("disfavourcount", jarr(v, "dislikes").size());
        o.addProperty("favourstatus", liked(v, uid) == 1 ? 1 : jarr(v, "dislikes").contains(el(uid)) ? -1 : 0);
        o.addProperty("replycount", d.all("vpreplies", "viewpointid", s(v, "id")).size());
        o.addProperty("reportstatus", reported(uid, s(v, "id")) ? 1 : 0);
        return o;
    }

    private void gainExp(String uid, int exp) {
        JsonObject u = d.user(uid);
        if (u != null) inc(u, "exp", exp);
    }

    private void topics(Map<String, H> m) {
        m.put("v1/topic/gettopic", r -> {
            JsonObject t = currentTopic();
            return params(t == null ? new JsonObject() : pick(t, "id", "termno", "title"));
        });
        m.put("v1/topic/gettopicdetail", r -> {
            JsonObject t = d.get("topics", "id", r.s("topicid"));
            if (t == null) return fail("话题不存在");
            boolean follows = false, has = false;
            for (JsonObject f : d.all("follows", "userid", r.s("userid"))) follows |= s(f, "topicid").equals(r.s("topicid"));
            for (JsonObject v : d.all("viewpoints", "topicid", r.s("topicid"))) has |= s(v, "userid").equals(r.s("userid"));
            return params(o("title", s(t, "title"), "termno", s(t, "termno"), "httpurl", s(t, "httpurl"),
                    "viewpointcount", d.all("viewpoints", "topicid", r.s("topicid")).size(), "isfollow", follows ? 1 : 0, "isviewpoint", has ? 1 : 0));
        });
        m.put("v1/topic/getpassedtopiclist", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject t : newest(d.t("topics"), "publicdate")) if (t != currentTopic()) l.add(pastTopic(t));
            return rows(page(l, r.page()));
        });
        m.put("v1/topic/getmyfollowtopiclist", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject f : d.all("follows", "userid", r.s("userid"))) {
                JsonObject t = d.get("topics", "id", s(f, "topicid"));
                if (t != null) l.add(pastTopic(t));
            }
            return rows(page(l, r.page()));
        });
        m.put("v1/topic/followtopic", r -> {
            if (d.get("topics", "id", r.s("topicid")) == null) return fail("话题不存在");
            d.t("follows").removeIf(f -> s(f, "userid").equals(r.s("userid")) && s(f, "topicid").equals(r.s("topicid")));
            if (r.i("isfollow") == 1) d.add("follows", o("userid", r.s("userid"), "topicid", r.s("topicid")));
            return ok(r.i("isfollow") == 1 ? "已关注" : "已取消关注");
        });
        m.put("v1/topic/putviewpoint", r -> {
            if (d.get("topics", "id", r.s("topicid")) == null) return fail("话题不存在");
            if (r.s("content").isEmpty()) return fail("请输入观点");
            d.add("viewpoints", o("id", d.id(), "topicid", r.s("topicid"), "userid", r.s("userid"), "username", d.name(r.s("userid")),
                    "avatarurl", d.avatar(r.s("userid")), "content", r.s("content"), "senddate", Db.now()));
            gainExp(r.s("userid"), 10);
            d.award(r.s("userid"), "发表观点", 2);
            return ok("发表成功");
        });
        m.put("v1/topic/getviewpointlist", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject v : page(newest(d.all("viewpoints", "topicid", r.s("topicid")), "senddate"), r.page())) l.add(viewpointModel(v, r.s("userid")));
            return rows(l);
        });
        m.put("v1/topic/getmyviewpointlist", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject v : page(newest(d.all("viewpoints", "userid", r.s("userid")), "senddate"), r.page())) l.add(viewpointModel(v, r.s("userid")));
            return rows(l);
        });
        m.put("v1/topic/putreplyorviewpoint", r -> {
            JsonObject v = d.get("viewpoints", "id", r.s("viewpointid"));
            if (v == null) return fail("观点不存在");
            if (r.i("type") == 1 || r.i("type") == -1) {
                // type 1 agrees, -1 disagrees (again to take it back)
                JsonArray mine = jarr(v, r.i("type") == -1 ? "dislikes" : "likes"), other = jarr(v, r.i("type") == -1 ? "likes" : "dislikes");
                other.remove(el(r.s("userid")));
                if (!mine.remove(el(r.s("userid")))) mine.add(r.s("userid"));
                return ok("操作成功");
            }
            if (r.s("content").isEmpty()) return fail("请输入评论内容");
            d.add("vpreplies", o("id", d.id(), "viewpointid", r.s("viewpointid"), "topicid", s(v, "topicid"), "userid", r.s("userid"),
                    "username", d.name(r.s("userid")), "avatarurl", d.avatar(r.s("userid")), "content", r.s("content"), "senddate", Db.now()));
            gainExp(r.s("userid"), 2);
            return ok("回复成功");
        });
        m.put("v1/topic/getviewpointreplylist", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject rp : page(d.all("vpreplies", "viewpointid", r.s("viewpointid")), r.page())) {
                JsonObject o = pick(rp, "username", "avatarurl", "content", "senddate");
                o.addProperty("userrankurl", s(rankOf(s(rp, "userid")), "rankurl"));
                l.add(o);
            }
            return rows(l);
        });
        m.put("v1/topic/delete", r -> {
            JsonObject v = d.get("viewpoints", "id", r.s("viewpointid"));
            if (v == null) return fail("观点不存在");
            if (!s(v, "userid").equals(r.s("userid"))) return fail("只能删除自己的观点");
            d.t("viewpoints").remove(v);
            d.remove("vpreplies", "viewpointid", r.s("viewpointid"));
            return ok("已删除");
        });
        m.put("v1/topic/getmyrank", r -> {
            JsonObject cur = rankOf(r.s("userid")), next = null;
            for (JsonObject rk : d.t("ranks")) if (next == null && n(rk, "exp") > n(d.user(r.s("userid")), "exp")) next = rk;
            if (next == null) next = cur;
            return params(o("currentexp", String.valueOf(n(d.user(r.s("userid")), "exp")), "rankid", n(cur, "rankid"), "rankname", s(cur, "rankname"),
                    "rankurl", s(cur, "rankurl"), "nextrankid", n(next, "rankid"), "nextrankname", s(next, "rankname"),
                    "nextrankurl", s(next, "rankurl"), "nextrankexp", s(next, "exp")));
        });
        m.put("v1/topic/getmyachievement", r -> {
            int count = d.all("viewpoints", "userid", r.s("userid")).size();
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject a : d.t("achievements")) {
                JsonObject o = pick(a, "achieveid", "achievename", "achieveinstruction", "achieveurl", "noachieveurl");
                o.addProperty("achievestatus", count >= n(a, "need") ? 1 : 0);
                l.add(o);
            }
            return rows(l);
        });
    }

    // ---- votes (seeded; families vote) ----

    private boolean voted(String voteid, String uid, String childid) {
        for (JsonObject b : d.all("ballots", "voteid", voteid))
            if (s(b, "userid").equals(uid) && s(b, "childrenid").equals(childid)) return true;
        return false;
    }

    private void votes(Map<String, H> m) {
        m.put("v1/vote/getvotelist", r -> {
            JsonObject c = d.child(r.s("childrenid"));
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject v : newest(d.t("votes"), "startdate")) {
                if (c != null && !s(v, "classid").isEmpty() && !s(v, "classid").equals(s(c, "classid"))) continue;
                JsonObject o = pick(v, "voteid", "content", "votetype", "maxcount", "startdate", "enddate");
                o.addProperty("username", d.name(s(v, "userid")));
                o.addProperty("avatarurl", d.avatar(s(v, "userid")));
                o.addProperty("status", s(v, "enddate").compareTo(Db.now()) < 0 ? 2 : 1);
                o.addProperty("taked", voted(s(v, "voteid"), r.s("userid"), r.s("childrenid")) ? 1 : 0);
                l.add(o);
            }
            return rows(page(l, r.page()));
        });
        m.put("v1/vote/getvoteoptions", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject op : d.all("voteoptions", "voteid", r.s("voteid"))) {
                int count = 0;
                for (JsonObject b : d.all("ballots", "voteid", r.s("voteid"))) if (jarr(b, "optionids").contains(el(s(op, "optionid")))) count++;
                l.add(o("optionid", s(op, "optionid"), "content", s(op, "content"), "count", count));
            }
            return rows(l);
        });
        m.put("v1/vote/submitvote", r -> {
            JsonObject v = d.get("votes", "voteid", r.s("voteid"));
            if (v == null) return fail("投票不存在");
            if (s(v, "enddate").compareTo(Db.now()) < 0) return fail("投票已结束");
            if (voted(r.s("voteid"), r.s("userid"), r.s("childrenid"))) return fail("已经投过票了");
            List<String> opts = ids(r.s("optionids"), "optionid");
            if (opts.isEmpty() || opts.size() > Math.max(1, n(v, "maxcount"))) return fail("请选择1到" + Math.max(1, n(v, "maxcount")) + "项");
            JsonArray oa = new JsonArray();
            for (String op : opts) {
                JsonObject option = d.get("voteoptions", "optionid", op);
                if (option == null || !s(option, "voteid").equals(r.s("voteid"))) return fail("选项不存在");
                oa.add(op);
            }
            d.add("ballots", o("voteid", r.s("voteid"), "userid", r.s("userid"), "childrenid", r.s("childrenid"), "optionids", oa));
            return ok("投票成功");
        });
    }

    // ---- grow moments: themes, shares, comments, flowers ----

    private JsonObject shareModel(JsonObject sh, String uid) {
        JsonObject o = pick(sh, "shareid", "userid", "username", "avatarurl", "childrenname", "content", "publicdate", "images", "flowercount");
        o.addProperty("themetitle", s(d.get("themes", "themeid", s(sh, "themeid")), "title"));
        int comments = d.all("sharecomments", "shareid", s(sh, "shareid")).size();
        // the app counts a share's flowers and comments in its likecount (as it adds them after sending one)
        o.addProperty("likecount", jarr(sh, "likes").size() + n(sh, "flowercount") + comments);
        o.addProperty("likestatus", liked(sh, uid));
        o.addProperty("commentcount", comments);
        o.addProperty("reportstatus", reported(uid, s(sh, "shareid")) ? 1 : 0);
        return o;
    }

    private int received(String uid) {
        int n = 0;
        for (JsonObject g : d.all("gifts", "authorid", uid)) n += n(g, "count");
        return n;
    }

    /** Moves flowers from the sender to a share; code -2 when the sender has too few. */
    private Res give(String from, String shareid, int count) {
        JsonObject u = d.user(from), sh = d.get("shares", "shareid", shareid);
        if (u == null) return fail(-2, "用户不存在");
        if (sh == null) return fail("分享不存在");
        if (count <= 0) return fail("请选择鲜花数量");
        if (n(u, "flowers") < count) {
            Res r = fail(-2, "鲜花不足，可用积分兑换");
            r.params = o("myflowercounts", n(u, "flowers"));
            return r;
        }
        inc(u, "flowers", -count);
        inc(sh, "flowercount", count);
        d.add("gifts", o("shareid", shareid, "authorid", s(sh, "userid"), "fromid", from, "count", count, "gifttype", 1, "date", Db.now()));
        Res r = ok("送花成功");
        r.params = o("myflowercounts", n(u, "flowers"));
        return r;
    }

    private void growMoments(Map<String, H> m) {
        m.put("v1/growmoment/getthemelist", r -> {
            // the grow-moment screen asks for all themes (page -1), 全部主题 page by page
            List<JsonObject> l = new ArrayList<>(), all = newest(d.t("themes"), "publicdate");
            for (JsonObject t : r.i("page") > 0 ? page(all, r.i("page")) : all) {
                JsonObject o = pick(t, "themeid", "title", "content", "publicdate", "images");
                o.addProperty("totalcount", d.all("shares", "themeid", s(t, "themeid")).size());
                l.add(o);
            }
            return rows(l);
        });
        m.put("v1/growmoment/publicgrowmoment", r -> {
            if (d.get("themes", "themeid", r.s("themeid")) == null) return fail("主题不存在");
            JsonArray images = Db.files(r.s("images"));
            if (r.s("content").isEmpty() && images.size() == 0) return fail("请输入内容");
            // the app uploads a share's photos under fileurl and shows them from url, as the theme images give it
            for (JsonElement p : images) {
                if (p.isJsonObject() && p.getAsJsonObject().has("fileurl")) p.getAsJsonObject().add("url", p.getAsJsonObject().get("fileurl"));
            }
            String uid = r.s("userid");
            d.add("shares", o("shareid", d.id(), "themeid", r.s("themeid"), "userid", uid, "username", d.name(uid), "avatarurl", d.avatar(uid),
                    "childrenid", r.s("childrenid"), "childrenname", r.s("childrenname"), "content", r.s("content"),
                    "images", images, "publicdate", Db.now(), "flowercount", 0, "likes", new JsonArray()));
            d.award(uid, "分享成长时刻", 2);
            return ok("发布成功");
        });
        m.put("v1/growmoment/getthemecontentlist", r -> {
            List<JsonObject> l = new ArrayList<>();
            // no theme: the latest shares of all themes
            List<JsonObject> all = r.s("themeid").isEmpty() ? d.t("shares") : d.all("shares", "themeid", r.s("themeid"));
            for (JsonObject sh : page(newest(all, "publicdate"), r.page())) l.add(shareModel(sh, r.s("userid")));
            return rows(l);
        });
        m.put("v1/growmoment/getmysharelist", r -> {
            String uid = r.s("userid");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject sh : page(newest(d.all("shares", "userid", uid), "publicdate"), r.page())) l.add(shareModel(sh, uid));
            int got = received(uid);
            return both(o("username", d.name(uid), "avatarurl", d.avatar(uid), "ranking", rankingOf(uid), "gifttype", 0, "giftcounts", got,
                    "giftinfos", Collections.singletonList(o("gifttype", 0, "giftcounts", got))), l); // type 0: flowers, as the app reads them
        });
        m.put("v1/growmoment/getshareinfo", r -> {
            Map<String, JsonObject> gifters = new LinkedHashMap<>();
            for (JsonObject g : d.all("gifts", "shareid", r.s("shareid")))
                gifters.put(s(g, "fromid"), o("gifterid", s(g, "fromid"), "giftername", d.name(s(g, "fromid")), "gifteravatarurl", d.avatar(s(g, "fromid"))));
            return params(o("gifterinfo", new ArrayList<>(gifters.values())));
        });
        m.put("v1/growmoment/getsharerankinglist", r -> {
            List<JsonObject> l = ranking();
            return rows(page(l, 1, r.i("rankingcounts") > 0 ? r.i("rankingcounts") : PAGE));
        });
        m.put("v1/growmoment/getthemedetaillist", r -> comments("sharecomments", "shareid", r.s("themeid"), r.page()));
        m.put("v1/growmoment/publiclike", r -> {
            JsonObject sh = d.get("shares", "shareid", r.s("shareid"));
            if (sh == null) return fail("分享不存在");
            if (r.has("comment")) {
                if (r.s("comment").isEmpty()) return fail("请输入评论内容");
                comment("sharecomments", "shareid", r.s("shareid"), r.s("userid"), r.s("comment"));
                return ok("评论成功");
            }
            return ok(toggle(sh, r.s("userid")) ? "已点赞" : "已取消");
        });
        m.put("v1/growmoment/sendflower", r -> give(r.s("userid"), r.s("shareid"), r.i("counts")));
        m.put("v1/growmoment/donatesth", r -> give(r.s("userid"), r.s("detailid"), r.i("giftcount")));
        m.put("v1/growmoment/exchange", r -> {
            JsonObject u = d.user(r.s("userid"));
            int count = r.i("flowercount");
            if (u == null) return fail(-2, "用户不存在");
            if (count <= 0) return fail("请输入兑换数量");
            if (n(u, "integral") < count * FLOWER_PRICE) return fail("积分不足，兑换" + count + "朵鲜花需要" + count * FLOWER_PRICE + "积分");
            d.award(r.s("userid"), "兑换鲜花", -count * FLOWER_PRICE);
            inc(u, "flowers", count);
            return params(o("myflowercounts", n(u, "flowers")));
        });
        m.put("v1/growmoment/deleteshare", r -> {
            JsonObject sh = d.get("shares", "shareid", r.s("shareid"));
            if (sh == null) return fail("分享不存在");
            if (!s(sh, "userid").equals(r.s("userid"))) return fail("只能删除自己的分享");
            d.t("shares").remove(sh);
            return ok("已删除");
        });
    }

    /** Users by flowers received, most first. */
    private List<JsonObject> ranking() {
        Map<String, Integer> got = new LinkedHashMap<>();
        for (JsonObject g : d.t("gifts")) got.put(s(g, "authorid"), got.getOrDefault(s(g, "authorid"), 0) + n(g, "count"));
        List<JsonObject> l = new ArrayList<>();
        for (Map.Entry<String, Integer> e : got.entrySet())
            l.add(o("userid", e.getKey(), "username", d.name(e.getKey()), "avatarurl", d.avatar(e.getKey()),
                    "schoolid", s(d.user(e.getKey()), "schoolid"), "gifttype", 0, "giftcounts", e.getValue(),
                    "gitfinfos", Collections.singletonList(o("gifttype", 0, "giftcounts", e.getValue()))));
        Collections.sort(l, (a, b) -> n(b, "giftcounts") - n(a, "giftcounts"));
        for (int i = 0; i < l.size(); i++) l.get(i).addProperty("ranknumber", i + 1);
        return l;
    }

    private int rankingOf(String uid) {
        for (JsonObject o : ranking()) if (s(o, "userid").equals(uid)) return n(o, "ranknumber");
        return 0;
    }

    // ---- shows ----

    private void shows(Map<String, H> m) {
        m.put("v1/show/getlabel", r -> rows(d.t("labels")));
        m.put("v1/show/putshows", r -> {
            if (r.s("content").isEmpty() && Db.files(r.s("filelist")).size() == 0) return fail("请输入内容");
            String uid = r.s("userid");
            d.add("shows", o("showid", d.id(), "userid", uid, "username", d.name(uid), "avatarurl", d.avatar(uid), "schoolid", r.s("schoolid"),
                    "childrenid", r.s("childrenid"), "content", r.s("content"), "filelists", Db.files(r.s("filelist")),
                    "labelids", r.s("labelids"), "senddate", Db.now(), "likes", new JsonArray()));
            return ok("发布成功");
        });
        m.put("v1/show/getshowslist", r -> {
            // type 1: newest first; 3: the user's own; otherwise by likes
            List<JsonObject> all = newest(r.i("type") == 3 ? d.all("shows", "userid", r.s("userid")) : d.t("shows"), "senddate");
            if (r.i("type") != 1) Collections.sort(all, (a, b) -> jarr(b, "likes").size() - jarr(a, "likes").size());
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject sh : page(all, r.page())) {
                JsonObject o = pick(sh, "showid", "userid", "username", "avatarurl", "content", "senddate", "schoolid", "filelists");
                o.addProperty("likecounts", String.valueOf(jarr(sh, "likes").size()));
                o.addProperty("likestatus", liked(sh, r.s("userid")));
                o.addProperty("reviewcount", d.all("showcomments", "showid", s(sh, "showid")).size());
                o.addProperty("reportstatus", reported(r.s("userid"), s(sh, "showid")) ? 1 : 0);
                l.add(o);
            }
            return rows(l);
        });
        m.put("v1/show/putreply", r -> {
            JsonObject sh = d.get("shows", "showid", r.s("showid"));
            if (sh == null) return fail("说说已删除");
            if (r.s("content").isEmpty()) return ok(toggle(sh, r.s("userid")) ? "已点赞" : "已取消");
            comment("showcomments", "showid", r.s("showid"), r.s("userid"), r.s("content"));
            return ok("评论成功");
        });
        m.put("v1/show/getshowcomments", r -> comments("showcomments", "showid", r.s("showid"), r.page()));
        m.put("v1/show/deleteshow", r -> {
            JsonObject sh = d.get("shows", "showid", r.s("showid"));
            if (sh == null) return fail("说说已删除");
            if (!s(sh, "userid").equals(r.s("userid"))) return fail("只能删除自己的说说");
            d.t("shows").remove(sh);
            return ok("已删除");
        });
    }

    // ---- class albums ----

    private void albums(Map<String, H> m) {
        m.put("v1/album/createalbum", r -> {
            if (d.clazz(r.s("classid")) == null) return fail("班级不存在");
            if (r.s("albumname").isEmpty()) return fail("请输入相册名称");
            d.add("albums", o("albumid", d.id(), "classid", r.s("classid"), "albumsname", r.s("albumname"), "userid", r.s("userid"),
                    "orderno", d.t("albums").size(), "date", Db.now()));
            return ok("相册已创建");
        });
        m.put("v1/album/deletealbum", r -> {
            if (!d.remove("albums", "albumid", r.s("albumid"))) return fail("相册不存在");
            d.remove("dynamics", "albumid", r.s("albumid"));
            return ok("已删除");
        });
        m.put("v1/album/uploadphoto", r -> {
            if (d.get("albums", "albumid", r.s("albumid")) == null) return fail("相册不存在");
            if (Db.files(r.s("photos")).size() == 0) return fail("请选择照片");
            String uid = r.s("userid");
            d.add("dynamics", o("dynamicid", d.id(), "albumid", r.s("albumid"), "classid", r.s("classid"), "userid", uid,
                    "username", d.name(uid), "avatarurl", d.avatar(uid), "content", r.s("content"), "photos", Db.files(r.s("photos")),
                    "senddate", Db.now(), "likes", new JsonArray()));
            return ok("上传成功");
        });
        m.put("v1/album/deletephoto", r -> {
            List<String> urls = ids(r.s("photos"), "fileurl");
            for (JsonObject dy : d.all("dynamics", "albumid", r.s("albumid"))) {
                JsonArray kept = new JsonArray();
                for (JsonElement p : jarr(dy, "photos"))
                    if (!urls.contains(p.isJsonObject() ? s(p.getAsJsonObject(), "fileurl") : p.getAsString())) kept.add(p);
                dy.add("photos", kept);
            }
            return ok("已删除");
        });
        m.put("v1/album/getalbumdetail", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject dy : page(newest(d.all("dynamics", "albumid", r.s("albumid")), "senddate"), r.page())) {
                JsonObject o = pick(dy, "dynamicid", "userid", "username", "avatarurl", "content", "photos", "senddate");
                o.addProperty("likecount", jarr(dy, "likes").size());
                o.addProperty("likestatus", liked(dy, r.s("userid")));
                o.addProperty("replycount", d.all("dynamicreplies", "dynamicid", s(dy, "dynamicid")).size());
                l.add(o);
            }
            return rows(l);
        });
        m.put("v1/album/likealbumdynamic", r -> {
            JsonObject dy = d.get("dynamics", "dynamicid", r.s("dynamicid"));
            return dy == null ? fail("动态不存在") : ok(toggle(dy, r.s("userid")) ? "已点赞" : "已取消");
        });
        m.put("v1/album/publicdynamiccomment", r -> {
            if (d.get("dynamics", "dynamicid", r.s("dynamicid")) == null) return fail("动态不存在");
            if (r.s("content").isEmpty()) return fail("请输入评论内容");
            comment("dynamicreplies", "dynamicid", r.s("dynamicid"), r.s("userid"), r.s("content"));
            return ok("评论成功");
        });
        m.put("v1/album/getalbumreplylist", r -> comments("dynamicreplies", "dynamicid", r.s("dynamicid"), r.page()));
    }

    // ---- articles, columns, activities, functions, games ----

    private JsonObject articleModel(JsonObject a) {
        JsonObject o = pick(a, "articleid", "columnid", "title", "summary", "iconurl", "articleurl", "senddate", "readcount", "photos");
        o.addProperty("columnname", s(d.get("columns", "columnid", s(a, "columnid")), "columnname"));
        o.addProperty("likecount", jarr(a, "likes").size());
        o.addProperty("reviewcount", d.all("articlecomments", "articleid", s(a, "articleid")).size());
        return o;
    }

    private Res articles(String columnid, int page) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject a : newest(d.t("articles"), "senddate"))
            if (columnid.isEmpty() || "9999".equals(columnid) || s(a, "columnid").equals(columnid)) l.add(articleModel(a));
        return rows(page(l, page));
    }

    private void find(Map<String, H> m) {
        m.put("v1/find/article", r -> {
            JsonObject a = d.get("articles", "articleid", r.s("articleid"));
            if (a == null) return fail("文章不存在");
            inc(a, "readcount", 1);
            return params(articleModel(a));
        });
        m.put("v1/find/getcolumnlist", r -> rows(d.t("columns")));
        m.put("v1/find/getarticlelist", r -> articles(r.s("columnid"), r.page()));
        m.put("v2/online/getcolumndata", r -> articles(r.s("columnid"), r.page()));
        m.put("v1/find/getactivitylist", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject a : d.t("activities"))
                if (!a.has("usertype") || s(a, "usertype").equals(r.s("usertype"))) l.add(pick(a, "activityid", "title", "imageurl", "url"));
            return rows(l);
        });
        m.put("v1/find/updateclickcount", r -> {
            JsonObject a = d.get("activities", "activityid", r.s("activityid"));
            if (a == null) return fail("活动不存在");
            inc(a, "clickcount", 1);
            markRead(a, r.s("userid"));
            return ok();
        });
        m.put("v1/find/getfunctionlist", r -> rows(d.t("functions")));
        m.put("v1/find/getunreadlist", r -> {
            // type 0 an article (精品推荐), 1 an activity (活动推荐); each unread one handed to a user once, a page at a time
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject a : newest(d.t("articles"), "senddate"))
                if (!jarr(a, "readers").contains(el(r.s("userid"))) && l.size() < PAGE && firstServed(a, r.s("userid")))
                    l.add(o("type", 0, "title", s(a, "title"), "articleurl", s(a, "articleurl"), "senddate", s(a, "senddate")));
            for (JsonObject a : newest(d.t("activities"), "senddate"))
                if (!jarr(a, "readers").contains(el(r.s("userid"))) && l.size() < PAGE && firstServed(a, r.s("userid")))
                    l.add(o("type", 1, "title", s(a, "title"), "articleurl", s(a, "url"), "senddate", s(a, "senddate")));
            return rows(l);
        });
        m.put("v1/find/likearticle", r -> {
            JsonObject a = d.get("articles", "articleid", r.s("articleid"));
            if (a == null) return fail("文章不存在");
            markRead(a, r.s("userid"));
            return ok(toggle(a, r.s("userid")) ? "已点赞" : "已取消");
        });
        H comment = r -> {
            JsonObject a = d.get("articles", "articleid", r.s("articleid"));
            if (a == null) return fail("文章不存在");
            if (r.s("content").isEmpty()) return fail("请输入评论内容");
            markRead(a, r.s("userid"));
            comment("articlecomments", "articleid", r.s("articleid"), r.s("userid"), r.s("content"));
            return ok("评论成功");
        };
        m.put("v1/find/putarticlereply", comment);
        m.put("v2/online/commentarticle", comment);
        m.put("v2/online/getcomment", r -> {
            JsonObject a = d.get("articles", "articleid", r.s("articleid"));
            if (a == null) return fail("文章不存在");
            markRead(a, r.s("userid"));
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : page(d.all("articlecomments", "articleid", r.s("articleid")), r.page()))
                l.add(o("commentid", s(c, "commentid"), "content", s(c, "content"), "date", s(c, "commentdate"), "name", s(c, "username"),
                        "avatarurl", s(c, "avatarurl")));
            return both(o("articledate", s(a, "senddate"), "articletitle", s(a, "title"), "readcount", n(a, "readcount")), l);
        });
        m.put("v2/online/getheaderlist", r -> params(d.conf.get("onlineheader")));
        m.put("v2/game/geth5games", r -> rows(d.t("h5games")));
        m.put("v2/game/getrecommendedgames", r -> rows(page(d.t("games"), r.page())));
        m.put("v2/game/total", r -> {
            JsonObject g = d.get("games", "gameid", r.s("gameid"));
            if (g == null) return fail("游戏不存在");
            inc(g, "playcount", 1);
            return ok();
        });
    }

    private static void markRead(JsonObject article, String uid) {
        if (!jarr(article, "readers").contains(el(uid))) jarr(article, "readers").add(uid);
    }
}
