package de.sysavia.cent.dialogs.options;

import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellEditor;

public class ExchangeTable extends JTable {
  
  private static final long serialVersionUID = 1L;
  
  private TableModel tableModel;
  
  /**
   * Holds {row, column}. Both are 0 until the first click, and a value is -1 when the click missed
   * every row or column.
   */
  private int[] cursorPosition = new int[2];
  
  public ExchangeTable() {
    
    tableModel = new TableModel();
    setModel(tableModel);
    setGridColor(Color.LIGHT_GRAY);
    setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
    
    setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    setRowSelectionAllowed(false); // nur Zellen markieren
    setColumnSelectionAllowed(false);
    setCellSelectionEnabled(true);
    
    addMouseListener(new MouseAdapter() {
      
      @Override
      public void mouseReleased(MouseEvent e) {
        
        setCursorPosition(e.getX(), e.getY());
      }
    });
  }
  
  private void setCursorPosition(int x, int y) {
    
    Point p = new Point(x, y);
    
    cursorPosition[0] = rowAtPoint(p); // Zeile
    cursorPosition[1] = columnAtPoint(p); // Spalte
  }
  
  protected int[] getCursorPosition() {
    
    // Returns the array itself rather than a copy, so a caller holding it sees later clicks.
    return cursorPosition;
  }
  
  protected void stopCellEditing() {
    
    if (isEditing()) {
      
      TableCellEditor editor = getCellEditor();
      
      if (editor != null) {
        
        // For the default editor this writes the typed text into the model. Without it, removeRow
        // or saveModel would miss an unfinished edit.
        editor.stopCellEditing();
      }
    }
  }
  
  protected void selectTextInCell() {
    
    int row = getCursorPosition()[0];
    int col = getCursorPosition()[1];
    
    // Returns silently when no click hit a row, or when the clicked row has since been deleted.
    if (row < 0 | row >= getRowCount() | col < 0)
      return;
    
    // Selects the clicked row, because editCellAt below takes its cell from the current selection.
    setRowSelectionInterval(row, row);
    editCellAt(getSelectedRow(), getSelectedColumn());
    
    // Zellinhalt im Editor markieren
    String s = (String)getValueAt(row, col);
    TableCellEditor cedit = getCellEditor(row, col);
    // Asks the editor for its component with the cell value, so the text can be selected once the
    // editor is active.
    Component comp = cedit.getTableCellEditorComponent(this, s, true, row, col);
    
    if (comp instanceof JTextField) {
      
      JTextField textField = (JTextField)comp;
      textField.selectAll();
      textField.requestFocusInWindow();
    }
  }

  @Override
  public TableModel getModel() {
  
    // Returns the field's own subclass instead of the generic interface, so callers reach
    // saveModel directly.
    return tableModel;
  }

}
