package lib.graphic;

import javax.swing.JMenuBar;

import lib.graphic.menu.VBIMenuAbstract;

/**
 * Barra de menu da janela principal.
 */
public class VeSMenu extends JMenuBar {

	private static final long serialVersionUID = 7396220516338051286L;

	/**
	 * Cada entrada vai para onde o seu caminho diz: {i} menu i da barra, {i,j} entrada j do menu i.
	 * Uma posicao alem do fim coloca a entrada por ultimo.
	 */
	public final void MenuInsert(final VBIMenuAbstract[] ao_mnu) {
		for (final VBIMenuAbstract lo_mnu : ao_mnu) {
			if (lo_mnu.in_path.length == 1) {
				add(lo_mnu.io_item, Math.min(lo_mnu.in_path[0], getComponentCount()));
			}
			else {
				getMenu(lo_mnu.in_path[0]).insert(lo_mnu.io_item, lo_mnu.in_path[1]);
			}
		}
	}
}
