/*
 * Modal prompt asking for a directory to hold configuration files; the constructor builds and
 * shows the dialog and returns only after it is closed, after which getPath yields the text
 * field's content. initDialog puts the panel from initGUI in as the option pane's only option, so
 * the pane's own buttons are replaced by a text field, a select button and an ok button. Both
 * buttons report to actionPerformed, which either closes the dialog or opens a directory chooser
 * that writes its choice into the field.
 */
package de.sysavia.cent.components;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Diese Klasse stellt einen Dialog zur Auswahl des gewuenschten Pfades fuer
 * die Config-Files zur Verfuegung.
 * 
 */
public class PathSelectorDialog implements ActionListener {	
	private JButton okButton, selectButton;
	private JDialog dialog;
	private JTextField field;

	public PathSelectorDialog() {
		initDialog();
	}
	
	/**
	 * Erzeuge Hauptpanel d. Dialogs
	 * @return		Panel
	 */
	private JPanel initGUI() {
		okButton = new JButton("ok");
		okButton.addActionListener(this);
		selectButton = new JButton("select");
		selectButton.addActionListener(this);
		// Preset to the user's home directory, so getPath returns it when the user confirms
		// without choosing anything.
		field = new JTextField(System.getProperty("user.home"), 35);

		JPanel topPanel = new JPanel(new FlowLayout());
		JPanel bottomPanel = new JPanel(new FlowLayout());
		JPanel mainPanel = new JPanel(new BorderLayout());

		// Komponentenpanels in Hauptpanel einfuegen
		topPanel.add(field);
		topPanel.add(selectButton);
		bottomPanel.add(okButton);
		mainPanel.add(topPanel, BorderLayout.CENTER);
		mainPanel.add(bottomPanel, BorderLayout.SOUTH);
		
		return mainPanel;
	}

	/**
	 * Erzeuge Dialog zur Verzeichnisauswahl
	 */
	private void initDialog() {
		JOptionPane optionPane = new JOptionPane();
		optionPane.setMessage("Bitte wählen Sie ein Verzeichnis, "
				+ "in dem die Konfigurationsdateien abgelegt werden sollen.");
		optionPane.setMessageType(JOptionPane.PLAIN_MESSAGE);
		optionPane.setOptions(new Object[] {initGUI()});
		dialog = optionPane.createDialog(null, "Icon/Text Button");
		dialog.setVisible(true);
	}

	/**
	 * Zeige Dialog zur Auswahl des Datenverzeichnisses
	 */
	private void selectFile() {
		JFileChooser chooser = new JFileChooser();
		chooser.setDialogTitle("Konfigurationsverzeichnis wählen");
		chooser.setDialogType(JFileChooser.OPEN_DIALOG);
		chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		chooser.setVisible(true);
		// Blocks until the chooser closes; only APPROVE_OPTION means a directory was confirmed,
		// while cancel or an error leaves the field unchanged.
		int result = chooser.showOpenDialog(dialog);
	
		// Abfrage erzeugen (denn sonst Probleme mit Cancel-Button)
		if (result == JFileChooser.APPROVE_OPTION) {
			File f = chooser.getSelectedFile();
			field.setText(f.getAbsolutePath());
		}
		chooser.setVisible(false);
	}

	/**
	 * Aktionen bei Druck auf jeweiligen Button.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == okButton) {
			// Hiding the modal dialog lets the blocked setVisible call in initDialog return, so
			// the constructor completes and getPath can be read.
			dialog.setVisible(false);
			dialog.dispose();
		}
		if (e.getSource() == selectButton) {
			selectFile();
		}
	}
	
	/**
	 * Returns whatever the field holds, including text typed by hand, without checking that it
	 * names an existing directory.
	 */
	public String getPath() {
		return field.getText();
	}
}
