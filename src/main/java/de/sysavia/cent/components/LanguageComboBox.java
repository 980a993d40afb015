/*
 * Fills a combo box from the configured language directory: two fixed choices, then each .cent
 * file name without its extension, or a disabled placeholder if nothing is listed.
 */
package de.sysavia.cent.components;

import de.sysavia.cent.Config;

import java.io.File;

import javax.swing.JComboBox;

public class LanguageComboBox extends JComboBox {
	public LanguageComboBox() {
		init();
	}

	private void init() {
		File f = new File(Config.getConfig().languageDirPath);
		File[] files = f.listFiles();

		// listFiles returns null when the path is not a readable directory.
		if (files == null || files.length == 0) {
			addItem(" -- ");
			setEnabled(false);
			return;
		}
		addItem("keine");
		addItem("alle");
		setSelectedItem("keine");
		for (int i = 0; i < files.length; i++) {
			String s = files[i].getName();
			// Case is ignored, so "de.CENT" adds "de".
			if (s.toLowerCase().endsWith(".cent")) {
				addItem(s.substring(0, s.length() - ".cent".length()));
			}
		}
	}
}
