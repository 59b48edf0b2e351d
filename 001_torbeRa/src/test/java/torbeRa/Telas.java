package torbeRa;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

//auxiliar dos testes das janelas: acha componentes e responde os diálogos clicando nos seus botões
public class Telas {

	public interface Acao {
		void executa() throws Exception;
	}

	//os componentes do tipo dado dentro de c, inclusive os itens dos menus
	public static <T> List<T> componentes(Container c, Class<T> tipo) {
		List<T> result = new ArrayList<T>();
		Component[] filhos = (c instanceof JMenu) ? ((JMenu) c).getMenuComponents() : c.getComponents();
		for (Component f : filhos) {
			if (tipo.isInstance(f)) result.add(tipo.cast(f));
			if (f instanceof Container) result.addAll(componentes((Container) f, tipo));
		}
		return result;
	}

	//o botão ou item de menu com o texto dado
	public static AbstractButton botao(Container c, String texto) {
		for (AbstractButton b : componentes(c, AbstractButton.class)) {
			if (texto.equals(b.getText())) return b;
		}
		throw new AssertionError("Botão não encontrado: " + texto);
	}

	//a janela visível da classe dada
	public static <T extends Window> T janela(Class<T> tipo) {
		for (Window w : Window.getWindows()) {
			if (tipo.isInstance(w) && w.isShowing()) return tipo.cast(w);
		}
		throw new AssertionError("Janela não encontrada: " + tipo.getSimpleName());
	}

	//executa a ação na thread do Swing respondendo cada diálogo que ela abre com o botão de índice
	//dado (0 = Sim ou OK, 1 = Não); devolve as mensagens dos diálogos, na ordem
	public static List<String> responde(int botao, Acao acao) throws Exception {
		List<String> mensagens = Collections.synchronizedList(new ArrayList<String>());
		Set<JOptionPane> respondidos = Collections.newSetFromMap(new IdentityHashMap<JOptionPane, Boolean>());
		Thread vigia = new Thread(() -> {
			while (true) {
				for (Window w : Window.getWindows()) {
					if (!(w instanceof JDialog) || !w.isShowing()) continue;
					for (JOptionPane p : componentes((JDialog) w, JOptionPane.class)) {
						if (!respondidos.add(p)) continue;
						mensagens.add(String.valueOf(p.getMessage()));
						List<JButton> botoes = componentes(p, JButton.class);
						SwingUtilities.invokeLater(botoes.get(Math.min(botao, botoes.size() - 1))::doClick);
					}
				}
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					return;
				}
			}
		});
		vigia.setDaemon(true);
		vigia.start();
		Exception[] erro = new Exception[1];
		try {
			SwingUtilities.invokeAndWait(() -> {
				try {
					acao.executa();
				} catch (Exception e) {
					erro[0] = e;
				}
			});
		} finally {
			vigia.interrupt();
			vigia.join();
		}
		if (erro[0] != null) throw erro[0];
		return mensagens;
	}
}
