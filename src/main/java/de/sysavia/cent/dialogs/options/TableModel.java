package de.sysavia.cent.dialogs.options;

import de.sysavia.cent.Config;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.table.DefaultTableModel;

class TableModel extends DefaultTableModel {
  
  private static final long serialVersionUID = 1L;
  
  /**
   * The number of loaded pairs. It is static, so every instance shares it.
   */
  private static int ROWS = 0;
  private static int COLS = 2;
  private HashMap<Object, Object> hm = new HashMap<Object, Object>(ROWS);
  
  private Object[][] data;
    
  public TableModel() {
    
    String[] columnNames = new String[] { "Original","Ersatz" };
    
    loadModel();
    loadData();
    setDataVector(data, columnNames);
  }
  
  private void loadModel() {
    
    File dataFile = new File(Config.getConfig().getProperties().getProperty("DATA_FILE_NAME"));
    
    // With no data file, hm stays the empty map, data stays null, and the table starts without
    // rows.
    if(!dataFile.exists())
      return;
    
    if(dataFile.isFile() && dataFile.canRead()) {
    
      // Daten laden
      hm = Config.getConfig().loadData();
      
      // When loadData returns null, ROWS keeps its previous value and loadData below skips
      // copying.
      if(hm != null)
        ROWS = hm.size();
      
      data = new Object[ROWS][COLS];
    }
  }
  
  private void loadData() {
    
    // Verfügbarkeit testen
    if(!(hm instanceof HashMap))
      return;
    
    Iterator<Map.Entry<Object, Object>> it = hm.entrySet().iterator();
    
    // Copies at most ROWS entries. Rows appear in HashMap iteration order, so their order is not
    // stable between loads.
    for (int i = 0; (it.hasNext() & i < ROWS); i++) {
      
      Map.Entry<Object, Object> entry = it.next();
      
      data[i][0] = entry.getKey();
      data[i][1] = entry.getValue();
    }
  }
  
  protected void saveModel() {
    
    // Lokale HashMap neu anlegen; nach einer leeren Datendatei (erster Start) ist hm null
    hm = new HashMap<Object, Object>();
    
    for(int i = 0; i < getRowCount(); i++) {
     
      // A row is stored only when both cells are non-null, while empty strings are kept. When a
      // key appears twice, the lower row wins, because put overwrites the earlier one.
      String key = (String) getValueAt(i, 0);
      String value = (String) getValueAt(i, 1);
      
      // Keys ohne entsprechende Values ignorieren
      if(key != null & value != null)
        hm.put(key, value);
    }
    
    // Hands the rebuilt map to Config.saveData, so deleted rows drop out of the saved data.
    Config.getConfig().saveData(hm);
  }
  
  @Override
  public void removeRow(int i) {
    
    super.removeRow(i);
  }
}
