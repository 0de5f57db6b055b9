package gui;

/**
 * A click action; name is the ComponentManager key of its widget.
 */
public abstract class Action {

	public String name;

	public Action(String name) {
		this.name = name;
	}
}
