/*
 * Converts objects to and from JSON through two shared, preconfigured Jackson mappers, wrapping
 * every failure in IllegalArgumentException.
 */
package com.cyvedex.util;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import com.fasterxml.jackson.databind.SerializationFeature;

/**
 * JSON through Jackson.
 */
public class SimpleJackson {
    /**
     * Writes a bean with no properties as {} instead of failing; keys keep the Java field names.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper()
        .disable(SerializationFeature.FAIL_ON_EMPTY_BEANS);
    /**
     * Maps a key such as wx_app_id to the field wxAppId and skips keys that have no field.
     */
    private static final ObjectMapper SNAKE_CASE_MAPPER = new ObjectMapper()
        .setPropertyNamingStrategy(PropertyNamingStrategies.SNAKE_CASE)
        .disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);

    public static String toJson(Object o) {
        try {
            return MAPPER.writeValueAsString(o);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Reads snake_case JSON keys into the camelCase fields of the bean; unknown keys are ignored.
     */
    public static <T> T toBeanByCamel(String json, Class<T> type) {
        try {
            return SNAKE_CASE_MAPPER.readValue(json, type);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }
}
