// Stand-in backend: start-up data, news, videos, the shake lottery, the message board, exposures and the two
// share pages (getLoadingPic, init, newsList, newsDetail, videoList, videoBrowseCount, shake, lotteryList,
// lotteryHisList, messageboardsList/Add, delMessageboards, exposureList, newsShare, carouselShare).
package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import standin.StandInServer.Api;
import standin.StandInServer.Refused;

final class Infos {
    private static final String[] AD_LISTS =
            {"carouselList", "wwlyList", "wmcxList", "lyzxList", "sgclList", "wfcxList", "ttglList"};

    static void register(Map<String, Api> api, Store st) {
        api.put("getLoadingPic", (r, o) -> o.put("img", st.conf.path("loadingPic").asText()));
        api.put("init", (r, o) -> {
            for (int i = 0; i < AD_LISTS.length; i++) {
                String type = "" + i;
                o.putArray(AD_LISTS[i]).addAll(st.all("ads", a -> a.path("type").asText().equals(type)).stream()
                        .map(a -> Store.pick(a, "carousel_id", "img", "url", "title", "remark"))
                        .collect(Collectors.toList()));
            }
            o.putArray("dataList").addAll(st.all("news", n -> n.path("state").asText().equals("0")).stream()
                    .limit(4).map(n -> news(st, n, "")).collect(Collectors.toList()));
            o.set("versions", st.conf.path("versions"));
            o.put("yjImg", st.conf.path("yjImg").asText());
        });

        api.put("newsList", (r, o) -> {
            String state = r.param("state");
            Store.page(o, r, st.all("news", n -> state.isEmpty() || n.path("state").asText().equals(state))
                    .stream().map(n -> news(st, n, r.param("USER_ID"))).collect(Collectors.toList()));
        });
        api.put("newsDetail", (r, o) -> {
            ObjectNode n = st.need("news", r.need("INFORMATION_ID"), "新闻");
            n.put("click", n.path("click").asInt() + 1);
            ObjectNode d = Store.pick(n, "id", "title", "source", "img", "createtime", "detail");
            d.put("click", n.path("click").asText());
            d.put("isCollect", Topics.isCollect(st, r.param("USER_ID"), n.path("id").asText()));
            o.set("news", d);
        });
        api.put("videoList", (r, o) -> Store.page(o, r, st.all("videos", v -> true).stream().map(v -> {
            ObjectNode d = Store.pick(v, "id", "title", "img", "createtime", "detail");
            d.put("click", v.path("click").asText());
            return d;
        }).collect(Collectors.toList())));
        api.put("videoBrowseCount", (r, o) -> {
            ObjectNode v = st.need("videos", r.need("VIDEO_ID"), "视频");
            v.put("click", v.path("click").asInt() + 1);
            o.put("click", v.path("click").asText());
        });

        api.put("shake", (r, o) -> {
            ObjectNode u = st.user(r.need("CONSUMER_ID"));
            if (!u.path("shakeDay").asText().equals(Store.today())) {
                u.put("shakeDay", Store.today());
                u.put("shakes", 0);
            }
            if (u.path("shakes").asInt() >= st.dailyChances) throw new Refused("301", "今天的摇奖机会已用完，明天再来吧");
            u.put("shakes", u.path("shakes").asInt() + 1);
            List<ObjectNode> prizes = st.all("prizes", p -> true);
            if (prizes.isEmpty() || st.random.nextDouble() >= st.winRate) throw new Refused("300", "很遗憾，没有摇中");
            ObjectNode prize = prizes.get(st.random.nextInt(prizes.size()));
            ObjectNode win = st.add("wins", "w");
            win.put("userId", u.path("id").asText());
            win.put("prizeId", prize.path("id").asText());
            win.put("iss", "0");
            o.put("message", "恭喜您获得" + prize.path("remark").asText());
            o.put("shake", prize.path("remark").asText());
            o.put("img", prize.path("img").asText());
        });
        // STATE (0 winners list, 1 shake-screen ticker) shows the same rows: all wins, newest first
        api.put("lotteryList", (r, o) -> Store.page(o, r, st.all("wins", w -> true).stream()
                .map(w -> win(st, w)).collect(Collectors.toList())));
        // the caller's own prizes; TYPES (the two tabs of the prize screen) does not filter
        api.put("lotteryHisList", (r, o) -> {
            String user = r.need("USER_ID");
            Store.page(o, r, st.all("wins", w -> w.path("userId").asText().equals(user)).stream()
                    .map(w -> win(st, w)).collect(Collectors.toList()));
        });

        api.put("messageboardsList", (r, o) -> {
            String user = r.param("USER_ID");
            Store.page(o, r, st.all("board", b -> user.isEmpty() || b.path("userId").asText().equals(user))
                    .stream().map(b -> {
                        ObjectNode d = Store.pick(b, "id", "userId", "address", "createtime", "detail", "r_detail");
                        st.withUser(d, b.path("userId").asText());
                        return d;
                    }).collect(Collectors.toList()));
        });
        api.put("messageboardsAdd", (r, o) -> {
            ObjectNode u = st.user(r.need("USER_ID"));
            String detail = r.need("DETAIL");
            ObjectNode b = st.add("board", "b");
            b.put("userId", u.path("id").asText());
            b.put("detail", detail);
            b.put("address", r.param("ADDRESS"));
            b.put("r_detail", "");
        });
        api.put("delMessageboards", (r, o) -> {
            ObjectNode b = st.need("board", r.need("MESSAGEBOARDS_ID"), "留言");
            if (!b.path("userId").asText().equals(r.param("CONSUMER_ID"))) throw new Refused("只能删除自己的留言");
            st.remove("board", x -> x == b);
        });

        api.put("exposureList", (r, o) -> Store.page(o, r, st.all("exposures", e -> true).stream()
                .map(e -> Store.pick(e, "id", "warn", "createtime", "plates", "address", "reason", "imgList"))
                .collect(Collectors.toList())));

        api.put("newsShare", (r, o) -> {
            ObjectNode n = st.need("news", r.param("INFORMATION_ID"), "新闻");
            r.html = page(n.path("title").asText(), n.path("detail").asText());
        });
        api.put("carouselShare", (r, o) -> {
            ObjectNode a = st.all("ads", x -> x.path("carousel_id").asText().equals(r.param("CAROUSEL_ID")))
                    .stream().findFirst().orElseThrow(() -> new Refused("广告不存在"));
            r.html = page(a.path("title").asText(), a.path("remark").asText());
        });
    }

    /** A news row (Zixun) with isCollect for the user. */
    static ObjectNode news(Store st, JsonNode n, String userId) {
        ObjectNode d = Store.pick(n, "id", "title", "img", "createtime", "summary", "detail");
        d.put("isCollect", Topics.isCollect(st, userId, n.path("id").asText()));
        return d;
    }

    /** A win (Zhongjiang): the winner's nickname and mobile, the prize's remark and img. */
    private static ObjectNode win(Store st, ObjectNode w) {
        ObjectNode d = Store.pick(w, "id", "createtime", "iss");
        ObjectNode u = st.find("users", w.path("userId").asText());
        d.put("nickname", u == null ? "" : u.path("nickname").asText());
        d.put("mobile", u == null ? "" : u.path("phone").asText());
        ObjectNode p = st.find("prizes", w.path("prizeId").asText());
        d.put("remark", p == null ? "" : p.path("remark").asText());
        d.put("img", p == null ? "" : p.path("img").asText());
        return d;
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3>" + body + "</body></html>";
    }
}
