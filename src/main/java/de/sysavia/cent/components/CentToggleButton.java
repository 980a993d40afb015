package de.sysavia.cent.components;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JToggleButton;
import javax.swing.border.LineBorder;

/**
 * Klasse erbt von JToggleButton und gibt das erzeugte Objekt
 * in einfacher Ausfuehrung zurueck.
 * 
 */
public class CentToggleButton extends JToggleButton {
	private static final long serialVersionUID = 1L;

	/*--------- Konstruktoren ---------*/
	/**
	 * Konstruktor von CentToggleButton
	 */
	public CentToggleButton(ImageIcon deselected, ImageIcon selected) {
		this(deselected, selected, false);
	}
	
	public CentToggleButton(ImageIcon deselected, ImageIcon selected, 
													boolean isSelected) {
		// The deselected icon is the default icon. The selected icon shows only while the button
		// is selected.
		super(deselected, isSelected);
		setSelectedIcon(selected);
		setBorder(new LineBorder(Color.BLACK, 1));
		// Fixed 32x32 preferred size, so icons should fit in that square.
		setPreferredSize(new Dimension(32, 32));
	}
}
