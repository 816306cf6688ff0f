package com.velvovex.redmine.widget

import android.content.Intent
import android.widget.RemoteViewsService
import com.velvovex.redmine.domain.dto.issues.priority.Priority

/** Feeds the issue list of the home-screen widget. */
class WidgetService : RemoteViewsService() {

    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory =
        WidgetListAdapter(applicationContext, intent, Priority.priorityColors)
}
