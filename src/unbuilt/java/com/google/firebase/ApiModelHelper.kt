/*
 * Each method hands its arguments unchanged to one framework or Material Components call on the
 * object it is given and returns that call's result. None of them checks anything, keeps state or
 * depends on call order. @JvmStatic lets Java callers reach them as plain static methods.
 */
package com.google.firebase

import android.app.Notification
import android.content.Context
import android.content.res.loader.ResourcesLoader
import android.view.ViewStructure
import android.view.WindowInsets
import android.view.autofill.AutofillId
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.navigation.NavigationBarItemView
import com.google.android.material.search.SearchBar
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.textfield.TextInputLayout

/** Static wrappers around framework calls that need newer API levels. */
object ApiModelHelper {
  @JvmStatic
  fun createNotificationBuilder(context: Context, channelId: String?): Notification.Builder {
    // The channel id goes through as given, so a null id reaches the framework constructor
    // unchanged.
    return Notification.Builder(context, channelId)
  }

  @JvmStatic
  fun createResourcesLoader(): ResourcesLoader {
    return ResourcesLoader()
  }

  @JvmStatic
  fun getRootWindowInsets(layout: BaseTransientBottomBar.SnackbarBaseLayout): WindowInsets? {
    // The result is null when the layout is not attached to a window, so callers must handle that
    // case.
    return layout.getRootWindowInsets()
  }

  @JvmStatic
  fun getAutofillId(textInputLayout: TextInputLayout): AutofillId? {
    return textInputLayout.getAutofillId()
  }

  @JvmStatic
  fun noOp() {}

  @JvmStatic
  fun setOutlineAmbientShadowColor(bar: BottomAppBar, color: Int) {
    // The color is a packed ARGB int, not a color resource id.
    bar.setOutlineAmbientShadowColor(color)
  }

  @JvmStatic
  fun setDefaultFocusHighlightEnabled(view: NavigationBarItemView, enabled: Boolean) {
    view.setDefaultFocusHighlightEnabled(enabled)
  }

  @JvmStatic
  fun setHandwritingBoundsOffsets(bar: SearchBar, left: Float, top: Float, right: Float, bottom: Float) {
    // The four offsets keep the left, top, right, bottom order, so swapping arguments here would
    // move the wrong edges.
    bar.setHandwritingBoundsOffsets(left, top, right, bottom)
  }

  @JvmStatic
  fun setHandwritingDelegatorCallback(bar: SearchBar, callback: Runnable?) {
    // A null callback is forwarded as it is.
    bar.setHandwritingDelegatorCallback(callback)
  }

  @JvmStatic
  fun provideAutofillStructure(
    textInputLayout: TextInputLayout,
    viewStructure: ViewStructure,
    i: Int
  ) {
    // i is passed straight through as the flags argument.
    textInputLayout.onProvideAutofillStructure(viewStructure, i)
  }

  @JvmStatic
  fun noOpAlt() {}

  @JvmStatic
  fun setOutlineSpotShadowColor(bar: BottomAppBar, color: Int) {
    bar.setOutlineSpotShadowColor(color)
  }

  @JvmStatic
  fun provideAutofillVirtualStructure(
    textInputLayout: TextInputLayout,
    viewStructure: ViewStructure,
    i: Int
  ) {
    // i is forwarded unchanged as the flags argument, as in provideAutofillStructure.
    textInputLayout.onProvideAutofillVirtualStructure(viewStructure, i)
  }

  @JvmStatic
  fun noOpExtra() {}
}
