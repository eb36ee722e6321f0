package lib.graphic.window;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Scanner;

import lib.VBIApplication;
import lib.VBIMain;
import lib.version.VBIVersion;

import org.junit.Test;

/**
 * Sem janelas: o programa roda sem tela, cada chamada da janela principal nada faz e a tarefa
 * roda na thread de quem chama, com as mensagens no console.
 */
public class NoGraphicsTest {

	// o exemplo numa JVM sem tela
	@Test
	public void ExampleHeadless() throws Exception {
		final Process lo_process = new ProcessBuilder(
			System.getProperty("java.home") + "/bin/java", "-Djava.awt.headless=true", "-cp", System.getProperty("java.class.path"), "lib.example.VBIExample"
		).redirectErrorStream(true).start();
		final String ls_out = new Scanner(lo_process.getInputStream()).useDelimiter("\\A").next();
		assertEquals(0, lo_process.waitFor());
		assertTrue(ls_out, ls_out.startsWith("Contando at\u00e9 30 ...\nContados 1 de 30\n"));
		assertTrue(ls_out, ls_out.endsWith("Contados 30 de 30\nContagem terminada: 30\n"));
	}

	@Test
	public void MainWindow() throws Throwable {
		final VBIWindowMain lo_window = new VBIWindowMain(new VBIApplication("Exemplo", "Teste", new VBIVersion("1.0")), null, false) {};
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
		assertFalse(lo_window.Visible() || lo_window.Showing());
		assertNull(lo_window.TitleGet());
		assertNull(VBIWindowMain.ImageGet());
		assertNull(VBIWindowMain.VBIWindowMainGet());
		assertEquals(0, java.awt.Window.getWindows().length);
	}

	@Test
	public void Progress() throws Exception {
		new VBIMain(null, null, false) {};
		final VeSWindowProgress lo_progress = new VeSWindowProgress("Titulo", "Processo", "Passo", 10);
		final Thread[] lo_thread = new Thread[1];
		final PrintStream lo_out = System.out;
		final ByteArrayOutputStream lo_traced = new ByteArrayOutputStream();
		System.setOut(new PrintStream(lo_traced, true));
		try {
			lo_progress.ThreadExecute(() -> {
				lo_thread[0] = Thread.currentThread();
				lo_progress.ProcessMessageSet("a");
				lo_progress.ProgressMessageSet("b");
				lo_progress.ProgressMessageSet("c", true);
				lo_progress.ProgressValueIncrement();
			});
		} finally {
			System.setOut(lo_out);
		}
		assertSame(Thread.currentThread(), lo_thread[0]);
		assertEquals("a\nb\n", lo_traced.toString());
		assertNull(lo_progress.TitleGet());
		assertEquals(0, java.awt.Window.getWindows().length);
	}
}
