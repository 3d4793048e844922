package com.jalnoren.plugin.googleupdate.bean

/**
 * Remote config "matrix_JalnoRen_Update_Oversea": whether an update is offered, and whether it is forced.
 */
class UpdateDataBean {
    var isUpdate: Boolean = false
    var isForce: Boolean = false
}
