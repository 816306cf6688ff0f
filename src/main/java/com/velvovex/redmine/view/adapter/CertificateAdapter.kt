// SHELL: written for real by a later issue
package com.velvovex.redmine.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velvovex.redmine.R
import java.security.cert.X509Certificate

class CertificateAdapter(data: MutableList<X509Certificate>) :
    BaseQuickAdapter<X509Certificate, BaseViewHolder>(R.layout.item_list_certificate, data) {

    override fun convert(holder: BaseViewHolder, item: X509Certificate) {}
}
