// SHELL: written for real by a later issue
package com.velvovex.redmine.view.custom.color

import android.content.Context
import android.util.AttributeSet
import android.widget.TableLayout

class ColorPickerPalette(context: Context, attrs: AttributeSet?) : TableLayout(context, attrs)
