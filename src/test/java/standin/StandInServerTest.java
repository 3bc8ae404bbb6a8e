package standin;

import static org.junit.Assert.assertEquals;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.Test;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class StandInServerTest {

    private static JsonNode post(String name, String... params) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < params.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(StandInServer.start() + "mobile/" + name).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes("UTF-8"));
        }
        try (InputStream in = c.getInputStream()) {
            return new ObjectMapper().readTree(in);
        }
    }

    @Test
    public void loginChecksThePassword() throws Exception {
        assertEquals("400", post("login", "UNAME", "13800000001", "PWORD", "wrong").path("status").asText());
        JsonNode ok = post("login", "UNAME", "13800000001", "PWORD", "123456");
        assertEquals("200", ok.path("status").asText());
        assertEquals("token-u1", ok.path("data").path("token").asText());
    }

    @Test
    public void listsArePaged() throws Exception {
        JsonNode first = post("newsList", "state", "0", "currentPage", "1", "showCount", "15");
        assertEquals(3, first.path("totalPage").asInt());
        assertEquals(15, first.path("dataList").size());
        JsonNode last = post("newsList", "state", "0", "currentPage", "3", "showCount", "15");
        assertEquals(3, last.path("dataList").size());
        JsonNode none = post("topicList", "STATE", "9", "currentPage", "1", "showCount", "15");
        assertEquals(0, none.path("totalPage").asInt());
        assertEquals(0, none.path("dataList").size());
    }
}
