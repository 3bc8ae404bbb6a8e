// Stand-in backend: accounts, daily sign-in and friends (login, sendSms, register, resetPwd, editPword,
// checkNickName, editUserInfo, getUserInfoById, sign, friedAdd, friendList, friedDel).
package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.StandInServer.Api;
import standin.StandInServer.Refused;

final class Accounts {

    static void register(Map<String, Api> api, Store st) {
        api.put("login", (r, o) -> {
            ObjectNode u = byPhone(st, r.param("UNAME"));
            if (u == null || !u.path("password").asText().equals(r.param("PWORD"))) throw new Refused("手机号或密码错误");
            o.set("data", view(st, u));
        });
        api.put("sendSms", (r, o) -> {
            String phone = phone(r.param("mobile"));
            String code = String.format("%06d", st.random.nextInt(1000000));
            st.smsCodes.put(phone, code);
            o.put("code", code);
        });
        api.put("register", (r, o) -> {
            String phone = phone(r.param("UNAME"));
            String password = password(r.param("PWORD"));
            if (byPhone(st, phone) != null) throw new Refused("该手机号已注册");
            smsSent(st, phone);
            String nickname = "用户" + phone.substring(7);
            for (int k = 2; byNick(st, nickname) != null; k++) nickname = "用户" + phone.substring(7) + "_" + k;
            ObjectNode u = st.add("users", "u");
            u.put("phone", phone);
            u.put("password", password);
            u.put("nickname", nickname);
            u.put("sex", "0".equals(r.param("SEX")) ? "0" : "1");
            u.put("icon", st.conf.path("defaultIcon").asText());
            u.put("score", 0);
            u.putArray("friends");
        });
        api.put("resetPwd", (r, o) -> {
            ObjectNode u = byPhone(st, phone(r.param("UNAME")));
            if (u == null) throw new Refused("该手机号未注册");
            String password = password(r.param("PWORD"));
            smsSent(st, u.path("phone").asText());
            u.put("password", password);
        });
        api.put("editPword", (r, o) -> {
            ObjectNode u = st.user(r.need("CONSUMER_ID"));
            if (!u.path("password").asText().equals(r.param("OLDPWORD"))) throw new Refused("原密码错误");
            u.put("password", password(r.param("PWORD")));
        });
        api.put("checkNickName", (r, o) -> {
            if (byNick(st, r.need("NICKNAME")) != null) throw new Refused("213", "昵称已被使用");
        });
        api.put("editUserInfo", (r, o) -> {
            ObjectNode u = st.user(r.need("CONSUMER_ID"));
            String nickname = r.need("NICKNAME");
            ObjectNode other = byNick(st, nickname);
            if (other != null && other != u) throw new Refused("213", "昵称已被使用");
            u.put("nickname", nickname);
            byte[] icon = r.files.get("ICON");
            if (icon != null) u.put("icon", st.save(icon));
            o.set("data", view(st, u));
        });
        api.put("getUserInfoById", (r, o) -> o.set("data", view(st, st.user(r.need("CONSUMER_ID")))));
        api.put("sign", (r, o) -> {
            ObjectNode u = st.user(r.need("CONSUMER_ID"));
            if (u.path("signDay").asText().equals(Store.today())) throw new Refused("今天已经签到过了");
            u.put("signDay", Store.today());
            u.put("score", u.path("score").asInt() + 10);
            o.put("message", "签到成功，积分+10");
            o.put("score", u.path("score").asInt());
            o.put("sign", "1");
        });

        // friends are kept both ways
        api.put("friedAdd", (r, o) -> {
            ObjectNode u = st.user(r.need("USER_ID"));
            ObjectNode f = st.user(r.need("TARGET_ID"));
            if (u == f) throw new Refused("不能添加自己为好友");
            if (friends(u).contains(f.path("id").asText())) throw new Refused("对方已经是您的好友了");
            u.withArray("friends").add(f.path("id").asText());
            f.withArray("friends").add(u.path("id").asText());
            o.put("message", "添加好友成功");
        });
        api.put("friendList", (r, o) -> {
            List<ObjectNode> rows = new ArrayList<>();
            for (String id : friends(st.user(r.need("USER_ID")))) {
                ObjectNode row = Store.MAPPER.createObjectNode();
                row.put("userId", id);
                st.withUser(row, id);
                rows.add(row);
            }
            Store.page(o, r, rows);
        });
        api.put("friedDel", (r, o) -> {
            ObjectNode u = st.user(r.need("USER_ID"));
            String target = r.need("TARGET_ID");
            if (!unfriend(u, target)) throw new Refused("对方不是您的好友");
            ObjectNode f = st.find("users", target);
            if (f != null) unfriend(f, u.path("id").asText());
        });
    }

    /** The user as login and getUserInfoById give it (User): no phone, no password. */
    static ObjectNode view(Store st, ObjectNode u) {
        ObjectNode d = Store.pick(u, "id", "nickname", "icon", "sex", "score");
        d.put("token", "token-" + u.path("id").asText());
        String leves = "";
        for (JsonNode level : st.table("levels")) {
            if (u.path("score").asInt() >= level.path("score").asInt()) leves = level.path("img").asText();
        }
        d.put("leves", leves);
        d.put("sign", u.path("signDay").asText().equals(Store.today()) ? "1" : "0");
        return d;
    }

    static ObjectNode byPhone(Store st, String phone) {
        return st.all("users", u -> u.path("phone").asText().equals(phone)).stream().findFirst().orElse(null);
    }

    private static ObjectNode byNick(Store st, String nickname) {
        return st.all("users", u -> u.path("nickname").asText().equals(nickname)).stream().findFirst().orElse(null);
    }

    private static String phone(String phone) throws Refused {
        if (!phone.matches("1\\d{10}")) throw new Refused("请输入正确的手机号码");
        return phone;
    }

    private static String password(String password) throws Refused {
        if (password.length() < 6) throw new Refused("密码至少6位");
        return password;
    }

    /** register and resetPwd follow a sendSms to that phone (the app checks the code itself). */
    private static void smsSent(Store st, String phone) throws Refused {
        if (st.smsCodes.remove(phone) == null) throw new Refused("请先获取验证码");
    }

    private static List<String> friends(ObjectNode u) {
        List<String> ids = new ArrayList<>();
        for (JsonNode id : u.path("friends")) ids.add(id.asText());
        return ids;
    }

    private static boolean unfriend(ObjectNode u, String id) {
        ArrayNode a = u.withArray("friends");
        for (int i = 0; i < a.size(); i++) {
            if (a.get(i).asText().equals(id)) {
                a.remove(i);
                return true;
            }
        }
        return false;
    }
}
