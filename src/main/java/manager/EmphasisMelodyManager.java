/*
 * Sets the hide flag of each note label in the result view component stored under "Result/View".
 */
package manager;

import gui.result.view.PairComponent;
import gui.result.view.ResultViewComponent;
import gui.result.view.ResultViewController;

/**
 * Shows the note labels of one melody in the result view.
 */
public class EmphasisMelodyManager {

	public static void update(int id) {
		for (PairComponent pair : ResultViewController.notePairList(view())) {
			// Hiding every label whose note id differs also clears any melody emphasized before.
			pair.labelDrawing.hide = pair.note.id != id;
		}
	}

	public static void reset() {
		for (PairComponent pair : ResultViewController.notePairList(view())) {
			pair.labelDrawing.hide = true;
		}
	}

	private static ResultViewComponent view() {
		return (ResultViewComponent) ComponentManager.get("Result/View");
	}
}
