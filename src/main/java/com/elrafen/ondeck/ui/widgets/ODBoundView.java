/*
 * Clips its children to a shape. A PathDefine adds that shape, sized to the view, into a Path, and
 * onDraw sets that Path as the canvas clip. initSelf picks the shape from layout attributes: an
 * oval, or a rounded rectangle with one radius or with per-corner radii. setPath can replace the
 * shape; with neither attributes nor setPath, mPath stays null and nothing is clipped.
 */
package com.elrafen.ondeck.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class ODBoundView extends RelativeLayout
{
	public static final float K_CIRCLE_ROUNED = 1f;

	public static abstract class PathDefine
	{
		public abstract void addPathShape(Path path, RectF parentSize);
	}

	public static class OvalPath extends PathDefine
	{
		@Override
		public void addPathShape(Path path, RectF parentSize)
		{
			path.addOval(parentSize, Path.Direction.CW);
		}
	}

	public static class RoundedRectanglePath extends PathDefine
	{
		/**
		 * Four x/y pairs in the order Path.addRoundRect reads them; both radii of a corner get the
		 * same value.
		 */
		private float[] mRadius = new float[8];

		// Corner radii in clockwise order: top-left, top-right, bottom-right, bottom-left
		public RoundedRectanglePath(float... radius)
		{
			// Values past the fourth are ignored and missing ones leave their corners at 0: (8, 4)
			// gives [8,8,4,4,0,0,0,0].
			for (int index = 0; index < 4; index++)
			{
				if(index > radius.length -1)
				{
					return;
				}
				float value = radius[index];

				if(index == 0)
				{
					mRadius[0] = value;
					mRadius[1] = value;
				}
				else if (index == 1)
				{
					mRadius[2] = value;
					mRadius[3] = value;
				}
				else if (index == 2	)
				{
					mRadius[4] = value;
					mRadius[5] = value;
				}
				else
				{
					mRadius[6] = value;
					mRadius[7] = value;
				}
			}
		}

		@Override
		public void addPathShape(Path path, RectF parentSize)
		{
			path.addRoundRect(parentSize, mRadius, Path.Direction.CW);
		}
	}

	private PathDefine mPath;
	
	public ODBoundView(Context context)
	{
		super(context);
		initSelf(context, null);
	}	

	public ODBoundView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initSelf(context, attrs);
	}	

	public ODBoundView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initSelf(context, attrs);
	}
	
	protected void initSelf(Context context, AttributeSet atts)
	{
		// Having a background, even a transparent one, keeps Android from skipping this layout's
		// onDraw, where the clip is set.
		setBackgroundColor(UIHelper.getResourceColor(R.color.transparent));
		
		if(atts != null)
		{
			TypedArray ta = context.obtainStyledAttributes(atts, R.styleable.ODBoundView);
			// 1 selects the oval; any other value, including 0 when unset, gives a rounded
			// rectangle.
			float type = ta.getInt(R.styleable.ODBoundView_shape, 0);
			
			if(type == K_CIRCLE_ROUNED)
			{
				mPath = new OvalPath();
			}
			else
			{
				float radius = ta.getDimension(R.styleable.ODBoundView_boundRadius, 0);
				float topLeftRadius = ta.getDimension(R.styleable.ODBoundView_radiusTopLeft, 0);
				float topRightRadius = ta.getDimension(R.styleable.ODBoundView_radiusTopRight, 0);
				float bottomLeftRadius = ta.getDimension(R.styleable.ODBoundView_radiusBottomLeft, 0);
				float bottomRightRadius = ta.getDimension(R.styleable.ODBoundView_radiusBottomRight, 0);
				
				// Per-corner radii win if any is non-zero: radiusTopLeft 6 with boundRadius 12
				// gives corners 6, 0, 0, 0.
				if(topLeftRadius == 0 && topRightRadius == 0  && bottomLeftRadius == 0 && bottomRightRadius == 0 )
				{
					mPath = new RoundedRectanglePath(radius, radius, radius, radius);
				}
				else
				{
					// Bottom-right comes before bottom-left to match the constructor's clockwise
					// order.
					mPath = new RoundedRectanglePath(topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius);
				}
			}
		}
		invalidate();
	}
	
	
	
	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		
		if(mPath == null)
		{
			return;
		}
		
		RectF rect = new RectF(0, 0, canvas.getWidth(), canvas.getHeight());       
        Path path = new Path();
        mPath.addPathShape(path, rect);
        // With no save and restore, the clip stays on the canvas while the children are drawn
        // after onDraw, so they are cut to the shape.
        canvas.clipPath(path);
	}
	
	public void setPath(PathDefine path)
	{
		this.mPath = path;
		invalidate();
	}
	
	public void addViewMatchSize(View view)
	{
		addViewMatchSize(view, 0);
	}
	
	/**
	 * Index 0 makes the view draw beneath the other children; it fills the whole layout.
	 */
	public void addViewMatchSize(View view, int index)
	{	
		addView(view, index, new LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
	}
}
