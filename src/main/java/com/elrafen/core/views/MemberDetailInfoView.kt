/*
 * Shows one member's details in a card: name, avatar, status, DOB or USAS registration status,
 * age, gender, roster group and location. Each constructor calls initLayout, which inflates the
 * binding and puts an AvatarIndicatorImageGroupView into the ltAvatar container, so every other
 * method depends on that having run. displayMember fills each field itself from the Member,
 * LocalDataManager and the cached select options. displayAMA instead lets
 * DataViewSpecificationUIRenderer fill the fields from the "ama-members" spec, then adjusts
 * colour, avatar, DOB/USAS and visibility based on what was rendered. Both paths cut gender to one
 * character through useShortGender, and getGender reads that shortened text back.
 */
package com.elrafen.core.views

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.elrafen.core.R
import com.elrafen.core.databinding.MemberDetailInfoItemBinding
import com.elrafen.dataviews.helpers.DataViewSpecificationUIRenderer
import com.elrafen.dataviews.services.DataViewManager
import com.elrafen.mainset.business.LocalDataManager
import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.mainset.service.IMediaService
import com.elrafen.mainset.ui.widget.AvatarImageGroupView
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.Member
import com.elrafen.ondeck.entities.MemberStatus
import com.elrafen.ondeck.services.IUserService
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.AvatarIndicatorImageGroupView
import com.elrafen.ondeck.ui.widgets.ODBoundView
import com.elrafen.ondeck.utilities.Utils

import java.io.File

class MemberDetailInfoView : LinearLayout {
    /**
     * Assigned only in initLayout; reading it before a constructor has run initLayout throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: MemberDetailInfoItemBinding

    constructor(context: Context) : super(context, null) {
        initLayout(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initLayout(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        initLayout(attrs)
    }

    /**
     * Created in initLayout, but it is public and nullable. If a caller sets it to null, every
     * avatar call below turns into a silent no-op through the safe calls.
     */
    var avatarGroupView: AvatarIndicatorImageGroupView? = null
    /**
     * Both flags go straight to the avatar group view. A one-argument call passes false for
     * showEditIcon.
     */
    fun setEditMode(editMode: Boolean, showEditIcon: Boolean = false) {
        avatarGroupView?.setShowEditIcon(showEditIcon)
        avatarGroupView?.setEditMode(editMode)
    }

    /**
     * Uses the same pixel value for width and height, so the avatar stays square.
     */
    fun setAvatarSize(pxSize: Int) {
        avatarGroupView?.setImageSize(pxSize, pxSize)
    }

    /**
     * Sets only the name and avatar. Status, DOB, age, gender, roster and location keep whatever
     * they showed before.
     */
    fun displayBasicMemberInfo(member: Member) {
        binding.txtMemberName.text = member.fullName
        avatarGroupView?.setData(member.getImageUrl(), R.color.gray, member.getDateOfBirth(true))
    }

    /**
     * A null member shows the loading label and hides the info group, leaving the old field
     * contents in place behind it.
     */
    fun displayMember(member: Member?) {
        if (member == null) {
            binding.tvLoading.visibility = VISIBLE
            binding.llMemberInfoGroup.visibility = GONE
            return
        } else {
            binding.tvLoading.visibility = GONE
            binding.llMemberInfoGroup.visibility = VISIBLE
        }
        binding.txtMemberName.text = member.fullName
        avatarGroupView?.setData(member.getImageUrl(), R.color.gray, member.getDateOfBirth(true))
        member.let {
            // The status name sets both the label text and its colour through UIHelper.
            val memberStatus: MemberStatus = CacheDataManager.getSelectOptions()
                .getMemberStatusById(it.getStatus())
            binding.txtMemberStatus.text = memberStatus.name
            binding.txtMemberStatus.setTextColor(
                UIHelper.getTextColorIDByStatus(
                    context,
                    memberStatus.name
                )
            )
            // displayUSASStatus also shows or hides the USAS group as a side effect. When it
            // returns true, the DOB line is cleared so the USAS status is shown in its place.
            if (displayUSASStatus(member)) {
                binding.txtMemberDOB.text = null
            } else {
                if (!TextUtils.isEmpty(it.getDob())) {
                    binding.txtMemberDOB.text =
                        "DOB: " + Utils.dateToShortDateSlashString(
                            it.getDateOfBirth()
                        )
                } else {
                    binding.txtMemberDOB.text = null
                }
            }
            // Visibility follows the text set just above, so a cleared DOB collapses the row
            // instead of leaving a blank gap.
            binding.txtMemberDOB.visibility =
                if (binding.txtMemberDOB.text == null || binding.txtMemberDOB.text.isEmpty()) GONE else VISIBLE
            // Age comes from the DOB when one is present, then from a positive stored age.
            // Otherwise it is blank. For example, no DOB and age 0 gives null, so the row is GONE.
            if (!TextUtils.isEmpty(it.getDob())) {
                binding.txtYearsOld.text = Utils.getYearsOldCountToDay(
                    it.getDateOfBirth()
                ).toString()
            } else if (it.getAge() > 0) {
                binding.txtYearsOld.text = it.getAge().toString()
            } else {
                binding.txtYearsOld.text = null
            }
            binding.txtYearsOld.visibility =
                if (binding.txtYearsOld.text == null || binding.txtYearsOld.text.isEmpty()) GONE else VISIBLE

            // The cached short label comes first, with the member's own gender text as fallback.
            // Either value is then cut to one character, so "Male" becomes "M" before visibility
            // is decided.
            val sexCode = CacheDataManager.getAdditionalSelectOptions()
                .getSexCodeById(it.getSexCode())
            binding.txtGender.text = sexCode?.shortLabel
            if (binding.txtGender.text == null || binding.txtGender.text.isEmpty()) {
                binding.txtGender.text = it.getGenderText()
            }
            useShortGender()
            binding.txtGender.visibility =
                if (binding.txtGender.text == null || binding.txtGender.text.isEmpty()) GONE else VISIBLE

            // The local roster is tried first, then the cached roster group converted with
            // toRoster. A roster that is missing or has no name shows "Unassigned".
            var roster = LocalDataManager.getInstance().getRosterById(it.getRosterGroupID())
            if (roster == null) {
                roster =
                    CacheDataManager.getSelectOptions().getRosterGroupById(it.getRosterGroupID())
                        ?.toRoster()
            }
            binding.txtRosterGroup.text =
                if (roster == null || roster.name == null) ("Unassigned") else roster.name

            // The local lookup takes a Long id. When it misses, the cached location's name is used
            // directly, without the "Unassigned" fallback the local branch has.
            val location =
                LocalDataManager.getInstance().getLocationById(it.getLocationID().toLong())
            if (location == null) {
                binding.txtLocation.text = CacheDataManager.getSelectOptions()
                    .getLocationById(it.getLocationID()).name
            } else {
                binding.txtLocation.text =
                    if (location.name == null) ("Unassigned") else location.name
            }
        }
    }

    /**
     * The renderer writes the AMA values into the views under binding.root using the "ama-members"
     * spec. The steps after it only adjust what was rendered.
     */
    fun displayAMA(member: Member) {
        DataViewSpecificationUIRenderer.displayAMAValues(
            this.context,
            binding.root,
            member,
            DataViewManager.getDataTableViewSpecificationMap()
                .get("ama-members"),
            null
        )
        // Shortens whatever gender text the renderer wrote.
        useShortGender()
        member.let {
            // The status id comes from memberDetailInfo here, not from getStatus as in
            // displayMember.
            val memberStatus: MemberStatus = CacheDataManager.getSelectOptions()
                .getMemberStatusById(it.memberDetailInfo.memberStatusId)
            binding.txtMemberStatus.setTextColor(
                UIHelper.getTextColorIDByStatus(
                    context,
                    memberStatus.name
                )
            )
            // The avatar URL is built from the member id and the AMA avatar dimension, and it also
            // backs removal and upload through the provider.
            displayMemberAvatar(
                member.id,
                Member.getImageUrl(
                    member.id.toLong(), resources.getDimensionPixelSize(
                        R.dimen.ama_member_detail_ava_size
                    )
                )
            )
            displayUSASOrDOB(member)
            // These four rows are shown only when the renderer left a displayed value in them.
            binding.txtRosterGroup.visibility =
                if (UIHelper.hasDisplayedValue(binding.txtRosterGroup)) {
                    VISIBLE
                } else {
                    GONE
                }
            binding.txtLocation.visibility =
                if (UIHelper.hasDisplayedValue(binding.txtLocation)) {
                    VISIBLE
                } else {
                    GONE
                }
            binding.txtYearsOld.visibility =
                if (UIHelper.hasDisplayedValue(binding.txtYearsOld)) {
                    VISIBLE
                } else {
                    GONE
                }
            binding.txtGender.visibility =
                if (UIHelper.hasDisplayedValue(binding.txtGender)) {
                    VISIBLE
                } else {
                    GONE
                }

        }
    }

    /**
     * If USAS status is shown, the DOB row is hidden and the avatar's birthday is not changed.
     * Otherwise the avatar gets the birthday only when the DOB view has text, and "DOB: " is put
     * in front of that rendered text.
     */
    private fun displayUSASOrDOB(member: Member) {
        val shouldDisplayUSAS = displayUSASStatus(member)
        binding.txtMemberDOB.visibility = if (shouldDisplayUSAS) GONE else VISIBLE
        if (!shouldDisplayUSAS) {
            avatarGroupView?.setBirthDay(
                if (UIHelper.hasDisplayedValue(binding.txtMemberDOB)) member.getDateOfBirth(true) else null
            )

            if (UIHelper.hasDisplayedValue(binding.txtMemberDOB)) {
                binding.txtMemberDOB.visibility = VISIBLE

                binding.txtMemberDOB.text = "DOB: ${binding.txtMemberDOB.text}"
            } else {
                binding.txtMemberDOB.visibility = GONE
            }
        }
    }

    /**
     * Returns true only when the member does not hide the given field and the cache allows USAS
     * info. A hidden field hides the group and returns false without updating the status view.
     */
    private fun displayUSASStatus(member: Member): Boolean {
        val preconditionViewGroup = "dt_last_reg_gen"
        if (member.isHiddenField(preconditionViewGroup)) {
            binding.llUSASGroup.visibility = GONE
        } else {
            val shouldDisplay = CacheDataManager.allowDisplayingUSASMemberInfo()
            UIHelper.setVisible(binding.llUSASGroup, shouldDisplay)
            binding.usasStatusView.setUSASStatus(member.usasRegStatus)

            return shouldDisplay
        }
        return false
    }

    private fun displayMemberAvatar(memberId: Int, imageUrl: String) {
        // The provider captures memberId and imageUrl, so later remove or upload actions from the
        // avatar view go to this member.
        avatarGroupView?.setAvatarProvider(object : AvatarImageGroupView.IAvatarProvider {

            override fun avatarUrl(): String = imageUrl

            override fun originalBitmap(): Uri? = null

            override fun removeAvatar() {
                ServiceFactory.get(IUserService::class.java)
                    .deleteMemberAvatar(memberId)
            }

            // When the file can't be decoded into a bitmap, null is returned and nothing is
            // uploaded. Otherwise the pixel width and height are sent with the file, and the same
            // fixed URL is returned.
            override fun uploadAvatar(file: File): String? {
                // get width and height before upload
                val options = BitmapFactory.decodeFile(file.path)
                    ?: return null
                ServiceFactory.get(IMediaService::class.java)
                    .uploadMemberAvatar(
                        memberId,
                        options.width,
                        options.height,
                        file
                    )
                return avatarUrl()
            }
        })
    }

    /**
     * Leaves null, empty and one-character text as it is. Longer text keeps only its first
     * character.
     */
    private fun useShortGender() {
        if (!(binding.txtGender.text == null || binding.txtGender.text.isEmpty())) {
            if (binding.txtGender.text.length > 1) {
                binding.txtGender.text = binding.txtGender.text.subSequence(0, 1)
            }
        }
    }

    /**
     * After either display path, this returns the shortened one-character form, or an empty string
     * when nothing was set.
     */
    fun getGender(): String = binding.txtGender.text.toString()

    private fun initLayout(attrs: AttributeSet?) {
        binding =
            MemberDetailInfoItemBinding.inflate(LayoutInflater.from(context), this, true)
        // Clears ltAvatar before the avatar view is inserted at index 0, so it is the only child.
        binding.ltAvatar.removeAllViews()
        this.avatarGroupView = AvatarIndicatorImageGroupView(context)
        val drawableArgs = LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.CENTER_VERTICAL
        }
        binding.ltAvatar.addView(avatarGroupView, 0, drawableArgs)
        val avatarSize =
            resources.getDimensionPixelSize(R.dimen.swimmer_avatar_size)
        avatarGroupView?.setImageSize(avatarSize, avatarSize)
        // avatarGroupView was assigned just above and is non-null here.
        customStyleAvatarView(avatarGroupView!!, avatarSize)
    }

    /**
     * Moves the avatar's edit view out of its parent and hides its TextView children. It then
     * places the edit view as a bottom strip inside an oval ODBoundView that is centred over the
     * avatar and sized to it. With avatarSize 90 the strip is 90/3 = 30 px tall.
     */
    private fun customStyleAvatarView(avatarView: AvatarImageGroupView, avatarSize: Int) {
        val editView = avatarView.editView
        val editParent = editView.parent as ViewGroup
        editParent.removeView(editView)
        for (i in 0 until editView.childCount) {
            if (editView.getChildAt(i) !is TextView) {
                continue
            }
            editView.getChildAt(i).visibility = View.GONE
        }

        editView.gravity = Gravity.CENTER
        val imgEdit = ODBoundView(context)
        imgEdit.setPath(ODBoundView.OvalPath())
        val params = FrameLayout.LayoutParams(avatarSize, avatarSize)
        params.gravity = Gravity.CENTER
        avatarView.addView(imgEdit, params)
        val params1 = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, avatarSize / 3
        )
        params1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        imgEdit.addView(editView, params1)
    }

    /**
     * true hides memberInfoPanel1 through UIHelper.setGoneView.
     */
    fun hideMemberInfoPanel1(isHidden:Boolean){
        UIHelper.setGoneView(binding.memberInfoPanel1, isHidden)
    }
}
