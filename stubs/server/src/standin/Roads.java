// Stand-in backend: the road map (cameraList, cameraDetail, shopList, shopDetail), free rides (freeRideList,
// addFreeRide) and online drivers: the webSocketServer presence socket and getOnlineDriver.
package standin;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.eclipse.jetty.websocket.api.Session;
import org.eclipse.jetty.websocket.api.WebSocketAdapter;
import org.eclipse.jetty.websocket.servlet.WebSocketServlet;
import org.eclipse.jetty.websocket.servlet.WebSocketServletFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import standin.StandInServer.Api;
import standin.StandInServer.Refused;

final class Roads {

    static void register(Map<String, Api> api, Store st) {
        api.put("cameraList", (r, o) -> Store.list(o, "dataList", st.all("cameras", c -> true).stream()
                .map(c -> Store.pick(c, "id", "latitude", "longitude", "trafficInfo")).collect(Collectors.toList())));
        api.put("cameraDetail", (r, o) -> {
            ObjectNode c = st.need("cameras", r.need("CAMERA_ID"), "摄像头");
            o.setAll(Store.pick(c, "crossingName", "comment", "trafficInfo", "imgList"));
        });
        api.put("shopList", (r, o) -> Store.list(o, "dataList", st.all("shops", s -> true).stream()
                .map(s -> Store.pick(s, "id", "latitude", "longitude", "type")).collect(Collectors.toList())));
        api.put("shopDetail", (r, o) -> {
            ObjectNode s = st.need("shops", r.need("SHOP_ID"), "商家");
            o.setAll(Store.pick(s, "name", "address", "phone", "imgList"));
        });

        // the users connected to webSocketServer, but the caller
        api.put("getOnlineDriver", (r, o) -> {
            List<ObjectNode> rows = new ArrayList<>();
            for (Map.Entry<String, double[]> e : st.online.entrySet()) {
                ObjectNode u = st.find("users", e.getKey());
                if (u == null || e.getKey().equals(r.param("CONSUMER_ID"))) continue;
                ObjectNode row = Store.pick(u, "id", "nickname", "icon", "sex");
                row.put("latitude", "" + e.getValue()[0]);
                row.put("longitude", "" + e.getValue()[1]);
                rows.add(row);
            }
            Store.list(o, "dataList", rows);
        });

        api.put("freeRideList", (r, o) -> {
            String type = r.param("TYPE");
            Store.page(o, r, st.all("rides", f -> type.isEmpty() || f.path("type").asText().equals(type)).stream()
                    .map(f -> {
                        ObjectNode d = Store.pick(f, "id", "type", "address", "formadd", "toadd", "bigintime",
                                "endtime", "cphone", "comment", "numbers", "createtime");
                        ObjectNode u = st.find("users", f.path("userId").asText());
                        d.put("user_icon", u == null ? "" : u.path("icon").asText());
                        d.put("user_nickname", u == null ? "" : u.path("nickname").asText());
                        // the list shows "1" man, "2" woman
                        d.put("user_sex", u == null ? "" : u.path("sex").asText().equals("0") ? "2" : "1");
                        return d;
                    }).collect(Collectors.toList()));
        });
        api.put("addFreeRide", (r, o) -> {
            ObjectNode u = st.user(r.need("PBUSERID"));
            String type = r.param("TYPE");
            if (!type.equals("0") && !type.equals("1")) throw new Refused("请选择车主或乘客");
            String from = r.need("FORMADD"), to = r.need("TOADD"), begin = r.need("BEGINTIME");
            String phone = r.need("CPHONE"), numbers = r.need("NUMBERS");
            ObjectNode f = st.add("rides", "r");
            f.put("userId", u.path("id").asText());
            f.put("type", type);
            f.put("address", r.param("ADDRESS"));
            f.put("formadd", from);
            f.put("toadd", to);
            f.put("bigintime", begin);
            f.put("endtime", r.param("ENDTIME"));
            f.put("cphone", phone);
            f.put("comment", r.param("COMMENT"));
            f.put("numbers", numbers);
            o.put("message", "发布成功");
        });
    }

    /** ws://<server>/webSocketServer?userName=<id>&latitude=&longitude=: online while connected; no frames. */
    static class Presence extends WebSocketServlet {
        @Override
        public void configure(WebSocketServletFactory factory) {
            factory.setCreator((req, resp) -> new Driver());
        }
    }

    private static class Driver extends WebSocketAdapter {
        private String user;
        private double[] at;

        @Override
        public void onWebSocketConnect(Session session) {
            super.onWebSocketConnect(session);
            Map<String, List<String>> q = session.getUpgradeRequest().getParameterMap();
            try {
                user = q.get("userName").get(0);
                at = new double[] {Double.parseDouble(q.get("latitude").get(0)),
                        Double.parseDouble(q.get("longitude").get(0))};
                StandInServer.store().online.put(user, at);
            } catch (RuntimeException e) {
                session.close(1003, "userName, latitude and longitude are needed");
            }
        }

        @Override
        public void onWebSocketClose(int statusCode, String reason) {
            if (at != null) StandInServer.store().online.remove(user, at);
            super.onWebSocketClose(statusCode, reason);
        }
    }
}
