package lib;

/**
 * Servicos gerais da biblioteca.
 */
public final class VBI {

	private VBI() {
	}

	// escreve a mensagem no console, usado quando o programa roda sem janelas
	public static final void Trace(final String as_message) {
		System.out.println(as_message);
	}
}
