package lib.graphic.window;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * Mensagem ao operador com as opcoes dadas.
 */
public final class VBIWindowMessage {

	public static final String YES_OPTION	= "Sim";
	public static final String NO_OPTION	= "N\u00e3o";

	private VBIWindowMessage() {
	}

	/**
	 * Sem dono, a mensagem fica sobre a janela mostrada por ultimo. O tipo e o das opcoes de
	 * JOptionPane (YES_NO_OPTION). Retorna a opcao escolhida, ou null se a mensagem foi fechada.
	 */
	public static final Object Show(final Component ao_owner, final String as_message, final int an_type, final Object[] ao_options, final Object ao_initial) {
		final int ln_option = JOptionPane.showOptionDialog(
			ao_owner != null ? ao_owner : VBIWindow.WindowGet(),
			as_message, null, an_type, JOptionPane.QUESTION_MESSAGE, null, ao_options, ao_initial
		);
		return ln_option < 0 ? null : ao_options[ln_option];
	}
}
