/*
 * Debug menu item wrapping a request log, with verbose, console and file logging flags.
 */
package com.ralbetec.jalnoren.ds.data

import com.ralbetec.jalnoren.bbnetwork.logging.RequestLog
import com.ralbetec.jalnoren.ds.base.base.DebugMenuItem

class NetLogConfig(var netLogging: RequestLog) : DebugMenuItem {
    var verbose=false
    var consoleEnabled=true
    var fileEnabled=true
}
