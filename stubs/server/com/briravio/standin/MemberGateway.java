// Stand-in for the member gateway (family B, `/v2/api/app/...`): members, expiring tokens with refresh, points, service hours, certificates, posts, uploads.
package com.briravio.standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.briravio.standin.StandInServer.Reply;
import com.briravio.standin.StandInServer.Req;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The member is known by the token sent raw in `Authorization`. Token life comes from the data file
 * (`member_token_ttl_ms`, `member_refresh_ttl_ms`); a missing, unknown or expired token gets HTTP 403.
 */
final class MemberGateway {

    private static final String PREFIX = "/v2/api/app";
    private static final int SIGN_POINTS = 5;
    private static final Set<String> NEEDS_TOKEN = new HashSet<>(Arrays.asList(
            "/ap_member/member/query_info", "/ap_member/member/update_password", "/ap_member/member/update_account",
            "/ad_user/special/query_all", "/ap_member/auth/logout", "/ad_user/score/add/score",
            "/ap_member/member/query/member/score", "/ap_member/member/query_server_time_page",
            "/ap_member/app/Certificate/myCertificate", "/ap_member/app/Certificate/getCertificateTypeList",
            "/ap_member/app/Certificate/applyCertificateType", "/ap_member/app/Certificate/updateCertificate",
            "/ad_other/ugc/select/ugcTypeListWeb", "/ad_other/ugc/add_or_update/ugcApp"));

    /** One login: access token and refresh token with their expiry (epoch ms). */
    private static final class Session {
        String memberId;
        String token;
        String refreshToken;
        long expireTime;
        long refreshExpireTime;
    }

    private final StandInServer server;
    private final Map<String, JSONObject> members = new LinkedHashMap<>();
    private final Map<String, Session> byToken = new HashMap<>();
    private final Map<String, Session> byRefresh = new HashMap<>();
    private final List<JSONObject> posts = new ArrayList<>();
    private int nextMember = 2100;
    private int nextCertificate;

    MemberGateway(StandInServer server) {
        this.server = server;
        for (JSONObject m : UserCentre.copy(server.data().getJSONArray("members"))) {
            for (String k : new String[]{"specialList", "scores", "serverTimes", "certificates"}) m.putIfAbsent(k, new JSONArray());
            members.put(m.getString("id"), m);
            for (int i = 0; i < m.getJSONArray("certificates").size(); i++) {
                nextCertificate = Math.max(nextCertificate, m.getJSONArray("certificates").getJSONObject(i).getIntValue("id"));
            }
        }
    }

    Reply handle(Req r) {
        if (!r.path.startsWith(PREFIX + "/")) return null;
        String p = r.path.substring(PREFIX.length());
        switch (p) {
            case "/ap_member/auth/refresh_token": return refresh(r);
            case "/ap_member/auth/login": return login(r);
            case "/ap_member/member/query/check/phone": return Reply.ok(byPhone(r.str("phone")) != null, "查询成功");
            case "/ap_member/member/add/register_account": return register(r);
            case "/ap_member/member/query/forgot/password": return resetPassword(r);
            case "/ap_media/app/mediaManage/uploadSimpleMedia": return upload(r);
            default: break;
        }
        if (!NEEDS_TOKEN.contains(p)) return null;
        Session s = session(r.header("Authorization"));
        if (s == null) return forbidden();
        JSONObject m = members.get(s.memberId);
        switch (p) {
            case "/ap_member/member/query_info": return Reply.ok(view(m), "查询成功");
            case "/ap_member/member/update_password": return changePassword(r, m);
            case "/ap_member/member/update_account": return updateAccount(r, m);
            case "/ad_user/special/query_all": return Reply.ok(server.data().getJSONArray("specialities"), "查询成功");
            case "/ap_member/auth/logout": return logout(s);
            case "/ad_user/score/add/score": return sign(r, m);
            case "/ap_member/member/query/member/score": return records(r, m, "scores");
            case "/ap_member/member/query_server_time_page": return records(r, m, "serverTimes");
            case "/ap_member/app/Certificate/myCertificate": return certificates(m);
            case "/ap_member/app/Certificate/getCertificateTypeList": return Reply.ok(server.data().getJSONArray("certificate_types"), "查询成功");
            case "/ap_member/app/Certificate/applyCertificateType": return applyCertificate(r, m);
            case "/ap_member/app/Certificate/updateCertificate": return updateCertificate(r, m);
            case "/ad_other/ugc/select/ugcTypeListWeb": return Reply.ok(server.data().getJSONArray("ugc_type_tree"), "查询成功");
            case "/ad_other/ugc/add_or_update/ugcApp": return addPost(r, m);
            default: return null;
        }
    }

    private static Reply forbidden() {
        return Reply.json(403, Reply.envelope(403, "登录已失效，请重新登录", null));
    }

    // ---- sessions ----

    private Session session(String token) {
        Session s = byToken.get(token);
        return s == null || System.currentTimeMillis() > s.expireTime ? null : s;
    }

    private JSONObject issue(String memberId) {
        long now = System.currentTimeMillis();
        Session s = new Session();
        s.memberId = memberId;
        s.token = UUID.randomUUID().toString().replace("-", "");
        s.refreshToken = UUID.randomUUID().toString().replace("-", "");
        s.expireTime = now + server.data().getLongValue("member_token_ttl_ms");
        s.refreshExpireTime = now + server.data().getLongValue("member_refresh_ttl_ms");
        byToken.put(s.token, s);
        byRefresh.put(s.refreshToken, s);
        JSONObject o = new JSONObject();
        o.put("token", s.token);
        o.put("refreshToken", s.refreshToken);
        o.put("expireTime", s.expireTime);
        return o;
    }

    private void end(Session s) {
        byToken.remove(s.token);
        byRefresh.remove(s.refreshToken);
    }

    private void endAll(String memberId) {
        for (Iterator<Session> it = byToken.values().iterator(); it.hasNext(); ) {
            Session s = it.next();
            if (s.memberId.equals(memberId)) {
                it.remove();
                byRefresh.remove(s.refreshToken);
            }
        }
    }

    private Reply refresh(Req r) {
        Session s = byRefresh.get(r.header("Authorization"));
        if (s == null || System.currentTimeMillis() > s.refreshExpireTime) return forbidden();
        end(s);
        return Reply.ok(issue(s.memberId), "刷新成功");
    }

    private Reply logout(Session s) {
        end(s);
        return Reply.ok(null, "退出成功");
    }

    // ---- accounts ----

    private JSONObject byPhone(String phone) {
        for (JSONObject m : members.values()) {
            if (m.getString("phone").equals(phone)) return m;
        }
        return null;
    }

    /** The MemberInfo the app stores (tokens are added by the app). */
    private static JSONObject view(JSONObject m) {
        JSONObject o = new JSONObject();
        for (String k : new String[]{"id", "phone", "nickname", "avatar", "starNum", "realName", "idNumber", "sex", "specialList"}) {
            o.put(k, m.get(k));
        }
        o.put("score", sum(m, "scores", "score"));
        o.put("serverTime", sum(m, "serverTimes", "serverTime"));
        return o;
    }

    private static int sum(JSONObject m, String list, String field) {
        int total = 0;
        for (int i = 0; i < m.getJSONArray(list).size(); i++) total += m.getJSONArray(list).getJSONObject(i).getIntValue(field);
        return total;
    }

    /** A member may only act on itself. */
    private static boolean self(JSONObject m, String id) {
        return id.isEmpty() || m.getString("id").equals(id);
    }

    private Reply login(Req r) {
        JSONObject m = byPhone(r.str("phone"));
        if (m == null) return Reply.fail("账号不存在");
        if (!m.getString("password").equals(r.str("password"))) return Reply.fail("密码错误");
        return Reply.ok(issue(m.getString("id")), "登录成功");
    }

    private Reply register(Req r) {
        String phone = r.str("phone");
        if (!phone.matches("1\\d{10}")) return Reply.fail("手机号格式不正确");
        if (byPhone(phone) != null) return Reply.fail("手机号已经注册");
        if (r.str("password").isEmpty()) return Reply.fail("请设置密码");
        JSONObject m = new JSONObject();
        String id = String.valueOf(++nextMember);
        m.put("id", id);
        m.put("phone", phone);
        m.put("password", r.str("password"));
        m.put("nickname", "志愿者" + phone.substring(7));
        m.put("avatar", "");
        m.put("starNum", 1);
        m.put("realName", "");
        m.put("idNumber", "");
        m.put("sex", 2);
        for (String k : new String[]{"specialList", "scores", "serverTimes", "certificates"}) m.put(k, new JSONArray());
        members.put(id, m);
        return Reply.ok(null, "注册成功");
    }

    private Reply resetPassword(Req r) {
        JSONObject m = byPhone(r.str("phone"));
        if (m == null) return Reply.fail("手机号用户信息不存在");
        if (r.str("newPassword").isEmpty()) return Reply.fail("请设置新密码");
        m.put("password", r.str("newPassword"));
        endAll(m.getString("id"));
        return Reply.ok(null, "密码重置成功");
    }

    private Reply changePassword(Req r, JSONObject m) {
        if (!self(m, r.str("memberId"))) return Reply.fail("无权修改其他会员");
        if (!m.getString("password").equals(r.str("oldPass"))) return Reply.fail("原密码错误");
        if (r.str("newPass").isEmpty()) return Reply.fail("请输入新密码");
        m.put("password", r.str("newPass"));
        endAll(m.getString("id"));
        return Reply.ok(null, "密码修改成功");
    }

    private Reply updateAccount(Req r, JSONObject m) {
        if (!self(m, r.str("id"))) return Reply.fail("无权修改其他会员");
        JSONObject change = new JSONObject();
        if (r.params.containsKey("nickname")) {
            if (r.str("nickname").isEmpty()) return Reply.fail("请输入内容");
            if (r.str("nickname").length() > 10) return Reply.fail("请输入10位以下的昵称");
            change.put("nickname", r.str("nickname"));
        }
        if (r.params.containsKey("realName") || r.params.containsKey("idNumber")) {
            if (!m.getString("realName").isEmpty()) return Reply.fail("已实名认证，不能修改");
            if (r.str("realName").isEmpty()) return Reply.fail("请输入真实姓名");
            if (r.str("idNumber").length() != 18) return Reply.fail("请输入18位有效的身份证号");
            change.put("realName", r.str("realName"));
            change.put("idNumber", r.str("idNumber"));
        }
        if (r.params.containsKey("sex")) {
            int sex = r.num("sex", -1);
            if (sex < 0 || sex > 2) return Reply.fail("性别不正确");
            change.put("sex", sex);
        }
        if (r.params.containsKey("avatar")) {
            if (r.str("avatar").isEmpty()) return Reply.fail("请上传头像");
            change.put("avatar", r.str("avatar"));
        }
        JSONArray sent = r.params.getJSONArray("specialList");
        if (sent != null) {
            JSONArray chosen = new JSONArray();
            for (int i = 0; i < sent.size(); i++) {
                JSONObject special = speciality(sent.getJSONObject(i).getIntValue("id"));
                if (special == null) return Reply.fail("特长不存在");
                JSONObject s = new JSONObject();
                s.put("id", special.getIntValue("id"));
                s.put("specialName", special.getString("name"));
                chosen.add(s);
            }
            change.put("specialList", chosen);
        }
        if (change.isEmpty()) return Reply.fail("没有要修改的信息");
        m.putAll(change);
        return Reply.ok(null, "修改成功");
    }

    private JSONObject speciality(int id) {
        JSONArray all = server.data().getJSONArray("specialities");
        for (int i = 0; i < all.size(); i++) {
            if (all.getJSONObject(i).getIntValue("id") == id) return all.getJSONObject(i);
        }
        return null;
    }

    private Reply upload(Req r) {
        if (r.file == null || r.file.length == 0) return Reply.fail("请选择上传文件");
        String suffix = r.str("mediaSuffix");
        String ext = suffix.contains("/") ? suffix.substring(suffix.indexOf('/') + 1) : suffix.replaceAll("^\\.+", "");
        if (ext.isEmpty() && r.fileName.contains(".")) ext = r.fileName.substring(r.fileName.lastIndexOf('.') + 1);
        return Reply.ok(server.store(r.file, ext), "上传成功");
    }

    // ---- points and service hours ----

    private Reply sign(Req r, JSONObject m) {
        if (!self(m, r.str("memberId"))) return Reply.fail("无权操作其他会员");
        if (r.num("code", 0) != 1) return Reply.fail("不支持的积分类型");
        JSONArray scores = m.getJSONArray("scores");
        for (int i = 0; i < scores.size(); i++) {
            JSONObject s = scores.getJSONObject(i);
            if ("每日签到".equals(s.getString("scoreName")) && s.getString("createdTime").startsWith(StandInServer.today())) {
                return Reply.fail("今天已经签到过了，明天再来吧");
            }
        }
        JSONObject record = new JSONObject();
        record.put("scoreName", "每日签到");
        record.put("score", SIGN_POINTS);
        record.put("createdTime", StandInServer.now());
        scores.add(record);
        return Reply.ok(null, "签到成功，积分+" + SIGN_POINTS);
    }

    private Reply records(Req r, JSONObject m, String list) {
        if (!self(m, r.str("memberId"))) return Reply.fail("无权查看其他会员");
        List<JSONObject> items = new ArrayList<>(m.getJSONArray(list).toJavaList(JSONObject.class));
        Collections.reverse(items);
        return Reply.ok(StandInServer.page(items, Math.max(1, r.num("page", 1)), Math.max(1, r.num("size", 10))), "查询成功");
    }

    // ---- certificates ----

    private JSONObject certificateType(int id) {
        JSONArray types = server.data().getJSONArray("certificate_types");
        for (int i = 0; i < types.size(); i++) {
            if (types.getJSONObject(i).getIntValue("id") == id) return types.getJSONObject(i);
        }
        return null;
    }

    private Reply certificates(JSONObject m) {
        List<JSONObject> list = new ArrayList<>();
        JSONArray mine = m.getJSONArray("certificates");
        for (int i = mine.size() - 1; i >= 0; i--) {
            JSONObject c = (JSONObject) mine.getJSONObject(i).clone();
            JSONObject type = certificateType(c.getIntValue("certificateTypeId"));
            c.put("certificateTypeName", type == null ? "" : type.getString("certificateTypeName"));
            list.add(c);
        }
        return Reply.ok(list, "查询成功");
    }

    private Reply applyCertificate(Req r, JSONObject m) {
        if (certificateType(r.num("certificateTypeId", -1)) == null) return Reply.fail("请选择证书分类");
        if (r.str("certificatePath").isEmpty()) return Reply.fail("请上传证书图片");
        JSONObject c = new JSONObject();
        c.put("id", ++nextCertificate);
        c.put("certificateTypeId", r.num("certificateTypeId", -1));
        c.put("certificateStatus", 1);
        c.put("certificateCount", r.str("certificatePath"));
        c.put("createTime", StandInServer.now());
        c.put("aduitTime", "");
        c.put("aduitText", "");
        m.getJSONArray("certificates").add(c);
        return Reply.ok(null, "提交成功，请等待审核");
    }

    private Reply updateCertificate(Req r, JSONObject m) {
        JSONObject c = null;
        JSONArray mine = m.getJSONArray("certificates");
        for (int i = 0; i < mine.size(); i++) {
            if (mine.getJSONObject(i).getIntValue("id") == r.num("id", -1)) c = mine.getJSONObject(i);
        }
        if (c == null) return Reply.fail("证书不存在");
        if (c.getIntValue("certificateStatus") == 1) return Reply.fail("证书审核中，不能修改");
        if (c.getIntValue("certificateStatus") == 2) return Reply.fail("证书已通过审核，不能修改");
        if (certificateType(r.num("certificateTypeId", -1)) == null) return Reply.fail("请选择证书分类");
        if (r.str("certificatePath").isEmpty()) return Reply.fail("请上传证书图片");
        c.put("certificateTypeId", r.num("certificateTypeId", -1));
        c.put("certificateCount", r.str("certificatePath"));
        c.put("certificateStatus", 1);
        c.put("createTime", StandInServer.now());
        c.put("aduitTime", "");
        c.put("aduitText", "");
        return Reply.ok(null, "修改成功，请等待审核");
    }

    // ---- posts ----

    private static boolean inTree(JSONArray nodes, int id) {
        for (int i = 0; nodes != null && i < nodes.size(); i++) {
            JSONObject n = nodes.getJSONObject(i);
            if (n.getIntValue("id") == id || inTree(n.getJSONArray("children"), id)) return true;
        }
        return false;
    }

    private Reply addPost(Req r, JSONObject m) {
        if (!self(m, r.str("memberId"))) return Reply.fail("无权操作其他会员");
        if (!inTree(server.data().getJSONArray("ugc_type_tree"), r.num("ugcTypeId", -1))) return Reply.fail("请选择话题");
        JSONObject post = new JSONObject();
        boolean empty = r.str("textContent").isEmpty();
        for (String k : new String[]{"picUrlList", "audioUrlList", "videoUrlList"}) {
            JSONArray list = r.params.getJSONArray(k);
            post.put(k, list == null ? new JSONArray() : list);
            empty &= post.getJSONArray(k).isEmpty();
        }
        if (empty) return Reply.fail("请输入发布内容");
        post.put("id", posts.size() + 1);
        post.put("memberId", m.getString("id"));
        post.put("textContent", r.str("textContent"));
        post.put("position", r.str("position"));
        post.put("ugcTypeId", r.num("ugcTypeId", -1));
        post.put("appName", r.str("appName"));
        post.put("createTime", StandInServer.now());
        posts.add(post);
        return Reply.ok(null, "发布成功，等待审核");
    }
}
