/*
 * setViewPager makes one TextView tab per adapter page inside an inner LinearLayout, which paints
 * the dividers and the underline of the selected tab itself in dispatchDraw, using the colorizer.
 * A listener added to the pager updates selected, redraws and scrolls the strip, then passes each
 * event on to the listener from setOnPageChangeListener. setDistributeEvenly must come before
 * setViewPager, because tab padding and weights are fixed as tabs are built; it also switches how
 * the strip is measured.
 */
package com.zalberio.pratidin;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The strip of a ViewPager's page titles: the selected tab is underlined, tabs are divided by
 * lines, and tapping a tab shows its page.
 */
public class SlidingTabLayout extends HorizontalScrollView {

	/**
	 * Gives colours by tab position; a divider is coloured by the tab to its left.
	 */
	public interface TabColorizer {
		int getIndicatorColor(int position);

		int getDividerColor(int position);
	}

	private final LinearLayout strip;
	private final Paint paint = new Paint();
	private ViewPager viewPager;
	private ViewPager.OnPageChangeListener listener;
	private TabColorizer colorizer;
	private boolean distributeEvenly;
	/**
	 * Index of the underlined tab; 0 until the pager reports a selection.
	 */
	private int selected;

	public SlidingTabLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		// Fill viewport stretches the strip to this view's width when its tabs are narrower.
		setFillViewport(true);
		strip = new LinearLayout(context) {
			@Override
			protected void dispatchDraw(Canvas canvas) {
				super.dispatchDraw(canvas);
				// Without a colorizer nothing is painted; with no tabs, getChildAt(selected) below
				// would be null.
				if (colorizer == null || getChildCount() == 0) {
					return;
				}
				for (int i = 1; i < getChildCount(); i++) {
					paint.setColor(colorizer.getDividerColor(i - 1));
					View tab = getChildAt(i);
					// A 1 px line at each tab's left edge except the first, over the middle half
					// of the height: height 100 gives 25 to 75.
					canvas.drawRect(tab.getLeft(), getHeight() / 4, tab.getLeft() + 1, getHeight() * 3 / 4, paint);
				}
				View tab = getChildAt(selected);
				paint.setColor(colorizer.getIndicatorColor(selected));
				// A 6 px bar along the bottom of the selected tab.
				canvas.drawRect(tab.getLeft(), getHeight() - 6, tab.getRight(), getHeight(), paint);
			}
		};
		addView(strip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	public void setDistributeEvenly(boolean distributeEvenly) {
		this.distributeEvenly = distributeEvenly;
	}

	/** Distributed evenly, the strip takes this view's width, so each tab gets an equal share. */
	@Override
	protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed,
			int parentHeightMeasureSpec, int heightUsed) {
		if (!distributeEvenly) {
			super.measureChildWithMargins(child, parentWidthMeasureSpec, widthUsed, parentHeightMeasureSpec, heightUsed);
			return;
		}
		// Padding and used width come off the parent width, floored at 0; e.g. 360 px with no
		// padding and three tabs of weight 1 gives 120 px each.
		int width = MeasureSpec.getSize(parentWidthMeasureSpec) - getPaddingLeft() - getPaddingRight() - widthUsed;
		child.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width), MeasureSpec.EXACTLY), getChildMeasureSpec(
				parentHeightMeasureSpec, getPaddingTop() + getPaddingBottom() + heightUsed, child.getLayoutParams().height));
	}

	public void setCustomTabColorizer(TabColorizer colorizer) {
		this.colorizer = colorizer;
		// The strip, not this view, paints the colours.
		strip.invalidate();
	}

	/** The pager's page events reach this listener. */
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	public void setViewPager(ViewPager pager) {
		viewPager = pager;
		// Clears old tabs so a second call rebuilds rather than appends.
		strip.removeAllViews();
		// The pager needs its adapter set before this call.
		PagerAdapter adapter = pager.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			TextView tab = new TextView(getContext());
			tab.setText(adapter.getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			// Shared evenly, a tab keeps more of its width for its title.
			int side = distributeEvenly ? 8 : 24;
			tab.setPadding(side, 24, side, 24);
			final int position = i;
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					viewPager.setCurrentItem(position);
				}
			});
			strip.addView(tab, distributeEvenly ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
					: new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		}
		pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selected = position;
				strip.invalidate();
				// selected is stored before invalidate so dispatchDraw reads the new index; the
				// scroll brings the tab's left edge to the start.
				smoothScrollTo(strip.getChildAt(position).getLeft(), 0);
				if (listener != null) {
					listener.onPageSelected(position);
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				if (listener != null) {
					listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				if (listener != null) {
					listener.onPageScrollStateChanged(state);
				}
			}
		});
	}
}
