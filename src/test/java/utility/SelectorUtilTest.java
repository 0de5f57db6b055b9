/*
 * Checks SelectorUtil.selectIndex on weight lists and arrays. With no weight above zero, an empty
 * array included, it returns −1. Zero and negative weights are never picked: with one positive
 * weight, 100 tries all return index 2.
 */
package utility;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

class SelectorUtilTest {

	@Test
	void noWeightAboveZeroGivesMinusOne() {
		assertEquals(-1, SelectorUtil.selectIndex(List.of(0d, -1d, 0d)));
		assertEquals(-1, SelectorUtil.selectIndex(new double[0]));
	}

	@Test
	void onlyPositiveWeightsArePicked() {
		for (int i = 0; i < 100; i++)
			assertEquals(2, SelectorUtil.selectIndex(new double[] { 0, -3, 0.5, 0 }));
	}
}
