/*
 * Modal information dialog with two tabs: one shows a logo and an HTML blurb built from the Config
 * constants, the other a license page loaded from the classpath. The constructor builds the
 * components and then shows the dialog, so it returns only once the ok button's handler disposes
 * it.
 */
package de.sysavia.cent.dialogs;

import de.sysavia.cent.CentGUI;
import de.sysavia.cent.Config;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;

/**
 * Klasse stellt einen Informationsdialog über CENT dar.
 * 
 */
public class AboutDialog extends JDialog implements ActionListener {
	private static final long serialVersionUID = 1L;
	
	private JTabbedPane tabbedPane;
	private JPanel aboutPanel;
	private JButton okButt;
	
	CentGUI parent;
	
	/*--------- Konstruktor ---------*/
	/**
	 * Konstruktor von AboutDialog, bei Erzeugung wird die Main-GUI
	 * referenziert.
	 * 
	 * @param parent
	 */
	public AboutDialog(JFrame parent) {
		super(parent, Config.APP_NAME, true);
		// The cast requires the owner to be a CentGUI; any other JFrame throws ClassCastException
		// here, after super has already run.
		this.parent = (CentGUI)parent;
		
		initComponents();

		setTitle(Config.APP_NAME + " " + Config.APP_VERSION);
		setSize(570, 320);
		setLocationRelativeTo(parent);
		// Shown last, after sizing and centring; because the dialog is modal, this call blocks
		// until dispose.
		setVisible(true);
	}
		
	/*--------- andere Methoden ---------*/
	/**
	 * Komponenten des Dialogs werden eingerichtet
	 */
	public void initComponents() {
		// ok-Button mit Beobachter versehen
		okButt = new JButton("ok");
		okButt.addActionListener(this);
		
		// Button-Panel zusammenbauen
		JPanel buttonPanel = new JPanel();
		buttonPanel.add(okButt);
		
		// Logo laden und einfuegen
		ImageIcon icon = new ImageIcon(ClassLoader.getSystemResource("img/cent_200_javabeginners.png"));
		JLabel topTextLabel = new JLabel(icon, SwingConstants.LEFT);
		
		// Haupttext einrichten
		String hauptText = "<html>" 
			+ "<p align='center' bgcolor='#ffffff'>" 
			+ "<font size='4' color='#ff0000'>Cent</font><font size='4' color='#000000'> ist ein Programm zur Konvertierung" 
			+ "<br>von Sonderzeichen zu Entities"
			+ "<br>in Markup- und anderen textbasierten Dateien.</font><br><br><font size='2'>" 
			+ Config.COPYRIGHT + "<br>" 
			+ Config.APP_NAME + " " + Config.APP_VERSION + ", " + " build:" + Config.BUILD
			+ "</font></html>";
		
		JLabel hauptLabel = new JLabel(hauptText, SwingConstants.CENTER);
		
		// 1. Tab
		aboutPanel = new JPanel();
		aboutPanel.setBackground(Color.WHITE);
		// aboutPanel keeps JPanel's default FlowLayout, which ignores these BorderLayout
		// constraints, so logo and text are placed in a row and wrap as width requires.
		aboutPanel.add(topTextLabel, BorderLayout.NORTH);
		aboutPanel.add(hauptLabel, BorderLayout.CENTER);
		
		// Lizenz laden, falls vorhanden
		URL url = getClass().getClassLoader().getResource("lizenz/lizenz.htm");
		
		// If the JEditorPane constructor throws IOException, the stack trace is printed and pane
		// stays null, leaving the license tab with an empty scroll pane.
		JEditorPane pane = null;
		try {
			pane = new JEditorPane(url);
			
		} catch (IOException e) {
			e.printStackTrace();
		}

		// ----------- Tabbed-Pane basteln -----------
		tabbedPane = new JTabbedPane();
		JScrollPane sp = new JScrollPane(pane, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		tabbedPane.add(aboutPanel, "über " + Config.APP_NAME);
		tabbedPane.add(sp, "Lizenz");
		
		// Panels zum Dialog hinzufuegen
		add(tabbedPane, BorderLayout.CENTER);
		add(buttonPanel, BorderLayout.SOUTH);
	}
	
	/**
	 * Aktion bei Betaetigung des OK-Buttons
	 */
	public void actionPerformed(ActionEvent e) {
		// Any action reaching this listener closes the dialog; only the ok button is registered
		// with it.
		dispose();
	}
}
