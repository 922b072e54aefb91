package app.prefs;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.evlato.location.utils.PinEntryView;

/**
 * Shows each typed character of the hidden EditText in its digit view (as the mask, when one is
 * set), accents the next empty digit, and hands on the PIN once every digit is filled.
 */
public class PinTextWatcher implements TextWatcher {

    public final PinEntryView view;

    public PinTextWatcher(PinEntryView view) {
        this.view = view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        int length = s.length();
        for (int i = 0; i < view.digits; i++) {
            TextView digit = (TextView) view.getChildAt(i);
            if (i < length) {
                digit.setText(view.mask.length() > 0 ? view.mask : String.valueOf(s.charAt(i)));
            } else {
                digit.setText("");
            }
        }
        PinFocusListener.selectDigit(view, view.editText.hasFocus());
        if (length == view.digits && view.pinEnteredListener != null) {
            view.pinEnteredListener.onPinEntered(s.toString());
        }
    }
}
