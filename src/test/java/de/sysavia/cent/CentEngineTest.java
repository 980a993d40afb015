/*
 * Tests the conversion rules by calling the shared CentEngine and Config singletons directly and
 * changing Config's properties per case. GuiTest records these properties and the table file
 * before each test and writes them back afterwards, so settings do not carry over between tests.
 * In the tauschChar cases the three flags act as named entities, convert all, and convert the
 * ampersand, as the pairs of assertions show.
 */
package de.sysavia.cent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Properties;

import org.junit.Test;

/**
 * Regeln der Konvertierung, der Ersetzungstabelle und der Zeichenliste.
 */
public class CentEngineTest extends GuiTest {

	private final CentEngine engine = CentEngine.getCentEngine();
	/**
	 * This is the Properties object GuiTest clones before each test and refills afterwards, so
	 * settings changed through p are undone after the test.
	 */
	private final Properties p = Config.getConfig().getProperties();

	@Test
	public void standardlisteNumerischUndBenannt() {
		p.setProperty("CHANGE_CHAR", Config.DEFAULT_CHANGE_CHARS);
		assertEquals("Gr&#252;&#223;e €", engine.tauschChar("Grüße €", false, false, false));
		assertEquals("Gr&uuml;&szlig;e €", engine.tauschChar("Grüße €", true, false, false));
	}

	@Test
	public void dezimalcodeUndRegexZeichenInDerListe() {
		// The list mixes a decimal code (61 yields '='), the regex metacharacter '?' and a plain
		// letter, with an empty entry between two commas; every listed character becomes a decimal
		// entity, while the unlisted '1' stays.
		p.setProperty("CHANGE_CHAR", " 61,,?,d");
		assertEquals("a&#61;b&#63;&#100;1", engine.tauschChar("a=b?d1", false, false, false));
	}

	@Test
	public void alleOhneUndMitAmpersand() {
		assertEquals("&#228; & &#60;", engine.tauschChar("ä & <", false, true, false));
		assertEquals("&#228; &#38; &#60;", engine.tauschChar("ä & <", false, true, true));
		assertEquals("&auml; &amp; &lt;", engine.tauschChar("ä & <", true, true, true));
	}

	@Test
	public void ausschliessenKonvertiertAllesAusserListeUndAmpersand() {
		// REVERSE turns the list into exclusions: ä and code 246 (ö) stay, '<' is converted to a
		// named entity, and '&' stays because the ampersand flag is off.
		p.setProperty("REVERSE", "true");
		p.setProperty("CHANGE_CHAR", "ä, 246");
		assertEquals("ä ö & &lt;", engine.tauschChar("ä ö & <", true, false, false));
	}

	@Test
	public void htmlModusBehaeltMarkupUndIgnoriertAmpersand() {
		// In HTML mode the tag, its attribute and its quotes stay untouched, ä and the apostrophe
		// in the text are converted, and '&' stays even though its flag is on.
		p.setProperty("HTML", "true");
		assertEquals("<b class=\"x\">&#228; & &#39;</b>", engine.tauschChar("<b class=\"x\">ä & '</b>", false, true, true));
	}

	@Test
	public void tabelleNurAktiviertUndMitAlle() {
		HashMap<Object, Object> tabelle = new HashMap<>();
		tabelle.put("Strasse", "Straße");
		Config.getConfig().saveData(tabelle);
		p.setProperty("ACTIVATE_TABLE", "true");
		// The table entry Strasse→Straße applies only when the last argument is true; the search
		// term is a regular expression, as W.g matching Weg shows.
		assertEquals("Pfad Straße", engine.replaceStr("Weg Strasse", "Weg", "Pfad", true));
		assertEquals("Pfad Strasse", engine.replaceStr("Weg Strasse", "W.g", "Pfad", false));
		// With the table switched off, the flag no longer brings in the table entries.
		p.setProperty("ACTIVATE_TABLE", "false");
		assertEquals("Pfad Strasse", engine.replaceStr("Weg Strasse", "Weg", "Pfad", true));
	}

	@Test
	public void entitiesTauschenUndTabellenOriginale() throws Exception {
		assertEquals("&#228;&#38;", engine.changeEntity("&auml;&amp;", true));
		assertEquals("&auml;&amp;", engine.changeEntity("&#228;&#38;", false));

		// An empty table file makes getTauschStr return an empty string.
		Files.write(DATA, new byte[0]);
		assertEquals("", engine.getTauschStr());
		HashMap<Object, Object> tabelle = new HashMap<>();
		tabelle.put("a", "b");
		tabelle.put("c", "d");
		Config.getConfig().saveData(tabelle);
		// The originals are compared as sets because the order of keys in a HashMap is not fixed.
		assertEquals(new HashSet<>(Arrays.asList("a", "c")), new HashSet<>(Arrays.asList(engine.getTauschStr().split(", "))));
	}

	@Test
	public void nachgestellteKommasEntfernen() {
		// Surrounding blanks and trailing commas are dropped; in "61, ," only the last comma goes,
		// so the blank entry after the first comma remains.
		assertEquals("16,61", engine.processCharString(" 16,61,,, "));
		assertEquals("61, ", engine.processCharString("61, ,"));
	}

	@Test
	public void sitzungszeichenUmschalten() {
		p.setProperty("CHANGE_CHAR", Config.DEFAULT_CHANGE_CHARS);
		// € is added for the session; toggling ä, which is already in the configured list, leaves
		// the shown list unchanged; toggling € a second time removes it.
		engine.toggleTempChars("€");
		assertEquals("ä,ö,ü,Ä,Ö,Ü,ß,€", engine.getAllTauschCharString());
		engine.toggleTempChars("ä");
		assertEquals("ä,ö,ü,Ä,Ö,Ü,ß,€", engine.getAllTauschCharString());
		engine.toggleTempChars("€");
		assertEquals("ä,ö,ü,Ä,Ö,Ü,ß", engine.getAllTauschCharString());
	}

	@Test
	public void configSpeichertEintraegeUndTabelle() throws Exception {
		Config.getConfig().saveEntry("LAST_SAVED", "/x/y.htm");
		assertEquals("/x/y.htm", gespeichert().getProperty("LAST_SAVED"));

		HashMap<Object, Object> tabelle = new HashMap<>();
		tabelle.put("x", "y");
		Config.getConfig().saveData(tabelle);
		assertEquals(tabelle, Config.getConfig().loadData());
		// An empty table file makes loadData return null.
		Files.write(DATA, new byte[0]);
		assertNull(Config.getConfig().loadData());
	}
}
