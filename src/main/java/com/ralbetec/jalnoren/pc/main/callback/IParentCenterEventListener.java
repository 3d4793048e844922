package com.ralbetec.jalnoren.pc.main.callback;

/**
 * Callbacks for parent center entry and exit, and for main or sub tab changes.
 */
public interface IParentCenterEventListener {

    /**
     * 父中心页面进入
     * @param subTab 子页签
     */
    void onParentCenterPageEnter(int main_tab, int subTab);

    /**
     * 父中心页面退出
     */
    void onParentCenterPageExit();

    /**
     * 主页签切换
     */
    void onMainTabChange(int mainTab);

    /**
     * 子页签切换
     * @param subTab 子页签
     */
    void onSubTabChange(int mainTab, int subTab);
}
