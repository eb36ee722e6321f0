package lib.graphic.window;

import java.awt.event.WindowEvent;
import java.lang.reflect.InvocationTargetException;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

/**
 * Janela modal centrada na tela. Quando o operador fecha a janela, Close() decide o que fazer.
 */
public class VeSWindowResponse extends JDialog {

	private static final long serialVersionUID = 1927405518322683402L;

	public VeSWindowResponse(final String as_title, final int an_width, final int an_height) {
		super((java.awt.Frame) null, as_title, true);
		setSize(an_width, an_height);
		setLocationRelativeTo(null);
	}

	public final int CloseOperationGet() {
		return getDefaultCloseOperation();
	}

	public final void CloseOperationSet(final int an_close_operation) {
		setDefaultCloseOperation(an_close_operation);
	}

	/**
	 * A janela modal abre e fecha na thread da interface: escondida por outra thread logo depois de
	 * aparecer, antes de o laco modal comecar, ela sumiria sem que setVisible(true) retornasse.
	 */
	@Override
	public void setVisible(final boolean ab_visible) {
		final Runnable lo_visible = new Runnable() {
			public void run() {
				VeSWindowResponse.super.setVisible(ab_visible);
			}
		};
		if (SwingUtilities.isEventDispatchThread()) {
			lo_visible.run();
		} else if (!ab_visible) {
			SwingUtilities.invokeLater(lo_visible);
		} else {
			try {
				SwingUtilities.invokeAndWait(lo_visible);
			} catch (final InterruptedException | InvocationTargetException ex) {
				throw new IllegalStateException(ex);
			}
		}
	}

	// faz o que a operacao de fechamento diz: nada, esconder ou descartar
	protected void Close() {
		switch (CloseOperationGet()) {
			case HIDE_ON_CLOSE:		setVisible(false); break;
			case DISPOSE_ON_CLOSE:	dispose(); break;
			default:				break;
		}
	}

	@Override
	protected void processWindowEvent(final WindowEvent ae) {
		if (ae.getID() == WindowEvent.WINDOW_CLOSING) {
			Close();
		}
		else {
			super.processWindowEvent(ae);
		}
	}
}
