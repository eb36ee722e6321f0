/*
 * Shared colour and font constants for the library's windows, plus a helper that keeps a component
 * in step with look-and-feel changes.
 */
package lib.graphic;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * Constantes graficas comuns das janelas da biblioteca.
 */
public interface VeSGui {

	public static final Color	COR_CINZA			= Color.GRAY;
	public static final Font	HELVETICA_22		= new Font("Helvetica", Font.PLAIN, 22);
	public static final Font	TIMESROMAN_18		= new Font("TimesRoman", Font.PLAIN, 18);
	public static final Font	FONTE_BUTTON_BOLD	= new Font(Font.DIALOG, Font.BOLD, 12);

	public static final class VeSGuiUtil {

		private VeSGuiUtil() {
		}

		// o componente registrado acompanha cada troca do "look and feel"
		public static final void RegisterComponentForLookUpdate(final Component ao_component) {
			// Each call adds another listener to the global UIManager, so a component registered
			// twice is updated twice on each change.
			UIManager.addPropertyChangeListener(
				new PropertyChangeListener() {
					public void propertyChange(final PropertyChangeEvent ae) {
						if ("lookAndFeel".equals(ae.getPropertyName())) {
							// updateComponentTreeUI walks the component and all its children and
							// reinstalls their UI delegates from the new look and feel.
							SwingUtilities.updateComponentTreeUI(ao_component);
						}
					}
				}
			);
		}
	}
}
