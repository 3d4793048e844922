package com.ralbetec.jalnoren.baseservice.plugins.interfaces

/**
 * Calendar plugin contract; begin, end and reminder times are millisecond timestamps, and isAllDay
 * defaults to false.
 */
interface ICalendar:IBasePlugin {

    /**
     *
     *
     * @param title 任务的标题
     * @param description 任务的描述信息
     * @param beginTime 任务开始的毫秒级时间戳
     * @param endTime 任务结束的毫秒级时间戳
     * @param reminderTime 提醒时间的毫秒级时间戳
     * @param isAllDay 是否是全天日程任务，默认为 false
     */
    fun createEventWithReminder(
        title: String,
        description: String?,
        beginTime: Long,
        endTime: Long,
        reminderTime: Long,
        isAllDay: Boolean = false
    )
}
