/*
 * Tool bar that lays out its items left to right with 12-pixel horizontal gaps.
 */
package de.sysavia.cent.components;

import java.awt.FlowLayout;

import javax.swing.JToolBar;

public class CentToolBar extends JToolBar {
	private static final long serialVersionUID = 1L;

	public CentToolBar() {
		super();
		setLayout(new FlowLayout(FlowLayout.LEADING, 12, 2));
	}
}
