/*
 * A click listener for a MaterialDatePicker whose action is fixed by an integer type given at
 * construction. The confirm type runs the picker's positive-button listeners and then dismisses
 * the picker. Any other type switches between text and calendar input, updating the confirm
 * button, toggle state, content description and picker fragment.
 */
package unnamed;

import android.view.View;

import com.google.android.material.datepicker.MaterialDatePicker;

import java.util.Iterator;

public final class PickerClickListener implements View.OnClickListener {
    public final int listenerType;
    public final MaterialDatePicker datePicker;

    public PickerClickListener(MaterialDatePicker datePicker, int listenerType) {
        this.listenerType = listenerType;
        this.datePicker = datePicker;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // 0: confirm button, anything else: header toggle button
        switch (this.listenerType) {
            case 0:
                MaterialDatePicker picker = this.datePicker;
                // Each positive-button listener is cast to Action, so a listener of any other type
                // throws ClassCastException partway through the loop. Listeners run in the
                // collection's iteration order.
                for (Iterator iterator = picker.onPositiveButtonClickListeners.iterator(); iterator.hasNext();) {
                    Action action = (Action) iterator.next();
                    picker.getDateSelector().getSelection();
                    action.perform();
                }
                // Dismissal happens only after every listener has run, so listeners still see the
                // picker open.
                picker.dismissInternal(false, false);
                return;
            default:
                MaterialDatePicker togglePicker = this.datePicker;
                // The confirm button follows whether the current selection is complete, and this
                // is worked out before the input mode changes.
                togglePicker.confirmButton.setEnabled(togglePicker.getDateSelector().isSelectionComplete());
                togglePicker.headerToggleButton.toggle();
                // Text input switches to calendar input, any other mode to text input.
                togglePicker.inputMode = togglePicker.inputMode == MaterialDatePicker.INPUT_MODE_TEXT
                        ? MaterialDatePicker.INPUT_MODE_CALENDAR : MaterialDatePicker.INPUT_MODE_TEXT;
                togglePicker.updateToggleContentDescription(togglePicker.headerToggleButton);
                // The fragment is started last, after inputMode and the toggle's description have
                // been updated.
                togglePicker.startPickerFragment();
                return;
        }
    }
}
