package com.ralbetec.jalnoren.pc.main.presenter

import com.ralbetec.jalnoren.pc.core.interfaces.IParentCenterView
import com.ralbetec.jalnoren.pc.core.presenter.BasePresenter

/**
 * 家长中心首页的 Presenter
 */
class ParentCenterPresenter(target: IParentCenterView?) : BasePresenter<IParentCenterView>(target)
