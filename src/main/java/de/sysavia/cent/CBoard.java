package de.sysavia.cent;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;

/**
 * Zugriff auf die System-Zwischenablage
 */
public class CBoard {

	/**
	 * Text in die System-Zwischenablage kopieren
	 * @param text der zu kopierende Text
	 */
	public void setClipboardContents(String text) {
		StringSelection selection = new StringSelection(text);
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(selection, selection);
	}
}
