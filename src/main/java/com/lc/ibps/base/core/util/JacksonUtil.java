/*
 * Wraps one shared Jackson ObjectMapper to turn objects into JSON and to read JSON into a single
 * class or a typed list. Any checked failure from these calls is rethrown as an unchecked
 * RuntimeException.
 */
package com.lc.ibps.base.core.util;

import java.util.List;
import java.util.concurrent.Callable;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * JSON工具，未知属性忽略
 */
public class JacksonUtil {
    /**
     * With FAIL_ON_UNKNOWN_PROPERTIES off, extra JSON fields with no matching property are skipped
     * instead of failing the read.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper().disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);

    public static String toJsonString(Object obj) {
        return call(() -> MAPPER.writeValueAsString(obj));
    }

    public static <T> T getDTO(String json, Class<T> clazz) {
        return call(() -> MAPPER.readValue(json, clazz));
    }

    public static <T> List<T> getDTOList(String json, Class<T> clazz) {
        // Builds a List-of-clazz type so each element becomes a clazz instance rather than a plain
        // map.
        return call(() -> MAPPER.readValue(json, MAPPER.getTypeFactory().constructCollectionType(List.class, clazz)));
    }

    public static boolean isNotEmpty(Object obj) {
        return BeanUtils.isNotEmpty(obj);
    }

    // 受检异常转为运行时异常
    private static <T> T call(Callable<T> task) {
        try {
            return task.call();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
