package com.valdanix.util.redis;

/**
 * Stand-in for the platform's central cache interface.
 */
public interface ICentralCacheService {

    boolean containsKey(String key);

    Object getObject(String key, Class<?> type);

    void putObject(String key, Object value);

}
