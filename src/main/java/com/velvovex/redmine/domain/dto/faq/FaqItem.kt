package com.velvovex.redmine.domain.dto.faq

/**
 * One question of the FAQ list (Remote Config key "faq", a JSON array).
 * No caller reads a field yet: the FAQ screen that shows the items defines them.
 */
class FaqItem
