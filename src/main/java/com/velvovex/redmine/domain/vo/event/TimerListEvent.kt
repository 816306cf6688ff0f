package com.velvovex.redmine.domain.vo.event

/**
 * Event: the list of timers has changed (posted by the timer service).
 */
class TimerListEvent
