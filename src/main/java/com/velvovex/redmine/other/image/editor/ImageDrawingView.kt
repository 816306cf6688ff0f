// SHELL: written for real by a later issue
package com.velvovex.redmine.other.image.editor

import android.content.Context
import android.util.AttributeSet
import android.view.View

class ImageDrawingView(context: Context, attrs: AttributeSet?) : View(context, attrs)
