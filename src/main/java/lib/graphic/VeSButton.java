/*
 * Swing button placed at absolute bounds, for containers without a layout manager; the full
 * constructor also sets the font, mnemonic, icon and one action listener.
 */
package lib.graphic;

import image.VBIImage;

import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionListener;

import javax.swing.JButton;

/**
 * Botao da biblioteca, posicionado nos limites dados; sem margem, o rotulo e o icone cabem neles.
 */
public class VeSButton extends JButton {

	private static final long serialVersionUID = 1530974260488230675L;

	public VeSButton(final String as_text) {
		super(as_text);
	}

	public VeSButton(
			final int				an_x,
			final int				an_y,
			final int				an_width,
			final int				an_height,
			final Font				ao_font,
			final String			as_text,
			final char				ac_mnemonic,
			final VBIImage			ao_icon,
			final ActionListener	ao_listener
		) {
		super(as_text, ao_icon);
		setBounds(an_x, an_y, an_width, an_height);
		setFont(ao_font);
		// Zero insets remove the look and feel's default padding, so the label and icon still fit
		// in a small bound.
		setMargin(new Insets(0, 0, 0, 0));
		setMnemonic(ac_mnemonic);
		addActionListener(ao_listener);
	}
}
