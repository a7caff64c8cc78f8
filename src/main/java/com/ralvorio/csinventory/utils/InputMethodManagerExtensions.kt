/*
 * Adds hide and show shortcuts to InputMethodManager, each a toggleSoftInput call with fixed
 * flags.
 */
package com.ralvorio.csinventory.utils

import android.view.inputmethod.InputMethodManager

fun InputMethodManager.hide() = toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0)
fun InputMethodManager.show() = toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
