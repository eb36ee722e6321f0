/*
 * Runs a caller's task on a worker thread while a Swing window shows a process message, a progress
 * message, an optional progress bar and an optional cancel button, then reports the result, a
 * failure or a cancellation back on the caller's thread. ThreadExecute starts the worker, shows
 * the window and blocks in join until the worker hides it. The cancel button and WindowClose
 * interrupt the worker. The flags ib_cancel and io_exception are shared by both threads and are
 * reset at the start of each run. When VBIMain.Graphic() is false no window is built, the task
 * runs directly on the calling thread and messages go to VBI.Trace.
 */
package lib.graphic.window;

import image.VBIImage;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.InvocationTargetException;

import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.WindowConstants;

import lib.VBI;
import lib.VBIMain;
import lib.device.DeviceProgressCallback;
import lib.graphic.VeSButton;
import lib.graphic.VeSGui;
import lib.graphic.VeSLabel;
import lib.type.VeSMethod;

public final class VeSWindowProgress {

	/**
	 * Null when not in graphic mode, so every public method guards on io_window or
	 * VBIMain.Graphic() before touching it.
	 */
	private final Window io_window;
	/**
	 * Replaced on each ThreadExecute; Running, Cancel and WindowClose act on the latest worker.
	 */
	private Thread io_thread = null;
	/**
	 * Written by the worker and read by the caller after the run ends, then thrown from
	 * ThreadExecute.
	 */
	private Exception io_exception = null;
	private final boolean ib_cancel_allow;
	/**
	 * True only when a window exists; it decides whether the task runs on a new thread behind the
	 * window or directly on the caller's thread.
	 */
	private boolean ib_visible;
	/**
	 * Set only when the operator confirms cancelling; it is checked before io_exception, so a
	 * cancel wins over a failure.
	 */
	private boolean ib_cancel = false;
	/**
	 * When non-null, cancelling first asks this yes/no question and proceeds only on yes.
	 */
	private String is_close_question = null;

	public static final int DO_NOTHING_ON_CLOSE = 0;

	/**
	 * Thrown by ThreadExecute after a confirmed cancel; the no-argument form carries the operator
	 * message.
	 */
	public static class VeSWindowProgressException
extends DeviceProgressCallback.ProgressException {

private static final long serialVersionUID = 3452125913737053675L;
public VeSWindowProgressException() {
	super("Closed by operator");
}
public VeSWindowProgressException(final String as_message) {
	super(as_message);
}
}

public final void CloseQuestionSet(final String as_close_question) {
	is_close_question = as_close_question;
}

/**
 * Fixed 600x200 window with absolute layout; in_width and in_height hold its current size and are
 * used to centre it on screen.
 */
private final class Window
extends VeSWindowResponse
implements VeSGui{

private static final long serialVersionUID = 5815633701493040296L;
private final Container io_ctn;
private int in_width = 600, in_height = 200;
private final Dimension io_dms_screen_size = Toolkit.getDefaultToolkit().getScreenSize();
private final VeSLabel io_lbl_message_process =
 new VeSLabel(20, 10, in_width-40, 30, 0, 0, null, HELVETICA_22, "Processo em andamento, aguarde ..."); 
private final VeSLabel io_lbl_message_progress =
 new VeSLabel(20, 50, in_width-40, 25, 0, 0, null, TIMESROMAN_18, "");
private final VeSButton io_btn_cancelar = 
 new VeSButton(
  250,130,100,30,
  FONTE_BUTTON_BOLD,
  "Cancelar",
  'C', VBIImage.cancelar_22x22,
  new ActionListener() {
   // The click goes through setUnvisible, so the confirmation question applies to the button too.
   public void actionPerformed(final ActionEvent ae) {
    setUnvisible();
   }
   });

private JProgressBar io_pgb_progress = null;

private Window(final String as_title, final String as_process) {
 this(as_title, as_process, null);
}

private Window(final String as_title, final String as_process, final String as_progress) {
 this(as_title, as_process, as_progress, 0);
}

private Window(final String as_title, final String as_process,
final String as_progress, final int an_pgb_maximum) {
 super(as_title, 600, 200);
 VeSGui.VeSGuiUtil.RegisterComponentForLookUpdate(this);
 io_ctn = getContentPane();
 // A null title gives a window without frame decorations.
 if(as_title == null) {
  setUndecorated(true);
 }
 setResizable(false);
 io_ctn.setLayout(null);
 if (as_process!= null) {
  io_lbl_message_process.setText(as_process); 
 }
 if (as_progress != null) {
  io_lbl_message_progress.setText(as_progress);
 }
 io_pgb_progress = new JProgressBar();
 io_pgb_progress.setBounds(150, 90, 300, 30);
 io_ctn.add(io_lbl_message_process); 
 io_ctn.add(io_lbl_message_progress); 
 io_ctn.add(io_pgb_progress);
 io_ctn.add(io_btn_cancelar);
 requestFocus();
}

/**
 * If there is no question or the operator answers yes, the run is marked cancelled, the window is
 * closed and the worker interrupted; the task stops only if it reacts to the interrupt.
 */
private final void setUnvisible() {
 if( VeSWindowProgress.this.is_close_question == null ||
 VBIWindowMessage.Show(null, VeSWindowProgress.this.is_close_question, JOptionPane.YES_NO_OPTION,
  new Object[] {VBIWindowMessage.YES_OPTION, VBIWindowMessage.NO_OPTION},
  VBIWindowMessage.NO_OPTION) == VBIWindowMessage.YES_OPTION) {
  VeSWindowProgress.this.ib_cancel = true; 
  VeSWindowProgress.this.WindowClose();
  if(VeSWindowProgress.this.io_thread != null) {
   VeSWindowProgress.this.io_thread.interrupt();
  }
 }
}

@Override
protected final void Close() {
 // DO_NOTHING and HIDE keep the base close behaviour; any other mode treats closing the window as
 // a cancel request.
 switch(CloseOperationGet()) {
  case DO_NOTHING_ON_CLOSE:
  case HIDE_ON_CLOSE: super.Close(); break;
  default: setUnvisible(); break;
 }
}

/**
 * -1 hides the bar, a positive value becomes its maximum with the painted percent string, and 0 or
 * any other negative value makes it indeterminate; for example 100 followed by setValue(25) shows
 * 25%.
 */
private final void ProgressBarSet(final int an_bar_value) {
 io_pgb_progress.setVisible(an_bar_value!= -1);
 if(io_pgb_progress.isVisible()) {
  if(an_bar_value > 0) {
   io_pgb_progress.setMaximum(an_bar_value);
   io_pgb_progress.setStringPainted(true);
  } else {
   io_pgb_progress.setIndeterminate(true);
  }
 } else {
  // without a progress bar the window shrinks and the button takes its place
  in_height -= io_pgb_progress.getHeight() + 10;
  // With the 30-pixel bar, in_height drops from 200 to 160 and the button moves up to y=90.
  io_btn_cancelar.setLocation(io_btn_cancelar.getX(), io_pgb_progress.getY());
  setBounds((io_dms_screen_size.width-in_width)/2, 
   (io_dms_screen_size.height-in_height)/2, in_width, in_height);
 }
}

/**
 * Shrinks only the bounds and not in_height, so repeated calls don't add up; with the 30-pixel
 * button the 200 height becomes 170. Hiding the button also puts a dummy button in its place as
 * the root pane's default button.
 */
private final void CancelAllowSet(final boolean ab_cancel_allow) {
 io_btn_cancelar.setVisible(ab_cancel_allow);
 int ln_height = in_height;
 if(io_btn_cancelar.isVisible()) {
  getRootPane().setDefaultButton(io_btn_cancelar);
  setDefaultCloseOperation(HIDE_ON_CLOSE);
 } else {
  getRootPane().setDefaultButton(new VeSButton(null));
  setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
  ln_height = in_height - io_btn_cancelar.getHeight();
 }
 // Centres the window: with a 600 width the x offset is (screen width - 600) / 2.
 setBounds((io_dms_screen_size.width-in_width)/2, 
  (io_dms_screen_size.height-ln_height)/2, in_width, ln_height);
}
}

private VeSWindowProgress() {
 io_window = null;
 ib_visible = false;
 ib_cancel_allow = false;
}

/**
 * The shorter constructors fill defaults: no progress text, cancel allowed, visible, and a bar
 * maximum of -1, which hides the bar.
 */
public VeSWindowProgress(final String as_title,final String as_process) {
 this(as_title, as_process, null, true);
}

public VeSWindowProgress(final String as_title,final String as_process,final boolean ab_cancel_allow) {
 this(as_title, as_process, null,ab_cancel_allow);
}

public VeSWindowProgress(final String as_title,final String as_process,final boolean ab_cancel_allow,final boolean ab_visible) {
 this(as_title, as_process, null,ab_cancel_allow,ab_visible);
}

public VeSWindowProgress(final String as_title, final String as_process,final String as_progress) {
 this(as_title, as_process, as_progress, true);
}

public VeSWindowProgress(final String as_title, final String as_process,final String as_progress,final int an_bar_maximum) {
 this(as_title, as_process, as_progress, true, an_bar_maximum);
}

public VeSWindowProgress(final String as_title, final String as_process,
final String as_progress, final boolean ab_cancel_allow) {
 this(as_title, as_process, as_progress, ab_cancel_allow, -1);
}

public VeSWindowProgress(final String as_title, final String as_process,
final String as_progress, final boolean ab_cancel_allow, final int an_bar_maximum) {
 this(as_title, as_process, as_progress, ab_cancel_allow, true, an_bar_maximum);
}

public VeSWindowProgress(final String as_title, final String as_process,
final String as_progress,final boolean ab_cancel_allow,final boolean ab_visible) {
 this(as_title, as_process,as_progress, ab_cancel_allow,ab_visible,-1);
}

public VeSWindowProgress(final String as_title, final String as_process,
final String as_progress, final boolean ab_cancel_allow,
final boolean ab_visible, final int an_bar_maximum) {
 // The bar is shown, sized or hidden right after the window is built.
 if(VBIMain.Graphic()) {
  io_window = new Window(as_title, as_process, as_progress, an_bar_maximum);
  io_window.ProgressBarSet(an_bar_maximum);
 } else {
  io_window = null;
 }
 // Default cancel setting for the MethodExecute and ThreadExecute overloads that take no flag.
 ib_cancel_allow = ab_cancel_allow;
 // sem janela nao ha o que mostrar: a tarefa roda na thread de quem chama
 ib_visible = ab_visible && io_window != null;
}

public final Object MethodExecute(final VeSMethod ao_method) 
throws VeSWindowProgressException, Exception {
 return MethodExecute(ao_method, null, ib_cancel_allow);
}

public final Object MethodExecute(final VeSMethod ao_method, 
final boolean ab_cancel_allow) 
throws VeSWindowProgressException, Exception {
 return MethodExecute(ao_method, null, ab_cancel_allow);
}

public final Object MethodExecute(final VeSMethod ao_method, final Object[] ao_arguments) 
throws VeSWindowProgressException, Exception {
 return MethodExecute(ao_method, ao_arguments, ib_cancel_allow);
}

/**
 * Wraps the method call in a Runnable for ThreadExecute and unwraps InvocationTargetException: an
 * Exception cause is kept as is, a ThreadDeath cause ends the run silently, and any other cause is
 * wrapped with its message.
 */
public final Object MethodExecute(final VeSMethod ao_method,
final Object[] ao_arguments, final boolean ab_cancel_allow) throws VeSWindowProgressException, Exception {
 if(ao_method == null) {
  throw new IllegalArgumentException("Method to execute must be specified");
 }
 // One-element array so the anonymous Runnable can hand the result back to this method.
 final Object[] lo_return = new Object[] {null};
 ThreadExecute(new Runnable() {
  public void run() {
    try {
     lo_return[0] = ao_method.Invoke(ao_arguments);
    } catch(final InvocationTargetException ex) {
     // Returns with no result and no stored exception, so the caller gets null unless a cancel was
     // recorded.
     if(ex.getCause() instanceof ThreadDeath) {
      return;
     } else if(ex.getCause() instanceof Exception) {
      io_exception = (Exception)ex.getCause();
     } else {
      io_exception = new VeSWindowProgressException(
       "Exce\u00e7\u00e3o da \"Thread\" n\u00e3o identificada: " + ex.getCause().getMessage());
     }
    } catch (final Exception ex) {
     ex.printStackTrace();
     io_exception = ex;
    } finally {
     // When a window is used, it is closed from the worker as soon as the call ends, normally or
     // not.
     if(ib_visible) {
      CloseOperationSet(WindowConstants.DISPOSE_ON_CLOSE);
      WindowClose();
     }
    }
  }
 }, ab_cancel_allow);
 // Reached only when ThreadExecute did not throw; null if the method returned null or the run
 // ended on ThreadDeath.
 return lo_return[0];
}

public final void ThreadExecute(final Runnable ao_thread) throws VeSWindowProgressException,Exception {
 ThreadExecute(ao_thread, ib_cancel_allow);
}

/**
 * Blocks the caller until the task ends, then throws VeSWindowProgressException after a cancel, or
 * the task's exception if one was stored.
 */
public final void ThreadExecute(final Runnable ao_thread, final boolean ab_cancel_allow)
throws VeSWindowProgressException, Exception {
 if(ao_thread == null) {
  throw new IllegalArgumentException("Thread to execute must be specified");
 }
 // Reset so a reused instance never rethrows the outcome of an earlier run.
 ib_cancel = false;
 io_exception = null;
 io_thread = new Thread("VBIWindowProgress.Process") {
  public void run() {
   if(VBIMain.Graphic()) {
    // wait until the window is on screen
    while(ib_visible && !io_window.isShowing()) {
     yield();
    }
    io_window.io_btn_cancelar.requestFocus();
   }
   try {
    // Runnable.run cannot throw checked exceptions, so this stores runtime exceptions; Errors
    // still propagate out of the worker.
    ao_thread.run();
   } catch (final Exception ex) {
    io_exception = ex;
   } finally {
    if(ib_visible) {
     io_window.setVisible(false);
    }
   }
  }
 };
 // The button state is set before showing so the size is right; the worker is started first and
 // spins until the window is showing, while the caller waits in join.
 if(ib_visible) {
  io_window.CancelAllowSet(ab_cancel_allow);
  io_thread.start();
  io_window.setVisible(true);
  try {
   io_thread.join();
  } catch(final InterruptedException ie) {
   // an interrupted wait is ignored
  }
 } else {
  // run(), not start(): the task runs on the calling thread, and the wait loop is skipped because
  // ib_visible is false.
  io_thread.run();
 }
 if(ib_cancel) {
  throw new VeSWindowProgressException();
 } else if(io_exception != null) {
  throw io_exception;
 }
}

/**
 * Brings the window to the front on each update; without a window the text is traced instead.
 */
public final void ProcessMessageSet(final String as_process_message) {
 if(VBIMain.Graphic()) {
  io_window.toFront();
  io_window.io_lbl_message_process.setText(as_process_message);
 } else {
  VBI.Trace(as_process_message);
 }
}

public final void ProgressMessageSet(final String as_progress_message) {
 if(VBIMain.Graphic()) {
  io_window.toFront();
  io_window.io_lbl_message_progress.setText(as_progress_message);
 } else {
  VBI.Trace(as_progress_message);
 }
}

/**
 * Also shows or hides the cancel button; in non-graphic mode the message is dropped and not
 * traced.
 */
public final void ProgressMessageSet(final String as_progress_message, final boolean ab_enable) {
 if(VBIMain.Graphic()) {
  io_window.toFront();
  io_window.io_lbl_message_progress.setText(as_progress_message);
  io_window.CancelAllowSet(ab_enable);
 }
}

/**
 * The window is disposed only if it is visible, but any current worker is interrupted either way.
 */
public final void WindowClose() {	
 	if(VBIMain.Graphic() && io_window.isVisible()) { 
 		io_window.dispose(); 
 	}
	
 if(io_thread != null) {
  io_thread.interrupt(); 
 }
}

/**
 * Simulates the button click, which may ask the question; returns true only while the worker's
 * interrupt flag is still set, and the task can clear it.
 */
public final boolean Cancel() {
 if(VBIMain.Graphic()) {
  io_window.io_btn_cancelar.doClick();
 }
 return io_thread != null && io_thread.isInterrupted();
}

public final boolean Canceled() {
 return ib_cancel;
}

public final boolean Running() {
 return io_thread != null && io_thread.isAlive();
}

public final String TitleGet() {
 return io_window != null ? io_window.getTitle() : null;
}

public final void TitleSet(final String as_title) {
 if(io_window != null) {
  io_window.setTitle(as_title);
 }
}

public final void CloseOperationSet(final int an_close_operation) {
 if(io_window != null) { 
  io_window.CloseOperationSet(an_close_operation);
 }
}

public final void ProgressValueSet(final int an_value) {
 if(io_window != null) {
  io_window.io_pgb_progress.setValue(an_value);
 }
}

public final void ProgressValueIncrement() {
 if(io_window != null) {
  io_window.io_pgb_progress.setValue(io_window.io_pgb_progress.getValue() + 1);
 }
}

/**
 * Takes effect on the next ThreadExecute and is forced false when there is no window.
 */
public final void VisibleSet(final boolean ab_visible) {
 ib_visible = ab_visible && io_window != null;
}

/**
 * The content pane has no layout manager, so the component needs bounds set by the caller to
 * appear.
 */
public final void ComponentAdd(Component ao_component) {
 if(io_window != null) {
  io_window.io_ctn.add(ao_component);
 }
}

/**
 * Can only grow the window; from 600x200, a call with 700x250 re-centres it, while 500x250 throws.
 * After the bar is hidden, 160 becomes the smallest allowed height.
 */
public final void Resize(final int an_width, final int an_height) {
 if(io_window != null) {
  if(io_window.in_width > an_width ||
  io_window.in_height > an_height) {
   throw new IllegalArgumentException("Window width and height can't be reduced");
  }
  io_window.in_width = an_width;
  io_window.in_height = an_height;
  io_window.setBounds((io_window.io_dms_screen_size.width-an_width)/2, 
   (io_window.io_dms_screen_size.height-an_height)/2, an_width, an_height);
 }
}
}
