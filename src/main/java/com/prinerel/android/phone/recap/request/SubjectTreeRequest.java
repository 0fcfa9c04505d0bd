/*
 * Loads the subject catalog with a GET tagged with the current user's id, builds a linked tree of
 * Subject, Stage, Publisher and Semester objects from the JSON array, and then checks each stage's
 * saved publisher and semester selection against that tree. convert builds the tree through
 * toSubjectTree, and onResult passes it to applyToPresentation, which acts only on remote results
 * and replaces a stale selection through ChapterListFragment. SubjectTree lookups throw
 * IllegalStateException when nothing matches.
 */
package com.prinerel.android.phone.recap.request;

import android.util.Pair;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.presentation.fragment.ChapterListFragment;
import com.prinerel.android.phone.recap.base.DataLoader;
import com.prinerel.android.phone.recap.data.BaseResult;
import com.prinerel.android.phone.recap.data.Request2;
import com.prinerel.android.phone.utils.JsonPath;
import com.prinerel.android.phone.utils.Logger;

import com.prinerel.android.phone.recap.callback.GsonUtils;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class SubjectTreeRequest extends DataLoader {
    /**
     * Several of these share a value, for example STATE_CODE_1, SECOND_STATE_CODE_1 and
     * FIRST_STATE_CODE_1 are all 1, so a plain int comparison cannot tell which group a code came
     * from.
     */
    public static final int STATE_CODE_20 = 20, STATE_CODE_19 = 19, STATE_CODE_18 = 18, STATE_CODE_17 = 17, STATE_CODE_16 = 16,
            STATE_CODE_15 = 15, STATE_CODE_14 = 14, STATE_CODE_13 = 13, STATE_CODE_6 = 6, STATE_CODE_3 = 3, STATE_CODE_2 = 2,
            STATE_CODE_1 = 1, SECOND_STATE_CODE_3 = 3, SECOND_STATE_CODE_2 = 2, SECOND_STATE_CODE_1 = 1, FIRST_STATE_CODE_2 = 2, FIRST_STATE_CODE_1 = 1;

    @Override
    protected final Request2 buildRequest() {
        return Request2.RequestBuilder.create()
                .method(Request2.HttpMethod.GET)
                .url(AppConfig.API_HOST + "/course-tree/subjects")
                .tag(CurrentUser.get().getId())
                .build();
    }

    /**
     * The cast relies on convert having produced a SubjectTree, and any exception raised while
     * applying the saved selections propagates out of this hook.
     */
    @Override
    protected void onResult(Object output) throws Exception {
        applyToPresentation((SubjectTree)output);
    }

    @Override
    protected Object convert(BaseResult originResult) throws Exception {
        return toSubjectTree(originResult);
    }

    @SuppressWarnings("unchecked")
    protected SubjectTree toSubjectTree(BaseResult originResult) throws Exception {
        // The body must parse to a list of maps; a non-list fails this cast, a non-map element
        // fails in the loop, and a null list makes the loop throw NullPointerException.
        List<Map> serialized = (List<Map>)GsonUtils.fromJson2(originResult.body);

        SubjectTree tree = new SubjectTree();

        tree.subjects = Lists.newArrayList();
        for (Map item : serialized) {
            JsonPath subject = JsonPath.of(item);
            Subject mitem = new Subject();
            // Each node joins its parent's list before its children are read, so it stays in the
            // tree even when those children are skipped.
            tree.subjects.add(mitem);
            mitem.subjectId = subject.get("id").asInt();
            mitem.name = subject.get("name").asString();
            mitem.stages = Lists.newArrayList();

            List<Object> stages = subject.get("stages").asList();
            // A null stage list is logged and the subject keeps an empty stages list, and the
            // publisher and semester checks below follow the same rule.
            if (stages == null) {
                Logger.error(new IllegalStateException());
                continue;
            }
            for (Object ibtem : stages) {
                JsonPath stage = JsonPath.of(ibtem);
                Stage mstage = new Stage();
                mitem.stages.add(mstage);
                mstage.stageId = stage.get("id").asInt();
                mstage.name = stage.get("name").asString();
                mstage.publishers = Lists.newArrayList();
                mstage.subject = mitem;

                List<Object> publishers = stage.get("publishers").asList();
                if (publishers == null) {
                    Logger.error(new IllegalStateException());
                    continue;
                }
                for (Object jitem : publishers) {
                    JsonPath publisher = JsonPath.of(jitem);
                    Publisher mpublisher = new Publisher();
                    mstage.publishers.add(mpublisher);
                    mpublisher.publisherId = publisher.get("id").asInt();
                    mpublisher.name = publisher.get("name").asString();
                    mpublisher.semesters = Lists.newArrayList();
                    mpublisher.stage = mstage;

                    List<Object> semesters = publisher.get("semesters").asList();
                    if (semesters == null) {
                        Logger.error(new IllegalStateException());
                        continue;
                    }
                    for (Object aitem : semesters) {
                        JsonPath semester = JsonPath.of(aitem);
                        Semester msemester = new Semester();
                        mpublisher.semesters.add(msemester);
                        msemester.semesterId = semester.get("id").asInt();
                        msemester.name = semester.get("name").asString();
                        msemester.supportsSection = semester.get("supportSection").asBoolean();
                        // publishersOfSubject compares against this back link to drop semesters
                        // that an earlier call merged into a different publisher.
                        msemester.publisher = mpublisher;
                    }
                }
            }
        }

        return tree;
    }

    @Deprecated
    public static boolean isSupported(int subjectId) {
        // contains boxes subjectId and compares by value, so only ids 1, 2, 3 and 6 return true.
        List<Integer> supportedLists = Lists.newArrayList(2, 3, 6, 1);
        return supportedLists.contains(subjectId);
    }

    // Falls back to the first publisher and semester when the saved selection no longer exists in the tree.
    protected void applyToPresentation(SubjectTree tree) throws Exception {
        // Nothing is checked unless isRemoteResult reports a remote result.
        if (!isRemoteResult()) {
            return;
        }
        for (Subject subject : tree.subjects) {
            for (Stage stage : subject.stages) {
                int savedPublisherId = ChapterListFragment.getLastPublisherId(subject.subjectId, stage.stageId);
                int savedSemesterId = ChapterListFragment.getLastSemesterId(subject.subjectId, stage.stageId);
                try {
                    // Only whether this call throws matters, because findSemester signals a
                    // missing pair by throwing.
                    tree.findSemester(subject.subjectId, stage.stageId, savedPublisherId, savedSemesterId);
                } catch (Exception e) {
                    // The fallback needs a first publisher with at least one semester; otherwise
                    // get(0) throws out of the catch block. For example, if saved publisher 7 is
                    // gone and the first publisher is 3 with first semester 12, then 3 and 12 are
                    // saved.
                    ChapterListFragment.saveLastPublisherId(subject.subjectId, stage.stageId, stage.publishers.get(0).publisherId);
                    ChapterListFragment.saveLastSemesterId(subject.subjectId, stage.stageId, stage.publishers.get(0).semesters.get(0).semesterId);
                    Logger.warn(new IllegalStateException());
                }
            }
        }
    }

    public static class SubjectTree {
        public List<Subject> subjects;

        /**
         * Returns the subject and the stage together from one scan; a miss throws
         * IllegalStateException naming both ids.
         */
        public Pair<Subject, Stage> findStage(int subjectId, int stageId) {
            for (Subject subject : subjects) {
                if (subject.subjectId == subjectId) {
                    for(Stage stage : subject.stages) {
                        if(stage.stageId == stageId) {
                            return Pair.create(subject, stage);
                        }
                    }
                }
            }

            throw new IllegalStateException(String.format("not found [%s, %s]", subjectId, stageId));
        }

        /**
         * A missing subject or stage already throws from findStage, and a semester matches only
         * under the publisher with the given id.
         */
        public Pair<Publisher, Semester> findSemester(int subjectId, int stageId, int publisherId, int semesterId) {
            for (Publisher publisher : findStage(subjectId, stageId).second.publishers) {
                if(publisher.publisherId == publisherId) {
                    for(Semester semester : publisher.semesters) {
                        if(semester.semesterId == semesterId) {
                            return Pair.create(publisher, semester);
                        }
                    }
                }
            }

            throw new IllegalStateException(String.format("not found [%s, %s, %s, %s]", subjectId, stageId, publisherId, semesterId));
        }

        // Publishers with the same name across stages are merged into one, their semesters combined.
        public List<Publisher> publishersOfSubject(int subjectId) {
            for(Subject subject : subjects) {
                if(subject.subjectId == subjectId) {
                    List<Publisher> gips = Lists.newArrayList();
                    for(Stage stage : subject.stages) {
                        for(Publisher publisher : stage.publishers) {
                            // Scope ids are written before merging because one kept publisher may
                            // later hold semesters from several stages.
                            publisher.scope.stageId = stage.stageId;
                            publisher.scope.publisherId = publisher.publisherId;
                            // Drop semesters merged in by an earlier call so each list holds only its own.
                            for (int i = publisher.semesters.size() - 1; i >= 0; --i) {
                                if (publisher.semesters.get(i).publisher != publisher) {
                                    publisher.semesters.remove(i);
                                }
                            }
                        }

                        gips.addAll(stage.publishers);
                    }

                    Set<Publisher> mSet = Sets.newHashSet();
                    List<Publisher> rs = Lists.newArrayList();
                    for(Publisher publisher : gips) {
                        for(Semester semester : publisher.semesters) {
                            // Each semester records the stage and publisher it came from before it
                            // can be moved into another publisher's list.
                            semester.scope.stageId = publisher.scope.stageId;
                            semester.scope.publisherId = publisher.publisherId;
                        }

                        // mSet compares by name, so the first publisher with a given name is kept
                        // and later ones add their semesters to it. For example, if stage 1 has
                        // A(id 5) with s1 and stage 2 has A(id 7) with s3, the result is one A(id
                        // 5) holding s1 and s3, and s3.scope gives stage 2, publisher 7.
                        if(mSet.add(publisher)) {
                            rs.add(publisher);
                        } else {
                            // indexOf also uses name equality, so this finds the kept publisher
                            // and grows its semesters list inside the tree itself.
                            rs.get(rs.indexOf(publisher)).semesters.addAll(publisher.semesters);
                        }
                    }

                    return rs;
                }
            }

            throw new IllegalStateException("not found");
        }
    }

    public static class Subject {
        public int subjectId;
        public String name;
        public List<Stage> stages;
    }

    public static class Stage {
        public int stageId;
        public String name;
        public List<Publisher> publishers;

        public Subject subject;

        /**
         * Returns the position of the first publisher with this id, or -1 when none matches.
         */
        public int indexOfPublisher(int publisherId) {
            for(int i = 0; i < publishers.size(); ++i) {
                if(publishers.get(i).publisherId == publisherId) {
                    return i;
                }
            }

            return -1;
        }
    }

    public static class Publisher {
        public int publisherId;
        public String name;
        public List<Semester> semesters;
        public Stage stage;

        /**
         * Set by publishersOfSubject; before that runs for the subject, both ids stay 0.
         */
        public ScopeIds scope = new ScopeIds();

        public int indexOfSemester(int semesterId) {
            for(int i = 0; i < semesters.size(); ++i) {
                if(semesters.get(i).semesterId == semesterId) {
                    return i;
                }
            }

            return -1;
        }

        /**
         * Equality and hash use only the name, so publishers with different ids or stages are
         * equal when their names match; a null name makes these throw NullPointerException.
         */
        @Override
        public boolean equals(Object o) {
            if(o instanceof Publisher) {
                return name.equals(((Publisher) o).name);
            }

            return super.equals(o);
        }

        @Override
        public int hashCode() {
            return name.hashCode();
        }
    }

    public static class Semester {
        public int semesterId;
        public String name;
        public boolean supportsSection;
        public Publisher publisher;

        public ScopeIds scope = new ScopeIds();

        /**
         * Semesters also compare by name only, with the same non-null requirement as Publisher.
         */
        @Override
        public boolean equals(Object o) {
            if(o instanceof Semester) {
                return name.equals(((Semester) o).name);
            }

            return super.equals(o);
        }

        @Override
        public int hashCode() {
            return name.hashCode();
        }
    }

    public static class ScopeIds {
        public int stageId;
        public int publisherId;
    }
}
