/*
 * Builds a JLabel in one call for containers laid out by absolute position.
 */
package lib.graphic;

import image.VBIImage;

import java.awt.Font;

import javax.swing.JLabel;

/**
 * Rotulo da biblioteca, posicionado nos limites dados, com seus alinhamentos (SwingConstants).
 */
public class VeSLabel extends JLabel {

	private static final long serialVersionUID = 8823417762093815530L;

	public VeSLabel(
			final int		an_x,
			final int		an_y,
			final int		an_width,
			final int		an_height,
			final int		an_horizontal_alignment,
			final int		an_vertical_alignment,
			final VBIImage	ao_icon,
			final Font		ao_font,
			final String	as_text
		) {
		// The JLabel constructor takes only the horizontal alignment, so the vertical one is set
		// right after it.
		super(as_text, ao_icon, an_horizontal_alignment);
		setVerticalAlignment(an_vertical_alignment);
		setBounds(an_x, an_y, an_width, an_height);
		setFont(ao_font);
	}
}
