package de.sysavia.cent.dialogs.options;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * Senkrecht angeordnete Buttons neu / ändern / löschen neben der Ersetzungstabelle. Sie melden
 * sich beim übergebenen ErsetzenPanel.
 */
public class VerticalButtonPanel extends JPanel {

  private static final long serialVersionUID = 1L;

  private JButton newButt, changeButt, deleteButt;

  public VerticalButtonPanel(ErsetzenPanel ersetzenPanel) {

    super(new BorderLayout());

    newButt = new JButton("neu");
    changeButt = new JButton("ändern");
    deleteButt = new JButton("löschen");

    JPanel buttPanel = new JPanel(new GridLayout(3, 1, 5, 5));
    buttPanel.setBorder(new EmptyBorder(5, 5, 5, 5));

    for (JButton butt : new JButton[] { newButt, changeButt, deleteButt }) {

      butt.addActionListener(ersetzenPanel);
      buttPanel.add(butt);
    }

    // oben ausrichten, damit die Buttons nicht über die ganze Tabellenhöhe gestreckt werden
    add(buttPanel, BorderLayout.NORTH);
  }

  public JButton getNewButt() {

    return newButt;
  }

  public JButton getChangeButt() {

    return changeButt;
  }

  public JButton getDeleteButt() {

    return deleteButt;
  }

  /**
   * Alle drei Buttons (de)aktivieren
   * @param enable true: aktivieren, false: deaktivieren
   */
  public void enableButtons(boolean enable) {

    newButt.setEnabled(enable);
    changeButt.setEnabled(enable);
    deleteButt.setEnabled(enable);
  }
}
