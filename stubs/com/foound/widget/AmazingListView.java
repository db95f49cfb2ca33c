/*
 * Small replacement for the sectioned-list library's list view: it keeps a pinned header drawn at
 * its top, configured by the AmazingAdapter for the first visible row.
 */
package com.foound.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class AmazingListView extends ListView implements AbsListView.OnScrollListener {
	private android.view.View pinnedHeader;
	private boolean headerVisible;

	public AmazingListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnScrollListener(this);
	}

	public void setPinnedHeaderView(android.view.View view) {
		pinnedHeader = view;
		requestLayout();
	}

	@Override
	protected void layoutChildren() {
		super.layoutChildren();
		configurePinnedHeader();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		configurePinnedHeader();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	private void configurePinnedHeader() {
		ListAdapter adapter = getAdapter();
		// The header is always drawn at the top at full alpha while the adapter has rows. The
		// library's list instead hides it, or pushes it up as the next section's header arrives.
		headerVisible = pinnedHeader != null && adapter instanceof AmazingAdapter && adapter.getCount() > 0;
		if (!headerVisible) {
			return;
		}
		((AmazingAdapter) adapter).configurePinnedHeader(pinnedHeader, getFirstVisiblePosition(), 255);
		pinnedHeader.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		pinnedHeader.layout(0, 0, getWidth(), pinnedHeader.getMeasuredHeight());
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (headerVisible) {
			drawChild(canvas, pinnedHeader, getDrawingTime());
		}
	}
}
