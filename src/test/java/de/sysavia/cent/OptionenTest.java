/*
 * GUI tests that drive the options dialog through the menu and check what ends up in the stored
 * properties, the status bar and the original text area. The first test covers the general fields:
 * OK, OK with invalid input, and cancel. The other two cover the replacement table: its
 * persistence in the data file, its buttons, and how it is applied when a file is opened and when
 * the search dialog replaces text.
 */
package de.sysavia.cent;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.sysavia.cent.dialogs.SearchDialog;
import de.sysavia.cent.dialogs.options.ExchangeTable;
import de.sysavia.cent.dialogs.options.OptionsDialog;
import de.sysavia.cent.dialogs.options.OptionsPanel;

import java.nio.file.Files;
import java.util.HashMap;

import javax.swing.JLabel;

import org.junit.Test;

/**
 * Extras > Optionen: allgemeine Einstellungen und die Ersetzungstabelle samt ihrer Verwendung.
 */
public class OptionenTest extends GuiTest {

	/**
	 * Opens the dialog through the menu entry and returns the open dialog of that type, so each
	 * test step starts with a fresh dialog.
	 */
	private static OptionsDialog optionen() {
		click(menu("Optionen"));
		return dialog(OptionsDialog.class);
	}

	@Test
	public void allgemeineOptionenSpeichernOderVerwerfen() throws Exception {
		OptionsDialog d = optionen();
		OptionsPanel panel = find(d, OptionsPanel.class, p -> true);
		// Both fields are set on the event dispatch thread, as Swing components require.
		edt(() -> {
			panel.getZeichenField().setText("ä,€,,");
			panel.getTabField().setText("8");
		});
		click(knopf(d, "ok"));
		assertFalse(d.isShowing());
		// The input "ä,€,," is stored as "ä,€", so the trailing empty entries are dropped.
		assertEquals("ä,€", gespeichert().getProperty("CHANGE_CHAR"));
		assertEquals("Char: ä,€", status("Char:"));
		assertEquals(8, orig().getTextArea().getTabSize());

		// keine Zahl: Meldung, die alte Tabweite bleibt
		OptionsDialog d2 = optionen();
		edt(() -> find(d2, OptionsPanel.class, p -> true).getTabField().setText("abc"));
		// The click is deferred because OK raises a message that the test must confirm before it
		// can continue.
		clickLater(knopf(d2, "ok"));
		assertEquals("Bitte nur Zahlenwerte als Tabulatorweite eingeben!", bestaetigen());
		warte(() -> !d2.isShowing());
		// The stored and applied tab width both stay at 8 from the first round.
		assertEquals("8", gespeichert().getProperty("TABWIDTH"));
		assertEquals(8, orig().getTextArea().getTabSize());

		// abbrechen speichert nichts
		OptionsDialog d3 = optionen();
		edt(() -> find(d3, OptionsPanel.class, p -> true).getZeichenField().setText("x"));
		click(knopf(d3, "abbrechen"));
		assertEquals("ä,€", gespeichert().getProperty("CHANGE_CHAR"));
	}

	@Test
	public void tabelleWirdBeimErstenStartGespeichert() throws Exception {
		// wie nach dem ersten Start: Config.makeConfigFiles legt Data.ser leer an
		Files.write(DATA, new byte[0]);
		OptionsDialog d = optionen();
		ExchangeTable table = find(d, ExchangeTable.class, t -> true);
		click(knopf(d, "neu"));
		edt(() -> {
			table.setValueAt("Strasse", 0, 0);
			table.setValueAt("Straße", 0, 1);
		});
		click(knopf(d, "ok"));
		assertFalse(d.isShowing());
		HashMap<Object, Object> erwartet = new HashMap<>();
		erwartet.put("Strasse", "Straße");
		assertEquals(erwartet, Config.getConfig().loadData());

		// kommt wieder, wird geaendert und geloescht
		OptionsDialog d2 = optionen();
		ExchangeTable table2 = find(d2, ExchangeTable.class, t -> true);
		assertEquals("Straße", table2.getValueAt(0, 1));
		// Selecting a cell first gives the change button a row to edit.
		edt(() -> table2.changeSelection(0, 1, false, false));
		click(knopf(d2, "ändern"));
		assertTrue(table2.isEditing());
		click(knopf(d2, "löschen"));
		assertEquals(0, table2.getRowCount());

		// aktivieren wird sofort gespeichert und schaltet die Buttons
		click(knopf(d2, "aktivieren"));
		// The first click switches the table off and disables the new button, and the second click
		// switches it back on.
		assertEquals("false", gespeichert().getProperty("ACTIVATE_TABLE"));
		assertFalse(knopf(d2, "neu").isEnabled());
		click(knopf(d2, "aktivieren"));
		click(knopf(d2, "übernehmen"));
		// Applying writes the now empty table without closing the dialog, so cancel is still
		// needed to close it.
		assertTrue(Config.getConfig().loadData().isEmpty());
		click(knopf(d2, "abbrechen"));
	}

	@Test
	public void tabelleBeimOeffnenUndInDerSuche() throws Exception {
		HashMap<Object, Object> tabelle = new HashMap<>();
		tabelle.put("Strasse", "Straße");
		Config.getConfig().saveData(tabelle);
		OptionsDialog d = optionen();
		click(knopf(d, "automatisch"));
		click(knopf(d, "abbrechen"));
		// This setting is stored even though the dialog is then cancelled.
		assertEquals("true", gespeichert().getProperty("USE_TABLE_WHILE_STARTING"));

		clickLater(menu("Öffnen"));
		waehleDatei(datei("e.txt", "Die Strasse", UTF_8));
		bestaetigen();
		// The table is applied on opening, so "Die Strasse" is shown as "Die Straße".
		warte(() -> orig().getText().equals("Die Straße"));

		setOrig("Strasse und Weg");
		SearchDialog s = suchen("Weg", "Pfad");
		click(knopf(s, "Einträge:"));
		assertTrue(find(s, JLabel.class, l -> "Strasse".equals(l.getText())) != null);
		click(knopf(s, "ersetzen"));
		// Replacing applies both the search pair and the table: "Strasse und Weg" becomes "Straße
		// und Pfad".
		assertEquals("Straße und Pfad", orig().getText());
		click(knopf(s, "schließen"));
	}
}
