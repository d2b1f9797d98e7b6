/*
 * Puts equal spacing of about 2dp around every RecyclerView item and the same padding on the list.
 * Gaps between items (two item offsets) then match the gaps at the list edges (padding plus
 * offset).
 */
package com.mivorio.dev660523.app659887;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public SpacingItemDecoration(Context context) {
        // 2dp rounded to pixels: at density 3.0, 2 × 3 + 0.5 = 6.5, which truncates to 6.
        spacing = (int) (2 * context.getResources().getDisplayMetrics().density + 0.5);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Padding is set only when the left padding differs, so it is not reapplied for every
        // item.
        if (parent.getPaddingLeft() != spacing) {
            parent.setPadding(spacing, spacing, spacing, spacing);
            parent.setClipToPadding(false);
        }

        outRect.top = spacing;
        outRect.bottom = spacing;
        outRect.left = spacing;
        outRect.right = spacing;
    }
}
