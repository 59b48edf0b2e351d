/*
 * Drives the TorbeRa program end to end through its Swing windows and the files it writes in the
 * working folder. Each test starts with no data or log file and ends with every window disposed,
 * so no state passes from one test to the next. Dialogs opened by main or by a button are answered
 * through Telas.responde, and the messages it returns are checked together with the decrypted data
 * file and the log text. Tests can also seed the data file directly, using the
 * "[TORBERA]|nome,local,qtd|..." layout encrypted with TorbeRa.cCriptKey.
 */
package torbeRa;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import basico.Cripto;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import javax.swing.JEditorPane;
import javax.swing.JList;
import javax.swing.JTextArea;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

//testes do TorbeRa, executados na pasta de jna.jar (target) com os substitutos das DLLs
class TorbeRaTest {

	@BeforeEach
	void limpa() {
		// Without these files the next run of main starts from an empty list and a fresh log;
		// delete just returns false when a file is absent.
		new File(TorbeRa.nomArqDat).delete();
		new File(TorbeRa.nomArqLog).delete();
	}

	@AfterEach
	void fecha() {
		// Disposing every window, dialogs included, keeps Telas.janela in the next test from
		// finding a window left over from this one.
		for (Window w : Window.getWindows()) w.dispose();
	}

	static String dados() throws Exception {
		// The whole file is decrypted into one string, so tests can use startsWith and contains on
		// the stored list.
		return Cripto.DecriptSim(Files.readAllBytes(Paths.get(TorbeRa.nomArqDat)), TorbeRa.cCriptKey);
	}

	static void gravaDados(String s) throws Exception {
		// Replaces the data file with an encrypted list chosen by the test, in the form TorbeRa
		// reads back.
		Files.write(Paths.get(TorbeRa.nomArqDat), Cripto.CriptSim(s, TorbeRa.cCriptKey));
	}

	static String log() throws Exception {
		return new String(Files.readAllBytes(Paths.get(TorbeRa.nomArqLog)));
	}

	static String java() {
		// This JVM is running for the whole test, so its command path must appear as the local of
		// a "java" entry; get() throws if the platform does not report the path.
		return ProcessHandle.current().info().command().get();
	}

	/**
	 * Copies the model's elements into a List so they can be compared with assertEquals.
	 */
	static List<Object> itens(JList<?> lista) {
		ListModel<?> m = lista.getModel();
		Object[] result = new Object[m.getSize()];
		for (int i = 0; i < result.length; i++) result[i] = m.getElementAt(i);
		return Arrays.asList(result);
	}

	@Test
	void primeiraExecucaoGravaOsProcessosAtuais() throws Exception {
		// With no data file, a run with -i shows exactly one message and stores the running
		// processes, this JVM among them.
		List<String> msgs = Telas.responde(0, () -> TorbeRa.main(new String[] {"-i"}));
		assertEquals(Arrays.asList("Iniciada Lista de Processos."), msgs);
		assertTrue(dados().startsWith("[TORBERA]|"));
		assertTrue(dados().contains("|java," + java() + ","), dados());
		assertTrue(log().contains("*** Iniciada Lista de Processos. ***"));
	}

	@Test
	void verificacaoNoBootPerguntaPelaNovaTarefa() throws Exception {
		Telas.responde(0, () -> TorbeRa.main(new String[] {"-i"}));
		// Started after the list was stored, so the next -i run finds it as a new task.
		Process sleep = new ProcessBuilder("sleep", "60").start();
		try {
			String local = sleep.info().command().get();
			// Button 1 (Não) refuses the task: it is logged but not added to the data file.
			Telas.responde(1, () -> TorbeRa.main(new String[] {"-i"}));
			assertTrue(log().contains("Nova Tarefa: sleep em " + local));
			assertFalse(dados().contains("|sleep," + local + ","));
			// The task is reported again because it was not stored; button 0 accepts it with
			// quantity 1.
			Telas.responde(0, () -> TorbeRa.main(new String[] {"-i"}));
			assertTrue(log().contains("Aceita a Tarefa sleep em " + local));
			assertTrue(dados().contains("|sleep," + local + ",1"));
		} finally {
			sleep.destroy();
		}
	}

	@Test
	void janelaDecrementaEExcluiProcessoAceito() throws Exception {
		// Only b is stored, and no process named b at /x/b runs, so every current process is
		// listed with the leading mark.
		gravaDados("[TORBERA]|b,/x/b,1");
		Telas.responde(0, () -> TorbeRa.main(new String[0]));
		TorbeRa janela = Telas.janela(TorbeRa.class);
		JList<?> atuais = Telas.componentes(janela, JList.class).get(0);
		JList<?> aceitos = Telas.componentes(janela, JList.class).get(1);
		//nenhum processo atual está aceito: todos com a marca de iniciado após o boot
		assertTrue(itens(atuais).contains("*java em " + java()));
		//a troca de aba recarrega as listas
		gravaDados("[TORBERA]|a,/x/a,2|b,/x/b,1");
		// The file was rewritten after the window opened; the list shows both entries, in file
		// order, as "qtd x nome em local".
		Telas.responde(0, () -> Telas.botao(janela, "Processos Aceitos").doClick());
		assertEquals(Arrays.asList("2 x a em /x/a", "1 x b em /x/b"), itens(aceitos));

		SwingUtilities.invokeAndWait(() -> aceitos.setSelectedIndex(0));
		// Entry a goes from 2 to 1, and the data file is rewritten at once.
		Telas.responde(0, () -> Telas.botao(janela, "Decrementa Instância").doClick());
		assertEquals(Arrays.asList("1 x a em /x/a", "1 x b em /x/b"), itens(aceitos));
		assertEquals("[TORBERA]|a,/x/a,1|b,/x/b,1", dados());

		SwingUtilities.invokeAndWait(() -> aceitos.setSelectedIndex(0));
		Telas.responde(0, () -> Telas.botao(janela, "Exclui Processo").doClick());
		assertEquals(Arrays.asList("1 x b em /x/b"), itens(aceitos));
		assertEquals("[TORBERA]|b,/x/b,1", dados());

		// Nothing is selected after the removal, so the button only warns and the file stays as it
		// was.
		List<String> msgs = Telas.responde(0, () -> Telas.botao(janela, "Exclui Processo").doClick());
		assertEquals(Arrays.asList("Selecione um processo na lista."), msgs);
		assertEquals("[TORBERA]|b,/x/b,1", dados());

		//excluído o último processo aceito, a lista fica vazia sem erro
		SwingUtilities.invokeAndWait(() -> aceitos.setSelectedIndex(0));
		// Exactly one dialog appears here (its text is not checked), and only the header is left
		// in the file.
		msgs = Telas.responde(0, () -> Telas.botao(janela, "Exclui Processo").doClick());
		assertEquals(1, msgs.size(), msgs.toString());
		assertEquals(Arrays.asList(), itens(aceitos));
		assertEquals("[TORBERA]", dados());
	}

	@Test
	void arquivoDeDadosInvalidoELidoComoVazio() throws Exception {
		// A header other than [TORBERA] is reported, then the run goes on as a first run and the
		// old entry a is lost.
		gravaDados("[OUTRO]|a,/x/a,1");
		List<String> msgs = Telas.responde(0, () -> TorbeRa.main(new String[] {"-i"}));
		assertEquals(Arrays.asList("ERRO: ERRO: Arquivo de dados inválido.", "Iniciada Lista de Processos."), msgs);
		assertFalse(dados().contains("|a,/x/a,"));

		// Entry b has no quantity field; the file is reported as corrupted and the valid entry a
		// is dropped as well.
		gravaDados("[TORBERA]|a,/x/a,1|b,/x/b");
		msgs = Telas.responde(0, () -> TorbeRa.main(new String[] {"-i"}));
		assertEquals(Arrays.asList("ERRO: Arquivo de dados corrompido.", "Iniciada Lista de Processos."), msgs);
		assertFalse(dados().contains("|a,/x/a,"));
	}

	@Test
	void semJnaJarEncerra() throws Exception {
		// Renaming jna.jar makes main stop with a fatal message before it writes the data file;
		// finally puts the jar back for the later tests.
		File jna = new File("jna.jar"), guardado = new File("jna.jar.guardado");
		assertTrue(jna.renameTo(guardado));
		try {
			List<String> msgs = Telas.responde(0, () -> TorbeRa.main(new String[0]));
			assertEquals(Arrays.asList("ERRO: FATAL: Lib jna.jar nao encontrada!"), msgs);
			assertFalse(new File(TorbeRa.nomArqDat).exists());
		} finally {
			guardado.renameTo(jna);
		}
	}

	@Test
	void visualizadorDeLogEAjuda() throws Exception {
		gravaDados("[TORBERA]|b,/x/b,1");
		Telas.responde(0, () -> TorbeRa.main(new String[0]));
		TorbeRa janela = Telas.janela(TorbeRa.class);
		// Written through RegLog, which uses the same log file the viewer shows, in the form
		// "[user] text".
		basico.RegLog.write("linha do teste");
		Telas.responde(0, () -> Telas.botao(janela, "Ver Log").doClick());
		FormVerLog formLog = Telas.janela(FormVerLog.class);
		JTextArea txtLog = Telas.componentes(formLog, JTextArea.class).get(0);
		assertTrue(txtLog.getText().contains("] linha do teste\n"));
		// Limpar deletes the log file and also empties the text area.
		Telas.responde(0, () -> Telas.botao(formLog, "Limpar").doClick());
		assertFalse(new File(TorbeRa.nomArqLog).exists());
		assertEquals("", txtLog.getText());

		Telas.responde(0, () -> Telas.botao(janela, "Conteúdo").doClick());
		JEditorPane txtAjuda = Telas.componentes(Telas.janela(Ajuda.class), JEditorPane.class).get(0);
		assertTrue(txtAjuda.getPage().toString().endsWith("/ajuda.htm"));
		//a página carrega noutra thread: o texto é lido sob o bloqueio de leitura do documento
		String[] texto = {""};
		// Polls up to 100 times at 50 ms, about 5 s, until the loaded help text mentions
		// TorbeRa.dat.
		for (int i = 0; i < 100 && !texto[0].contains("TorbeRa.dat"); i++) {
			Thread.sleep(50);
			Document doc = txtAjuda.getDocument();
			doc.render(() -> {
				try {
					texto[0] = doc.getText(0, doc.getLength());
				} catch (BadLocationException e) {
					throw new AssertionError(e);
				}
			});
		}
		assertTrue(texto[0].contains("TorbeRa.dat"));
	}
}
