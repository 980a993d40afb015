package de.sysavia.cent;

import java.awt.BorderLayout;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.SwingConstants;

public class CentSplash extends JWindow {

	private static final long serialVersionUID = 1L;

	public CentSplash(String image, String text) {
		JPanel contentPane = new JPanel();
		contentPane.setLayout(new BorderLayout());
		// The image is looked up on the classpath through the system class loader, e.g.
		// "img/cent.png".
		ImageIcon icon = new ImageIcon(ClassLoader.getSystemResource(image));
		contentPane.add(new JLabel(icon, SwingConstants.CENTER), BorderLayout.CENTER);
		contentPane.add(new JLabel(text), BorderLayout.SOUTH);	
		setContentPane(contentPane);
		// pack() gibt dem Textlabel unter dem Bild seine eigene Hoehe
		pack();
		setLocationRelativeTo(null);
		setAlwaysOnTop(true);
		setVisible(true);
		// Blocks the calling thread for SPLASH_TIME ms before closing the window; an interrupt ends
		// the wait early.
		showFor(Config.SPLASH_TIME);
	}

	public void showFor(int millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException ie) {
		}
		dispose();
	}
}
