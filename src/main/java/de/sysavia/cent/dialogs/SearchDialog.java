package de.sysavia.cent.dialogs;

import de.sysavia.cent.CentEngine;
import de.sysavia.cent.CentGUI;
import de.sysavia.cent.Config;
import de.sysavia.cent.MyHighlightPainter;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.text.JTextComponent;

/**
 * Klasse stellt einen Dialog zur Suche und zum Ersetzen von Strings.
 *
 */
public class SearchDialog extends JDialog implements ActionListener {
	private static final long serialVersionUID = 1L;
	
	private JButton okButt, replaceButt, closeButt;
	private JLabel searchLabel, replaceLabel, charLabel;
	private JTextField searchField, replaceField;
	private JPanel mainPanel, searchPanel, replacePanel, tfPanel;
	private JCheckBox aktivCB;
	private Properties properties = Config.getConfig().getProperties();
	
	/**
	 * CentGUI
	 */
	private CentGUI parent = CentGUI.getCentGUI();

	private String ersetzenStr;

	/*--------- Konstruktor ---------*/
	/**
	 * Konstruktor von SearchDialog, bei Erzeugung wird die Main-GUI
	 * referenziert
	 * 
	 */
	public SearchDialog() {
		// The replacement scheme is read once. Later changes in the engine show only in a newly
		// opened dialog.
		ersetzenStr = CentEngine.getCentEngine().getTauschStr();
		initComponents();

		// Groesse einrichten
		pack();

		// Dialog einrichten und anzeigen
		setAlwaysOnTop(true);
		setLocationRelativeTo(parent);
		setTitle("suchen/ersetzen");
		// The dialog has no owner and is not modal, so this returns at once. Always-on-top keeps
		// it above the editor while the user works there.
		setVisible(true);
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
	public static void add(Component c,GridBagConstraints constraints, int x, int y, int width, int height,
			JPanel p) {
		// Static twin of CentPanel.add. The constraints object is overwritten on each call, which
		// is fine because GridBagLayout copies it when adding.
		constraints.gridx = x;
		constraints.gridy = y;
		constraints.gridwidth = width; // laenge der komponenten in cols
		constraints.gridheight = height;
		p.add(c, constraints);
	}

	/**
	 * Methode richtet die Komponenten des Dialogs ein
	 */
	private void initComponents() {
		// One GridLayout and one EmptyBorder serve both rows. Neither keeps state for a particular
		// container, so sharing them works.
		GridLayout gLayout = new GridLayout(1, 2, 10, 10);
		EmptyBorder eb = new EmptyBorder(5, 5, 5, 5);

		// Such-Panel
		searchLabel = new JLabel("suchen:");
		searchField = new JTextField(10);
		searchPanel = new JPanel(gLayout);
		searchPanel.add(searchLabel);
		searchPanel.add(searchField);
		searchPanel.setBorder(eb);

		// Ersetz-Panel
		replaceLabel = new JLabel("ersetzen durch:");
		replaceField = new JTextField(10);
		replacePanel = new JPanel(gLayout);
		replacePanel.add(replaceLabel);
		replacePanel.add(replaceField);
		replacePanel.setBorder(eb);

		// Panel fuer Such- bzw. Ersetzfelder
		tfPanel = new JPanel(new GridLayout(2, 1));
		tfPanel.setBorder(new LineBorder(Config.BORDER_COLOR, 1));
		tfPanel.add(searchPanel);
		tfPanel.add(replacePanel);

		// Checkbox auf Aktivstatus der Tabelle setzen
		aktivCB = new JCheckBox("Einträge:", false);
		// Enabled only if ACTIVATE_TABLE equals "true", ignoring case. A missing property counts
		// as false, so the box then cannot be ticked.
		aktivCB.setEnabled(Boolean.parseBoolean(properties.getProperty("ACTIVATE_TABLE")));
		aktivCB.addActionListener(this);
		charLabel = new JLabel(); // leer vorbelegen

		mainPanel = new JPanel();
		GridBagLayout gbl = new GridBagLayout();
		mainPanel.setLayout(gbl);

		// Insets: top, left, bottom, right
		Insets insets = new Insets(10, 10, 10, 10);
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.insets = insets;

		// --------- Panels am Gridbag-Layout befestigen ---------
		// JPanel, GridBagConstraints, x, y, width, height, parent JPanel
		add(tfPanel, gbc, 1, 1, 2, 1, mainPanel);
		add(aktivCB, gbc, 1, 2, 1, 1, mainPanel);
		add(charLabel, gbc, 2, 2, 1, 1, mainPanel);
		// ------------------------------------------------------

		// Buttons der Komponenten mit Beobachter versehen
		okButt = new JButton("finden");
		okButt.addActionListener(this);
		replaceButt = new JButton("ersetzen");
		replaceButt.addActionListener(this);
		closeButt = new JButton("schließen");
		closeButt.addActionListener(this);

		// Button-Panel dem aeusseren Panel zuordnen
		JPanel buttPanel = new JPanel(new FlowLayout());
		buttPanel.add(okButt);
		buttPanel.add(replaceButt);
		buttPanel.add(closeButt);
		// -----------------------------------------

		// Panel mit allen Komponenten basteln...
		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		panel.add(mainPanel);
		panel.add(buttPanel);

		// ...und dem Dialog hinzufuegen
		add(panel);
	}

	/**
	 * Farbe fuer die Hervorhebung des Textes laden.
	 */
	private Color loadColor() {
		int r, g, b;

		// SEARCH_RED, SEARCH_GREEN and SEARCH_BLUE must be decimal integers. A missing or
		// non-numeric value throws NumberFormatException, and values outside 0-255 make the Color
		// constructor throw.
		r = Integer.parseInt(properties.getProperty("SEARCH_RED"));
		g = Integer.parseInt(properties.getProperty("SEARCH_GREEN"));
		b = Integer.parseInt(properties.getProperty("SEARCH_BLUE"));

		return new Color(r, g, b);
	}

	/**
	 * Ersetzschema visualisieren, falls Option "Eintraege" gewaehlt wurde.
	 * 
	 * @param show
	 */
	private void showErsetzenStr(boolean show) {
		if (!show) {
			charLabel.setText("");
			return;
		}
		charLabel.setText(ersetzenStr);
	}

	/**
	 * Aktionen bei Anclicken der jeweiligen Buttons
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == okButt) { // Button "finden"
			// Hervorhebungen entfernen
			MyHighlightPainter.removeHighlights((JTextComponent) parent.getAktComp());

			if (searchField.getText() != null) {
				Component textComp = parent.getAktComp();
				CentEngine.getCentEngine().highlightString(textComp, loadColor(),
						searchField.getText());
			}
		}
		if (e.getSource() == replaceButt) { // Button "ersetzen"
			Component textComp = parent.getAktComp();

			// Replacing works only on a JTextArea; for any other current component the button does
			// nothing.
			if (textComp instanceof JTextArea) {
				String s = CentEngine.getCentEngine().replaceStr(((JTextArea) textComp).getText(),
						searchField.getText(), replaceField.getText(), aktivCB.isSelected());
				((JTextArea) textComp).setText(s);
			}
		}
		if (e.getSource() == closeButt) { // Button "schliessen"
			setVisible(false);
			// After dispose this dialog is finished; a new SearchDialog has to be created to
			// search again.
			dispose();
		}
		if (e.getSource() == aktivCB) { // JCheckBox "Einträge:"
			// The checkbox only toggles the display of the replacement scheme; it is also passed
			// to replaceStr when replacing.
			showErsetzenStr(aktivCB.isSelected());
		}
	}
}
