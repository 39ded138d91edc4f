/*
 * Checks the order in which QuizQueue hands out quiz parts and the screen class it picks for each,
 * using overviews built in memory.
 */
package com.ta.model;

import static org.junit.Assert.assertEquals;

import com.ta.AppTestCase;
import com.ta.game.parts.Part_2_Activity;
import com.ta.game.parts.Part_5_Activity;
import com.ta.game.parts.Part_6_BonusRoundActivity;
import com.ta.game.parts.Part_7_Activity;

import org.junit.Test;

public class QuizQueueTest extends AppTestCase {

	private static QuizQueue queue(int... partsWithQuestions) {
		QuestCategoryOverview overview = new QuestCategoryOverview();
		for (int part : partsWithQuestions) {
			// Each listed part gets two questions. Part 1 is always entered with zero, and the
			// tests expect it never to be picked.
			overview.getOverviewMap().put(part, 2);
		}
		overview.getOverviewMap().put(1, 0);
		QuizQueue.init("1", overview);
		return QuizQueue.getInstance();
	}

	@Test
	public void partsFollowThePlayOrderNotTheNumbers() {
		QuizQueue queue = queue(5, 7, 2);
		assertEquals(2, queue.getFirsAvailableQuiz());
		queue.setCurrentPart(2);
		assertEquals(Part_2_Activity.class, queue.getScreenClassForCurrentPart());
		// After part 2 comes 7, not 5, so the queue follows a fixed play order rather than
		// ascending part numbers.
		assertEquals(7, queue.getNextAvailableQuizAfterCurrentPart());
		queue.setCurrentPart(7);
		assertEquals(Part_7_Activity.class, queue.getScreenClassForCurrentPart());
		assertEquals(5, queue.getNextAvailableQuizAfterCurrentPart());
		queue.setCurrentPart(5);
		assertEquals(Part_5_Activity.class, queue.getScreenClassForCurrentPart());
	}

	@Test
	public void theBonusRoundIsTheFallback() {
		QuizQueue queue = queue(5);
		queue.setCurrentPart(5);
		assertEquals(6, queue.getNextAvailableQuizAfterCurrentPart());
		queue.setCurrentPart(0);
		assertEquals(6, queue.getNextAvailableQuizAfterCurrentPart());
		assertEquals(Part_6_BonusRoundActivity.class, queue.getScreenClassForCurrentPart());
		// With no part holding questions, the first available part is 0.
		assertEquals(0, queue().getFirsAvailableQuiz());
	}
}
