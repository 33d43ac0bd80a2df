/*
 * Binds a right-arrow image, used as the practice chooser's add slot: init shows the set icon, or
 * the white arrow when the icon is 0, then tints it with the primary green color resolved through
 * the host activity's theme. setIcon must be called before init to take effect.
 */
package com.elrafen.mainset.ui.views;

import android.view.View;
import android.widget.ImageView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.core.R;
import com.elrafen.ondeck.utilities.DrawableHelper;
import com.vn.daltenor.commons.UIUtil;

public class RightArrowItemViewHolder extends RecyclerView.ViewHolder {
   ImageView arrowIcon;
   int icon = R.drawable.arrow_right_blue;
    public  RightArrowItemViewHolder(View itemView)
    {
        super(itemView);
        arrowIcon = itemView.findViewById(R.id.imageView);
    }
    public void setIcon(int icon){
        this.icon = icon;
    }
    public void init(){
        arrowIcon.setImageResource(icon == 0 ? R.drawable.arrow_right_white: icon);
        int greenColor = ResourcesCompat.getColor(itemView.getResources(), R.color.primary_green, UIUtil.scanForActivity(itemView.getContext()).getTheme());
        DrawableHelper.changeDrawableColor(arrowIcon, greenColor);
    }
}
