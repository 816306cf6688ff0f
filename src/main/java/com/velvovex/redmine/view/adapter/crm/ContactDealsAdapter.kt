package com.velvovex.redmine.view.adapter.crm

import com.velvovex.redmine.R
import com.velvovex.redmine.domain.dto.crm.deals.Deal

/** The deals of a contact, in the rows of the deal list. */
class ContactDealsAdapter(data: MutableList<Deal>) : DealsAdapter(R.layout.item_list_crm_deal, data)
