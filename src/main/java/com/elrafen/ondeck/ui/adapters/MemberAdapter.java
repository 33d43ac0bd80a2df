/*
 * Builds list rows that show each member's name, a line about their next birthday and an avatar,
 * and reuses row views through a holder stored in each view's tag. Row clicks and checkbox changes
 * go to the listener set through setListener, and each callback carries the member bound to that
 * row. setMembers or setItems replace the whole list and trigger a redraw. A single image loader
 * is created on first use and shared by every avatar view.
 */
package com.elrafen.ondeck.ui.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.iinterface.IImageLoader;
import com.vn.daltenor.imageloader.SuperImageLoader;
import com.vn.daltenor.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class MemberAdapter  extends ExpandableAdapter {
	/**
	 * Callbacks receive the Member object of the row, not its position.
	 */
	public static interface MemberAdapterListener{
		void onItemClicked(Member group);
		void onItemCheckChanged(Member group, boolean isChecked);
	}
	private List<Member> members;
	private IImageLoader imageLoader;
	private MemberAdapterListener listener;

	public MemberAdapter(Context context) {
		super(context);
		members = new ArrayList<Member>();
	}

	@Override
	public void setCollapse(boolean collapse, boolean animate) {

	}

	@Override
	public Member getItem(int position) {
		return members.get(position);
	}

	@Override
	public int getCount() {
		// Returns 0 if setMembers or setItems stored a null list, so the list view shows no rows.
		return members == null ? 0 : members.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Member member = members.get(position);

        View view = null;
		MemberViewHolder holder = null;
		if (convertView == null) {
			view = View.inflate(getContext(), R.layout.birthday_tracker_sub_item, null);
			holder = new MemberViewHolder();
			holder.txtName = (TextView) view.findViewById(R.id.txtName);
			holder.txtDescription = (TextView) view.findViewById(R.id.txtDescription);
			holder.chkSelect = (CheckBox) view.findViewById(R.id.chkSelect);
			holder.ltAvatar = (ViewGroup) view.findViewById(R.id.ltAvatar);

			view.setTag(holder);
		}
		else
		{
            view = convertView;
            holder = (MemberViewHolder) convertView.getTag();
		}

		if (holder != null)
		{
			// Listeners are attached again on every bind, so a recycled row reports the member it
			// shows now, not the one it was first inflated for.
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (listener != null)
						listener.onItemClicked(member);
				}
			});
			holder.chkSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (listener != null)
						listener.onItemCheckChanged(member, isChecked);
				}
			});
			holder.txtName.setText(member.getName());
			// A difference of 0 shows the raw date-of-birth string, 1 shows green "will be N
			// tomorrow", and anything else shows blue "will be N in D days". For example, a
			// difference of 5 and an age of 10 gives "will be 10 in 5 days".
			int dayDifferent = Utils.getDayDifferent(member.getDateOfBirth());
			if (dayDifferent == 0) {
				holder.txtDescription.setText(member.getDob());
			} else if (dayDifferent == 1) {
				holder.txtDescription.setTextColor(UIHelper.getResourceColor(R.color.primary_green));
				holder.txtDescription.setText(String.format("will be %d tomorrow",
						Utils.getYearsOld(member.getDateOfBirth())));
			} else {
				holder.txtDescription.setTextColor(UIHelper.getResourceColor(R.color.primary_blue));
				holder.txtDescription.setText(String.format("will be %d in %d days", Utils.getYearsOld(member.getDateOfBirth()),
						Utils.getDayDifferent(member.getDateOfBirth())));
			}

			String imageUrl = member.getImageUrl();
			// With no image URL the avatar is cleared, so a recycled row does not show the
			// previous member's picture.
			if (!TextUtils.isEmpty(imageUrl))
			{
				try {
					// The container's first child is reused as the avatar view, and a new view is
					// built only when the container is empty.
					ImageView imageView = (ImageView)holder.ltAvatar.getChildAt(0);
					if (imageView == null)
					{
						// The anonymous subclass gives the view the adapter's shared loader and
						// the default avatar drawable.
						imageView = new ImageView(getContext()){
							@Override
							public IImageLoader getImageLoader() {
								return MemberAdapter.this.getImageLoader();
							}

							@Override
							public Drawable defaultImage() {
								return UIHelper.getDrawable(getContext(), R.drawable.default_avatar);
							}
						};

						imageView.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
						// Clearing the container before adding leaves the new image as its only
						// child, so getChildAt(0) finds it on the next bind.
						holder.ltAvatar.removeAllViews();
						holder.ltAvatar.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
								LinearLayout.LayoutParams.MATCH_PARENT));
					}

					imageView.setImageSource(imageUrl);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			else
			{
				holder.ltAvatar.removeAllViews();
			}
		}

		return view;
	}

	/**
	 * Caches the row's child views so findViewById runs only when a row is inflated.
	 */
	static class MemberViewHolder {
		TextView txtName;
		TextView txtDescription;
		CheckBox chkSelect;
		ViewGroup ltAvatar;
	}

	public void setListener(MemberAdapterListener listener) {
		this.listener = listener;
	}

	public List<Member> getMembers() {
		return members;
	}

	public <Member> void setItems(List<Member> items) {
		this.members = (List<com.elrafen.ondeck.entities.Member>) items;
		notifyDataSetChanged();
	}
	public void setMembers(List<Member> members) {
		this.members = members;
		notifyDataSetChanged();
	}

	/**
	 * The loader is created on the first call and the same instance is returned after that.
	 */
	public IImageLoader getImageLoader() {
		if (imageLoader == null)
			imageLoader = new SuperImageLoader(getContext());
		return imageLoader;
	}
}
