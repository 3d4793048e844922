/*
 * On window close, runs the owner's stop and then destroy before System.exit(0) ends the JVM with
 * status 0.
 */
package demo;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** 用来关闭窗口事件适配器 */
final class WindowCloseHandler extends WindowAdapter {

    private final PinyinDemo owner;

    WindowCloseHandler(PinyinDemo owner) {
        this.owner = owner;
    }

    public void windowClosing(WindowEvent e) {
        owner.stop();
        owner.destroy();
        System.exit(0);
    }

}
