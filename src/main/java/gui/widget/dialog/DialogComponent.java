/*
 * Pairs a dialog rectangle with a parent rectangle.
 */
package gui.widget.dialog;

import gui.Component;

import rectangle.Rectangle;

/**
 * ダイアログを管理するためのコンポーネントクラス．
 *
 */
public class DialogComponent extends Component {

	public Rectangle parent;
	public Rectangle dialog;
}
