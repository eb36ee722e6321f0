package lib;

/**
 * Base de um programa: guarda a aplicacao e se o programa roda com janelas.
 */
public abstract class VBIMain {

	// a aplicacao do programa em execucao, lida pelas janelas
	protected static VBIApplication Application = null;

	private static boolean ib_graphic = false;

	public VBIMain(final VBIApplication ao_application, final String[] as_arguments, final boolean ab_graphic) {
		Application = ao_application;
		ib_graphic = ab_graphic;
	}

	public static final boolean Graphic() {
		return ib_graphic;
	}

	public static final String ApplicationNameGet() {
		return Application.is_name;
	}

	public static final String ApplicationVersionGet() {
		return Application.io_version.is_version;
	}
}
