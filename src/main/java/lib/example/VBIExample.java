package lib.example;

import image.VBIImage;

import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JToolBar;

import lib.VBI;
import lib.VBIApplication;
import lib.graphic.menu.VBIMenuAbstract;
import lib.graphic.menu.VeSMenuAction;
import lib.graphic.window.VBIWindowMain;
import lib.graphic.window.VeSWindowProgress;
import lib.graphic.window.VeSWindowProgress.VeSWindowProgressException;
import lib.type.VeSMethod;
import lib.version.VBIVersion;

/**
 * Programa de exemplo: a janela principal com menu e barra de ferramentas, e a entrada
 * Sistema > Contar, que faz uma contagem na janela de progresso. Sem tela (JVM "headless") nao ha
 * janela e a contagem roda logo, com as mensagens no console.
 */
public final class VBIExample extends VBIWindowMain implements ActionListener {

	private static final String	is_contar	= "Contar";
	private static final int	in_maximum	= 30;

	private VeSWindowProgress io_progress = null;

	public VBIExample(final String[] as_arguments, final boolean ab_graphic) throws Throwable {
		super(new VBIApplication("Exemplo", "Janela principal", new VBIVersion("1.0")), as_arguments, ab_graphic, ab_graphic, true, true, null, new JToolBar());
		if (Graphic()) {
			MenuInsert(new VBIMenuAbstract[] { new VeSMenuAction(new int[] { 0,0 }, is_contar, 'C', VBIImage.icone_16x16, this) });
			final JButton lo_btn_contar = new JButton(is_contar, VBIImage.icone_16x16);
			lo_btn_contar.addActionListener(this);
			io_tbr.add(lo_btn_contar);
		}
	}

	public void actionPerformed(final ActionEvent ae) {
		CountShow();
	}

	// a tarefa: conta ate o maximo, um passo a cada 100 ms; o cancelamento interrompe a espera
	public final Integer Count(final Integer an_maximum) throws InterruptedException {
		io_progress.ProcessMessageSet("Contando at\u00e9 " + an_maximum + " ...");
		int ln_count = 0;
		while (ln_count < an_maximum) {
			Thread.sleep(100);
			ln_count++;
			io_progress.ProgressValueIncrement();
			io_progress.ProgressMessageSet("Contados " + ln_count + " de " + an_maximum);
		}
		return ln_count;
	}

	// roda a contagem atras da janela de progresso e mostra o que ela retornou
	public final void CountShow() {
		io_progress = new VeSWindowProgress("Contagem", "Processo em andamento, aguarde ...", "", true, in_maximum);
		io_progress.CloseQuestionSet("Cancelar a contagem?");
		String ls_result;
		try {
			ls_result = "Contagem terminada: " + io_progress.MethodExecute(new VeSMethod(this, "Count", Integer.class), new Object[] { in_maximum });
		} catch (final VeSWindowProgressException ex) {
			ls_result = "Contagem cancelada: " + ex.getMessage();
		} catch (final Exception ex) {
			ls_result = "Erro na contagem: " + ex;
		}
		if (Graphic()) {
			JOptionPane.showMessageDialog(VBIWindowMainGet(), ls_result, "Resultado", JOptionPane.INFORMATION_MESSAGE);
		} else {
			VBI.Trace(ls_result);
		}
	}

	public static void main(final String[] as_arguments) throws Throwable {
		final VBIExample lo_example = new VBIExample(as_arguments, !GraphicsEnvironment.isHeadless());
		if (!Graphic()) {
			lo_example.CountShow();
		}
	}
}
