package de.sysavia.cent.dialogs.options;

import de.sysavia.cent.Config;
import de.sysavia.cent.components.CentPanel;
import de.sysavia.cent.components.CharsetComboBox;
import de.sysavia.cent.components.ColoredButton;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

public class OptionsPanel extends CentPanel implements CaretListener {
  
  private static final long serialVersionUID = 1L;
  private JButton charSetButt;
  private JTextField zeichenField, tabField;
  private JLabel zeichenLabel, splashLabel, hinweisLabel, sicherLabel, reverseLabel, 
                       htmlLabel, highlightLabel, charsetLabel, tabLabel, searchColorLabel;
  private JCheckBox splashCB, sicherCB, reverseCB, htmlCB, highlightCB;
  
  private ColoredButton highlightColorButt, searchColorButt;
  
  private CharsetComboBox charsetComboBox;
  
  /**
   * Must be set before initComponents, which passes it to addActionListener on each checkbox and
   * button.
   */
  private OptionsDialog dialog;
  
  /**
   * Taken once, so the fields show the values stored when the dialog opened.
   */
  private Properties properties = Config.getConfig().getProperties();
  
  public OptionsPanel(OptionsDialog dialog) {
  
    this.dialog = dialog;
    
    initComponents();
    
    add(hinweisLabel, constraints, 0, 0, 4, 1, this);
    add(zeichenLabel, constraints, 0, 1, 1, 1, this);
    add(zeichenField, constraints, 1, 1, 3, 1, this);
    add(reverseLabel, constraints, 0, 2, 1, 1, this);
    add(reverseCB, constraints, 1, 2, 1, 1, this);
    add(htmlLabel, constraints, 0, 3, 1, 1, this);
    add(htmlCB, constraints, 1, 3, 1, 1, this);
    add(charsetLabel, constraints, 0, 4, 1, 1, this);
    add(charsetComboBox, constraints, 1, 4, 2, 1, this);
    add(charSetButt, constraints, 3, 4, 1, 1, this);
    add(splashLabel, constraints, 0, 5, 1, 1, this);
    add(splashCB, constraints, 1, 5, 1, 1, this);
    add(sicherLabel, constraints, 0, 6, 1, 1, this);
    add(sicherCB, constraints, 1, 6, 1, 1, this);
    add(highlightLabel, constraints, 0, 7, 1, 1, this);
    add(highlightCB, constraints, 1, 7, 1, 1, this);
    add(highlightColorButt, constraints, 2, 7, 1, 1, this);
    add(searchColorLabel, constraints, 0, 8, 1, 1, this);
    add(searchColorButt, constraints, 2, 8, 1, 1, this);
    add(tabLabel, constraints, 0, 9, 1, 1, this);
    add(tabField, constraints, 1, 9, 1, 1, this);
  }
  
  private void initComponents() {
    
    hinweisLabel = new JLabel(Config.SONDERZEICHEN_STR);
    hinweisLabel.setForeground(Color.RED);
    // deriveFont(9.0f) replaces the size, so the label ends up 9 point, not 11.
    hinweisLabel.setFont(new Font("SansSerif", Font.PLAIN, 11).deriveFont(9.0f));
    // A fixed preferred size keeps the layout from changing when hint texts of different lengths
    // are swapped in.
    hinweisLabel.setPreferredSize(new Dimension(400, 40));
    
    zeichenField = new JTextField(properties.getProperty("CHANGE_CHAR"), 15);
    zeichenField.addCaretListener(this);
    // The same rule OptionsDialog applies when HTML is toggled: with HTML mode stored as true, the
    // character field and the reverse checkbox start disabled.
    zeichenField.setEnabled(!Boolean.parseBoolean(properties.getProperty("HTML")));
    zeichenLabel = new JLabel("konvertieren von:");
    splashLabel = new JLabel("Splashscreen");
    splashCB = new JCheckBox("", Boolean.parseBoolean(properties.getProperty("SPLASH")));
    splashCB.addActionListener(dialog);
    
    sicherLabel = new JLabel("Sicherungsdatei");
    sicherCB = new JCheckBox("", Boolean.parseBoolean(properties.getProperty("SICHERUNG")));
    sicherCB.addActionListener(dialog);
    
    reverseLabel = new JLabel("Zeichen ausschließen");
    reverseCB = new JCheckBox("", Boolean.parseBoolean(properties.getProperty("REVERSE")));
    reverseCB.addActionListener(dialog);
    reverseCB.setEnabled(!Boolean.parseBoolean(properties.getProperty("HTML")));
    
    htmlLabel = new JLabel("HTML-Modus");
    htmlCB = new JCheckBox("", Boolean.parseBoolean(properties.getProperty("HTML")));
    htmlCB.addActionListener(dialog);
    
    highlightLabel = new JLabel("Highlighting");
    highlightCB = new JCheckBox("", Boolean.parseBoolean(properties.getProperty("HIGHLIGHT")));
    highlightCB.addActionListener(dialog);
    
    highlightColorButt = new ColoredButton(0, 3, 80, 18);
    highlightColorButt.addActionListener(dialog);
    highlightColorButt.setBackground(getButtonColor("HIGHLIGHT"));
    
    searchColorButt = new ColoredButton(0, 3, 80, 18);
    searchColorButt.addActionListener(dialog);
    searchColorButt.setBackground(getButtonColor("SEARCH"));
    
    charsetLabel = new JLabel("Character-Set");
    charsetComboBox = new CharsetComboBox();
    charSetButt = new JButton("System");
    charSetButt.addActionListener(dialog);
    
    tabLabel = new JLabel("Tabweite");
    // Kept as free text, and checked only by OptionsDialog.saveAll, which accepts positive
    // integers.
    tabField = new JTextField(properties.getProperty("TABWIDTH"), 2);
    
    searchColorLabel = new JLabel("Suche");
  }
  
  /**
   * Starts from white (255,255,255), which is also returned for unknown names. A missing key makes
   * Integer.parseInt throw NumberFormatException, which is swallowed. Components parsed before the
   * failure stay, so HIGHLIGHT_RED=0 with HIGHLIGHT_GREEN missing gives (0,255,255). Values
   * outside 0 to 255 make Color throw IllegalArgumentException, which is not caught here.
   */
  private Color getButtonColor(String color) {
    
    // Weiß, falls keine gültigen Werte gespeichert sind
    int r = 255;
    int g = 255;
    int b = 255;

    try {
      
      if (color.equals("HIGHLIGHT")) {

        r = Integer.parseInt(properties.getProperty("HIGHLIGHT_RED"));
        g = Integer.parseInt(properties.getProperty("HIGHLIGHT_GREEN"));
        b = Integer.parseInt(properties.getProperty("HIGHLIGHT_BLUE"));
      }
      
      if (color.equals("SEARCH")) {

        r = Integer.parseInt(properties.getProperty("SEARCH_RED"));
        g = Integer.parseInt(properties.getProperty("SEARCH_GREEN"));
        b = Integer.parseInt(properties.getProperty("SEARCH_BLUE"));
      }
    }
    catch (NumberFormatException e) {}
    
    return new Color(r, g, b);
  }
  
  // Getter der GUI-Elemente
  
  public JTextField getZeichenField() {
    
    // The getters hand out the live components, which OptionsDialog reads and also changes
    // directly, for example for enabled state and text.
    return zeichenField;
  }
  
  public JTextField getTabField() {
    
    return tabField;
  }
  
  public JCheckBox getSplashCB() {
    
    return splashCB;
  }
  
  public JCheckBox getSicherCB() {
    
    return sicherCB;
  }
  
  public JCheckBox getReverseCB() {
    
    return reverseCB;
  }
  
  public JCheckBox getHtmlCB() {
    
    return htmlCB;
  }
  
  public JCheckBox getHighlightCB() {
    
    return highlightCB;
  }
  
  public ColoredButton getHighlightColorButt() {
    
    return highlightColorButt;
  }
  
  public ColoredButton getSearchColorButt() {
    
    return searchColorButt;
  }
  
  public CharsetComboBox getCharsetComboBox() {
    
    return charsetComboBox;
  }
  
  public JButton getCharsetButt() {
    
    return charSetButt;
  }

  public JLabel getHinweisLabel() {
  
    return hinweisLabel;
  }

  /**
   * Fires on every caret move in the character field and restores the default hint that checkbox
   * clicks replace.
   */
  @Override
  public void caretUpdate(CaretEvent e) {
    hinweisLabel.setText(Config.SONDERZEICHEN_STR);
  }

}
