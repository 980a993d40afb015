package de.sysavia.cent.components;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.JLabel;

/**
 * Klasse MultiColorLabel dient der Anzeige der Rahmenfarben.
 * 
 */
public class MultiColorLabel extends JLabel {
	
	private Color leftColor, middleColor, rightColor;
	private String text;
	
	/*--------- Konstruktor ---------*/
	/**
	 * Konstruktor von MultiColorLabel
	 * 
	 * @param txt
	 * @param leftColor
	 * @param middleColor
	 * @param rightColor
	 */
	public MultiColorLabel(String txt, Color leftColor, Color middleColor, Color rightColor) {
		super(txt);
		
		text = txt;
		this.leftColor = leftColor;
		this.middleColor = middleColor;
		this.rightColor = rightColor;
		
		setOpaque(true);
	}
	
				
	/*--------- andere Methoden ---------*/
	/**
	 * Ermoeglicht das Neuzeichnen der Component auf Grundlage der gesetzten
	 * Werte.
	 */
	public void paintComponent(Graphics g) {
		FontMetrics fm = getFontMetrics(getFont());
		// Width = text width + 15 px gap + three 10 px markers + 6 px spare. For example, text
		// width 40 gives 91.
		setSize(fm.stringWidth(text) + 51, getHeight());
		
		int startX = fm.stringWidth(text) + 15;
		int markerWidth = 10;
		
		// Undurchsichtig: zuerst den Hintergrund fuellen, sonst bleiben alte Pixel stehen.
		g.setColor(getBackground());
		g.fillRect(0, 0, getWidth(), getHeight());
		
		// Sicherstellen, dass die Hintergrundfarbe verwendet wird, falls eine der
		// Rahmenfarben auf null gesetzt wurde.
		if (leftColor == null)
			leftColor = getBackground();
		// The null fallback overwrites the fields, so after the first paint the getters return the
		// background colour, not null.
		if (middleColor == null)
			middleColor = getBackground(); 
		if (rightColor == null)
			rightColor = getBackground(); 
		
		// Linker farbiger Rand des Labels
		g.setColor(leftColor); 
		// Markers fill the middle third of the height. For example, height 30 gives y=10 and
		// height 10.
		g.fillRect(startX, getHeight() / 3, markerWidth, getHeight() / 3);
			
		// Mittlerer farbiger Rand
		g.setColor(middleColor);
		g.fillRect(startX + markerWidth, getHeight() / 3, markerWidth, getHeight() / 3);

		// Rechter farbiger Rand
		g.setColor(rightColor);
		g.fillRect(startX + markerWidth * 2, getHeight() / 3, markerWidth, getHeight() / 3);
		
		// Outlines are drawn after the fills so they stay visible on top of them.
		g.setColor(Color.GRAY);
		g.drawRect(startX, getHeight() / 3, markerWidth, getHeight() / 3);
		g.drawRect(startX + markerWidth, getHeight() / 3, markerWidth, getHeight() / 3);
		g.drawRect(startX + markerWidth*2, getHeight() / 3, markerWidth, getHeight() / 3);
		
		// Text ausgeben.
		g.setColor(Color.DARK_GRAY);
		// Centres the baseline vertically. For example, height 30, font height 16 and descent 4
		// give 15+8-4 = 19.
		g.drawString(text, 0, ((getHeight() / 2) + (fm.getHeight() / 2)) - fm.getDescent());
	}
	
	public Color getLeftColor() {
		return leftColor;
	}
	
	public void setLeftColor(Color leftColor) {
		this.leftColor = leftColor;
		this.repaint();
	}
	
	public Color getMiddleColor() { 
		return middleColor;
	}
	
	/**
	 * Unlike the other setters, this one does not repaint. The new colour shows at the next paint.
	 */
	public void setMiddleColor(Color middleColor) {
		this.middleColor = middleColor;
	}
	
	public Color getRightColor() {
		return rightColor;
	}
	
	public void setRightColor(Color rightColor) {
		this.rightColor = rightColor; 
		this.repaint();
	}

	public Color[] getColors() {
		return new Color[] { leftColor, middleColor, rightColor };
	}
	
	/**
	 * Methode setzt die Rahmenfarben, basierend auf den uebergebenen Werten.
	 */
	public void setColors(Color[] colors) {
		// The array needs at least three entries; extra entries are ignored. A null entry becomes
		// the background colour at the next paint.
		leftColor = colors[0];
		middleColor = colors[1];
		rightColor = colors[2];
		
		this.repaint();
		this.validate();
	}
	
	public void setText(String txt) {
		super.setText(txt);
		// paintComponent draws this field, not getText(), so both must be updated together.
		text = txt;
	}
}
