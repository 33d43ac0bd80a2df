/*
 * Holds one sortable table cell, whose id and text content are exposed through ISortableModel,
 * along with display settings for width, text color, alignment, background and separator. Only the
 * secondary constructor sets a width; otherwise width stays 0 until assigned.
 */
package com.elrafen.ama.usasregistration

import com.evrencoskun.tableview.sort.ISortableModel

class USASRegistrationCellModel(pId: String, mData: String,
                                color: Int): ISortableModel {
    var isSeparator = true
    var width = 0
    private val mId: String
    val data: String
    override fun getId(): String {
        return mId
    }

    override fun getContent(): Any {
        return data
    }

    var textColor: Int
    var contentAlignment: CellContentAlignment = CellContentAlignment.LEFT
    var backgroundResource = 0

    init {
        mId = pId
        data = mData
        textColor = color
    }

    constructor(pId: String, mData: String, color: Int, width: Int) : this(pId, mData, color) {
        this.width = width
    }
}
