package com.ralbetec.jalnoren.bbnetwork.logging

/** The debug system reads a request log under this name. */
typealias NetLogging = RequestLog
