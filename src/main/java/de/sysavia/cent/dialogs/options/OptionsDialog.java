package de.sysavia.cent.dialogs.options;

import de.sysavia.cent.CentEngine;
import de.sysavia.cent.CentGUI;
import de.sysavia.cent.Config;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.nio.charset.Charset;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class OptionsDialog extends JDialog implements ActionListener {
  
  private static final long serialVersionUID = 1L;
  
  private JButton okButt, acceptButt, exitButt;
  
  private OptionsPanel optionsPanel;
  private ErsetzenPanel ersetzenPanel;
  
  private CentGUI parent = CentGUI.getCentGUI();
  
  private Config config = Config.getConfig();
  private CentEngine centEngine = CentEngine.getCentEngine();
  
  public OptionsDialog() {
    
    // OptionsPanel gets this dialog so it can add it as listener to its checkboxes and buttons
    // while building them.
    optionsPanel = new OptionsPanel(this);
    ersetzenPanel = new ErsetzenPanel();
    
    initComponents();
    
    pack();
    
    setLocationRelativeTo(optionsPanel.getParent());
    // The constructor ends by showing the dialog, so a caller only needs to create it.
    setVisible(true);
  }
  
  private void initComponents() {
    
    okButt = new JButton("ok");
    okButt.addActionListener(this);
    acceptButt = new JButton("übernehmen");
    acceptButt.addActionListener(this);
    exitButt = new JButton("abbrechen");
    exitButt.addActionListener(this);
    
    JPanel buttPanel = new JPanel();
    buttPanel.add(okButt);
    buttPanel.add(acceptButt);
    buttPanel.add(exitButt);
    
    JTabbedPane tabbedPane = new JTabbedPane();
    tabbedPane.add(optionsPanel, "Allgemeines");
    tabbedPane.add(ersetzenPanel, "Ersetzen");
    
    add(tabbedPane, BorderLayout.CENTER);
    add(buttPanel, BorderLayout.SOUTH);
  }
  
  private void saveAll() {
    
    // The character field passes through the engine's processCharString before it is stored under
    // CHANGE_CHAR.
    config.saveEntry("CHANGE_CHAR", centEngine.processCharString(optionsPanel.getZeichenField().getText()));
    
    config.saveEntry("CHARACTERSET", optionsPanel.getCharsetComboBox().getSelectedItem().toString());
    
    // nur positive Tabweiten übernehmen
    try {
      
      // Only a positive integer is stored. "4" is saved and the editor's tab size is refreshed,
      // while "0" or "-3" is ignored without a message. "abc" shows a message. No branch returns
      // early, so the remaining settings below are saved in every case.
      if(Integer.parseInt(optionsPanel.getTabField().getText()) > 0) {
    
        config.saveEntry("TABWIDTH", optionsPanel.getTabField().getText());
        parent.setTabSize();
      }
    }
    catch (NumberFormatException nfe) {  
      
      JOptionPane.showMessageDialog(this, "Bitte nur Zahlenwerte als Tabulatorweite eingeben!");  
    }  
    
    config.saveEntry("SPLASH", Boolean.toString(optionsPanel.getSplashCB().isSelected()));
    
    config.saveEntry("SICHERUNG", Boolean.toString(optionsPanel.getSicherCB().isSelected()));
    
    config.saveEntry("REVERSE", Boolean.toString(optionsPanel.getReverseCB().isSelected()));
    
    config.saveEntry("HTML", Boolean.toString(optionsPanel.getHtmlCB().isSelected()));
    
    config.saveEntry("HIGHLIGHT", Boolean.toString(optionsPanel.getHighlightCB().isSelected()));
    
    // Zeichensatz übernehmen
    String cSet = optionsPanel.getCharsetComboBox().getSelectedItem().toString();
    // Keeps the main window's charset box in step with the value just stored under CHARACTERSET.
    parent.getCharSetBox().setSelectedItem(cSet);
    
    // Statuszeile aktualisieren
    parent.configureStatusBar(centEngine.getAllTauschCharString());
    
    // evtl. Editiervorgang beenden
    ersetzenPanel.getErsetzenTabelle().stopCellEditing();
    // lokale Tabelle speichern
    ersetzenPanel.getErsetzenTabelle().getModel().saveModel();
   
    // The entities buttons in the main window are enabled only while "Zeichen ausschließen" is
    // off.
    parent.enableAllEntitiesButtonState(!optionsPanel.getReverseCB().isSelected());
  }
  
  /**
   * JColorChooser returns null when its dialog is cancelled, and then nothing changes. Otherwise
   * the button shows the colour, and the components are stored as for example HIGHLIGHT_RED,
   * HIGHLIGHT_GREEN and HIGHLIGHT_BLUE, which OptionsPanel.getButtonColor reads back.
   */
  private void saveColor(String type, Color aktColor) {
    
    if (aktColor != null) {
      
      // Any type other than "HIGHLIGHT" updates the search colour button.
      JButton aktButt = type.equals("HIGHLIGHT") ? optionsPanel.getHighlightColorButt() : optionsPanel.getSearchColorButt();
      aktButt.setBackground(aktColor);
      
      config.saveEntry(type + "_RED", Integer.toString(aktColor.getRed()));
      
      config.saveEntry(type + "_GREEN", Integer.toString(aktColor.getGreen()));
      
      config.saveEntry(type + "_BLUE", Integer.toString(aktColor.getBlue()));
    }
  }
  
  @Override
  public void actionPerformed(ActionEvent e) {
    
    // Closes without saveAll, so unsaved field edits are dropped.
    if (e.getSource() == exitButt)
      dispose();
    
    if (e.getSource() == acceptButt)
      saveAll();
    
    if (e.getSource() == okButt) {
      
      saveAll();
      dispose();
    }
    
    if (e.getSource() == optionsPanel.getHighlightColorButt()) {
      
      // The chooser starts from Config.HIGHLIGHT_COLOR, not from the colour the button currently
      // shows.
      Color aktColor = JColorChooser.showDialog(this, "Cent - Markierungsfarbe", Config.HIGHLIGHT_COLOR);
      saveColor("HIGHLIGHT", aktColor);
    }
    
    if (e.getSource() == optionsPanel.getSearchColorButt()) {
      
      Color aktColor = JColorChooser.showDialog(this, "Cent - Suchfarbe - ", Config.SEARCH_COLOR);
      saveColor("SEARCH", aktColor);
    }
    
    // Each checkbox clears the hint and shows its own explanation only when it becomes ticked.
    // OptionsPanel.caretUpdate brings back the default hint.
    if(e.getSource() == optionsPanel.getSplashCB()) {
      
      optionsPanel.getHinweisLabel().setText("");
      
      if(optionsPanel.getSplashCB().isSelected())
        optionsPanel.getHinweisLabel().setText(Config.SPLASH_STR);
    }
    
    if(e.getSource() == optionsPanel.getSicherCB()) {
      
      optionsPanel.getHinweisLabel().setText("");
      
      if(optionsPanel.getSicherCB().isSelected())
        optionsPanel.getHinweisLabel().
        setText(Config.SICHERUNG_STR);
    }
    
    if(e.getSource() == optionsPanel.getReverseCB()) {
      
      optionsPanel.getHinweisLabel().setText("");
      
      if(optionsPanel.getReverseCB().isSelected())
        optionsPanel.getHinweisLabel().setText(Config.REVERSE_STR);
    }
    
    if(e.getSource() == optionsPanel.getHtmlCB()) {
      
      // HTML mode forces "Zeichen ausschließen" to match it and locks that box and the character
      // field while HTML is on. Turning HTML off therefore also leaves the box unticked.
      optionsPanel.getReverseCB().setSelected(optionsPanel.getHtmlCB().isSelected());
      optionsPanel.getReverseCB().setEnabled(!optionsPanel.getHtmlCB().isSelected());
      optionsPanel.getZeichenField().setEnabled(!optionsPanel.getHtmlCB().isSelected());
      optionsPanel.getHinweisLabel().setText("");
      
      if(optionsPanel.getHtmlCB().isSelected()) {
        
        // Fills the locked field with the HTML special characters, which saveAll later stores as
        // CHANGE_CHAR.
        optionsPanel.getZeichenField().setText("<,>,\",&");    
        optionsPanel.getHinweisLabel().setText(Config.HTML_STR);
      }
      else {
        
          // Unchecking replaces whatever was typed before with the default list ä,ö,ü,Ä,Ö,Ü,ß.
          optionsPanel.getZeichenField().setText(Config.DEFAULT_CHANGE_CHARS);
      }   
    }
    
    if(e.getSource() == optionsPanel.getHighlightCB())  {
      
      optionsPanel.getHinweisLabel().setText("");
      
      if(optionsPanel.getHighlightCB().isSelected())
        optionsPanel.getHinweisLabel().
        setText(Config.HIGHLIGHT_STR);
    }
    
    // The "System" button selects the JVM's default charset name. Like other fields, it is stored
    // only by ok or übernehmen.
    if(e.getSource() == optionsPanel.getCharsetButt())
      optionsPanel.getCharsetComboBox().
      setSelectedItem(Charset.defaultCharset().displayName());

  }
}
