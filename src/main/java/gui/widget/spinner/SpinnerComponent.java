/*
 * State of one spinner: its current value, its bounds, the step size for each key, the pane and
 * the label that shows the value.
 */
package gui.widget.spinner;

import gui.Component;

import java.util.Map;

import rectangle.Rectangle;

public class SpinnerComponent extends Component {

    public int value;
    public Rectangle rootPane;
    Rectangle label;
    int min;
    int max;
    Map<String, Integer> stepMap;

}
