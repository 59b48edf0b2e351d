/*
 * Runs the BrireLix installer window from the folder that holds the packaged BrireLix.jar, types
 * an install folder into its field and clicks Instalar, answering every dialog with button 0
 * through Telas.responde. The checks cover the copied files, the generated shortcut script, a
 * start of the installed TorbeRa, and two error paths. Every window is disposed after each test,
 * so Telas.janela finds only the installer opened by the current test.
 */
package brireLix;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import torbeRa.Telas;

//testes do instalador, executados na pasta do BrireLix.jar empacotado (target)
class BrireLixIT {

	@AfterEach
	void fecha() {
		for (Window w : Window.getWindows()) w.dispose();
	}

	/**
	 * Opens the installer and returns its first text field, which holds the install folder.
	 */
	static JTextField abre() throws Exception {
		Telas.responde(0, () -> BrireLix.main(new String[0]));
		return Telas.componentes(Telas.janela(BrireLix.class), JTextField.class).get(0);
	}

	//escreve a pasta no campo e clica em Instalar; devolve as mensagens mostradas
	static List<String> instala(JTextField txtDirInst, String dir) throws Exception {
		// The text is set on the Swing thread before the click, so Instalar reads the new value.
		SwingUtilities.invokeAndWait(() -> txtDirInst.setText(dir));
		return Telas.responde(0, () -> Telas.botao(Telas.janela(BrireLix.class), "Instalar").doClick());
	}

	static byte[] le(File arq) throws Exception {
		return Files.readAllBytes(arq.toPath());
	}

	@Test
	void instalaEOTorbeRaIniciaNaPasta(@TempDir File tmp) throws Exception {
		JTextField txtDirInst = abre();
		// The default folder is the HOMEPATH environment value followed by \TorbeRa.
		assertEquals(System.getenv("HOMEPATH") + "\\TorbeRa", txtDirInst.getText());
		File dir = new File(tmp, "TorbeRa");
		List<String> msgs = instala(txtDirInst, dir.getPath());
		assertTrue(msgs.get(0).startsWith("INSTALAÇÃO CONCLUÍDA."), msgs.toString());
		// Both jars must be byte-for-byte copies of the ones built in the TorbeRa project's target
		// folder.
		assertArrayEquals(le(new File("../../001_torbeRa/target/TorbeRa.jar")), le(new File(dir, "TorbeRa.jar")));
		assertArrayEquals(le(new File("../../001_torbeRa/target/jna.jar")), le(new File(dir, "jna.jar")));
		assertTrue(new File(dir, "TorbeRa.ico").length() > 0);
		assertTrue(new File(dir, "leiame.txt").length() > 0);
		String wsf = new String(le(new File(dir, "CriaAtalhos.wsf")));
		// The script must carry the running JVM's javaw.exe path written out in full, not a
		// %JAVA_HOME% reference.
		assertTrue(wsf.contains(System.getProperty("java.home") + "\\bin\\javaw.exe"));
		assertFalse(wsf.contains("%JAVA_HOME%"));

		//o TorbeRa instalado inicia na pasta: a primeira execução registra a lista no log
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		// Starts the installed jar from the install folder and passes on the test JVM's
		// jna.library.path.
		Process torbeRa = new ProcessBuilder(java, "-Djna.library.path=" + System.getProperty("jna.library.path"),
			"-jar", "TorbeRa.jar", "-i").directory(dir).start();
		File log = new File(dir, "TorbeRa.log");
		try {
			// Waits up to 200 times 100 ms, about 20 s, for the log to appear; the process is
			// destroyed in finally whatever the result.
			for (int i = 0; i < 200 && !log.exists(); i++) Thread.sleep(100);
			assertTrue(new String(le(log)).contains("*** Iniciada Lista de Processos. ***"));
		} finally {
			torbeRa.destroy();
		}
	}

	@Test
	void semOBrireLixJarNaPastaAvisaOErro(@TempDir File tmp) throws Exception {
		JTextField txtDirInst = abre();
		//como se o instalador fosse iniciado de outra pasta
		File jar = new File("BrireLix.jar"), guardado = new File("BrireLix.jar.guardado");
		// With BrireLix.jar renamed, extraction fails and the error is the only message; finally
		// restores the jar.
		assertTrue(jar.renameTo(guardado));
		try {
			List<String> msgs = instala(txtDirInst, new File(tmp, "TorbeRa").getPath());
			assertEquals(Arrays.asList("Não foi possível extrair os arquivos do programa."), msgs);
		} finally {
			guardado.renameTo(jar);
		}
	}

	@Test
	void campoVazioAvisaENaoInstala() throws Exception {
		// A field holding only a space counts as empty: one warning appears, and the installer
		// window stays open.
		List<String> msgs = instala(abre(), " ");
		assertEquals(Arrays.asList("Indique o Diretório de Instalação."), msgs);
		assertTrue(Telas.janela(BrireLix.class).isShowing());
	}
}
