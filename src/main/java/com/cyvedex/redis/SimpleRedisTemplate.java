package com.cyvedex.redis;

import java.util.concurrent.TimeUnit;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.stereotype.Component;

/**
 * String values in Redis.
 */
@Component
public class SimpleRedisTemplate {
    @Autowired
    private StringRedisTemplate redisTemplate;

    /**
     * Stores the value under the key; it expires after the given seconds.
     */
    public void setStringEx(String key, String value, long seconds) {
        redisTemplate.opsForValue().set(key, value, seconds, TimeUnit.SECONDS);
    }

    public String getString(String key) {
        return redisTemplate.opsForValue().get(key);
    }

    public void delete(String key) {
        redisTemplate.delete(key);
    }
}
