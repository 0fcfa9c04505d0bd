/*
 * Provides motivational text lines keyed by section code and user aim. Each lookup calls
 * loadContent, which blocks on a LOCAL_FIRST DialogueConfig request. If that request yields
 * nothing, loadContent fires a non-blocking preload and falls back to parsing the built-in
 * CONTENT_JSON. getLocalizedLine picks a pair by progress index and one string from it by aim,
 * getAimLine reads the aim map, and getContent returns any top-level entry. Nothing is cached in
 * this class, so every call requests and parses again.
 */
package com.prinerel.android.phone.manager;

import android.text.TextUtils;

import com.prinerel.android.phone.recap.base.CachePolicy;
import com.prinerel.android.phone.recap.callback.DeprecatedSafeObserver;
import com.prinerel.android.phone.recap.request.DialogueConfig;
import com.prinerel.android.phone.utils.AppUtils;
import com.prinerel.android.phone.utils.MapUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 提示语录，优先使用加载到的配置，配置为空时使用内置的CONTENT_JSON.
 */
public class ThemeContent {

    /**
     * Name of the themes section; passing it as sectionCode to getLocalizedLine returns its lines
     * by progress index.
     */
    static String THEMES_LABEL = "themes";
    static String THEMES_KEY = "themes";

    /**
     * Top-level section codes of the content, each mapping to a list of two-string pairs indexed
     * by progress.
     */
    static String KEY_A = "A";
    static String KEY_B = "B";
    static String KEY_C = "C";
    static String KEY_D = "D";
    static String KEY_E = "E";
    static String KEY_I = "I";
    static String KEY_S = "S";

    /**
     * Aim levels, where LEVEL_B selects the second string of each pair in getLocalizedLine.
     */
    interface SectionKeys {
        String LEVEL_A = "A";
        String LEVEL_B = "B";
        String LEVEL_C = "C";
    }

    /**
     * Built-in fallback in which sections A to E, I, S and themes are lists of two-string pairs,
     * the first string for aims other than B and the second for B, and aim maps A, B and C to
     * their descriptive lines, with C having only one.
     */
    static String CONTENT_JSON = "" +
            "{\n" +
            "  \"A\": [\n" +
            "    [\n" +
            "      \"轻松十分钟，基础概念掌握牢\",\n" +
            "      \"课前十分钟，课上我最棒\"\n" +
            "    ],\n" +
            "    [\n" +
            "      \"学完概念一定要练习，这样知识记得更牢\",\n" +
            "      \"基础很轻松？下面的题你能要秒杀才行\"\n" +
            "    ],\n" +
            "    [\n" +
            "      \"遇到困难还是手抖点错了？再试一次吧！\",\n" +
            "      \"这种题，学霸一向拼的都是速度和正确率\"\n" +
            "    ]\n" +
            "  ],\n" +
            "  \"B\": [\n" +
            "    [\n" +
            "      \"只需十分钟，就能把概念应用得炉火纯青哒\",\n" +
            "      \"课前十分钟，课上习题so easy\"\n" +
            "    ],\n" +
            "    [\n" +
            "      \"实践是检验真理的唯一标准，so～做题去吧\",\n" +
            "      \"学霸也需要做题巩固，秒掉这几道小题吧\"\n" +
            "    ],\n" +
            "    [\n" +
            "      \"没搞定？摸摸头～看看视频再试一次嘛!\",\n" +
            "      \"稳定地做好每一题才能成为真正的学霸喔\"\n" +
            "    ]\n" +
            "  ],\n" +
            "  \"C\": [\n" +
            "    [\n" +
            "      \"综合题？洋葱带你一步步揭开他们真面目\",\n" +
            "      \"进入了综合题的领地，准备大显身手吧\"\n" +
            "    ],\n" +
            "    [\n" +
            "      \"综合题不过如此，做几道题巩固一下吧\",\n" +
            "      \"还有几道小题，搞定他们显示学霸的实力吧\"\n" +
            "    ],\n" +
            "    [\n" +
            "      \"遇到困难了？再看看视频回忆一下思路吧\",\n" +
            "      \"遇到挑战了？看视频找到遗漏的知识点\"\n" +
            "    ]\n" +
            "  ],\n" +
            "  \"D\": [\n" +
            "    [\n" +
            "      \"难题？不怕，洋葱和你一起迎战它们\",\n" +
            "      \"难题？都是纸老虎！和洋葱一起戳穿它们\"\n" +
            "    ],\n" +
            "    [\n" +
            "      \"使用视频中的思路来亲手斩杀这道难题吧\",\n" +
            "      \"还有几道题！在成为霸主前碾压它们吧\"\n" +
            "    ],\n" +
            "    [\n" +
            "      \"过了这关就是满分未来，看看视频再试一次\",\n" +
            "      \"遇到对手了？不能放过，看下视频回来虐它\"\n" +
            "    ]\n" +
            "  ],\n" +
            "  \"E\": [\n" +
            "    [\n" +
            "      \"本章知识精华总结，看看有没有知识漏洞吧\",\n" +
            "      \"不只总结知识本身，还有背后的联系和脉络\"\n" +
            "    ]\n" +
            "  ],\n" +
            "  \"I\": [\n" +
            "    [\n" +
            "      \"一起探索知识背后有趣故事吧\",\n" +
            "      \"一起探索知识背后有趣故事吧\"\n" +
            "    ]\n" +
            "  ],\n" +
            "  \"S\": [\n" +
            "    [\n" +
            "      \"实践是检验真理的唯一标准，so～做题去吧\",\n" +
            "      \"真学霸要敢于直面后面的练习题喔\"\n" +
            "    ],\n" +
            "    [\n" +
            "      \"遇到困难了？再看看视频回忆一下思路吧\",\n" +
            "      \"强大如你绝不放弃，看下视频回来虐它\"\n" +
            "    ]\n" +
            "  ],\n" +
            "  \"themes\": [\n" +
            "    [\n" +
            "      \"全部完成！太棒了！满分正向你招手～\",\n" +
            "      \"恭喜恭喜，本主题的知识都被你收下了！\"\n" +
            "    ],\n" +
            "    [\n" +
            "      \"好厉害～记得前面还有别的的知识，把重点难点一网打尽吧\",\n" +
            "      \"好厉害～ 记得前面还有别的的知识，华丽的收集它们吧\"\n" +
            "    ]\n" +
            "  ],\n" +
            "  \"aim\": {\n" +
            "    \"A\": [\n" +
            "      \"轻松学懂数学\",\n" +
            "      \"着重把核心概念和基本题型搞清楚，学扎实\"\n" +
            "    ],\n" +
            "    \"B\": [\n" +
            "      \"快乐成为学霸\",\n" +
            "      \"着重训练综合题目思路，挑战难题，冲击更高分\"\n" +
            "    ],\n" +
            "    \"C\": [\n" +
            "      \"其它\"\n" +
            "    ]\n" +
            "  }\n" +
            "}";

    /**
     * 预加载内容
     */
    public static void preloadContent() {
        // Runs the request with subscribe() and no observer, so its result is not read here.
        new DialogueConfig()
                .setPolicy(CachePolicy.LOCAL_FIRST)
                .load()
                .subscribe();
    }

    /**
     * Blocks the calling thread until the request completes, and uses the loaded map only when it
     * has at least one entry.
     */
    private static Map<String, Object> loadContent() {
        // Declared final so the anonymous observer can write into it, and the observer only
        // changes its contents.
        final Map<String, Object> target = new HashMap<>();
        // target is read as soon as blockingSubscribe returns, so only results delivered during
        // that call are seen.
        new DialogueConfig()
                .setRunOnMain(false)
                .setPolicy(CachePolicy.LOCAL_FIRST)
                .load()
                .blockingSubscribe(new DeprecatedSafeObserver() {
                    @Override
                    public void onNext(Object request) {
                        // The emitted object is cast unchecked to a map, so a non-map value throws
                        // ClassCastException here.
                        fill((Map) request);
                    }

                    public void fill(Map<String, Object> o) {
                        // Clearing first means only the latest result is kept when onNext fires
                        // more than once.
                        target.clear();
                        target.putAll(o);
                    }

                });


        // An empty result, including one where onNext never fired, starts a preload request
        // without waiting for it and returns the parsed built-in JSON instead.
        if (target.isEmpty()) {
            preloadContent();
            return AppUtils.fromJsonMap(CONTENT_JSON);
        } else {
            return target;
        }
    }

    /**
     * 根据区块代号和序号选择语录，用户目标为B时取第二条，否则取第一条
     */
    public static String getLocalizedLine(String sectionCode, int progressIndex) {

        // Index into each two-string pair, which is 0 by default and 1 when the user's aim is B in
        // any letter case, so aim "b" gives 1.
        int aimKey = 0;
        String aim = CurrentUser.get().getAim();
        if (TextUtils.equals(SectionKeys.LEVEL_B, aim.toUpperCase())) {
            aimKey = 1;
        }

        Map<String, Object> contentMap = loadContent();
        // For example, sectionCode A with progressIndex 2 and aim B returns the second string of
        // A's third pair, while an unknown code, an empty list or an index at or beyond the list
        // size falls through to the default line.
        if (contentMap != null && contentMap.size() > 0) {
            List scoreList = MapUtils.getList(sectionCode, contentMap);
            // if sectionCode is "themes", get the N-th scoreList of themes.
            if (scoreList != null && scoreList.size() > 0 && progressIndex < scoreList.size()) {
                ArrayList contents = (ArrayList) scoreList.get(progressIndex);
                if (contents != null && contents.size() > 0) {
                    return (String) contents.get(aimKey);
                }
            }
        }

        // Default line returned whenever the content, section or pair is missing or empty.
        return "我的出现是个美丽的意外~";

    }


    /**
     * 根据用户目标（A,B,C）来选语录
     */
    public static String getAimLine(String aim, int number) {

        // Like getLocalizedLine, this reloads the whole content on every call.
        Map<String, Object> map = loadContent();
        if (map != null && map.size() > 0) {
            Map<String, Object> aims = MapUtils.getMap("aim", map);
            // The aim is upper-cased so "a" and "A" match the same entry; aim a with number 1
            // returns the second line of aim A, while aim C with number 1 is out of range.
            Object objects = MapUtils.getList(aim.toUpperCase(), aims);
            List list = (List) objects;
            if (objects != null && list.size() > 0 && number < list.size()) {
                return (String) list.get(number);
            }
        }

        // Unlike getLocalizedLine, a miss yields null, so callers must check the result.
        return null;
    }

    /**
     * Returns the raw top-level entry for name, or null when absent; in the built-in content,
     * "aim" gives the aim map.
     */
    public static Object getContent(String name) {
        Map content = loadContent();
        return content.get(name);
    }
}
