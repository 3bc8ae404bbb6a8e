// Stand-in backend data: the tables of seed.json kept in memory as JSON records, plus uploads, SMS codes and
// who is online. Records carry private fields (password, voters, ...) that the answers never copy.
package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

public class Store {
    static final ObjectMapper MAPPER = new ObjectMapper();

    /** The seed's single values: loadingPic, yjImg, defaultIcon, versions, lottery. */
    public final ObjectNode conf = MAPPER.createObjectNode();
    /** Uploaded files by the path the answers name. */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** The last code sendSms made, by phone. */
    public final Map<String, String> smsCodes = new HashMap<>();
    /** Users connected to webSocketServer: id → {latitude, longitude}. */
    public final Map<String, double[]> online = new ConcurrentHashMap<>();
    /** Lottery settings, from the seed; tests may change them. */
    public double winRate;
    public int dailyChances;
    final Random random = new Random();
    private final Map<String, ArrayNode> tables = new HashMap<>();
    private int seq = 1000;

    Store(InputStream seed) throws IOException {
        Iterator<Map.Entry<String, JsonNode>> it = MAPPER.readTree(seed).fields();
        while (it.hasNext()) {
            Map.Entry<String, JsonNode> e = it.next();
            if (!e.getValue().isArray()) {
                conf.set(e.getKey(), e.getValue());
                continue;
            }
            ArrayNode table = table(e.getKey());
            for (JsonNode n : e.getValue()) {
                // "copies": n repeats a record n times (ids id-2.., title or detail "text 2"..), to fill pages
                int copies = n.path("copies").asInt(1);
                for (int k = 1; k <= copies; k++) {
                    ObjectNode c = ((ObjectNode) n).deepCopy();
                    c.remove("copies");
                    if (k > 1) {
                        c.put("id", c.path("id").asText() + "-" + k);
                        String text = c.has("title") ? "title" : "detail";
                        if (c.has(text)) c.put(text, c.path(text).asText() + " " + k);
                    }
                    table.add(c);
                }
            }
        }
        winRate = conf.path("lottery").path("winRate").asDouble();
        dailyChances = conf.path("lottery").path("dailyChances").asInt();
    }

    /** A table, newest records first. */
    public ArrayNode table(String name) {
        return tables.computeIfAbsent(name, k -> MAPPER.createArrayNode());
    }

    public List<ObjectNode> all(String table, Predicate<ObjectNode> keep) {
        List<ObjectNode> list = new ArrayList<>();
        for (JsonNode n : table(table)) {
            if (keep.test((ObjectNode) n)) list.add((ObjectNode) n);
        }
        return list;
    }

    public ObjectNode find(String table, String id) {
        for (JsonNode n : table(table)) {
            if (n.path("id").asText().equals(id)) return (ObjectNode) n;
        }
        return null;
    }

    ObjectNode need(String table, String id, String what) throws StandInServer.Refused {
        ObjectNode n = find(table, id);
        if (n == null) throw new StandInServer.Refused(what + "不存在");
        return n;
    }

    ObjectNode user(String id) throws StandInServer.Refused {
        return need("users", id, "用户");
    }

    /** Adds a record at the front (lists show the newest first) with a fresh id and createtime. */
    ObjectNode add(String table, String idPrefix) {
        ObjectNode n = MAPPER.createObjectNode();
        n.put("id", idPrefix + (++seq));
        n.put("createtime", now());
        table(table).insert(0, n);
        return n;
    }

    int remove(String table, Predicate<ObjectNode> gone) {
        ArrayNode a = table(table);
        int removed = 0;
        for (int i = a.size() - 1; i >= 0; i--) {
            if (gone.test((ObjectNode) a.get(i))) {
                a.remove(i);
                removed++;
            }
        }
        return removed;
    }

    /** Keeps an upload and gives the relative path it is served under. */
    String save(byte[] bytes) {
        String path = "upload/" + UUID.randomUUID().toString().replace("-", "") + ".jpg";
        files.put(path, bytes);
        return path;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String today() {
        return now().substring(0, 10);
    }

    /** Puts icon, nickname and sex of the user into a row. */
    void withUser(ObjectNode row, String userId) {
        ObjectNode u = find("users", userId);
        row.put("icon", u == null ? "" : u.path("icon").asText());
        row.put("nickname", u == null ? "" : u.path("nickname").asText());
        row.put("sex", u == null ? "1" : u.path("sex").asText());
    }

    /** A copy of the given keys (String "" for a missing one). */
    static ObjectNode pick(JsonNode src, String... keys) {
        ObjectNode n = MAPPER.createObjectNode();
        for (String k : keys) {
            JsonNode v = src.get(k);
            if (v == null || v.isNull()) n.put(k, "");
            else n.set(k, v.deepCopy());
        }
        return n;
    }

    /** One page of rows as currentPage/showCount ask, with totalPage = ceil(rows/showCount). */
    static void page(ObjectNode out, StandInServer.Req r, List<ObjectNode> rows) {
        int show = Math.max(1, r.intParam("showCount", 15));
        int cur = Math.max(1, r.intParam("currentPage", 1));
        out.put("totalPage", (rows.size() + show - 1) / show);
        ArrayNode list = out.putArray("dataList");
        for (int i = (cur - 1) * show; i < Math.min(rows.size(), cur * show); i++) list.add(rows.get(i));
    }

    /** An unpaged list: all rows, totalPage 1 (0 when empty). */
    static void list(ObjectNode out, String key, List<ObjectNode> rows) {
        out.put("totalPage", rows.isEmpty() ? 0 : 1);
        out.putArray(key).addAll(rows);
    }
}
