/*
 * TextView that shows its text in the font loaded from the "fontawesome-webfont.ttf" asset. Each
 * constructor hands its arguments to the matching TextView constructor, then applies that font
 * with normal style.
 */
package com.zennefen.sergioctsdk.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class FontAwesomeTextView extends TextView {

	public FontAwesomeTextView(Context context) {
		super(context);

		if (isInEditMode()) {
			setTypefaceNormal(context);
		}

		getTypeface();
		setTypefaceNormal(context);
	}

	public FontAwesomeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);

		if (isInEditMode()) {
			setTypefaceNormal(context);
		}

		getTypeface();
		setTypefaceNormal(context);
	}

	public FontAwesomeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		if (isInEditMode()) {
			setTypefaceNormal(context);
		}

		getTypeface();
		setTypefaceNormal(context);
	}

	/**
	 * Only defers to TextView, so drawing is unchanged.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	/**
	 * Creates a new Typeface from the app's assets on every call, so each view and each
	 * constructor call loads the font file again.
	 */
	private void setTypefaceNormal(Context context) {
		Typeface tf = Typeface.createFromAsset(context.getAssets(),
				"fontawesome-webfont.ttf");
		this.setTypeface(tf, Typeface.NORMAL);

	}

}
