/*
 * Builds a Swing panel with an input field, three format combo boxes and a convert button above
 * seven read-only titled result areas. The convert button and the tone combo each get a listener
 * constructed with the panel itself, and the fields and getInputText are package-visible. stop and
 * destroy act on the enclosing window, and main places the panel in a frame on the event thread.
 */
package demo;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.awt.GridLayout;
import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/** Desktop window: converts the first character of the input to pinyin in six romanizations and one chosen format. */
public class PinyinDemo extends JPanel {

    // Tone types, v-char types and case types, in the order PinyinActionListener maps them.
    final String[] mainFormatNames = {"WITH_TONE_NUMBER", "WITHOUT_TONE", "WITH_TONE_MARK"};
    final String[] dependentFormatNames = {"WITH_U_AND_COLON", "WITH_V", "WITH_U_UNICODE"};
    final String[] caseTypeNames = {"LOWERCASE", "UPPERCASE"};

    final JComboBox<String> mainFormatCombo = new JComboBox<>(mainFormatNames);
    final JComboBox<String> dependentFormatCombo = new JComboBox<>(dependentFormatNames);
    final JComboBox<String> caseTypeCombo = new JComboBox<>(caseTypeNames);

    final JTextField inputField = new JTextField("中", 4);
    final JButton convertButton = new JButton("Convert to Pinyin");

    final JTextArea resultText1 = new JTextArea();
    final JTextArea resultText2 = new JTextArea();
    final JTextArea resultText3 = new JTextArea();
    final JTextArea resultText4 = new JTextArea();
    final JTextArea resultText5 = new JTextArea();
    final JTextArea resultText6 = new JTextArea();
    final JTextArea formattedText = new JTextArea();

    public PinyinDemo() {
        super(new BorderLayout());
        JPanel options = new JPanel();
        options.add(inputField);
        options.add(mainFormatCombo);
        options.add(dependentFormatCombo);
        options.add(caseTypeCombo);
        options.add(convertButton);
        add(options, BorderLayout.NORTH);

        // Two rows of four cells hold the seven areas, so one cell stays empty. Add order fills
        // row by row, which puts the formatted result first.
        JPanel results = new JPanel(new GridLayout(2, 4));
        addArea(results, formattedText, "Formatted Hanyu Pinyin");
        addArea(results, resultText1, "Hanyu Pinyin");
        addArea(results, resultText2, "Tongyong Pinyin");
        addArea(results, resultText3, "Wade-Giles");
        addArea(results, resultText4, "MPS2");
        addArea(results, resultText5, "Yale");
        addArea(results, resultText6, "Gwoyeu Romatzyh");
        add(results, BorderLayout.CENTER);

        mainFormatCombo.addActionListener(new ComboToggleListener(this));
        convertButton.addActionListener(new PinyinActionListener(this));
    }

    private static void addArea(JPanel panel, JTextArea area, String title) {
        // The area is read-only, and the titled border goes on the scroll pane rather than on the
        // area.
        area.setEditable(false);
        JScrollPane scroll = new JScrollPane(area);
        scroll.setBorder(BorderFactory.createTitledBorder(title));
        panel.add(scroll);
    }

    String getInputText() {
        return inputField.getText();
    }

    /** Hides the window that shows the demo. */
    void stop() {
        // The panel must already be inside a window, since getTopLevelAncestor returns null before
        // that.
        getTopLevelAncestor().setVisible(false);
    }

    /** Releases the window that shows the demo. */
    void destroy() {
        ((Window) getTopLevelAncestor()).dispose();
    }

    public static void main(String[] args) {
        // Swing components are built and shown on the event dispatch thread, hence invokeLater.
        EventQueue.invokeLater(() -> {
            PinyinDemo demo = new PinyinDemo();
            JFrame frame = new JFrame("Pinyin4j Demo");
            // The close handler receives the panel rather than the frame.
            frame.addWindowListener(new WindowCloseHandler(demo));
            frame.getContentPane().add(demo);
            // The frame gets a fixed 800 by 400 pixel size rather than a packed one, and the
            // result grid shares what the options row leaves.
            frame.setSize(800, 400);
            frame.setVisible(true);
        });
    }
}
