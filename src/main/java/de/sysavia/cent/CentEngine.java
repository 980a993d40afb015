package de.sysavia.cent;

import java.awt.Color;
import java.awt.Component;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import javax.swing.text.BadLocationException;
import javax.swing.text.Highlighter;
import javax.swing.text.JTextComponent;

public class CentEngine {

	private static final CentEngine centEngine = new CentEngine();
	private String tempChars = "";
	private String[] tauschChar;
	private Properties properties;
	
	private CentEngine() {
		properties = Config.getConfig().getProperties();
		createCharArray();
	}

	public static CentEngine getCentEngine() {
		return centEngine;
	}

	/**
	 * This method replaces a given character in a string with a numeric unicode value,
	 * for example, ¿ = &#191; or any defined HTML entities.
	 * It can iterate the entire list of characters; the ampersand is only
	 * replaced when amp is set.
	 * @param txt text.
	 * @param html true uses the HTML entities of the library, false numeric entities
	 * @param allEntities replace every character of the library except the ampersand
	 * @param amp also replace the ampersand '&' (not in HTML mode).
	 * @return the new String.
	 */
	public String tauschChar(String txt, boolean html, boolean allEntities, boolean amp) {
		// Rebuilt on every call so characters toggled through toggleTempChars since the last call
		// are included.
		createCharArray();
		if(tauschChar == null) {
			return txt;
		}
		Hashtable<Character, String> ht = Config.getConfig().getLib();
		Enumeration<Character> htEnum = ht.keys();

		boolean reverse = Boolean.parseBoolean(properties.getProperty("REVERSE"));
		boolean htmlMode = Boolean.parseBoolean(properties.getProperty("HTML"));
		// Ampersand auf Wunsch zuerst ersetzen, bevor die Entities unten ihr eigenes '&' mitbringen;
		// der HTML-Modus laesst es stehen.
		if(amp && !htmlMode) {
			txt = replaceChar(txt, html, ht, '&');
		}
		// HTML mode: keep the markup characters < > & " untouched.
		if(htmlMode) {
			while (htEnum.hasMoreElements()) {
				Character c = htEnum.nextElement();
				if (c != '<' && c != '>' && c != '&' && c != '"') {
					txt = replaceChar(txt, html, ht, c);
				}
			}
			return txt;
		} else if (reverse) {
			// Reverse mode replaces every library character that is not in the list, and never the
			// ampersand here.
			// Eintraege wie unten trimmen und Dezimalcodes in Zeichen wandeln, danach fuer
			// binarySearch neu sortieren: "ä, 246" schliesst ä und ö aus.
			for (int j = 0; j < tauschChar.length; j++) {
				tauschChar[j] = strToChar(tauschChar[j].trim());
			}
			Arrays.sort(tauschChar);
			while (htEnum.hasMoreElements()) {
				Character c = htEnum.nextElement();
				if(Arrays.binarySearch(tauschChar, c.toString()) > -1 || c == '&') {
					continue;
				}
				txt = replaceChar(txt, html, ht, c);
			}
		} else if (allEntities && !reverse) { // Exclude &, it is handled by amp
			while (htEnum.hasMoreElements()) {
				Character c = htEnum.nextElement();
				if (c == '&') {
					continue;
				}
				txt = replaceChar(txt, html, ht, c);
			}
		} else {
			// Entries may be characters or decimal codes: " 61" is trimmed to "61", turned into
			// "=" and replaced with "&#61;" unless html finds a library entity.
			for (int i = 0; i < tauschChar.length; i++) {
				tauschChar[i] = tauschChar[i].trim();
				String zeichen = strToChar(tauschChar[i]);
				// Leere Eintraege (leere Liste oder ",,") haben kein Zeichen
				if (zeichen.length() == 0) {
					continue;
				}
				if (html && ht.get(zeichen.charAt(0)) != null) {
					txt = txt.replaceAll(zeichen, ht.get(zeichen.charAt(0)));
				} else {
					char c = zeichen.charAt(0);
					try {
						// Pattern.quote makes every entry match literally, regex metacharacters
						// such as "." or "?" as well as letters such as "d", which a backslash
						// would turn into a character class.
						txt = txt.replaceAll(Pattern.quote(zeichen), "&#" + (int) c + ";");
					} catch(PatternSyntaxException pse) {}
				}
			}
		}
		return txt;
	}

	/**
	 * Plain replace, no regex: with html false 'ä' (228) becomes "&#228;", otherwise the library
	 * entity for c.
	 */
	private String replaceChar(String txt, boolean html, Hashtable<Character, String> ht, Character c) {
		if(!html) {
			txt = txt.replace(c.toString(),"&#" + (int) c + ";");
		} else {
			txt = txt.replace(c.toString(), ht.get(c));
		}
		return txt;
	}
	
	/**
	 * orig and the table keys are regular expressions; table entries apply only with
	 * ACTIVATE_TABLE and alle set, in HashMap order.
	 */
	public String replaceStr(String txt, String orig, String ersatz, boolean alle) {
		txt = txt.replaceAll(orig, ersatz);
		if(Boolean.parseBoolean(properties.getProperty("ACTIVATE_TABLE"))) {
			HashMap<Object, Object> hm = Config.getConfig().loadData();
			if (hm != null && alle) {
				Iterator<Map.Entry<Object, Object>> it = hm.entrySet().iterator();
				while(it.hasNext()) {
					Map.Entry<Object, Object> entry = it.next();
					txt = txt.replaceAll((String)entry.getKey(), (String)entry.getValue());
				}
			}
		}
		return txt;
	}
	
	/**
	 * Decimal code to character, e.g. "228" gives "ä"; the cast keeps only the low 16 bits, and
	 * non-numeric input comes back unchanged.
	 */
	public String strToChar(String zeichen) {
		try {
			zeichen = String.valueOf((char) Integer.parseInt(zeichen));
		} catch (NumberFormatException e) {}
		return zeichen;
	}
	
	/**
	 * Checks and processes a character string by removing trailing commas.
	 * @expmle: E 16,61, MD , 
	 * @param text unprocessed text
	 * @return processed string.
	 */
	public String processCharString(String text) {
		String s = text.trim();
		int i = s.length() -1;
		// Only commas at the very end are removed: "16,61,," becomes "16,61", but "61, ," stops at
		// "61, ".
		while (i >= 0 && s.lastIndexOf(",") == i) {
			s = s.substring(0, i);
			i = s.length() -1;
		}
		return s;
	}
	
	/**
	 * Converts between named HTML entities and numeric entities,
	 * e.g. &auml; <--> &#228;
	 * @param txt the string which is converted.
	 * @param html true converts named entities to numeric ones, false the other way round.
	 * @return String.
	 */
	public String changeEntity(String txt, boolean html) {
		Hashtable<Character, String> ht = Config.getConfig().getLib();
		Enumeration<Character> keys = ht.keys();
		while (keys.hasMoreElements()) {
			Character c = keys.nextElement();
			String htmlEntity = ht.get(c);
			String unicodeEntity = "&#" + (int) c + ";";
			if(html) {
				txt = txt.replaceAll(htmlEntity, unicodeEntity);
			} else {
				txt = txt.replaceAll(unicodeEntity, htmlEntity);
			}
		}
		return txt;
	}
	
	public void highlightChars(JTextComponent textComponent, Color color) {
		createCharArray();
		if(tauschChar == null) {
			return;
		}
		for(int i = 0; i < tauschChar.length; i++) {
			highlightString(textComponent, color, tauschChar[i]);
		}
	}
	
	/**
	 * Highlights every occurrence of string in the text component.
	 * @param textComponent the text component
	 * @param color the highlight color
	 * @param string the string to highlight
	 * @return the text of the component
	 */
	public String highlightString(Component textComponent, Color color, String string) {
		String text = null;
		try {
			Highlighter hilite = ((JTextComponent) textComponent).getHighlighter();
			text = ((JTextComponent) textComponent).getText();
			int pos = 0;
			Highlighter.HighlightPainter myHighlightPainter = new MyHighlightPainter(color);
			// Without this check an empty string would match at the same position forever.
			if (string.length() > 0) {
				while ((pos = text.indexOf(string, pos)) >= 0) {
					hilite.addHighlight(pos, pos + string.length(), myHighlightPainter);
					// Advancing by the full length keeps matches apart: "aa" in "aaa" is
					// highlighted once.
					pos += string.length();
				}
			}
		} catch (BadLocationException e) {	}
		return text;
	}


	public void toggleTempChars(String s) {
		if(tempChars.indexOf(s) != -1) {
			tempChars = tempChars.replaceAll("," + s, "");
		} else {
			// binarySearch needs sorted input; s is added only if it is not a configured
			// character.
			Arrays.sort(tauschChar);
			if(Arrays.binarySearch(tauschChar, s) < 0) {
				tempChars += "," + s;
			}
		}
	}
	
	public void removeTempChars() {
		tempChars = "";
	}
	
	public String getAllTauschCharString() {
		String chars = properties.getProperty("CHANGE_CHAR");
		// tempChars entries carry their leading comma: "60,62" plus ",ä" gives "60,62,ä".
		chars += tempChars;
		return chars;
	}
	
	public String getTauschStr() {
		HashMap<Object, Object> hm = Config.getConfig().loadData();
		String s = "";
		if (hm != null) {
			Iterator<Map.Entry<Object, Object>> it = hm.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry<Object, Object> entry = it.next();
				s = s.concat(entry.getKey() + ", ");
			}
		}
		s = s.trim();
		if(s.length() > 0) {
			// Drops the final comma left after trim: keys a and b give "a, b".
			return s.substring(0, s.length() - 1);
		}
		return s;
	}
	
	/**
	 * Builds the sorted character list from the configured
	 * and the temporary characters.
	 */
	public void createCharArray() {
		String chars = getAllTauschCharString();
		if(chars == null) {
			return;
		}
		tauschChar = chars.split(",");
		// Sorted as strings, so "16" precedes "6"; tauschChar and toggleTempChars rely on this
		// order for binarySearch.
		Arrays.sort(tauschChar);
	}
}
