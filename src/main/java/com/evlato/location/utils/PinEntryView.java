/*
 * Shows a PIN as a row of boxed DigitView children, with one EditText on top that catches keyboard
 * input. The constructor reads the style attributes, adds the digit views at child indexes 0 to
 * digits-1, and adds the EditText last at index digits. onMeasure and onLayout both depend on that
 * order. Edits and focus changes on the EditText go to PinTextWatcher and PinFocusListener, each
 * given this view. A touch focuses the EditText and opens the keyboard, and the typed text
 * survives recreation through SavedState.
 */
package com.evlato.location.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import app.main.core.PinEntryStyleable;
import app.prefs.PinFocusListener;
import app.prefs.PinTextWatcher;

import com.evlato.location.R;

public class PinEntryView extends ViewGroup {

	/**
	 * Sets how many boxes are drawn and caps the input length; it is fixed after the constructor
	 * runs.
	 */
	public int digits;
	public String mask = "*";
	public EditText editText;
	public PinEnteredListener pinEnteredListener;
	public int digitWidth;
	public int digitHeight;
	public int digitSpacing;
	public int digitTextSize;
	public int digitTextColor;
	public int digitBackground;
	public int digitElevation;
	public int inputType;
	public int accentType;
	public boolean accentRequiresFocus;
	public int accentColor;
	public int accentWidth;
	/**
	 * Held here rather than passed to View, because setOnFocusChangeListener is overridden to
	 * store it.
	 */
	public OnFocusChangeListener focusChangeListener;

	public PinEntryView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);

		TypedArray typedArray = getContext().obtainStyledAttributes(attrs, PinEntryStyleable.PIN_ENTRY_VIEW);
		// The defaults are 6 digits and numeric input.
		this.digits = typedArray.getInt(R.styleable.PinEntryView_numDigits, 6);
		// The other defaults, when attributes are absent, are 35dp boxes, 10dp spacing, 20sp text
		// and a 3dp accent bar.
		this.inputType = typedArray.getInt(R.styleable.PinEntryView_pinInputType, InputType.TYPE_CLASS_NUMBER);
		this.accentType = typedArray.getInt(R.styleable.PinEntryView_accentType, 0);

		DisplayMetrics metrics = getResources().getDisplayMetrics();
		this.digitWidth = typedArray.getDimensionPixelSize(R.styleable.PinEntryView_digitWidth, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, metrics));
		this.digitHeight = typedArray.getDimensionPixelSize(R.styleable.PinEntryView_digitHeight, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, metrics));
		this.digitSpacing = typedArray.getDimensionPixelSize(R.styleable.PinEntryView_digitSpacing, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, metrics));
		this.digitTextSize = typedArray.getDimensionPixelSize(R.styleable.PinEntryView_digitTextSize, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, metrics));
		this.accentWidth = typedArray.getDimensionPixelSize(R.styleable.PinEntryView_accentWidth, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, metrics));

		// Below Lollipop the elevation stays 0, so it adds no offset in layout or size.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			this.digitElevation = typedArray.getDimensionPixelSize(R.styleable.PinEntryView_digitElevation, 0);
		}

		Resources.Theme theme = getContext().getTheme();

		TypedValue tv = new TypedValue();
		theme.resolveAttribute(android.R.attr.windowBackground, tv, true);
		// Without a digitBackground attribute, the boxes use the theme's windowBackground
		// resource.
		this.digitBackground = typedArray.getResourceId(R.styleable.PinEntryView_digitBackground, tv.resourceId);

		tv = new TypedValue();
		theme.resolveAttribute(android.R.attr.textColorPrimary, tv, true);
		// When the theme attribute points at a resource the colour is loaded from it; otherwise
		// tv.data already holds the literal colour.
		int fallbackDigitTextColor = tv.resourceId > 0 ? getResources().getColor(tv.resourceId) : tv.data;
		this.digitTextColor = typedArray.getColor(R.styleable.PinEntryView_digitTextColor, fallbackDigitTextColor);

		tv = new TypedValue();
		theme.resolveAttribute(R.attr.colorAccent, tv, true);
		int fallbackAccentColor = tv.resourceId > 0 ? getResources().getColor(tv.resourceId) : tv.data;
		this.accentColor = typedArray.getColor(R.styleable.PinEntryView_pinAccentColor, fallbackAccentColor);

		String mask = typedArray.getString(R.styleable.PinEntryView_mask);
		// The mask stays "*" when the attribute is absent.
		if (mask != null) {
			this.mask = mask;
		}

		this.accentRequiresFocus = typedArray.getBoolean(R.styleable.PinEntryView_accentRequiresFocus, true);

		// The array is recycled only after every attribute has been read; reading it after this is
		// not allowed.
		typedArray.recycle();

		// create child views
		for (int i = 0; i < this.digits; i++) {
			// Each DigitView copies accentColor into its paint when it is built, so the colours
			// must be resolved before this loop.
			TextView textView = new DigitView(getContext());
			textView.setWidth(this.digitWidth);
			textView.setHeight(this.digitHeight);
			textView.setBackgroundResource(this.digitBackground);
			textView.setTextColor(this.digitTextColor);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.digitTextSize);
			textView.setGravity(Gravity.CENTER);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				textView.setElevation(this.digitElevation);
			}
			addView(textView);
		}

		// edittext used to handle keyboard input
		this.editText = new EditText(getContext());
		this.editText.setBackgroundColor(getResources().getColor(android.R.color.transparent));
		this.editText.setTextColor(getResources().getColor(android.R.color.transparent));
		this.editText.setCursorVisible(false);
		InputFilter[] inputFilters = new InputFilter[1];
		// The length filter stops typing at digits characters; with 6 digits, a seventh key press
		// is dropped.
		inputFilters[0] = new InputFilter.LengthFilter(this.digits);
		this.editText.setFilters(inputFilters);
		// TYPE_CLASS_NUMBER is always OR-ed into whatever input type was configured.
		this.editText.setInputType(this.inputType | InputType.TYPE_CLASS_NUMBER);
		this.editText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		// This registers on the EditText itself; this view's own setOnFocusChangeListener only
		// stores its listener.
		this.editText.setOnFocusChangeListener(new PinFocusListener(this));
		this.editText.addTextChangedListener(new PinTextWatcher(this));
		addView(this.editText);
	}

	public int getAccentColor() {
		return this.accentColor;
	}

	public boolean getAccentRequiresFocus() {
		return this.accentRequiresFocus;
	}

	public int getAccentType() {
		return this.accentType;
	}

	public int getAccentWidth() {
		return this.accentWidth;
	}

	public int getDigitBackground() {
		return this.digitBackground;
	}

	public int getDigitElevation() {
		return this.digitElevation;
	}

	public int getDigitHeight() {
		return this.digitHeight;
	}

	public int getDigitSpacing() {
		return this.digitSpacing;
	}

	public int getDigitTextColor() {
		return this.digitTextColor;
	}

	public int getDigitTextSize() {
		return this.digitTextSize;
	}

	public int getDigitWidth() {
		return this.digitWidth;
	}

	public int getDigits() {
		return this.digits;
	}

	public int getInputType() {
		return this.inputType;
	}

	public String getMask() {
		return this.mask;
	}

	@Override
	public OnFocusChangeListener getOnFocusChangeListener() {
		return this.focusChangeListener;
	}

	public PinEnteredListener getOnPinEnteredListener() {
		return this.pinEnteredListener;
	}

	public Editable getText() {
		return this.editText.getText();
	}

	@Override
	public void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// position child views
		for (int i = 0; i < this.digits; i++) {
			View child = getChildAt(i);

			int additionalSpacing = 0;
			if (i > 0) {
				additionalSpacing = this.digitSpacing * i;
			}

			// For example, with 100px boxes, 30px spacing and 4px elevation, box 2 starts at 200 +
			// 60 = 260. It spans paddingLeft+264 to paddingLeft+364, with top at paddingTop+2.
			int startX = (this.digitWidth * i) + additionalSpacing;

			int childLeft = getPaddingLeft() + startX + this.digitElevation;
			int childTop = getPaddingTop() + this.digitElevation / 2;
			int childRight = getPaddingLeft() + startX + this.digitElevation + this.digitWidth;
			int childBottom = getPaddingTop() + this.digitElevation / 2 + this.digitHeight;

			child.layout(childLeft, childTop, childRight, childBottom);
		}

		// leave edittext invisible, but on top of first digit view
		View child = getChildAt(this.digits);
		// The EditText is 1px wide and full height at the left edge, so it can take focus while
		// its transparent text stays hidden.
		child.layout(0, 0, 1, getMeasuredHeight());
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// calculate main view size based on child views and padding
		int measuredWidth = this.digitWidth * this.digits;
		// With 6 boxes of 100px, 30px spacing, no padding and no elevation, the width is 600 + 150
		// = 750.
		measuredWidth += (this.digits - 1) * this.digitSpacing;
		measuredWidth += getPaddingLeft();
		measuredWidth += getPaddingRight();
		measuredWidth += this.digitElevation * 2;

		int measuredHeight = this.digitHeight;
		measuredHeight += getPaddingTop();
		measuredHeight += getPaddingBottom();
		measuredHeight += this.digitElevation * 2;

		setMeasuredDimension(measuredWidth, measuredHeight);

		int widthWithoutPadding = this.digitWidth * this.digits + (this.digits - 1) * this.digitSpacing;

		// force new measurements for child views based on updated size
		int measureSpec = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Every child, the EditText included, is capped at the row width without padding and
			// given exactly the measured height.
			child.measure(MeasureSpec.makeMeasureSpec(widthWithoutPadding, MeasureSpec.AT_MOST), measureSpec);
		}
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		// The cast expects the state to come from onSaveInstanceState below.
		SavedState ss = (SavedState) state;
		super.onRestoreInstanceState(ss.getSuperState());
		this.editText.setText(ss.text);
		// Restoring the text fires the PinTextWatcher; the cursor then goes to the end so further
		// typing appends.
		this.editText.setSelection(ss.text.length());
	}

	@Override
	public Parcelable onSaveInstanceState() {
		Parcelable superState = super.onSaveInstanceState();
		SavedState ss = new SavedState(superState);
		ss.text = this.editText.getText().toString();
		return ss;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			this.editText.requestFocus();

			InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(this.editText, 0);
			// Consuming ACTION_DOWN makes every touch on the row focus the hidden EditText and ask
			// for the soft keyboard.
			return true;
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void setOnFocusChangeListener(View.OnFocusChangeListener listener) {
		this.focusChangeListener = listener;
	}

	public void setOnPinEnteredListener(PinEnteredListener listener) {
		this.pinEnteredListener = listener;
	}

	public void setText(CharSequence text) {
		// Text longer than digits is cut; with 6 digits, "12345678" becomes "123456".
		if (text.length() > this.digits) {
			text = text.subSequence(0, this.digits);
		}
		this.editText.setText(text);
	}

	@Override
	public boolean shouldDelayChildPressedState() {
		// Returning false means a press on a child shows its pressed state at once, as this view
		// does not scroll.
		return false;
	}

	public interface PinEnteredListener {

		/**
		 * Receives the PIN as a String; this view only stores the listener and does not call it
		 * itself.
		 */
		void onPinEntered(String pin);
	}

	@SuppressLint("AppCompatCustomView")
	public class DigitView extends TextView {

		/**
		 * Takes its colour once, in the constructor, so later changes to accentColor do not reach
		 * existing boxes.
		 */
		public Paint accentPaint;

		public DigitView(Context context) {
			super(context, null, 0);

			this.accentPaint = new Paint();
			this.accentPaint.setStyle(Paint.Style.FILL);
			this.accentPaint.setColor(accentColor);
		}

		@Override
		public void onDraw(Canvas canvas) {
			super.onDraw(canvas);

			// The bar is drawn when the box is selected, or on every box when accentRequiresFocus
			// is false.
			if (isSelected() || !accentRequiresFocus) {
				// draw highlighted bar at bottom of each input
				float left = 0;
				float right = getWidth();
				// The bar is accentWidth tall at the bottom edge; a 100px box with a 9px accent
				// fills y 91 to 100.
				float top = getHeight() - accentWidth;
				float bottom = getHeight();
				canvas.drawRect(left, top, right, bottom, this.accentPaint);
			}
		}
	}

	public static class SavedState extends BaseSavedState {

		public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {

			@Override
			public SavedState createFromParcel(Parcel source) {
				return new SavedState(source);
			}

			@Override
			public SavedState[] newArray(int size) {
				return new SavedState[size];
			}
		};

		public String text;

		public SavedState(Parcel in) {
			super(in);
			// The text must be read after the superclass state, in the same order writeToParcel
			// writes it.
			this.text = in.readString();
		}

		public SavedState(Parcelable superState) {
			super(superState);
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			out.writeString(this.text);
		}
	}
}
