package lib.graphic.window;

/**
 * Janela filha da area de trabalho da janela principal.
 */
public class VeSWindowChild extends javax.swing.JInternalFrame {

	private static final long serialVersionUID = 3160493719521478650L;
}
