package com.prinerel.android.phone.recap.base;

/**
 * 缓存策略。
 */
public enum CachePolicy {

    /**
     * 使用自定义的默认缓存策略。
     */
    DEFAULT,

    /**
     * 只从本地获取数据
     */
    LOCAL_ONLY,

    /**
     * 只从远程获取数据
     */
    REMOTE_ONLY,

    /**
     * 先从本地获取数据并返回，如果未找到再从远程获取
     */
    LOCAL_FIRST,

    /**
     * 先从远程获取数据并返回，如果失败则从本地再次获取
     */
    REMOTE_FIRST,
}
