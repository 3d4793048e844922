/*
 * Maps debug-panel items to RecyclerView view types and builds the matching view holders. An
 * adapter calls getViewType for an item, RecyclerView hands that number back to
 * onCreateViewHolder, and onCreateViewHolder inflates a binding and wraps it in the matching
 * holder. The companion constants are the only link between the two functions. They are grouped by
 * their high byte: 0x1xx widgets, 0x2xx logs, 0x3xx pages, 0x4xx controllers, 0x5xx dialog, 0x6xx
 * ads and 0x7xx wide button. Each value must stay distinct because RecyclerView keys holder reuse
 * on it.
 */
package com.ralbetec.jalnoren.ds.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.ralbetec.jalnoren.ds.base.ad.AdItem
import com.ralbetec.jalnoren.ds.base.ad.AdSlot
import com.ralbetec.jalnoren.ds.base.base.NamedItem
import com.ralbetec.jalnoren.ds.base.controller.ActionController
import com.ralbetec.jalnoren.ds.base.controller.ActiveController
import com.ralbetec.jalnoren.ds.base.controller.KeyValue
import com.ralbetec.jalnoren.ds.base.controller.ParamController
import com.ralbetec.jalnoren.ds.base.page.Page
import com.ralbetec.jalnoren.ds.base.page.ViewPage
import com.ralbetec.jalnoren.ds.base.widget.ButtonWidget
import com.ralbetec.jalnoren.ds.base.widget.ExecutableWidget
import com.ralbetec.jalnoren.ds.base.widget.ItemListWidget
import com.ralbetec.jalnoren.ds.base.widget.LabelWidget
import com.ralbetec.jalnoren.ds.base.widget.ListItemState
import com.ralbetec.jalnoren.ds.base.widget.MenuWidget
import com.ralbetec.jalnoren.ds.base.widget.SwitchWidget
import com.ralbetec.jalnoren.ds.base.widget.TextWidget
import com.ralbetec.jalnoren.ds.core.R
import com.ralbetec.jalnoren.ds.core.databinding.DsAdapterAdItemBinding
import com.ralbetec.jalnoren.ds.core.databinding.DsAdapterAdListBinding
import com.ralbetec.jalnoren.ds.core.databinding.DsAdapterControllerMessagesBinding
import com.ralbetec.jalnoren.ds.core.databinding.DsAdapterControllerModuleBinding
import com.ralbetec.jalnoren.ds.core.databinding.DsAdapterControllerRadioButtonBinding
import com.ralbetec.jalnoren.ds.core.databinding.DsAdapterControllerSwitchBinding
import com.ralbetec.jalnoren.ds.core.databinding.DsAdapterDialogBinding
import com.ralbetec.jalnoren.ds.core.databinding.DsAdapterLogBinding
import com.ralbetec.jalnoren.ds.core.databinding.DsAdapterNetLogBinding
import com.ralbetec.jalnoren.ds.core.databinding.DsAdapterPageWidgetGroupBinding
import com.ralbetec.jalnoren.ds.core.databinding.DsAdapterUnknownBinding
import com.ralbetec.jalnoren.ds.core.databinding.DsAdapterWidgetJsonBinding
import com.ralbetec.jalnoren.ds.core.databinding.DsAdapterWidgetPairBinding
import com.ralbetec.jalnoren.ds.core.databinding.DsItemWidgetButtonBinding
import com.ralbetec.jalnoren.ds.core.databinding.DsItemWidgetDownloadBinding
import com.ralbetec.jalnoren.ds.core.databinding.DsItemWidgetMenuBinding
import com.ralbetec.jalnoren.ds.core.databinding.DsItemWidgetSwitchBinding
import com.ralbetec.jalnoren.ds.data.ActionItem
import com.ralbetec.jalnoren.ds.database.data.LogEntry
import com.ralbetec.jalnoren.ds.ui.adapter.ad.AdGroupViewHolder
import com.ralbetec.jalnoren.ds.ui.adapter.ad.AdItemViewHolder
import com.ralbetec.jalnoren.ds.ui.adapter.controller.ControllerMessagesViewHolder
import com.ralbetec.jalnoren.ds.ui.adapter.controller.ControllerModuleViewHolder
import com.ralbetec.jalnoren.ds.ui.adapter.controller.ControllerRadioButtonViewHolder
import com.ralbetec.jalnoren.ds.ui.adapter.controller.ControllerSwitchViewHolder
import com.ralbetec.jalnoren.ds.ui.adapter.dialog.DialogViewHolder
import com.ralbetec.jalnoren.ds.ui.adapter.message.AppLogViewHolder
import com.ralbetec.jalnoren.ds.ui.adapter.message.IconMenuViewHolder
import com.ralbetec.jalnoren.ds.ui.adapter.message.NetLogViewHolder
import com.ralbetec.jalnoren.ds.ui.adapter.page.PageWidgetGroupViewHolder
import com.ralbetec.jalnoren.ds.ui.adapter.widget.WidgetButtonViewHolder
import com.ralbetec.jalnoren.ds.ui.adapter.widget.WidgetDownloadViewHolder
import com.ralbetec.jalnoren.ds.ui.adapter.widget.WidgetJsonViewHolder
import com.ralbetec.jalnoren.ds.ui.adapter.widget.WidgetMenuViewHolder
import com.ralbetec.jalnoren.ds.ui.adapter.widget.WidgetPairViewHolder
import com.ralbetec.jalnoren.ds.ui.adapter.widget.WidgetSwitchViewHolder
import com.ralbetec.jalnoren.ds.ui.widget.IconMenuLayout

/**
 * Runtime retention keeps the annotation readable through reflection. The annotation itself
 * declares no parameters, so all of its behaviour lives in the companion object.
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class DebugType {

    companion object {
        /**
         * getViewType returns this for null and for any item type it does not list.
         * onCreateViewHolder has no branch for 0, so such items reach the fallback holder.
         */
        const val TYPE_UNKNOWN = 0   // 未知类型
        const val TYPE_ICON_MENU = 1 // 带icon的菜单

        const val TYPE_BUTTON = 0x100 // 按钮
        const val TYPE_SWITCH = 0x101 // 开关
        const val TYPE_PAIR = 0x102 // 键值对
        const val TYPE_JSON = 0x103 // Json格式文本
        const val TYPE_MENU = 0x104   // 菜单项
        const val TYPE_DOWNLOAD = 0x105   // 下载项
        const val TYPE_APP_LOG = 0x202  // 应用日志
        const val TYPE_NET_LOG = 0x203  // 网络日志

        /**
         * getViewType returns TYPE_PAGE_SECTION for ViewPage items. Like TYPE_SPARE, it has no
         * branch of its own in onCreateViewHolder, so the fallback holder serves it.
         */
        const val TYPE_PAGE_GROUP = 0x300
        const val TYPE_PAGE_SECTION = 0x301
        const val TYPE_SPARE = 0x302

        const val TYPE_RADIO = 0x400  // 单选按钮
        const val TYPE_MESSAGES = 0x401  // 消息
        const val TYPE_CONTROLLER_SWITCH = 0x402  // 开关配置
        const val TYPE_CONTROLLER_MODULE = 0x403  // 模块开关配置

        const val TYPE_DIALOG = 0x500 // 弹窗操作项


        const val TYPE_AD_GROUP = 0x600 //广告专用-分组
        const val TYPE_AD_ITEM = 0x601 //广告专用-广告位


        /**
         * Uses the same button layout and holder as TYPE_BUTTON. The separate number gives these
         * holders their own recycling pool, so wide and normal button rows never exchange holders.
         */
        const val TYPE_WIDE_BUTTON = 0x700  // 宽按钮


        /**
         * Every branch inflates without passing parent, so the layout root's own layout_ params
         * are dropped and RecyclerView supplies default ones when it attaches the view. The parent
         * is used only for its context.
         */
        fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            return when (viewType) {
                // This holder's view is constructed in code rather than inflated, so no binding
                // object is involved.
                TYPE_ICON_MENU -> {
                    // 带icon的图标菜单项
                    val iconMenuLayout = IconMenuLayout(parent.context)
                    IconMenuViewHolder(iconMenuLayout)
                }
                TYPE_PAGE_GROUP -> {
                    // 页面项
                    val binding = DsAdapterPageWidgetGroupBinding.inflate(
                        LayoutInflater.from(parent.context))
                    PageWidgetGroupViewHolder(binding)
                }
                TYPE_DIALOG -> {
                    // 弹窗操作项
                    val binding = DsAdapterDialogBinding.inflate(LayoutInflater.from(parent.context))
                    DialogViewHolder(binding)
                }
                TYPE_BUTTON -> {
                    // 按钮组件
                    val binding = DsItemWidgetButtonBinding.inflate(LayoutInflater.from(parent.context))
                    WidgetButtonViewHolder(binding)
                }
                TYPE_WIDE_BUTTON -> {
                    // 宽按钮项
                    val binding = DsItemWidgetButtonBinding.inflate(LayoutInflater.from(parent.context))
                    WidgetButtonViewHolder(binding)
                }
                TYPE_APP_LOG -> {
                    val binding = DsAdapterLogBinding.inflate(LayoutInflater.from(parent.context))
                    AppLogViewHolder(binding)
                }
                TYPE_NET_LOG -> {
                    val binding = DsAdapterNetLogBinding.inflate(LayoutInflater.from(parent.context))
                    NetLogViewHolder(binding)
                }
                TYPE_AD_GROUP -> {
                    val binding = DsAdapterAdListBinding.inflate(LayoutInflater.from(parent.context))
                    AdGroupViewHolder(binding)
                }
                TYPE_AD_ITEM -> {
                    val binding = DsAdapterAdItemBinding.inflate(LayoutInflater.from(parent.context))
                    AdItemViewHolder(binding)
                }
                TYPE_SWITCH -> {
                    // 开关组件
                    val binding = DsItemWidgetSwitchBinding.inflate(LayoutInflater.from(parent.context))
                    WidgetSwitchViewHolder(binding)
                }
                TYPE_PAIR -> {
                    val itemBinding = DsAdapterWidgetPairBinding.inflate(LayoutInflater.from(parent.context))
                    WidgetPairViewHolder(itemBinding)
                }
                TYPE_JSON -> {
                    val binding = DsAdapterWidgetJsonBinding.inflate(LayoutInflater.from(parent.context))
                    WidgetJsonViewHolder(binding)
                }
                TYPE_MENU -> {
                    val binding = DsItemWidgetMenuBinding.inflate(LayoutInflater.from(parent.context))
                    WidgetMenuViewHolder(binding)
                }
                TYPE_DOWNLOAD -> {
                    val binding = DsItemWidgetDownloadBinding.inflate(LayoutInflater.from(parent.context))
                    WidgetDownloadViewHolder(binding)
                }
                TYPE_RADIO -> {
                    // 单选按钮
                    val binding = DsAdapterControllerRadioButtonBinding.inflate(LayoutInflater.from(parent.context))
                    ControllerRadioButtonViewHolder(binding)
                }
                TYPE_MESSAGES -> {
                    // 消息提示
                    val binding = DsAdapterControllerMessagesBinding.inflate(LayoutInflater.from(parent.context))
                    ControllerMessagesViewHolder(binding)
                }
                TYPE_CONTROLLER_SWITCH -> {
                    // 开关配置
                    val binding = DsAdapterControllerSwitchBinding.inflate(LayoutInflater.from(parent.context))
                    ControllerSwitchViewHolder(binding)
                }
                TYPE_CONTROLLER_MODULE -> {
                    // 模块开关
                    val binding = DsAdapterControllerModuleBinding.inflate(LayoutInflater.from(parent.context))
                    ControllerModuleViewHolder(binding)
                }
                else -> {
                    // 未知项
                    val binding = DsAdapterUnknownBinding.inflate(LayoutInflater.from(parent.context))
                    // Anonymous holder for every number without its own branch, for example
                    // TYPE_UNKNOWN, TYPE_PAGE_SECTION or TYPE_SPARE. It only displays a class
                    // name, so an unhandled item can still be identified on screen.
                    object: BaseViewHolder(binding.root) {
                        override fun bindItem(item: Any?) {
                            // Whatever BaseViewHolder does on bind runs before the name label is
                            // filled.
                            super.bindItem(item)
                            // Shows the superclass name, not the item's own class. An item whose
                            // class extends Any directly shows java.lang.Object, and a null item
                            // shows an empty string.
                            val name = item?.javaClass?.superclass?.name ?: ""
                            itemView.findViewById<TextView>(R.id.tvName).text = name
                        }
                    }
                }
            }
        }

        /**
         * Branches are tested top to bottom and the first match wins. An item that is an instance
         * of several listed types therefore gets the earliest type, and reordering branches can
         * change an item's view type.
         */
        fun getViewType(item: Any?): Int {
            // MenuWidget items share TYPE_BUTTON with ButtonWidget, while TYPE_MENU comes from
            // ExecutableWidget. ItemListWidget is the only source of TYPE_WIDE_BUTTON.
            return when(item) {
                is ExecutableWidget-> TYPE_MENU
                is ItemListWidget -> TYPE_WIDE_BUTTON
                is LogEntry -> {
                    // Only the exact category 网络日志 selects the network-log layout. 应用日志 and every
                    // other category value get the app-log layout.
                    when (item.category) {
                        "应用日志" -> TYPE_APP_LOG
                        "网络日志" -> TYPE_NET_LOG
                        else -> TYPE_APP_LOG
                    }
                }
                is ActionItem -> TYPE_ICON_MENU
                is ButtonWidget -> TYPE_BUTTON
                is MenuWidget -> TYPE_BUTTON
                is SwitchWidget -> TYPE_SWITCH
                is LabelWidget -> TYPE_PAIR
                is TextWidget -> TYPE_JSON
                is ListItemState -> TYPE_DOWNLOAD
                is Page -> TYPE_PAGE_GROUP
                is ViewPage -> TYPE_PAGE_SECTION
                is ActionController -> TYPE_RADIO
                is ParamController -> TYPE_MESSAGES
                is ActiveController -> TYPE_CONTROLLER_SWITCH
                is KeyValue -> TYPE_CONTROLLER_MODULE
                is NamedItem -> TYPE_DIALOG
                is AdSlot -> TYPE_AD_GROUP
                is AdItem<*> -> TYPE_AD_ITEM
                else -> {
                    TYPE_UNKNOWN
                }
            }
        }
    }
}
