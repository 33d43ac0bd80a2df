/*
 * Declares a plain class with no members, constructor logic or base type.
 */
package com.elrafen.ama.managements.ui

class AccountsMembersViewModel {

}
