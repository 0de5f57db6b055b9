/*
 * Groups a result-view rectangle with a composition, a note and a Drawing, so one element can be
 * traced back to the data it was built from.
 */
package gui.result.view;

import composer.composition.Composition;
import composer.note.Note;

import rectangle.Drawing;
import rectangle.Rectangle;

public class PairComponent {

	public Rectangle rectangle;
	public Composition composition;
	public Note note;
	public Drawing labelDrawing;

}
