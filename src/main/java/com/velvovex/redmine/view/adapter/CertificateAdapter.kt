package com.velvovex.redmine.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velvovex.redmine.R
import com.velvovex.redmine.databinding.ItemListCertificateBinding
import java.security.cert.X509Certificate
import java.text.DateFormat

/** The certificates of a picked key store: whom each is for, who issued it, and until when it is valid. */
class CertificateAdapter(data: MutableList<X509Certificate>) :
    BaseQuickAdapter<X509Certificate, BaseViewHolder>(R.layout.item_list_certificate, data) {

    override fun convert(holder: BaseViewHolder, item: X509Certificate) {
        ItemListCertificateBinding.bind(holder.itemView).apply {
            title.text = item.subjectX500Principal.name
            info.text = context.getString(R.string.certificate_info, item.issuerX500Principal.name,
                DateFormat.getDateInstance().format(item.notAfter))
        }
    }
}
