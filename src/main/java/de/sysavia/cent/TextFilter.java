/*
 * Accepts directories and any file whose lower-cased name ends in .txt, so folders stay navigable
 * and the extension check ignores case.
 */
package de.sysavia.cent;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Dateifilter fuer den Speichern-Dialog: Verzeichnisse und Text-Dateien (*.txt)
 */
public class TextFilter extends FileFilter {

	@Override
	public boolean accept(File f) {
		String name = f.getName().toLowerCase();
		return f.isDirectory() || name.endsWith(".txt");
	}

	@Override
	public String getDescription() {
		return "Text-Dateien (*.txt)";
	}
}
