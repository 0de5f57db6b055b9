/*
 * Builds the whole window from the shipped setting tree and drives it with clicks and wheel steps
 * at panel coordinates. Results are read back from static managers: CompositionManager for the
 * current piece, LogManager for log lines, and ComponentManager for the list, log and view
 * components by key. Each test first clicks the compose button, the first child of the root's
 * first child, because every later check needs the lists, log and view that this run fills.
 */
package gui;

import static org.junit.jupiter.api.Assertions.*;

import composer.CompositionCreatorTest;
import composer.composition.Composition;

import gui.result.list.melody.MelodyListComponent;
import gui.result.list.melody.MelodyRowComponent;
import gui.result.list.section.SectionListComponent;
import gui.result.list.section.SectionRowComponent;
import gui.result.view.PairComponent;
import gui.result.view.ResultViewComponent;
import gui.result.view.ResultViewController;
import gui.widget.scroll.ScrollComponent;

import manager.ActionManager;
import manager.ComponentManager;
import manager.CompositionManager;
import manager.LogManager;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import rectangle.Rectangle;

import setting.ColorSetting;

/**
 * Clicks go through the panel's own hit test, as in the window.
 */
class MainTest {

	RectanglePanel panel;
	Rectangle button;

	@BeforeEach
	void open() throws Exception {
		Rectangle root = Main.build(CompositionCreatorTest.shippedTree());
		panel = new RectanglePanel(root);
		panel.setSize(1280, 800);
		// refresh runs before button is read, so that it has its laid-out x, y, width and height
		// when click aims at its centre.
		panel.refresh();
		button = root.children().get(0).children().get(0);
	}

	@Test
	void composeFillsTheListsTheLogAndTheViewAndASecondReplacesThem() {
		click(button);
		Composition first = CompositionManager.composition;
		assertNotNull(first);
		// A second compose must give a new Composition object, not refill the first.
		click(button);
		Composition piece = CompositionManager.composition;
		assertNotSame(first, piece);

		var sections = sections();
		// Row 0 is the whole piece. The list holds piece.size() - 1 rows in total, counting that
		// row.
		assertEquals("楽曲全体", text(sections.rowList.get(0).row));
		assertSame(piece, sections.rowList.get(0).composition);
		assertEquals(piece.size() - 1, sections.rowList.size());
		// The other rows end with a measure range in parentheses, such as "(1～8小節)".
		assertTrue(text(sections.rowList.get(1).row).matches(".+\\(\\d+～\\d+小節\\)"));
		assertSame(ColorSetting.RESULT_LIST_EMPHASIS, sections.rowList.get(0).row.drawing[0].color);

		assertEquals(LogManager.logList.size(), ((ScrollComponent) ComponentManager.get("Result/Log")).rowList.size());
		assertFalse(melodies().rowList.isEmpty());
		assertEquals(piece.measureLength(), view().measureRow.children().size());
		assertFalse(ResultViewController.notePairList(view()).isEmpty());
		// After composing, the button's text drawing has the normal font colour.
		assertSame(ColorSetting.FONT, button.drawing[1].color);
	}

	@Test
	void aSectionClickHighlightsItAndShowsOnlyThatSection() {
		click(button);
		SectionRowComponent row = sections().rowList.get(1);
		click(row.row);

		assertSame(ColorSetting.RESULT_LIST_EMPHASIS, row.row.drawing[0].color);
		// Highlighting moves: the whole-piece row loses its colour, which becomes null.
		assertNull(sections().rowList.get(0).row.drawing[0].color);
		assertEquals(row.composition.measureLength(), view().measureRow.children().size());
		// Every melody listed must occur somewhere in the section's subtree, which holds checks
		// recursively.
		for (MelodyRowComponent melody : melodies().rowList)
			assertTrue(holds(row.composition, melody.id));
	}

	@Test
	void aMelodyClickHighlightsItAndShowsItsNoteLabels() {
		click(button);
		MelodyRowComponent row = melodies().rowList.get(0);
		// The row's click action is looked up and run directly, without a hit test.
		ActionManager.execute(ActionManager.lookup(row.row));

		assertSame(ColorSetting.RESULT_LIST_EMPHASIS, row.row.drawing[0].color);
		boolean shown = false;
		for (PairComponent pair : ResultViewController.notePairList(view())) {
			// A label is shown exactly when the note's id is the selected melody's id.
			assertEquals(pair.note.id != row.id, pair.labelDrawing.hide);
			shown |= !pair.labelDrawing.hide;
		}
		// At least one label must be shown, so the loop cannot pass on an empty view.
		assertTrue(shown);
	}

	@Test
	void theWheelOverTheLogScrollsItByRowsAndStopsAtBothEnds() {
		click(button);
		ScrollComponent log = (ScrollComponent) ComponentManager.get("Result/Log");
		Rectangle under = log.rowList.get(0);
		int x = under.x + under.width / 2, y = under.y + under.height / 2;

		// One wheel step scrolls by one row, and row 1 becomes the first row shown.
		panel.wheel(x, y, 1);
		assertSame(log.rowList.get(1), log.rectangle.children().get(0));

		// An oversized step must clamp at the end. The last row is shown whole, the first shown
		// row starts inside the top edge, and one more row above would not fit.
		panel.wheel(x, y, 100000);
		// refresh lays out again, so the y values read below reflect the scroll.
		panel.refresh();
		Rectangle last = log.rowList.get(log.rowList.size() - 1);
		assertTrue(log.rectangle.children().contains(last));
		assertTrue(last.y + last.height <= log.rectangle.y + log.rectangle.height);
		assertTrue(log.rectangle.children().get(0).y >= log.rectangle.y);
		Rectangle above = log.rowList.get(log.rowList.indexOf(log.rectangle.children().get(0)) - 1);
		assertTrue(last.y + last.height + above.height > log.rectangle.y + log.rectangle.height);

		// An oversized step upward clamps back to row 0.
		panel.wheel(x, y, -100000);
		assertSame(log.rowList.get(0), log.rectangle.children().get(0));
	}

	/**
	 * Clicks at the centre of the rectangle, so the panel's hit test finds it or a child drawn
	 * over it.
	 */
	private void click(Rectangle rectangle) {
		panel.click(rectangle.x + rectangle.width / 2, rectangle.y + rectangle.height / 2);
	}

	private static boolean holds(Composition composition, int id) {
		if (composition.containNote(id))
			return true;
		for (Composition child : composition.children()) {
			if (holds(child, id))
				return true;
		}
		return false;
	}

	private static String text(Rectangle row) {
		// drawing[1] holds a row's text, and drawing[0] holds the background colour used for
		// emphasis.
		return row.drawing[1].text;
	}

	private static SectionListComponent sections() {
		return (SectionListComponent) ComponentManager.get("SectionListComponent");
	}

	private static MelodyListComponent melodies() {
		return (MelodyListComponent) ComponentManager.get("MelodyListComponent");
	}

	private static ResultViewComponent view() {
		return (ResultViewComponent) ComponentManager.get("Result/View");
	}
}
