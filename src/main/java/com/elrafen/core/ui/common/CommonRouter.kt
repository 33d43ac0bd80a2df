/*
 * Routes fragments through one container in the host activity. displayFragment either pops back to
 * an entry named after a class or builds a new instance and hands it to openFragment. openFragment
 * replaces the container contents, can record a back stack entry under the makeKey name, and
 * notifies a BaseActivity host. Editors flagged with a dialog parent go to GuiUtil instead.
 * Popping uses clazz.simpleName, so it matches only entries whose key fell back to the class name
 * rather than a view name.
 */
package com.elrafen.core.ui.common

import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.mainset.ui.util.GuiUtil
import com.elrafen.mainset.ui.views.editor.IEditor
import com.elrafen.mainset.util.LogUtil
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.ui.adapters.ActionMenuItem
import com.elrafen.ondeck.ui.fragments.BaseFragment
import com.elrafen.ondeck.ui.fragments.PlaceHolderFragment

open class CommonRouter {
    companion object {
        /**
         * The request code is the bundle's "RequestCode" int, or 0 when the bundle is null or has
         * no such key. A null or empty title becomes "". A new fragment is always opened onto the
         * back stack with no menu item.
         */
        fun <T : BaseFragment?> displayFragment(
            fa: FragmentActivity?,
            isFragmentExisting: Boolean,
            bundle: Bundle?,
            title: String?,
            clazz: Class<T>
        ) {
            if (fa == null) {
                return
            }
            if (isFragmentExisting) {
                popBackStackToFragment(fa, clazz.simpleName)
            } else {
                try {
                    // Reflection needs an accessible no-argument constructor. The two caught
                    // exceptions are printed and navigation is skipped, while any other exception
                    // propagates to the caller.
                    val fragment = clazz.newInstance()!!
                    fragment.setFragmentCodeRequest(
                        if (bundle == null) 0 else bundle.getInt(
                            "RequestCode",
                            0
                        )
                    )
                    fragment.setTitle(if (TextUtils.isEmpty(title)) "" else title)
                    openFragment(fa, bundle, fragment, true, null)
                } catch (e: InstantiationException) {
                    e.printStackTrace()
                } catch (e: IllegalAccessException) {
                    e.printStackTrace()
                }
            }
        }

        fun openFragment(
            fa: FragmentActivity?,
            bundle: Bundle?,
            fragment: Fragment,
            addToBackStack: Boolean,
            item: ActionMenuItem?
        ) {
            // Nothing happens for a null or destroyed activity, so no transaction is made and the
            // host gets no callback.
            if (null == fa || fa.isDestroyed) return
            if (fragment is IEditor<*> && bundle != null) {
                val parentIsDialog =
                    bundle.getBoolean(
                        "parentIsDialog",
                        false
                    )

                // A dialog-parent editor returns here before any transaction is made. It gets no
                // arguments, no back stack entry and no host callback.
                if (parentIsDialog) {
                    LogUtil.d("Open editor ... $fragment")
                    GuiUtil.show(
                        fa, fragment
                    )
                    return
                }
            }

            // Any fragment other than a placeholder first removes the placeholder, which is looked
            // up by the placeholder class's simple name as its tag.
            if (fragment !is PlaceHolderFragment) removeFragment(
                fa.supportFragmentManager.findFragmentByTag(
                    makeKey(
                        PlaceHolderFragment::class.java
                    )
                )
            )

            // Placed args into CoreAppService
            var bundle1 = bundle ?: Bundle()
            // Only a caller-supplied bundle is stored in CoreAppService, keyed by the fragment's
            // class simple name. The fragment itself always receives a bundle, empty if none was
            // given.
            bundle?.let {
                CoreAppService.getInstance().putBundle(fragment.javaClass.simpleName, it)
            }
            fragment.arguments = bundle1
            val key = makeKey(fragment)
            val fragmentTransaction = fa.supportFragmentManager.beginTransaction()
            // The replace call uses the same key as its tag and back stack name, so
            // findFragmentByTag(makeKey(...)) can locate the fragment later.
            fragmentTransaction.replace(R.id.fragment_container, fragment, key)
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            LogUtil.d(
                String.format(
                    "openFragment, addToBackStack: %s, fragment: %s",
                    addToBackStack,
                    fragment
                )
            )

            if (addToBackStack) {
                fragmentTransaction.addToBackStack(key)
            }
            // Committing with state loss allowed lets this run after the activity saved its state.
            // The host callback then receives the original bundle, which may be null.
            fragmentTransaction.commitAllowingStateLoss()
            if (fa is BaseActivity) {
                fa.onFragmentTransitionCompleted(bundle, fragment, addToBackStack, item)
            }
            // The toolbar is refreshed here only when no back stack entry was added.
            if (!addToBackStack) {
                if (fa is BaseActivity) {
                    fa.invalidateToolbar()
                }
            }
        }

        /**
         * Removes the given fragment from the current activity.
         * @param fragment
         */
        fun removeFragment(fragment: Fragment?) {
            if (fragment == null) return
            // Removal and the toolbar refresh go through the activity from
            // BaseActivity.getInstance(), not through a caller-supplied activity.
            val baseActivity: BaseActivity = BaseActivity.getInstance()
            baseActivity.supportFragmentManager
                .beginTransaction()
                .remove(fragment)
                .commitAllowingStateLoss()
            baseActivity.invalidateToolbar()
        }

        /**
         * Pops the back stack to the named fragment.
         * @param fa
         * @param fragmentName
         * @return
         */
        fun popBackStackToFragment(fa: FragmentActivity?, fragmentName: String?): Boolean {
            if (fa == null) return false
            if (fa is BaseActivity) {
                fa.setResultCode(0)
                fa.setRequestCode(0)
            }
            // With flags 0, every entry above the most recent one named fragmentName is popped,
            // and that entry stays on top. The call returns false if nothing was popped. A null
            // name pops only the top entry.
            return fa.supportFragmentManager.popBackStackImmediate(fragmentName, 0)
        }

        fun makeKey(fragment: Class<*>): String {
            return fragment.simpleName
        }

        // Uses the view name of a BaseFragment when present, else the class name.
        fun makeKey(fragment: Fragment): String {
            val viewName =
                if (fragment is BaseFragment && !TextUtils.isEmpty(fragment.getViewName())) fragment.getViewName() else ""
            // For example, a BaseFragment with view name "Settings" keys as "Settings", while a
            // HomeFragment without a view name keys as "HomeFragment".
            return if (TextUtils.isEmpty(viewName)) makeKey(fragment.javaClass) else viewName
        }
    }
}
