/*
 * Shows an information box over the last shown window, pairing the running application's name with
 * this dialog's own version.
 */
package lib.version;

import javax.swing.JOptionPane;

import lib.VBIMain;
import lib.graphic.window.VBIWindow;

/**
 * Caixa "Sobre" com o nome e a versao do programa.
 */
public class VBIVersionDialog {

	private final VBIVersion io_version;

	public VBIVersionDialog(final VBIVersion ao_version) {
		io_version = ao_version;
	}

	public final void AboutShow() {
		// The name is read from VBIMain's static application, so a VBIMain must have been
		// constructed first.
		JOptionPane.showMessageDialog(
			VBIWindow.WindowGet(),
			VBIMain.ApplicationNameGet() + "\nVers\u00e3o " + io_version.is_version,
			"Sobre",
			JOptionPane.INFORMATION_MESSAGE
		);
	}
}
