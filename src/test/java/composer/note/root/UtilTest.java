/*
 * Checks that moveToFront moves, in place, every element equal to the value to the front and keeps
 * the others in their order: [1,5,2,5,3] becomes [5,5,1,2,3].
 */
package composer.note.root;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class UtilTest {

	@Test
	void moveToFrontBringsEveryMatchForwardAndKeepsTheRestInOrder() {
		List<Integer> list = new ArrayList<>(List.of(1, 5, 2, 5, 3));
		Util.moveToFront(list, 5);
		assertEquals(List.of(5, 5, 1, 2, 3), list);
	}
}
