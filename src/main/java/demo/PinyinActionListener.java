/*
 * Converts the first character of the demo's input into romanizations when an action fires. It
 * first fills six result areas with pinyin4j's default conversions. It then builds a
 * HanyuPinyinOutputFormat from the tone, v-character and case combos and shows that conversion in
 * formattedText. Every result array goes through defaultPairs2String, which turns a null result
 * into empty text.
 */
package demo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

final class PinyinActionListener implements ActionListener {

    private final PinyinDemo owner;

    PinyinActionListener(PinyinDemo owner) {
        this.owner = owner;
    }

    /**
     * Puts the platform line separator after each entry, so {"a1","a2"} gives "a1", separator,
     * "a2", separator. A null or empty array gives an empty string; pinyin4j returns null for a
     * character it has no reading for.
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

    private void formatPinyin(char charAt, String mainFormat, String dependentFormat, String caseType) {
        HanyuPinyinOutputFormat f = new HanyuPinyinOutputFormat();
        // Names are matched by reference, so each selected item must be the very String stored in
        // the owner's arrays. When none matches, the setter is skipped and the format keeps its
        // constructor default.
        if (owner.mainFormatNames[0] == mainFormat) {
            f.setToneType(HanyuPinyinToneType.WITH_TONE_NUMBER);
        } else if (owner.mainFormatNames[1] == mainFormat) {
            f.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        } else if (owner.mainFormatNames[2] == mainFormat) {
            f.setToneType(HanyuPinyinToneType.WITH_TONE_MARK);
        }

        if (owner.dependentFormatNames[0] == dependentFormat) {
            f.setVCharType(HanyuPinyinVCharType.WITH_U_AND_COLON);
        } else if (owner.dependentFormatNames[1] == dependentFormat) {
            f.setVCharType(HanyuPinyinVCharType.WITH_V);
        } else if (owner.dependentFormatNames[2] == dependentFormat) {
            f.setVCharType(HanyuPinyinVCharType.WITH_U_UNICODE);
        }

        if (owner.caseTypeNames[0] == caseType) {
            f.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        } else if (owner.caseTypeNames[1] == caseType) {
            f.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        }

        String[] result = null;
        try {
            result = PinyinHelper.toHanyuPinyinStringArray(charAt, f);
        } catch (BadHanyuPinyinOutputFormatCombination e1) {
            e1.printStackTrace();
        }
        owner.formattedText.setText(defaultPairs2String(result));
    }

    private void defaultFormat(char charAt) {
        String[] result = PinyinHelper.toHanyuPinyinStringArray(charAt);
        owner.resultText1.setText(defaultPairs2String(result));

        result = PinyinHelper.toTongyongPinyinStringArray(charAt);
        owner.resultText2.setText(defaultPairs2String(result));

        result = PinyinHelper.toWadeGilesPinyinStringArray(charAt);
        owner.resultText3.setText(defaultPairs2String(result));

        result = PinyinHelper.toMPS2PinyinStringArray(charAt);
        owner.resultText4.setText(defaultPairs2String(result));

        result = PinyinHelper.toYalePinyinStringArray(charAt);
        owner.resultText5.setText(defaultPairs2String(result));

        result = PinyinHelper.toGwoyeuRomatzyhStringArray(charAt);
        owner.resultText6.setText(defaultPairs2String(result));
    }

    public void actionPerformed(ActionEvent e) {
        String initials = owner.getInputText();
        // Only the first character is converted; empty input makes charAt(0) throw
        // StringIndexOutOfBoundsException.
        char charAt = initials.charAt(0);
        defaultFormat(charAt);
        // The combos are read on each action, so the current selections apply every time.
        String mainFormat = (String) owner.mainFormatCombo.getSelectedItem();
        String dependentFormat = (String) owner.dependentFormatCombo.getSelectedItem();
        String caseType = (String) owner.caseTypeCombo.getSelectedItem();
        formatPinyin(charAt, mainFormat, dependentFormat, caseType);
    }
}
