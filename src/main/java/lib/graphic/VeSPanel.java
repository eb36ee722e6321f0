package lib.graphic;

import javax.swing.JPanel;

/**
 * Painel da biblioteca, usado como painel de conteudo de uma janela.
 */
public class VeSPanel extends JPanel {

	private static final long serialVersionUID = 4471238270152964113L;
}
