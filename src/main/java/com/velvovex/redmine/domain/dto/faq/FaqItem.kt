package com.velvovex.redmine.domain.dto.faq

/** One question of the FAQ list (Remote Config key "faq", a JSON array of these). */
class FaqItem(val question: String? = null, val answer: String? = null)
