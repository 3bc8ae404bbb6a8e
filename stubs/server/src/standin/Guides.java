// Stand-in backend: daily guides, merchants and self-drive trips (ttBigCategoryList, ttglcsdsList, ttglList,
// ttshopDetail, selfDrivingTourQuery, addSelfDrivingTour, selfDrivingTourRefuse).
package standin;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Map;
import java.util.stream.Collectors;

import standin.StandInServer.Api;
import standin.StandInServer.Refused;

final class Guides {
    /** The big category whose merchants are self-drive trips (TuijianFragment's 自驾游). */
    static final String SELF_DRIVE = "a9dc025de4364600a0950c3f51fd4d5d";

    static void register(Map<String, Api> api, Store st) {
        api.put("ttBigCategoryList", (r, o) -> Store.list(o, "dataList", st.all("bigCategories", b -> true)));
        api.put("ttglcsdsList", (r, o) -> {
            String big = r.param("BIT_CATEGORY_ID");
            o.putArray("cdataList").addAll(st.all("categories", c -> big.isEmpty()
                    || c.path("bigCategory").asText().equals(big)).stream()
                    .map(c -> Store.pick(c, "id", "name")).collect(Collectors.toList()));
            o.putArray("ddataList").addAll(st.all("districts", d -> true));
            o.put("totalPage", 1);
        });
        api.put("ttglList", (r, o) -> {
            String big = r.param("BIT_CATEGORY_ID"), cat = r.param("CATEGORY_ID"), dis = r.param("DISTRICT_ID");
            Store.page(o, r, st.all("merchants", m -> (big.isEmpty() || m.path("bigCategory").asText().equals(big))
                    && (cat.isEmpty() || m.path("category").asText().equals(cat))
                    && (dis.isEmpty() || m.path("district").asText().equals(dis))).stream().map(m -> {
                        ObjectNode d = Store.pick(m, "id", "name", "listimg");
                        ObjectNode c = st.find("categories", m.path("category").asText());
                        ObjectNode ds = st.find("districts", m.path("district").asText());
                        d.put("cname", c == null ? "" : c.path("name").asText());
                        d.put("dname", ds == null ? "" : ds.path("name").asText());
                        d.put("countzijiayou", m.path("bigCategory").asText().equals(SELF_DRIVE)
                                ? joinCount(st, m.path("id").asText()) : "");
                        return d;
                    }).collect(Collectors.toList()));
        });
        api.put("ttshopDetail", (r, o) ->
                o.setAll(Store.pick(st.need("merchants", r.need("MERCHANT_ID"), "商家"), "name", "address", "phone",
                        "comment")));

        api.put("selfDrivingTourQuery", (r, o) -> {
            String merchant = st.need("merchants", r.need("MERCHANT_ID"), "自驾游").path("id").asText();
            ObjectNode mine = signUp(st, r.param("CONSUMER_ID"), merchant);
            o.put("joinResult", mine == null ? "0" : "1");
            o.put("joinCount", joinCount(st, merchant));
            o.put("selfdrivingtourid", mine == null ? "" : mine.path("id").asText());
            o.put("merchantid", merchant);
            o.setAll(Store.pick(mine == null ? Store.MAPPER.createObjectNode() : mine, "name", "platenum", "phone",
                    "number"));
        });
        api.put("addSelfDrivingTour", (r, o) -> {
            ObjectNode u = st.user(r.need("CONSUMER_ID"));
            String merchant = st.need("merchants", r.need("MERCHANT_ID"), "自驾游").path("id").asText();
            if (signUp(st, u.path("id").asText(), merchant) != null) throw new Refused("您已经报名了");
            String number = r.need("number"), plate = r.need("PLATENUM"), name = r.need("NAME");
            String phone = r.need("PHONE");
            ObjectNode s = st.add("signUps", "s");
            s.put("userId", u.path("id").asText());
            s.put("merchantId", merchant);
            s.put("number", number);
            s.put("platenum", plate);
            s.put("name", name);
            s.put("phone", phone);
            o.put("message", "报名成功");
        });
        api.put("selfDrivingTourRefuse", (r, o) -> {
            String id = r.need("SELFDRIVINGTOUR_ID");
            if (st.remove("signUps", s -> s.path("id").asText().equals(id)) == 0) throw new Refused("报名不存在");
            o.put("message", "已取消报名");
        });
    }

    private static ObjectNode signUp(Store st, String userId, String merchantId) {
        return st.all("signUps", s -> s.path("userId").asText().equals(userId)
                && s.path("merchantId").asText().equals(merchantId)).stream().findFirst().orElse(null);
    }

    /** People signed up for a trip (each sign-up counts its number, at least 1). */
    private static String joinCount(Store st, String merchantId) {
        return "" + st.all("signUps", s -> s.path("merchantId").asText().equals(merchantId)).stream()
                .mapToInt(s -> Math.max(1, s.path("number").asInt())).sum();
    }
}
