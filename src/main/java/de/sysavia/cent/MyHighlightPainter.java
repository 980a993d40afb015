package de.sysavia.cent;

import java.awt.Color;

import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Highlighter;
import javax.swing.text.JTextComponent;

/**
 * Painter fuer die Hervorhebung der zu konvertierenden Zeichen und der Suchtreffer
 */
public class MyHighlightPainter extends DefaultHighlighter.DefaultHighlightPainter {

	public MyHighlightPainter(Color color) {
		super(color);
	}

	/**
	 * Entfernt nur die Hervorhebungen dieses Painters, die Textauswahl bleibt erhalten.
	 * @param textComp die Textkomponente
	 */
	public static void removeHighlights(JTextComponent textComp) {
		Highlighter hilite = textComp.getHighlighter();
		for (Highlighter.Highlight highlight : hilite.getHighlights()) {
			if (highlight.getPainter() instanceof MyHighlightPainter) {
				hilite.removeHighlight(highlight);
			}
		}
	}
}
