package lib.graphic.menu;

import image.VBIImage;

import javax.swing.JMenuItem;

/**
 * Uma entrada para VeSMenu.MenuInsert: seu caminho no menu ({i} menu i da barra, {i,j} entrada j
 * do menu i), e o item com rotulo, mnemonico e icone.
 */
public abstract class VBIMenuAbstract {

	public final int[]		in_path;
	public final JMenuItem	io_item;

	protected VBIMenuAbstract(final int[] an_path, final JMenuItem ao_item, final char ac_mnemonic, final VBIImage ao_icon) {
		in_path = an_path;
		io_item = ao_item;
		io_item.setMnemonic(ac_mnemonic);
		io_item.setIcon(ao_icon);
	}
}
