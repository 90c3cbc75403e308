// Stand-in for the content system (family C, `apps/index.php` and the URLs its data hands out), AMap weather (D1) and the live platform (E1).
package com.briravio.standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.briravio.standin.StandInServer.Reply;
import com.briravio.standin.StandInServer.Req;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Editors' content comes from the data file on every request; comments (C10) and hits (C11) are kept in memory. */
final class ContentSystem {

    private static final int PAGE = 5;

    private final StandInServer server;
    private final UserCentre users;
    private final Map<String, List<JSONObject>> comments = new HashMap<>();
    private final Map<String, Integer> hits = new HashMap<>();

    ContentSystem(StandInServer server, UserCentre users) {
        this.server = server;
        this.users = users;
    }

    private JSONObject data() {
        return server.data();
    }

    Reply handle(Req r) {
        switch (r.path) {
            case "/apps/index.php":
            case "/app/index.php": return cms(r);
            case "/api/media/app/matrix/focus": return focus(r);
            case "/v3/weather/weatherInfo": return weather(r);
            case "/live/v1/activities": return live(r);
            case "/": return Reply.cms(data().getJSONArray("replay_categories")); // C15: ZBCateActivity asks the bare base URL
            default: return null;
        }
    }

    private Reply cms(Req r) {
        String c = r.str("c");
        String f = r.str("f");
        String id = r.str("id");
        int page = Math.max(1, r.num("pageid", 1));
        if ("comment".equals(c) && "index".equals(f)) return commentList(id, page);
        if ("comment".equals(c) && "save".equals(f)) return saveComment(r);
        if ("content".equals(c) && "addhits".equals(f)) return addHits(id);
        if ("data".equals(c) && "closeshare".equals(r.str("data"))) return Reply.cms(data().getJSONArray("closeshare"));
        if ("version".equals(f)) return Reply.cms(data().getJSONArray("version"));
        switch (id) {
            case "app_open": return Reply.cms(data().getJSONArray("app_open"));
            case "sylmdh": return Reply.cms(data().getJSONArray("channels"));
            case "zhuanti": return Reply.cms(paged(data().getJSONArray("topics"), page, "rs_lists"));
            case "fuwu": return Reply.cms(data().getJSONArray("services"));
            case "chuangjian": return Reply.cms(data().getJSONArray("creation_tabs"));
            case "news": return news(r.str("cate"), page);
            case "xuexiyuandixm": return tv();
            case "tvlanmu": return programmes(r.str("cate"), page);
            case "douyin": return Reply.cms(paged(data().getJSONArray("douyin"), page, "rslist"));
            case "wukongshouye": return replays(r.str("cate"), page);
            default: return Reply.cmsFail("接口不存在");
        }
    }

    /** `{pageid, total (pages), <key>: one page}`. */
    private static JSONObject paged(JSONArray all, int page, String key) {
        List<Object> list = all == null ? new ArrayList<>() : all;
        JSONObject o = new JSONObject();
        o.put("pageid", page);
        o.put("total", StandInServer.pages(list.size(), PAGE));
        o.put(key, StandInServer.slice(list, page, PAGE));
        return o;
    }

    /** C12: a news channel; the first page also carries the banner and the pinned items. */
    private Reply news(String cate, int page) {
        JSONObject channel = data().getJSONObject("news").getJSONObject(cate);
        if (channel == null) return Reply.cmsFail("栏目不存在");
        JSONObject o = new JSONObject();
        o.put("status", "ok");
        o.put("rongmeizhongxin".equals(channel.getString("marker")) ? "newslist" : "content",
                paged(channel.getJSONArray("rs_lists"), page, "rs_lists"));
        if (page == 1) {
            o.put("hds_list", channel.getJSONArray("hds_list"));
            o.put("moduleArray", channel.getJSONArray("moduleArray"));
        }
        return Reply.json(200, o);
    }

    /** C7: programme columns and live channels. */
    private Reply tv() {
        JSONObject o = new JSONObject();
        o.put("status", "ok");
        o.put("rs_lists", data().getJSONObject("tv").getJSONArray("columns"));
        o.put("livesList_arr", data().getJSONObject("tv").getJSONArray("channels"));
        return Reply.json(200, o);
    }

    /** C13: the programmes of one column. */
    private Reply programmes(String cate, int page) {
        JSONArray list = data().getJSONObject("tv_programmes").getJSONArray(cate);
        return list == null ? Reply.cmsFail("栏目不存在") : Reply.cms(paged(list, page, "rs_lists"));
    }

    /** C14: replays, all of them for `zhibohuikan`, else those of one category. */
    private Reply replays(String cate, int page) {
        JSONArray all = data().getJSONArray("replays");
        JSONArray list = new JSONArray();
        for (int i = 0; i < all.size(); i++) {
            if ("zhibohuikan".equals(cate) || cate.equals(all.getJSONObject(i).getString("cate"))) list.add(all.getJSONObject(i));
        }
        return Reply.cms(paged(list, page, "rs_lists"));
    }

    // ---- comments and hits of articles and programmes ----

    private List<JSONObject> comments(String id) {
        List<JSONObject> list = comments.get(id);
        if (list == null) {
            list = new ArrayList<>();
            JSONArray seed = data().getJSONObject("article_comments").getJSONArray(id);
            if (seed != null) list.addAll(UserCentre.copy(seed));
            comments.put(id, list);
        }
        return list;
    }

    /** C9: newest first. */
    private Reply commentList(String id, int page) {
        List<JSONObject> list = new ArrayList<>(comments(id));
        Collections.reverse(list);
        JSONObject content = new JSONObject();
        content.put("pageid", page);
        content.put("totalpage", StandInServer.pages(list.size(), PAGE));
        content.put("total", String.valueOf(list.size()));
        content.put("rslist", StandInServer.slice(list, page, PAGE));
        return Reply.cms(content);
    }

    /** C10: the commenter is a user of the user centre. */
    private Reply saveComment(Req r) {
        JSONObject user = users.user(r.str("user_id"));
        if (user == null) return Reply.cmsFail(UserCentre.NOT_LOGGED_IN);
        if (r.str("id").isEmpty()) return Reply.cmsFail("内容不存在");
        if (r.str("comment").isEmpty()) return Reply.cmsFail("请输入评论内容");
        JSONObject c = new JSONObject();
        c.put("alias", user.getString("alias"));
        c.put("avatar", user.getString("avatar"));
        c.put("content", r.str("comment"));
        c.put("addtime", String.valueOf(System.currentTimeMillis() / 1000));
        comments(r.str("id")).add(c);
        return Reply.cms("评论成功");
    }

    /** C11: counts one more read and answers the new count. */
    private Reply addHits(String id) {
        if (id.isEmpty()) return Reply.cmsFail("内容不存在");
        Integer count = hits.get(id);
        if (count == null) {
            count = 0;
            for (Object column : data().getJSONObject("tv_programmes").values()) {
                for (Object p : (JSONArray) column) {
                    if (id.equals(((JSONObject) p).getString("id"))) count = ((JSONObject) p).getIntValue("hits");
                }
            }
        }
        hits.put(id, count + 1);
        return Reply.cms(count + 1);
    }

    // ---- C17 follow feed (code/data envelope) ----

    /** A logged-in user follows the matrix accounts of the data file; a stranger follows none. */
    private Reply focus(Req r) {
        int page = Math.max(1, r.num("page", 1));
        int rows = Math.max(1, r.num("rows", 10));
        JSONObject data = new JSONObject();
        data.put("currentPage", page);
        if (users.user(r.str("uid")) == null) {
            data.put("items", new JSONArray());
            data.put("totalPage", 0);
            return Reply.ok(data, "查询成功");
        }
        List<JSONObject> articles = data().getJSONArray("matrix_articles").toJavaList(JSONObject.class);
        boolean desc = !"false".equals(r.str("desc"));
        articles.sort((a, b) -> (desc ? -1 : 1) * Long.compare(a.getLongValue("dateline"), b.getLongValue("dateline")));
        JSONObject item = new JSONObject();
        item.put("matrix", data().getJSONArray("matrix"));
        item.put("article", StandInServer.slice(articles, page, rows));
        JSONArray items = new JSONArray();
        items.add(item);
        data.put("items", items);
        data.put("totalPage", StandInServer.pages(articles.size(), rows));
        return Reply.ok(data, "查询成功");
    }

    // ---- D1 weather ----

    private Reply weather(Req r) {
        // Only the city parameter is read, so the key and extensions parameters are ignored.
        // AMap's weather service differs: it refuses a request without a valid key, and it answers
        // forecasts rather than live weather when extensions is all.
        JSONObject live = data().getJSONObject("weather").getJSONObject(r.str("city"));
        JSONObject o = new JSONObject();
        if (live == null) {
            o.put("status", "0");
            o.put("info", "INVALID_PARAMS");
            o.put("infocode", "20000");
            return Reply.json(200, o);
        }
        JSONArray lives = new JSONArray();
        lives.add(live);
        o.put("status", "1");
        o.put("count", "1");
        o.put("info", "OK");
        o.put("infocode", "10000");
        o.put("lives", lives);
        return Reply.json(200, o);
    }

    // ---- E1 live platform ----

    /** Needs `Authorization: Bearer <live.token>`; start times are given in the data as hours from now. */
    private Reply live(Req r) {
        JSONObject live = data().getJSONObject("live");
        if (!r.header("Authorization").equals("Bearer " + live.getString("token"))) {
            JSONObject o = new JSONObject();
            o.put("message", "Unauthorized");
            return Reply.json(401, o);
        }
        int page = Math.max(1, r.num("p", 1));
        JSONArray all = live.getJSONArray("activities");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        List<JSONObject> activities = new ArrayList<>();
        for (Object o : StandInServer.slice(all, page, PAGE)) {
            JSONObject a = (JSONObject) ((JSONObject) o).clone();
            JSONObject p = (JSONObject) a.getJSONObject("page").clone();
            long start = System.currentTimeMillis() + p.getLongValue("start_in_hours") * 3600000L;
            p.remove("start_in_hours");
            p.put("start_time", format.format(new Date(start)));
            a.put("page", p);
            activities.add(a);
        }
        JSONObject meta = new JSONObject();
        meta.put("current", page);
        meta.put("page", StandInServer.pages(all.size(), PAGE));
        meta.put("total", all.size());
        JSONObject o = new JSONObject();
        o.put("activities", activities);
        o.put("meta", meta);
        return Reply.json(200, o);
    }
}
