/*
 * Assembles a Catalog tree for one stage, subject, publisher and semester by joining several
 * cached or remote requests. load runs fetchContent on the io scheduler and delivers the result on
 * the Android main thread. fetchContent first blocks on the subject tree to find the semester. If
 * that semester supports sections, it zips the chapter tree with theme progresses, plus special
 * packages and their status for stage 1 and subject 2, into SectionedBooks of sections,
 * subsections and themes. Otherwise it zips course chapters with progresses into Books whose
 * themes are split into free and paid. Every theme takes its finished state and its count from a
 * progress map keyed by theme id.
 */
package com.prinerel.android.phone.recap.request;

import android.text.TextUtils;
import android.util.Pair;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.prinerel.android.phone.recap.base.CachePolicy;
import com.prinerel.android.phone.recap.base.Fetchable;
import com.prinerel.android.phone.utils.JsonPath;
import com.prinerel.android.phone.utils.Logger;
import com.prinerel.android.phone.utils.MapUtils;

import java.util.Date;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

public class RecapContentLoader implements Fetchable<RecapContentLoader.Catalog> {
    private int stageId;
    private int subjectId;
    private int publisherId;
    private int semesterId;
    /**
     * When true, progress and status requests use LOCAL_FIRST and chapter caches accept data up to
     * 30 days old instead of 1. The flag is read only when fetchContent runs at subscription time,
     * so it must be set before subscribing.
     */
    private boolean preferLocal;

    public RecapContentLoader(int stageId, int subjectId, int publisherId, int semesterId) {
        this.stageId = stageId;
        this.subjectId = subjectId;
        this.publisherId = publisherId;
        this.semesterId = semesterId;
    }

    @Override
    public io.reactivex.Observable<Catalog> load() {
        // fromCallable does nothing until subscription, and each subscription rebuilds the catalog
        // from scratch. An exception thrown inside reaches the subscriber as onError.
        return io.reactivex.Observable.fromCallable(new Callable<Catalog>() {
            @Override
            public Catalog call() throws Exception {
                return fetchCatalog();
            }

            public Catalog fetchCatalog() throws Exception {
                return fetchContent();
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    public RecapContentLoader setPreferLocal(boolean preferLocal) {
        this.preferLocal = preferLocal;

        return this;
    }

    private Catalog fetchContent() throws Exception {
        // blockingFirst holds the io thread until the subject tree is available. findSemester
        // returns a pair, and its second element is the semester.
        SubjectTreeRequest.Semester semester = ((SubjectTreeRequest.SubjectTree) new SubjectTreeRequest().setPolicy(CachePolicy.LOCAL_FIRST).load().blockingFirst())
                .findSemester(stageId, subjectId, publisherId, semesterId).second;

        // The progresses observable is built once and fed into whichever zip the semester type
        // selects.
        io.reactivex.Observable<List<Map<String, Object>>> progressesObservable = new ProgressesRequest(stageId, subjectId, publisherId, semesterId)
                .setPolicy(preferLocal ? CachePolicy.LOCAL_FIRST : CachePolicy.REMOTE_FIRST)
                .load();

        // supportsSection decides the tree shape: sectioned books with sections, subsections and
        // themes, or flat books with free and paid theme lists.
        if (semester.supportsSection) {
            io.reactivex.Observable<List<Map<String, Object>>> chaptersObservable = new ChapterTreeRequest(stageId, subjectId, publisherId, semesterId)
                    .setPolicy(CachePolicy.LOCAL_FIRST)
                    .setMaxAge(preferLocal ? 30 : 1, TimeUnit.DAYS)
                    .load();
            // Only this stage and subject pair loads special packages and their status. Every
            // other sectioned catalog passes nulls, which leaves each book's chapter null.
            if (stageId == 1 && subjectId == 2) {
                return io.reactivex.Observable.zip(chaptersObservable, progressesObservable,
                        new SpecialListRequest(stageId, subjectId)
                                .setPolicy(CachePolicy.LOCAL_FIRST)
                                .setMaxAge(preferLocal ? 30 : 1, TimeUnit.DAYS)
                                .load(),
                        new SpecialStatusRequest(stageId, subjectId)
                                .setPolicy(preferLocal ? CachePolicy.LOCAL_FIRST : CachePolicy.REMOTE_FIRST)
                                .load(),
                        new io.reactivex.functions.Function4<List<Map<String, Object>>, List<Map<String, Object>>, List<Map<String, Object>>, List<Map<String, Object>>, Catalog>() {
                            @Override
                            public Catalog apply(@io.reactivex.annotations.NonNull List<Map<String, Object>> t1, @io.reactivex.annotations.NonNull List<Map<String, Object>> t2, @io.reactivex.annotations.NonNull List<Map<String, Object>> t3, @io.reactivex.annotations.NonNull List<Map<String, Object>> t4) throws Exception {
                                return buildCatalogWithSections(t1, t2, t3, t4);
                            }
                        }).blockingFirst();
            } else {
                return io.reactivex.Observable.zip(chaptersObservable, progressesObservable, new io.reactivex.functions.BiFunction<List<Map<String, Object>>, List<Map<String, Object>>, Catalog>() {
                    @Override
                    public Catalog apply(@io.reactivex.annotations.NonNull List<Map<String, Object>> chapters, @io.reactivex.annotations.NonNull List<Map<String, Object>> progresses) throws Exception {
                        return buildCatalogWithSections(chapters, progresses, null, null);
                    }
                }).blockingFirst();
            }
        } else {
            return io.reactivex.Observable.zip(new CourseChaptersRequest(stageId, subjectId, publisherId, semesterId)
                    .setPolicy(CachePolicy.LOCAL_FIRST)
                    .setMaxAge(preferLocal ? 30 : 1, TimeUnit.DAYS)
                    .load(), progressesObservable, new io.reactivex.functions.BiFunction<List<Map<String, Object>>, List<Map<String, Object>>, Catalog>() {
                @Override
                public Catalog apply(@io.reactivex.annotations.NonNull List<Map<String, Object>> t1, @io.reactivex.annotations.NonNull List<Map<String, Object>> t2) throws Exception {
                    return buildCatalog(t1, t2);
                }
            }).blockingFirst();
        }
    }

    /**
     * Builds the flat catalog, linking each book back to the catalog and sorting its themes into
     * free and paid lists.
     */
    private Catalog buildCatalog(List<Map<String, Object>> chapters, List<Map<String, Object>> progresses) {
        Catalog catalog = new Catalog();
        catalog.stageId = stageId;
        catalog.subjectId = subjectId;
        catalog.publisherId = publisherId;
        catalog.semesterId = semesterId;
        catalog.books = Lists.newArrayList();

        Map<String, Pair<Boolean, Integer>> progressMap = indexProgressById(progresses);
        for (Map<String, Object> bookMap : chapters) {
            Book book = new Book();
            catalog.books.add(book);
            JsonPath bookJson = JsonPath.of(bookMap);
            book.catalog = catalog;
            book.mongoId = bookJson.get("_id").asString();
            book.id = bookJson.get("id").asString();
            book.name = bookJson.get("name").asString();
            book.freeThemes = Lists.newArrayList();
            book.payThemes = Lists.newArrayList();
            List<Object> themeList = bookJson.get("themes").asList();
            for (Object o : themeList) {
                // The index passed here is a placeholder, because the renumbering below overwrites
                // it.
                Theme theme = buildTheme(o, 0, progressMap);
                theme.book = book;
                if (theme.pay) {
                    book.payThemes.add(theme);
                } else {
                    book.freeThemes.add(theme);
                }

                // free themes come first, paid themes continue their numbering
                for (int i = 0; i < book.freeThemes.size(); ++i) {
                    book.freeThemes.get(i).index = i;
                }
                for (int i = 0; i < book.payThemes.size(); ++i) {
                    book.payThemes.get(i).index = book.freeThemes.size() + i;
                }
            }
        }
        return catalog;
    }

    /**
     * packages and specialStatus may be null, which is the case for every sectioned catalog except
     * the one special stage and subject.
     */
    private Catalog buildCatalogWithSections(List<Map<String, Object>> chapters, List<Map<String, Object>> progresses, List<Map<String, Object>> packages, List<Map<String, Object>> specialStatus) {
        Catalog catalog = new Catalog();
        catalog.stageId = stageId;
        catalog.subjectId = subjectId;
        catalog.publisherId = publisherId;
        catalog.semesterId = semesterId;
        catalog.books = Lists.newArrayList();

        Map<String, Pair<Boolean, Integer>> progressMap = indexProgressById(progresses);
        for (Map<String, Object> bookMap : chapters) {
            SectionedBook book = new SectionedBook();
            catalog.books.add(book);
            JsonPath bookJson = JsonPath.of(bookMap);
            book.catalog = catalog;
            book.mongoId = bookJson.get("_id").asString();
            book.id = bookJson.get("id").asString();
            book.name = bookJson.get("name").asString();
            // type 2 is a book whose themes are all free for a limited time, any other a partial one.
            book.limitedFree = new LimitedFree();
            book.limitedFree.type = bookJson.get("limitedFree", "type").asInt();
            book.sections = Lists.newArrayList();
            // findCurrentChapter reads book.catalog and book.id, so it must run after they are
            // assigned above. freeThemes and payThemes stay null on sectioned books.
            book.chapter = findCurrentChapter(book, packages, specialStatus);

            List<Object> sectionList = bookJson.get("sections").asList();
            for (Object sectionObject : sectionList) {
                Section section = new Section();
                book.sections.add(section);
                JsonPath sectionJson = JsonPath.of(sectionObject);
                section.book = book;
                section.id = sectionJson.get("id").asString();
                section.name = sectionJson.get("name").asString();
                section.subsections = Lists.newArrayList();

                List<Object> subsectionList = sectionJson.get("subsections").asList();
                for (Object subsectionObject : subsectionList) {
                    Subsection subsection = new Subsection();
                    section.subsections.add(subsection);
                    JsonPath subsectionJson = JsonPath.of(subsectionObject);
                    subsection.section = section;
                    subsection.id = subsectionJson.get("id").asString();
                    subsection.name = subsectionJson.get("name").asString();
                    subsection.themes = Lists.newArrayList();

                    List<Object> themeList = subsectionJson.get("themes").asList();
                    // Theme indexes restart at 0 in each subsection and follow the server's order.
                    int index = 0;
                    for (Object o : themeList) {
                        Theme theme = buildTheme(o, index++, progressMap);
                        theme.subsection = subsection;
                        subsection.themes.add(theme);
                    }
                }
            }
        }
        return catalog;
    }

    /**
     * Maps each theme id to a pair: whether its state is "entered", and how many of its topics
     * have any state other than "unfinished". Topics in the states finished, unfinished and
     * finished give a count of 2. When an id repeats, the later entry wins.
     */
    private static Map<String, Pair<Boolean, Integer>> indexProgressById(List<Map<String, Object>> progresses) {
        Map<String, Pair<Boolean, Integer>> result = Maps.newHashMap();
        for (Map<String, Object> progress : progresses) {
            JsonPath progressJson = JsonPath.of(progress);
            String id = progressJson.get("id").asString();
            boolean entered = TextUtils.equals(progressJson.get("state").asString(), "entered");
            int finishedTopicCount = 0;
            List<Object> topicList = progressJson.get("topics").asList();
            for (Object topicObject : topicList) {
                JsonPath topicJson = JsonPath.of(topicObject);
                if (!TextUtils.equals(topicJson.get("state").asString(), "unfinished")) {
                    ++finishedTopicCount;
                }
            }
            result.put(id, Pair.create(entered, finishedTopicCount));
        }
        return result;
    }

    /**
     * Icons index 0 gives the normal image and background, and index 1 gives the large ones.
     */
    private static Theme buildTheme(Object o, int index, Map<String, Pair<Boolean, Integer>> progressMap) {
        Theme theme = new Theme();
        JsonPath themeJson = JsonPath.of(o);
        theme.mongoId = themeJson.get("_id").asString();
        theme.id = themeJson.get("id").asString();
        theme.name = themeJson.get("name").asString();
        theme.index = index;
        theme.imageLarge = themeJson.get("icons", 1, "image").asString();
        theme.image = themeJson.get("icons", 0, "image").asString();
        theme.backgroundLarge = themeJson.get("icons", 1, "background").asString();
        theme.background = themeJson.get("icons", 0, "background").asString();
        List<Object> topicList = themeJson.get("topics").asList();
        theme.topicCount = topicList.size();
        theme.pay = themeJson.get("pay").asBoolean();
        theme.hasPainPoint = themeJson.get("hasPainPoint").asBoolean();
        theme.hasKeyPoint = themeJson.get("hasKeyPoint").asBoolean();
        theme.freeTime = themeJson.get("isFreeTime").asBoolean();

        // A theme missing from the progress map keeps finished false and finishedTopicCount 0, and
        // a warning is logged without throwing.
        Pair<Boolean, Integer> result = progressMap.get(theme.id);
        if (result != null) {
            theme.finished = result.first;
            theme.finishedTopicCount = result.second;
        } else {
            Logger.warn(new IllegalStateException());
        }
        return theme;
    }

    /**
     * Returns the chapter to show for a sectioned book, or null when packages or status are null
     * or no package matches. Started, unfinished packages are pushed to the front and not-started
     * ones inside their show time go to the back. peekFirst therefore returns the last started
     * package seen, or else the first eligible unstarted one in package order.
     */
    private static ChapterProgress findCurrentChapter(SectionedBook book, List<Map<String, Object>> packages, List<Map<String, Object>> specialStatus) {
        ChapterProgress result = null;
        if (packages != null && specialStatus != null) {

            // Status entries are keyed by packageId, and a repeated packageId keeps the last
            // entry.
            Map<String, Map<String, Object>> statusMap = Maps.newHashMap();
            for (Map<String, Object> status : specialStatus) {
                String packageId = JsonPath.of(status).get("packageId").asString();
                statusMap.put(packageId, status);
            }

            Deque<ChapterProgress> progresses = Lists.newLinkedList();
            for (Map<String, Object> chapterMap : packages) {
                JsonPath chapterJson = JsonPath.of(chapterMap);
                List<Object> bookList = chapterJson.get("books").asList();
                for (Object bookObject : bookList) {
                    JsonPath bookJson = JsonPath.of(bookObject);
                    int publisherId = bookJson.get("publisherId").asInt();
                    int semesterId = bookJson.get("semesterId").asInt();
                    String chapterId = bookJson.get("chapterId").asString();
                    // A package book matches only when its publisher, its semester and its chapter
                    // id all equal this catalog's values and this book's id.
                    if (publisherId == book.catalog.publisherId && semesterId == book.catalog.semesterId && TextUtils.equals(chapterId, book.id)) {
                        ChapterProgress chapter = new ChapterProgress();
                        chapter.id = chapterJson.get("id").asString();
                        chapter.name = chapterJson.get("name").asString();
                        chapter.h5Url = chapterJson.get("h5Url").asString();
                        Map<String, Object> status = statusMap.get(chapter.id);
                        if (status != null) {
                            JsonPath statusJson = JsonPath.of(status);
                            // Finished packages are skipped entirely, so they can never become the
                            // current chapter.
                            if (!statusJson.get("finished").asBoolean()) {
                                int totalTopicCount = 0;
                                int finishedTopicCount = 0;
                                totalTopicCount += statusJson.get("study", "totalCount").asInt();
                                finishedTopicCount += statusJson.get("study", "doneCount").asInt();
                                totalTopicCount += statusJson.get("practice", "totalCount").asInt();
                                finishedTopicCount += statusJson.get("practice", "doneCount").asInt();
                                // the exam counts as one more step
                                if (statusJson.get("exam", "finished").asBoolean()) {
                                    ++finishedTopicCount;
                                }
                                // The exam always adds one step to the total, so the total is at
                                // least 1 and the division below cannot be by zero.
                                ++totalTopicCount;
                                chapter.started = true;
                                // The + 0.0f forces float division, since integer division would
                                // round down to 0. With study 3 of 5, practice 2 of 4 and the exam
                                // finished, the progress is 6 / 10 = 0.6.
                                chapter.progress = finishedTopicCount / (totalTopicCount + 0.0f);
                                progresses.offerFirst(chapter);
                            }
                        } else {
                            // showTime is read as a two-element array holding the start and the
                            // end.
                            String startTime = bookJson.get("showTime", 0).asString();
                            String endTime = bookJson.get("showTime", 1).asString();
                            if (isWithinShowTime(startTime, endTime)) {
                                chapter.started = false;
                                chapter.progress = 0;
                                progresses.offerLast(chapter);
                            }
                        }
                    }
                }
            }
            result = progresses.peekFirst();
        }

        return result;
    }

    private static boolean isWithinShowTime(String startTime, String endTime) {
        Date start = MapUtils.parseDate(startTime);
        Date end = MapUtils.parseDate(endTime);
        Date now = new Date();

        // Both bounds are exclusive: the current time must fall strictly after the start and
        // strictly before the end.
        return start.before(now) && end.after(now);
    }

    /**
     * Root of the tree. Its books are plain Books or SectionedBooks, depending on which builder
     * made it.
     */
    public static class Catalog {
        public int stageId;
        public int subjectId;
        public int publisherId;
        public int semesterId;
        public List<Book> books;
    }

    public static class Book {
        public Catalog catalog;
        public String mongoId;
        public String id;
        public String name;
        public List<Theme> freeThemes;
        public List<Theme> payThemes;
    }

    /**
     * buildCatalog sets book and buildCatalogWithSections sets subsection, so exactly one of the
     * two is non-null.
     */
    public static class Theme {
        public Subsection subsection;
        public Book book;
        public String mongoId;
        public String id;
        public String name;
        public int index;
        public int topicCount;
        public int finishedTopicCount;
        public boolean finished;
        public boolean pay;
        public boolean freeTime;
        public boolean hasPainPoint;
        public boolean hasKeyPoint;
        public String image;
        public String imageLarge;
        public String background;
        public String backgroundLarge;

        public String getBookName() {
            // Returns the owning book's id, reached directly in flat catalogs or through the
            // subsection and its section in sectioned ones.
            return book != null ? book.id : subsection.section.book.id;
        }
    }

    public static class Subsection {
        public Section section;
        public String id;
        public String name;
        public List<Theme> themes;
    }

    public static class Section {
        public SectionedBook book;
        public String id;
        public String name;
        public List<Subsection> subsections;
    }

    /**
     * Themes of a sectioned book live under sections and subsections, and chapter is null unless
     * special package data matched.
     */
    public static class SectionedBook extends Book {
        public List<Section> sections;
        public ChapterProgress chapter;
        public LimitedFree limitedFree;
    }

    public static class LimitedFree {
        public int type;
    }

    public static class ChapterProgress {
        public String id;
        public String name;
        public String h5Url;
        /** Whether the user has a status for the pack, that is, has started it. */
        public boolean started;
        // 0 <= progress <= 1
        public float progress;
    }
}
