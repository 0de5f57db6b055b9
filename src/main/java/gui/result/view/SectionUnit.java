/*
 * Groups PairComponent lists under string keys together with a list of line rectangles.
 */
package gui.result.view;

import java.util.List;
import java.util.Map;

import rectangle.Rectangle;

public class SectionUnit {

	Map<String, List<PairComponent>> map;
	List<Rectangle> lineList;

}
