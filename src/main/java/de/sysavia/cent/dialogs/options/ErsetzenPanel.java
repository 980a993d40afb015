/*
 * A tab that edits the replacement table and two switches for it. It shows an ExchangeTable, a
 * column of buttons and two checkboxes, and handles their events itself. Delete removes the row of
 * the last click that ExchangeTable recorded, New appends an empty row, and Change opens that cell
 * with its text selected. Each checkbox writes its Config entry as soon as it is clicked. The
 * table rows are written separately, when OptionsDialog calls saveModel on the model.
 */
package de.sysavia.cent.dialogs.options;

import de.sysavia.cent.Config;
import de.sysavia.cent.components.CentPanel;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EtchedBorder;

public class ErsetzenPanel extends CentPanel implements ActionListener {

  private static final long serialVersionUID = 1L;

  private ExchangeTable exchangeTable;
  private VerticalButtonPanel verticalButtonPanel;
  private JCheckBox aktivCB, startCB;
  
  /**
   * Read once, when the panel is built, to set the first state of both checkboxes.
   */
  private Properties properties = Config.getConfig().getProperties();
  private Config config = Config.getConfig();

  
  public ErsetzenPanel() {
    
    exchangeTable = new ExchangeTable();
    verticalButtonPanel = new VerticalButtonPanel(this);
    verticalButtonPanel.setBorder(new EtchedBorder());
    
    JScrollPane scrollPane = new JScrollPane(exchangeTable);
    scrollPane.setPreferredSize(new Dimension(300, 300));
   
    aktivCB = new JCheckBox("aktivieren", Boolean.parseBoolean(properties.getProperty("ACTIVATE_TABLE")));
    aktivCB.setToolTipText("Ersetzen aktivieren");
    aktivCB.addActionListener(this);
    startCB = new JCheckBox("automatisch", Boolean.parseBoolean(properties.getProperty("USE_TABLE_WHILE_STARTING")));
    startCB.setToolTipText("Ersetzen wenn Datei geladen wird");
    startCB.addActionListener(this);
    JPanel cbPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    cbPanel.add(aktivCB);
    cbPanel.add(startCB);
    
    add(scrollPane, constraints, 0, 0, 1, 1, this);
    add(verticalButtonPanel, constraints, 1, 0, 1, 1, this);
    constraints.weighty = 0.9;
    add(cbPanel, constraints, 0, 1, 2, 1, this);
    
  }

  public ExchangeTable getErsetzenTabelle() {
    return exchangeTable;
  }
  
  @Override
  public void actionPerformed(ActionEvent e) {

    // This is the row of the last mouse release in the table. It is 0 before any click, so Delete
    // with no click removes the first row. It is -1 when the click fell below the last row.
    int row = exchangeTable.getCursorPosition()[0];
    
    if(e.getSource() == verticalButtonPanel.getDeleteButt() & exchangeTable.getRowCount() > 0) {
      
      // Ends a running edit first, so the edited value is not left in the editor while row indices
      // shift under it.
      exchangeTable.stopCellEditing();
      
      // Guards against -1 and against a row index that is stale after earlier deletes. For
      // example, with a recorded row of 3 and 3 rows left, nothing is removed.
      if(row >= 0 && exchangeTable.getRowCount() > row)       
        exchangeTable.getModel().removeRow(row);
    }
    
    if(e.getSource() == verticalButtonPanel.getNewButt()) {
    
      // A one-element row. DefaultTableModel pads it to the model's two columns with nulls.
      // saveModel skips such rows until both cells are filled.
      Object[] o = new Object[1];
      exchangeTable.getModel().addRow(o);
    }
    
    if(e.getSource() == verticalButtonPanel.getChangeButt())
      exchangeTable.selectTextInCell();
    
    if(e.getSource() == aktivCB) {
      
      // Turning replacement off disables both the table and its buttons. The stored flag follows
      // at once, without waiting for ok.
      exchangeTable.setEnabled(aktivCB.isSelected());
      verticalButtonPanel.enableButtons(aktivCB.isSelected());
      
      config.saveEntry("ACTIVATE_TABLE", Boolean.toString(aktivCB.isSelected()));
    }
    
    if(e.getSource() == startCB)
      config.saveEntry("USE_TABLE_WHILE_STARTING", Boolean.toString(startCB.isSelected()));

  }
}
