/*
 * Keeps each value as JSON text in Redis; a missing key reads back null.
 */
package com.valdanix.util.redis;

import com.alibaba.fastjson.JSON;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.stereotype.Service;

/**
 * Stand-in for the platform's central cache: keeps each value as JSON text on a Redis server.
 */
@Service
public class RedisCentralCacheService implements ICentralCacheService {

    @Autowired
    private StringRedisTemplate redisTemplate;

    @Override
    public boolean containsKey(String key) {
        return Boolean.TRUE.equals(redisTemplate.hasKey(key));
    }

    @Override
    public Object getObject(String key, Class<?> type) {
        return JSON.parseObject(redisTemplate.opsForValue().get(key), type);
    }

    @Override
    public void putObject(String key, Object value) {
        redisTemplate.opsForValue().set(key, JSON.toJSONString(value));
    }

}
