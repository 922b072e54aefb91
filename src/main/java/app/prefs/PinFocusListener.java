package app.prefs;

import android.view.View;

import com.evlato.location.utils.PinEntryView;

/**
 * On the hidden EditText's focus change, accents the digit being typed while focused and none
 * when not, then hands the change on to the listener set on the PinEntryView.
 */
public class PinFocusListener implements View.OnFocusChangeListener {

    public final PinEntryView view;

    public PinFocusListener(PinEntryView view) {
        this.view = view;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        selectDigit(view, hasFocus);
        if (view.focusChangeListener != null) {
            view.focusChangeListener.onFocusChange(view, hasFocus);
        }
    }

    /** Selects the digit at the text's length while focused, none otherwise. */
    public static void selectDigit(PinEntryView view, boolean hasFocus) {
        int length = view.editText.getText().length();
        for (int i = 0; i < view.digits; i++) {
            view.getChildAt(i).setSelected(hasFocus && i == length);
        }
    }
}
