// Stand-in for the RongCloud IM server, as the IM stand-in's RongIMClient uses it (imConnect, imSend,
// imMessages, imReceive, imConversations). The token login hands out ("token-<userId>") names the user; a user
// has one connection ("imSession", the newest connect). Messages are kept in the table "messages": private and
// customer-service ones between the sender and the target, chat-room ones in the room; a picture (the multipart
// file IMAGE) is kept as an upload and its path is the message's "image". Each user's "imDelivered" remembers up
// to which message imReceive has handed out.
package standin;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.StandInServer.Api;
import standin.StandInServer.Refused;

final class Chats {

    private static final String[] TYPES = {"private", "chatroom", "customer_service", "app_public_service"};

    static void register(Map<String, Api> api, Store st) {
        api.put("imConnect", (r, o) -> {
            ObjectNode u = byToken(st, r);
            u.put("imSession", u.path("imSession").asInt() + 1);
            o.put("userId", u.path("id").asText());
            o.put("session", u.path("imSession").asText());
        });
        api.put("imSend", (r, o) -> {
            ObjectNode u = byToken(st, r);
            String type = type(r);
            String target = r.need("TARGET_ID");
            String content = r.param("CONTENT");
            byte[] image = r.files.get("IMAGE");
            if (content.trim().isEmpty() && image == null) throw new Refused("消息不能为空");
            if (type.equals("private")) st.user(target);
            ObjectNode m = st.add("messages", "m");
            m.put("seq", st.table("messages").size());
            m.put("type", type);
            m.put("from", u.path("id").asText());
            m.put("to", target);
            m.put("content", content);
            m.put("image", image == null ? "" : st.save(image));
            m.put("name", r.param("NAME"));
            m.put("portrait", r.param("PORTRAIT"));
            m.put("time", System.currentTimeMillis());
            o.set("data", view(m, u.path("id").asText()));
        });
        // one conversation, oldest first
        api.put("imMessages", (r, o) -> {
            String me = byToken(st, r).path("id").asText();
            String type = type(r);
            String target = r.need("TARGET_ID");
            List<ObjectNode> rows = new ArrayList<>();
            for (ObjectNode m : oldestFirst(st)) {
                if (m.path("type").asText().equals(type) && partner(m, me).equals(target)) rows.add(view(m, me));
            }
            Store.list(o, "dataList", rows);
        });
        // what came in since the last call: to the user, or in the rooms given (ROOMS, comma separated)
        api.put("imReceive", (r, o) -> {
            ObjectNode u = byToken(st, r);
            if (!u.path("imSession").asText().equals(r.param("SESSION"))) throw new Refused("401", "已在其他设备登录");
            String me = u.path("id").asText();
            List<String> rooms = Arrays.asList(r.param("ROOMS").split(","));
            int delivered = u.path("imDelivered").asInt();
            List<ObjectNode> rows = new ArrayList<>();
            for (ObjectNode m : oldestFirst(st)) {
                if (m.path("seq").asInt() <= delivered || m.path("from").asText().equals(me)) continue;
                boolean room = m.path("type").asText().equals("chatroom");
                if (room ? rooms.contains(m.path("to").asText()) : m.path("to").asText().equals(me)) {
                    rows.add(view(m, me));
                }
            }
            u.put("imDelivered", st.table("messages").size());
            Store.list(o, "dataList", rows);
        });
        // the latest message of each private or customer-service conversation of the user, newest first
        api.put("imConversations", (r, o) -> {
            String me = byToken(st, r).path("id").asText();
            Map<String, ObjectNode> latest = new LinkedHashMap<>();
            for (ObjectNode m : st.all("messages", m -> !m.path("type").asText().equals("chatroom"))) {
                if (!m.path("from").asText().equals(me) && !m.path("to").asText().equals(me)) continue;
                latest.putIfAbsent(m.path("type").asText() + "/" + partner(m, me), view(m, me));
            }
            Store.list(o, "dataList", new ArrayList<>(latest.values()));
        });
    }

    private static ObjectNode byToken(Store st, StandInServer.Req r) throws Refused {
        String token = r.param("TOKEN");
        ObjectNode u = token.startsWith("token-") ? st.find("users", token.substring(6)) : null;
        if (u == null) throw new Refused("401", "token无效");
        return u;
    }

    private static String type(StandInServer.Req r) throws Refused {
        String type = r.need("TYPE");
        if (!Arrays.asList(TYPES).contains(type)) throw new Refused("会话类型不对");
        return type;
    }

    private static List<ObjectNode> oldestFirst(Store st) {
        List<ObjectNode> all = st.all("messages", m -> true);
        Collections.reverse(all);
        return all;
    }

    /** The conversation's target as the user sees it: the room, or the other party. */
    private static String partner(ObjectNode m, String me) {
        if (m.path("type").asText().equals("chatroom") || !m.path("to").asText().equals(me)) {
            return m.path("to").asText();
        }
        return m.path("from").asText();
    }

    /** A message as RongIMClient reads it, its targetId seen from the user. */
    private static ObjectNode view(ObjectNode m, String me) {
        ObjectNode v = Store.pick(m, "seq", "type", "content", "image", "name", "portrait", "time");
        v.put("senderId", m.path("from").asText());
        v.put("targetId", partner(m, me));
        return v;
    }
}
