/*
 * Abstract base for an application's main window, building the Swing frame only when graphic mode
 * is on and otherwise leaving window, container, toolbar and desktop pane null. Every constructor
 * delegates down to the full one, which fills in defaults for position, size, decoration, icon,
 * background and toolbar. That constructor sets the look-and-feel flags, builds the inner frame
 * with its optional menu, adds a desktop pane as the content, then shows the frame. The first main
 * window and the desktop pane are kept in static fields. Menu commands reach the inner frame's
 * actionPerformed, and closing the frame ends the process.
 */
package lib.graphic.window;

import image.VBIImage;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.JDesktopPane;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JToolBar;
import javax.swing.WindowConstants;

import lib.VBIApplication;
import lib.VBIMain;
import lib.graphic.VeSGui;
import lib.graphic.VeSMenu;
import lib.graphic.VeSPanel;
import lib.graphic.menu.VBIMenuAbstract;
import lib.graphic.menu.VeSMenuAction;
import lib.graphic.menu.VeSMenuItem;
import lib.version.VBIVersionDialog;

public abstract class VBIWindowMain extends VBIMain implements VeSGui {
	
	/**
	 * Re-exports of the Swing close-operation codes, so callers of DefaultCloseOperationSet need
	 * not import WindowConstants.
	 */
	public static final int DO_NOTHING_ON_CLOSE	= WindowConstants.DO_NOTHING_ON_CLOSE;
	public static final int DISPOSE_ON_CLOSE	= WindowConstants.DISPOSE_ON_CLOSE;
	
	/**
	 * Holds the frame of the first instance built in graphic mode. Later instances do not replace
	 * it, so the static ImageGet always reads the first window's icon.
	 */
	private static VBIWindowMainInternal io_wnd_main = null;
	public static final VBIWindowMainInternal VBIWindowMainGet() {
		return io_wnd_main;
	}

	public static final Toolkit TOOLKIT = java.awt.Toolkit.getDefaultToolkit();
	
	// ------------------------------------------------------------------------
	
	// janela principal
	
	private final VBIWindowMainInternal	io_wnd;
	/**
	 * Content pane of the frame. The desktop pane and the optional toolbar are added to it. Null
	 * in non-graphic mode.
	 */
	public final Container				io_ctn;
	/**
	 * Static, so each graphic construction replaces the pane for all instances, and a non-graphic
	 * construction resets it to null.
	 */
	public static JDesktopPane			io_dtp;
	public final JToolBar 				io_tbr;
	
	// ------------------------------------------------------------------------
	
	// gerenciador de janelas
	
	protected static ArrayList<VeSWindowChild> io_arl_show_windows = new ArrayList<VeSWindowChild>();
	
	// ------------------------------------------------------------------------
	
	// menu
	
	private VeSMenu	io_mnu = null;
	
	// rotulos do menu
	
	private static final String	is_sistema						= "SSistema";
	/**
	 * Every menu label here keeps its mnemonic as the first character and the visible text after
	 * it. For example "SSair" gives text "Sair" with mnemonic 'S'. The menu builder and
	 * actionPerformed both split the labels with charAt(0) and substring(1).
	 */
	private static final String	is_sistema_sair					= "SSair";
	private static final String	is_janela						= "JJanela";
	private static final String	is_janela_horizontal	= "HHorizontal";
	private static final String	is_janela_vertical		= "VVertical";
	private static final String is_janela_camada		= "LCamada";
	private static final String	is_janela_cascata			= "CCascata";
	private static final String	is_janela_minimizada	= "IMinimizada";
	private static final String is_ajuda					= "AAjuda";
	private static final String	is_ajuda_sobre				= "SSobre";
	
	// caso exista alguma coisa para os menus
	
	public static String[] is_permission = null;
	
	// ------------------------------------------------------------------------
	
	// construtores

	public VBIWindowMain(
			final VBIApplication	ao_application,
			final String[]		as_arguments,
			final boolean		ab_graphic
		) throws Throwable {
		// Window visibility defaults to the graphic flag: a graphic application shows its window
		// at once, a non-graphic one has none.
		this(ao_application, as_arguments, ab_graphic, ab_graphic);
	}

	public VBIWindowMain(
			final VBIApplication	ao_application,
			final String[]		as_arguments,
			final boolean		ab_graphic,
			final boolean			ab_visible
		) throws Throwable {
		this(ao_application, as_arguments, ab_graphic, ab_visible, false, false, null);
	}

	public VBIWindowMain(
			final VBIApplication	ao_application,
			final String[]		as_arguments,
			final boolean			ab_graphic,
			final boolean			ab_visible,
			final boolean			ab_resizable,
			final boolean			ab_menu
		) throws Throwable {
		this(ao_application, as_arguments, ab_graphic, ab_visible, ab_resizable, ab_menu, null);
	}
	
	public VBIWindowMain(
			final VBIApplication	ao_application,
			final String[]		as_arguments,
			final boolean		ab_graphic,
			final boolean			ab_visible,
			final boolean			ab_resizable,
			final boolean			ab_menu,
			final VBIImage 			ao_image
		) throws Throwable {
		this(ao_application, as_arguments, ab_graphic, ab_visible, ab_resizable, ab_menu, ao_image, null);
	}
	
	public VBIWindowMain(
			final VBIApplication	ao_application,
			final String[]		as_arguments,
			final boolean		ab_graphic,
			final boolean			ab_visible,		
			final boolean			ab_resizable,
			final boolean			ab_menu,
			final VBIImage 			ao_image,
			final JToolBar	ao_tb_toolbar
		) throws Throwable {
		// Default bounds are (50,50) with the screen size minus 200 in each direction. A 1920x1080
		// screen gives 1720x880, leaving a 150-pixel margin on the right and bottom. In
		// non-graphic mode the size is 0 and the screen size is never queried, since
		// Toolkit.getScreenSize throws HeadlessException in a headless environment.
		this(
			50,
			50,
			ab_graphic ? TOOLKIT.getScreenSize().width - 200 : 0,
			ab_graphic ? TOOLKIT.getScreenSize().height - 200 : 0,
			ao_application,
			as_arguments,
			ab_graphic,
			ab_visible,		
			ab_resizable,
			ab_menu,
			true,
			ao_image,
			ao_tb_toolbar
		);
	}
	
	public VBIWindowMain(
			final int			an_x,
			final int			an_y,
			final int			an_width,
			final int			an_height,
			final VBIApplication	ao_application,
			final String[]		as_arguments,
			final boolean		ab_graphic,
			final boolean			ab_visible,		
			final boolean			ab_resizable,
			final boolean			ab_menu,
			final VBIImage 			ao_image,
			final JToolBar	ao_toolbar
		) throws Throwable {
		// Same as the toolbar constructor but with explicit bounds. Decoration is fixed to true.
		this(
			an_x,
			an_y,
			an_width,
			an_height,
			ao_application,
			as_arguments,
			ab_graphic,
			ab_visible,		
			ab_resizable,
			ab_menu,
			true,
			ao_image,
			ao_toolbar
		);
	}
	
	public VBIWindowMain(
			final int			an_x,
			final int			an_y,
			final int			an_width,
			final int			an_height,
			final VBIApplication	ao_application,
			final String[]		as_arguments,
			final boolean		ab_graphic,
			final boolean			ab_visible,		
			final boolean			ab_resizable,
			final boolean			ab_menu,
			final boolean			ab_decorate,
			final VBIImage 			ao_image,
			final JToolBar	ao_toolbar
		) throws Throwable {
		// Adds the decoration flag and passes no background image, so the desktop pane gets the
		// plain grey background.
		this(
			an_x,
			an_y,
			an_width,
			an_height,
			ao_application,
			as_arguments,
			ab_graphic,
			ab_visible,		
			ab_resizable,
			ab_menu,
			ab_decorate,
			ao_image,
			null,
			ao_toolbar
		);
	}

	public VBIWindowMain(
			final int			an_x,
			final int			an_y,
			final int			an_width,
			final int			an_height,
			final VBIApplication	ao_application,
			final String[]		as_arguments,
			final boolean		ab_graphic,
			final boolean			ab_visible,		
			final boolean			ab_resizable,
			final boolean			ab_menu,
			final boolean			ab_decorate,
			final VBIImage 			ao_image,
			final VBIImage 			ao_image_background,
			final JToolBar	ao_toolbar
		) throws Throwable {
		// Graphic() is only meaningful after the superclass has received the graphic flag, so the
		// frame is built after this call.
		super(ao_application, as_arguments, ab_graphic);
		
		if (this.Graphic()) {

			// setar flag
			
			JFrame.setDefaultLookAndFeelDecorated(ab_decorate);
			// These static flags only affect frames and dialogs created afterwards. That is why
			// they are set before the inner frame is constructed.
			JDialog.setDefaultLookAndFeelDecorated(ab_decorate);
			TOOLKIT.setDynamicLayout(ab_decorate);
			
			// janela principal
			
			io_wnd = new VBIWindowMainInternal(an_x, an_y, an_width, an_height, ao_application.is_title, ab_resizable, ab_menu, ao_image);
			
			// Only the first graphic instance is registered as the main window.
			if (io_wnd_main == null) {
				io_wnd_main = io_wnd;
			}
			
			// desktop pane
			
			io_ctn = io_wnd.getContentPane();
			
			if (ao_image_background != null) {
				// Subclass of the desktop pane that paints the background image centred over the
				// normal painting.
				VBIWindowMain.io_dtp = new javax.swing.JDesktopPane() {
					Image io_image = ao_image_background.getImage();
					@Override
					public final void paintComponent(final java.awt.Graphics ao_graphic) {
						super.paintComponent(ao_graphic);
						// uma copia: os graficos de quem chama ainda pintam a borda e as janelas filhas
						java.awt.Graphics lo_graphic = ao_graphic.create();
						lo_graphic.translate(this.getWidth() / 2, this.getHeight() / 2);
						// The two translations move the origin to the pane's centre, then back by
						// half the image. For an 800x600 pane and a 200x100 image, the image is
						// drawn at (300,250).
						lo_graphic.translate(-io_image.getWidth(null) / 2, -io_image.getHeight(null) / 2);
						lo_graphic.drawImage(io_image, 0, 0, null);
						lo_graphic.dispose();
						this.repaint();
					}
				};
				
				// When a background image is used, the colour behind the image is a fixed grey,
				// not COR_CINZA.
				VBIWindowMain.io_dtp.setBackground(new java.awt.Color(204, 201, 196));
			} else {
				VBIWindowMain.io_dtp = new javax.swing.JDesktopPane();
				VBIWindowMain.io_dtp.setBackground(COR_CINZA);
			}
			
			// adicionar componentes
			
			io_ctn.add(VBIWindowMain.io_dtp);
			
			// toolbar
			
			io_tbr = ao_toolbar;
			
			// The toolbar is optional. The desktop pane goes in the default layout position, and
			// the toolbar goes north.
			if (io_tbr != null) {
				io_ctn.add(io_tbr, BorderLayout.NORTH);
			}

			// mostrar janela
			
			io_wnd.setVisible(ab_visible);
		}
		else {
			// The final fields must be assigned on every path, so the non-graphic branch sets them
			// all to null.
			io_wnd = null; io_tbr = null; io_ctn = null; io_dtp = null;
		}
	}

	// ------------------------------------------------------------------------

	// metodos
	
	public final void BoundsSet(final int an_x, final int an_y, final int an_width, final int an_height) {
		// Like the other window setters, this does nothing in non-graphic mode instead of touching
		// the null frame.
		if (Graphic()) io_wnd.setBounds(an_x, an_y, an_width, an_height);
	}
	
	public final void Close() {
		if (Graphic()) io_wnd.dispose();
	}
	
	public final void ContentPaneSet(final VeSPanel ao_content_pane) {
		if (Graphic()) io_wnd.setContentPane(ao_content_pane);
	}

	/**
	 * The inner frame's window listener calls System.exit(0) on closing. Changing this code does
	 * not stop the listener from ending the process.
	 */
	public final void DefaultCloseOperationSet(final int an_default_close_operation) {
		if (Graphic()) io_wnd.setDefaultCloseOperation(an_default_close_operation);
	}

	public final void EnabledSet(final boolean ab_enabled) {
		if (Graphic()) io_wnd.setEnabled(ab_enabled);
	}

	public static final VBIImage ImageGet() {
		// Returns null when no graphic main window was ever built.
		return io_wnd_main == null ? null : io_wnd_main.ImageGet();
	}

	public final void ImageSet(final VBIImage ao_image) {
		if (Graphic()) io_wnd.ImageSet(ao_image);
	}

	public final void LocationSet(final int an_x, final int an_y) {
		if (Graphic()) io_wnd.setLocation(an_x, an_y);
	}
	
	/**
	 * In graphic mode this needs the instance to have been built with the menu flag, otherwise it
	 * throws. In non-graphic mode it silently ignores the items.
	 */
	protected final void MenuInsert(final VBIMenuAbstract[] ao_mnu) {
		if (Graphic()) {
			if (io_mnu != null) {
				io_mnu.MenuInsert(ao_mnu);
			}
			else {
				throw new IllegalArgumentException("VBIWindowMain instatiated with no menu");
			}
		}
	}
	
	public final void PaneContentSet(final Container ao_container) {
		// Replaces the content pane that holds the desktop pane and toolbar. The replaced content
		// stays referenced by io_ctn.
		if (Graphic()) io_wnd.setContentPane(ao_container);
	}
	
	public final void SizeSet(final int an_width, final int an_height) {
		if (Graphic()) io_wnd.setSize(an_width, an_height);
	}
	
	public final void SizeMinimumSet(final int an_width, final int an_height) {
		if (Graphic()) {
			io_wnd.setMinimumSize(new Dimension(an_width, an_height));
		}
	}
	
	public final boolean Showing() {
		// Unlike the setters, these queries also check the frame reference, so they return false
		// or null instead of failing.
		return this.Graphic() && io_wnd != null && io_wnd.isShowing();
	}
	
	public final String TitleGet() {
		return this.Graphic() && io_wnd != null ? io_wnd.getTitle() : null;
	}

	public final void Validate() {
		if (Graphic()) io_wnd.validate();
	}
	
	public final boolean Visible() {
		return Graphic() && io_wnd != null && io_wnd.isVisible();
	}
	
	public final void Visible(boolean ab_visible) {
		if (Graphic()) io_wnd.setVisible(ab_visible);
	}

	public final void WindowListenerAdd(java.awt.event.WindowListener ao_listener) {
		if (Graphic()) io_wnd.addWindowListener(ao_listener);
	}

	// ------------------------------------------------------------------------
	
	protected final class VBIWindowMainInternal extends javax.swing.JFrame implements java.awt.event.ActionListener {
		
		private static final long serialVersionUID = 9124054101553157665L;

		/**
		 * Public setTitle, setResizable, setJMenuBar and the icon accessors are overridden to
		 * throw. This constructor and the image helpers therefore reach them through super, so
		 * title, resizability and menu can only be set here.
		 */
		private VBIWindowMainInternal(final int an_x, final int an_y, final int an_width, final int an_height, final String as_application_title, final boolean ab_resizable, final boolean ab_menu, final VBIImage ao_image) {
			
			super.setBounds(an_x, an_y, an_width, an_height);
			super.setResizable(ab_resizable);
			// The title joins the application name, the given title and the version.
			super.setTitle(VBIMain.ApplicationNameGet() + " - " + as_application_title + " [v" + VBIMain.ApplicationVersionGet() + "]");
					
			// menu
			
			if (ab_menu) {
				
				// The menu must be assigned before MenuInsert, which throws when no menu exists.
				// This works because the outer field initializer has already run after the
				// superclass constructor.
				VBIWindowMain.this.io_mnu = new VeSMenu();
				
				// Each item's int array gives its position: one index for a top menu, two for an
				// entry inside it. All action entries use this frame as listener.
				VBIWindowMain.this.MenuInsert(
					new VBIMenuAbstract[] {
						new VeSMenuItem(new int[] { 0 },									is_sistema.substring(1), is_sistema.charAt(0), null),
						new VeSMenuAction(new int[] { 0,0 },						is_sistema_sair.substring(1),		is_sistema_sair.charAt(0), VBIImage.sair_16x16, this),
						new VeSMenuItem(new int[] { 1 },									is_janela.substring(1),					is_janela.charAt(0), null),
						new VeSMenuAction(new int[] { 1,0 },						is_janela_horizontal.substring(1),		is_janela_horizontal.charAt(0), VBIImage.icone_16x16, this),
						new VeSMenuAction(new int[] { 1,1 },						is_janela_vertical.substring(1),		is_janela_vertical.charAt(0), VBIImage.icone_16x16, this),
						new VeSMenuAction(new int[] { 1,2 },						is_janela_camada.substring(1),			is_janela_camada.charAt(0), VBIImage.icone_16x16, this),
						new VeSMenuAction(new int[] { 1,3 },						is_janela_cascata.substring(1),			is_janela_cascata.charAt(0), VBIImage.icone_16x16, this),
						new VeSMenuAction(new int[] { 1,4 },						is_janela_minimizada.substring(1),		is_janela_minimizada.charAt(0), VBIImage.icone_16x16, this),
						new VeSMenuItem(new int[] { 2 },									is_ajuda.substring(1),						is_ajuda.charAt(0), null),
						new VeSMenuAction(new int[] { 2,1 },						is_ajuda_sobre.substring(1),				is_ajuda_sobre.charAt(0), VBIImage.zoom_mais_16x16, this)
					}
				);

				super.setJMenuBar(VBIWindowMain.this.io_mnu);
			}
			
			// setar o icone
			
			ImageSet(ao_image != null ? ao_image : VBIImage.VBI_16x16);
			
			// setar funcoes
			
			super.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
      // The default close operation is disabled, so closing the frame always goes through this
      // listener, which ends the whole process.
      super.addWindowListener(
      	new WindowAdapter() {
          public void windowClosing(WindowEvent we) {
          	System.exit(0);
          }
        }
      );
		}

		public void actionPerformed(final java.awt.event.ActionEvent ae) {
			
			// The command is the label without its mnemonic character, matching what the menu
			// items were built with.
			String ls_rotulo = ae.getActionCommand();
			
			if (ls_rotulo.equals(is_sistema_sair.substring(1))) {
				
				System.exit(0);
				
			}
			else if (
				ls_rotulo.equals(is_janela_horizontal.substring(1)) ||
				ls_rotulo.equals(is_janela_vertical.substring(1)) ||
				ls_rotulo.equals(is_janela_cascata.substring(1)) ||
				ls_rotulo.equals(is_janela_camada.substring(1)) ||
				ls_rotulo.equals(is_janela_minimizada.substring(1))
			) {
				// opcoes de arranjo de janelas nao tratam nada aqui
			}
			else if (ls_rotulo.equals(is_ajuda_sobre.substring(1))) {
				// Application is inherited from the outer class. Its version is shown in the about
				// dialog.
				new VBIVersionDialog(Application.io_version).AboutShow();
			}
			else {
				// Any command not matched above is only reported on standard error, prefixed with
				// the simple class name.
				System.err.println(
					this.getClass().getName().substring(this.getClass().getName().lastIndexOf('.') + 1) +
					"Selecionada op\u00e7\u00e3o de menu (" + ls_rotulo + ") n\u00e3o identificada"
				);
			}
		}

		@Override
		public final void setTitle(final String as_title) {
			throw new UnsupportedOperationException("Method unavailable");
		}
		
		@Override
		public final void setResizable(final boolean ab_resizable) {
			throw new UnsupportedOperationException("Method unavailable");
		}
		
		@Override
		public final void setJMenuBar(final javax.swing.JMenuBar ao_menu) {
			throw new UnsupportedOperationException("Method unavailable");
		}

		@Override
		public final Image getIconImage() {
			throw new UnsupportedOperationException("Method unavailable");
		}
		
		@Override
		public final void setIconImage(final Image ao_image) {
			throw new UnsupportedOperationException("Method unavailable");
		}	

		@Override
		public final void setVisible(final boolean ab_visible) {
			// VBIWindow.VisibleSet is called only when the frame is being shown, before Swing
			// makes it visible. Hiding skips it.
			if (ab_visible) {
				VBIWindow.VisibleSet(this);
			}
			super.setVisible(ab_visible);
		}

		private final VBIImage ImageGet() {
			// Reads the icon through super because the public getter throws. Each call builds a
			// VBIImage from the frame's current icon.
			return super.getIconImage() == null ? null : VBIImage.ImageCreate(super.getIconImage());
		}

		private final void ImageSet(final VBIImage ao_image) {
			// A null image clears the icon. The constructor instead substitutes VBI_16x16 when no
			// image is given.
			super.setIconImage(ao_image != null ? ao_image.getImage() : null);
		}
	}
}
