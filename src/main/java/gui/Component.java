package gui;

/**
 * Base of the widget parts registered in ComponentManager.
 */
public abstract class Component {
}
