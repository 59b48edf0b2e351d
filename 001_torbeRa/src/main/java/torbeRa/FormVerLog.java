package torbeRa;

import basico.Basico;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.PrintJob;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Read-only view of the TorbeRa.log file in the working directory. It is shown as soon as it is
 * built.
 */
public class FormVerLog extends JFrame {
    
    //Componentes
    private JTextArea txtLog;
    private JMenuItem mnuLimpar, mnuSalvar, mnuImprimir, mnuSair, mnuCopiar, mnuSelecionar;

    // Classe associada a eventos genéricos da classe FormVerLog
    private class EventoMenu implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            if (e.getSource() == mnuLimpar) {LimparArq();}
            if (e.getSource() == mnuSalvar) {SalvarArq();}
            if (e.getSource() == mnuImprimir) {Imprimir();}
            if (e.getSource() == mnuSair) {dispose();}
            if (e.getSource() == mnuCopiar) {txtLog.copy();}
            if (e.getSource() == mnuSelecionar) {txtLog.selectAll();}
        }
    }

    public FormVerLog (final Component pai) {
        // Chamo o contrutor da JFrame
        super("Log do Sistema");

        // Ícone
        URL imgURL = getClass().getResource("/images/arquivo.gif");
        setIconImage(new ImageIcon(imgURL).getImage());

        // Menu Principal
        //->Arquivo
        mnuLimpar = new JMenuItem("Limpar");
        mnuSalvar = new JMenuItem("Salvar como");
        mnuImprimir = new JMenuItem("Imprimir");
        mnuSair = new JMenuItem("Sair");
        
        JMenu menuArq = new JMenu("Arquivo");
        menuArq.setMnemonic('A');
        menuArq.add(mnuLimpar);
        menuArq.add(mnuSalvar);
        menuArq.addSeparator();
        menuArq.add(mnuImprimir);
        menuArq.addSeparator();
        menuArq.add(mnuSair);
        //->Editar
        mnuCopiar = new JMenuItem("Copiar (Ctrl-C)");
        mnuSelecionar = new JMenuItem("Selecionar Tudo (Ctrl-A)");
        JMenu menuEditar = new JMenu("Editar");
        menuEditar.setMnemonic('E');
        menuEditar.add(mnuCopiar);
        menuEditar.addSeparator();
        menuEditar.add(mnuSelecionar);
        
        // Construo o MenuBar
        JMenuBar menuBar = new JMenuBar();
        menuBar.add(menuArq);
        menuBar.add(menuEditar);
        // Atribuo menubar para o frame
        setJMenuBar(menuBar);
        
        // Ativo listener para os menus 
        EventoMenu em = new EventoMenu();
        mnuLimpar.addActionListener(em);
        mnuSalvar.addActionListener(em);
        mnuImprimir.addActionListener(em);
        mnuSair.addActionListener(em);
        mnuCopiar.addActionListener(em);
        mnuSelecionar.addActionListener(em);
        
        // Textarea com scroolbar para apresentar o Log
        txtLog = new JTextArea(24,60);
        // The log is read once when the window opens and is not refreshed afterwards.
        txtLog.setText(CarregaArqLog());
        JScrollPane panel = new JScrollPane(txtLog);
        getContentPane().add(panel);
        pack();
        setLocationRelativeTo(pai);
        setVisible(true);
    }

    // Método para limpar o arquivo de Log (apaga output)
    private void LimparArq () {
        //Inicializações
        File f;
        String s;
        int r;

        // Pergunto se deseja continuar
        s = "Deseja realmente limpar o arquivo de Log atual?";
        r = JOptionPane.showConfirmDialog(this,s,"TorbeRa - CJDinfo",JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
        // Se continuar, mato o arquivo de Log
        if (r == JOptionPane.YES_OPTION) {
            // The file is deleted first and then the view is cleared, so the screen matches the
            // now-missing file.
            f = new File("TorbeRa.log"); f.delete();
            txtLog.setText("");
        }
    }

    // Método para salvar o arquivo de Log
    private void SalvarArq () {
        //Inicializações
        JFileChooser fc;
        String s;

        // Apresento um JFileChooser para o usuário indicar o arquivo de saída
        fc = new JFileChooser();
        fc.setDialogTitle("Indique o arquivo para escrita:");
        fc.setDialogType(JFileChooser.SAVE_DIALOG);

        // Prossigo somente se o usuário confirmou o arquivo
        if (fc.showDialog(this,"Ok") == JFileChooser.APPROVE_OPTION) {
            // Inicializo o objeto para escrita texto (sem append)
            // false means an existing file is overwritten rather than appended to.
            try (BufferedWriter oArq = new BufferedWriter(new FileWriter(fc.getSelectedFile(),false))) {
                // Obtenho o texto do txtLog
                s = txtLog.getText();      
                oArq.write(s, 0, s.length());
            }
            catch (Exception e) {
                JOptionPane.showMessageDialog(this,"Erro na escrita do arquivo.");
            }
        }
    }    

    // Imprime o conteúdo do Log (com diálogo da impressora)
    private void Imprimir () {
        // Obtenho um graphics do PrintJob criando um frame (diálogo da impressora)
        Frame frame = new Frame();
        Toolkit toolKit = frame.getToolkit();
        PrintJob printJob = toolKit.getPrintJob(frame, "", null);
        // getPrintJob returns null when the user cancels the dialog.
        if (printJob != null)
        {
            // Obtenho o graphics para a impressão
            Graphics graphics = printJob.getGraphics();
            // Indico um recuo nas margens
            txtLog.setMargin(new Insets(20,20,20,20));
            // Imprime-o utilizando o graphics obtido
            txtLog.print(graphics);
            //  Finalizo o diálogo da impressora
            printJob.end();
        }
        // Runs in both branches, so the temporary frame never stays open.
        frame.dispose();
    }

    // Carrega Log
    private String CarregaArqLog () {
        //Inicializações
        StringBuffer result = new StringBuffer();
        String s;

        // O arquivo de Log deve existir
        if (Basico.ExisteArq("TorbeRa.log")) {
            try (BufferedReader oArq = new BufferedReader(new FileReader("TorbeRa.log"))) {
                // Leio o arquivo até seu final
                while ((s = oArq.readLine()) != null) {
                    // readLine strips line endings, so "\n" is added back to keep one log entry
                    // per line.
                    result.append(s + "\n");
                }
            }
            catch (Exception e) {
                // On a read error the message is added after any lines already read.
                result.append("\nERRO na leitura do arquivo de Log.");
            }
        }
        return result.toString();
    }
}
