package image;

import java.awt.Image;
import java.awt.Toolkit;

import javax.swing.ImageIcon;

/**
 * Icone da biblioteca. Os icones nomeados sao lidos dos arquivos de mesmo nome ao lado desta
 * classe; a arte original falta e cada arquivo e uma imagem em branco do tamanho que o nome diz.
 */
public class VBIImage extends ImageIcon {

	private static final long serialVersionUID = 6204387155817630917L;

	public static final VBIImage VBI_16x16			= ImageLoad("VBI_16x16");
	public static final VBIImage sair_16x16			= ImageLoad("sair_16x16");
	public static final VBIImage icone_16x16		= ImageLoad("icone_16x16");
	public static final VBIImage zoom_mais_16x16	= ImageLoad("zoom_mais_16x16");
	public static final VBIImage cancelar_22x22		= ImageLoad("cancelar_22x22");

	private VBIImage(final Image ao_image) {
		super(ao_image);
	}

	public static final VBIImage ImageCreate(final Image ao_image) {
		return new VBIImage(ao_image);
	}

	private static VBIImage ImageLoad(final String as_name) {
		return new VBIImage(Toolkit.getDefaultToolkit().getImage(VBIImage.class.getResource(as_name + ".png")));
	}
}
