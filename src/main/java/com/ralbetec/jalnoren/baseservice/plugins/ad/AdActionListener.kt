package com.ralbetec.jalnoren.baseservice.plugins.ad

import com.ralbetec.jalnoren.baseservice.bean.AdActionBean

/**
 * Steps of one ad: requested, loaded, shown, clicked, closed, or failed.
 */
interface AdActionListener {

    fun onRequest(bean: AdActionBean? = null)

    fun onLoad(bean: AdActionBean? = null)

    fun onShow(bean: AdActionBean? = null)

    fun onClick(bean: AdActionBean? = null)

    fun onClose(bean: AdActionBean? = null)

    fun onFail(bean: AdActionBean? = null)
}
