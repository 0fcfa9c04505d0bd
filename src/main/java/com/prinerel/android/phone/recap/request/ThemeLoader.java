/*
 * Builds the list of themes for one chapter and one level letter, working entirely from two other
 * loaders. load runs fetchThemes on the io scheduler and delivers the result on the Android main
 * thread. fetchThemes reads the subject tree, and only if the chosen semester supports sections
 * does it read that semester's chapter tree. collectThemes then walks the matching chapter's
 * sections, subsections and themes, turns each theme into a ThemeItem with parseTheme, and keeps
 * those that fit the level.
 */
package com.prinerel.android.phone.recap.request;

import android.text.TextUtils;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.prinerel.android.phone.recap.base.CachePolicy;
import com.prinerel.android.phone.recap.base.Fetchable;
import com.prinerel.android.phone.utils.JsonPath;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

public class ThemeLoader implements Fetchable<List<ThemeLoader.ThemeItem>> {

    private int stageId;
    private int editionId;
    private int gradeId;
    private int semesterId;
    private String chapterId;
    private String level;

    public ThemeLoader(int stageId, int editionId, int gradeId, int semesterId, String chapterId, String level) {
        // level must be exactly one of A, B, C or D, because matches() tests the whole string:
        // "AB" or "a" fail with IllegalArgumentException, and a null level throws
        // NullPointerException from matches().
        Preconditions.checkArgument(level.matches("[ABCD]"));
        Preconditions.checkArgument(!TextUtils.isEmpty(chapterId));

        this.stageId = stageId;
        this.editionId = editionId;
        this.gradeId = gradeId;
        this.semesterId = semesterId;
        this.chapterId = chapterId;
        this.level = level;
    }

    @Override
    public io.reactivex.Observable<List<ThemeItem>> load() {
        return io.reactivex.Observable.fromCallable(new Callable<List<ThemeItem>>() {
            @Override
            public List<ThemeItem> call() throws Exception {
                return fetchThemes();
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    @SuppressWarnings("unchecked")
    private List<ThemeItem> fetchThemes() throws Exception {
        List<ThemeItem> result = Lists.newArrayList();
        // Each blockingFirst waits for the first emission on the io thread that load() chose, and
        // both lookups use CachePolicy.LOCAL_FIRST.
        SubjectTreeRequest.SubjectTree tree = (SubjectTreeRequest.SubjectTree) new SubjectTreeRequest().setPolicy(CachePolicy.LOCAL_FIRST).load().blockingFirst();

        // When the semester's supportsSection is false, the chapter tree is never requested and an
        // empty list comes back.
        if (((SubjectTreeRequest.Semester) tree.findSemester(stageId, editionId, gradeId, semesterId).second).supportsSection) {
            ChapterTreeRequest chapterRequest = new ChapterTreeRequest(stageId, editionId, gradeId, semesterId);
            List<Map<String, Object>> chapters = (List<Map<String, Object>>) chapterRequest.setPolicy(CachePolicy.LOCAL_FIRST).load().blockingFirst();
            collectThemes(result, chapters);
        }

        return result;
    }

    private void collectThemes(List<ThemeItem> result, List<Map<String, Object>> chapters) {
        for (Map<String, Object> data : chapters) {
            JsonPath chapter = JsonPath.of(data);
            // Only the first chapter whose id text equals chapterId is searched, because of the
            // break below; with no match the list stays empty.
            if (TextUtils.equals(chapter.get("id").asString(), this.chapterId)) {
                List sections = chapter.get("sections").asList();
                for (Object item : sections) {
                    JsonPath section = JsonPath.of(item);
                    List subsections = section.get("subsections").asList();
                    for (Object sub : subsections) {
                        JsonPath subsection = JsonPath.of(sub);
                        String name = subsection.get("name").asString();
                        List themes = subsection.get("themes").asList();
                        for (Object th : themes) {
                            ThemeItem theme = parseTheme(th);
                            theme.subsectionName = name;
                            // By operator precedence the test is (A and concept) or (B/C/D and
                            // analysis). With level "B", a theme of type "analysis" whose topics
                            // include type "B" is kept; under level "A" the same theme is dropped
                            // because its type is not "concept".
                            if (theme.topicTypes.contains(this.level)) {
                                if (level.matches("[A]") && theme.type.equals("concept") ||
                                        level.matches("[BCD]") && theme.type.equals("analysis")) {
                                    result.add(theme);
                                }
                            }
                        }
                    }
                }
                break;
            }
        }
    }

    private static ThemeItem parseTheme(Object data) {
        ThemeItem theme = new ThemeItem();
        JsonPath json = JsonPath.of(data);
        theme.themeId = json.get("id").asString();
        theme.themeName = json.get("name").asString();
        // Index 1 picks the second entry of the icons array, for both the image URL and the
        // background URL.
        theme.iconUrl = json.get("icons", 1, "image").asString();
        theme.backgroundUrl = json.get("icons", 1, "background").asString();
        theme.pay = json.get("pay").asBoolean();
        theme.isFreeTime = json.get("isFreeTime").asBoolean();
        theme.type = json.get("type").asString();
        List topics = json.get("topics").asList();

        // topicCount counts every topic, while topicTypes keeps each distinct type once; topics
        // typed A, B, B give a count of 3 and the types {A, B}.
        theme.topicCount = topics.size();
        theme.topicTypes = Sets.newHashSet();

        for (Object topic : topics) {
            String topicType = JsonPath.of(topic).get("type").asString();
            theme.topicTypes.add(topicType);
        }

        return theme;
    }

    public static class ThemeItem {
        public String themeId;
        public String themeName;
        public String iconUrl;
        public String backgroundUrl;
        public boolean pay;
        public boolean isFreeTime;
        public String type;
        public int topicCount;
        public Set<String> topicTypes;
        public String subsectionName;
    }
}
