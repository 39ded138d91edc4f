/*
 * Keeps the running state of one quiz session in a static instance. init creates it for a category
 * with its question-type counts, getInstance returns it, and clear drops it, so getInstance
 * returns null before init and after clear. Parts are visited in the fixed partsOrder sequence,
 * skipping parts that have no questions, and each part number maps to the Activity class that
 * shows it.
 */
package com.ta.model;

import com.ta.game.parts.Part_1_Activity;
import com.ta.game.parts.Part_2_Activity;
import com.ta.game.parts.Part_3_Activity;
import com.ta.game.parts.Part_4_Activity;
import com.ta.game.parts.Part_5_Activity;
import com.ta.game.parts.Part_6_BonusRoundActivity;
import com.ta.game.parts.Part_7_Activity;
import com.ta.game.parts.Part_8_Activity;
import com.ta.game.parts.Part_9_Activity;

import java.util.HashMap;
import java.util.Map;

public class QuizQueue {
    private static QuizQueue instance;
    /**
     * Play order of part numbers; part 6, mapped to the bonus round screen, comes last and is the
     * fallback result of getNextAvailableQuizAfterCurrentPart.
     */
    private static final int[] partsOrder = new int[]{1, 2, 3, 4, 7, 5, 8, 9, 6};
    private static final Map<Integer, Class> partScreens = new HashMap<>();

    private HashMap<Integer, QuesListDataBean> quesListDataBeanHashMap;
    private QuestCategoryOverview questCategoryOverview;
    private String quizeCatId;

    private int currentPart = 1;

    static {
        partScreens.put(1, Part_1_Activity.class);
        partScreens.put(2, Part_2_Activity.class);
        partScreens.put(3, Part_3_Activity.class);
        partScreens.put(4, Part_4_Activity.class);
        partScreens.put(5, Part_5_Activity.class);
        partScreens.put(6, Part_6_BonusRoundActivity.class);
        partScreens.put(7, Part_7_Activity.class);
        partScreens.put(8, Part_8_Activity.class);
        partScreens.put(9, Part_9_Activity.class);
    }

    public static void init(String quizeCatId, QuestCategoryOverview questCategoryOverview) {
        instance = new QuizQueue(quizeCatId, questCategoryOverview);
    }

    public static void clear() {
        instance = null;
    }

    public static QuizQueue getInstance() {
        return instance;
    }

    private QuizQueue(String quizeCatId, QuestCategoryOverview questCategoryOverview) {
        this.quizeCatId = quizeCatId;
        this.questCategoryOverview = questCategoryOverview;
        this.quesListDataBeanHashMap = new HashMap<>();
    }

    /**
     * Returns the first part in partsOrder whose count is above zero, or 0 if none has questions.
     * With counts only for types 7 and 9, it returns 7.
     */
    public int getFirsAvailableQuiz() {
        for (int i = 0; i < partsOrder.length; i++) {
            if (questCategoryOverview.getQuestionCountForType(partsOrder[i]) > 0)
                return partsOrder[i];
        }

        return 0;
    }

    /**
     * Scans partsOrder after the position of currentPart. With currentPart 4 and counts only for
     * types 5 and 6, index 4 holds 7 (zero) and index 5 holds 5, so it returns 5. If nothing later
     * has questions, or currentPart is not in partsOrder, it returns 6.
     */
    public int getNextAvailableQuizAfterCurrentPart() {
        int startIndex = getStartIndex(currentPart);
        if (startIndex >= 0) {
            for (int i = startIndex + 1; i < partsOrder.length; i++) {
                if (questCategoryOverview.getQuestionCountForType(partsOrder[i]) > 0)
                    return partsOrder[i];
            }
        }
        return partsOrder[partsOrder.length - 1];
    }

    private int getStartIndex(int part) {
        for (int i = 0; i < partsOrder.length; i++) {
            if(partsOrder[i] == part) return i;
        }

        return -1;
    }

    public void setCurrentPart(int part) {
        currentPart = part;
    }

    public int getCurrentPart() {
        return currentPart;
    }

    public Class getScreenClassForPart(int part) {
        return partScreens.get(part);
    }

    /**
     * A part with no screen, such as the 0 that getFirsAvailableQuiz returns when nothing is
     * available, falls back to the bonus round screen.
     */
    public Class getScreenClassForCurrentPart() {
        Class screen = partScreens.get(currentPart);
        return screen != null ? screen : Part_6_BonusRoundActivity.class;
    }

    /**
     * Returns the live map made in the constructor; each init starts a new empty one.
     */
    public HashMap<Integer, QuesListDataBean> getQuesListDataBeanHashMap() {
        return quesListDataBeanHashMap;
    }
}
