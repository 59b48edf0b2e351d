package basico;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

//testes das rotinas auxiliares (Basico, Cripto e RegLog):
class BasicoTest {

	@Test
	void validacao() {
		assertTrue(Basico.IsStrNum("12,50", 2));
		assertTrue(Basico.IsStrNum("-7", 0));
		assertFalse(Basico.IsStrNum("12.50", 2));
		assertTrue(Basico.IsStrData("29/02/2024")); //ano bissexto
		assertFalse(Basico.IsStrData("29/02/2023")); //ano comum
		assertTrue(Basico.IsStrHora("23:59"));
		assertTrue(Basico.IsStrHora("23:59:59"));
		assertFalse(Basico.IsStrHora("24:00"));
		assertTrue(Basico.IsStrDataHora("31/12/2024 23:59"));
		assertFalse(Basico.IsStrDataHora("31/12/2024-23:59"));
		assertTrue(Basico.ValidaEMail("fulano.tal@exemplo.com"));
		assertFalse(Basico.ValidaEMail("fulano tal@exemplo.com"));
	}

	@Test
	void formatacao() {
		assertEquals("20241231235958", Basico.FmtDataHoraCmp("31/12/2024 23:59:58"));
		assertEquals(" ab  ", Basico.StrC("ab", 5));
		assertEquals("  ab", Basico.StrD("ab", 4));
		assertEquals("ab", Basico.StrE("abc", 2));
		assertEquals("007", Basico.StrNum(" 7 ", 3));
		assertEquals("bc", Basico.Right("abc", 2));
		assertEquals("/x/", Basico.NormPath("/x", "/"));
		assertEquals("/x/", Basico.NormPath("/x/", "/"));
	}

	@Test
	void criptoDesfazComAMesmaChave() {
		//ÿ (255) passa de 255 ao cifrar e volta ao início da faixa; \u0001 é de controle:
		String s = "[TORBERA]|ÿ,\u0001,1";
		byte[] cript = Cripto.CriptSim(s, 'C');
		assertNotEquals(s, new String(cript, StandardCharsets.ISO_8859_1));
		assertEquals(s, Cripto.DecriptSim(cript, 'C'));
	}

	@Test
	void regLogAcrescentaUmaLinha(@TempDir File dir) throws Exception {
		File arq = new File(dir, "teste.log");
		RegLog.setArqLog(arq.getPath());
		RegLog.write("primeira");
		RegLog.write("segunda");
		List<String> linhas = Files.readAllLines(arq.toPath());
		assertEquals(2, linhas.size());
		String usuario = System.getProperty("user.name");
		assertTrue(linhas.get(1).matches("\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d:\\d\\d> \\[" + usuario + "\\] segunda"), linhas.get(1));
	}
}
