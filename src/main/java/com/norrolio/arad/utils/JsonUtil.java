package com.norrolio.arad.utils;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * JSON through one shared mapper, which ignores properties a bean does not have.
 */
public class JsonUtil {

    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private JsonUtil() {
    }

    public static JsonNode json2node(String json) throws IOException {
        return MAPPER.readTree(json);
    }

    /**
     * @return null when node is null
     */
    public static <T> T node2pojo(JsonNode node, Class<T> cls) throws IOException {
        if (node == null) {
            return null;
        }
        return MAPPER.treeToValue(node, cls);
    }

    /**
     * @return an empty list when node is null or JSON null
     */
    public static <T> List<T> node2pojoList(JsonNode node, Class<T> cls) throws IOException {
        if (node == null || node.isNull() || node.isMissingNode()) {
            return new ArrayList<>();
        }
        return MAPPER.readerFor(MAPPER.getTypeFactory().constructCollectionType(List.class, cls))
                .readValue(node);
    }

    public static <T> T json2pojo(String json, Class<T> cls) throws IOException {
        return MAPPER.readValue(json, cls);
    }
}
