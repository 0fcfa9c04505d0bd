/*
 * Wraps a PLMediaPlayer AVOptions object. The private constructor fills in defaults, and create()
 * returns a fresh instance whose chained setters each overwrite one key and return this.
 * getOptions hands out that same AVOptions object, so setters called afterwards still change what
 * the caller holds.
 */
package com.prinerel.android.phone.player.widget;

import com.pili.pldroid.player.AVOptions;

/**
 * PLMediaPlayer Options 配置
 * <p/>
 * 提供更为链式的调用方式
 */
public class PlayerOptions {

    private AVOptions options;

    /**
     * Defaults: software decoding, 10000 ms timeouts, not live, a 2000 ms buffer growing to at
     * most 4000 ms, start once prepared, and probesize 131072.
     */
    private PlayerOptions() {
        options = new AVOptions();
        // 解码方式
        options.setInteger("mediacodec", 0);
        // 单位为 ms 10s timeout
        options.setInteger("timeout", 10 * 1000);
        // 设置获取视频文件信息的超时时间 10s timeout
        options.setInteger("get-av-frame-timeout", 10 * 1000);
        // 直播方式
        options.setInteger("live-streaming", 0);
        options.setInteger("delay-optimization", 0);
        //缓冲区
        options.setInteger("cache-buffer-duration", 2000);
        options.setInteger("max-cache-buffer-duration", 4000);
        options.setInteger("start-on-prepared", 1);
        // probesize
        options.setInteger("probesize", 128 * 1024);
    }

    public static PlayerOptions create() {
        return new PlayerOptions();
    }

    /**
     * Returns the wrapped field itself, so it still reflects later setter calls.
     */
    public AVOptions getOptions() {
        return options;
    }

    /**
     * 0 软解 1 硬解
     *
     * @param value 0 软解 1 硬解
     * @return this
     */
    public PlayerOptions setMediaCodec(int value) {
        options.setInteger("mediacodec", value);
        return this;
    }

    /**
     * The value is in milliseconds, as the 10 * 1000 default in the constructor shows.
     */
    public PlayerOptions setTimeout(int value) {
        options.setInteger("timeout", value);
        return this;
    }

    public PlayerOptions setFrameTimeout(int value) {
        options.setInteger("get-av-frame-timeout", value);
        return this;
    }

    /**
     * @param value 是否直播
     * @return this
     */
    public PlayerOptions setLiveStreaming(boolean value) {
        // The boolean setters store 1 for true and 0 for false, the same as the integer defaults.
        options.setInteger("live-streaming", value ? 1 : 0);
        return this;
    }

    public PlayerOptions setDelayOptimization(boolean value) {
        options.setInteger("delay-optimization", value ? 1 : 0);
        return this;
    }

    public PlayerOptions setCacheBufferDuration(int value) {
        options.setInteger("cache-buffer-duration", value);
        return this;
    }

    public PlayerOptions setMaxCacheBufferDuration(int value) {
        options.setInteger("max-cache-buffer-duration", value);
        return this;
    }

    public PlayerOptions setStartOnPrepared(boolean value) {
        options.setInteger("start-on-prepared", value ? 1 : 0);
        return this;
    }

    public PlayerOptions setProbeSize(int value) {
        options.setInteger("probesize", value);
        return this;
    }
}
