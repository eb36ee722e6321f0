/*
 * Wraps a JMenu, so a menu can be placed at a {i} path and can then receive entries at {i,j}
 * paths.
 */
package lib.graphic.menu;

import image.VBIImage;

import javax.swing.JMenu;

/**
 * Entrada que contem outras (um menu).
 */
public class VeSMenuItem extends VBIMenuAbstract {

	public VeSMenuItem(final int[] an_path, final String as_label, final char ac_mnemonic, final VBIImage ao_icon) {
		super(an_path, new JMenu(as_label), ac_mnemonic, ao_icon);
	}
}
