/*
 * Checks the four-digit PinEntryView, built from attributes inside an ErrorActivity. The tests
 * cover masking of typed digits and handing the full PIN to the listener only once all four are
 * in. They also cover cutting longer text, carrying the text through saved state, and moving the
 * selected digit box with focus.
 */
package com.evlato.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import com.evlato.location.activty.ErrorActivity;
import com.evlato.location.utils.PinEntryView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PinEntryViewTest extends AppTest {

    /**
     * Every view here has numDigits 4, so each view has four digit children, and only the mask
     * changes between tests.
     */
    static PinEntryView pinView(String mask) {
        return new PinEntryView(open(ErrorActivity.class, null),
                Robolectric.buildAttributeSet().addAttribute(R.attr.numDigits, "4").addAttribute(R.attr.mask, mask).build());
    }

    /**
     * Each child at an index is the TextView for one digit box, so its text is what that box
     * shows.
     */
    static String digit(PinEntryView view, int index) {
        return ((TextView) view.getChildAt(index)).getText().toString();
    }

    @Test
    public void typedDigitsShowMaskedAndTheFullPinIsHandedOn() {
        PinEntryView view = pinView("*");
        List<String> pins = new ArrayList<>();
        view.setOnPinEnteredListener(pins::add);
        // Typing "12" fills boxes 0 and 1 with the mask "*" and leaves box 2 empty; with two of
        // four digits in, the listener is not called yet.
        view.editText.append("12");
        assertEquals("*", digit(view, 1));
        assertEquals("", digit(view, 2));
        assertTrue(pins.isEmpty());
        view.editText.append("34");
        assertEquals(List.of("1234"), pins);
    }

    @Test
    public void longerTextIsCutAndTheTextSurvivesStateSaving() {
        // With an empty mask the boxes show the digits themselves, which lets the test read "4"
        // and "3" back.
        PinEntryView view = pinView("");
        view.setText("1234567");
        assertEquals("1234", view.getText().toString());
        assertEquals("4", digit(view, 3));

        // The saved state goes to a fresh view, so the restored text must come from the Parcelable
        // alone.
        Parcelable state = view.onSaveInstanceState();
        PinEntryView restored = pinView("");
        restored.onRestoreInstanceState(state);
        assertEquals("1234", restored.getText().toString());
        assertEquals("3", digit(restored, 2));
    }

    @Test
    public void theAccentFollowsFocusAndTheChangeIsHandedOn() {
        PinEntryView view = pinView("*");
        List<Boolean> changes = new ArrayList<>();
        view.setOnFocusChangeListener((View v, boolean hasFocus) -> {
            assertSame(view, v);
            changes.add(hasFocus);
        });
        // One digit is in, so gaining focus should select box 1, the next empty one, and not box
        // 0.
        view.editText.setText("1");
        // The inner editText's own focus listener is called directly, which drives the view's
        // focus handling without moving real focus.
        View.OnFocusChangeListener focus = view.editText.getOnFocusChangeListener();
        focus.onFocusChange(view.editText, true);
        assertFalse(view.getChildAt(0).isSelected());
        assertTrue(view.getChildAt(1).isSelected());
        focus.onFocusChange(view.editText, false);
        assertFalse(view.getChildAt(1).isSelected());
        // The outer listener receives the PinEntryView itself (asserted above), once for each
        // change, in order.
        assertEquals(List.of(true, false), changes);
    }
}
