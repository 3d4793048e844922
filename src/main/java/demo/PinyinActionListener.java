package demo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.c;
import net.sourceforge.pinyin4j.format.d;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

final class PinyinActionListener implements ActionListener {

    private final PinyinDemo owner;

    PinyinActionListener(PinyinDemo owner) {
        this.owner = owner;
    }

    /**
     * Joins entries one per line, each followed by the line separator; null or empty arrays give
     * an empty string.
     */
    private String defaultPairs2String(String[] pinyinPairs) {
        StringBuffer buf = new StringBuffer();
        if (pinyinPairs != null && pinyinPairs.length > 0) {
            for (int i = 0; i < pinyinPairs.length; i++) {
                buf.append(pinyinPairs[i]);
                buf.append(System.getProperty("line.separator")); // 换行
            }
        }
        return buf.toString();
    }

    private void formatPinyin(char charAt, String str1, String str2, String str3) {
        HanyuPinyinOutputFormat f = new HanyuPinyinOutputFormat();
        // Compares by identity, not equals: only the exact String instances from these arrays
        // match, otherwise the format keeps its defaults.
        if (owner.mainFormatNames[0] == str1) {
            f.else_(c.for_);
        } else if (owner.mainFormatNames[1] == str1) {
            f.else_(c.new_);
        } else if (owner.mainFormatNames[2] == str1) {
            f.else_(c.try_);
        }

        if (owner.dependentFormatNames[0] == str2) {
            f.goto_(d.for_);
        } else if (owner.dependentFormatNames[1] == str2) {
            f.goto_(d.new_);
        } else if (owner.dependentFormatNames[2] == str2) {
            f.goto_(d.try_);
        }

        if (owner.caseTypeNames[0] == str3) {
            f.setCaseType(HanyuPinyinCaseType.new_);
        } else if (owner.caseTypeNames[1] == str3) {
            f.setCaseType(HanyuPinyinCaseType.for_);
        }

        // Stays null if the combination is rejected, which clears the formatted text area.
        String[] result = null;
        try {
            result = PinyinHelper.toHanyuPinyinStringArray(charAt, f);
        } catch (BadHanyuPinyinOutputFormatCombination e1) {
            e1.printStackTrace();
        }
        owner.formattedText.setText(defaultPairs2String(result));
    }

    /**
     * Fills the six result areas, one per PinyinHelper lookup.
     */
    private void defaultFormat(char charAt) {
        String[] result = PinyinHelper.this_(charAt);
        owner.resultText1.setText(defaultPairs2String(result));

        result = PinyinHelper.class_(charAt);
        owner.resultText2.setText(defaultPairs2String(result));

        result = PinyinHelper.const_(charAt);
        owner.resultText3.setText(defaultPairs2String(result));

        result = PinyinHelper.catch_(charAt);
        owner.resultText4.setText(defaultPairs2String(result));

        result = PinyinHelper.final_(charAt);
        owner.resultText5.setText(defaultPairs2String(result));

        result = PinyinHelper.else_(charAt);
        owner.resultText6.setText(defaultPairs2String(result));
    }

    public void actionPerformed(ActionEvent e) {
        String initials = owner.getInputText();
        // Only the first character is converted, so the input must be non-empty.
        char charAt = initials.charAt(0);
        defaultFormat(charAt);
        String str1 = (String) owner.mainFormatCombo.getSelectedItem();
        String str2 = (String) owner.dependentFormatCombo.getSelectedItem();
        String str3 = (String) owner.caseTypeCombo.getSelectedItem();
        // The formatted view follows the current combo choices on every action.
        formatPinyin(charAt, str1, str2, str3);
    }
}
