/*
 * Checks the main window opened by the example: title, bounds, layout, icon, menu contents and
 * commands, and the About box. It also checks every window call on a second window, and that Sair
 * or closing the window ends the program. The shared state lives in static fields set once in
 * ExampleStart. Creating another VBIWindowMain leaves VBIWindowMainGet on the first frame. Ending
 * runs this class's main in a child JVM so the program's exit can be observed from outside.
 */
package lib.graphic.window;

import static org.junit.Assert.*;

import image.VBIImage;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.concurrent.TimeUnit;

import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;

import lib.VBIApplication;
import lib.example.VBIExample;
import lib.graphic.VeSGui;
import lib.graphic.VeSPanel;
import lib.version.VBIVersion;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A janela principal, aberta pelo programa de exemplo (cada classe de teste roda na sua JVM).
 */
public class VBIWindowMainTest {

	/**
	 * Set once before all tests; every test reads the example and its main frame from here.
	 */
	private static VBIExample							io_example;
	private static VBIWindowMain.VBIWindowMainInternal	io_frame;

	@BeforeClass
	public static void ExampleStart() throws Throwable {
		// Passes null arguments with graphics on, so the example's constructor adds the Contar
		// menu entry and toolbar button.
		io_example = new VBIExample(null, true);
		io_frame = VBIWindowMain.VBIWindowMainGet();
	}

	// outra janela do programa: nos limites dados, com outro icone e a imagem de fundo, sem menu
	private static VBIWindowMain WindowCreate(final VBIImage ao_background) throws Throwable {
		// The test expects bounds 10,20,300,200, a frame that cannot be resized, and the
		// sair_16x16 icon. Each of these is read back through FrameGet.
		return new VBIWindowMain(10, 20, 300, 200, new VBIApplication("Exemplo", "Janela principal", new VBIVersion("1.0")), null, true, true, false, false, true, VBIImage.sair_16x16, ao_background, null) {};
	}

	private static JFrame FrameGet() {
		// The frame is found as the window ancestor of the shared desktop pane. After WindowCreate
		// that is the new window's frame, while VBIWindowMainGet still returns the first one.
		return (JFrame) SwingUtilities.getWindowAncestor(VBIWindowMain.io_dtp);
	}

	@Test
	public void Opening() throws Throwable {
		final Dimension lo_screen = VBIWindowMain.TOOLKIT.getScreenSize();
		final BorderLayout lo_layout = (BorderLayout) io_example.io_ctn.getLayout();
		assertEquals("Exemplo - Janela principal [v1.0]", io_example.TitleGet());
		// Expects a margin of 50 on the left and top and 150 on the right and bottom; for a
		// 1920x1080 screen this is 50,50 with size 1720x880.
		assertEquals(new Rectangle(50, 50, lo_screen.width - 200, lo_screen.height - 200), io_frame.getBounds());
		assertTrue(io_example.Visible() && io_example.Showing() && io_frame.isResizable());
		assertSame(VeSGui.COR_CINZA, lo_layout.getLayoutComponent(BorderLayout.CENTER).getBackground());
		assertSame(io_example.io_tbr, lo_layout.getLayoutComponent(BorderLayout.NORTH));
		// Compares the Image objects themselves, so the frame must use the very image loaded by
		// VBIImage.
		assertSame(VBIImage.VBI_16x16.getImage(), VBIWindowMain.ImageGet().getImage());

		final BufferedImage lo_red = new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB);
		final Graphics lo_graphics = lo_red.getGraphics();
		lo_graphics.setColor(Color.RED);
		lo_graphics.fillRect(0, 0, 40, 20);
		// A solid red 40x20 image is used as the background, so its placement can be checked pixel
		// by pixel.
		final VBIWindowMain lo_other = WindowCreate(VBIImage.ImageCreate(lo_red));
		assertSame(io_frame, VBIWindowMain.VBIWindowMainGet());
		assertEquals(new Rectangle(10, 20, 300, 200), FrameGet().getBounds());
		assertFalse(FrameGet().isResizable());
		assertSame(VBIImage.sair_16x16.getImage(), FrameGet().getIconImages().get(0));
		// a imagem vermelha de 40x20 fica no centro do fundo
		final int ln_x = VBIWindowMain.io_dtp.getWidth() / 2, ln_y = VBIWindowMain.io_dtp.getHeight() / 2;
		// com uma janela filha aberta no canto, o fundo e a janela filha sao pintados
		final VeSWindowChild lo_child = new VeSWindowChild();
		lo_child.getContentPane().setBackground(Color.GREEN);
		lo_child.setBounds(0, 0, 60, 60);
		lo_child.setVisible(true);
		VBIWindowMain.io_dtp.add(lo_child);
		lo_child.validate();
		// The shot is twice the half sizes, so it can be one pixel smaller than the pane when a
		// side is odd.
		final BufferedImage lo_shot = new BufferedImage(ln_x * 2, ln_y * 2, BufferedImage.TYPE_INT_RGB);
		VBIWindowMain.io_dtp.paint(lo_shot.getGraphics());
		// Just inside two opposite corners of the image the pixel must be red; the next two
		// asserts pick pixels just outside it, on the left and below, which must show the plain
		// background colour.
		assertEquals(0xff0000, lo_shot.getRGB(ln_x - 19, ln_y - 9) & 0xffffff);
		assertEquals(0xff0000, lo_shot.getRGB(ln_x + 18, ln_y + 8) & 0xffffff);
		assertEquals(0xccc9c4, lo_shot.getRGB(ln_x - 21, ln_y) & 0xffffff);
		assertEquals(0xccc9c4, lo_shot.getRGB(ln_x, ln_y + 11) & 0xffffff);
		// (30,50) lies inside the 60x60 child frame, below its title bar, where the green content
		// pane is painted over the background.
		assertEquals(0x00ff00, lo_shot.getRGB(30, 50) & 0xffffff);
		lo_other.Close();
	}

	@Test
	public void MenuBar() throws Throwable {
		final JMenuBar lo_bar = io_frame.getJMenuBar();
		String ls_menus = "";
		for (int ln_menu = 0; ln_menu < lo_bar.getMenuCount(); ln_menu++) {
			ls_menus += lo_bar.getMenu(ln_menu).getText() + ":";
			for (int ln_item = 0; ln_item < lo_bar.getMenu(ln_menu).getItemCount(); ln_item++) {
				ls_menus += " " + lo_bar.getMenu(ln_menu).getItem(ln_item).getText();
			}
			ls_menus += ";";
		}
		// Contar was inserted at path {0,0}, so it comes before Sair in menu 0.
		assertEquals("Sistema: Contar Sair;Janela: Horizontal Vertical Camada Cascata Minimizada;Ajuda: Sobre;", ls_menus);

		// os arranjos de janelas nada fazem; uma opcao desconhecida escreve o erro
		final PrintStream lo_err = System.err;
		final ByteArrayOutputStream lo_out = new ByteArrayOutputStream();
		// The stream flushes automatically, so every line printed to it is in the buffer before
		// the check reads it.
		System.setErr(new PrintStream(lo_out, true));
		for (final String ls_command : new String[] { "Horizontal", "Vertical", "Camada", "Cascata", "Minimizada", "Xyz" }) {
			io_frame.actionPerformed(new ActionEvent(io_frame, ActionEvent.ACTION_PERFORMED, ls_command));
		}
		System.setErr(lo_err);
		final String ls_err = lo_out.toString().trim();
		// The five arrangement commands must write nothing, and the unknown command Xyz exactly
		// one line.
		assertTrue(ls_err, ls_err.endsWith("Selecionada op\u00e7\u00e3o de menu (Xyz) n\u00e3o identificada") && ls_err.indexOf('\n') < 0);
		try {
			// MenuInsert on a window created by WindowCreate must be rejected with
			// IllegalArgumentException.
			WindowCreate(null).MenuInsert(null);
			fail();
		} catch (final IllegalArgumentException ex) {
		}
	}

	@Test
	public void About() throws Throwable {
		// Menu 2 is Ajuda and item 0 is Sobre. The click is queued on the event thread because the
		// modal box blocks that thread while MessageRead finds it and presses OK.
		SwingUtilities.invokeLater(io_frame.getJMenuBar().getMenu(2).getItem(0)::doClick);
		assertEquals("Exemplo\nVers\u00e3o 1.0", VBITestGui.MessageRead());
	}

	@Test
	public void WindowCalls() throws Throwable {
		final VBIWindowMain lo_window = WindowCreate(null);
		// Taken right after WindowCreate, so this is the new window's frame, not the main one.
		final JFrame lo_frame = FrameGet();
		final VeSPanel lo_panel = new VeSPanel();
		final WindowAdapter lo_listener = new WindowAdapter() {};
		lo_window.BoundsSet(1, 2, 300, 301);
		lo_window.LocationSet(5, 6);
		lo_window.SizeSet(310, 320);
		lo_window.SizeMinimumSet(100, 90);
		lo_window.EnabledSet(false);
		lo_window.ImageSet(VBIImage.cancelar_22x22);
		lo_window.DefaultCloseOperationSet(VBIWindowMain.DISPOSE_ON_CLOSE);
		lo_window.WindowListenerAdd(lo_listener);
		lo_window.PaneContentSet(new VeSPanel());
		// The later content-pane call wins, so the frame must end with lo_panel as its content
		// pane.
		lo_window.ContentPaneSet(lo_panel);
		lo_window.Validate();
		// o servidor X confirma os limites pedidos um a um, e sob carga a confirmacao chega depois
		for (int ln_try = 0; ln_try < 200 && !lo_frame.getBounds().equals(new Rectangle(5, 6, 310, 320)); ln_try++) {
			VBITestGui.Pause();
		}
		// LocationSet and SizeSet came after BoundsSet and override its values.
		assertEquals(new Rectangle(5, 6, 310, 320), lo_frame.getBounds());
		assertEquals(new Dimension(100, 90), lo_frame.getMinimumSize());
		assertFalse(lo_frame.isEnabled());
		assertSame(VBIImage.cancelar_22x22.getImage(), lo_frame.getIconImages().get(0));
		assertEquals(VBIWindowMain.DISPOSE_ON_CLOSE, lo_frame.getDefaultCloseOperation());
		assertTrue(java.util.Arrays.asList(lo_frame.getWindowListeners()).contains(lo_listener));
		assertSame(lo_panel, lo_frame.getContentPane());
		lo_window.Visible(false);
		assertFalse(lo_window.Visible() || lo_window.Showing());
		lo_window.Close();
		// Close disposes the frame, so it is no longer displayable.
		assertFalse(lo_frame.isDisplayable());
		// Each of these direct JFrame calls on the main frame must throw
		// UnsupportedOperationException.
		for (final Runnable lo_call : new Runnable[] { () -> io_frame.setTitle(""), () -> io_frame.setResizable(true),
				() -> io_frame.setJMenuBar(null), io_frame::getIconImage, () -> io_frame.setIconImage(null) }) {
			try {
				lo_call.run();
				fail();
			} catch (final UnsupportedOperationException ex) {
			}
		}
	}

	// Sistema > Sair, e fechar a janela, encerram o programa (visto numa outra JVM)
	@Test
	public void Ending() throws Exception {
		// For each way of ending, a fresh JVM runs this class's main with the mode name as its
		// only argument.
		for (final String ls_how : new String[] { "Sair", "Fechar" }) {
			final Process lo_process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
				"-cp", System.getProperty("java.class.path"), VBIWindowMainTest.class.getName(), ls_how).inheritIO().start();
			// waitFor returns false if the process is still running after 30 s. Because main exits
			// with 3 after 20 s, an exit value of 0 shows the program ended on its own.
			assertTrue(lo_process.waitFor(30, TimeUnit.SECONDS));
			assertEquals(ls_how, 0, lo_process.exitValue());
		}
	}

	public static void main(final String[] as_arguments) throws Throwable {
		ExampleStart();
		// Sair is item 1 of menu 0, after Contar; Fechar sends WINDOW_CLOSING, as the title bar
		// button would.
		SwingUtilities.invokeLater(as_arguments[0].equals("Sair") ? io_frame.getJMenuBar().getMenu(0).getItem(1)::doClick
			: () -> io_frame.dispatchEvent(new WindowEvent(io_frame, WindowEvent.WINDOW_CLOSING)));
		// If neither path ends the JVM within 20 s, exit code 3 makes the Ending test fail.
		Thread.sleep(20000);
		System.exit(3);
	}
}
