/*
 * Key names for reward rules; exam holds its own points and coins.
 */
package com.prinerel.android.phone.model.scheme;

public interface RewardRules {

    String points = "points";

    String coins = "coins";

    String exam = "exam";

    public interface Exam {
        String points = "points";

        String coins = "coins";
    }

}
