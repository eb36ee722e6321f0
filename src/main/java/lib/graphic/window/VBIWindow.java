package lib.graphic.window;

/**
 * Guarda a janela que foi mostrada por ultimo; os dialogos abertos sem dono a usam como dono.
 */
public final class VBIWindow {

	private static java.awt.Window io_window = null;

	private VBIWindow() {
	}

	public static final void VisibleSet(final java.awt.Window ao_window) {
		io_window = ao_window;
	}

	public static final java.awt.Window WindowGet() {
		return io_window;
	}
}
