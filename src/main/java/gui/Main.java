/*
 * Starts the composer GUI and runs a composition when the compose button is clicked. main reads
 * the parameter tree, and build lays out the rectangle tree, keeps the parameters in a static
 * field and registers the compose button. The window then opens on the event thread. compose works
 * through that saved state: it greys the button, creates the composition from the parameter tree
 * and fills the log, the section and melody lists and the result view. Afterwards it enables the
 * button again.
 */
package gui;

import composer.CompositionCreator;
import composer.LogCreator;
import composer.composition.Composition;

import gui.result.list.ResultListBuilder;
import gui.result.list.melody.MelodyListComponent;
import gui.result.list.melody.MelodyListController;
import gui.result.list.section.SectionListComponent;
import gui.result.list.section.SectionListController;
import gui.result.log.LogBuilder;
import gui.result.log.LogController;
import gui.result.view.ResultViewBuilder;
import gui.result.view.ResultViewComponent;
import gui.result.view.ResultViewController;
import gui.widget.button.ButtonAction;
import gui.widget.button.ButtonComponent;
import gui.widget.button.ButtonController;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.swing.SwingUtilities;

import manager.ActionManager;
import manager.ComponentManager;
import manager.CompositionManager;

import rectangle.Rectangle;

import setting.ColorSetting;

import tree.Outer;

/**
 * 自動作曲プログラムの起動クラスです。 The parameter file is the shipped one, or the path given as
 * the first argument.
 */
public class Main {

	/**
	 * Set by build and read by compose, so build must run before any compose.
	 */
	private static Outer tree;
	/**
	 * Assigned on the event thread only once the window opens, so it is null until then.
	 */
	private static RectangleWindow window;

	public static void main(String[] args) throws IOException {
		Rectangle root;
		// The stream is closed once the parameter tree is read, before the window exists.
		try (InputStream in = args.length > 0 ? new FileInputStream(args[0])
				: Main.class.getResourceAsStream("/parameter.txt")) {
			root = build(Outer.read(in));
		}
		// Creating the frame inside invokeLater keeps all Swing work on the event dispatch thread.
		SwingUtilities.invokeLater(() -> window = new RectangleWindow("自動作曲", root, 1280, 800));
	}

	/**
	 * The compose button above, the result list on the left, the log below and the result view
	 * in the rest. Composing reads the given parameter tree.
	 */
	static Rectangle build(Outer outer) {
		tree = outer;

		var root = new Rectangle();
		root.createDrawing(1);
		root.drawing[0].color = ColorSetting.RESULT_LIST.darker(1);

		var bar = new Rectangle();
		bar.layout.topAlignment = true;
		bar.layout.absHeight = 50;
		root.add(bar);

		var button = new Rectangle();
		button.layout.leftAlignment = true;
		button.layout.absWidth = 140;
		button.layout.marginLeft = 10;
		button.layout.marginTop = 8;
		button.layout.marginBottom = 8;
		button.createDrawing(2);
		button.drawing[0].color = ColorSetting.FONT_WHITE;
		button.drawing[1].text = "作曲する";
		button.drawing[1].hCenter = true;
		button.drawing[1].bold = 1;
		button.drawing[1].color = ColorSetting.FONT;
		bar.add(button);

		var component = new ButtonComponent();
		component.button = button;
		ComponentManager.put("Compose", component);
		// The key "Compose" ties the button's click action, its component and the lookup in
		// compose together.
		ActionManager.putClickAction(button, new ButtonAction("Compose"));

		var list = new Rectangle();
		list.layout.leftAlignment = true;
		list.layout.absWidth = 280;
		root.add(list);
		ResultListBuilder.build(list);

		var log = new Rectangle();
		log.layout.bottomAlignment = true;
		log.layout.absHeight = 220;
		root.add(log);
		LogBuilder.build(log);

		// Added last, it widens to take the width left beside the 280-px list.
		var view = new Rectangle();
		view.layout.leftAlignment = true;
		view.layout.extendWidth = true;
		root.add(view);
		ResultViewBuilder.build(view);

		return root;
	}

	/**
	 * The button is greyed, and painted so, while the piece is composed.
	 */
	public static void compose() {
		var button = (ButtonComponent) ComponentManager.get("Compose");
		ButtonController.disable(button);
		// On the event thread refresh paints at once, so the greyed button is shown before the
		// long synchronous composing below.
		if (window != null) window.refresh();

		Composition composition = CompositionCreator.create(tree);
		CompositionManager.set(composition);
		LogCreator.create();
		LogController.create(composition);
		SectionListController.update((SectionListComponent) ComponentManager.get("SectionListComponent"), composition);
		MelodyListController.update((MelodyListComponent) ComponentManager.get("MelodyListComponent"), composition);
		// "Result/View" is the key ResultViewBuilder.build registers during build.
		ResultViewController.update((ResultViewComponent) ComponentManager.get("Result/View"), composition);

		// Not in a finally block, so an exception while composing leaves the button disabled.
		ButtonController.enable(button);
	}
}
