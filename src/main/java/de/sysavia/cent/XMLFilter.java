/*
 * Accepts directories and any file whose lower-cased name ends in .xml, so folders stay navigable
 * and the extension check ignores case.
 */
package de.sysavia.cent;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Dateifilter fuer den Speichern-Dialog: Verzeichnisse und XML-Dateien (*.xml)
 */
public class XMLFilter extends FileFilter {

	@Override
	public boolean accept(File f) {
		String name = f.getName().toLowerCase();
		return f.isDirectory() || name.endsWith(".xml");
	}

	@Override
	public String getDescription() {
		return "XML-Dateien (*.xml)";
	}
}
