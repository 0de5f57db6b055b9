package gui.result.view;

import gui.Component;

import rectangle.Rectangle;

/**
 * Rows of the result view, and the unit of the composition shown in them.
 */
public class ResultViewComponent extends Component {

	public Rectangle measureRow;
	public Rectangle chordRow;
	public Rectangle tempoRow;
	public Rectangle velocityRow;
	public Rectangle noteArea;

	SectionUnit unit;

}
