package com.mivorio.dev660523.app659887;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * An {@link android.widget.ImageView} which keeps the image aspect ratio while rendering the image.
 * The AspectRatioImageView constrains a dimension based on the set of flags applied
 * in the layout. If both dimensions are flagged, the view is proportionately resized
 * to fit within the available size.
 */
public class AspectRatioImageView
        extends ImageView
{
  private final boolean adjustHeight;
  private final boolean adjustWidth;
  private final int parentId;
  private final double widthRatio;
  private final double heightRatio;

  /**
   * Instantiates an {@link AspectRatioImageView} with the given
   * {@link Context} and set of {@link AttributeSet} attributes, through
   * delegation to
   * {@link AspectRatioImageView#AspectRatioImageView(Context, AttributeSet, int)}
   * with a default defStyle of <code>0</code>.
   *
   * @param context the Context the view is running in, through which it can
   *                access the current theme, resources, etc.
   * @param attrs   the attributes of the XML tag that is inflating the view.
   */
  public AspectRatioImageView(Context context, AttributeSet attrs)
  {
    this(context, attrs, 0);
  }

  /**
   * Instantiates an {@link AspectRatioImageView} with the given {@link Context}
   * and set of {@link AttributeSet} attributes and pulls aspect ratio attributes,
   * if set, storing them for use with the onMeasure function.
   *
   * @param context  the Context the view is running in, through which it can
   *                 access the current theme, resources, etc.
   * @param attrs    the attributes of the XML tag that is inflating the view.
   * @param defStyle the default style attribute.
   */
  public AspectRatioImageView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);

    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioImageView, defStyle, 0);

    // adjust is a bitmask: bit 1 scales the width and bit 2 scales the height. A value of 3 sets
    // both; 0 leaves the image untouched.
    adjustWidth = (a.getInt(R.styleable.AspectRatioImageView_adjust, 0) & 1) == 1;

    adjustHeight = (a.getInt(R.styleable.AspectRatioImageView_adjust, 0) & 2) == 2;

    // -1 means no ancestor was named, which turns off the ancestor limit below.
    parentId = a.getResourceId(R.styleable.AspectRatioImageView_ancestor, -1);

    // Both ratios default to 1.0. The ancestor limit applies only if at least one of them differs.
    widthRatio = a.getFloat(R.styleable.AspectRatioImageView_widthRatio, 1.0f);

    heightRatio = a.getFloat(R.styleable.AspectRatioImageView_heightRatio, 1.0f);

    a.recycle();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    int mw = View.MeasureSpec.getMode(widthMeasureSpec);
    int mh = View.MeasureSpec.getMode(heightMeasureSpec);
    int w = View.MeasureSpec.getSize(widthMeasureSpec);
    int h = View.MeasureSpec.getSize(heightMeasureSpec);

    final int horizPadding = getPaddingLeft() + getPaddingRight();
    final int vertPadding = getPaddingTop() + getPaddingBottom();

    // Sizes exclude padding so the image math works on the content area. Padding is added back
    // when the final spec is built.
    double availableWidth = (double) View.MeasureSpec.getSize(widthMeasureSpec) - horizPadding;
    double availableHeight = (double) View.MeasureSpec.getSize(heightMeasureSpec) - vertPadding;

    // If an ancestor view is given, limit the available size to the ratios of that ancestor's size.
    if (parentId != -1)
    {
      if (widthRatio != 1.0f || heightRatio != 1.0f)
      {
        View search = (View) getParent();
        while (search != null)
        {
          int id = search.getId();
          if (id == parentId)
          {
            ViewGroup.LayoutParams lp = search.getLayoutParams();
            if (lp != null)
            {
              double maxWidth;
              // A fixed layout size takes precedence. Otherwise the ancestor's measured size is
              // used, which may be 0 if it has not been measured yet.
              if (lp.width > 0)
              {
                maxWidth = lp.width;
              }
              else
              {
                maxWidth = search.getMeasuredWidth();
              }
              // Example: a 1000px ancestor with ratio 0.5 and 20px of padding gives a 480px cap.
              maxWidth = widthRatio * maxWidth - horizPadding;

              double maxHeight;
              if (lp.height > 0)
              {
                maxHeight = lp.height;
              }
              else
              {
                maxHeight = search.getMeasuredHeight();
              }
              maxHeight = heightRatio * maxHeight - vertPadding;

              // A cap that is not positive is ignored, so the view does not collapse to zero.
              if (maxHeight > 0.0 && availableHeight > maxHeight)
              {
                availableHeight = maxHeight;
              }
              if (maxWidth > 0.0 && availableWidth > maxWidth)
              {
                availableWidth = maxWidth;
              }
            }
            break;
          }
          else
          {
            // Stop when the chain reaches a parent that is not a View, such as the view root.
            if (!(search.getParent() instanceof View))
            {
              break;
            }
            search = (View) search.getParent();
          }
        }
      }
    }

    Drawable d = getDrawable();
    if (d != null)
    {
      if (adjustWidth && adjustHeight)
      {
        double imageWidth = (double) d.getIntrinsicWidth();
        double imageHeight = (double) d.getIntrinsicHeight();
        // Drawables without an intrinsic size report -1. They leave the incoming specs unchanged.
        if (imageWidth > 0.0 && imageHeight > 0.0)
        {
          // Fit inside both bounds. Example: a 200x100 image in 400x400 gives scale 2 and content
          // of 400x200.
          double scale = Math.min(Math.abs(availableWidth / imageWidth), Math.abs(availableHeight / imageHeight));

          // Adding 0.5 before the int cast rounds to the nearest pixel.
          w = (int) ((scale * imageWidth) + 0.5) + horizPadding;
          h = (int) ((scale * imageHeight) + 0.5) + vertPadding;

          // EXACTLY makes ImageView keep the computed size instead of re-applying the parent's
          // constraint.
          mw = View.MeasureSpec.EXACTLY;
          mh = View.MeasureSpec.EXACTLY;
        }
      }
      else if (adjustWidth)
      {
        double imageWidth = (double) d.getIntrinsicWidth();
        if (imageWidth > 0.0)
        {
          double imageHeight = (double) d.getIntrinsicHeight();
          // Example: a 200x100 image with 300px available width gives a height of 150, plus
          // vertical padding.
          h = (int) ((imageHeight * availableWidth / imageWidth) + 0.5) + vertPadding;
          mh = View.MeasureSpec.EXACTLY;
        }
      }
      else if (adjustHeight)
      {
        double imageHeight = (double) d.getIntrinsicHeight();
        if (imageHeight > 0.0)
        {
          double imageWidth = (double) d.getIntrinsicWidth();
          w = (int) ((imageWidth * availableHeight / imageHeight) + 0.5) + horizPadding;
          mw = View.MeasureSpec.EXACTLY;
        }
      }
    }
    w = View.MeasureSpec.makeMeasureSpec(w, mw);
    h = View.MeasureSpec.makeMeasureSpec(h, mh);
    super.onMeasure(w, h);
  }
}
