/*
 * Fills an AvatarView from member data. The model and Member overloads set the birthday first,
 * then call the id overload. That overload builds the image URL at the view's avatarSize.
 */
@file:JvmName("AvatarViewKt")

package com.elrafen.core.widgets

import com.elrafen.core.models.MemberUIModel
import com.elrafen.ondeck.entities.Member

fun AvatarView.setMemberUI(memberUIModel: MemberUIModel) {
	this.setBirthDay(memberUIModel.birthDay)
	this.setMemberUI(memberUIModel.id)
}
fun AvatarView.setMemberUI(member: Member) {
	this.setBirthDay(member.getDateOfBirth(true))
	this.setMemberUI(member.id.toLong())
}
fun AvatarView.setMemberUI(id: Long) {
	this.setUrl(Member.getImageUrl(id, avatarSize))
}
