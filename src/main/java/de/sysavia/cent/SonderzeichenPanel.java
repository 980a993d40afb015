package de.sysavia.cent;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Tabelle der Sonderzeichenbibliothek mit HTML- und Unicode-Entity. Ein Klick auf eine Zeile nimmt
 * das Zeichen fuer diese Sitzung in die Konvertierung auf bzw. wieder heraus.
 */
public class SonderzeichenPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * @param gui die Haupt-GUI; sie wird im Konstruktor der CentGUI uebergeben, solange
	 *            CentGUI.getCentGUI() noch null liefert
	 */
	public SonderzeichenPanel(final CentGUI gui) {
		super(new BorderLayout());
		DefaultTableModel model = new DefaultTableModel(new String[] {"Zeichen", "HTML-Entity", "Unicode-Entity"}, 0) {
			private static final long serialVersionUID = 1L;

			@Override
			public boolean isCellEditable(int row, int column) {
				return false;
			}
		};
		// nach Zeichen sortiert anzeigen
		for (Map.Entry<Character, String> entry : new TreeMap<Character, String>(Config.getConfig().getLib()).entrySet()) {
			model.addRow(new Object[] {entry.getKey().toString(), entry.getValue(),
					"&#" + (int) entry.getKey().charValue() + ";"});
		}
		final JTable table = new JTable(model);
		table.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				int row = table.rowAtPoint(e.getPoint());
				if (row < 0) {
					return;
				}
				CentEngine.getCentEngine().toggleTempChars((String) table.getValueAt(row, 0));
				gui.reloadSonderzeichen();
			}
		});
		add(new JScrollPane(table), BorderLayout.CENTER);
	}
}
