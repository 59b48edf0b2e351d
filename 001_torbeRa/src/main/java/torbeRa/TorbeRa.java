package torbeRa;

import basico.Basico;
import basico.Cripto;
import basico.RegLog;

import com.sun.jna.ptr.IntByReference;

import comum.ProcAtu;
import comum.ProcVer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.ListCellRenderer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class TorbeRa extends JFrame{
	//declaração de variáveis globais - componentes:
	private JList<String> lstProcAtu; //lista dos processos atuais
	private JList<String> lstProcAce; //lista dos processos aceitos
	private JButton cmdDecInst; //botão de decremento de instância do processo aceito
	private JButton cmdExcProc; //botão para excluir o processo aceito
	private JMenuItem mnuVerLog; //menu ver log
	private JMenuItem mnuSair; //menu sair
	private JMenuItem mnuProcAtu; //menu acesso a aba de processos atuais
	private JMenuItem mnuProcAce; //menu acesso a aba de processotos aceitos
	private JMenuItem mnuAtualiza; //menu atualizar listas de processos
	private JMenuItem mnuConteudo; //menu conteudo do arquivo de ajuda
	private JMenuItem mnuSobre; //menu sobre
	private JTabbedPane tabPanel; //contem as abas de listas de processos
	//declaração de constantes globais:
	final static String nomSis = "TorbeRa"; //nome do sistema
	final static String nomArqDat = "TorbeRa.dat"; //nome do arquivo de dados
	final static String nomArqLog = "TorbeRa.log"; //nome do arquivo de log
	final static String nomComplSis = "TorbeRa - AcmeSoft"; //nome completo do sistema
	final ImageIcon bootIcon; //imagem de processos criados no boot
	final ImageIcon posIcon; //imagem de processos criados após o boot
	final static char cCriptKey = 'C'; //caractere chave para criptografia do arquivo de dados
	//declaração de vetores:
	private Vector<ProcAtu> listProcAtu; //lista dos processos atuais
	private Vector<ProcVer> listProcVer; //lista dos processos aceitos
	
	public TorbeRa(byte tipoProc){
		super("TorbeRa - AcmeSoft - Processos Atuais:"); //nome do form
		//seta o ícone do programa
		URL imgURL = getClass().getResource("/images/torbera.gif");
		setIconImage(new ImageIcon(imgURL).getImage());
		//definição das imagens para serem usadas no painel 1:
		//processo criado no boot:
		imgURL = getClass().getResource("/images/engrena_cinza.gif");
		bootIcon = new ImageIcon(imgURL);
		//processo criado após o boot:
		imgURL = getClass().getResource("/images/engrena_amarela.gif");
		posIcon = new ImageIcon(imgURL);
		//definição do arquivo de log:
		RegLog.setArqLog(nomArqLog);
		//criação das listas de processos:
		listProcAtu = new Vector<ProcAtu>(); //processos atuais;
		listProcVer = new Vector<ProcVer>(); //processos aceitos;
		//verifica se a lib usada existe:
		if (!Basico.ExisteArq("jna.jar")){ //lib não encontrada
			ErroLog("FATAL: Lib jna.jar nao encontrada!");
			dispose(); //encerra
			return;
		};
		//carrega a lista original de processos atuais:
		if (CarregaProcAtu(listProcAtu) == 0){
			ErroLog("Não foi possível carregar a lista de processos atual.");
			dispose(); //encerra
			return;
		}
		//carrega o arquivo de dados (processos aceitos):
		if (CarregaArqDados(listProcVer) == 0){
			//o arquivo de dados está vazio (ainda não foi criado):
			//carrega a lista de processos aceitos com a lista original de processos atual:
			CarregaProcVerAtu(listProcVer, listProcAtu);
			//salva no arquivo de dados:
			GravaArqDados(listProcVer);
			//encerra (primeira instalação)
			if(tipoProc == 2) {
				dispose();
				return;
			}
		}
		//a partir de aqui a inicialização já foi feita:
		//compara a lista atual de processos com listProcVer:
		ComparaProcVerAtu(listProcVer, listProcAtu);
		//verifica se a chamada é via inicialização do sistema:
		if(tipoProc == 2){ //chamada na inicialização do sistema:
			//gera o alerta de novos processos:
			GeraAlerta(listProcVer, listProcAtu);
			//salva no arquivo de dados:
			GravaArqDados(listProcVer);
			dispose(); 
			return;
		}
		//cria a aba de processos atuais:
		String[] mProcAtu = ListaProcAtu(listProcAtu);
		lstProcAtu = new JList<String> (mProcAtu);
		lstProcAtu.setCellRenderer(new ResultCellRenderer());
		JScrollPane panel1A = new JScrollPane(lstProcAtu);
		JPanel panel1B = new JPanel(); //legenda
		JLabel lblLeg1 = new JLabel(" = processo criado no boot    ");
		lblLeg1.setIcon(bootIcon); //imagem processo criado no boot
		JLabel lblLeg2 = new JLabel(" = processo criado após o boot");
		lblLeg2.setIcon(posIcon); //imagem processo criado após o boot
		panel1B.add(lblLeg1);
		panel1B.add(lblLeg2);
		JPanel panel1 = new JPanel(new BorderLayout(5, 5));
		panel1.add(panel1A, BorderLayout.NORTH); //a lista de processos
		panel1.add(panel1B, BorderLayout.CENTER); //a legenda
		//cria a aba de processos aceitos:
		String[] mProcAce = ListaProcVer(listProcVer);
		lstProcAce = new JList<String>(mProcAce); //lista de processos
		JScrollPane panel2A = new JScrollPane(lstProcAce); //scroll
		JPanel panel2B = new JPanel(new FlowLayout(FlowLayout.RIGHT)); //botões
		cmdDecInst = new JButton("Decrementa Instância");
		panel2B.add(cmdDecInst);
		cmdExcProc = new JButton("Exclui Processo");
		panel2B.add(cmdExcProc);
		JPanel panel2 = new JPanel(new BorderLayout(5, 5));
		panel2.add(panel2A, BorderLayout.NORTH); //a lista de processos
		panel2.add(panel2B, BorderLayout.CENTER); //os botões
		//cria as abas de acesso:
		tabPanel = new JTabbedPane();
		tabPanel.addTab("Processos Atuais", panel1);
		tabPanel.addTab("Processos Aceitos", panel2);
		getContentPane().add(tabPanel);
		//cria o menu:
		JMenu menuArq = new JMenu("Arquivo"); //menu arquivo:
		menuArq.setMnemonic('A');
		mnuVerLog = new JMenuItem("Ver Log"); //submenu ver log
		mnuSair = new JMenuItem("Sair"); //submenu sair
		menuArq.add(mnuVerLog);
		menuArq.addSeparator();
		menuArq.add(mnuSair);
		JMenu menuVisu = new JMenu("Visualiza"); //menu visualiza
		menuVisu.setMnemonic('V');
		mnuProcAtu = new JMenuItem("Processos Atuais"); //submenu processos atuais
		mnuProcAce = new JMenuItem("Processos Aceitos"); //processos aceitos
		mnuAtualiza = new JMenuItem("Atualiza (F5)"); //atualiza as listas
		menuVisu.add(mnuProcAtu);
		menuVisu.add(mnuProcAce);
		menuVisu.addSeparator();
		menuVisu.add(mnuAtualiza);
		JMenu menuAjuda = new JMenu("Ajuda"); //menu ajuda
		menuAjuda.setMnemonic('j');
		mnuConteudo = new JMenuItem("Conteúdo"); //submenu conteudo
		mnuSobre = new JMenuItem("Sobre"); //submenu sobre
		menuAjuda.add(mnuConteudo);
		menuAjuda.add(mnuSobre);
		JMenuBar menuBar = new JMenuBar();
		menuBar.add(menuArq);
		menuBar.add(menuVisu);
		menuBar.add(menuAjuda);
		setJMenuBar(menuBar);
		//cria o objeto que trata os eventos do menu:
		EventoMenu em = new EventoMenu();
		//coloca os eventos nos menus:
		mnuVerLog.addActionListener(em);
		mnuSair.addActionListener(em);
		mnuProcAtu.addActionListener(em);
		mnuProcAce.addActionListener(em);
		mnuAtualiza.addActionListener(em);
		mnuConteudo.addActionListener(em);
		mnuSobre.addActionListener(em);
		//cria o objeto que trata os eventos dos painéis:
		EventoPanel ep = new EventoPanel();
		//coloca os eventos nas abas (painéis):
		tabPanel.addChangeListener(ep);
		//cria o objeto que trata os eventos dos botões:
		EventoBotao eb = new EventoBotao();
		//coloca os eventos nos botões:
		cmdDecInst.addActionListener(eb);
		cmdExcProc.addActionListener(eb);
		//cria o objeto que trata os eventos do teclado:
		EventoTeclado et = new EventoTeclado();
		//ativa o evento do teclado (na aba):
		tabPanel.addKeyListener(et);
		//configurações finais:
		pack(); //ajusta o tamanho
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setLocationRelativeTo(null); //centraliza o form
		setResizable(false); //impede o redimensionamento
		setVisible(true); //mostra o form na tela
	}
	
	//cria a classe privada para tratar eventos dos menus:
	private class EventoMenu implements ActionListener{
		public void actionPerformed(ActionEvent e) {
			if (e.getSource() == mnuVerLog){ // cmd "ver log"
            	VerLog();
            }
            if (e.getSource() == mnuSair){ // cmd "sair"
            	Sair();
            }
            if (e.getSource() == mnuProcAtu){ // cmd "Processos Atuais"
            	tabPanel.setSelectedIndex(0);
            }
            if (e.getSource() == mnuProcAce){ // cmd "Processos Aceitos"
            	tabPanel.setSelectedIndex(1);
            }
            if (e.getSource() == mnuAtualiza){ // cmd "atualiza"
            	AtualizaListas();
            }
            if (e.getSource() == mnuConteudo){ // cmd "conteúdo" (ajuda)
            	Conteudo();
            }
            if (e.getSource() == mnuSobre){ // cmd "sobre"
            	Sobre();
            }
        } //ends actionPerformed
	}
	
	//cria a classe privada para tratar eventos dos paineis (abas):
	private class EventoPanel implements ChangeListener{
		public void stateChanged (ChangeEvent e){
			//ao trocar de aba recarrega as listas:
			AtualizaListas();
		}
	}
	
	//cria a classe privada para tratar os eventos dos botões:
	private class EventoBotao implements ActionListener{
		public void actionPerformed(ActionEvent e) {
            if (e.getSource() == cmdDecInst){ //decrementa instâncias de processo aceito
            	ExecDecInst();
            }
            if (e.getSource() == cmdExcProc){ // exclui processo aceito
            	ExecExcProc();
            }
        } //ends actionPerformed
	}
	
	//cria a classe privada que trata eventos do teclado:
	private class EventoTeclado implements KeyListener{
		public void keyTyped(KeyEvent e) {}
		public void keyReleased(KeyEvent e) {}
		public void keyPressed(KeyEvent e) {
			if (e.getKeyCode() == KeyEvent.VK_F5){
				AtualizaListas();
			}
		};
	}
	
	//------------------------ROTINAS DA CLASSE-------------------------
	private void VerLog(){ new FormVerLog(this); }
	
	private void Sair(){ dispose(); }
	
	private void ExecDecInst(){
		//verifica se está selecionado algum processo na lista:
		int indProc = lstProcAce.getSelectedIndex();
		if (indProc < 0){ //nenhum processo selecionado
			JOptionPane.showMessageDialog(this,
				"Selecione um processo na lista.",
				nomComplSis, JOptionPane.WARNING_MESSAGE);
		}
		else{
			String s = "Deseja realmente decrementar a quantidade de\n" +
				"instâncias do processo selecionado na lista?\n\n" +
				"(se for a última instância o processo será excluído)\n\n";
			int r = JOptionPane.showConfirmDialog(this, s, nomComplSis,
					JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
			if (r == JOptionPane.YES_OPTION) ExcluiProcVer(listProcVer, indProc, false);
			//grava o arquivo de dados:
			GravaArqDados(listProcVer);
			//atualiza a lista de processos aceitos:
			AtualizaListas();
		}
	}// end ExecDecInst;
	
	private void ExecExcProc(){
		//verifica se está selecionado algum processo na lista:
		int indProc = lstProcAce.getSelectedIndex();
		if (indProc < 0){ //nenhum processo na lista
			JOptionPane.showMessageDialog(this,
				"Selecione um processo na lista.",
				nomComplSis, JOptionPane.WARNING_MESSAGE);
		}
		else{ //selecionado
			String s = "Deseja realmente excluir o processo selecionado na lista?\n\n";
			int r = JOptionPane.showConfirmDialog(this, s, nomComplSis,
					JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
			if (r == JOptionPane.YES_OPTION) ExcluiProcVer(listProcVer, indProc, true);
			//grava o arquivo de dados:
			GravaArqDados(listProcVer);
			//atualiza a lista de processos aceitos:
			AtualizaListas();
		}
	}// end ExecExcProc;
	
	private void Conteudo(){ new Ajuda(this); }
	
	private void Sobre(){
		JOptionPane.showMessageDialog(this,
		    "\nTorbeRa V2.04 - Mai/2007~Dez/2014 - AcmeSoft\n\n" +
		    "http://www.acmesoft.example\n\n");
	}
	
	//classe necessária para customizar o objeto lstProcAtu (lista os processos atuais)
	@SuppressWarnings("serial")
	private class ResultCellRenderer extends JLabel implements ListCellRenderer<Object>{
        public Component getListCellRendererComponent(JList list,
        		Object value, int index, boolean isSelected, boolean cellHasFocus){
        	//configura os componentes do item:
        	String s = value.toString();
        	if (s.length() > 1){
        		//verifica o primeiro caractere para ver se o processo foi iniciado após o boot:
        		if (s.substring(0, 1).equals("*")) setIcon(posIcon); //iniciado após o boot
        		else setIcon(bootIcon); //iniciado no boot
        		s = s.substring(1); //corta o primeiro caractere
        	}
        	setText(s);
        	//configura a cor do item:
        	if(isSelected){ //campo selecionado
        		setBackground(list.getSelectionBackground());
        		setForeground(list.getSelectionForeground());
        	}else{ //campo não selecionado
        		setBackground(list.getBackground());
        		setForeground(list.getForeground());
        	}
        	//atribuições adicionais:
        	setEnabled(list.isEnabled());
        	setFont(list.getFont());
        	setOpaque(true);
        	//retorno:
        	return this;
        }
	}

	private int CarregaProcAtu(Vector<ProcAtu> listProcAtu){
		ProcAtu procAtu;
		IntByReference n = new IntByReference();
		IntByReference n2 = new IntByReference();
		IntByReference Modulo = new IntByReference();
		int maxPID = 1024; //máximo de ID de processos
		int[] mPID = new int[maxPID]; //matriz de ID de processos
		char[] sPN = new char[50]; //nome do processo baseado em 50 caracteres;
		char[] sPFN = new char[200]; //local do processo (caminho completo)
		PsApi libPs; //biblioteca psapi
		Kernel32 libKn; //biblioteca kernel32
		//carrega a biblioteca psapi (para obter as informações dos processos):
		libPs = PsApi.INSTANCE;
		//carrega a biblioteca kernel32:
		libKn = Kernel32.INSTANCE;
		//obtém a lista de IDs dos processos atuais:
		n.setValue(0);
		listProcAtu.clear(); //limpa o ponteiro
		if(libPs.EnumProcesses(mPID, maxPID * 4, n) != 0){
			//obteve a lista de IDs:
			int qtdProc, l;
			qtdProc = n.getValue() / 4; //conversão de bytes para a quantidade de processos
			if (qtdProc > 0){
				for(int i = 0; i < qtdProc; i++){ 
					//0x0400 | 0x0010 = permissões de consulta e leitura de memória do processo
					int hProc = libKn.OpenProcess(0x0400 | 0x0010, 0, mPID[i]);
					if (hProc != 0){ //o processo foi aberto corretamente:
						procAtu = new ProcAtu(); //cria o obj
						procAtu.setPID(mPID[i]); //seta o PID
						//coloca o nome do processo na variavel sPN:
						libPs.EnumProcessModules(hProc, Modulo, 2, n2);
						l = libPs.GetModuleBaseNameW(hProc, Modulo.getValue(), sPN, sPN.length);
						procAtu.setNome(String.copyValueOf(sPN).substring(0, l)); //nome do processo
						//coloca o local do processo (caminho) na variavel sPFN:
						l = libPs.GetModuleFileNameExW(hProc, Modulo.getValue(), sPFN, sPFN.length);
						procAtu.setLocal(String.copyValueOf(sPFN).substring(0, l)); //seta o caminho
						procAtu.setPosBoot(false); //por padrao o processo é do boot
						//define a inclusão do processo:
						if ( (!procAtu.getNome().equals(""))
								&& (!procAtu.getLocal().equals("")) ){
							//add o processo na lista:
							listProcAtu.add(procAtu);
						}
					}
					libKn.CloseHandle(hProc); //libera o processo
				}
			}
		}
		//retorna:
		return listProcAtu.size();
	} //end CarregaProcAtu;
	
	public int CarregaArqDados(Vector<ProcVer> listProcVer){
		//variaveis:
		FileInputStream oArq;
		StringTokenizer procs, parms;
		ProcVer procVer;
		byte[] buffer;
		//esvazia o ponteiro:
		listProcVer.clear();
		//verifica se o arquivo de dados existe:
		if(Basico.ExisteArq(nomArqDat)){
			//processa a leitura do arquivo:
			try {
				//abre o arquivo de dados em modo leitura:
				oArq = new FileInputStream(nomArqDat);
				//lê parametros do arquivo:
				buffer = new byte[oArq.available()];
				oArq.read(buffer);
				//fecha o arquivo:
				oArq.close();
				//descriptografa o buffer:
				String decBuff = Cripto.DecriptSim(buffer, cCriptKey);
				//processa o buffer:
				procs = new StringTokenizer(decBuff, "|");
				String procTok = "";
				if (procs.hasMoreElements()){ //pega o primeiro token
					procTok = procs.nextToken();
					if (!procTok.equalsIgnoreCase("[TORBERA]")){ //identificador inválido:
						ErroLog("ERRO: Arquivo de dados inválido.");
					} else { //identificador válido, lê o restante
						while (procs.hasMoreElements()){ //processos
							procTok = procs.nextToken();
							if (!procTok.trim().equals("")){ //salva processo no vetor
								parms = new StringTokenizer(procTok, ",");
								if (parms.countTokens() == 3){ //dados corretos
									procVer = new ProcVer(); //cria o obj
									procVer.setNome(parms.nextToken().trim()); //nome do processo
									procVer.setLocal(parms.nextToken().trim()); //local do processo
									procVer.setQtd(Integer.parseInt(parms.nextToken().trim())); //qtd de inst do processo
									listProcVer.add(procVer); //inclui o obj no vetor
								} else{ //dados inválidos:
									ErroLog("Arquivo de dados corrompido.");
									listProcVer.clear(); //limpa o vetor
									break; //encerra a leitura
								} //ends if;
							} //end if;
						} //ends while;
					} //ends if;
				} //ends if;
			} catch (Exception e) { //erro na leitura
				System.out.println(e.toString());
				ErroLog("Não foi possível ler o arquivo de dados.");
			} //ends try;
		} //ends if;
		//retorno:
		return listProcVer.size();
	} //end CarregaArqDados;
	
	//carrega a lista de processos aceitos a partir da lista de processos atuais:
	private void CarregaProcVerAtu(Vector<ProcVer> listProcVer, Vector<ProcAtu> listProcAtu){
		//variaveis:
		ProcAtu procAtu;
		//processa a lista de processos:
		listProcVer.clear(); //esvazia o pondeiro
		for(int i=0; i < listProcAtu.size(); i++){ //processos
			procAtu = listProcAtu.get(i);
			//processa o processo adiciona apenas se houver algo no nome ou caminho:
			if ((!procAtu.getNome().equals(""))
					|| (!procAtu.getLocal().equals(""))){
				IncluiProcVer(listProcVer, procAtu);
			}
		}
		//mensagem informativa (log + msgbox):
		RegLog.write("*** Iniciada Lista de Processos. ***");
		JOptionPane.showMessageDialog(this, "Iniciada Lista de Processos.",
			nomComplSis, JOptionPane.INFORMATION_MESSAGE);
	} //end CarregaProcVerAtu;
	
	public void IncluiProcVer(Vector<ProcVer> listProcVer, ProcAtu procAtu){
		//variaveis:
		ProcVer procVer;
		//processa a inclusão do processo:
		int i = 0;
		while (i < listProcVer.size()){ //verifica duplicidade 
			procVer = listProcVer.get(i);
			if ((procVer.getNome().equalsIgnoreCase(procAtu.getNome()))
				&& (procVer.getLocal().equalsIgnoreCase(procAtu.getLocal()))){
				procVer.setQtd(procVer.getQtd() + 1); //acumula 1 processo na qtd
				listProcVer.set(i, procVer); //salva
				break; //encerra o laço while
			}
			i++;
		} //ends while;
		if (i >= listProcVer.size()){ //não encontrou duplicidade, add o processo:
			procVer = new ProcVer(); //cria o obj procVer
			procVer.setNome(procAtu.getNome()); //salva o nome
			procVer.setLocal(procAtu.getLocal()); //salva o caminho
			procVer.setQtd(1); //primeira instância
			listProcVer.add(procVer); //salva o processo
		} //ends if;
	} //end IncluiProcVer;
	
	//exclui processo da lista de processos aceitos (param=true exclui o processo, se false for, decrementa a instância)
	public void ExcluiProcVer(Vector<ProcVer> listProcVer, int indProc, boolean bProc){
		//variaveis:
		ProcVer procVer = listProcVer.get(indProc);
		//processa:
		procVer.setQtd(procVer.getQtd() - 1); //decrementa uma instância
		if ((procVer.getQtd() > 0) && (!bProc)) //decrementa o nº de instâncias:
			listProcVer.set(indProc, procVer); //subtrai 1
		else //não há mais instâncias ou é para excluir o processo:
			listProcVer.remove(indProc); //exclui o objeto
	}
	
	public void GravaArqDados(Vector<ProcVer> listProcVer){
		//variaveis:
		FileOutputStream oArq;
		StringBuffer s = new StringBuffer();
		ProcVer procVer;
		try{
			//cria o arquivo em modo de escrita:
			oArq = new FileOutputStream(nomArqDat);
			//dados a serem salvos:
			s.append("[TORBERA]"); //identificador de inicio
			for(int i = 0; i < listProcVer.size(); i++){ //adiciona os processos:
				procVer = listProcVer.get(i);
				s.append("|" + procVer.getNome() +
					"," + procVer.getLocal() +
					"," + procVer.getQtd());
			}//grava o buffer no arquivo:
			oArq.write(Cripto.CriptSim(s.toString(), cCriptKey));
			//fecha o arquivo:
			oArq.close();
		} catch (Exception e){ //falha ao gravar arquivo:
			ErroLog("ERRO: Não foi possível atualizar arquivo de dados.");
		}
	} //end GravaArqDados;
	
	//marca os processos atuais criados após o boot:
	public void ComparaProcVerAtu(Vector<ProcVer> listProcVer, Vector<ProcAtu> listProcAtu){
		//declaração de variaveis:
		ProcAtu procAtu; ProcVer procVer;
		int j;
		//protege a listProcVer pois a mesma não pode ser alterada na mesma contagem de qtde:
		int[] mQtdInst = new int[listProcVer.size()];
		for(j = 0; j < mQtdInst.length; j++){
			procVer = listProcVer.get(j);
			mQtdInst[j] = procVer.getQtd(); //insere a qtd de inst na matriz
		}
		//laço para marcar os processos atuais sem instância aceita como iniciados após o boot:
		for(int i = 0; i < listProcAtu.size(); i++){ //processos atuais
			procAtu = listProcAtu.get(i);
			for(j = 0; j < mQtdInst.length; j++){
				if (mQtdInst[j] > 0){ //buscará a mesma instância de processo atual
					procVer = listProcVer.get(j);
					if ((procAtu.getNome().equalsIgnoreCase(procVer.getNome()))
						&& (procAtu.getLocal().equalsIgnoreCase(procVer.getLocal()))){
						mQtdInst[j]--; //diminui a qtd para não pegar mais esta instalação
						break; //ocorreu uma instância de processo identica:
					}
				}
			}
			if (j >= mQtdInst.length){ //processo criado após o boot do sistema:
				procAtu.setPosBoot(true);
				listProcAtu.set(i, procAtu); //salva o procAtu
			}
		} //ends for;
	} //end ComparaProcVerAtu;
	
	//rotina que gera o alerta de novo processo inicializado:
	public void GeraAlerta(Vector<ProcVer> listProcVer, Vector<ProcAtu> listProcAtu){
		//variaveis:
		ProcAtu procAtu;
		for(int i = 0; i < listProcAtu.size(); i++){ //processos
			//atualiza a lista de processos aceitos (listProcVer)
			procAtu = listProcAtu.get(i);
			//verifica se o processo foi iniciado após o boot:
			if (procAtu.isPosBoot()){ //processo iniciado após o boot do sistema:
				//registra no log:
				RegLog.write("Nova Tarefa: " + procAtu.getNome() +
					" em " + procAtu.getLocal());
				//msg box perguntando se aceita o novo processo:
				String s = "DETECTADA NOVA TAREFA:\n\n" +
						"NOME: " + procAtu.getNome() + "\n" +
						"LOCAL: " + procAtu.getLocal() + "\n\n" +
						"Deseja aceitá-la?\n" +
						"(na dúvida, não aceite)"; 
				int r = JOptionPane.showConfirmDialog(this, s, nomComplSis,
						JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
				if (r == JOptionPane.YES_OPTION){ //usuário aceitou o novo processo:
					//registra no log:
					RegLog.write("Aceita a Tarefa " + procAtu.getNome() +
						" em " + procAtu.getLocal());
					//inclui o novo processo na lista de processos aceitos:
					IncluiProcVer(listProcVer, procAtu);
				} //ends if;
			} //ends if;
		} //ends for;
	} //end GeraAlerta;
	
	//funções auxiliares (retornam a lista no formato de vetor):
	private String[] ListaProcAtu(Vector<ProcAtu> listProcAtu){
		String[] result = new String[listProcAtu.size()];
		ProcAtu procAtu;
		for(int i = 0; i < listProcAtu.size(); i++){
			String s; //string auxiliar
			procAtu = listProcAtu.get(i);
			//salva o caractere indicador de processo iniciado após o boot ("*") ou no boot (" ")
			s = (procAtu.isPosBoot()) ? "*" : " ";
			s += procAtu.getNome() + " em " + procAtu.getLocal();
			result[i] = s;
		}
		return result;
	}
	private String[] ListaProcVer(Vector<ProcVer> listProcVer){
		ProcVer procVer;
		String[] result = new String[listProcVer.size()];
		for(int i = 0; i < listProcVer.size(); i++){
			String s;
			procVer = listProcVer.get(i);
			s = String.valueOf(procVer.getQtd()) + " x ";
			s += procVer.getNome() + " em " + procVer.getLocal();
			result[i] = s;
		}
		return result;
	}
	
	//atualiza as listas de processos:
	private void AtualizaListas(){
		String[] mProcAce;
		String[] mProcAtu;
		//carrega a lista original de processos atuais:
		if (CarregaProcAtu(listProcAtu) == 0){
			//erro:
			ErroLog("Não foi possível carregar a lista de processos atual.");
			return;
		}
		//carrega a lista de processos aceitos (vazia se todos foram excluídos):
		if ((CarregaArqDados(listProcVer) == 0) && (!Basico.ExisteArq(nomArqDat))){
			//erro:
			ErroLog("Não foi possível carregar a lista de processos aceitos.");
			return;
		}
		//marca os processos atuais criados após o boot:
		ComparaProcVerAtu(listProcVer, listProcAtu);
		//atualiza a lista de processos aceitos:
		mProcAce = ListaProcVer(listProcVer);
		lstProcAce.setListData(mProcAce);
		//atualiza a lista de processos atuais:
		mProcAtu = ListaProcAtu(listProcAtu);
		lstProcAtu.setListData(mProcAtu);
	} //end AtualizaListas;
	
	//inicializa o form:
	public static void main(String[] args){
		byte tipoProc;
		//verifica o tipo de chamada (via inicialização do sistema ou normal):
		if ((args.length >= 1) && (args[0].equalsIgnoreCase("-i"))){
			tipoProc = 2; //chamada via boot
		}else{
			tipoProc = 1; //chamada normal
		}
		//inicia o form:
		new TorbeRa(tipoProc); //chama o form
	} //end main;
	
	public void ErroLog(String dado){
		RegLog.write("ERRO: " + dado);
		JOptionPane.showMessageDialog(this, "ERRO: " + dado,
			nomComplSis, JOptionPane.ERROR_MESSAGE);
	}
	
}// end Class;
