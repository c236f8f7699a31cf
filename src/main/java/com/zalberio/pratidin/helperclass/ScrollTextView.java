package com.zalberio.pratidin.helperclass;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;
import android.widget.TextView;

/** A one-line TextView whose startScroll() moves its text across the strip, over and over. */
public class ScrollTextView extends TextView {

	private Scroller scroller;

	public ScrollTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSingleLine();
		setEllipsize(null);
	}

	/** Scrolls the text in from the right edge until it has left on the left, at 100 px a second. */
	public void startScroll() {
		scroller = new Scroller(getContext(), new LinearInterpolator());
		setScroller(scroller);
		int distance = getWidth() + (int) getPaint().measureText(getText().toString());
		scroller.startScroll(-getWidth(), 0, distance, 0, distance * 10);
		invalidate();
	}

	@Override
	public void computeScroll() {
		super.computeScroll();
		if (scroller != null && scroller.isFinished()) {
			startScroll();
		}
	}
}
