/*
 * Subclass of GMEditAccountFragment that adds nothing and inherits all behaviour unchanged.
 */
package com.elrafen.fragment

import com.elrafen.sestudio.ui.fragments.GMEditAccountFragment

class SwimmingEditAccountFragment : GMEditAccountFragment() {
}
