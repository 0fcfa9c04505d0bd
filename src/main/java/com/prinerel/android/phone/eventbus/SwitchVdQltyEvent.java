/*
 * Event carrying a requested video quality and the place the switch came from; the one-argument
 * constructor sets the site to POPWINDOW.
 */
package com.prinerel.android.phone.eventbus;

/**
 * 该event有两种使用形式
 *
 * 1、new SwitchVdQltyEvent(VideoQuality quality) 全局切换
 * 2、new SwitchVdQltyEvent(VideoQuality quality, Site site) 提示条弹窗切换
 */

public class SwitchVdQltyEvent {

    public enum VideoQuality {
        MOBILE,
        MOBILEL
    }

    public enum Site {
        SMOOTH_HINT,
        POPWINDOW
    }

    private VideoQuality quality;//要切换的流畅度
    private Site site;//位置，默认弹窗内

    public SwitchVdQltyEvent(VideoQuality quality) {
        this(quality, Site.POPWINDOW);
    }

    /**
     * Neither value is checked, so either getter can return null if null was passed.
     */
    public SwitchVdQltyEvent(VideoQuality quality, Site site) {
        this.quality = quality;
        this.site = site;
    }

    public VideoQuality getQuality() {
        return quality;
    }

    public Site getSite() {
        return site;
    }
}
