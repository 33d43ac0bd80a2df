package com.elrafen.mainset.service.request

class MemberVideoBrowseParam(offset: Int, amount: Int) : VideoBrowseParam(offset, amount) {
    var singleMember = false
}
