package lib.graphic.menu;

import image.VBIImage;

import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

/**
 * Entrada que executa uma acao; o comando da acao e o seu rotulo.
 */
public class VeSMenuAction extends VBIMenuAbstract {

	public VeSMenuAction(final int[] an_path, final String as_label, final char ac_mnemonic, final VBIImage ao_icon, final ActionListener ao_listener) {
		super(an_path, new JMenuItem(as_label), ac_mnemonic, ao_icon);
		io_item.addActionListener(ao_listener);
	}
}
