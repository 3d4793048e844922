/*
 * Reacts to changes in the main-format combo by enabling or locking the dependent combo in the
 * shared PinyinDemo.
 */
package demo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ComboToggleListener implements ActionListener {

    private final PinyinDemo owner;

    ComboToggleListener(PinyinDemo owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        // The third main option locks the dependent combo to its third entry
        if (owner.mainFormatNames[2] == (String) owner.mainFormatCombo.getSelectedItem()) {
            owner.dependentFormatCombo.setSelectedIndex(2);
            owner.dependentFormatCombo.setEnabled(false);
        } else {
            owner.dependentFormatCombo.setEnabled(true);
        }
    }

}
