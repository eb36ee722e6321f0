package lib.graphic.window;

import static org.junit.Assert.assertFalse;

import java.awt.Component;
import java.awt.Container;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Ajuda dos testes: acha na tela o que o operador veria e clica como ele.
 */
final class VBITestGui {

	// o primeiro componente da classe dada, visivel na tela, cujo texto (botao) e o dado, ou qualquer um com null
	static <T extends Component> T ComponentFind(final Class<T> ao_class, final String as_text) {
		for (int ln_try = 0; ln_try < 200; ln_try++) {
			for (final java.awt.Window lo_window : java.awt.Window.getWindows()) {
				final T lo_found = ComponentFind(lo_window, ao_class, as_text);
				if (lo_found != null) {
					return lo_found;
				}
			}
			Pause();
		}
		throw new AssertionError("nao achado na tela: " + ao_class.getSimpleName() + " " + as_text);
	}

	private static <T extends Component> T ComponentFind(final Component ao_component, final Class<T> ao_class, final String as_text) {
		if (ao_class.isInstance(ao_component) && ao_component.isShowing() &&
			(as_text == null || as_text.equals(((AbstractButton) ao_component).getText()))) {
			return ao_class.cast(ao_component);
		}
		if (ao_component instanceof Container) {
			for (final Component lo_child : ((Container) ao_component).getComponents()) {
				final T lo_found = ComponentFind(lo_child, ao_class, as_text);
				if (lo_found != null) {
					return lo_found;
				}
			}
		}
		return null;
	}

	static void Pause() {
		try {
			Thread.sleep(50);
		} catch (final InterruptedException ex) {
			Thread.currentThread().interrupt();
		}
	}

	// clica o botao na thread da interface, como o operador, e espera o clique ser atendido
	static void ButtonClick(final String as_text) throws Exception {
		final AbstractButton lo_button = ComponentFind(AbstractButton.class, as_text);
		SwingUtilities.invokeLater(lo_button::doClick);
		SwingUtilities.invokeAndWait(() -> { });
	}

	// chama na thread da interface, como o programa faz num menu, e espera o resultado
	static Object EdtCall(final Callable<Object> ao_call) throws Exception {
		final FutureTask<Object> lo_call = new FutureTask<>(ao_call);
		SwingUtilities.invokeLater(lo_call);
		try {
			return lo_call.get(30, TimeUnit.SECONDS);
		} catch (final ExecutionException ex) {
			throw (Exception) ex.getCause();
		}
	}

	// a mensagem mostrada ao operador, depois de fecha-la com OK
	static Object MessageRead() throws Exception {
		final JOptionPane lo_pane = ComponentFind(JOptionPane.class, null);
		ButtonClick("OK");
		for (int ln_try = 0; ln_try < 200 && lo_pane.isShowing(); ln_try++) {
			Pause();
		}
		assertFalse("a mensagem nao fechou", lo_pane.isShowing());
		return lo_pane.getMessage();
	}
}
