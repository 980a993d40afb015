package de.sysavia.cent;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Dateifilter fuer den Speichern-Dialog: Verzeichnisse und HTML-Dateien (*.htm, *.html)
 */
public class HTMLFilter extends FileFilter {

	@Override
	public boolean accept(File f) {
		String name = f.getName().toLowerCase();
		return f.isDirectory() || name.endsWith(".htm") || name.endsWith(".html");
	}

	@Override
	public String getDescription() {
		return "HTML-Dateien (*.htm, *.html)";
	}
}
