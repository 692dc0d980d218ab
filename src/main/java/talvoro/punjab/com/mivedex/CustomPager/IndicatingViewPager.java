/*
 * Frame layout that draws a row of page-indicator dots along its bottom edge for a
 * CustomViewPager. setViewPager takes the page count from the pager's adapter and builds a centred
 * horizontal row of fixed-size cells, each holding one dot. updateSelection later finds that row
 * by its id, marks one dot active and the rest inactive. The one-argument constructor sets default
 * colours, radius and spacing; setRadius must come before setViewPager to change the cell size as
 * well as the drawn circle.
 */
package talvoro.punjab.com.mivedex.CustomPager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.mivedex.R;

public class IndicatingViewPager extends FrameLayout
{
	private int inactiveColor;
	private int activeColor;
	private int radius;
	private int spacing;
	private int backgroundColor;
	private int paddingTop;
	private int paddingBottom;
	private int pageCount;
	private Context context;

	/**
	 * Id given to the dot row so updateSelection can find it again with findViewById.
	 */
	int containerId=2390;

	/**
	 * Draws a circle of the outer radius centred at (radius, radius), so it fills the top-left of
	 * its cell. setSelected only sets the flag, so the caller must invalidate to redraw.
	 */
	private class IndicatorDot extends View
	{
		final Paint paint = new Paint();
		boolean  selected = true;

		public IndicatorDot(Context context)
		{
			super(context);
		}

		@Override
		protected void onDraw(Canvas canvas)
		{
			if (selected) {
				paint.setColor(activeColor);
				paint.setStyle(Paint.Style.FILL);
				canvas.drawCircle(radius, radius, radius, paint);
			} else {

				paint.setColor(inactiveColor);
				paint.setStyle(Paint.Style.FILL);
				canvas.drawCircle(radius, radius, radius, paint);
			}
		}
		@Override
		public void setSelected(boolean selec) {
			selected=selec;
		}
	}

	public IndicatingViewPager(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context=context;
	}

	public IndicatingViewPager(Context context) {
		super(context);
		this.context=context;

		inactiveColor = Color.rgb(0x83, 0x81, 0x72);
		activeColor = Color.rgb(0xFF, 0x00, 0x00);
		radius = getResources().getDimensionPixelSize(R.dimen.circlesize);
		spacing = 5;
	}

	/**
	 * Assumes the row built by setPagerinLayoiut, where each child is a cell whose first child is
	 * a dot; the dot at position turns active and all others inactive.
	 */
	public void updateSelection(int position)
	{
		LinearLayout indicatorPager = (LinearLayout) findViewById(containerId);
		for (int i = 0; i < pageCount; i++) {

			ViewGroup indicatorLinearLayout = (ViewGroup) indicatorPager.getChildAt(i);
			View dot = indicatorLinearLayout.getChildAt(0);
			if (i == position) {
				dot.setSelected(true);
				dot.invalidate();
			} else {
				dot.setSelected(false);
				dot.invalidate();
			}
		}
	}

	public void setPagerinLayoiut(int count)
	{
		LinearLayout indicatorPager = new LinearLayout(context);
		indicatorPager.setId(containerId);

		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.BOTTOM;
		indicatorPager.setLayoutParams(lp);

		indicatorPager.setOrientation(LinearLayout.HORIZONTAL);
		indicatorPager.setPadding(10, paddingTop, 0,
				paddingBottom);
		indicatorPager.setBackgroundColor(backgroundColor);
		indicatorPager.setGravity(Gravity.CENTER);

		for (int i = 0; i < count; i++) {

			LinearLayout subLinearLayout = new LinearLayout(context);
			subLinearLayout.setTag(containerId);
			// Each cell is a square of spacing + 2 * radius pixels: with radius 8 and spacing 5
			// that is 21 px, leaving 5 px of gap after each 16 px dot.
			LayoutParams linearlayoutlp = new LayoutParams(spacing + radius
					* 2, spacing + radius * 2);

			subLinearLayout.setLayoutParams(linearlayoutlp);

			IndicatorDot indactor ;
			// Only the first dot starts active, matching page 0.
			if (i == 0) {
				indactor = new IndicatorDot(context);
				indactor.setSelected(true);
			} else {
				indactor = new IndicatorDot(context);
				indactor.setSelected(false);
			}

			indactor.setId(i);
			subLinearLayout.addView(indactor);
			indicatorPager.addView(subLinearLayout);

		}
		addView(indicatorPager);

	}

	public void setRadius(int radius)
	{
		this.radius = radius;
	}

	/**
	 * Reads the page count from the pager's adapter; a single page, or none, gets no indicator row
	 * at all.
	 */
	public void setViewPager(CustomViewPager vp)
	{

		pageCount = vp.getAdapter().getCount();
		if (pageCount > 1)
			setPagerinLayoiut(pageCount);
	}

}
