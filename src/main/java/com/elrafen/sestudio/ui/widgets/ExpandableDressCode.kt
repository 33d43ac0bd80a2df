/*
 * Expandable widget whose expanded body is a list of dress-code members. The base
 * ExpandableTextView asks for the body through getCustomizeView and checks isDataEmpty. Callers
 * set data before the body is requested, because each getCustomizeView call builds a new list view
 * from the current data, adds divider decoration, and wraps it in a full-width LinearLayout.
 */
package com.elrafen.sestudio.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.elrafen.core.widgets.ExpandableTextView
import com.elrafen.ondeck.entities.DressCodeMember
import com.elrafen.ondeck.ui.views.SimpleDividerItemDecoration
import com.elrafen.sestudio.dashboard.ui.view.DressCodeMemberListView

class ExpandableDressCode : ExpandableTextView {
    /**
     * Assigning a new list does not refresh a list view that has already been built. Only later
     * getCustomizeView calls see it.
     */
    var data: List<DressCodeMember> = emptyList()

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    override fun getCustomizeView(): LinearLayout {
        // A fresh list view and wrapper are created on every call, so nothing is cached between
        // expansions.
        return context.let {
            val recyclerView = DressCodeMemberListView(it)
            recyclerView.setItems(data)
            recyclerView.addItemDecoration(SimpleDividerItemDecoration(it))
            recyclerView.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            LinearLayout(it).also { linearLayout ->
                linearLayout.addView(
                    recyclerView, LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                )
            }
        }
    }

    /**
     * Fixed at 1f regardless of data.
     */
    override val widthRatioScreen: Float get() {
        return 1f
    }

    /**
     * True when there are no members.
     */
    override fun isDataEmpty(): Boolean {
        return data.isEmpty()
    }
}
