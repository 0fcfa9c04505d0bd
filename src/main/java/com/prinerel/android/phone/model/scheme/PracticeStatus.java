/*
 * Key names for an answer-status reply, nested to mirror its maps. Response holds reward and
 * topicState. TopicState holds per-practice, per-level and per-hyper-video state plus an overall
 * state.
 */
package com.prinerel.android.phone.model.scheme;

/**
 * 答题状态
 */
public interface PracticeStatus {

  String response = "response";

  public interface Response {
    // 奖励
    String reward = "reward";

    // topic 状态
    String topicState = "topicState";

    public interface Reward {
      String coins = "coins";
      String points = "points";
    }

    public interface TopicState {
      // 练习册状态
      String practices = "practices";

      public interface Practices {
        String practiceId = "practiceId";

        /**
         * The practiceId and hyperVideoId keys each lead to a map that is read with its own state
         * key.
         */
        public interface PracticeId {
          String state = "state";
        }
      }

      // levels状态
      String levels = "levels";

      public interface Levels {
        String levels = "levels";
      }

      // 视频状态
      String hyperVideos = "hyperVideos";

      public interface HyperVideos {

        String hyperVideoId = "hyperVideoId";

        public interface HyperVideoId {
          String state = "state";
        }
      }

      String state = "state";
    }
  }
}
