package de.sysavia.cent.components;

import de.sysavia.cent.Config;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JButton;
import javax.swing.border.LineBorder;

/**
 * Klasse erbt von JButton und gibt das erzeugte Objekt
 * in neuem Stil wieder zurueck.
 * 
 */
public class ColoredButton extends JButton {
	private static final long serialVersionUID = 1L;
	private Color bgColor = Config.HIGHLIGHT_COLOR;	// Farbe des Buttons
	private Color borderColor = Color.DARK_GRAY;		// Farbe des Randes
	private Color fgColor = Color.BLACK;						// Farbe des Textes
	private String title;
	/**
	 * Area that paint() fills. It is independent of the component bounds: 80x18 starting at y=3
	 * inside the preferred 80x22.
	 */
	private Rectangle buttRect = new Rectangle(0, 3, 80, 18);
	
	/*--------- Konstruktoren ---------*/
	/**
	 * Konstruktor von ColoredButton
	 */
	public ColoredButton() {
		this("");
	}
	
	/**
	 * Konstruktor von ColoredButton mit uebergebenen Parametern der Groesse des
	 * Buttons.
	 * 
	 * @param x
	 * @param y
	 * @param width
	 * @param height
	 */
	public ColoredButton(int x, int y, int width, int height) {
		// Only the painted rectangle changes. The preferred size stays 80x22 whatever width and
		// height are passed.
		this("");
		
		buttRect.x = x;
		buttRect.y = y;
		buttRect.width = width;
		buttRect.height = height;
	}

	/**
	 * Konstruktor von ColoredButton mit Uebergabe einer Beschriftung als Parameter.
	 * 
	 * @param title
	 */
	public ColoredButton(String title) {
		super(title);
		this.title = title;
		
		setBorder(new LineBorder(borderColor, 1));
		setPreferredSize(new Dimension(80, 22));
	}
	
	/**
	 * Konstruktor von ColoredButton mit uebergebenen Parametern der Farben.
	 * 
	 * @param title												name des Buttons
	 * @param bg											Hintergrundfarbe des Buttons
	 * @param fg											Vordergrundfarbe des Buttons
	 * @param bd									Randfarbe des Buttons
	 */
	public ColoredButton(String title, Color bg, Color fg, Color bd) {
		// The colours are set after this(title), so the LineBorder created there is always
		// DARK_GRAY. bd only affects paint().
		this(title);
		bgColor = bg;
		fgColor = fg;
		borderColor = bd;
	}

	/*--------- andere Methoden ---------*/
	public void paint(Graphics g) {
		g.setColor(bgColor);	// Button neu faerben
		g.fillRect(buttRect.x, buttRect.y, buttRect.width, buttRect.height);
		g.setColor(borderColor);	// Rand neu faerben
		// drawRect covers height+1 pixel rows. Passing height-2 ends the outline one row above the
		// fill: rows 3..19 against 3..20 by default.
		g.drawRect(buttRect.x, buttRect.y, buttRect.width, buttRect.height - 2);
		g.setColor(fgColor);	// Beschriftung neu faerben
		// Uses the title stored at construction, so setText() does not change the painted label.
		g.drawString(title, buttRect.x+5, buttRect.y+15);
	}
	
	/**
	 * Does not call super, so getBackground() does not return this colour.
	 */
	public void setBackground(Color c) {
		bgColor = c;
		this.repaint();
	}
	
	/**
	 * Overload that only swaps the painted area. It neither resizes the component nor repaints.
	 */
	public void setSize(Rectangle rect) {
		buttRect = rect;
	}
	
	public void setForeground(Color c) {
		fgColor = c;
		this.repaint();
	}
	
	public void setBorderColor(Color c) {
		borderColor = c;
		this.repaint();
	}
}
