package de.sysavia.cent.components;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

/**
 * Klasse CentPanel, von dem alle weiteren Panels erben sollen.
 * 
 */

public class CentPanel extends JPanel {
	private static final long serialVersionUID = 1L;
	protected GridBagLayout layout;
	protected GridBagConstraints constraints;
	protected Insets insets;
	
	/*--------- Konstruktor ---------*/
	/**
	 * Konstruktor von CentPanel
	 */
	public CentPanel() {
		super();
		layout = new GridBagLayout();
		setLayout(layout);
		constraints = new GridBagConstraints();
		// insets is the same object as constraints.insets, so this 5 px margin applies to every
		// add that uses constraints. Changing insets in a subclass changes it for all later adds.
		insets = constraints.insets;
		insets.set(5, 5, 5, 5);
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.fill = GridBagConstraints.BOTH;
	}
	
	/*--------- andere Methoden ---------*/
	/**
	 * Methode fugt die vorhanden Componenten am Gridbag-Layout hinzu.
	 * @param c
	 * @param constraints
	 * @param x
	 * @param y
	 * @param width
	 * @param height
	 * @param p
	 */
	protected void add(Component c, GridBagConstraints constraints, int x, int y, int width, int height,
											 JPanel p) {
		// The passed constraints object is overwritten here. GridBagLayout copies the constraints
		// when the component is added, so one object can be reused for every call.
		constraints.gridx = x;
		constraints.gridy = y;
		constraints.gridwidth = width;	// laenge der komponenten in cols
		constraints.gridheight = height;
		p.add(c, constraints);
	}

	
	
}
