/*
 * Drives the main window the way a user would: buttons are found by their tooltip, menu items by
 * their text, and modal dialogs are answered from the test thread while the click that opened them
 * runs later on the event thread. Every test works on the same CentGUI instance, so toggle and tab
 * states persist from one test to the next unless a test resets them. GuiTest restores the
 * settings and the table file after each test, and the line-number test turns its toggles off
 * again in finally.
 */
package de.sysavia.cent;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import de.sysavia.cent.components.CharsetComboBox;
import de.sysavia.cent.components.MultiColorLabel;
import de.sysavia.cent.dialogs.SearchDialog;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.filechooser.FileFilter;
import javax.swing.text.Highlighter;

import org.junit.Test;

/**
 * Ein Test je Aufgabe des Hauptfensters, bedient ueber Tooltips und Menues wie ein Benutzer.
 */
public class CentGUITest extends GuiTest {

	/**
	 * These tooltip texts are the lookup keys for button and toggle, so they must match the GUI
	 * exactly.
	 */
	private static final String ENTITY = "Entity-Typ wählen", ALLE = "Alle Sonderzeichen konvertieren",
			AMP = "Ampersand konvertieren", NUMMERN = "Zeilennummerierung anzeigen",
			UMBRUCH = "Zeilenumbruch des Textes bei Zeilennummerierung berücksichtigen",
			AREA_UMBRUCH = "Zeilenumbruch des Textbereiches (de)aktivieren";

	/**
	 * Clicks through edt, so the convert action has finished when this returns.
	 */
	private static void konvertieren() {
		click(button("Text konvertieren"));
	}

	/**
	 * The first JEditorPane found in the window is taken as the HTML preview.
	 */
	private static JEditorPane html() {
		return find(gui(), JEditorPane.class, e -> true);
	}

	/**
	 * Saved files are read back as UTF-8, the encoding the save tests expect.
	 */
	private static String lies(File f) throws Exception {
		return new String(Files.readAllBytes(f.toPath()), UTF_8);
	}

	@Test
	public void startZeigtMenuesTabsUndStatusleiste() {
		assertTrue(gui().isShowing());
		List<String> menues = Arrays.asList("Datei", "Bearbeiten", "Extras", "Hilfe");
		for (int i = 0; i < menues.size(); i++) {
			assertEquals(menues.get(i), gui().getJMenuBar().getMenu(i).getText());
		}
		// Later tests select tabs by index: 0 is Text and 2 is Sonderzeichen.
		assertEquals(3, tabs().getTabCount());
		assertEquals("Text", tabs().getTitleAt(0));
		assertEquals("HTML", tabs().getTitleAt(1));
		assertEquals("Sonderzeichen", tabs().getTitleAt(2));
		assertTrue(status("File:") != null);
		// With no session characters toggled, the status shows the default change list.
		assertEquals("Char: ä,ö,ü,Ä,Ö,Ü,ß", status("Char:"));
		assertEquals("Modus: Default", status("Modus:"));
		MultiColorLabel modus = find(gui(), MultiColorLabel.class, l -> true);
		// Paints the mode label into an off-screen image and checks that pixel (1,1) has the
		// label's background colour, which shows the label paints its own background.
		BufferedImage bild = new BufferedImage(modus.getWidth(), modus.getHeight(), BufferedImage.TYPE_INT_RGB);
		edt(() -> modus.paintComponent(bild.getGraphics()));
		assertEquals(modus.getBackground().getRGB(), bild.getRGB(1, 1));
		// Starting the GUI has created both the configuration file and the table file.
		assertTrue(new File(Config.getConfig().configFilePath).isFile());
		assertTrue(DATA.toFile().isFile());
	}

	@Test
	public void oeffnenLaedtDateiUndVerzeichnisNichts() throws Exception {
		File f = datei("a.txt", "Grüße\n", UTF_8);
		oeffnen(f);
		assertEquals("Grüße\n", orig().getText());
		assertEquals("File: " + f, status("File:"));
		assertEquals(f.toString(), gespeichert().getProperty("LAST_OPENED"));
		assertTrue(button("Original überschreiben").isEnabled());
		assertTrue(button("Original speichern").isEnabled());

		// ein Verzeichnis laedt nichts: der Text bleibt, die Speicher-Buttons gehen aus
		oeffnen(tmp.getRoot());
		assertEquals("Grüße\n", orig().getText());
		assertFalse(button("Original speichern").isEnabled());
	}

	@Test
	public void zeichensatzWechselLiestDateiNeu() throws Exception {
		CharsetComboBox box = find(gui(), CharsetComboBox.class, c -> true);
		// The selected charset decides how an opened file is decoded, and changing it re-reads the
		// current file, as the switch to ISO-8859-1 shows.
		edt(() -> box.setSelectedItem("UTF-8"));
		oeffnen(datei("latin.txt", "Grüße", ISO_8859_1));
		// Latin-1 bytes decoded as UTF-8 do not give the umlauts back.
		assertNotEquals("Grüße", orig().getText());
		edt(() -> box.setSelectedItem("ISO-8859-1"));
		assertEquals("Grüße", orig().getText());
		// Sets the charset back to UTF-8 so later tests decode their files as they were written.
		edt(() -> box.setSelectedItem("UTF-8"));
	}

	@Test
	public void konvertierenMitEntityTypAlleAmpersandUndZwischenablage() throws Exception {
		// Sets numeric entities, converts only the listed characters, and copies the result to the
		// clipboard.
		toggle(ENTITY, false);
		toggle(ALLE, false);
		toggle("In die Zwischenablage kopieren", true);
		setOrig("Grüße & <b>");
		konvertieren();
		// Only ü and ß are in the default list, so '&' and <b> stay; the clipboard holds the same
		// text, and the HTML preview renders the entities back to Grüße.
		assertEquals("Gr&#252;&#223;e & <b>", conv().getText());
		assertEquals(conv().getText(), Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
		assertTrue(html().getDocument().getText(0, html().getDocument().getLength()).contains("Grüße"));

		toggle(ENTITY, true);
		konvertieren();
		assertEquals("Gr&uuml;&szlig;e & <b>", conv().getText());

		// The ampersand toggle stays disabled until convert-all is on.
		assertFalse(button(AMP).isEnabled());
		toggle(ALLE, true);
		toggle(AMP, true);
		konvertieren();
		assertEquals("Gr&uuml;&szlig;e &amp; &lt;b&gt;", conv().getText());

		// With a selection in the upper area, only the selected characters "Grü" are converted.
		edt(() -> orig().getTextArea().select(0, 3));
		konvertieren();
		assertEquals("Gr&uuml;", conv().getText());

		// Turning convert-all off also deselects and disables the ampersand toggle.
		toggle(ALLE, false);
		assertFalse(button(AMP).isEnabled() || button(AMP).isSelected());
	}

	@Test
	public void entitiesTauschenInBeideRichtungen() {
		toggle(ENTITY, false);
		// Each swap flips both the entity type of the lower text and the state of the entity-type
		// toggle.
		edt(() -> conv().setText("Gr&#252;e"));
		click(button("Entity-Typ tauschen"));
		assertEquals("Gr&uuml;e", conv().getText());
		assertTrue(button(ENTITY).isSelected());
		click(button("Entity-Typ tauschen"));
		assertEquals("Gr&#252;e", conv().getText());
		assertFalse(button(ENTITY).isSelected());
	}

	@Test
	public void leerenSetztAllesZurueck() throws Exception {
		oeffnen(datei("b.txt", "Grüße", UTF_8));
		konvertieren();
		// Clearing empties the three views and the file status and disables both buttons that save
		// the original.
		click(menu("Textbereiche löschen"));
		assertEquals("", orig().getText());
		assertEquals("", conv().getText());
		assertEquals("", html().getDocument().getText(0, html().getDocument().getLength()).trim());
		assertEquals("File: ", status("File:"));
		assertFalse(button("Original überschreiben").isEnabled());
		assertFalse(button("Original speichern").isEnabled());
	}

	@Test
	public void originalUeberschreibenMitSicherungsdatei() throws Exception {
		// SICHERUNG makes the overwrite first copy the old content to a file with the same name
		// plus a trailing ~.
		Config.getConfig().getProperties().setProperty("SICHERUNG", "true");
		toggle(ENTITY, false);
		toggle(ALLE, false);
		File f = datei("c.txt", "Grüße", UTF_8);
		oeffnen(f);
		// Selects the Text tab, because on the Sonderzeichen tab the overwrite button is disabled,
		// as a later test shows.
		edt(() -> tabs().setSelectedIndex(0));
		konvertieren();
		// clickLater is used because the confirmation dialog is modal and would block a waiting
		// click; bestaetigen then answers the dialog.
		clickLater(button("Original überschreiben"));
		bestaetigen();
		// Each saved file ends with the platform line separator.
		String nl = System.lineSeparator();
		warte(() -> new File(f + "~").isFile());
		assertEquals("Gr&#252;&#223;e" + nl, lies(f));
		assertEquals("Grüße" + nl, lies(new File(f + "~")));

		// nach einer abgewiesenen Datei gibt es nichts zu sichern, gespeichert wird trotzdem
		oeffnen(tmp.getRoot());
		// When no file is loaded, the menu item shows a file chooser instead of a confirmation.
		clickLater(menu("Original überschreiben"));
		File neu = new File(tmp.getRoot(), "neu.txt");
		waehleDatei(neu);
		warte(neu::isFile);
		assertEquals("Gr&#252;&#223;e" + nl, lies(neu));
	}

	@Test
	public void originalSpeichernSchreibtOberenText() throws Exception {
		File f = datei("d.txt", "alt", UTF_8);
		oeffnen(f);
		setOrig("neu");
		clickLater(button("Original speichern"));
		bestaetigen();
		// Waits until the file, which held the 3 bytes "alt", has grown; that means the new text
		// was written.
		warte(() -> f.length() > 3);
		assertEquals("neu" + System.lineSeparator(), lies(f));
	}

	@Test
	public void speichernUnterHaengtEndungDesFiltersAn() throws Exception {
		edt(() -> tabs().setSelectedIndex(0));
		edt(() -> conv().setText("Gr&#252;e"));
		clickLater(button("Speichern unter..."));
		// Chooses the HTML filter and a name without an extension inside a folder whose name
		// contains a dot, so the extension must come from the filter: "seite" becomes "seite.htm".
		JFileChooser chooser = dialog(JFileChooser.class);
		File ziel = new File(tmp.newFolder("ordner.1"), "seite");
		edt(() -> {
			for (FileFilter ff : chooser.getChoosableFileFilters()) {
				if (ff instanceof HTMLFilter) {
					chooser.setFileFilter(ff);
				}
			}
			chooser.setSelectedFile(ziel);
			chooser.approveSelection();
		});
		File htm = new File(ziel + ".htm");
		warte(htm::isFile);
		assertEquals("Gr&#252;e" + System.lineSeparator(), lies(htm));
		assertEquals(htm.toString(), gespeichert().getProperty("LAST_SAVED"));

		// On the Sonderzeichen tab both save buttons are disabled; on the Text tab "Speichern
		// unter" is enabled again.
		edt(() -> tabs().setSelectedIndex(2));
		assertFalse(button("Speichern unter...").isEnabled());
		assertFalse(button("Original überschreiben").isEnabled());
		edt(() -> tabs().setSelectedIndex(0));
		assertTrue(button("Speichern unter...").isEnabled());

		// ein Schreibfehler wird gemeldet
		clickLater(button("Speichern unter..."));
		// Using a regular file as the parent directory makes the write fail, and bestaetigen
		// returns the text of the error message.
		waehleDatei(new File(datei("kein.txt", "", UTF_8), "seite"));
		assertEquals("IO-Fehler - Datei kann nicht geschrieben werden!", bestaetigen());
	}

	@Test
	public void suchenHebtHervorUndErsetzenErsetzt() {
		setOrig("Weg und Weg");
		// The caret stands after the first character, yet the search still highlights both
		// matches.
		edt(() -> orig().getTextArea().setCaretPosition(1));
		SearchDialog d = suchen("Weg", "Pfad");
		click(knopf(d, "finden"));
		// Both matches are highlighted by a MyHighlightPainter in the search colour.
		assertEquals(2, hervorhebungen(orig().getTextArea()));
		Highlighter.Highlight h = orig().getTextArea().getHighlighter().getHighlights()[0];
		assertEquals(Config.SEARCH_COLOR, ((MyHighlightPainter) h.getPainter()).getColor());

		// Replacing changes every occurrence, not only the next one.
		click(knopf(d, "ersetzen"));
		assertEquals("Pfad und Pfad", orig().getText());
		click(knopf(d, "schließen"));
		assertFalse(d.isShowing());
	}

	@Test
	public void zeilennummernFolgenTextUndUmbruch() {
		try {
			setOrig("eins\nzwei\ndrei");
			toggle(NUMMERN, true);
			JTextArea nummern = (JTextArea) orig().getRowHeader().getView();
			// Numbers are written through invokeLater, so the test polls until they appear.
			warte(() -> nummern.getText().equals("1\n2\n3"));

			assertFalse(button(UMBRUCH).isEnabled());
			toggle(AREA_UMBRUCH, true);
			assertTrue(button(UMBRUCH).isEnabled());
			// One long wrapped line between two short ones.
			setOrig("eins\n" + "Wort ".repeat(500) + "\ndrei");
			// jede angezeigte Reihe hat ihre Nummer
			warte(() -> nummern.getText().split("\n").length > 5 && !nummern.getText().contains("\n\n"));
			int reihen = nummern.getText().split("\n").length;
			assertTrue(nummern.getText().endsWith("\n" + reihen));

			// nur die Zeilen des Textes: die umbrochene Zeile behaelt eine Nummer
			toggle(UMBRUCH, true);
			warte(() -> nummern.getText().endsWith("\n3"));
			assertEquals(reihen, nummern.getText().split("\n", -1).length);
			assertTrue(nummern.getText().startsWith("1\n2\n\n"));

			konvertieren();
			// After converting, the lower area follows the same numbering settings.
			JTextArea unten = (JTextArea) conv().getRowHeader().getView();
			warte(() -> unten.getText().startsWith("1\n2\n") && unten.getText().endsWith("\n3"));
		} finally {
			// Turns the toggles off in reverse order, because the UMBRUCH toggle is enabled only
			// while area wrapping is on.
			toggle(UMBRUCH, false);
			toggle(AREA_UMBRUCH, false);
			toggle(NUMMERN, false);
		}
	}

	@Test
	public void caretZeigtPositionUndHebtZeichenHervor() {
		setOrig("aäb\nx");
		edt(() -> orig().getTextArea().setCaretPosition(2));
		assertEquals("Zeile: 1 | Spalte: 3", status("Zeile:"));
		boolean treffer = false;
		for (Highlighter.Highlight h : orig().getTextArea().getHighlighter().getHighlights()) {
			treffer |= h.getStartOffset() == 1 && h.getEndOffset() == 2
					&& new Color(220, 220, 220).equals(((MyHighlightPainter) h.getPainter()).getColor());
		}
		assertTrue(treffer);

		// With HIGHLIGHT set to false, moving the caret leaves no painter highlight behind.
		Config.getConfig().getProperties().setProperty("HIGHLIGHT", "false");
		edt(() -> orig().getTextArea().setCaretPosition(4));
		assertEquals("Zeile: 2 | Spalte: 1", status("Zeile:"));
		assertEquals(0, hervorhebungen(orig().getTextArea()));
	}

	/**
	 * Returns the row index of a character in the Sonderzeichen table, or -1 if the character is
	 * not there.
	 */
	private static int zeile(JTable table, String zeichen) {
		for (int row = 0; row < table.getRowCount(); row++) {
			if (zeichen.equals(table.getValueAt(row, 0))) {
				return row;
			}
		}
		return -1;
	}

	private static void klicke(JTable table, String zeichen) {
		// Sends one MOUSE_CLICKED event at a point inside the first cell; the panel's mouse
		// listener maps that point back to the row.
		Rectangle r = table.getCellRect(zeile(table, zeichen), 0, true);
		edt(() -> table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
				r.x + 2, r.y + 2, 1, false)));
	}

	@Test
	public void sonderzeichenFuerDieseSitzungWaehlen() {
		JTable table = find(tabs(), JTable.class, t -> true);
		// The columns are the character, the named entity and the numeric entity.
		assertEquals("&euro;", table.getValueAt(zeile(table, "€"), 1));
		assertEquals("&#8364;", table.getValueAt(zeile(table, "€"), 2));
		klicke(table, "€");
		klicke(table, "©");
		assertEquals("Char: ä,ö,ü,Ä,Ö,Ü,ß,€,©", status("Char:"));
		toggle(ENTITY, false);
		toggle(ALLE, false);
		setOrig("€ und ©");
		konvertieren();
		assertEquals("&#8364; und &#169;", conv().getText());

		// Clicking € again removes it; clicking ä, which is in the configured list, leaves the
		// list unchanged.
		klicke(table, "€");
		klicke(table, "ä");
		assertEquals("Char: ä,ö,ü,Ä,Ö,Ü,ß,©", status("Char:"));
		// The reset button removes all session characters.
		click(button("Zeichenauswahl aufheben"));
		assertEquals("Char: ä,ö,ü,Ä,Ö,Ü,ß", status("Char:"));
	}

	@Test
	public void ueberDialogZeigtVersionUndLizenzTab() {
		// Opens the modal dialog asynchronously and then finds it by its title.
		clickLater(menu("Über Cent"));
		JDialog d = dialog(JDialog.class, x -> "Cent 0.3.1".equals(x.getTitle()));
		assertTrue(d.isModal());
		JTabbedPane tp = find(d, JTabbedPane.class, t -> true);
		assertEquals("Lizenz", tp.getTitleAt(1));
		assertTrue(find(d, JLabel.class, l -> String.valueOf(l.getText()).contains("Cent 0.3.1,  build:231010-1")) != null);
		// The logo label is recognised by the width of its icon.
		assertTrue(find(d, JLabel.class, l -> l.getIcon() != null && l.getIcon().getIconWidth() == 200) != null);
		click(knopf(d, "ok"));
		assertFalse(d.isShowing());
	}

	@Test
	public void hilfeKopiertSeiteInTempDatei() throws Exception {
		// Records which temp files existed before, so the new copy of the help page can be picked
		// out by its name afterwards.
		File tmpDir = new File(System.getProperty("java.io.tmpdir"));
		Set<File> vorher = new HashSet<>(Arrays.asList(tmpDir.listFiles()));
		try {
			click(menu("Cent-Hilfe"));
		} catch (RuntimeException e) {
			// ohne GTK und GVfs (kein GNOME-Desktop) kann java.awt.Desktop nicht browsen
			if (!(e.getCause().getCause() instanceof UnsupportedOperationException)) {
				throw e;
			}
		}
		File kopie = null;
		for (File f : tmpDir.listFiles()) {
			if (!vorher.contains(f) && f.getName().startsWith("Cent") && f.getName().endsWith(".htm")) {
				kopie = f;
			}
		}
		// Compares the two files through ISO-8859-1, which maps each byte to one character.
		byte[] seite = getClass().getClassLoader().getResourceAsStream("help/index.htm").readAllBytes();
		assertEquals(new String(seite, ISO_8859_1), new String(Files.readAllBytes(kopie.toPath()), ISO_8859_1));
	}
}
