/*
 * Reuses VersionsActivity's list, loading and refresh, and changes only what a tap does: it
 * returns the chosen version and finishes.
 */
package com.velvovex.redmine.view.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

/** The versions list of a project as a picker: answers `bundle_issue_version_id` (Int) and `bundle_issue_version`. */
class SelectVersionActivity : VersionsActivity() {

    override fun setUI(savedInstanceState: Bundle?) {
        super.setUI(savedInstanceState)
        // Set after super.setUI, so this listener replaces any listener the parent set. Rows
        // without a version are ignored.
        adapter.setOnItemClickListener { _, _, position ->
            adapter.getItem(position).version?.let { version ->
                setResult(Activity.RESULT_OK, Intent()
                    .putExtra("bundle_issue_version_id", version.id ?: 0)
                    .putExtra("bundle_issue_version", version.name))
                finish()
            }
        }
    }

    companion object {
        @JvmStatic
        fun createIntent(context: Context, projectId: String): Intent =
            Intent(context, SelectVersionActivity::class.java).putExtra("bundle_project_id", projectId)
    }
}
