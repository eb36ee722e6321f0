/*
 * Drives the progress window, both from the example's menu and directly. It covers what
 * MethodExecute returns and throws, the thread ThreadExecute uses, cancelling and closing, the
 * texts, bar and button the operator sees, and the look-and-feel update. ExampleStart opens the
 * example so a main window and its menu exist. Tasks are started on the event thread through
 * EdtCall. Inside a task, Seen reads the progress window while it is on screen.
 */
package lib.graphic.window;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import lib.example.VBIExample;
import lib.graphic.window.VeSWindowProgress.VeSWindowProgressException;
import lib.type.VeSMethod;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A janela de progresso, com o programa de exemplo aberto (cada classe de teste roda na sua JVM).
 */
public class VeSWindowProgressTest {

	@BeforeClass
	public static void ExampleStart() throws Throwable {
		// Only the side effect matters: a main window whose Sistema menu holds Contar.
		new VBIExample(null, true);
	}

	// roda a tarefa atras da janela, chamada da thread da interface como o programa faz
	private static void Run(final VeSWindowProgress ao_progress, final Runnable ao_task) throws Exception {
		// ThreadExecute is called on the event thread; EdtCall rethrows the cause of any failure,
		// so tests catch the exception ThreadExecute threw.
		VBITestGui.EdtCall(() -> { ao_progress.ThreadExecute(ao_task); return null; });
	}

	// o que o operador ve da janela de progresso mostrada, depois que a tela atende a mudanca
	private static String Seen() {
		// The pause lets pending updates from the task reach the components before they are read.
		VBITestGui.Pause();
		final VeSWindowResponse lo_window = VBITestGui.ComponentFind(VeSWindowResponse.class, null);
		// Each line holds the title and WxH, then every label text, then the bar if visible
		// (value/max and percent, or indeterminada), then each visible button as text@y, marked
		// padrao when it is the default button.
		final StringBuilder lo_seen = new StringBuilder(lo_window.getTitle() + " " + lo_window.getWidth() + "x" + lo_window.getHeight());
		for (final Component lo_component : lo_window.getContentPane().getComponents()) {
			// Labels are listed whether visible or not; bars and buttons only when visible.
			if (lo_component instanceof JLabel) {
				lo_seen.append(" | ").append(((JLabel) lo_component).getText());
			} else if (lo_component instanceof JProgressBar && lo_component.isVisible()) {
				final JProgressBar lo_bar = (JProgressBar) lo_component;
				lo_seen.append(" | ").append(lo_bar.isIndeterminate() ? "indeterminada" : lo_bar.getValue() + "/" + lo_bar.getMaximum() + " " + lo_bar.getString());
			} else if (lo_component instanceof JButton && lo_component.isVisible()) {
				lo_seen.append(" | ").append(((JButton) lo_component).getText()).append('@').append(lo_component.getY())
					.append(lo_window.getRootPane().getDefaultButton() == lo_component ? " padrao" : "");
			}
		}
		return lo_seen.append('\n').toString();
	}

	// Sistema > Contar: a contagem ate o fim, e cancelada so depois do "Sim"
	@Test
	public void ExampleCount() throws Exception {
		// Item 0 of menu 0 is Contar; the same click is queued twice below.
		final Runnable lo_contar = VBIWindowMain.VBIWindowMainGet().getJMenuBar().getMenu(0).getItem(0)::doClick;
		SwingUtilities.invokeLater(lo_contar);
		// The first run goes to the end, and its result box is closed with OK.
		assertEquals("Contagem terminada: 30", VBITestGui.MessageRead());
		SwingUtilities.invokeLater(lo_contar);
		VBITestGui.ButtonClick("Cancelar");
		// Não keeps the count running, so the screen read next still shows the count in progress.
		VBITestGui.ButtonClick("N\u00e3o");
		final String ls_seen = Seen();
		VBITestGui.ButtonClick("Cancelar");
		// Sim ends the count, and the progress exception's message appears after "Contagem
		// cancelada".
		VBITestGui.ButtonClick("Sim");
		assertEquals("Contagem cancelada: Closed by operator", VBITestGui.MessageRead());
		// The screen was read mid-count, so the step and percent vary; Cancelar sits at y 130 and
		// is the default button.
		assertTrue(ls_seen, ls_seen.matches("Contagem 600x200 \\| Contando at\u00e9 30 \\.\\.\\. \\| Contados \\d+ de 30 \\| \\d+/30 \\d+% \\| Cancelar@130 padrao\n"));
	}

	/**
	 * Public because VeSMethod looks the method up with getMethod, which finds only public
	 * methods; it throws an Error, not an Exception.
	 */
	public void ErrorThrow() {
		throw new AssertionError("erro");
	}

	@Test
	public void MethodExecute() throws Exception {
		final VeSWindowProgress lo_progress = new VeSWindowProgress("Metodo", "Processo");
		// length takes no arguments, so the form without an argument array is used, and the result
		// comes back boxed.
		assertEquals(3, VBITestGui.EdtCall(() -> lo_progress.MethodExecute(new VeSMethod("abc", "length"))));
		assertEquals("abcd", VBITestGui.EdtCall(() -> lo_progress.MethodExecute(new VeSMethod("abc", "concat", String.class), new Object[] { "d" })));
		try {
			// The test expects the method's own exception, not an InvocationTargetException
			// wrapping it.
			VBITestGui.EdtCall(() -> lo_progress.MethodExecute(new VeSMethod("abc", "charAt", int.class), new Object[] { 9 }));
			fail();
		} catch (final StringIndexOutOfBoundsException ex) {
		}
		try {
			// An AssertionError is not an Exception; it must come back as a
			// VeSWindowProgressException whose message ends with the error's text.
			VBITestGui.EdtCall(() -> lo_progress.MethodExecute(new VeSMethod(this, "ErrorThrow")));
			fail();
		} catch (final VeSWindowProgressException ex) {
			assertEquals("Exce\u00e7\u00e3o da \"Thread\" n\u00e3o identificada: erro", ex.getMessage());
		}
		try {
			// Called straight from the test thread; a null method must be rejected with
			// IllegalArgumentException.
			lo_progress.MethodExecute(null);
			fail();
		} catch (final IllegalArgumentException ex) {
		}
	}

	@Test
	public void ThreadExecute() throws Exception {
		final VeSWindowProgress lo_progress = new VeSWindowProgress("Thread", "Processo");
		final Object[] lo_seen = new Object[2];
		// The task records, from inside itself, its own thread and what Running() reports.
		Run(lo_progress, () -> { lo_seen[0] = Thread.currentThread(); lo_seen[1] = lo_progress.Running(); });
		// The task must run neither on the event thread nor on the test thread.
		assertFalse(SwingUtilities.isEventDispatchThread() || Thread.currentThread() == lo_seen[0]);
		assertEquals(true, lo_seen[1]);
		// Once ThreadExecute has returned, the window is neither running nor cancelled.
		assertFalse(lo_progress.Running() || lo_progress.Canceled());
		try {
			// A RuntimeException thrown by the task must reach the caller unchanged.
			Run(lo_progress, () -> { throw new IllegalStateException("falha"); });
			fail();
		} catch (final IllegalStateException ex) {
			assertEquals("falha", ex.getMessage());
		}
		try {
			lo_progress.ThreadExecute(null);
			fail();
		} catch (final IllegalArgumentException ex) {
		}
	}

	// Cancel() pela tarefa, e fechar a janela pela barra de titulo conforme a operacao de fechamento
	@Test
	public void Cancel() throws Exception {
		final VeSWindowProgress lo_progress = new VeSWindowProgress("Cancelar", "Processo");
		// Sends WINDOW_CLOSING to the window on screen, as the title bar close button would; the
		// pause lets the close take effect.
		final Runnable lo_close = () -> {
			final VeSWindowResponse lo_window = VBITestGui.ComponentFind(VeSWindowResponse.class, null);
			lo_window.dispatchEvent(new WindowEvent(lo_window, WindowEvent.WINDOW_CLOSING));
			VBITestGui.Pause();
		};
		// First the task cancels itself; then, with DISPOSE_ON_CLOSE, the title bar close cancels
		// it. Both must end in VeSWindowProgressException.
		for (final Runnable lo_task : new Runnable[] { lo_progress::Cancel, () -> { lo_progress.CloseOperationSet(VBIWindowMain.DISPOSE_ON_CLOSE); lo_close.run(); } }) {
			try {
				Run(lo_progress, lo_task);
				fail();
			} catch (final VeSWindowProgressException ex) {
				assertEquals("Closed by operator", ex.getMessage());
			}
			assertTrue(lo_progress.Canceled());
		}
		// com cancelar permitido, fechar so esconde a janela e a tarefa vai ate o fim
		Run(lo_progress, lo_close);
		// Canceled() was true after the loop and is false now, so each run starts uncancelled.
		assertFalse(lo_progress.Canceled());
	}

	@Test
	public void Progress() throws Exception {
		// The maximum of 10 shows the first state as 0/10 0%.
		final VeSWindowProgress lo_progress = new VeSWindowProgress("Mostrar", "Processo", "Passo", 10);
		final StringBuilder lo_seen = new StringBuilder();
		Run(lo_progress, () -> {
			lo_seen.append(Seen());
			lo_progress.ProcessMessageSet("Processo 2");
			lo_progress.ProgressMessageSet("Passo 2");
			lo_progress.ProgressValueSet(5);
			// 5 plus one increment gives 6 of 10, shown as 60%.
			lo_progress.ProgressValueIncrement();
			lo_progress.TitleSet("Outro");
			lo_progress.ComponentAdd(new JLabel("extra"));
			// Grows the window to 700x250, which the following Seen line reports.
			lo_progress.Resize(700, 250);
			lo_seen.append(Seen()).append(lo_progress.TitleGet()).append('\n');
			try {
				// The new height 249 is below the current 250, so the test expects
				// IllegalArgumentException and records its message.
				lo_progress.Resize(700, 249);
			} catch (final IllegalArgumentException ex) {
				lo_seen.append(ex.getMessage()).append('\n');
			}
		});
		// barra indeterminada; sem barra; sem cancelar, e de novo com cancelar pela mensagem
		final VeSWindowProgress lo_no_cancel = new VeSWindowProgress("Sem cancelar", "P", false);
		Run(new VeSWindowProgress("Indeterminada", "P", "Q", 0), () -> lo_seen.append(Seen()));
		Run(new VeSWindowProgress("Sem barra", "P", "Q", true), () -> lo_seen.append(Seen()));
		Run(lo_no_cancel, () -> { lo_seen.append(Seen()); lo_no_cancel.ProgressMessageSet("R", true); lo_seen.append(Seen()); });
		// Heights in the expected lines are 200 with bar and button, 160 without the bar, and 130
		// without bar and button; without the bar, Cancelar moves from y 130 to y 90.
		assertEquals(
			"Mostrar 600x200 | Processo | Passo | 0/10 0% | Cancelar@130 padrao\n" +
			"Outro 700x250 | Processo 2 | Passo 2 | 6/10 60% | Cancelar@130 padrao | extra\nOutro\n" +
			"Window width and height can't be reduced\n" +
			"Indeterminada 600x200 | P | Q | indeterminada | Cancelar@130 padrao\n" +
			"Sem barra 600x160 | P | Q | Cancelar@90 padrao\n" +
			"Sem cancelar 600x130 | P | \n" +
			"Sem cancelar 600x160 | P | R | Cancelar@90 padrao\n", lo_seen.toString());
	}

	private static void LookSet(final String as_look) {
		try {
			UIManager.setLookAndFeel(as_look);
		} catch (final Exception ex) {
			throw new IllegalStateException(ex);
		}
	}

	// a janela acompanha a troca do "look and feel"
	@Test
	public void LookUpdate() throws Exception {
		final VeSWindowProgress lo_progress = new VeSWindowProgress("Aparencia", "Processo");
		final String[] lo_ui = new String[1];
		// The look and feel is switched on the event thread before the progress window is shown.
		SwingUtilities.invokeAndWait(() -> LookSet("com.sun.java.swing.plaf.motif.MotifLookAndFeel"));
		try {
			Run(lo_progress, () -> lo_ui[0] = VBITestGui.ComponentFind(JButton.class, "Cancelar").getUI().getClass().getSimpleName());
		} finally {
			// Restores Metal even if the run fails, because the look and feel is global to this
			// JVM.
			SwingUtilities.invokeAndWait(() -> LookSet("javax.swing.plaf.metal.MetalLookAndFeel"));
		}
		// The Cancelar button was updated to the Motif look while the window was showing.
		assertEquals("MotifButtonUI", lo_ui[0]);
	}
}
