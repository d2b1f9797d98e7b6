/*
 * Grid layout manager that, on tablets, picks a column count whose column width stays close to the
 * screen width divided by the requested count. When attached to a window it keeps a weak reference
 * to the RecyclerView and recomputes the span count at once. If the view has no width yet, a
 * one-shot global layout listener repeats the calculation after layout. setSpanCount records each
 * value in spanCount, which later recalculations start from.
 */
package com.mivorio.dev660523.app659887;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager extends GridLayoutManager
{
  protected WeakReference<RecyclerView> recyclerViewRef = new WeakReference<RecyclerView>(null);
  protected int spanCount;

  public ColumnGridLayoutManager(Context context, int spanCount)
  {
    super(context, spanCount);
  }

  /**
   * Returns the input unchanged unless a RecyclerView is attached, already has a width, and the
   * device is a tablet. Example: screen width 1200 and initialSpanCount 3 give a target of 400. A
   * view width of 1000 gives 333 for 3 spans (delta 67) and 250 for 4 spans (delta 150). That is
   * worse, so the loop stops and the result stays 3.
   */
  protected final int calculateSpanCount(int initialSpanCount)
  {
    RecyclerView recyclerView = recyclerViewRef.get();
    if (recyclerView != null)
    {
      if (recyclerView.getWidth() == 0)
      {
        // The count can't be worked out before layout, so this call returns the input and the
        // listener applies the real count later.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new SpanCountLayoutListener(recyclerView));
      }
      else
      {
        Context context = recyclerView.getContext();
        if (ScreenUtils.isTablet(context))
        {
          int viewWidth = recyclerView.getWidth();
          int targetColumnWidth = ScreenUtils.getScreenWidth(context) / initialSpanCount;
          int spanCount = initialSpanCount;
          int spanDelta = Integer.MAX_VALUE;
          int lastDelta = Integer.MAX_VALUE;
          // At most nine candidates are tried: initialSpanCount up to initialSpanCount + 8.
          for (int i = 0; i < 9; ++i)
          {
            int newSpanCount = initialSpanCount + i;
            int thisDelta = Math.abs(viewWidth / newSpanCount - targetColumnWidth);
            // The strict comparison means a tie keeps the smaller, earlier count.
            if (thisDelta < spanDelta)
            {
              spanDelta = thisDelta;
              spanCount = newSpanCount;
            }
            else if (thisDelta > lastDelta)
            {
              // No point continuing since the values will only get worse.
              break;
            }

            // Kept so the next step can tell whether the delta has started growing.
            lastDelta = thisDelta;
          }
          initialSpanCount = spanCount;
        }
      }
    }

    return initialSpanCount;
  }

  @Override
  public void onAttachedToWindow(RecyclerView recyclerView)
  {
    super.onAttachedToWindow(recyclerView);

    // A weak reference stops the manager from keeping the view alive. calculateSpanCount reads it
    // through recyclerViewRef.
    this.recyclerViewRef = new WeakReference<RecyclerView>(recyclerView);
    setSpanCount(calculateSpanCount(spanCount));
  }

  @Override
  public void onDetachedFromWindow(RecyclerView recyclerView, RecyclerView.Recycler recycler)
  {
    super.onDetachedFromWindow(recyclerView, recycler);

    // With the reference cleared, calculateSpanCount returns its input unchanged until the next
    // attach.
    this.recyclerViewRef = new WeakReference<RecyclerView>(null);
  }

  @Override
  public void setSpanCount(int spanCount)
  {
    super.setSpanCount(spanCount);

    this.spanCount = spanCount;
  }

  protected final class SpanCountLayoutListener
          implements ViewTreeObserver.OnGlobalLayoutListener
  {
    private RecyclerView recyclerView;

    public SpanCountLayoutListener(RecyclerView recyclerView)
    {
      this.recyclerView = recyclerView;
    }

    @SuppressWarnings("deprecation")
    @Override
    public final void onGlobalLayout()
    {
      // The listener removes itself before recalculating, so it runs once per registration. API
      // levels below Jelly Bean only have the older method name.
      final RecyclerView recyclerView = this.recyclerView;
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
      {
        recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
      }
      else
      {
        recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
      }

      ((GridLayoutManager) this.recyclerView.getLayoutManager()).setSpanCount(calculateSpanCount(spanCount));
    }
  }
}
