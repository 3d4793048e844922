package com.jalnoren.bean

import com.ralbetec.jalnoren.bbnetwork.BBResponse

/**
 * A reply of the app's servers (resultCode, resultMessage, data): the network layer's BBResponse.
 */
open class BaseRespBean<T> : BBResponse<T>()
