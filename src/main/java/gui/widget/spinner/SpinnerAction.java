/*
 * Click action for a spinner button, naming the spinner it targets and the step key the button
 * applies.
 */
package gui.widget.spinner;

import gui.Action;

public class SpinnerAction extends Action {

    public String stepKey;

    public SpinnerAction(String componentKey, String stepKey) {
        super(componentKey);
        this.stepKey = stepKey;
    }

}
