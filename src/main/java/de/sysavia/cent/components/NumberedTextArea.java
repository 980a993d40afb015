package de.sysavia.cent.components;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.geom.Rectangle2D;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.Scrollable;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultCaret;
import javax.swing.text.Element;

/**
 * Textbereich mit eigener Bildlaufleiste und zuschaltbarer Zeilennummerierung am linken Rand.
 * Scrollable mit mitlaufender Breite und Hoehe, damit der Bereich auch in einer weiteren
 * JScrollPane selbst scrollt und am Rand umbricht.
 */
public class NumberedTextArea extends JScrollPane implements Scrollable {

	private static final long serialVersionUID = 1L;
	// Zeilen und Spalten geben eine kleine bevorzugte Groesse vor, lange Texte verdraengen sonst
	// die Buttons neben dem Bereich
	private JTextArea textArea = new JTextArea(10, 40);
	private JTextArea nummern = new JTextArea();	// Zeilennummern (Zeilenkopf)
	private boolean lineNumbers;					// Nummern sichtbar
	private boolean numberLineBreak;				// true: nur die Zeilen des Textes nummerieren

	/*--------- Konstruktor ---------*/
	public NumberedTextArea() {
		super(VERTICAL_SCROLLBAR_AS_NEEDED, HORIZONTAL_SCROLLBAR_AS_NEEDED);
		setViewportView(textArea);
		textArea.setWrapStyleWord(true);
		nummern.setEditable(false);
		nummern.setFocusable(false);
		// sonst rollt setText den Zeilenkopf zum Caret ans Ende, weg vom Text
		((DefaultCaret) nummern.getCaret()).setUpdatePolicy(DefaultCaret.NEVER_UPDATE);
		nummern.setFont(textArea.getFont());
		nummern.setBackground(new Color(235, 235, 235));
		nummern.setForeground(Color.GRAY);

		// Nummern bei jeder Textaenderung und, wegen des Umbruchs, bei jeder Groessenaenderung neu
		// setzen
		textArea.getDocument().addDocumentListener(new DocumentListener() {
			public void insertUpdate(DocumentEvent e) {
				nummerieren();
			}
			public void removeUpdate(DocumentEvent e) {
				nummerieren();
			}
			public void changedUpdate(DocumentEvent e) {
				nummerieren();
			}
		});
		textArea.addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(ComponentEvent e) {
				nummerieren();
			}
		});
	}

	/*--------- andere Methoden ---------*/
	public JTextArea getTextArea() {
		return textArea;
	}

	public String getText() {
		return textArea.getText();
	}

	/**
	 * @param text der neue Text; null leert den Bereich
	 */
	public void setText(String text) {
		textArea.setText(text);
	}

	/**
	 * @return der markierte Text oder null, wenn nichts markiert ist
	 */
	public String getSelectedText() {
		return textArea.getSelectedText();
	}

	public void setTabSize(int size) {
		textArea.setTabSize(size);
		nummerieren();
	}

	/**
	 * Zeilennummern anzeigen oder verbergen
	 */
	public void setLineNumbers(boolean set) {
		lineNumbers = set;
		setRowHeaderView(set ? nummern : null);
		nummerieren();
	}

	/**
	 * Nach dem Setzen eines Textes neu nummerieren und die Nummern anzeigen oder verbergen
	 */
	public void gibNummern(boolean set) {
		setLineNumbers(set);
	}

	/**
	 * Zeilenumbruch am Rand des Textbereiches (de)aktivieren
	 */
	public void setWrap(boolean wrap) {
		textArea.setLineWrap(wrap);
		nummerieren();
	}

	/**
	 * @param set true: eine umbrochene Zeile behaelt eine Nummer; false: jede angezeigte Zeile wird
	 *            nummeriert
	 */
	public void setNumberLineBreak(boolean set) {
		numberLineBreak = set;
		nummerieren();
	}

	/**
	 * Nummern neu schreiben, sobald der Text neu umbrochen ist (daher invokeLater)
	 */
	private void nummerieren() {
		if (!lineNumbers) {
			return;
		}
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				StringBuilder sb = new StringBuilder();
				Element root = textArea.getDocument().getDefaultRootElement();
				int nr = 1;
				for (int i = 0; i < root.getElementCount(); i++) {
					int reihen = angezeigteReihen(root.getElement(i));
					for (int j = 0; j < reihen; j++) {
						if (i > 0 || j > 0) {
							sb.append('\n');
						}
						if (j == 0 || !numberLineBreak) {
							sb.append(nr++);
						}
					}
				}
				if (!sb.toString().equals(nummern.getText())) {
					nummern.setText(sb.toString());
				}
			}
		});
	}

	/**
	 * Anzahl der angezeigten Reihen einer Textzeile: ohne Umbruch 1, sonst aus den Positionen von
	 * Zeilenanfang und -ende
	 */
	private int angezeigteReihen(Element zeile) {
		if (!textArea.getLineWrap()) {
			return 1;
		}
		try {
			Rectangle2D anfang = textArea.modelToView2D(zeile.getStartOffset());
			Rectangle2D ende = textArea.modelToView2D(zeile.getEndOffset() - 1);
			if (anfang != null && ende != null && anfang.getHeight() > 0) {
				return (int) Math.round((ende.getY() - anfang.getY()) / anfang.getHeight()) + 1;
			}
		} catch (BadLocationException e) {}
		return 1;
	}

	/*--------- Scrollable ---------*/
	public Dimension getPreferredScrollableViewportSize() {
		return getPreferredSize();
	}

	public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction) {
		return textArea.getScrollableUnitIncrement(visibleRect, orientation, direction);
	}

	public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation, int direction) {
		return textArea.getScrollableBlockIncrement(visibleRect, orientation, direction);
	}

	public boolean getScrollableTracksViewportWidth() {
		return true;
	}

	public boolean getScrollableTracksViewportHeight() {
		return true;
	}
}
