// Stand-in for ViewPagerIndicator's CirclePageIndicator (the served one is built on the support-library
// ViewPager): a row of dots, one per page of an androidx ViewPager, the current page's dot filled.
// It follows page changes and adapter changes of the pager given to setViewPager.
package com.viewpagerindicator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class CirclePageIndicator extends View {
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private ViewPager viewPager;
    private PagerAdapter observedAdapter;
    private int currentPage;

    /**
     * Only a selection moves the filled dot, so it jumps when a swipe ends; the library's
     * indicator also follows onPageScrolled and slides the dot during the swipe unless snap is
     * set.
     */
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            currentPage = position;
            invalidate();
        }
    };

    private final ViewPager.OnAdapterChangeListener adapterListener =
            (pager, oldAdapter, newAdapter) -> {
                currentPage = pager.getCurrentItem();
                observe(newAdapter);
            };

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            if (viewPager != null) {
                currentPage = viewPager.getCurrentItem();
            }
            invalidate();
        }
    };

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        radius = 3 * density;
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(density);
        // Colours and radius are fixed here; the library also reads XML attributes such as
        // fillColor, strokeColor and radius, which this stub ignores.
        strokePaint.setColor(0xFFBBBBBB);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(0xFF666666);
    }

    /** Shows the pages of this pager and follows its page and adapter changes. */
    public void setViewPager(ViewPager pager) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
            viewPager.removeOnAdapterChangeListener(adapterListener);
        }
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        viewPager = pager;
        pager.addOnPageChangeListener(pageListener);
        pager.addOnAdapterChangeListener(adapterListener);
        observe(pager.getAdapter());
        currentPage = pager.getCurrentItem();
        invalidate();
    }

    private void observe(PagerAdapter adapter) {
        if (observedAdapter != null) {
            observedAdapter.unregisterDataSetObserver(dataObserver);
        }
        observedAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        invalidate();
    }

    /** Number of dots (pages). */
    public int getCount() {
        return observedAdapter == null ? 0 : observedAdapter.getCount();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        if (count == 0) {
            return;
        }
        float spacing = radius * 3;
        float rowWidth = (count - 1) * spacing;
        float startX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - rowWidth) / 2f;
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            float x = startX + i * spacing;
            canvas.drawCircle(x, y, radius, strokePaint);
        }
        canvas.drawCircle(startX + Math.min(currentPage, count - 1) * spacing, y, radius, fillPaint);
    }
}
