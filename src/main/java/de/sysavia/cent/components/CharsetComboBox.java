/*
 * Combo box listing each charset the JVM reports, ordered by name, that keeps the shared
 * configuration's CHARACTERSET property in step with the selection.
 */
package de.sysavia.cent.components;

import de.sysavia.cent.Config;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.Properties;
import java.util.SortedMap;

import javax.swing.JComboBox;

/**
 * Implementierung von JComboBox, das auf Meldungen hoert.
 * 
 */
public class CharsetComboBox extends JComboBox implements ItemListener {
	private static final long serialVersionUID = 1L;
	private SortedMap<String,Charset> charSets = Charset.availableCharsets();
	private Charset[] cs;
	private Properties properties = Config.getConfig().getProperties();
	
	/*--------- Konstruktor ---------*/
	/**
	 * Konstruktor von CharsetComboBox
	 */
	public CharsetComboBox() {
		super();
		
		// ComboBox mit Items fuellen
		Collection<Charset> c = charSets.values();
		cs = c.toArray(new Charset[0]);
		for (int i = 0; i < cs.length; i++) {
			addItem(cs[i].toString());
		}
		
		String cSet;
		if (properties.getProperty("CHARACTERSET") != null)
			cSet = properties.getProperty("CHARACTERSET");
		else
			cSet = Charset.defaultCharset().displayName();
		
		// Writing the value back makes the property exist even when it was unset, for example
		// holding the platform default's display name after a first start.
		properties.setProperty("CHARACTERSET", cSet);
		setSelectedItem(cSet);
			
		// ComboBox auf Aktionen überwachen
		addItemListener(this);
	}
	
	/*--------- andere Methoden ---------*/
	public void itemStateChanged(ItemEvent e) {
		// The listener is added only after the initial selection, so the constructor's
		// setSelectedItem never reaches this method; each later user change stores the newly
		// chosen name.
		properties.setProperty("CHARACTERSET", getSelectedItem().toString());
	}
}
