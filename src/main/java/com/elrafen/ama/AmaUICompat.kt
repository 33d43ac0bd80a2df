/*
 * Fills member views from a Member or a MemberUIModel passed as Any?, choosing the action by each
 * view's type and, for text views, by the view id. displayMemberUI walks the views and hands off
 * to private helpers, which call the matching setMemberUI or PersonDisplayUtils overload for the
 * member's runtime type.
 */
package com.elrafen.ama

import android.view.View
import android.widget.TextView
import com.elrafen.core.R
import com.elrafen.core.models.MemberUIModel
import com.elrafen.core.utilities.PersonDisplayUtils
import com.elrafen.core.widgets.AvatarView
import com.elrafen.core.widgets.setMemberUI
import com.elrafen.ondeck.entities.Member

class AmaUICompat {
    companion object {
        fun displayMemberUI(views: List<View>, member: Any?) {
            views.forEach {
                // An AvatarView goes down the avatar path, and views that are neither type are
                // left as they are.
                if (it is AvatarView) {
                    displayAvatar(it, member)
                    return@forEach
                } else if (it is TextView) {
                    // A TextView with any other id keeps its text, while for these two ids an
                    // unsupported or null member sets the text to null.
                    if (it.id == R.id.member_list_name) {
                        it.text = getMemberNameList(member)
                    } else if (it.id == R.id.member_detail_name) {
                        it.text = getMemberNameDetail(member)
                    }
                }
            }
        }

        /**
         * Any other member type, including null, leaves the avatar unchanged.
         */
        private fun displayAvatar(avatarView: AvatarView, any: Any?) {
            if (any is Member) {
                avatarView.setMemberUI(any)
            } else if (any is MemberUIModel) {
                avatarView.setMemberUI(any)
            }
        }

        private fun getMemberNameList(any: Any?) : String?{
            return when (any) {
                is Member -> PersonDisplayUtils.getMemberNameInList(any)
                is MemberUIModel -> PersonDisplayUtils.getMemberNameInList(any)
                else -> { null }
            }
        }
        private fun getMemberNameDetail(any: Any?) : String?{
            return when (any) {
                is Member -> PersonDisplayUtils.getMemberNameInDetail(any)
                is MemberUIModel -> PersonDisplayUtils.getMemberNameInDetail(any)
                else -> { null }
            }
        }
    }
}
