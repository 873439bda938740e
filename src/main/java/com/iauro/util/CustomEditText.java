/*
 * An EditText subclass that adds nothing: each constructor passes its arguments unchanged to the
 * matching EditText constructor, so it inflates like a plain EditText.
 */
package com.iauro.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class CustomEditText extends EditText {

	public CustomEditText(Context context) {
		super(context);
	}

	public CustomEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
