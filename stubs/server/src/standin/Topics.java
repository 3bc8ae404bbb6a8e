// Stand-in backend: community topics of states 0-3 with replies, votes and favourites (topicList, userTopicList,
// topicAdd, delTopic, commentList, commentAdd, delComment, acceptEdit, addCollect, delCollect, collectList,
// collectNList).
package standin;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import standin.StandInServer.Api;
import standin.StandInServer.Refused;

final class Topics {

    static void register(Map<String, Api> api, Store st) {
        api.put("topicList", (r, o) -> {
            String state = r.param("STATE");
            List<ObjectNode> rows = st.all("topics", t -> t.path("state").asText().equals(state));
            rows.sort(Comparator.comparingInt(t -> -t.path("stick").asInt()));  // pinned first, stable
            Store.page(o, r, views(st, rows, r.param("USER_ID")));
        });
        api.put("userTopicList", (r, o) -> {
            String state = r.param("STATE"), user = r.param("USER_ID");
            Store.page(o, r, views(st, st.all("topics", t -> !user.isEmpty()
                    && t.path("userId").asText().equals(user) && t.path("state").asText().equals(state)), user));
        });
        api.put("topicAdd", (r, o) -> {
            ObjectNode u = st.user(r.need("userId"));
            String state = r.param("state");
            if (!state.matches("[0-3]")) throw new Refused("话题类型有误");
            String detail = r.need("detail");
            ObjectNode t = st.add("topics", "t");
            t.put("userId", u.path("id").asText());
            t.put("state", state);
            t.put("address", r.param("address"));
            t.put("detail", detail);
            t.put("stick", 0);
            t.put("adopted", "0");
            t.put("vote", "0");
            t.put("accept", 0);
            t.put("disaccept", 0);
            ArrayNode images = t.putArray("imgList");
            for (int i = 1; i <= 4; i++) {
                byte[] f = r.files.get("myfiles" + i);
                if (f != null) images.addObject().put("img", st.save(f));
            }
            o.put("message", "发表成功");
        });
        api.put("delTopic", (r, o) -> {
            ObjectNode t = st.need("topics", r.need("TOPIC_ID"), "话题");
            if (!t.path("userId").asText().equals(r.param("CONSUMER_ID"))) throw new Refused("只能删除自己的话题");
            String id = t.path("id").asText();
            st.remove("topics", x -> x == t);
            st.remove("comments", c -> c.path("topicId").asText().equals(id));
            st.remove("favourites", f -> f.path("targetId").asText().equals(id));
        });

        api.put("commentList", (r, o) -> {
            String topic = r.need("TOPIC_ID");
            Store.page(o, r, st.all("comments", c -> c.path("topicId").asText().equals(topic)).stream().map(c -> {
                ObjectNode d = Store.pick(c, "id", "userId", "address", "createtime", "detail");
                st.withUser(d, c.path("userId").asText());
                return d;
            }).collect(Collectors.toList()));
        });
        api.put("commentAdd", (r, o) -> {
            ObjectNode u = st.user(r.need("userId"));
            ObjectNode t = st.need("topics", r.need("topicId"), "话题");
            String detail = r.need("detail");
            ObjectNode c = st.add("comments", "c");
            c.put("topicId", t.path("id").asText());
            c.put("userId", u.path("id").asText());
            c.put("detail", detail);
            c.put("address", r.param("address"));
            o.put("message", "发表成功");
        });
        api.put("delComment", (r, o) -> {
            ObjectNode c = st.need("comments", r.need("COMMENT_ID"), "评论");
            if (!c.path("userId").asText().equals(r.param("CONSUMER_ID"))) throw new Refused("只能删除自己的评论");
            st.remove("comments", x -> x == c);
        });
        api.put("acceptEdit", (r, o) -> {
            ObjectNode u = st.user(r.need("userId"));
            ObjectNode t = st.need("topics", r.need("topicId"), "话题");
            String state = r.param("state");
            if (!state.equals("0") && !state.equals("1")) throw new Refused("投票类型有误");
            ObjectNode voters = t.withObjectProperty("voters");
            if (voters.has(u.path("id").asText())) throw new Refused("您已经投过票了");
            voters.put(u.path("id").asText(), state);
            String key = state.equals("0") ? "accept" : "disaccept";
            t.put(key, t.path(key).asInt() + 1);
        });

        // favourites: TYPE 0 a topic, 1 a news item; ids are unique across both
        api.put("addCollect", (r, o) -> {
            ObjectNode u = st.user(r.need("USER_ID"));
            String target = r.need("TARGET_ID"), type = r.param("TYPE");
            st.need(type.equals("1") ? "news" : "topics", target, type.equals("1") ? "新闻" : "话题");
            o.put("message", "收藏成功");
            if (isCollect(st, u.path("id").asText(), target).equals("1")) return;
            ObjectNode f = st.add("favourites", "f");
            f.put("userId", u.path("id").asText());
            f.put("targetId", target);
            f.put("title", r.param("TARGET_TITLE"));
            f.put("type", type.equals("1") ? "1" : "0");
        });
        api.put("delCollect", (r, o) -> {
            String user = r.need("USER_ID"), target = r.need("TARGET_ID");
            st.remove("favourites", f -> f.path("userId").asText().equals(user)
                    && f.path("targetId").asText().equals(target));
            o.put("message", "取消收藏");
        });
        api.put("collectList", (r, o) -> {
            String state = r.param("STATE"), user = r.param("USER_ID");
            List<ObjectNode> rows = new ArrayList<>();
            for (ObjectNode f : favourites(st, user, "0")) {
                ObjectNode t = st.find("topics", f.path("targetId").asText());
                if (t != null && t.path("state").asText().equals(state)) rows.add(t);
            }
            Store.page(o, r, views(st, rows, user));
        });
        api.put("collectNList", (r, o) -> {
            String user = r.param("USER_ID");
            List<ObjectNode> rows = new ArrayList<>();
            for (ObjectNode f : favourites(st, user, "1")) {
                ObjectNode n = st.find("news", f.path("targetId").asText());
                if (n != null) rows.add(Infos.news(st, n, user));
            }
            Store.page(o, r, rows);
        });
    }

    static String isCollect(Store st, String userId, String targetId) {
        return st.all("favourites", f -> f.path("userId").asText().equals(userId)
                && f.path("targetId").asText().equals(targetId)).isEmpty() ? "0" : "1";
    }

    private static List<ObjectNode> favourites(Store st, String userId, String type) {
        return st.all("favourites", f -> !userId.isEmpty() && f.path("userId").asText().equals(userId)
                && f.path("type").asText().equals(type));
    }

    /** Topic rows (Huati) with the poster, the counts and isCollect for the user. */
    private static List<ObjectNode> views(Store st, List<ObjectNode> topics, String userId) {
        List<ObjectNode> rows = new ArrayList<>();
        for (ObjectNode t : topics) {
            String id = t.path("id").asText();
            ObjectNode d = Store.pick(t, "id", "userId", "address", "createtime", "detail", "adopted", "vote",
                    "imgList");
            st.withUser(d, t.path("userId").asText());
            d.put("stick", t.path("stick").asInt());
            d.put("accept", t.path("accept").asInt());
            d.put("disaccept", t.path("disaccept").asInt());
            d.put("comment", st.all("comments", c -> c.path("topicId").asText().equals(id)).size());
            d.put("collect", st.all("favourites", f -> f.path("targetId").asText().equals(id)).size());
            d.put("isCollect", isCollect(st, userId, id));
            if (!d.path("imgList").isArray()) d.putArray("imgList");
            rows.add(d);
        }
        return rows;
    }
}
