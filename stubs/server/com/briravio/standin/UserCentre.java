// Stand-in for the user-centre / contribution / media API (family A, `/api/...`): users, SMS codes, points, posts, comments, likes, uploads.
package com.briravio.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.briravio.standin.StandInServer.Reply;
import com.briravio.standin.StandInServer.Req;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Users are keyed by memberId; the app names the user by memberId in every call (no token). */
final class UserCentre {

    static final String NOT_LOGGED_IN = "未登录会员不能执行此操作";
    private static final long CODE_LIFE = 5 * 60 * 1000L;
    private static final long VERIFIED_LIFE = 10 * 60 * 1000L;
    private static final int SIGN_POINTS = 5;
    private static final int REGISTER_POINTS = 20;

    private final StandInServer server;
    private final Map<String, JSONObject> users = new LinkedHashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Long> codeExpiry = new HashMap<>();
    private final Map<String, Long> verified = new HashMap<>();
    private final List<JSONObject> posts;
    private final List<JSONObject> comments;
    private final SecureRandom random = new SecureRandom();
    private int nextUser = 1100;
    private int nextPost;
    private int nextComment;

    UserCentre(StandInServer server) {
        this.server = server;
        for (JSONObject u : copy(server.data().getJSONArray("users"))) {
            u.putIfAbsent("openIds", new JSONObject());
            u.putIfAbsent("scores", new JSONArray());
            users.put(u.getString("memberId"), u);
        }
        posts = copy(server.data().getJSONArray("ugc_posts"));
        for (JSONObject p : posts) {
            for (String k : new String[]{"position", "picUrl", "videoUrl", "thumb"}) p.putIfAbsent(k, "");
            p.putIfAbsent("likes", new JSONArray());
        }
        comments = copy(server.data().getJSONArray("ugc_comments"));
        for (JSONObject p : posts) nextPost = Math.max(nextPost, p.getIntValue("ugcId"));
        for (JSONObject c : comments) {
            c.putIfAbsent("parentId", "");
            nextComment = Math.max(nextComment, c.getIntValue("id"));
        }
    }

    static List<JSONObject> copy(JSONArray seed) {
        return seed == null ? new ArrayList<>() : new ArrayList<>(JSON.parseArray(seed.toJSONString(), JSONObject.class));
    }

    JSONObject user(String memberId) {
        return users.get(memberId);
    }

    String smsCode(String phone) {
        return codes.get(phone);
    }

    Reply handle(Req r) {
        String p = r.path;
        if (p.startsWith("/api/usercenter/member/app/info/")) return info(tail(p));
        if (p.startsWith("/api/usercenter/member/app/query/score/info/")) return scores(tail(p), r);
        switch (p) {
            case "/api/usercenter/member/app/login": return login(r);
            case "/api/usercenter/memberLogin/openLogin": return openLogin(r);
            case "/api/usercenter/member/app/check/phone": return Reply.ok(byPhone(r.str("phone")) != null, "查询成功");
            case "/api/usercenter/user/sendNote": return sendNote(r);
            case "/api/usercenter/user/verifyCode": return verifyCode(r);
            case "/api/usercenter/member/app/regist": return register(r);
            case "/api/usercenter/memberLogin/addOpenIdNo": return registerAndBind(r);
            case "/api/usercenter/memberLogin/addOpenId": return bind(r);
            case "/api/usercenter/member/app/forgot/password": return resetPassword(r);
            case "/api/usercenter/member/app/add/score": return addScore(r);
            case "/api/usercenter/member/app/updateInfo": return updateInfo(r);
            case "/api/usercenter/supermarket/phoneOrCode": return dealMoney(r);
            case "/api/media/upload/picupload": return upload(r);
            case "/api/contribution/ugc/app/type_list": return Reply.ok(server.data().getJSONArray("ugc_types"), "查询成功");
            case "/api/contribution/ugc/app/add": return addPost(r);
            case "/api/contribution/ugc/app/get/list": return postList(r);
            case "/api/contribution/ugc/app/get/my-ugc": return myPosts(r);
            case "/api/contribution/comment/queryComment": return commentList(r);
            case "/api/contribution/comment/memberInsert": return addComment(r);
            case "/api/contribution/ContributionOperation/givePraiseUGC": return like(r, true);
            case "/api/contribution/ContributionOperation/removePraiseUGC": return like(r, false);
            case "/api/contribution/ContributionOperation/memberIsPraiseUGC": return isLiked(r);
            case "/api/contribution/ContributionOperation/getPraisCountbyIdUGC": return likeCount(r);
            default: return null;
        }
    }

    private static String tail(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    // ---- accounts ----

    private JSONObject byPhone(String phone) {
        for (JSONObject u : users.values()) {
            if (u.getString("username").equals(phone)) return u;
        }
        return null;
    }

    private JSONObject byOpenId(String loginType, String openId) {
        for (JSONObject u : users.values()) {
            JSONObject ids = u.getJSONObject("openIds");
            if (ids != null && openId.equals(ids.getString(loginType))) return u;
        }
        return null;
    }

    private JSONObject byInvitation(String code) {
        for (JSONObject u : users.values()) {
            if (code.equals(u.getString("invitation_code"))) return u;
        }
        return null;
    }

    /** The VIPInfo the app stores. */
    private JSONObject vip(JSONObject u) {
        JSONObject o = new JSONObject();
        for (String k : new String[]{"memberId", "username", "alias", "avatar", "gender", "invitation_code"}) o.put(k, u.get(k));
        o.put("credit", credit(u));
        JSONArray invited = new JSONArray();
        for (JSONObject other : users.values()) {
            if (u.getString("memberId").equals(other.getString("invitedBy"))) {
                JSONObject i = new JSONObject();
                i.put("alias", other.getString("alias"));
                i.put("avatar", other.getString("avatar"));
                invited.add(i);
            }
        }
        o.put("invitation_data", invited);
        return o;
    }

    /** The app sends Base64("<millis>-<password>"). */
    private static String decodePassword(String sent) {
        try {
            String s = new String(Base64.getDecoder().decode(sent), StandardCharsets.UTF_8);
            int dash = s.indexOf('-');
            return dash < 0 ? null : s.substring(dash + 1);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private Reply login(Req r) {
        JSONObject u = byPhone(r.str("username"));
        if (u == null) return Reply.fail("账号不存在");
        if (!u.getString("password").equals(decodePassword(r.str("password")))) return Reply.fail("密码错误");
        return Reply.ok(vip(u), "登录成功");
    }

    private Reply openLogin(Req r) {
        JSONObject u = r.str("openId").isEmpty() ? null : byOpenId(r.str("loginType"), r.str("openId"));
        return Reply.ok(u == null ? null : vip(u), u == null ? "该账号未绑定手机号" : "登录成功");
    }

    private Reply sendNote(Req r) {
        String phone = r.str("phone");
        if (!phone.matches("1\\d{10}")) return Reply.fail("手机号格式不正确");
        // The code is only kept in memory, where smsCode can read it back, and nothing is texted
        // to the phone, unlike the user centre this imitates, whose "sent" reply means a text
        // message went out.
        codes.put(phone, String.format("%06d", random.nextInt(1000000)));
        codeExpiry.put(phone, System.currentTimeMillis() + CODE_LIFE);
        return Reply.ok(null, "验证码已发送，请注意查收");
    }

    private Reply verifyCode(Req r) {
        String phone = r.str("phone");
        String code = codes.get(phone);
        if (code == null) return Reply.fail("请先获取验证码");
        if (System.currentTimeMillis() > codeExpiry.get(phone)) {
            codes.remove(phone);
            return Reply.fail("验证码已过期，请重新获取");
        }
        if (!code.equals(r.str("code"))) return Reply.fail("验证码错误");
        verified.put(phone, System.currentTimeMillis() + VERIFIED_LIFE);
        return Reply.ok(null, "验证成功");
    }

    private boolean isVerified(String phone) {
        Long until = verified.get(phone);
        return until != null && System.currentTimeMillis() <= until;
    }

    private void useVerification(String phone) {
        verified.remove(phone);
        codes.remove(phone);
    }

    private JSONObject newUser(String phone, String password, String alias, String avatar, JSONObject inviter) {
        String id = String.valueOf(++nextUser);
        JSONObject u = new JSONObject();
        u.put("memberId", id);
        u.put("username", phone);
        u.put("password", password);
        u.put("alias", alias);
        u.put("avatar", avatar);
        u.put("gender", 2);
        u.put("invitation_code", "QY" + id);
        u.put("invitedBy", inviter == null ? "" : inviter.getString("memberId"));
        u.put("dealMoney", 0);
        u.put("openIds", new JSONObject());
        u.put("scores", new JSONArray());
        users.put(id, u);
        return u;
    }

    private Reply register(Req r) {
        String phone = r.str("phoneNumber");
        if (byPhone(phone) != null) return Reply.fail(20040, "手机号已经注册");
        if (!isVerified(phone)) return Reply.fail("请先完成短信验证");
        if (r.str("password").isEmpty()) return Reply.fail("请设置密码");
        if (r.str("alias").isEmpty()) return Reply.fail("请输入昵称");
        JSONObject inviter = r.str("invitationCode").isEmpty() ? null : byInvitation(r.str("invitationCode"));
        if (!r.str("invitationCode").isEmpty() && inviter == null) return Reply.fail("邀请码不存在");
        newUser(phone, r.str("password"), r.str("alias"), "", inviter);
        useVerification(phone);
        return Reply.ok(null, "注册成功");
    }

    private Reply registerAndBind(Req r) {
        String phone = r.str("phoneNumber");
        String type = r.str("loginType");
        String openId = r.str("openId");
        if (openId.isEmpty() || type.isEmpty()) return Reply.fail("缺少第三方账号信息");
        if (byOpenId(type, openId) != null) return Reply.fail(20040, "该第三方账号已绑定");
        if (byPhone(phone) != null) return Reply.fail(20040, "手机号已经注册，请直接绑定");
        if (!isVerified(phone)) return Reply.fail("请先完成短信验证");
        if (r.str("password").isEmpty()) return Reply.fail("请设置密码");
        JSONObject inviter = r.str("invitationCode").isEmpty() ? null : byInvitation(r.str("invitationCode"));
        if (!r.str("invitationCode").isEmpty() && inviter == null) return Reply.fail("邀请码不存在");
        JSONObject u = newUser(phone, r.str("password"), r.str("alias"), r.str("avatar"), inviter);
        u.getJSONObject("openIds").put(type, openId);
        useVerification(phone);
        return Reply.ok(vip(u), "注册成功");
    }

    private Reply bind(Req r) {
        String phone = r.str("phoneNumber");
        String type = r.str("loginType");
        String openId = r.str("openId");
        if (openId.isEmpty() || type.isEmpty()) return Reply.fail("缺少第三方账号信息");
        JSONObject u = byPhone(phone);
        if (u == null) return Reply.fail("手机号用户信息不存在");
        if (!isVerified(phone)) return Reply.fail("请先完成短信验证");
        JSONObject bound = byOpenId(type, openId);
        if (bound != null && bound != u) return Reply.fail(20040, "该第三方账号已绑定其他手机号");
        u.getJSONObject("openIds").put(type, openId);
        useVerification(phone);
        return Reply.ok(vip(u), "绑定成功");
    }

    private Reply resetPassword(Req r) {
        String phone = r.str("username");
        JSONObject u = byPhone(phone);
        if (u == null) return Reply.fail("手机号用户信息不存在");
        if (!isVerified(phone)) return Reply.fail("请先完成短信验证");
        String password = decodePassword(r.str("password"));
        if (password == null || password.isEmpty()) return Reply.fail("请设置新密码");
        u.put("password", password);
        useVerification(phone);
        return Reply.ok(null, "密码重置成功");
    }

    private Reply updateInfo(Req r) {
        JSONObject u = users.get(r.str("memberId"));
        if (u == null) return Reply.fail(NOT_LOGGED_IN);
        if (r.params.containsKey("newPass")) {
            if (!u.getString("password").equals(r.str("oldPass"))) return Reply.fail("原密码错误");
            if (r.str("newPass").isEmpty()) return Reply.fail("请输入新密码");
            u.put("password", r.str("newPass"));
            return Reply.ok(null, "密码修改成功");
        }
        JSONObject change = new JSONObject();
        if (r.params.containsKey("alias")) {
            if (r.str("alias").isEmpty()) return Reply.fail("请输入昵称");
            if (r.str("alias").length() > 10) return Reply.fail("请输入10个字符以内的昵称");
            change.put("alias", r.str("alias"));
        }
        if (r.params.containsKey("gender")) {
            int gender = r.num("gender", -1);
            if (gender < 0 || gender > 2) return Reply.fail("性别不正确");
            change.put("gender", gender);
        }
        if (r.params.containsKey("avatar")) {
            if (r.str("avatar").isEmpty()) return Reply.fail("请上传头像");
            change.put("avatar", r.str("avatar"));
        }
        if (change.isEmpty()) return Reply.fail("没有要修改的信息");
        u.putAll(change);
        return Reply.ok(null, "修改成功");
    }

    // ---- points ----

    private static int credit(JSONObject u) {
        int sum = 0;
        for (int i = 0; i < u.getJSONArray("scores").size(); i++) sum += u.getJSONArray("scores").getJSONObject(i).getIntValue("credit");
        return sum;
    }

    private static boolean signedToday(JSONObject u) {
        for (int i = 0; i < u.getJSONArray("scores").size(); i++) {
            JSONObject s = u.getJSONArray("scores").getJSONObject(i);
            if ("11".equals(s.getString("type")) && s.getString("updateTime").startsWith(StandInServer.today())) return true;
        }
        return false;
    }

    private Reply addScore(Req r) {
        JSONObject u = users.get(r.str("memberId"));
        if (u == null) return Reply.fail(NOT_LOGGED_IN);
        String type = r.str("type");
        JSONObject record = new JSONObject();
        if ("11".equals(type)) {
            if (signedToday(u)) return Reply.fail("今天已经签到过了，明天再来吧");
            record.put("remark", "每日签到");
            record.put("credit", SIGN_POINTS);
        } else if ("3".equals(type)) {
            for (int i = 0; i < u.getJSONArray("scores").size(); i++) {
                if ("3".equals(u.getJSONArray("scores").getJSONObject(i).getString("type"))) return Reply.fail("注册奖励已领取");
            }
            record.put("remark", "注册奖励");
            record.put("credit", REGISTER_POINTS);
        } else {
            return Reply.fail("不支持的积分类型");
        }
        record.put("type", type);
        record.put("updateTime", StandInServer.now());
        u.getJSONArray("scores").add(record);
        return Reply.ok(null, "11".equals(type) ? "签到成功" : "领取成功");
    }

    private Reply info(String memberId) {
        JSONObject u = users.get(memberId);
        if (u == null) return Reply.fail(NOT_LOGGED_IN);
        JSONObject data = new JSONObject();
        data.put("member", vip(u));
        data.put("credit", credit(u));
        data.put("signIn", signedToday(u));
        return Reply.ok(data, "查询成功");
    }

    private Reply scores(String memberId, Req r) {
        JSONObject u = users.get(memberId);
        if (u == null) return Reply.fail(NOT_LOGGED_IN);
        List<JSONObject> list = new ArrayList<>(u.getJSONArray("scores").toJavaList(JSONObject.class));
        Collections.reverse(list);
        return Reply.ok(StandInServer.page(list, Math.max(1, r.num("page", 1)), Math.max(1, r.num("rows", 10))), "查询成功");
    }

    private Reply dealMoney(Req r) {
        JSONObject u = users.get(r.str("id"));
        if (u == null) return Reply.fail(NOT_LOGGED_IN);
        JSONObject data = new JSONObject();
        data.put("dealMoney", u.getDoubleValue("dealMoney"));
        return Reply.ok(data, "查询成功");
    }

    private Reply upload(Req r) {
        if (r.file == null || r.file.length == 0) return Reply.fail("请选择上传文件");
        String ext = r.str("ext").replaceAll("^\\.+", "");
        if (ext.isEmpty() && r.fileName.contains(".")) ext = r.fileName.substring(r.fileName.lastIndexOf('.') + 1);
        return Reply.ok(server.store(r.file, ext), "上传成功");
    }

    // ---- posts, comments, likes ----

    private JSONObject post(String ugcId) {
        for (JSONObject p : posts) {
            if (p.getString("ugcId").equals(ugcId)) return p;
        }
        return null;
    }

    private JSONObject ugcType(String id) {
        JSONArray types = server.data().getJSONArray("ugc_types");
        for (int i = 0; i < types.size(); i++) {
            if (types.getJSONObject(i).getString("id").equals(id)) return types.getJSONObject(i);
        }
        return null;
    }

    private Reply addPost(Req r) {
        String memberId = r.str("memberId");
        if (users.get(memberId) == null) return Reply.fail(NOT_LOGGED_IN);
        String text = r.str("textContent");
        if (text.isEmpty()) return Reply.fail("请输入发布内容");
        if (text.length() > 200) return Reply.fail("发布内容超过200字");
        JSONObject type = ugcType(r.str("ugcTypeId"));
        if (type == null) return Reply.fail("请选择话题");
        JSONObject p = new JSONObject();
        p.put("ugcId", ++nextPost);
        p.put("memberId", memberId);
        p.put("ugcTypeId", type.getString("id"));
        p.put("ugcTypeName", type.getString("ugcTypeName"));
        p.put("textContent", text);
        p.put("position", r.str("position"));
        p.put("picUrl", r.str("picUrl"));
        p.put("videoUrl", r.str("videoUrl"));
        p.put("thumb", r.str("thumb"));
        p.put("createTime", StandInServer.now());
        p.put("likes", new JSONArray());
        posts.add(p);
        return Reply.ok(null, "发布成功");
    }

    private Reply postList(Req r) {
        String type = r.str("ugcTypeId");
        boolean videos = "3".equals(r.str("type"));
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject p : posts) {
            if (videos ? !p.getString("videoUrl").isEmpty() : type.isEmpty() || "0".equals(type) || type.equals(p.getString("ugcTypeId"))) list.add(p);
        }
        return postPage(list, r, r.str("memberId"));
    }

    private Reply myPosts(Req r) {
        String memberId = r.str("id");
        if (users.get(memberId) == null) return Reply.fail(NOT_LOGGED_IN);
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject p : posts) {
            if (memberId.equals(p.getString("memberId"))) list.add(p);
        }
        return postPage(list, r, memberId);
    }

    /** Newest first; each post with its author, my like, its likers and first comments (at most `size` of each). */
    private Reply postPage(List<JSONObject> list, Req r, String viewer) {
        list.sort((a, b) -> b.getIntValue("ugcId") - a.getIntValue("ugcId"));
        int page = Math.max(1, r.num("page", 1));
        int size = Math.max(1, r.num("size", 5));
        JSONObject data = StandInServer.page(list, page, Math.max(1, r.num("rows", 10)));
        List<JSONObject> items = new ArrayList<>();
        for (Object o : data.getJSONArray("items")) items.add(render((JSONObject) o, viewer, size));
        data.put("items", items);
        return Reply.ok(data, "查询成功");
    }

    private JSONObject render(JSONObject p, String viewer, int size) {
        JSONObject o = new JSONObject();
        for (String k : new String[]{"memberId", "createTime", "textContent", "ugcTypeId", "ugcTypeName", "position", "picUrl", "videoUrl", "thumb"}) {
            o.put(k, p.get(k));
        }
        int id = p.getIntValue("ugcId");
        JSONObject author = users.get(p.getString("memberId"));
        o.put("ugcId", id);
        o.put("alias", author == null ? "" : author.getString("alias"));
        o.put("avatar", author == null ? "" : author.getString("avatar"));
        // Every share link uses the reserved example host, so it never opens a page, while links
        // from the content system this imitates lead to a real share page.
        o.put("sharedUrl", "http://share.example/#/InteractionShare?id=" + id);
        JSONArray likes = p.getJSONArray("likes");
        boolean liked = likes.contains(viewer);
        o.put("isParse", liked);
        o.put("parse", liked);
        o.put("parseCount", likes.size());
        List<JSONObject> likers = new ArrayList<>();
        for (int i = likes.size() - 1; i >= 0 && likers.size() < size; i--) {
            JSONObject u = users.get(likes.getString(i));
            if (u == null) continue;
            JSONObject m = new JSONObject();
            m.put("memberId", u.getString("memberId"));
            m.put("alias", u.getString("alias"));
            m.put("avatar", u.getString("avatar"));
            likers.add(m);
        }
        o.put("memberList", likers);
        List<JSONObject> preview = new ArrayList<>();
        for (JSONObject c : topComments(String.valueOf(id))) {
            if (preview.size() == size) break;
            JSONObject m = new JSONObject();
            m.put("creatorName", name(c.getString("creatorId")));
            m.put("content", c.getString("content"));
            preview.add(m);
        }
        o.put("commentList", preview);
        return o;
    }

    private String name(String memberId) {
        JSONObject u = users.get(memberId);
        return u == null ? "" : u.getString("alias");
    }

    /** Comments on the post that answer no other comment, newest first. */
    private List<JSONObject> topComments(String ugcId) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject c : comments) {
            if (ugcId.equals(c.getString("contributionId")) && c.getString("parentId").isEmpty()) list.add(0, c);
        }
        return list;
    }

    private Reply commentList(Req r) {
        String ugcId = r.str("contributionId");
        if (post(ugcId) == null) return Reply.fail("内容不存在");
        JSONObject data = StandInServer.page(topComments(ugcId), Math.max(1, r.num("page", 1)), Math.max(1, r.num("rows", 10)));
        List<JSONObject> items = new ArrayList<>();
        for (Object o : data.getJSONArray("items")) {
            JSONObject c = (JSONObject) o;
            JSONObject item = new JSONObject();
            JSONObject author = users.get(c.getString("creatorId"));
            item.put("id", c.getIntValue("id"));
            item.put("photo", author == null ? "" : author.getString("avatar"));
            item.put("creatorName", name(c.getString("creatorId")));
            item.put("content", c.getString("content"));
            item.put("createTime", c.getString("createTime"));
            List<JSONObject> replies = new ArrayList<>();
            for (JSONObject reply : comments) {
                if (c.getString("id").equals(reply.getString("parentId"))) {
                    JSONObject e = new JSONObject();
                    e.put("creatorName", name(reply.getString("creatorId")));
                    e.put("parentName", name(c.getString("creatorId")));
                    e.put("content", reply.getString("content"));
                    replies.add(e);
                }
            }
            item.put("commentEntityList", replies);
            items.add(item);
        }
        data.put("items", items);
        return Reply.ok(data, "查询成功");
    }

    private Reply addComment(Req r) {
        String memberId = r.str("creatorId");
        if (users.get(memberId) == null) return Reply.fail(NOT_LOGGED_IN);
        if (r.str("content").isEmpty()) return Reply.fail("请输入评论内容");
        String ugcId = r.str("contributionId");
        if (post(ugcId) == null) return Reply.fail("内容不存在");
        String parentId = r.str("parentId");
        if ("0".equals(parentId)) parentId = "";
        if (!parentId.isEmpty()) {
            boolean found = false;
            for (JSONObject c : comments) found |= c.getString("id").equals(parentId) && ugcId.equals(c.getString("contributionId"));
            if (!found) return Reply.fail("回复的评论不存在");
        }
        JSONObject c = new JSONObject();
        c.put("id", ++nextComment);
        c.put("contributionId", ugcId);
        c.put("creatorId", memberId);
        c.put("parentId", parentId);
        c.put("content", r.str("content"));
        c.put("createTime", StandInServer.now().substring(0, 16));
        comments.add(c);
        return Reply.ok(null, parentId.isEmpty() ? "评论成功" : "回复成功");
    }

    private Reply like(Req r, boolean add) {
        String memberId = r.str("memberId");
        if (users.get(memberId) == null) return Reply.fail(NOT_LOGGED_IN);
        JSONObject p = post(r.str("contributionId"));
        if (p == null) return Reply.fail("内容不存在");
        JSONArray likes = p.getJSONArray("likes");
        if (add == likes.contains(memberId)) return Reply.fail(add ? "您已经点过赞了" : "您还没有点赞");
        if (add) likes.add(memberId);
        else likes.remove(memberId);
        return Reply.ok(null, add ? "点赞成功" : "已取消点赞");
    }

    private Reply isLiked(Req r) {
        JSONObject p = post(r.str("contributionId"));
        if (p == null) return Reply.fail("内容不存在");
        return Reply.ok(p.getJSONArray("likes").contains(r.str("memberId")), "查询成功");
    }

    private Reply likeCount(Req r) {
        JSONObject p = post(r.str("contributionId"));
        if (p == null) return Reply.fail("内容不存在");
        return Reply.ok(p.getJSONArray("likes").size(), "查询成功");
    }
}
