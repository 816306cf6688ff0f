// SHELL: written for real by a later issue
package com.velvovex.redmine.view.fragment

import androidx.fragment.app.Fragment

class IssuesFragment : Fragment() {

    companion object {
        fun newInstance(): IssuesFragment = IssuesFragment()
    }
}
