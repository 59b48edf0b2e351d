/*
 * A Swing installer window that asks for a destination directory and copies four named entries
 * from the installer jar into it. It then writes a shortcut script with the running Java home
 * filled in and runs that script through cmd. The constructor builds and shows the window, and one
 * listener sends each button to browsing or installing. After a successful install the window is
 * disposed.
 */
package brireLix;

import basico.Basico;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class BrireLix extends JFrame {
	
	private static final long serialVersionUID = 2L;

	private JTextField txtDirInst;
	private JButton cmdProcura, cmdInstalar;
	
	/**
	 * Used both as the default subfolder name for the install directory and in the header label.
	 */
	static final String nomSis = "TorbeRa";
	static final String nomComplSis = "Instalador - ExemploSoft";
	
	public BrireLix() {
		super(nomComplSis);
		
		URL imgURL = getClass().getResource("/images/instala.gif");
		setIconImage(new ImageIcon(imgURL).getImage());
		
		JPanel panel1, panel2, panel3;
		Border loweredetched;
		TitledBorder title;
		loweredetched = BorderFactory.createEtchedBorder(EtchedBorder.LOWERED);
		
		//painel para o icone
		panel1 = new JPanel(new FlowLayout(FlowLayout.CENTER));
		imgURL = getClass().getResource("/images/taskctrlg.gif");
		JLabel label1 = new JLabel(nomSis+" - V2.04 - ExemploSoft");
		label1.setIcon(new ImageIcon(imgURL));
		panel1.add(label1);
		
		//painel para a entrada do diretorio
		panel2 = new JPanel();
		title = BorderFactory.createTitledBorder(loweredetched, "Indique o Diretório de Instalação");
		title.setTitleJustification(TitledBorder.LEFT);
		panel2.setBorder(title);
		// The suggested destination is HOMEPATH, passed through Basico.NormPath with a backslash
		// separator, followed by nomSis.
		String dirIni = Basico.NormPath(System.getenv("HOMEPATH"),"\\") + nomSis;
		txtDirInst = new JTextField(dirIni,20);
		panel2.add(txtDirInst);
		cmdProcura = new JButton("Procura"); 
		panel2.add(cmdProcura);
		
		//painel para o botao de instalacao
		panel3 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		cmdInstalar = new JButton("Instalar");
		panel3.add(cmdInstalar);
		
		//eventos dos botoes
		EventoBotao eb = new EventoBotao();
		cmdProcura.addActionListener(eb);
		cmdInstalar.addActionListener(eb);
		
		//layout
		this.getContentPane().setLayout(new BorderLayout());
		this.getContentPane().add(panel1, BorderLayout.NORTH);
		this.getContentPane().add(panel2, BorderLayout.CENTER);
		this.getContentPane().add(panel3, BorderLayout.SOUTH);
		
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		pack();
		setLocationRelativeTo(null);
		setResizable(false);
		setVisible(true);
		
	}

	/**
	 * One listener serves both buttons; it tells them apart by comparing the event source by
	 * reference.
	 */
	private class EventoBotao implements ActionListener {
		public void actionPerformed(ActionEvent evt) {
			if (evt.getSource() == cmdProcura) {
				ProcuraDir();
			}
			if (evt.getSource() == cmdInstalar) {
				Instalar();
			}
		}
	}
	
	/**
	 * Opens a directory-only chooser at the path currently typed. The field is replaced only when
	 * the user approves, and any exception is swallowed, so the field keeps its previous text.
	 */
	private void ProcuraDir() {
		try {
			JFileChooser fc = new JFileChooser();
			fc.setDialogTitle("Selecione o Diretório para Instalar");
			fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			fc.setCurrentDirectory(new File(txtDirInst.getText()));
			fc.setDialogType(JFileChooser.CUSTOM_DIALOG);
			if (fc.showDialog(this, "Ok") == JFileChooser.APPROVE_OPTION) {  
				txtDirInst.setText(fc.getSelectedFile().getPath());
			}
		} catch (Exception e) {
		}		
	}

	/**
	 * Returns the number of bytes copied, or -1 on an I/O error. A missing entry returns 0, which
	 * callers do not treat as failure. For example, a 2500-byte entry is read in chunks of 1024,
	 * 1024 and 452, and the method returns 2500.
	 */
	private int ExtraiArq(String nomArqJar, String nomArqExt, String dirDest) {
		int lido = 0, tam = 0;
		byte[] buffer = new byte[1024];
		String nomArqDest;
		
		try (JarFile arqJar = new JarFile(nomArqJar)) {
            ZipEntry arqExt = arqJar.getEntry(nomArqExt);
            if (arqExt != null) {
                // The entry name is appended directly to the normalized directory, so the file
                // lands under its jar entry name.
                nomArqDest = Basico.NormPath(dirDest, Basico.getSepSis()) + nomArqExt;
                try (BufferedInputStream oIn = new BufferedInputStream(arqJar.getInputStream(arqExt));
                        FileOutputStream oOut = new FileOutputStream(nomArqDest)) {
                    while ((lido = oIn.read(buffer,0,buffer.length)) > 0) {
                        oOut.write(buffer, 0, lido);
                        tam = tam + lido;
                    }
                    oOut.flush();
                }
            }
        } catch (IOException ex) {
        	tam = -1;
		}
		return tam;
	}
	
	/**
	 * Copies the bundled CriaAtalhos.wsf resource line by line into dirDest, which must already
	 * end with a separator because it is concatenated directly. Lines are rewritten with the
	 * platform line separator. Returns false on any I/O error.
	 */
	private boolean GeraCriaAtalhos(String dirDest) {
		String sLin, nomArqDest;
		int i;
		String javaHome = System.getProperty("java.home");
		
		nomArqDest = dirDest + "CriaAtalhos.wsf";
		try (InputStream isIn = getClass().getResourceAsStream("/CriaAtalhos.wsf");
				BufferedReader oIn = new BufferedReader(new InputStreamReader(isIn));
				BufferedWriter oOut = new BufferedWriter(new FileWriter(nomArqDest))) {
			while ((sLin = oIn.readLine()) != null) {
				// Only the first %JAVA_HOME% on each line is replaced, and 11 is the token's
				// length. For example, "a%JAVA_HOME%b" gives i=1 and becomes "a" + javaHome + "b".
				i = sLin.indexOf("%JAVA_HOME%"); 
				if (i>= 0) {
					sLin = sLin.substring(0, i) + javaHome + sLin.substring(i+11);
				}
				oOut.write(sLin, 0, sLin.length());
				oOut.newLine();
			}
			return true;
		} catch (IOException ex) {
        	return false;
		}
	}
	
	private void Instalar() {
		
		// The blank check uses trimmed text, but the path used later is the untrimmed field value.
		if (txtDirInst.getText().trim().equals("")) {
			JOptionPane.showMessageDialog(this,"Indique o Diretório de Instalação.",nomComplSis,JOptionPane.WARNING_MESSAGE);
			txtDirInst.grabFocus();
			return;
		}
		
		// Every early return below restores the default cursor before leaving.
		setCursor(new Cursor(Cursor.WAIT_CURSOR));

		String dirDest = Basico.NormPath(txtDirInst.getText(), Basico.getSepSis());
		File f = new File(dirDest);
		
		// aceita tambem um diretorio ja existente
		if (!f.mkdirs() && !f.isDirectory()) {
			JOptionPane.showMessageDialog(this, "Não foi possível criar/acessar o diretório destino.", nomComplSis,JOptionPane.ERROR_MESSAGE);
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			return;			
		}
		
		// The jar name is relative, so it is resolved against the process working directory. An
		// I/O error on any file stops the install with an error message.
		if ((ExtraiArq("BrireLix.jar", "TorbeRa.jar", dirDest) < 0)
				|| (ExtraiArq("BrireLix.jar", "jna.jar", dirDest) < 0)
				|| (ExtraiArq("BrireLix.jar", "TorbeRa.ico", dirDest) < 0)
				|| (ExtraiArq("BrireLix.jar", "leiame.txt", dirDest) < 0)) {
			// The || chain stops at the first failed extraction, so later files are not attempted.
			// Files already copied stay in place.
			JOptionPane.showMessageDialog(this, "Não foi possível extrair os arquivos do programa.", nomComplSis,JOptionPane.ERROR_MESSAGE);
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			return;
		}
		// If the script cannot be written, shortcut creation is skipped and the install still
		// reports completion.
		if (GeraCriaAtalhos(dirDest)) {
			// The script path is quoted so a directory containing spaces stays one argument. cmd
			// /c opens the .wsf through its Windows file association.
			String cmd = "cmd /c \"" + dirDest + "CriaAtalhos.wsf\"";
			Basico.Exec(cmd);
		}
		
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

		String s = "INSTALAÇÃO CONCLUÍDA.\n\nReinicialize a máquina para a carga da lista de processos.\n\n";
		JOptionPane.showMessageDialog(this, s, nomComplSis, JOptionPane.INFORMATION_MESSAGE);
		dispose();
		
	}
	
	public static void main(String args[]) {
		// The constructor builds and shows the window itself, so main only needs to create it.
		new BrireLix();
	}
	
}
