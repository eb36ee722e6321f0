/*
 * Tests the library with no screen. One test starts the example in a separate headless JVM and
 * checks its console output and exit code. The other builds a main window with graphics off and
 * checks two things: a progress task runs on the caller's thread, and window calls open nothing.
 */
package lib.graphic.window;

import static org.junit.Assert.*;

import java.util.Scanner;

import lib.VBIApplication;
import lib.version.VBIVersion;

import org.junit.Test;

/**
 * Sem janelas: o exemplo roda sem tela, com a contagem na thread principal e as mensagens no
 * console; cada chamada da janela principal nada faz.
 */
public class NoGraphicsTest {

	@Test
	public void ExampleHeadless() throws Exception {
		// A child JVM is used because the headless property is read once when AWT starts; passing
		// the same classpath lets it load the example's main.
		final Process lo_process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Djava.awt.headless=true",
			"-cp", System.getProperty("java.class.path"), "lib.example.VBIExample").redirectErrorStream(true).start();
		// The \A delimiter makes the scanner return the whole output as one token, read until the
		// child process closes its stream.
		final String ls_out = new Scanner(lo_process.getInputStream()).useDelimiter("\\A").next();
		assertEquals(0, lo_process.waitFor());
		// The example counts to 30 in 100 ms steps and prints one line per step, between the start
		// message and the final result.
		assertTrue(ls_out, ls_out.startsWith("Contando at\u00e9 30 ...\nContados 1 de 30\nContados 2 de 30\n"));
		assertTrue(ls_out, ls_out.endsWith("Contados 30 de 30\nContagem terminada: 30\n"));
	}

	@Test
	public void MainWindow() throws Throwable {
		final VBIWindowMain lo_window = new VBIWindowMain(new VBIApplication("Exemplo", "Teste", new VBIVersion("1.0")), null, false) {};
		// sem janela, a tarefa roda na thread de quem chama, mesmo pedida visivel
		final VeSWindowProgress lo_progress = new VeSWindowProgress("Contagem", "Contando");
		final Thread[] lo_seen = new Thread[1];
		lo_progress.VisibleSet(true);
		lo_progress.ThreadExecute(() -> lo_seen[0] = Thread.currentThread(), false);
		assertSame(Thread.currentThread(), lo_seen[0]);
		// Each of these calls must return without error on a window that was never opened.
		lo_window.BoundsSet(1, 2, 3, 4);
		lo_window.LocationSet(1, 2);
		lo_window.SizeSet(3, 4);
		lo_window.SizeMinimumSet(3, 4);
		lo_window.ContentPaneSet(null);
		lo_window.PaneContentSet(null);
		lo_window.EnabledSet(false);
		lo_window.ImageSet(null);
		lo_window.DefaultCloseOperationSet(VBIWindowMain.DISPOSE_ON_CLOSE);
		lo_window.WindowListenerAdd(null);
		lo_window.MenuInsert(null);
		lo_window.Visible(true);
		lo_window.Validate();
		lo_window.Close();
		// Nothing was shown, so there is no title, no icon, no main frame and no AWT window at
		// all.
		assertFalse(lo_window.Visible() || lo_window.Showing());
		assertNull(lo_window.TitleGet());
		assertNull(VBIWindowMain.ImageGet());
		assertNull(VBIWindowMain.VBIWindowMainGet());
		assertEquals(0, java.awt.Window.getWindows().length);
	}
}
