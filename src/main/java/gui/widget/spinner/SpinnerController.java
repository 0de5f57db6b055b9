/*
 * Sets and steps a spinner's value, clamping it to the spinner's bounds, and writes each result
 * into the label's text so the display matches the stored value.
 */
package gui.widget.spinner;

public class SpinnerController {
    public static void initialize(SpinnerComponent component, int initialValue) {
        component.value = initialValue;
        component.label.drawing[0].text = String.valueOf(component.value);
    }

    public static void update(SpinnerComponent component, String stepKey) {
        int step = component.stepMap.get(stepKey);
        int min = component.min;
        int max = component.max;
        int currentValue = component.value;
        // The step is added first and the sum clamped after, e.g. value 8 with step +5 and range
        // 0..10 gives 10.
        int result = Math.min(Math.max(currentValue + step, min), max);

        component.value = result;
        component.label.drawing[0].text = String.valueOf(result);
    }
}
