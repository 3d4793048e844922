/*
 * Shows dialogs one at a time from a first-in, first-out queue held through weak references. show
 * enqueues a dialog and wraps its dismiss listener. Dismissing a dialog clears the current slot
 * and recursively shows the next live entry, and entries already garbage collected are skipped.
 */
package com.ralbetec.jalnoren.pc.core.manager

import android.app.Dialog
import android.content.DialogInterface

import java.lang.ref.WeakReference
import java.util.LinkedList

object DialogMgr {

  private val dialogQueue = LinkedList<WeakReference<Dialog>>()

  private var currentDialog: WeakReference<Dialog>? = null

  private fun dispatchDismiss(listener: DialogInterface.OnDismissListener?, di: DialogInterface) {
    listener?.onDismiss(di)
    showNextDialog()
  }

  /**
   * Only drops references and dismisses nothing. A dialog still on screen will later advance the
   * emptied queue when it is dismissed.
   */
  fun destroy() {
    currentDialog = null
    dialogQueue.clear()
  }

  fun dismissCurrentDialog() {
    currentDialog?.get()?.dismiss()
  }

  // 对话框入队，当前没有显示中的对话框时显示队列中的下一个
  fun show(dialog: Dialog?, listener: DialogInterface.OnDismissListener? = null) {
    if (dialog != null) {
      // Replaces any dismiss listener set earlier on the dialog. The caller's listener runs first,
      // then the queue advances.
      dialog.setOnDismissListener { di -> dispatchDismiss(listener, di) }
      val first = if (dialogQueue.isEmpty()) null else dialogQueue.first
      val firstDialog = first?.get()
      // Skips enqueuing only when this dialog is already at the head of the queue. A copy further
      // back is added again.
      if (firstDialog != dialog) {
        dialogQueue.offer(WeakReference(dialog))
      }
    }
    // Nothing new is shown while the current reference still holds a live dialog.
    if (currentDialog?.get() == null && dialogQueue.isNotEmpty()) {
      currentDialog = dialogQueue.poll()
      val d = currentDialog?.get()
      // A collected dialog is dropped and the next queued entry is tried instead.
      if (d == null) {
        showNextDialog()
        return
      }
      if (!d.isShowing) {
        d.show()
      }
    }
  }

  private fun showNextDialog() {
    currentDialog = null
    show(null)
  }
}
